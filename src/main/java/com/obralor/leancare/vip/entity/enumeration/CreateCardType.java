/*
 * Lists the ways a card can be opened, each with a key string and a zero-based position from
 * getOrdinal.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CreateCardType {
     CARDCREATEBYFREE("enum.create-card-type.free"),//免费开卡，只存在于续费升级，降级时
     CARDCREATEBYPRESENTED("enum.create-card-type.presented"),//赠送开卡
     CARDCREATEBYPRICE("enum.create-card-type.price"),//按应收金额开卡
     CARDCREATEBYRECHARGE("enum.create-card-type.recharge"),//按充值金额开卡
    	 CARDCREATEBYUPGRADE("enum.create-card-type.upgrade"),//续费升级
    	 CARDCREATEBYPATCH("enum.create-card-type.patch"),//补卡
    	 CARDCREATEBYREPEATOLD("enum.create-card-type.repeatold"),//老开卡
     CARDCREATESUBCARD("enum.create-card-type.subcard");//子卡开卡

	String key;

	CreateCardType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Constants are shared instances, so a new key set here is seen by every caller.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * CARDCREATEBYFREE gives 0 and CARDCREATESUBCARD gives 7; reordering constants shifts these.
	 */
	public int getOrdinal() {
		return this.ordinal();
	}
}
