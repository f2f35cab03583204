package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;

public interface ReminderBuildRuleMapper {
    /**
     * Returns null when no rule exists for this subcategory and site.
     */
    ReminderBuildRule getRuleBySubTypeSite(final Integer salesSubcategoryId,final Integer siteId);
}
