// Stand-in written for this project for the unavailable library class com.wowpower.tools.httphelper.HttpResponseResultStream.
package com.wowpower.tools.httphelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * An open HTTP answer: its body stream and its headers (keys in lower case). close() closes the
 * stream and the connection.
 */
public class HttpResponseResultStream {
	private final HttpURLConnection mConnection;

	private final InputStream mResultStream;

	private final Map<String, List<String>> mResponseHeaders;

	HttpResponseResultStream(HttpURLConnection connection, InputStream resultStream,
			Map<String, List<String>> responseHeaders) {
		mConnection = connection;
		mResultStream = resultStream;
		mResponseHeaders = responseHeaders;
	}

	public InputStream getResultStream() {
		return mResultStream;
	}

	public Map<String, List<String>> getResponseHeaders() {
		return mResponseHeaders;
	}

	public void close() throws IOException {
		try {
			mResultStream.close();
		} finally {
			mConnection.disconnect();
		}
	}
}
