/*
 * Names the events recorded against a customer or card, each with a key string, and numbers them
 * from one in declaration order.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 用户事件类型。
 */
public enum CustomerEventType {

	CUSTOMER_CREATE("enum.customer-event-type.customer-create"),
	CARD_CREATE("enum.customer-event-type.card-create"),
	CARD_EXCHANGE("enum.customer-event-type.card-exchange"),
	CARD_UPGRADE("enum.customer-event-type.card-upgrade"),
	CARD_DEPOSIT("enum.customer-event-type.card-deposit"),
	CARD_FEE("enum.customer-event-type.card-fee"),
	CARD_NOTIFY("enum.customer-event-type.card-notify"),
	CARD_PATCH("enum.customer-event-type.card-patch"),
	CARD_CANCEL("enum.customer-event-type.card-cancel"),
	CARD_ACTIVE("enum.customer-event-type.card-active"),
	/**
	 * Unlike its card neighbours, this key carries the customer- prefix.
	 */
	CARD_BING("enum.customer-event-type.customer-bing"),
	CARD_CONSUME_UPGRATE("enum.customer-event-type.card-consume-upgrate"),
	CARD_DEMOTE("enum.customer-event-type.card-demote"),
	CARD_DEPOSIT_UPGRADE("enum.customer-event-type.card-deposit-upgrade"),
	CARD_CREDIT_UPGRADE("enum.customer-event-type.card-credit-upgrade"),
	CUSTOMER_DELETE("enum.customer-event-type.customer-delete"),
	CUSTOMER_ACTIVE("enum.customer-event-type.customer-active"),
	/**
	 * From here on the keys separate their last parts with dots rather than hyphens, so lookups
	 * must use these exact strings.
	 */
	CARD_MODIFYPASSWORD("enum.customer-event-type.card.modifypassword"),
	CUSTOMER_INFORMATION("enum.customer-event-type.customer.information"),
	CAR_INFORMATION("enum.customer-event-type.car.information"),
	CUSTOMER_CONSUMPTION("enum.customer-event-type.customer.consumption");

	String key;

	CustomerEventType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Adds one to the ordinal: CUSTOMER_CREATE gives 1, CARD_CREATE 2 and CUSTOMER_CONSUMPTION 21;
	 * inserting a constant before the end shifts every later number.
	 */
	public int getOrdinal() {
		return this.ordinal() + 1;
	}
}
