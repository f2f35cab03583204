/*
 * Lists the operations recorded against a card. They cover creation, activation, level changes,
 * exchange, fees, binding, password and record updates, cancellation, voucher restoration,
 * refunds, deleting sets or excess deductions, boutique records, creating sub-cards and moving a
 * card to a customer. Each constant has a message key. `getOrdinal` returns the zero-based
 * declaration position across 22 constants.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CardOperationType {
	
	/**
	 * 建卡
	 */
	CARD_CREATE("enum.card_operation_type.card_create"),

	/**
	 * 补老卡
	 */
	CARD_CREATE_OLD("enum.card_operation_type.card_create_old"),

	/**
	 * 转销改规
	 */
	CARD_NOTIFY("enum.card_operation_type.card_notify"),

	/**
	 * 激活
	 */
	CARD_ACTIVATE("enum.card_operation_type.card_activate"),

	/**
	 * 升降级
	 */
	CARD_PATH("enum.card_operation_type.card_path"),

	/**
	 * 升级
	 */
	CARD_UPGRADE("enum.card_operation_type.card_upgrade"),

	/**
	 * 降级
	 */
	CARD_DEMOTE("enum.card_operation_type.card_demote"),
	
	/**
	 * CARD_EXCHANGE:换卡操作
	 */
	CARD_EXCHANGE("enum.card_operation_type.card_exchange"),
	
	/**
	 * CARD_FEE：车主卡费
	 */
	CARD_FEE("enum.card_operation_type.card_fee"),
	
	/**
	 * CARD_BING： 绑定车主
	 */
	CARD_BING("enum.card_operation_type.card_bing"),

	/**
	 * 修改密码
	 */
	CARD_MODIFY_PASSWORD("enum.card_operation_type.card_modify_passwork"),

	/**
	 * 修改档案
	 */
	CARD_UPDATE_INFOMATION("enum.card_operation_type.card_update_infomation"),

	/**
	 * 自动注销
	 */
	CARD_AUTO_INVALIDATE("enum.card_operation_type.card_auto_invalidate"),

	/**
	 * 注销
	 */
	CARD_CANCLE("enum.card_operation_type.card_cancle"),

	/**
	 * 补回优惠券
	 */
	CARD_VOUCHER("enum.card_operation_type.card_voucher"),

	/**
	 * 退款
	 */
	CARD_REFUND("enum.card_operation_type.card_refund"),

	/**
	 * 删除服务套餐
	 */
	CARD_DELETE_CARDSERVICESET("enum.card_operation_type.card_delete_cardserviceset"),

	/**
	 * 删除优惠券套餐
	 */
	CARD_DELETE_CARDVARCHARSET("enum.card_operation_type.card_delete_cardvarcharset"),

	/**
	 * 删除扣除超额费用
	 */
	CARD_DELETE_OVER_DEDUCT("enum.card_operation_type.card_delete_over_deduct"),

	/**
	 * boutique记录
	 */
	CARD_BOUTIQUE_RECORD("enum.card_operation_type.card_boutique_record"),

	/**
	 * 生成子卡
	 */
	CARD_CREATE_SUB_CARD("enum.card_operation_type.card_create_sub_card"),
	
	/**
	 * This is the last constant, with ordinal 21, so new operations added after it leave the
	 * existing numbers unchanged.
	 */
	CARD_MOVE_TO_CUSTOMER("enum.card_operation_type.card_move_to_customer");

	
	String key;
	
	CardOperationType(String key){
		this.key = key;
	}
	
	/**
	 * Returns the key given at construction. Renaming a constant does not change its key, which
	 * must match the message resource entry exactly.
	 */
	public String getKey(){
		return this.key;
	}
	
	/**
	 * Worked values: `CARD_CREATE` gives 0, `CARD_UPGRADE` gives 5 and `CARD_REFUND` gives 15.
	 */
	public int getOrdinal(){
		return this.ordinal();
	}
	
}
