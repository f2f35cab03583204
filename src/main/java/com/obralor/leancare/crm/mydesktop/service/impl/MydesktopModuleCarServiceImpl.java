/*
 * Loads the cars tied to a communication type and site with an HQL string run through the
 * inherited Hibernate DAO, and returns them wrapped in a reminder counter.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.mydesktop.model.CommunicationReminderCounter;
import com.obralor.leancare.crm.mydesktop.service.MydesktopModuleCarService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MydesktopModuleCarServiceImpl extends HibernateDao<Car, Integer> implements MydesktopModuleCarService{

    @Override
    public CommunicationReminderCounter getAssignedCarsByCommTypeAccountIdAndSiteId(
            CommunicationType communicationType, Integer accountId,
            Integer siteId) {
        CommunicationReminderCounter counter = new CommunicationReminderCounter();
        StringBuilder hqlSb = new StringBuilder();
        // The fetch join loads each car's assignments in the same query; with an account, only
        // cars assigned to that account for this type and site are selected. communicationType
        // must not be null, since its id is read here.
        hqlSb.append("From Car car inner join fetch car.carAccountAssignments assignment where assignment.communicationType.id = ");
        hqlSb.append(communicationType.getId());
        hqlSb.append(" and assignment.site.id = ");
        hqlSb.append(siteId);
        hqlSb.append(" and assignment.account.id = ");
        hqlSb.append(accountId);
        String hql = hqlSb.toString();
        // With no account, the query is replaced entirely: it selects cars that have no account
        // assignment of any kind but do have a reminder task index row for this communication type
        // and site.
        if (accountId == null) {
            hql = new StringBuilder().append("FROM Car car WHERE NOT EXISTS(SELECT assignment.car.id FROM CarAccountAssignment assignment WHERE assignment.car.id=car.id)")
                    .append(" AND EXISTS(SELECT DISTINCT taskIndex.car.id FROM CarReminderTaskIndex taskIndex WHERE taskIndex.car.id=car.id AND taskIndex.communicationType.id=").append(communicationType.getId())
                    .append(" AND taskIndex.site.id=").append(siteId).append(")").toString();
        }
        List<Car> cars = this.find(hql);
        counter.setCars(cars);
        return counter;
    }    
}
