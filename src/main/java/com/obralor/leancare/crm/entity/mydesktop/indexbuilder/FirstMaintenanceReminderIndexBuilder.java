package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Date;

/**
 * FIRSTMAINTENANCE: T is the type's next remind interval after the car's purchase date.
 */
public class FirstMaintenanceReminderIndexBuilder extends ReminderIndexBuilder {

	@Override
	protected Date getEventDate(Car car, Site site, WipReceipt wipReceipt) {
		return getPurchaseDate(car);
	}

	@Override
	protected boolean isIntervalAfterEvent() {
		return true;
	}

}
