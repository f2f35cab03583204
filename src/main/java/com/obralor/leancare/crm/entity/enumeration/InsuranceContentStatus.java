package com.obralor.leancare.crm.entity.enumeration;

/**
 * State of an insurance content: not yet effective, in force, or ended.
 */
public enum InsuranceContentStatus {

	INACTIVE("enum.insurance_content_status.inactive"),

	VALID("enum.insurance_content_status.valid"),

	END("enum.insurance_content_status.end");

	String key;

	InsuranceContentStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
