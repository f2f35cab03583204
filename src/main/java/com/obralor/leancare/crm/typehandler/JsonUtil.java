package com.obralor.leancare.crm.typehandler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to objects and back with one shared Jackson mapper, for the JSON columns MyBatis
 * reads and writes.
 */
public class JsonUtil {

	/**
	 * Shared by every caller; callers may set its date format. Dates are read and written as
	 * "yyyy-MM-dd HH:mm:ss", the format the stored lists are written in. Properties
	 * the JSON holds but the class lacks are skipped.
	 */
	public static final ObjectMapper objectMapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	/**
	 * The object as JSON text, e.g. "[]" for an empty list and "null" for null.
	 */
	public static String stringify(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Cannot write JSON: " + e.getMessage(), e);
		}
	}

	/**
	 * A JSON array read as listType (e.g. ArrayList of Communication); an empty list for null or
	 * blank text and for the text "null".
	 */
	public static <T> List<T> parseToList(String json, JavaType listType) {
		if (json == null || json.trim().length() == 0) {
			return new ArrayList<T>();
		}
		try {
			List<T> list = objectMapper.readValue(json, listType);
			return list == null ? new ArrayList<T>() : list;
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read JSON: " + e.getMessage(), e);
		}
	}

}
