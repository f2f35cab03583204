/*
 * Giving record kinds, each with a key string; getOrdinal is zero-based, so GIVINGCREATECARD is 0
 * and GIVINGFEE is 7.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum GivingRecordType {

	/**
	 * These keys join words with underscores after the enum prefix, unlike the hyphenated keys in
	 * most sibling enums.
	 */
	GIVINGCREATECARD("enum.giving_record_type_createcard"),
	GIVINGRECHARGE("enum.giving_record_type_recharge"),
	GIVINGBING("enum.giving_record_type_bing"),
	GIVINGVOUCHERSET("enum.giving_record_type_voucherset"),
	GIVINGCREDIT("enum.giving_record_type_credit"),
	GIVINGBOUTIQUE("enum.giving_record_type_boutique"),
	GIVINGUPGRADE("enum.giving_record_type_upgrade"),
	GIVINGFEE("enum.giving_record_type_fee");

	String key;

	GivingRecordType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}
}
