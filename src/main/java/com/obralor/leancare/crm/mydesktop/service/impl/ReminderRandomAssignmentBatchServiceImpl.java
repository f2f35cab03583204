/*
 * Fetches the random assignment rule set up for one site and communication type through the mapper
 * and returns it unchanged, with no default when none is found.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.mydesktop.service.ReminderRandomAssignmentBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReminderRandomAssignmentBatchServiceImpl implements ReminderRandomAssignmentBatchService {

    @Autowired
    private ReminderRandomAssignmentRuleMapper ruleMapper;
    
    
    @Override
    public ReminderRandomAssignmentRule getRuleBySiteCommunicationType(Integer siteId, Integer communicationTypeId) {
        // Arguments keep the same order as this method's own parameters, site first and then
        // communication type.
        return ruleMapper.getRuleBySiteCommunicationTypeId(siteId, communicationTypeId);
    }
    
}
