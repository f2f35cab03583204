package com.obralor.leancare.crm.entity.enumeration;

/**
 * Level of a role; an EMPLOYEE sees only his own work.
 */
public enum RoleLevel {

	EMPLOYEE("enum.role_level.employee");

	String key;

	RoleLevel(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
