package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;

public interface ReminderBuildRuleMapper {
    /**
     * Returns null when no rule exists for this sub type and site.
     */
    ReminderBuildRule getRuleBySubTypeSite(final Integer subTypeId,final Integer siteId);
}
