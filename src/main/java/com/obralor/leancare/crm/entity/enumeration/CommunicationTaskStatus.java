/*
 * Lists the four states a communication task can be in, each with a dotted text key; getOrdinal
 * returns the declaration position, so reordering the constants changes those numbers.
 */
package com.obralor.leancare.crm.entity.enumeration;

/**
 * State of a communication task.
 */
public enum CommunicationTaskStatus {

	UNCOMMUNICATE("enum.communication_task_status.uncommunicate"),

	EXPIRED("enum.communication_task_status.expired"),

	COMMUNICATED("enum.communication_task_status.communicated"),

	CANCLE("enum.communication_task_status.cancle");

	String key;

	CommunicationTaskStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

}
