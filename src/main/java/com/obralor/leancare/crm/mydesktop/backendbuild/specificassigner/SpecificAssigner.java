/*
 * Picks one account to receive a reminder work unit, or returns null when none fits.
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.specificassigner;

import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.mydesktop.backendbuild.model.ReminderBuildWorkUnit;

public interface SpecificAssigner {
	public Account getAssignToAccountSpecificly(ReminderBuildWorkUnit reminderBuildWorkUnit);
}
