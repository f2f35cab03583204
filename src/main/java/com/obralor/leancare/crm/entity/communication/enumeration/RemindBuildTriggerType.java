package com.obralor.leancare.crm.entity.communication.enumeration;

/**
 * What makes reminders be built: a new work order, a new car, a car whose data changed, or a new
 * insurance content. Each has its own trigger sub types.
 */
public enum RemindBuildTriggerType {

	WIP("enum.remind_build_trigger_type.wip"),

	CAR("enum.remind_build_trigger_type.car"),

	UPDATECAR("enum.remind_build_trigger_type.updatecar"),

	INSURANCE("enum.remind_build_trigger_type.insurance");

	String key;

	RemindBuildTriggerType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
