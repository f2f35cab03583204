package com.obralor.leancare.crm.entity.enumeration;

/**
 * Mandatory (compulsory) or commercial car insurance.
 */
public enum InsuranceType {

	MANDATORY("enum.insurance_type.mandatory"),

	COMMERCIAL("enum.insurance_type.commercial");

	String key;

	InsuranceType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * The key, e.g. "enum.insurance_type.mandatory": InsuranceRecordManager tells the types apart
	 * by this text.
	 */
	@Override
	public String toString() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
