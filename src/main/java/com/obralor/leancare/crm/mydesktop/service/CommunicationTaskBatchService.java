package com.obralor.leancare.crm.mydesktop.service;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.enumeration.StatisType;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Task access for the batch jobs. The count methods take a StatisType that their Javadoc does not
 * list. getDirtyTasksToStatisUnit turns dirty tasks into statistics work units, and
 * updateTaskDirty clears the dirty flag for one such unit. Clearing a unit's flag removes its
 * tasks from the next getDirtyTasks result. In getCommunicationTasksIsUncommunicateBySite, an
 * isAllAssign of false keeps only the tasks without an operator.
 */
public interface CommunicationTaskBatchService {
    /**
     * 新增提醒
     *
     * @param communicationTask
     * @return
     */
    Integer saveNewCommunicationTask(CommunicationTask communicationTask);

    /**
     * 更新提醒
     * @param communicationTask
     */
    void updateCommunicationTask(CommunicationTask communicationTask);

    /**
     * 获取所有脏数据的task
     *
     */
    List<CommunicationTask> getDirtyTasks();

    /**
     * 获取某个账号在某服务单位某类型下未完成任务的数
     * @param account
     * @param siteId
     * @param typeId
     * @return
     */
    Integer getUnCompletedCommunicationTasksByAccountSiteTypeCount(Integer account, Integer siteId, Integer typeId, StatisType statisType);

    /**
     * 获取某个账号在某服务单位某类型下完成任务的数
     * @param account
     * @param siteId
     * @param typeId
     * @return
     */
    Integer getCompletedCommunicationTasksByAccountSiteTypeCount(Integer account, Integer siteId, Integer typeId, StatisType statisType);


    /**
     * 获取某车在某服务单位某类型下的未完成原始提醒
     * @param carId
     * @param communicationTypeId
     * @param siteId
     * @return
     */
    CommunicationTask getUncompleteOriginalCommunicationTasksByCarSiteType(Integer carId, Integer communicationTypeId, Integer siteId);

    /**
     * 根据wip获取未完成的原始提醒
     * @param wipNo
     * @param communicationTypeId
     * @return
     */
    CommunicationTask getUncompleteOriginalCommunicationTasksByWip(String wipNo, Integer communicationTypeId);

    /**
     * 将脏数据的任务转换为统计单元
     *
     * @return
     */
    Set<StatisUpdaterWorkUnit> getDirtyTasksToStatisUnit();

    /**
     * 将任务的isDirty设置为false
     *
     * @param statisUpdaterWorkUnit
     * @return
     */
    Integer updateTaskDirty(StatisUpdaterWorkUnit statisUpdaterWorkUnit);

    /**
     * 取得isCycle和IsExpired都为true的任务
     *
     * @return
     */
    List<CommunicationTask> getCommunicationTasksIsCycleAndExpired();

    /**
     * 按服务单位删除自动生成的未联系提醒
     */
    void deleteCommunicationTasksIsUncommunicateAndAutoBySite(Integer site);

    /**
     * 获取未联系提醒
     * @param siteId
     * @param isAllAssign false：只取未分配的提醒，null或true：全部
     * @return
     */
    List<CommunicationTask> getCommunicationTasksIsUncommunicateBySite(Integer siteId, Boolean isAllAssign);

    /**
     * 当前服务单位&账号&类型&计划日期已经存在的提醒数
     * @param site
     * @param account
     * @param type
     * @param date
     * @return
     */
    Integer getCommunicationTaskBySiteAccountTypePlanDateCount(Integer site, Integer account, Integer type, Date date);


    /**
     * 当天的提醒&isExpired = false 更改isExpired为true
     */
    void  updateCommunicationTaskToExpired();

    /**
     * 获取本次提醒下的所有车辆的第一次保养的任务记录
     *
     * @param carId
     * @param typeIds
     * @return
     */
    List<CommunicationTask> getFirstMaintenanceTasks(Integer carId,List<Integer> typeIds);
}
