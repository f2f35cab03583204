/*
 * Lists the categories of consumption records, each with a message key and a zero-based
 * `getOrdinal`. `isRepair` separates insurance from every other category.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ConsumptionCategory {


	MAINTENANCE("enum.consumption-category.maintenance"),

	REPAIR("enum.consumption-category.repair"),

	GUARANTEE("enum.consumption-category.guarantee"),

	ACCIDENT("enum.consumption-category.accident"),

	GIFTWARE("enum.consumption-category.giftware"),

	UPGRADE("enum.consumption-category.upgrade"),

	EXCHANGE("enum.consumption-category.exchange"),

	FEE("enum.consumption-category.fee"),

	CREATECARD("enum.consumption-category.createcard"),

	BING("enum.consumption-category.bing"),

	ROLLBACK("enum.consumption-category.rollback"),

	PART("enum.consumption-category.part"),

	PATCHCARD("enum.consumption-category.patchcard"),

	RECHARGE("enum.consumption-category.recharge"),

	INSURANCE("enum.consumption-category.insurance"),

	BEAUTY("enum.consumption-category.beauty");


	String key;

	ConsumptionCategory(String key){
		this.key = key;
	}

	public String getKey(){
		return this.key;
	}

	/**
	 * Worked values: `MAINTENANCE` gives 0, `RECHARGE` 13, `INSURANCE` 14 and `BEAUTY` 15.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
	
	/**
	 * Returns false only for `INSURANCE`, so `RECHARGE`, `FEE` and `BEAUTY` also return true. A
	 * newly added constant counts as repair unless this comparison changes.
	 */
	public boolean isRepair(){
		return !this.equals(INSURANCE);
	}

}
