// Stand-in written for this project for the unavailable library class com.wowpower.tools.httphelper.HttpResponseResult.
package com.wowpower.tools.httphelper;

/**
 * A whole HTTP answer: its status code and its body as text.
 */
public class HttpResponseResult {
	private final int mStatusCode;

	private final String mResult;

	HttpResponseResult(int statusCode, String result) {
		mStatusCode = statusCode;
		mResult = result;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getResult() {
		return mResult;
	}
}
