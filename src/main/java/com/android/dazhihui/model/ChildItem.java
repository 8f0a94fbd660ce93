/*
 * The immutable name and id of one menu entry.
 */
package com.android.dazhihui.model;

/** An item of a menu group. */
public class ChildItem {

	private final String name;
	private final int id;

	public ChildItem(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
