package com.obralor.leancare.vip.entity.enumeration;

/**
 * Gender of a contact person, stored as its ordinal (MALE 0, FEMALE 1).
 */
public enum Gender {

	MALE("enum.gender.male"),

	FEMALE("enum.gender.female");


	String key;

	Gender(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
