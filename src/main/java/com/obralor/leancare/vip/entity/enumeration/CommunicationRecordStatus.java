/*
 * Lists the statuses of a communication record, each with a message key.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CommunicationRecordStatus {

	PLAN("enum.communication-record-status.plan"),

	POSTPONE("enum.communication-record-status.postpone"),

	COMPLETE("enum.communication-record-status.complete"),

	EXPIRED("enum.communication-record-status.expired"),

	CANCLE("enum.communication-record-status.cancle");


	String key;

	CommunicationRecordStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Returns a one-based number, unlike the zero-based `getOrdinal` methods of the other enums
	 * here. `PLAN` gives 1, `POSTPONE` 2, `COMPLETE` 3, `EXPIRED` 4 and `CANCLE` 5. It is always
	 * one more than `ordinal()`.
	 */
	public int getOrdinal() {
		return this.ordinal() + 1;
	}

}
