/*
 * Adapter for an ExpandableListView backed by a list of GroupItem, each holding its own ChildItem
 * list. Ids come from the items rather than from positions. Each group row asks the callback, by
 * group id, whether it is open, and picks its arrow and colour from the answer. Rows are plain
 * TextViews styled in code, and a TextView handed back by the list is reused.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.model.GroupItem;

import java.util.ArrayList;

/** Groups and their items for an expandable menu; the callback tells which groups are open. */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final ExpandableCallback callback;
	private final ArrayList<GroupItem> groups;

	public ExpandableMenuAdapter(Context context, ExpandableCallback callback, ArrayList<GroupItem> groups) {
		this.context = context;
		this.callback = callback;
		this.groups = groups;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildren().size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// hasStableIds reports true and ids come from the items, so group ids, and child ids
		// within a group, must be unique and must not change.
		return groups.get(groupPosition).getId();
	}

	public long getChildId(int groupPosition, int childPosition) {
		return ((ChildItem) getChild(groupPosition, childPosition)).getId();
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupItem group = groups.get(groupPosition);
		// A recycled row is reused only when it is a TextView; otherwise a new one is created.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// The open state comes from the callback by group id, not from the isExpanded argument, so
		// the callback's answer alone decides the arrow and the colour.
		boolean open = callback.isExpanded(group.getId());
		view.setText((open ? "▼ " : "▶ ") + group.getName());
		view.setTextSize(18);
		view.setTextColor(Color.WHITE);
		// Open groups get a blue background and closed ones a grey one.
		view.setBackgroundColor(open ? Color.rgb(70, 90, 140) : Color.rgb(100, 100, 100));
		view.setPadding(24, 20, 24, 20);
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(((ChildItem) getChild(groupPosition, childPosition)).getName());
		view.setTextSize(16);
		// The larger left padding indents items under their group.
		view.setPadding(64, 20, 24, 20);
		return view;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
