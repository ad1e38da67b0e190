package com.norralin.wowpower.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

	public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
		JSONArray jsonArray = null;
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
		long l = 0;
		if (jsonObject.has(key)) {
			try {
				l = jsonObject.getLong(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return l;
	}

	public static int getInt(JSONObject jsonObject, String key) {
		int l = 0;
		if (jsonObject.has(key)) {
			try {
				l = jsonObject.getInt(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return l;
	}

	public static double getDouble(JSONObject jsonObject, String key) {
		double l = 0;
		if (jsonObject.has(key)) {
			try {
				l = jsonObject.getDouble(key);
			} catch (JSONException e) {
				// ignore
			}
		}
		return l;
	}

}
