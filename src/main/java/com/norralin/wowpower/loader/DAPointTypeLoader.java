package com.norralin.wowpower.loader;

import com.norralin.wowpower.util.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the names of the point (credit) action types, keyed by actionType. Blocking: run it off
 * the UI thread.
 */
public class DAPointTypeLoader {

	/**
	 * The ACTION of this loader
	 */
	public static final String ACTION = "http://www.appserver.example/app/getPointTypes";

	/**
	 * @return the type names, or null when the server answers no data
	 */
	public Map<Integer, String> getPointTypes() throws Exception {
		String response = BaseNetController.request(ACTION, "GET", null, null);
		final JSONObject data = new JSONObject(response);
		String resCode = JsonUtils.getString(data, "resCode");
		if (!"1".equals(resCode)) {
			return null;
		}
		final JSONObject mapObj = JsonUtils.getJSONObject(data, "data");
		if (null == mapObj) {
			return null;
		}

		Map<Integer, String> types = new HashMap<Integer, String>();
		Iterator<String> iter = mapObj.keys();
		while (iter.hasNext()) {
			String tempKey = iter.next();
			types.put(Integer.valueOf(tempKey), JsonUtils.getString(mapObj, tempKey));
		}
		return types;
	}
}
