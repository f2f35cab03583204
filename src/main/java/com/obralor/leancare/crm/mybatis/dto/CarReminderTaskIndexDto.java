/*
 * Holds one car's reminder index: a set of dates derived from a base date and the time/unit pairs
 * of a CommunicationTypeDto. The constructor and updateCarReminderTaskIndexDto both pass the given
 * date through DateUtils.endDayDate and store it as tDate. They then compute rDate, wDate and
 * bDate in that order, because wDate is computed from rDate. Both finish with calcPreResult, which
 * sets pResult by comparing tDate with the current time.
 */
package com.obralor.leancare.crm.mybatis.dto;

import com.obralor.leancare.crm.utils.DateUtils;

import java.util.Date;

public class CarReminderTaskIndexDto {

    private Integer id;

    private Integer carId;

    private Integer siteId;

    private Integer communicationCode;

    private Integer pResult;

    private Date tDate;

    private Date rDate;

    private Date wDate;

    private Date bDate;

    /**
     * Not set by either constructor, by the update or by calcPreResult; only its setter sets it.
     */
    private Date tTDate;

    public CarReminderTaskIndexDto() {
    }

    /**
     * communicationType must be non-null. carId and siteId are stored as given.
     */
    public CarReminderTaskIndexDto(Date tDate, Integer carId, CommunicationTypeDto communicationType, Integer siteId) {
        tDate = DateUtils.endDayDate(tDate);

        this.carId = carId;
        this.siteId = siteId;
        this.communicationCode = communicationType.getCommunicationCode();

        this.tDate = tDate;
        // rDate and wDate step backwards from tDate using negated times, while bDate steps
        // forward. Example: with remindPreTime 3 and warningPreTime 2, rDate is 3 remindPreUnit
        // before tDate and wDate is 2 warningPreUnit before rDate.
        this.rDate = DateUtils.getTargetDate(tDate, -communicationType.getRemindPreTime(), communicationType.getRemindPreUnit());
        wDate = DateUtils.getTargetDate(rDate, -communicationType.getWarningPreTime(), communicationType.getWarningPreUnit());
        bDate = DateUtils.getTargetDate(tDate, communicationType.getBlankPeriodTime(), communicationType.getBlankPeriodUnit());

        // Set before calcPreResult so that its pResult == 1 check unboxes a non-null value.
        this.pResult = 0;

        calcPreResult();
    }

    /**
     * For codes 1 and 7, the passed type and date are ignored and only pResult is refreshed
     * against the existing tDate.
     */
    public void updateCarReminderTaskIndexDto(Date tDate, CommunicationTypeDto communicationType) {
        tDate = DateUtils.endDayDate(tDate);
        if (communicationCode == 1 || communicationCode == 7) {
            // codes 1 and 7 keep their current dates
        } else {
            this.communicationCode = communicationType.getCommunicationCode();

            this.tDate = tDate;
            this.rDate = DateUtils.getTargetDate(tDate, -communicationType.getRemindPreTime(), communicationType.getRemindPreUnit());
            wDate = DateUtils.getTargetDate(rDate, -communicationType.getWarningPreTime(), communicationType.getWarningPreUnit());
            bDate = DateUtils.getTargetDate(tDate, communicationType.getBlankPeriodTime(), communicationType.getBlankPeriodUnit());
        }

        calcPreResult();
    }

    /**
     * Example: a tDate already in the past yields 2 even if pResult was 1. A future tDate keeps a
     * 1, but turns 0 or 2 into 0.
     */
    public void calcPreResult() {
        if (tDate.before(new Date())) {
            pResult = 2;
        } else if (pResult == 1) {
            // a result of 1 is kept as is
        } else {
            pResult = 0;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getCommunicationCode() {
        return communicationCode;
    }

    public void setCommunicationCode(Integer communicationCode) {
        this.communicationCode = communicationCode;
    }

    public Integer getpResult() {
        return pResult;
    }

    public void setpResult(Integer pResult) {
        this.pResult = pResult;
    }

    public Date gettDate() {
        return tDate;
    }

    public void settDate(Date tDate) {
        this.tDate = tDate;
    }

    public Date getrDate() {
        return rDate;
    }

    public void setrDate(Date rDate) {
        this.rDate = rDate;
    }

    public Date getwDate() {
        return wDate;
    }

    public void setwDate(Date wDate) {
        this.wDate = wDate;
    }

    public Date getbDate() {
        return bDate;
    }

    public void setbDate(Date bDate) {
        this.bDate = bDate;
    }

    public Date gettTDate() {
        return tTDate;
    }

    public void settTDate(Date tTDate) {
        this.tTDate = tTDate;
    }
}
