/*
 * JSON conversion through one shared Gson.
 */
package com.example.youzhuapp.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonHelp {

	private static final Gson gson = new Gson();

	/** 空串或格式错误的 JSON 返回 null */
	public static <T> T json2Bean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
