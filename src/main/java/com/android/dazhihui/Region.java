/*
 * A mutable pixel rectangle; its fields are public and can be changed in place.
 */
package com.android.dazhihui;

/** A rectangle on the screen, in pixels. */
public class Region {

	public int x;
	public int y;
	public int width;
	public int height;

	public Region(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
