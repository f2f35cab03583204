/*
 * Lists the conditions under which a card fee applies: none, yearly credit, yearly money, calendar
 * credit or calendar money. Each has a message key.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ConditionType {

	BY_NO_CONDITION("enum.card-fee-condition.by-no-condition"),

	BY_YEAR_CREDIT("enum.card-fee-condition.by-year-credit"),

	BY_YEAR_MONEY("enum.card-fee-condition.by-year-money"),

	BY_CALENDAR_CREDIT("enum.card-fee-condition.by-calendar-credit"),

	BY_CALENDAR_MONEY("enum.card-fee-condition.by-calendar-money");


	String key;

	ConditionType(String key){
		this.key = key;
	}


	public String getKey() {
		return this.key;
	}

	/**
	 * Zero-based: `BY_NO_CONDITION` gives 0, `BY_YEAR_CREDIT` 1 and `BY_CALENDAR_MONEY` 4.
	 */
	public int getOrdial(){
		return this.ordinal();
	}

}
