/*
 * Lists how a card fee is charged: by price, by deducting credit, or for free. Each has a message
 * key.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardFeeRuleType {

	BY_PRICE("enum.card-fee-rule.by-price"),

	BY_DEDUCT_CREDIT("enum.card-fee-rule.by-deduct-credit"),

	BY_FREE("enum.card-fee-rule.by-free");


	String key;

	CardFeeRuleType(String key){
		this.key = key;
	}


	public String getKey() {
		return this.key;
	}

	/**
	 * Returns the zero-based position: `BY_PRICE` 0, `BY_DEDUCT_CREDIT` 1, `BY_FREE` 2.
	 */
	public int getOrdial(){
		return this.ordinal();
	}

}
