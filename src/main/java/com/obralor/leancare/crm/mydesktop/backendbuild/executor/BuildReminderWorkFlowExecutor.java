/*
 * One step of the reminder build workflow, applied to a batch of work units.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.executor;

import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

import java.util.List;

public interface BuildReminderWorkFlowExecutor {
    void execute(List<ReminderBuildWorkUnit> units);
}
