package com.obralor.leancare.crm.entity.enumeration;

/**
 * Kind of a site's select group (a list of options).
 */
public enum SelectGroupType {

	COMMUNICATIONRESULT("enum.select_group_type.communicationresult");

	String key;

	SelectGroupType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
