/*
 * Refreshes cyclic reminders. It first has the task service move tasks to expired. It then gathers
 * cyclic expired tasks whose business target date has passed and wraps each one as a
 * ReminderBuildWorkUnit, together with the random assignment rule for its site and type. Finally
 * it runs every executor over that list in one write transaction. A volatile isWorking flag, set
 * under a lock, lets one run proceed at a time, and each step is called through transactionalSelf
 * so it gets its own transaction.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.entity.communication.ReminderRandomAssignmentRule;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.IndexBuilderUtils;
import com.obralor.leancare.crm.mydesktop.backendbuild.executor.BuildReminderWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.ReminderRandomAssignmentRuleMapper;
import com.obralor.leancare.crm.mydesktop.service.CommunicationTaskBatchService;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

public class RefreshCommunicateManager {

    private volatile boolean isWorking = false;

    @Autowired
    private CommunicationTaskBatchService communicationTaskBatchService;

    @Autowired
    private ReminderRandomAssignmentRuleMapper randomRuleMapper;

    private List<BuildReminderWorkFlowExecutor> executors;

    @Value("#{refreshCommunicateManager}")
    private RefreshCommunicateManager transactionalSelf;//本bean的事务代理，事务方法经它调用

    public void startWorkFlow() {
        synchronized (this) {
            if (isWorking) {
                return;
            } else {
                isWorking = true;
            }
        }
        try {
            // Expiry commits in its own transaction before the read, so tasks expired here are
            // seen by getRefreshUnits.
            transactionalSelf.updateExpiredTask();
            // If any step throws, the remaining steps are skipped; because startExecute is one
            // transaction, all executor work inside it rolls back together.
            transactionalSelf.startExecute(transactionalSelf.getRefreshUnits());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception, so the next call can start a new run.
        isWorking = false;
    }

    @Transactional(readOnly = true, value = "jdbcTransactionManager")
    public List<ReminderBuildWorkUnit> getRefreshUnits() {
        List<CommunicationTask> tasks = communicationTaskBatchService.getCommunicationTasksIsCycleAndExpired();
        List<ReminderBuildWorkUnit> units = new LinkedList<>();
        for (CommunicationTask task : tasks) {
            Date tDate = task.getCommunicationPlanDate();
            CommunicationType type = task.getCommunicationType();
            // The business target date is computed from the plan date and the type's contact
            // pre-time and pre-unit.
            Date businessTDate = IndexBuilderUtils.getTargetDate(tDate, type.getContactPreTime(), type.getContactPreUnit());
            // Only tasks strictly past their target date go on; a task whose target date is now or
            // still ahead is skipped.
            if (!new Date().after(businessTDate)) {
                continue;
            }
            ReminderRandomAssignmentRule rule = randomRuleMapper.getRuleBySiteCommunicationTypeId(task.getSite().getId(), task.getCommunicationType().getId());
            ReminderBuildWorkUnit unit = new ReminderBuildWorkUnit(task.getCar(), task.getSite(), task.getCommunicationType(), rule);
            // Executors receive the existing task and its WipReceipt along with the car, site,
            // type and rule.
            unit.setCommunicationTask(task);
            unit.setWipReceipt(task.getWipReceipt());
            units.add(unit);
        }
        return units;
    }

    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void startExecute(List<ReminderBuildWorkUnit> units) {
        // Every executor gets the whole list, in list order, within the single transaction.
        for (BuildReminderWorkFlowExecutor executor : executors) {
            executor.execute(units);
        }
    }

    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void updateExpiredTask() {
        communicationTaskBatchService.updateCommunicationTaskToExpired();
    }


    @Autowired
    public void setExecutors(List<BuildReminderWorkFlowExecutor> executors) {
        this.executors = executors;
    }

}
