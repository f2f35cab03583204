package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.communication.WipReceipt;

/**
 * Sub type of the new-work-order trigger: every new work order belongs to it.
 */
public class WipReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	public boolean isThisSubType(WipReceipt wipReceipt) {
		return true;
	}

}
