/*
 * Reservation states with key strings; unlike the sibling enums, the number accessor is getOridal,
 * returning RESERVED 0, COMPLETED 1, CANCELED 2.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum ReservationStatus {
	
	RESERVED("enum.reservation-status.reserved"),
	COMPLETED("enum.reservation-status.completed"),
	CANCELED("enum.reservation-status.canceled"),
	;
	
	String key;
	
	private ReservationStatus(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}

	public int getOridal() {
		return this.ordinal();
	}
	
}
