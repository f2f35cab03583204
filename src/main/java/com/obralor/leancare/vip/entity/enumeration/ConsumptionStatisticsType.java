/*
 * Lists the categories used in consumption statistics. They cover normal, card and coupon
 * consumption, recharges and patch recharges, rollbacks, card creation by recharge, price or no
 * condition, fees, binding, patching, exchange, upgrades, coupon creation and binding, gift
 * recharge, and converting a card balance to cash. The keys do not share one prefix, so each must
 * be looked up by its exact string.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ConsumptionStatisticsType {

	NORMALCONSUMPTION("enum.normal.consumption"),

	CARDCONSUMPTION("enum.card.consumpion"),

	COUPONCONSUMPTION("enum.coupon.consumption"),

	CARDRECHARGE(      "enum.card.recharge"  ),

	COUPONRECHARGE(    "enum.coupon.recharge"),

	PATCHRECHARGE(     "enum.card-patch.recharge"),

	ROLLBACKCONSUMPTION("enum.consumption.rollback"),

	ROLLBACKRECHARGE("enum.recharge.rollback"),

	CARDCREATEBYRECHARGE("enum.card.create.recharge"),

	CARDCREATEBYPRICE("enum.card.create.price"),

	CARDFEE("enum.card.fee"),

	CARDBING("enum.card.bing"),

	CARDPATCH("enum.card.patch"),

	CARDEXCHANGE("enum.card.exechange"),

	CARDRECHATGEEXCHANGE("enum.card.recharge.exechange"),

	CARDUPGRADE("enum.card.upgrade"),

	COUPONCREATE("enum.coupon.create"),

	COUPONBING("enum.coupon.bing"),

	CARDCREATEBYFREE("enum.card.create.nocondition"),

	CARDRECHATGEBYGIFT("enum.card.rechargebygift"),

	//卡型余额转现金
	CARDRETURNMONEY("enum.card.returnmoney");


	String key;

	ConsumptionStatisticsType(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Zero-based across 21 constants: `NORMALCONSUMPTION` gives 0, `CARDFEE` 10 and
	 * `CARDRETURNMONEY` 20.
	 */
	public int getOrdinal() {
		return this.ordinal();
	}



}
