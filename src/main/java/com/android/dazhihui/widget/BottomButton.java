/*
 * A plain view with one setup step, a fixed dark grey background (rgb 90, 90, 90); it draws
 * nothing else itself.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The bar of buttons above the task bar; AppState.bottomButtonSize is the size of its buttons. */
public class BottomButton extends View {

	public BottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(90, 90, 90));
	}
}
