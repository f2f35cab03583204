/*
 * Batch-side lookup of the single ReminderBuildRule matching one trigger subtype id and one site
 * id.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;

public interface ReminderBuildRuleBatchService {
    /**
     * 根据子類型和服務單位ID獲取符合的提醒建立規則
     * @param subTypeId
     * @param siteId
     * @return
     */
    public ReminderBuildRule getRuleBySubTypeSite(Integer subTypeId, Integer siteId);
}
