package com.obralor.leancare.crm.entity.enumeration;

/**
 * Time range a task is counted in: current, expired, short term or long term.
 */
public enum StatisType {

	CURRENTTASK("enum.statis_type.currenttask"),

	EXPIREDTASK("enum.statis_type.expiredtask"),

	SHORTTERMTASK("enum.statis_type.shorttermtask"),

	LONGTERMTASK("enum.statis_type.longtermtask");

	String key;

	StatisType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
