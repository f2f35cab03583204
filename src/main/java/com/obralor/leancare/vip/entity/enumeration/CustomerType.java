package com.obralor.leancare.vip.entity.enumeration;

/**
 * Whether a customer or contact is a private person or a company.
 */
public enum CustomerType {

	PERSONAL("enum.customer-type.personal"),

	CORPORATION("enum.customer-type.corporation");


	String key;

	CustomerType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
