/*
 * Stand-in for the thinkive SDK's TKActivity (outside code that no registry serves): the base of
 * the ID-photo screens, with the two init hooks they override and listener registration.
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.view.View;

public class TKActivity extends Activity {

	/** Init hook; the screens call their own from onCreate. */
	protected void c() {
	}

	/** Init hook; the screens call their own from onCreate. */
	protected void onInit() {
	}

	/** Lets the controller attach its listener to the widget. */
	public void registerListener(int id, View widget, ListenerController controller) {
		controller.register(id, widget);
	}
}
