package com.obralor.leancare.crm.entity.enumeration;

/**
 * State of an insurance content detail: not yet effective, in force, or ended.
 */
public enum InsuranceContentDetailStatus {

	INACTIVE("enum.insurance_content_detail_status.inactive"),

	VALID("enum.insurance_content_detail_status.valid"),

	END("enum.insurance_content_detail_status.end");

	String key;

	InsuranceContentDetailStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
