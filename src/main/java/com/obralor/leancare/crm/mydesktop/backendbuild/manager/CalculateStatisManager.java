/*
 * Recomputes dirty statistics. For each injected StatisUpdater in turn it fetches the set of dirty
 * work units, then for each unit it recalculates the statistics under the main JDBC transaction
 * manager and syncs the unit's tasks to a second store under the postsql transaction manager. A
 * volatile isWorking flag, set under a lock, makes a concurrent call return at once. The current
 * updater is held in the statisUpdater field, which the proxied methods read, so those methods
 * depend on the loop setting the field first.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.enumeration.CommunicationTaskStatus;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdater;
import com.obralor.leancare.crm.mydesktop.backendbuild.statisupdater.StatisUpdaterWorkUnit;
import com.obralor.leancare.crm.service.postsql.CarToCommunicateService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

public class CalculateStatisManager {

    private volatile boolean isWorking = false;
    private List<StatisUpdater> statisUpdaters;
    /**
     * Shared by the transactional methods below, which take no updater argument.
     */
    private StatisUpdater statisUpdater;
    @Value("#{calculateStatisManager}")
    private CalculateStatisManager transactionalSelf;//本bean的事务代理，事务方法经它调用

    @Autowired
    private CarToCommunicateService carToCommunicateService;

    //多线程同步方法，同一时间只允许执行1次
    public void startCalculateStatisWorkFlow() {
        synchronized (this) {
            if (isWorking) {
                return;
            } else {
                isWorking = true;
            }
        }

        Iterator<StatisUpdater> iterator = statisUpdaters.iterator();
        while (iterator.hasNext()) {
            // Assigned before any proxied call, so getDirtyStatis and calculateAndUpdateStatis act
            // on this updater.
            statisUpdater = iterator.next();
            try {
                Set<StatisUpdaterWorkUnit> units = transactionalSelf.getDirtyStatis(); //使用事务包装
                for (StatisUpdaterWorkUnit unit : units) {
                    // One failing unit is logged and the loop goes on with the rest.
                    try {
                        transactionalSelf.calculateAndUpdateStatis(unit);//使用事务包装
                        // Runs in a separate transaction after the statistics commit, so if this
                        // call fails the recalculated statistics stay saved.
                        transactionalSelf.saveOrUpdateCarCommunicate(unit);//使用事务包装
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after any caught exception, so a later call can start a new run.
        isWorking = false;
    }


    @Transactional(readOnly = true, value = "jdbcTransactionManager")
    public Set<StatisUpdaterWorkUnit> getDirtyStatis() {
        return statisUpdater.getDirtyStatis();
    }

    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void calculateAndUpdateStatis(StatisUpdaterWorkUnit unit) {
        statisUpdater.calculateAndUpdateStatis(unit);
    }

    //处理数据到车主联系WEB
    @Transactional(readOnly = false, value = "postsqlJdbcTransactionManager")
    public void saveOrUpdateCarCommunicate(StatisUpdaterWorkUnit unit) {
        // A null or empty task list makes this call do nothing.
        if (unit.getTasks() != null && unit.getTasks().size() > 0) {
            for (CommunicationTask task : unit.getTasks()) {
                // Tasks in UNCOMMUNICATE or EXPIRED status are saved or updated in the car
                // communication store; a task in any other status is removed from it.
                if (task.getTaskStatus() == CommunicationTaskStatus.UNCOMMUNICATE || task.getTaskStatus() == CommunicationTaskStatus.EXPIRED) {
                    carToCommunicateService.saveOrUpdateTask(task);
                } else {
                    carToCommunicateService.removeTask(task);
                }
            }
        }
    }


    @Autowired
    public void setStatisUpdaters(List<StatisUpdater> statisUpdaters) {
        this.statisUpdaters = statisUpdaters;
    }

}
