// Stand-in written for this project for the unavailable library class melandru.java.json.JSONObject.
package melandru.java.json;

import java.util.Iterator;

/**
 * A JSON object, handed on to Android's org.json (names keep document order; getters coerce
 * numbers and numeric strings).
 */
public class JSONObject {
	private final org.json.JSONObject mObject;

	public JSONObject(String json) throws JSONException {
		try {
			mObject = new org.json.JSONObject(json);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	JSONObject(org.json.JSONObject object) {
		mObject = object;
	}

	public boolean has(String name) {
		return mObject.has(name);
	}

	public String getString(String name) throws JSONException {
		try {
			return mObject.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public int getInt(String name) throws JSONException {
		try {
			return mObject.getInt(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public long getLong(String name) throws JSONException {
		try {
			return mObject.getLong(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public double getDouble(String name) throws JSONException {
		try {
			return mObject.getDouble(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		try {
			return new JSONObject(mObject.getJSONObject(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray getJSONArray(String name) throws JSONException {
		try {
			return new JSONArray(mObject.getJSONArray(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public Iterator<String> keys() {
		return mObject.keys();
	}
}
