/*
 * Lists the vehicle statuses, each carrying an explicit integer from 0 to 4 that matches its
 * declaration position.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CarStatus {

	INITIAL(0),

	ACTIVE(1),

	INACTIVE(2),
	/**
	 * 过户注销
	 */
	CANCEL(3),
	/**
	 * 上牌注销
	 */
	INVALIDATE(4);

	int value;

	CarStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
