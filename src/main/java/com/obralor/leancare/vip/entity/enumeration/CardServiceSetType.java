/*
 * Lists the states of a service set on a card: normal, used, expired, deleted by the system or a
 * user, or cancelled with the card. It also includes two approval states and `RESERVED` for lines
 * awaiting approval. Each constant has a message key.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardServiceSetType {

	NORMAL("enum.card_service_set_type.normal"),

	USED("enum.card_service_set_type.used"),

	EXPIRED("enum.card_service_set_type.expired"),

	SYSTEM_DELETED("enum.card_service_set_type.system_deleted"),

	USER_DELETED("enum.card_service_set_type.user_deleted"),

	CARD_CANCEL("enum.card_service_set_type.card_cancel"),
	/**
	 * 延时审批，做为审批暂存使用
	 */
	APPROVE_UNSURE("enum.card_service_set_type.approve_unsure"),
	/**
	 * 审批拒绝后恢复
	 */
	APPROVE_DECLINE("enum.card_service_set_type.approve_decline"),

	/**
	 * 用于记录等待审批的单据明细
	 */
	RESERVED("enum.card_sercvice_set_type.reserved");
	
	String key;
	
	CardServiceSetType(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}

	/**
	 * Enum constants are single shared instances, so a new key set here is seen by every user of
	 * that constant for the rest of the JVM's run.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Zero-based: `NORMAL` gives 0 and `RESERVED` gives 8.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
	
}
