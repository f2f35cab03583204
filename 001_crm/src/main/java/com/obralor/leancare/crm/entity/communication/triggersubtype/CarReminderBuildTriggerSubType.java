package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.communication.enumeration.RemindBuildTriggerType;
import com.obralor.leancare.crm.entity.customer.Car;

/**
 * Sub type of the new-car trigger, told apart by whether the car has a purchase date.
 */
public class CarReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	/**
	 * True: only cars with a purchase date (sold cars); false: only cars without one; null: every
	 * car.
	 */
	private Boolean purchased;

	@Override
	public RemindBuildTriggerType getMainType() {
		return RemindBuildTriggerType.CAR;
	}

	/**
	 * The purchase date is the purchase information's, else the car's own purchase date.
	 */
	public boolean isThisSubType(Car car) {
		if (purchased == null) {
			return true;
		}
		boolean hasPurchaseDate = (car.getPurchaseInformation() != null && car.getPurchaseInformation().getPurchaseDate() != null)
				|| car.getCarPurchaseDate() != null;
		return purchased.booleanValue() == hasPurchaseDate;
	}

	public void setPurchased(Boolean purchased) {
		this.purchased = purchased;
	}

}
