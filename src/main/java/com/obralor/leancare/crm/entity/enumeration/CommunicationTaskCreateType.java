package com.obralor.leancare.crm.entity.enumeration;

/**
 * How a communication task came about: built automatically, as a follow-up, or imported.
 */
public enum CommunicationTaskCreateType {

	AUTO("enum.communication_task_create_type.auto"),

	CONTINUE("enum.communication_task_create_type.continue"),

	RECRUITMENT("enum.communication_task_create_type.recruitment");

	String key;

	CommunicationTaskCreateType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
