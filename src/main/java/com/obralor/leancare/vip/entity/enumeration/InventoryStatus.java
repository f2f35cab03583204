/*
 * Inventory statuses, each with a key string and a zero-based number from getOrdinal, UNSOLD 0
 * through WANGONG 5.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum  InventoryStatus {
	UNSOLD("enum.inventory_status.unsold"),// 未开单
	WEILING("enum.inventory_status.weiling"),// 未领料
	YILING("enum.inventory_status.yiling"),// 已领料
	DAISHIGONG("enum.inventory_status.daishigong"),// 待施工
	SHIGONGZHONG("enum.inventory_status.shigongzhong"),// 施工中
	/**
	 * The constant name ends in WANGONG while its key ends in wancheng.
	 */
	WANGONG("enum.inventory_status.wancheng");// 已完工

	String key;

	InventoryStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}
}
