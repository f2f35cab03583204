package com.obralor.leancare.crm.entity.enumeration;

/**
 * What changed on a car that makes its reminders need rebuilding.
 */
public enum CarUpdateType {

	INSURANCE("enum.car_update_type.insurance");

	String key;

	CarUpdateType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
