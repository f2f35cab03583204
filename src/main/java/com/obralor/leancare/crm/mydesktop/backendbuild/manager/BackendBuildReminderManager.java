/*
 * Drives one pass of reminder building. It initializes the shared NewReminderIterator, and then,
 * for each batch the iterator yields, it runs every executor and saves the current checker's last
 * built id in one write transaction. The transactional steps go through transactionalSelf, the
 * Spring proxy of this bean, because a plain call on this would bypass the @Transactional advice.
 * If a pass is already running, a second caller returns at once.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.manager;

import com.obralor.leancare.crm.mydesktop.backendbuild.executor.BuildReminderWorkFlowExecutor;
import com.obralor.leancare.crm.mydesktop.backendbuild.iterator.NewReminderIterator;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

public class BackendBuildReminderManager {

    private NewReminderIterator newReminderIterator;//新上检提醒迭代器
    private List<BuildReminderWorkFlowExecutor> executors;
    @Value("#{backendBuildReminderManager}")
    private BackendBuildReminderManager transactionalSelf;//本bean的事务代理，事务方法经它调用

    //同步方法，不允许多线程对iterator进行操作
    public void startBuildReminderWorkFlow() {
        // The check and the initialization sit under one lock, so two threads cannot both see
        // isWorking as false and both start a pass.
        synchronized (this) {
            if (newReminderIterator.isWorking()) {
                return;
            }
            transactionalSelf.initializeIterator();//事务方法，被包装在事务执行器中
        }
        try {
            while (newReminderIterator.hasNext()) {
                try {
                    List<ReminderBuildWorkUnit> units = newReminderIterator.next();
                    transactionalSelf.startExecutors(units);//事务方法，被包装在事务执行器中
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed batch rolls back without saving its last built id, so the rest of
                    // that checker is skipped by moving to the next checker; when no checker is
                    // left, the loop ends.
                    if (!newReminderIterator.nextChecker()) {
                        break;
                    }
                }
            }
        } finally {
            // Resets the iterator so that the next run can initialize it again, even after a failure.
            newReminderIterator.clearCheckers();
        }
    }

    //初始化iterator,事务执行器
    @Transactional(readOnly = true, value = "jdbcTransactionManager")
    public void initializeIterator() {
        newReminderIterator.initializeCheckers();
    }

    //执行所有executor，事务执行器
    @Transactional(readOnly = false, value = "jdbcTransactionManager")
    public void startExecutors(List<ReminderBuildWorkUnit> units) {
        // Executors run in list order inside one transaction, so a throw from any of them undoes
        // the work of the earlier ones for this batch.
        for (BuildReminderWorkFlowExecutor executor : executors) {
            executor.execute(units);//手动执行所有executor
        }
        // The id is saved last, inside the same transaction, so progress moves forward only when
        // every executor finished the batch.
        newReminderIterator.saveLastBuiltId();//保存最新的lastBuiltId到持久层
    }


    @Autowired
    public void setExecutors(List<BuildReminderWorkFlowExecutor> executors) {
        this.executors = executors;
    }

    @Autowired
    public void setNewReminderIterator(NewReminderIterator newReminderIterator) {
        this.newReminderIterator = newReminderIterator;
    }
}
