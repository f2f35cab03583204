package com.obralor.leancare.crm.entity.communication.triggersubtype;

import com.obralor.leancare.crm.entity.enumeration.InsuranceType;
import com.obralor.leancare.crm.entity.insurance.InsuranceContent;

/**
 * Sub type of the new-insurance-content trigger, told apart by the insurance type.
 */
public class InsuranceReminderBuildTriggerSubType extends ReminderBuildTriggerSubType {

	/**
	 * The insurance type the content must have; null matches every content.
	 */
	private InsuranceType insuranceType;

	public boolean isThisSubType(InsuranceContent insuranceContent) {
		return insuranceType == null || insuranceType == insuranceContent.getInsuranceType();
	}

	public void setInsuranceType(InsuranceType insuranceType) {
		this.insuranceType = insuranceType;
	}

}
