/*
 * Contract for finding, from a reminder build work unit, its most recent original communication
 * task that is not yet completed.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.lasttasksearcher;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

public interface LastTaskSearcher {

    //获取最近一次未被更新的原始提醒
    CommunicationTask getLastOriginalTask(ReminderBuildWorkUnit workUnit);
}
