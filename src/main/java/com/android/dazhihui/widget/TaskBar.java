/*
 * A dark grey bar that only stores the numbers the screens give it: the left and right button and
 * the selected item (each -1 until set) and the bar type (0 until set); nothing in this class
 * reads them or draws buttons.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The button bar at the bottom of a screen. The screens set which buttons it holds by number;
 * -1 means none.
 */
public class TaskBar extends LinearLayout {

	private int leftButton = -1;
	private int rightButton = -1;
	private int selectedItem = -1;
	private int barType;

	public TaskBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(60, 60, 60));
	}

	public void setLeftButton(int button) {
		leftButton = button;
	}

	public void setRightButton(int button) {
		rightButton = button;
	}

	public void selectItem(int item) {
		selectedItem = item;
	}

	public void setBarType(int type) {
		barType = type;
	}
}
