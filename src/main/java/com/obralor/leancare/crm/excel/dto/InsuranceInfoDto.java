/*
 * Carries one parsed insurance row: vinCode is always set, while the end date and employee name
 * stay null when their cells are blank or the date does not parse.
 */
package com.obralor.leancare.crm.excel.dto;

import java.util.Date;

public class InsuranceInfoDto {
    /**
     * @desc 保险导入数据 */
    private String vinCode;
    /**
     * Compared by year only against the car's stored insurance date during import.
     */
    private Date insureEndDate;
    private String insuranceEmployeeName;

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public Date getInsureEndDate() {
        return insureEndDate;
    }

    public void setInsureEndDate(Date insureEndDate) {
        this.insureEndDate = insureEndDate;
    }

    public String getInsuranceEmployeeName() {
        return insuranceEmployeeName;
    }

    public void setInsuranceEmployeeName(String insuranceEmployeeName) {
        this.insuranceEmployeeName = insuranceEmployeeName;
    }
}
