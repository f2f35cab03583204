/*
 * Batch-side lookup of the single ReminderRandomAssignmentRule for one site and one communication
 * type; the site id comes first.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;

public interface ReminderRandomAssignmentBatchService {

    /**
     * 根据服務單位和提醒类型获取提醒自動分配規則
     * @param siteId
     * @param typeId
     * @return
     */
    public ReminderRandomAssignmentRule getRuleBySiteCommunicationType(Integer siteId, Integer typeId);
}
