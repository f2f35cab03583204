/*
 * Lists the kinds of card events, each with a message key for its label. `getOrdinal` exposes the
 * zero-based declaration position, so inserting or reordering constants changes the numbers they
 * return.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardEventType {
	
	/**
	 * 建/补卡
	 */
	CARD_OPERATION("enum.card_event_type.card_operation"),

	/**
	 * CARD_RECHARGE,
	 */
	CARD_RECHARGE("enum.card_event_type.card_recharge"),

	/**
	 * CARD-CONSUMPTION
	 */
	CARD_CONSUMPTION("enum.card_event_type.card_consumption"),

	/**
	 * 信用卡消费
	 */
	CARD_CREDIT("enum.card_event_type.card_credit"),

	/**
	 * 精品消费
	 */
	CARD_BOUTIQUE("enum.card_event_type.card_boutique"),

	/**
	 * 审批单据
	 */
	CARD_APPROVE("enum.card_event_type.card_approve");

	
	String key;
	
	CardEventType(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}
	
	/**
	 * For example, `CARD_OPERATION` gives 0, `CARD_RECHARGE` gives 1 and `CARD_APPROVE` gives 5.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
}
