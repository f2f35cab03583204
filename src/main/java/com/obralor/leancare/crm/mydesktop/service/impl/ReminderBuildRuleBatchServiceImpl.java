/*
 * Looks up the reminder build rule for a sub type and site by delegating to the rule mapper. No
 * defaulting or null handling is added, so the mapper's result, including null, is returned as it
 * is.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderBuildRuleMapper;
import com.obralor.leancare.crm.mydesktop.service.ReminderBuildRuleBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReminderBuildRuleBatchServiceImpl implements ReminderBuildRuleBatchService {

    @Autowired
    private ReminderBuildRuleMapper ruleMapper;

    @Override
    public ReminderBuildRule getRuleBySubTypeSite(Integer subTypeId, Integer siteId) {
        return ruleMapper.getRuleBySubTypeSite(subTypeId, siteId);
    }

}
