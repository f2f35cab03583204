/*
 * Two service record kinds with key strings; getOrdinal gives BIND 0 and CONSUMPTION 1.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CustomerServiceRecordType {
	
	BIND("customer.service.record.bind"),
	CONSUMPTION("customer.service.record.consumption");

	String key;

	CustomerServiceRecordType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}
}
