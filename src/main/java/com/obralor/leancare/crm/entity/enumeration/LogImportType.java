/*
 * Names the two kinds of logged import, each paired with a dotted text key that getKey returns.
 */
package com.obralor.leancare.crm.entity.enumeration;

/**
 * What a logged file import loaded.
 */
public enum LogImportType {

	IMPORTCOMMUNICATIONTASK("enum.log_import_type.importcommunicationtask"),

	IMPORTCARASSURANCEINFO("enum.log_import_type.importcarassuranceinfo");

	String key;

	LogImportType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

}
