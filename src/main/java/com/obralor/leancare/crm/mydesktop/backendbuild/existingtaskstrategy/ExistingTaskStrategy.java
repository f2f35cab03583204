/*
 * Contract the executor calls once per unit with the prior task it found, or null; a null return
 * means nothing is saved for that unit.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.existingtaskstrategy;

import com.obralor.leancare.crm.entity.communication.CommunicationTask;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

public interface ExistingTaskStrategy {

	/**
	 * 构建提醒,已经存在提醒时的处理
	 */
	CommunicationTask buildCommunicationTask(ReminderBuildWorkUnit unit, CommunicationTask existedOriginalTask);

}
