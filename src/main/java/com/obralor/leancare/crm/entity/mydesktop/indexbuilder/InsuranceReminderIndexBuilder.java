package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.entity.basic.Site;
import com.obralor.leancare.crm.entity.communication.WipReceipt;
import com.obralor.leancare.crm.entity.customer.Car;

import java.util.Date;

/**
 * INSURANCE and CHANGEINSURANCE: T is the car's insurance expiry (assurance date), or its purchase
 * date when none is known, as the car-to-communicate list counts it.
 */
public class InsuranceReminderIndexBuilder extends ReminderIndexBuilder {

	@Override
	protected Date getEventDate(Car car, Site site, WipReceipt wipReceipt) {
		if (car.getAssuranceDate() != null) {
			return car.getAssuranceDate();
		}
		return getPurchaseDate(car);
	}

	@Override
	protected boolean isIntervalAfterEvent() {
		return false;
	}

}
