/*
 * Holds one communication type's settings: its code, name, description, target, site and several
 * time/unit pairs. CarReminderTaskIndexDto reads communicationCode and the remind, warning and
 * blank-period pairs to derive its dates. It passes each of those times together with its unit to
 * DateUtils.getTargetDate, so a time has meaning only alongside its unit.
 */
package com.obralor.leancare.crm.mybatis.dto;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;

public class CommunicationTypeDto {

    /**
     * The JPA annotations mark id as the identifier whose value the persistence provider
     * generates.
     */
    @Id
    @GeneratedValue
    private Integer id;

    private String communicationTypeName;

    private Integer communicationCode;

    private String communicationTypeDesc;

    private String communicationTarget;

    /**
     * This interval and its unit are not read by CarReminderTaskIndexDto.
     */
    private Integer nextRemindIntervalTime;

    private Integer nextRemindIntervalUnit;

    /**
     * CarReminderTaskIndexDto subtracts this from rDate, not from tDate, when it computes wDate.
     */
    private Integer warningPreTime;

    private Integer warningPreUnit;

    /**
     * Subtracted from tDate to get rDate. The warning time is then counted back from that result.
     */
    private Integer remindPreTime;

    private Integer remindPreUnit;

    /**
     * Added to tDate to get bDate, unlike the two lead times above, which are subtracted.
     */
    private Integer blankPeriodTime;

    private Integer blankPeriodUnit;

    /**
     * Stored with the type. CarReminderTaskIndexDto takes its siteId from its own constructor
     * argument, not from here.
     */
    private Integer siteId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCommunicationTypeName() {
        return communicationTypeName;
    }

    public void setCommunicationTypeName(String communicationTypeName) {
        this.communicationTypeName = communicationTypeName;
    }

    public Integer getCommunicationCode() {
        return communicationCode;
    }

    public void setCommunicationCode(Integer communicationCode) {
        this.communicationCode = communicationCode;
    }

    public String getCommunicationTypeDesc() {
        return communicationTypeDesc;
    }

    public void setCommunicationTypeDesc(String communicationTypeDesc) {
        this.communicationTypeDesc = communicationTypeDesc;
    }

    public String getCommunicationTarget() {
        return communicationTarget;
    }

    public void setCommunicationTarget(String communicationTarget) {
        this.communicationTarget = communicationTarget;
    }

    public Integer getNextRemindIntervalTime() {
        return nextRemindIntervalTime;
    }

    public void setNextRemindIntervalTime(Integer nextRemindIntervalTime) {
        this.nextRemindIntervalTime = nextRemindIntervalTime;
    }

    public Integer getNextRemindIntervalUnit() {
        return nextRemindIntervalUnit;
    }

    public void setNextRemindIntervalUnit(Integer nextRemindIntervalUnit) {
        this.nextRemindIntervalUnit = nextRemindIntervalUnit;
    }

    public Integer getWarningPreTime() {
        return warningPreTime;
    }

    public void setWarningPreTime(Integer warningPreTime) {
        this.warningPreTime = warningPreTime;
    }

    public Integer getWarningPreUnit() {
        return warningPreUnit;
    }

    public void setWarningPreUnit(Integer warningPreUnit) {
        this.warningPreUnit = warningPreUnit;
    }

    public Integer getRemindPreTime() {
        return remindPreTime;
    }

    public void setRemindPreTime(Integer remindPreTime) {
        this.remindPreTime = remindPreTime;
    }

    public Integer getRemindPreUnit() {
        return remindPreUnit;
    }

    public void setRemindPreUnit(Integer remindPreUnit) {
        this.remindPreUnit = remindPreUnit;
    }

    public Integer getBlankPeriodTime() {
        return blankPeriodTime;
    }

    public void setBlankPeriodTime(Integer blankPeriodTime) {
        this.blankPeriodTime = blankPeriodTime;
    }

    public Integer getBlankPeriodUnit() {
        return blankPeriodUnit;
    }

    public void setBlankPeriodUnit(Integer blankPeriodUnit) {
        this.blankPeriodUnit = blankPeriodUnit;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
