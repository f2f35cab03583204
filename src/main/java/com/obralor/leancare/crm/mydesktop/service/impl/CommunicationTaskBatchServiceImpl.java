/*
 * Wraps a task mapper to save, update, count, query and delete communication tasks for batch jobs.
 * Several methods build a String-keyed map of filters (site, account, type, status and create-type
 * ordinals) and pass it to one of the mapper's generic map-based queries, so the key names must
 * match what the mapper reads. Saves, updates and the dirty-flag update are serialized on this
 * bean instance, while reads, the bulk delete and the expire call take no lock. "Not yet done" is
 * expressed throughout as the pair of statuses UNCOMMUNICATE and EXPIRED.
 */
package com.obralor.leancare.crm.mydesktop.service.impl;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskCreateType;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.entity.enumeration.StatisType;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.CommunicationTaskMapper;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("communicationTaskBatchService")
public class CommunicationTaskBatchServiceImpl implements CommunicationTaskBatchService {

    @Autowired
    private CommunicationTaskMapper taskMapper;

    @Override
    public Integer saveNewCommunicationTask(CommunicationTask task) {
        // The lock is this bean instance, so concurrent saves made through it run one at a time;
        // writes made through other instances or processes are not covered.
        synchronized (this) {
            taskMapper.saveNewCommunicationTask(task);
        }
        // Returns whatever id the task carries after the mapper call, which relies on the insert
        // filling in the generated key on the same object.
        return task.getId();
    }

    @Override
    public void updateCommunicationTask(CommunicationTask task) {
        synchronized (this) {
            taskMapper.updateCommunicationTask(task);
        }
    }

    @Override
    public Integer getUnCompletedCommunicationTasksByAccountSiteTypeCount(Integer accountId, Integer siteId, Integer typeId, StatisType statisType) {
        Map<String, Object> param = new HashMap<>();
        // A missing account is sent as -1 rather than null, so the mapper always receives a
        // numeric account filter.
        if (accountId == null) {
            param.put("accountId", -1);
        } else {
            param.put("accountId", accountId);
        }
        param.put("siteId", siteId);
        param.put("communicationTypeId", typeId);
        // Statuses go in as ordinal values in an array under taskStatusIn, for use as an IN list.
        Integer[] taskStatusIn = {CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal(), CommunicationTaskStatus.EXPIRED.getOrdinal()};
        param.put("taskStatusIn", taskStatusIn);
        // statisType must not be null, since its ordinal is read directly.
        param.put("statisType", statisType.getOrdinal());
        return taskMapper.getCommunicationTasksByMapsCount(param);
    }

    @Override
    public Integer getCompletedCommunicationTasksByAccountSiteTypeCount(Integer accountId, Integer siteId, Integer typeId, StatisType statisType) {
        Map<String, Object> param = new HashMap<>();
        if (accountId == null) {
            param.put("accountId", -1);
        } else {
            param.put("accountId", accountId);
        }
        param.put("siteId", siteId);
        param.put("communicationTypeId", typeId);
        // Completed is decided by a communication record being present, not by status: the marker
        // string IS_NOT_NULL is placed under communicationRecordId for the mapper, and no status
        // filter is added.
        param.put("communicationRecordId", "IS_NOT_NULL");
        param.put("statisType", statisType.getOrdinal());
        return taskMapper.getCommunicationTasksByMapsCount(param);
    }

    @Override
    public Set<StatisUpdaterWorkUnit> getDirtyTasksToStatisUnit() {
        return taskMapper.getDirtyTaskToStatisUnit();
    }

    @Override
    public Integer updateTaskDirty(StatisUpdaterWorkUnit unit) {
        synchronized (this) {
            // Shares the same lock as save and update, and returns the mapper's Integer result
            // unchanged.
            return taskMapper.updateTaskDirty(unit);
        }
    }

    @Override
    public CommunicationTask getUncompleteOriginalCommunicationTasksByCarSiteType(Integer carId, Integer communicationTypeId, Integer siteId) {
        List<CommunicationTask> uncompleteOriginalCommunicationTasks = taskMapper.getUncompleteOriginalCommunicationTasksByCarSiteType(carId, siteId, communicationTypeId);
        // Prefers the first task still in UNCOMMUNICATE; e.g. for tasks [EXPIRED, UNCOMMUNICATE]
        // the second is returned. If none is UNCOMMUNICATE, the first task in mapper order is
        // returned, or null when the list is empty.
        for (CommunicationTask t : uncompleteOriginalCommunicationTasks) {
            if (t.getTaskStatus() == CommunicationTaskStatus.UNCOMMUNICATE) {
                return t;
            }
        }        
        return uncompleteOriginalCommunicationTasks.size() > 0 ? uncompleteOriginalCommunicationTasks.get(0) : null;
    }

    @Override
    public CommunicationTask getUncompleteOriginalCommunicationTasksByWip(String wipNo, Integer communicationTypeId) {
        List<CommunicationTask> uncompleteOriginalCommunicationTasks = taskMapper.getUncompleteOriginalCommunicationTasksByWip(wipNo, communicationTypeId);
        // Takes the first match in mapper order, or null if there is none.
        return uncompleteOriginalCommunicationTasks.size() > 0 ? uncompleteOriginalCommunicationTasks.get(0) : null;
    }

    @Override
    public List<CommunicationTask> getDirtyTasks() {
        return taskMapper.getDirtyTasks();
    }

    @Override
    public List<CommunicationTask> getCommunicationTasksIsCycleAndExpired() {
        return taskMapper.getCommunicationTasksIsCycleAndExpired();
    }

    @Override
    public void deleteCommunicationTasksIsUncommunicateAndAutoBySite(Integer siteId) {
        Map<String, Object> param = new HashMap<>();
        // Deletes only tasks that are both not yet done and created AUTO at the given site; tasks
        // with any other create type are kept.
        Integer[] taskStatus = {CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal(), CommunicationTaskStatus.EXPIRED.getOrdinal()};
        param.put("taskStatusIn", taskStatus);
        param.put("createType", CommunicationTaskCreateType.AUTO.getOrdinal());
        param.put("siteId", siteId);
        taskMapper.deleteCommunicationTasksByMaps(param);
    }

    @Override
    public List<CommunicationTask> getCommunicationTasksIsUncommunicateBySite(Integer siteId, Boolean isAllAssign) {
        Map<String, Object> param = new HashMap<>();
        Integer[] taskStatus = {CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal(), CommunicationTaskStatus.EXPIRED.getOrdinal()};
        // Unlike the delete above, both AUTO and CONTINUE create types are included here.
        Integer[] createType = {CommunicationTaskCreateType.AUTO.getOrdinal(), CommunicationTaskCreateType.CONTINUE.getOrdinal()};
        param.put("taskStatusIn", taskStatus);
        param.put("siteId", siteId);
        param.put("createTypeIn", createType);
        // isAllAssign is passed through as given, including null, for the mapper to use.
        param.put("isAllAssign", isAllAssign);
        return taskMapper.getCommunicationTasksByMaps(param);
    }

    @Override
    public Integer getCommunicationTaskBySiteAccountTypePlanDateCount(Integer siteId, Integer accountId, Integer typeId, Date planDate) {
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", siteId);
        param.put("accountId", accountId);
        param.put("typeId", typeId);
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the plan
        // date is matched as a yyyy-MM-dd string, so any time on the same day formats alike, and
        // planDate must not be null.
        param.put("communicationPlanDate", new SimpleDateFormat("yyyy-MM-dd").format(planDate));
        return taskMapper.getCommunicationTasksByMapsCount(param);
    }

    @Override
    public void updateCommunicationTaskToExpired() {
        taskMapper.updateCommunicationTaskToExpired();
    }

    @Override
    public List<CommunicationTask> getFirstMaintenanceTasks(Integer carId, List<Integer> typeIds) {
        Map<String, Object> param = new HashMap<>();
        Integer[] taskStatus = {CommunicationTaskStatus.UNCOMMUNICATE.getOrdinal(), CommunicationTaskStatus.EXPIRED.getOrdinal()};
        param.put("taskStatusIn", taskStatus);
        param.put("carId", carId);
        // The type ids go in as a List, unlike the status array, so the results are the car's
        // not-yet-done tasks of any of those types.
        param.put("communicationTypeIdIn", typeIds);
        return taskMapper.getCommunicationTasksByMaps(param);
    }

}
