/*
 * Lists the states of a voucher set on a card, each with a message key. It starts with `OTHER` and
 * places `RESERVED` right after `NORMAL`, so same-named constants have different ordinals in the
 * service set states. For example, `NORMAL` is 1 here but 0 there, and `USED` is 3 here but 1
 * there.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardVoucherSetType {

	OTHER("enum.card_voucher_set_type.other"),
	NORMAL("enum.card_voucher_set_type.normal"),

	RESERVED("enum.card_voucher_set_type.reserved"),

	USED("enum.card_voucher_set_type.used"),

	EXPIRED("enum.card_voucher_set_type.expired"),

	SYSTEM_DELETED("enum.card_voucher_set_type.system_deleted"),

	USER_DELETED("enum.card_voucher_set_type.user_deleted"),

	CARD_CANCEL("enum.card_voucher_set_type.card_cancel"),
	/**
	 * 延时审批，做为审批暂存使用
	 */
	APPROVE_UNSURE("enum.card_voucher_set_type.approve_unsure"),
	/**
	 * 审批拒绝后恢复
	 */
	APPROVE_DECLINE("enum.card_voucher_set_type.approve_decline");
	String key;
	
	CardVoucherSetType(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}

	/**
	 * Replaces the key on the shared constant, so every user of that constant in the JVM sees the
	 * change.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Zero-based: `OTHER` gives 0 and `APPROVE_DECLINE` gives 9.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
}
