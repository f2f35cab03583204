/*
 * Counts communication tasks for four StatisType buckets: current, expired, short term and long
 * term. The task list comes in through setTaskList or setCommunicationTasks and must be set before
 * any count runs. Each count walks the whole list and keeps only tasks that have a car and the
 * matching StatisType. It then counts distinct keys built from car, communication type, operator
 * account and task status, so duplicate tasks for one combination count once. The four counts
 * share carCache as scratch space and clear it after every loop.
 */
package com.obralor.leancare.crm.mydesktop.model;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.entity.enumeration.StatisType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicationTaskCounter {
    private List<CommunicationTask> communicationTasks;
    /**
     * Each counter has its own. Each count empties it when its loop ends, so the next count starts
     * from an empty map.
     */
    private Map<String, Object> carCache = new HashMap<String, Object>();

    public Integer getTodayTaskCount() {
        int count = 0;
        for (final CommunicationTask task : getCommunicationTasks()) {
            if (task.getCar() != null && task.getStatisType() == StatisType.CURRENTTASK) {
                // Example: two CURRENTTASK tasks on car 5, type 2, no operator and status ordinal
                // 0 both build key 5_2_-1_0. The first is stored and counted, the second finds the
                // entry and the count stays 1.
                if (carCache.get(cacheKey(task)) == null) {
                    carCache.put(cacheKey(task), task.getCar());
                    count++;
                }
            }
        }
        carCache.clear();
        
        return count;
    }

    public Integer getExpiredTaskCount() {
        int count = 0;
        for (final CommunicationTask task : getCommunicationTasks()) {
            if (task.getCar() != null && task.getStatisType() == StatisType.EXPIREDTASK) {
                if (carCache.get(cacheKey(task)) == null) {
                    carCache.put(cacheKey(task), task.getCar());
                    count++;
                }
            }
        }
        carCache.clear();
        return count;
    }

    public Integer getShortTermTaskCount() {
        int count = 0;
        for (final CommunicationTask task : getCommunicationTasks()) {
            if (task.getCar() != null && task.getStatisType() == StatisType.SHORTTERMTASK) {
                if (carCache.get(cacheKey(task)) == null) {
                    carCache.put(cacheKey(task), task.getCar());
                    count++;
                }
            }
        }
        carCache.clear();
        return count;
    }

    public Integer getLongTermTaskCount() {
        int count = 0;

        for (final CommunicationTask task : getCommunicationTasks()) {
            if (task.getCar() != null && task.getStatisType() == StatisType.LONGTERMTASK) {
                if (carCache.get(cacheKey(task)) == null) {
                    carCache.put(cacheKey(task), task.getCar());
                    count++;
                }
            }
        }
        carCache.clear();
        return count;
    }

    private String cacheKey(final CommunicationTask task) {
        // A task without an operator account puts -1 in the key, so unassigned tasks for one car,
        // type and status collapse into one entry.
        Integer accountId = task.getOperatorAccount() == null ? -1 : task.getOperatorAccount().getId();
        // Callers check the car first, while the communication type and task status must be
        // non-null here.
        return task.getCar().getId() + "_" + task.getCommunicationType().getId() + "_" + accountId + "_"
                + task.getTaskStatus().getOrdinal();
    }

    /**
     * Alias of setCommunicationTasks, and both replace the same list.
     */
    public void setTaskList(List<CommunicationTask> tasks) {
        setCommunicationTasks(tasks);
    }

    public List<CommunicationTask> getCommunicationTasks() {
        return communicationTasks;
    }

    public void setCommunicationTasks(List<CommunicationTask> communicationTasks) {
        this.communicationTasks = communicationTasks;
    }

}
