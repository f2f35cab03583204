/*
 * MyBatis mapper that loads a ReminderRandomAssignmentRule either by site and communication type
 * or by its own id.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;

public interface ReminderRandomAssignmentRuleMapper {
    ReminderRandomAssignmentRule getRuleBySiteCommunicationTypeId(final Integer siteId,final Integer communicationTypeId);
    ReminderRandomAssignmentRule getRuleById(final Integer id);
}
