/*
 * Plain holder for one imported car row: a private field per column with a matching getter and
 * setter pair. There are no checks, defaults or conversions, so every getter returns null until
 * its setter has run.
 */
package com.obralor.leancare.crm.mybatis.dto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One dms_data row (a car record imported from the dealer management system), as read by
 * DmsDataMapper. The license getters keep the "lincense" spelling of their columns.
 */
public class DmsDataDto {

    /**
     * Kept as text exactly as set; nothing here checks its length or format.
     */
    private String vinCode;

    private String engineCode;

    /**
     * The date setters store the given Date object itself, not a copy, so changing that object
     * later changes this row too.
     */
    private Date lincenseDate;

    private String lincenseCode;

    private String customerName;

    private Date warrantyExpireDate;

    /**
     * lastRepairDate, warrantyExpireDate and deliverDate are separate columns, and no order
     * between them is enforced here.
     */
    private Date lastRepairDate;

    private String carModel;

    private String carModelGroup;

    private String description;

    private Date deliverDate;

    /**
     * BigDecimal keeps the mileage exactly as read, with no floating-point rounding.
     */
    private BigDecimal mileage;

    /**
     * Four separate phone columns; each may be null on its own, and none is checked against the
     * others for duplicates.
     */
    private String mobile1;

    private String mobile2;

    private String mobile3;

    private String mobile4;

    /**
     * Getters and setters only read and write their own field; none derives one value from
     * another.
     */
    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public Date getLincenseDate() {
        return lincenseDate;
    }

    public void setLincenseDate(Date lincenseDate) {
        this.lincenseDate = lincenseDate;
    }

    public String getLincenseCode() {
        return lincenseCode;
    }

    public void setLincenseCode(String lincenseCode) {
        this.lincenseCode = lincenseCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Date getWarrantyExpireDate() {
        return warrantyExpireDate;
    }

    public void setWarrantyExpireDate(Date warrantyExpireDate) {
        this.warrantyExpireDate = warrantyExpireDate;
    }

    public Date getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(Date lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarModelGroup() {
        return carModelGroup;
    }

    public void setCarModelGroup(String carModelGroup) {
        this.carModelGroup = carModelGroup;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public BigDecimal getMileage() {
        return mileage;
    }

    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    public String getMobile4() {
        return mobile4;
    }

    public void setMobile4(String mobile4) {
        this.mobile4 = mobile4;
    }
}
