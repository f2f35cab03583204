package com.obralor.leancare.crm.entity.enumeration;

/**
 * Kind of an insurance record: new policy, added cover, reduced cover or cancellation.
 */
public enum InsuranceRecordType {

	NEWINS("enum.insurance_record_type.newins"),

	ADDINS("enum.insurance_record_type.addins"),

	SUBINS("enum.insurance_record_type.subins"),

	CANCELINS("enum.insurance_record_type.cancelins");

	String key;

	InsuranceRecordType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
