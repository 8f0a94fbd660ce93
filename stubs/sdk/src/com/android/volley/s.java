/*
 * Stand-in for Volley's obfuscated com.android.volley.s as the thinkive SDK ships it (Volley is
 * served only as an AAR): the network error that an upload reports when the server can't be
 * reached or answers with an HTTP error.
 */
package com.android.volley;

public class s extends Exception {

	public s(Throwable cause) {
		super(cause);
	}
}
