/*
 * Callback that receives the integer code of each pressed keyboard key.
 */
package com.android.thinkive.framework.keyboard;

public interface KeyPressListener {
  void onKeyPressed(int keyCode);
}
