/*
 * Lists the lifecycle statuses of a card, each with a message key. `getOrdinal` returns the
 * zero-based position, from `INITIAL` 0 to `FREEZE` 6.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardStatus {

	/**
	 * 初始化
	 */
	INITIAL("enum.card_satus.initial"),

	/**
	 * 激活
	 */
	ACTIVE("enum.card_satus.active"),

	/**
	 * 冻结(失效)
	 */
	INACTIVE("enum.card_satus.inactive"),

	/**
	 * 挂账
	 */
	STOP("enum.card_satus.stop"),

	/**
	 * 降级挂起卡
	 */
	INVALIDATE("enum.card_satatus.invalidate"),

	/**
	 * 自动注销
	 */
	CANCEL("enum.card_satatus.cancel"),

	/**
	 * `FREEZE` is last, with ordinal 6.
	 */
	FREEZE("enum.card_status.freeze");
	
	
	String key;
	
	CardStatus(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}
	
	public int getOrdinal(){
		return this.ordinal();
	}
	
}
