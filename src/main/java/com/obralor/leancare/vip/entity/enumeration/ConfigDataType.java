/*
 * Lists the categories of configuration data, such as site, card, credit, message, order, print
 * and consume settings. Each has a message key.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ConfigDataType {

	SITE("enum.config-data-type.site"),

	CARD("enum.config-data-type.card"),

	CREDIT("enum.config-data-type.credit"),

	MESSAGE("enum.config-data-type.message"),

	DMS("enum.config-data-type.dms"),

	ORDER("enum.config-data-type.order"),

	OTHER("enum.config-data-type.other"),

	PRINT("enum.config-data-type.print"),

	CONSUME("enum.config-data-type.consume");

	String key;
	
	ConfigDataType(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}

	/**
	 * The constant is shared, so a key set here changes the label key for every user of that
	 * constant in the JVM.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Zero-based: `SITE` gives 0, `DMS` 4 and `CONSUME` 8.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
	
}
