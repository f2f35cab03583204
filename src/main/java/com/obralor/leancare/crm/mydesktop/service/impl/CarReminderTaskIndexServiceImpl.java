/*
 * Reads and updates car reminder task indexes for a site through the inherited Hibernate DAO
 * methods, using HQL queries that return id lists rather than whole entities.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;
import com.obralor.leancare.crm.mydesktop.service.CarReminderTaskIndexService;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CarReminderTaskIndexServiceImpl extends HibernateDao<CarReminderTaskIndex, Integer> implements CarReminderTaskIndexService {

    // 根据SiteId获取所有的index,按照carId从小到大排序
    @Override
    public List<Integer> getIndexIdsBySiteId(Integer siteId) {
        // Only ids are returned, ordered by car id, ascending.
        String hql = new StringBuilder()
                .append("Select index.id FROM CarReminderTaskIndex index ")
                .append("WHERE index.site.id = ").append(siteId)
                .append(" order by index.car.id asc").toString();
        // The site id is concatenated into the HQL text, so find runs the query with no bound
        // parameters.
        return find(hql);
    }

    @Override
    public void update(CarReminderTaskIndex index) {
        // Update goes through the inherited save.
        super.save(index);
    }


    @Override
    public List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId) {
        // Each reminder type id appears once, however many indexes use it.
        String hql = new StringBuilder()
                .append("Select distinct index.communicationType.id From CarReminderTaskIndex index where index.site.id = ")
                .append(siteId).toString();
        // The query has no order by clause, so the order of the distinct type ids is not fixed.
        return find(hql);
    }
}
