/*
 * Declares one query for the desktop to-do view: a CommunicationReminderCounter of cars assigned
 * under one communication type, one account and one site.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.mydesktop.model.CommunicationReminderCounter;

public interface MydesktopModuleCarService {
    /**
     * 获取我的待办中，某个类型、某个account、某个Site下分配的车辆统计
     * @param type
     * @param account
     * @param siteId
     */
    public CommunicationReminderCounter getAssignedCarsByCommTypeAccountIdAndSiteId(CommunicationType type, Integer account, Integer siteId);
}
