package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;

/**
 * Sub type of the new-work-order trigger, told apart by whether the work order is a first
 * maintenance (SRP001).
 */
public class WipReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	/**
	 * True: only SRP001 work orders; false: only the others; null: every work order.
	 */
	private Boolean srp001;

	@Override
	public RemindBuildTriggerType getMainType() {
		return RemindBuildTriggerType.WIP;
	}

	public boolean isThisSubType(WipReceipt wipReceipt) {
		return srp001 == null || srp001.booleanValue() == wipReceipt.isSrp001();
	}

	public void setSrp001(Boolean srp001) {
		this.srp001 = srp001;
	}

}
