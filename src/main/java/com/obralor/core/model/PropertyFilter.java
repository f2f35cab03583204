package com.obralor.core.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A search condition on one entity property, named as MATCHTYPE + TYPE + "_" + property path,
 * e.g. "EQI_operatorAccount.id" (equals, Integer) or "GED_createdDate" (at least, Date).
 * Type codes: S String, I Integer, L Long, N Double, D Date (yyyy-MM-dd), B Boolean.
 */
public class PropertyFilter {

	public enum MatchType {
		EQ, LIKE, LT, GT, LE, GE
	}

	private final MatchType matchType;

	private final String propertyName;

	private final Object propertyValue;

	public PropertyFilter(String filterName, Object value) {
		int split = filterName.indexOf('_');
		if (split < 2) {
			throw new IllegalArgumentException("filter name " + filterName + " is not MATCHTYPE+TYPE_property");
		}
		String prefix = filterName.substring(0, split);
		this.matchType = MatchType.valueOf(prefix.substring(0, prefix.length() - 1));
		this.propertyName = filterName.substring(split + 1);
		this.propertyValue = convert(prefix.charAt(prefix.length() - 1), value);
	}

	private static Object convert(char type, Object value) {
		if (value == null || !(value instanceof String)) {
			return value;
		}
		String text = (String) value;
		switch (type) {
		case 'I':
			return Integer.valueOf(text);
		case 'L':
			return Long.valueOf(text);
		case 'N':
			return Double.valueOf(text);
		case 'B':
			return Boolean.valueOf(text);
		case 'D':
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(text);
			} catch (ParseException e) {
				throw new IllegalArgumentException("not a yyyy-MM-dd date: " + text, e);
			}
		default:
			return text;
		}
	}

	public MatchType getMatchType() {
		return matchType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getPropertyValue() {
		return propertyValue;
	}
}
