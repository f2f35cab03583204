/*
 * Lists the random assignment rules of one site through the inherited Hibernate DAO, filtering on
 * the site.id property path; it pairs with the mapper-based lookup of a single rule by site and
 * type.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.mydesktop.service.ReminderRandomAssignmentService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ReminderRandomAssignmentServiceImpl extends HibernateDao<ReminderRandomAssignmentRule, Integer> implements ReminderRandomAssignmentService{

    @Override
    public List<ReminderRandomAssignmentRule> getRuleBySite(Integer siteId) {
        return findBy("site.id", siteId);
    }
    
}
