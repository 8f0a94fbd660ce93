/*
 * A centred white text bar on a dark red background, with text size 20 and padding 8 set once in
 * the constructor; setTitleText only sets its text.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The title bar at the top of a screen. */
public class CustomTitle extends TextView {

	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(160, 20, 30));
		setTextSize(20);
		setPadding(8, 8, 8, 8);
	}

	public void setTitleText(String text) {
		setText(text);
	}
}
