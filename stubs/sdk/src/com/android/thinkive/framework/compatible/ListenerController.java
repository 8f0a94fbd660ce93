/*
 * Stand-in for the thinkive SDK's ListenerController (outside code that no registry serves): a
 * screen's click handler that attaches itself to the widgets registered under the ids it knows.
 */
package com.android.thinkive.framework.compatible;

import android.view.View;

public abstract class ListenerController {

	public abstract void register(int id, View widget);
}
