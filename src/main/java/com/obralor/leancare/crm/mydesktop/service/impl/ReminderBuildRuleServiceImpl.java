/*
 * Lists the reminder build rules of one site through the inherited Hibernate DAO, filtering on the
 * nested site.id property path instead of loading a site entity.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.ReminderBuildRule;
import com.obralor.leancare.crm.mydesktop.service.ReminderBuildRuleService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ReminderBuildRuleServiceImpl extends HibernateDao<ReminderBuildRule, Integer> implements ReminderBuildRuleService {

    @Override
    public List<ReminderBuildRule> getReminderBuildRulesBySite(Integer siteId) {
        return findBy("site.id", siteId);
    }
    
}
