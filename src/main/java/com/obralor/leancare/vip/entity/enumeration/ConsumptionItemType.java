/*
 * Lists the kinds of items in manually entered consumption: free, paid, gift, purchased or credit.
 * Each has a message key.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 手工输入消费时的项目所属类型
 */
public enum ConsumptionItemType {

	FREE("enum.consumption-item-type.free"),

	PAY("enum.consumption-item-type.pay"),

	GIFT("enum.consumption-item-type.gift"),

	BUY("enum.consumption-item-type.buy"),

	CREDIT("enum.consumption-item-type.credit");


	String key;


	ConsumptionItemType(String key){
		this.key = key;
	}


	public String getKey(){
		return this.key;
	}

	/**
	 * Zero-based: `FREE` gives 0, `PAY` 1 and `CREDIT` 4.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
}
