/*
 * Two work order kinds with key strings; getOrdinal gives PREBILLED 0 and BILLED 1, so swapping
 * them swaps their numbers.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * <p>预估单:PREBILLED</p>
 * <p>生成单:BILLED</p>
 */
public enum WorkOrderType {
	
	PREBILLED("enum.work-order-type.prebilled"),
	BILLED("enum.work-order-type.billed");
	
	String key;

	WorkOrderType(String key) {
		this.key = key;
	}

	public int getOrdinal() {
		return this.ordinal();
	}

	public String getKey() {
		return key;
	}
	

}
