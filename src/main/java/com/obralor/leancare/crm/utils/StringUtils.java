package com.obralor.leancare.crm.utils;

/**
 * String helpers of the CRM.
 */
public class StringUtils {

	/**
	 * True when the text has at least one character that is not white space; null gives false.
	 */
	public static boolean isNotBlank(String text) {
		return org.apache.commons.lang3.StringUtils.isNotBlank(text);
	}

}
