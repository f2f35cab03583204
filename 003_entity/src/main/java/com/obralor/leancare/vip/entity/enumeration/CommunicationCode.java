package com.obralor.leancare.vip.entity.enumeration;

/**
 * getOrdinal is zero-based, from OTHER 0 to NOTRETURN 8, unlike CommunicationRecordStatus, which
 * starts at 1.
 */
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

	public int getOrdinal() {
		return this.ordinal();
	}

}
