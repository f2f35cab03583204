/*
 * Extends GenericService for ReminderRandomAssignmentRule with Integer keys and adds a site query,
 * which returns a list of rules.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;

import java.util.List;

public interface ReminderRandomAssignmentService extends GenericService<ReminderRandomAssignmentRule,Integer> {
    List<ReminderRandomAssignmentRule> getRuleBySite(Integer siteId);
}
