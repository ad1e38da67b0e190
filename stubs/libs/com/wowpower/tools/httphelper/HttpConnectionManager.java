// Stand-in written for this project for the unavailable library class com.wowpower.tools.httphelper.HttpConnectionManager.
package com.wowpower.tools.httphelper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP calls over HttpURLConnection with one cookie store for the whole process, so the session
 * cookie set at login goes with every later call. When the system property wowpower.server is set
 * (for example http://127.0.0.1:8080), every URL goes to that scheme, host and port, keeping its
 * path and query.
 */
public class HttpConnectionManager {
	private static final String SERVER_PROPERTY = "wowpower.server";

	private static CookieManager sCookieManager;

	/** Installs the process's cookie store; the context itself is not needed here. */
	public static void bindApplicationContext(Context ctx) {
		cookieManager();
	}

	/** Kept for the old CMWAP proxy mode, which has no effect here. */
	public static void setUseConcatURLModeWhenCMWap(boolean use) {
	}

	/** Removes the stored cookies of these URLs. */
	public static void removeAllCookies(String[] urls) {
		CookieStore store = cookieManager().getCookieStore();
		for (String url : urls) {
			try {
				URI uri = new URL(resolve(url)).toURI();
				for (HttpCookie cookie : store.get(uri)) {
					store.remove(uri, cookie);
				}
			} catch (IOException | URISyntaxException e) {
				// not a URL: nothing stored for it
			}
		}
	}

	/**
	 * Sends the request and reads the whole answer, whatever its status. GET sends params in the
	 * query string, POST in a UTF-8 form body; null params and null values are left out.
	 */
	public static HttpResponseResult request(String url, String method, Map<String, String> headers,
			Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, method, headers, params);
		try {
			int status = conn.getResponseCode();
			InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
			String body = "";
			if (in != null) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					body = new String(out.toByteArray(), StandardCharsets.UTF_8);
				} finally {
					in.close();
				}
			}
			return new HttpResponseResult(status, body);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Sends the request like request() and hands back the open answer for reading, as for a
	 * download. An error status throws.
	 */
	public static HttpResponseResultStream requestStream(String url, String method, Map<String, String> headers,
			Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, method, headers, params);
		try {
			int status = conn.getResponseCode();
			if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
				throw new IOException("HTTP " + status + " for " + conn.getURL());
			}
			Map<String, List<String>> responseHeaders = new LinkedHashMap<String, List<String>>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					String key = e.getKey().toLowerCase(Locale.US);
					List<String> values = responseHeaders.get(key);
					if (values == null) {
						values = new ArrayList<String>();
						responseHeaders.put(key, values);
					}
					values.addAll(e.getValue());
				}
			}
			return new HttpResponseResultStream(conn, conn.getInputStream(), responseHeaders);
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
	}

	private static HttpURLConnection open(String url, String method, Map<String, String> headers,
			Map<String, String> params) throws IOException {
		cookieManager();
		String query = encode(params);
		boolean post = "POST".equalsIgnoreCase(method);
		String target = resolve(url);
		if (!post && query.length() > 0) {
			target += (target.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(post ? "POST" : method == null ? "GET" : method.toUpperCase(Locale.US));
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				if (e.getKey() != null && e.getValue() != null) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
		}
		if (post) {
			byte[] body = query.getBytes(StandardCharsets.UTF_8);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		return conn;
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** The URL with the scheme, host and port of wowpower.server when that property is set. */
	private static String resolve(String url) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0) {
			return url;
		}
		URL base = new URL(server.trim());
		URL u = new URL(url);
		return new URL(base.getProtocol(), base.getHost(), base.getPort(), u.getFile()).toString();
	}

	/** The process's cookie store, installed as the default CookieHandler. */
	private static synchronized CookieManager cookieManager() {
		if (sCookieManager == null) {
			sCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		}
		if (CookieHandler.getDefault() != sCookieManager) {
			CookieHandler.setDefault(sCookieManager);
		}
		return sCookieManager;
	}
}
