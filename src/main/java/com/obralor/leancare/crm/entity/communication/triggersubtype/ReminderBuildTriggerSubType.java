package com.obralor.leancare.crm.entity.communication.triggersubtype;

/**
 * A sub type of a reminder build trigger, declared as a Spring bean with its id and name. Reminder
 * build rules are keyed by the sub type id, and each main type's subclass decides which source
 * records belong to the sub type.
 */
public abstract class ReminderBuildTriggerSubType {

	/**
	 * Unique over the sub types of all main types.
	 */
	private int subTypeId;

	private String name;

	public int getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
