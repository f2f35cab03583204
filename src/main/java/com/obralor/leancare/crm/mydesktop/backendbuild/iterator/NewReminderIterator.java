/*
 * Walks an injected list of trigger checkers in order and asks each one for batches of reminder
 * build work units until none has more. initializeCheckers must run first: it initializes every
 * checker, points the cursor at index 0 and sets isWorking. hasNext moves the cursor past checkers
 * that have nothing left, next reads from the current checker, and saveLastBuiltId stores progress
 * for that checker.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.iterator;

import com.obralor.leancare.crm.mydesktop.backendbuild.exception.InitializeCheckersDuringWorkingException;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;
import com.obralor.leancare.crm.mydesktop.backendbuild.triggerchecker.ReminderBuildTriggerChecker;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NewReminderIterator {

    private List<ReminderBuildTriggerChecker> checkers;//规则触发器事迭代器
    private ReminderBuildTriggerChecker currentChecker;//当前在执行的触发器
    private Integer currentCheckerIndex;//当前触发器的下标

    private boolean isWorking = false;

    //检查是否有还有
    public boolean hasNext() {
        // If the current checker has nothing left, the loop tries each later checker in turn; e.g.
        // with three checkers where only the third has units, the cursor moves to 1, then 2, and
        // hasNext returns true.
        if (currentChecker.hasNext()) {
            return true;
        }
        while (true) {
            if (nextChecker()) {
                if (currentChecker.hasNext()) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    //获取下一批需要生成的提醒
    public List<ReminderBuildWorkUnit> next() {
        return currentChecker.next();
    }

    public boolean isWorking() {
        return isWorking;
    }

    //保存当前批次的最新id到持久层
    public void saveLastBuiltId() {
        currentChecker.updateLastBuiltId();
    }

    //初始化触发器迭代器
    public void initializeCheckers() {
        if (isWorking()) {
            throw new InitializeCheckersDuringWorkingException();
        }
        // An empty list initializes nothing, so isWorking stays false and currentChecker stays
        // unset.
        if (checkers.size() > 0) {
            for (ReminderBuildTriggerChecker checker : checkers) {
                checker.initialize();
            }
            currentChecker = checkers.get(0);
            currentCheckerIndex = 0;
            isWorking = true;
        }
    }


    //清空
    public void clearCheckers() {
        this.currentChecker = null;
        this.currentCheckerIndex = null;
        // Resetting the flag lets the next initializeCheckers call run without throwing.
        isWorking = false;
    }

    //迭代下一个触发器
    public boolean nextChecker() {
        // At the last index it returns false and does not move, so the cursor stays on the final
        // checker.
        if (currentCheckerIndex == checkers.size() - 1) {
            return false;
        } else {
            currentCheckerIndex++;
            currentChecker = checkers.get(currentCheckerIndex);
            return true;
        }
    }

    @Autowired
    public void setCheckers(List<ReminderBuildTriggerChecker> checkers) {
        this.checkers = checkers;
    }
}
