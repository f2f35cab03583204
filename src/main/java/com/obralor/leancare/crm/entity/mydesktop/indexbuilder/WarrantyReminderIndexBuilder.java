/*
 * Supplies the warranty expiry as the event date, so the base builder works out the T, R and W
 * dates from it.
 */
package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Date;

/**
 * WARRANTY: T is the car's warranty expiry date.
 */
public class WarrantyReminderIndexBuilder extends ReminderIndexBuilder {

	@Override
	protected Date getEventDate(Car car, Site site, WipReceipt wipReceipt) {
		// A car with no warranty expiry gives null, and calculateTDate then returns null T, so no
		// reminder is built.
		return car.getWarrantyExpireDate();
	}

	@Override
	protected boolean isIntervalAfterEvent() {
		// Returns false, so T is the expiry day itself at 23:59:59, with no interval added.
		return false;
	}

}
