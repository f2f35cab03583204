package com.obralor.leancare.crm.entity.enumeration;

/**
 * Whether a communication type reminds once or again in every cycle.
 */
public enum CommunicationIntervalType {

	ONCE("enum.communication_interval_type.once"),

	CYCLE("enum.communication_interval_type.cycle");

	String key;

	CommunicationIntervalType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
