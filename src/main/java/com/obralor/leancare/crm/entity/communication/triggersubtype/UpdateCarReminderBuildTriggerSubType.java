package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.customer.Car;
import com.obralor.leancare.crm.entity.customer.CarUpdateStatus;
import com.obralor.leancare.crm.entity.enumeration.CarUpdateType;

/**
 * Sub type of the car-updated trigger, told apart by what changed on the car.
 */
public class UpdateCarReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	/**
	 * The update the car must still have pending (dirty); null matches any pending update.
	 */
	private CarUpdateType carUpdateType;

	public boolean isThisSubType(Car car) {
		if (car.getCarUpdateStatuses() == null) {
			return false;
		}
		for (CarUpdateStatus status : car.getCarUpdateStatuses()) {
			if (status.isDirty() && (carUpdateType == null || carUpdateType == status.getCarUpdateType())) {
				return true;
			}
		}
		return false;
	}

	public void setCarUpdateType(CarUpdateType carUpdateType) {
		this.carUpdateType = carUpdateType;
	}

}
