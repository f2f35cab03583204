package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.customer.Car;

/**
 * Sub type of the new-car trigger: every new car belongs to it.
 */
public class CarReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	public boolean isThisSubType(Car car) {
		return true;
	}

}
