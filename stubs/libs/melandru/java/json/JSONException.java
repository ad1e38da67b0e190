// Stand-in written for this project for the unavailable library class melandru.java.json.JSONException.
package melandru.java.json;

/**
 * A JSON text that can't be parsed, or a value that is missing or of another type.
 */
public class JSONException extends Exception {
	private static final long serialVersionUID = 1L;

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
