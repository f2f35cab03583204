/*
 * Carries one parsed communication-task row. The parser always sets vinCode on a returned row,
 * while the type id, planned date and account id stay null when their cells are blank.
 */
package com.obralor.leancare.crm.excel.dto;

import java.util.Date;

public class CommunicationTaskInfoDto {
    /**
     * @desc 沟通任务导入数据 */
    private String vinCode;
    private Integer communicationTypeId;
    /**
     * Already shifted by the parser to one second before the next day.
     */
    private Date communicationPlanDate;
    private Integer accountId;

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public Integer getCommunicationTypeId() {
        return communicationTypeId;
    }

    public void setCommunicationTypeId(Integer communicationTypeId) {
        this.communicationTypeId = communicationTypeId;
    }

    public Date getCommunicationPlanDate() {
        return communicationPlanDate;
    }

    public void setCommunicationPlanDate(Date communicationPlanDate) {
        this.communicationPlanDate = communicationPlanDate;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }
}
