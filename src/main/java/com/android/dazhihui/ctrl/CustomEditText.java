/*
 * An EditText with only the inflation constructor, so it can be declared in layout XML.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text box of the trade forms. */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
