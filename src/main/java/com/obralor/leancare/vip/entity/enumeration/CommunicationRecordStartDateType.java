/*
 * Declares an enum with no constants, so `values()` is empty and no instance can exist.
 */
package com.obralor.leancare.vip.entity.enumeration;

public enum CommunicationRecordStartDateType {
    ;
	
}
