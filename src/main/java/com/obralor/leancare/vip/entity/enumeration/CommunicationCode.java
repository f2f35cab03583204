/*
 * Lists the reasons for contacting a customer, each with a message key. `getReminderIndexBuilder`
 * selects the object that builds reminder dates for a code. The five builders live in a nested
 * holder class that the JVM initializes once, on the first call that reads it. After that, every
 * constant that maps to the same builder returns the same instance.
 */
package com.obralor.leancare.vip.entity.enumeration;

import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.FirstMaintenanceReminderIndexBuilder;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.InsuranceReminderIndexBuilder;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.NoTargetReminderIndexBuilder;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.ReminderIndexBuilder;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.WarrantyReminderIndexBuilder;
import com.obralor.leancare.crm.entity.mydesktop.indexbuilder.WipReceiptReminderIndexBuilder;

public enum CommunicationCode {

	OTHER("enum.communication-code.other"),

	WARRANTY("enum.communication-code.warranty"),

	INSURANCE("enum.communication-code.insurance"),

	MAINTENANCE("enum.communication-code.maintenance"),

	WIPRECEIPT("enum.communication-code.wipreceipt"),

	POTENTIALCUSTOMER("enum.communication-code.potentailcustomer"),

	CHANGEINSURANCE("enum.communication-code.changeinsurance"),

	FIRSTMAINTENANCE("enum.communication-code.firstmaintenance"),

	NOTRETURN("enum.communication-code.notreturn");


	String key;

	CommunicationCode(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Zero-based: `OTHER` gives 0 and `NOTRETURN` gives 8.
	 */
	public int getOrdinal() {
		return this.ordinal();
	}

	/**
	 * The builder of this code's reminder dates: warranty expiry, insurance expiry (INSURANCE and
	 * CHANGEINSURANCE), purchase date (FIRSTMAINTENANCE), last work order (MAINTENANCE,
	 * WIPRECEIPT, NOTRETURN); OTHER and POTENTIALCUSTOMER have no date. The builders hold no
	 * state and are shared.
	 */
	public ReminderIndexBuilder getReminderIndexBuilder() {
		// Switching on `this` lets several codes share one builder; for example, `INSURANCE` and
		// `CHANGEINSURANCE` return the same object. Any constant not listed, including one added
		// later, falls to the default and receives the no-target builder.
		switch (this) {
			case WARRANTY:
				return ReminderIndexBuilders.WARRANTY;
			case INSURANCE:
			case CHANGEINSURANCE:
				return ReminderIndexBuilders.INSURANCE;
			case FIRSTMAINTENANCE:
				return ReminderIndexBuilders.FIRST_MAINTENANCE;
			case MAINTENANCE:
			case WIPRECEIPT:
			case NOTRETURN:
				return ReminderIndexBuilders.WIP_RECEIPT;
			default:
				return ReminderIndexBuilders.NO_TARGET;
		}
	}

	/**
	 * One instance of each builder, made on first use.
	 */
	private static class ReminderIndexBuilders {
		/**
		 * All five builders are created together when the holder class is first initialized. The
		 * JVM runs class initialization once, so concurrent first calls still see one instance of
		 * each.
		 */
		static final ReminderIndexBuilder WARRANTY = new WarrantyReminderIndexBuilder();
		static final ReminderIndexBuilder INSURANCE = new InsuranceReminderIndexBuilder();
		static final ReminderIndexBuilder FIRST_MAINTENANCE = new FirstMaintenanceReminderIndexBuilder();
		static final ReminderIndexBuilder WIP_RECEIPT = new WipReceiptReminderIndexBuilder();
		static final ReminderIndexBuilder NO_TARGET = new NoTargetReminderIndexBuilder();
	}

}
