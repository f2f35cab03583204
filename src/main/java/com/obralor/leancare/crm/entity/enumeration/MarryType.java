package com.obralor.leancare.crm.entity.enumeration;

/**
 * Marital status of a contact person.
 */
public enum MarryType {

	NOTSURE("enum.marry_type.notsure");

	String key;

	MarryType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
