package com.obralor.leancare.crm.entity.enumeration;

/**
 * Whether a car counts as effective (in service) at a site; stored as an ordinal, EFFECTIVE is 1.
 */
public enum CarEffectiveStatus {

	INEFFECTIVE("enum.car_effective_status.ineffective"),

	EFFECTIVE("enum.car_effective_status.effective");

	String key;

	CarEffectiveStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
