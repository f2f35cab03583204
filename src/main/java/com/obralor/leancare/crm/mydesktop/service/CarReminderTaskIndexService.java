/*
 * Declares car reminder task index access on top of GenericService with Integer ids: loading and
 * updating one index, listing a site's index ids, and listing the distinct communication type ids
 * used at a site.
 */
package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.core.service.GenericService;
import com.obralor.leancare.crm.entity.customer.CarReminderTaskIndex;

import java.util.List;

public interface CarReminderTaskIndexService extends GenericService<CarReminderTaskIndex, Integer> {
    /**
     * 根据SiteId获取所有的Id,
     * 
     * @param siteId
     * @return List<Integer>
     */
    List<Integer> getIndexIdsBySiteId(Integer siteId);

    CarReminderTaskIndex load(Integer id);

    void update(CarReminderTaskIndex index);

    // 获取所有不同的CommunicationTypeId
    List<Integer> getDistinctCommunicationTypeIdsBySiteId(Integer siteId);

}
