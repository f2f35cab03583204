package com.obralor.leancare.crm.entity.mydesktop.indexbuilder;

import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.vip.entity.enumeration.TimeUnit;

import java.util.Date;

/**
 * Date arithmetic for the reminder index builders, on a communication type's (time, unit) pairs.
 */
public class IndexBuilderUtils {

	/**
	 * The date moved by time units (negative moves back); a null time counts as 0 and a null unit
	 * leaves the date as it is.
	 */
	public static Date getTargetDate(Date date, Integer time, TimeUnit unit) {
		return DateUtils.getTargetDate(date, time == null ? 0 : time, unit);
	}

}
