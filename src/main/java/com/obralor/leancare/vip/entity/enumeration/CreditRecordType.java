/*
 * Names the kinds of credit transaction, each with a key string, and numbers them from one rather
 * than zero.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 积分交易类型。
 * <p/>
 * <ol> <li>积分兑换</li> <li>积分赠送</li> <li>积分加值</li> <li>积分消费</li>
 * <li>积分扣除</li> <li>积分开卡</li> <li>积分兑换旧卡余额</li> <li>积分兑换项目</li> <li>积分到期</li> <li>积分兑换精品</li> </ol>
 */
public enum CreditRecordType {

	CREDIT_EXCHANGE("enum.credit-record-type.credit-exchange"),
	CREDIT_ENCOURAGE("enum.credit-record-type.credit-encourage"),
	CREDIT_RECHARGE("enum.credit-record-type.credit-recharge"),
	CREDIT_CONSUMPTION("enum.credit-record-type.creidt-consumption"),
	CREDIT_DEDUCT("enum.credit-record-type.credit-deduct"),
	CREDIT_CARD("enum.credit-record-type.credit-card"),
	CREDIT_EXCHANGE_OLD_CARD("enum.credit-record-type.credit_exchange_old_card"),
	CREDIT_EXCHANGE_CONSUMPTION_ITEM("enum.credit-record-type.credit_exchange_consumption_item"),
	CREDIT_AUTO_EXPIRED("enum.credit-record-type.credit_auto_expired"),
	CREDIT_EXCHANGE_BOUTIQUE("enum.credit-record-type.credit_exchange_boutique");

	String key;

	CreditRecordType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Adds one to the zero-based ordinal, so CREDIT_EXCHANGE gives 1 and CREDIT_EXCHANGE_BOUTIQUE
	 * gives 10, matching the numbered list above; inserting or reordering constants changes these
	 * values.
	 */
	public int getOrdinal() {
		return this.ordinal()+1;
	}

}
