/*
 * Lets the adapter ask its owner whether a group, given by its id, is open.
 */
package com.android.dazhihui.adapter;

/** Tells an ExpandableMenuAdapter which groups are open. */
public interface ExpandableCallback {

	boolean isExpanded(int id);
}
