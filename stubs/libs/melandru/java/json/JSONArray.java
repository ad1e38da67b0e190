// Stand-in written for this project for the unavailable library class melandru.java.json.JSONArray.
package melandru.java.json;

/**
 * A JSON array, handed on to Android's org.json.
 */
public class JSONArray {
	private final org.json.JSONArray mArray;

	JSONArray(org.json.JSONArray array) {
		mArray = array;
	}

	public int length() {
		return mArray.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(mArray.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
