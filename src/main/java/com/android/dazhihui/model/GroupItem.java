/*
 * A named menu group with an id and a list of ChildItem that only grows.
 */
package com.android.dazhihui.model;

import java.util.ArrayList;

/** A group of a menu list with its children. */
public class GroupItem {

	private final String name;
	private final int id;
	private final ArrayList<ChildItem> children = new ArrayList<ChildItem>();

	public GroupItem(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public void addChild(ChildItem child) {
		children.add(child);
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public ArrayList<ChildItem> getChildren() {
		// Returns the live list, so changes made to it change the group.
		return children;
	}
}
