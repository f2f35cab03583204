package com.obralor.leancare.crm.utils;

import com.obralor.leancare.vip.entity.enumeration.TimeUnit;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers shared by the CRM and the VIP entities. Every method that takes a date gives null
 * (or false) for a null date instead of throwing.
 */
public class DateUtils {

	/**
	 * Patterns getDateByString tries, in this order.
	 */
	private static final String[] PARSE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/**
	 * The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss".
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" (or "yyyy/MM/dd") text; null when the text is
	 * blank or matches none of them.
	 */
	public static Date getDateByString(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		String value = text.trim();
		for (String pattern : PARSE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(value, position);
			// Only a pattern that reads the whole text counts.
			if (date != null && position.getIndex() == value.length()) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Four-digit year, e.g. "2017".
	 */
	public static String getYear(Date date) {
		return format(date, "yyyy");
	}

	/**
	 * Two-digit month counted from 1, e.g. "01" for January.
	 */
	public static String getMonth(Date date) {
		return format(date, "MM");
	}

	/**
	 * Two-digit day of the month, e.g. "09".
	 */
	public static String getDay(Date date) {
		return format(date, "dd");
	}

	public static Date addSeconds(Date date, int seconds) {
		return add(date, Calendar.SECOND, seconds);
	}

	public static Date addDay(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	public static Date addWeek(Date date, int weeks) {
		return add(date, Calendar.WEEK_OF_YEAR, weeks);
	}

	/**
	 * Calendar months: Jan 31 plus one month is the last day of February.
	 */
	public static Date addMonth(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date addYear(Date date, int years) {
		return add(date, Calendar.YEAR, years);
	}

	private static Date add(Date date, int field, int amount) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/**
	 * The date moved by amount units (negative moves back), e.g. (d, 60, DAY) is 60 days after d
	 * and QUARTER counts three months. A null unit leaves the date as it is.
	 */
	public static Date getTargetDate(Date date, int amount, TimeUnit unit) {
		if (date == null || unit == null) {
			return date;
		}
		switch (unit) {
			case SECOND:
				return add(date, Calendar.SECOND, amount);
			case MINUTE:
				return add(date, Calendar.MINUTE, amount);
			case HOUR:
				return add(date, Calendar.HOUR_OF_DAY, amount);
			case DAY:
				return add(date, Calendar.DAY_OF_MONTH, amount);
			case WEEK:
				return add(date, Calendar.WEEK_OF_YEAR, amount);
			case MONTH:
				return add(date, Calendar.MONTH, amount);
			case QUARTER:
				return add(date, Calendar.MONTH, amount * 3);
			case YEAR:
				return add(date, Calendar.YEAR, amount);
			default:
				return date;
		}
	}

	/**
	 * As getTargetDate with a TimeUnit, the unit given as its ordinal (SECOND 0 ... YEAR 7), as
	 * the *Unit columns of communication_type hold it.
	 */
	public static Date getTargetDate(Date date, int amount, Integer unitOrdinal) {
		if (unitOrdinal == null) {
			return date;
		}
		return getTargetDate(date, amount, TimeUnit.values()[unitOrdinal]);
	}

	/**
	 * 23:59:59 of the date's day.
	 */
	public static Date endDayDate(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 00:00:00 of the date's day.
	 */
	private static Date startDayDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Today at 00:00:00.
	 */
	public static Date getTodayFirstDay() {
		return startDayDate(new Date());
	}

	/**
	 * Today at 23:59:59.
	 */
	public static Date getTodayLastDay() {
		return endDayDate(new Date());
	}

	/**
	 * Whole months from the earlier date to the later one, e.g. 2017-01-15 to 2017-03-14 is 1 and
	 * to 2017-03-15 is 2; negative when the first date is the earlier one; null when either is
	 * null.
	 */
	public static Integer subTwoDateMonth(Date laterDate, Date earlierDate) {
		if (laterDate == null || earlierDate == null) {
			return null;
		}
		Calendar later = Calendar.getInstance();
		later.setTime(laterDate);
		Calendar earlier = Calendar.getInstance();
		earlier.setTime(earlierDate);
		int months = (later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR)) * 12
				+ later.get(Calendar.MONTH) - earlier.get(Calendar.MONTH);
		if (months > 0 && addMonth(earlierDate, months).after(laterDate)) {
			months--;
		} else if (months < 0 && addMonth(earlierDate, months).before(laterDate)) {
			months++;
		}
		return months;
	}

	/**
	 * Birth date in a Chinese ID card number: yyyyMMdd at 6..14 of an 18-digit number, yyMMdd
	 * (19yy) at 6..12 of a 15-digit one. Null when the number has another length or no valid date
	 * there.
	 */
	public static Date getDateByIdCardNumber(String idCardNumber) {
		if (idCardNumber == null) {
			return null;
		}
		String number = idCardNumber.trim();
		String birthday;
		if (number.length() == 18) {
			birthday = number.substring(6, 14);
		} else if (number.length() == 15) {
			birthday = "19" + number.substring(6, 12);
		} else {
			return null;
		}
		for (int i = 0; i < birthday.length(); i++) {
			if (!Character.isDigit(birthday.charAt(i))) {
				return null;
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return format.parse(birthday);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * True when both dates fall on the same calendar day; false when either is null.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
	}

}
