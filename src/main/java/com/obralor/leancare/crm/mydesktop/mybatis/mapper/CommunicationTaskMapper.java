/*
 * MyBatis mapper for CommunicationTask rows. It covers insert and update, lookups by car, site,
 * account, type or work order number, and map-driven search, count and delete. It also offers
 * dirty-task queries that yield StatisUpdaterWorkUnit values, a per-unit dirty update and a bulk
 * update to expired.
 */
package com.obralor.leancare.crm.mydesktop.mybatis.mapper;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CommunicationTaskMapper {
    void saveNewCommunicationTask(final CommunicationTask communicationTask);
    void updateCommunicationTask(final CommunicationTask communicationTask);
    List<CommunicationTask> getUncompleteOriginalCommunicationTasksByCarSiteType(final Integer carId,final Integer siteId,final Integer communicationTypeId);
    List<CommunicationTask> getUncompleteOriginalCommunicationTasksByWip(final String wipNo,final Integer communicationTypeId);
    /**
     * Returned as a Set, so equal work units appear only once.
     */
    Set<StatisUpdaterWorkUnit> getDirtyTaskToStatisUnit();
    List<CommunicationTask> getDirtyTasks();
    int updateTaskDirty(final StatisUpdaterWorkUnit statisUpdaterWorkUnit);
    List<CommunicationTask> getCommunicationTasksIsCycleAndExpired();
    /**
     * The mapped SQL reads its criteria from the keys of the query map. The same map shape serves
     * the delete and the count below.
     */
    List<CommunicationTask> getCommunicationTasksByMaps(Map<String, Object> dataQueryMap);
    int deleteCommunicationTasksByMaps(Map<String, Object> dataQueryMap);
    List<CommunicationTask> getCompletedUnAssignedCommunicationTasksBySiteType(final Integer siteId,final Integer communicationTypeId);
    List<CommunicationTask> getCompletedCommunicationTasksByAccountSiteType(final Integer accountId,final Integer siteId,final Integer communicationTypeId);
    Integer  getCommunicationTasksByMapsCount(Map<String, Object> dataQueryMap);
    void updateCommunicationTaskToExpired() ;
}
