/*
 * Time units from SECOND to YEAR, each with a key string and a zero-based number, SECOND 0 to YEAR
 * 7.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum TimeUnit {
	
	SECOND("enum.time_unit.second"),
	MINUTE("enum.time_unit.minute"),
	HOUR("enum.time_unit.hour"),
	DAY("enum.time_unit.day"), 
	WEEK("enum.time_unit.week"), 
	MONTH("enum.time_unit.month"),
	QUARTER("enum.time_unit.quarter"),
	YEAR("enum.time_unit.year"),
	;
	
	String key;
	
	TimeUnit(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}

	/**
	 * Changes the key on the shared constant for all callers.
	 */
	public void setKey(String key) { this.key = key; }

	public int getOrdinal() {
		return this.ordinal();
	}
}
