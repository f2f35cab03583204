package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Date;

/**
 * OTHER and POTENTIALCUSTOMER: no car date to remind of, so T is null and no task is built
 * automatically (such tasks are imported or entered by hand).
 */
public class NoTargetReminderIndexBuilder extends ReminderIndexBuilder {

	@Override
	protected Date getEventDate(Car car, Site site, WipReceipt wipReceipt) {
		return null;
	}

	@Override
	protected boolean isIntervalAfterEvent() {
		return false;
	}

}
