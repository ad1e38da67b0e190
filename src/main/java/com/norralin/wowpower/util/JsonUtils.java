/*
 * Reads typed values from an org.json JSONObject without throwing. Each getter checks has(key)
 * first and swallows JSONException, returning a fallback instead. Objects and arrays fall back to
 * null, strings to an empty string and numbers to 0. As a result, a stored 0 and a missing key
 * look the same to callers.
 */
package com.norralin.wowpower.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

	public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
		JSONArray jsonArray = null;
		// has is true even for a key mapped to JSON null. getJSONArray then throws, and the catch
		// leaves null.
		if (jsonObject.has(key)) {
			try {
				jsonArray = jsonObject.getJSONArray(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return jsonArray;
	}

	public static String getString(JSONObject jsonObject, String key) {
		String s = "";
		if (jsonObject.has(key)) {
			try {
				s = jsonObject.getString(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return s;
	}

	public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
		JSONObject object = null;
		if (jsonObject.has(key)) {
			try {
				object = jsonObject.getJSONObject(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return object;
	}

	public static long getLong(JSONObject jsonObject, String key) {
		long value = 0;
		if (jsonObject.has(key)) {
			try {
				value = jsonObject.getLong(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return value;
	}

	public static int getInt(JSONObject jsonObject, String key) {
		int value = 0;
		if (jsonObject.has(key)) {
			// A value that cannot be read as an int raises JSONException here, and value stays 0.
			try {
				value = jsonObject.getInt(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return value;
	}

	public static double getDouble(JSONObject jsonObject, String key) {
		double value = 0;
		if (jsonObject.has(key)) {
			try {
				value = jsonObject.getDouble(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return value;
	}

}
