// Stand-in written for this project for the unavailable library class com.wowpower.tools.util.CodeException.
package com.wowpower.tools.util;

/**
 * A refusal from the server: the code (the HTTP status) and the server's own message.
 */
public class CodeException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int mCode;

	private final String mDetailMessage;

	public CodeException(int code, String detailMessage) {
		super(code + ": " + detailMessage);
		mCode = code;
		mDetailMessage = detailMessage;
	}

	public int getCode() {
		return mCode;
	}

	public String getDetailMessage() {
		return mDetailMessage;
	}
}
