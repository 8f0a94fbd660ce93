/*
 * nextInt(9000) gives 0..8999, so adding 1000 keeps four digits.
 */
package com.android.dazhihui.util;

import java.util.Random;

/** The captcha shown on the login screen. */
public class RandomCode {

	private final Random random = new Random();

	/** A four-digit code, 1000..9999. */
	public int nextCode() {
		return 1000 + random.nextInt(9000);
	}
}
