/*
 * Extends GenericService for ReminderBuildRule with Integer keys and adds a query returning the
 * rules of one site as a list.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;

import java.util.List;

public interface ReminderBuildRuleService extends GenericService<ReminderBuildRule,Integer>{
    List<ReminderBuildRule> getReminderBuildRulesBySite(Integer siteId);
}
