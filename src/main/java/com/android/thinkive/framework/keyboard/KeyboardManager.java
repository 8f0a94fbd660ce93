/*
 * Builds one on-screen keyboard layout chosen by a numeric mode, shows it as a full-width window
 * pinned to the bottom of the screen, and routes the key codes its sub-keyboards report. The
 * constructor builds the layout once, and every sub-keyboard reports to the shared
 * innerKeyListener. That listener sends character codes to an external KeyPressListener or into
 * the bound EditText. It sends negative function codes to the listener, to handleKey, or to both.
 * handleKey edits the EditText, hides the window, or swaps which sub-keyboard is visible.
 * keyboardHeight and instance are static, so every manager shares them and getInstance returns the
 * last one constructed.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.DensityUtil;

public class KeyboardManager {

	private Context context;
	private WindowManager windowManager;
	/**
	 * Layout mode fixed at construction: 1–2 give the letter+numeric pair, 3–4 SingleKeyboard, 5
	 * and 7 the letter+stock pair, 6 NumberKeyboard, 10 and 12–14 the four-panel main set, and 11
	 * the plain-keyboard set.
	 */
	private short mode = 1;
	private KeyboardView letterKeyboard;
	private StockKeyboard stockKeyboard;
	private NumericKeyboard numericKeyboard;

	private NumberKeyboard numberKeyboard;
	private MainKeyboard mainKeyboard;

	private PlainKeyboard plainKeyboard;
	private KeyboardPanel functionKeyboard;
	private KeyboardView2 subKeyboard;

	private SingleKeyboard singleKeyboard;
	/**
	 * True while rootView is attached to the window; show and hide check it so the view is added
	 * or removed at most once per cycle.
	 */
	private boolean showing = false;
	private KeyPressListener keyListener;
	private SecureKeyboardView wideKeyboard;
	// 设置默认的软键盘高度
	public static int keyboardHeight = 250;
	private SpecialKeyListener specialKeyListener;

	private HideListener hideListener;
	private View rootView;
	private EditText editText;
	/**
	 * Set by every constructor call, so it refers to the most recently built manager, not
	 * necessarily the one on screen.
	 */
	private static KeyboardManager instance;

	/**
	 * Shared sink for every sub-keyboard's presses. Negative codes are function keys, and one code
	 * can take several branches below: with a keyListener set, -3 is forwarded and then also
	 * passed to handleKey, which hides the window.
	 */
	private KeyPressListener innerKeyListener = new KeyPressListener() {

		@Override
		public void onKeyPressed(int keyCode) {
			// 功能键
			if (keyCode < 0) {

				// Confirm (-3) and hide (-4) close the window before the hide listener runs, so
				// isShowing already returns false inside onHide.
				if (hideListener != null) {
					if (-3 == keyCode
							|| -4 == keyCode) {
						hide();
						hideListener.onHide();
					}
				}

				// Clear (-2) reaches the listener here only when no EditText is bound; otherwise
				// handleKey clears the EditText directly.
				if (editText == null && -2 == keyCode && keyListener != null) {
					keyListener.onKeyPressed(keyCode);
				}
				
				if (keyListener != null) {
					// Keyboard.KEYCODE_DELETE is -5, and codes -21 and below are the prefix and
					// symbol keys. These are forwarded here and still fall through to handleKey
					// below, so with both a listener and an EditText the EditText is edited as
					// well.
					if(-3 == keyCode ||
							Keyboard.KEYCODE_DELETE == keyCode||
							-4 == keyCode ||
							keyCode <= -21){
						if(keyListener != null){
							keyListener.onKeyPressed(keyCode);	
						}
					}
				}

				// 仓位键交给监听程序处理，其余功能键由键盘自身处理
				if (keyListener != null
						&& (-14 == keyCode
								|| -13 == keyCode
								|| -11 == keyCode || -12 == keyCode)) {
					if (keyListener != null) {
						keyListener.onKeyPressed(keyCode);
					}
				} else {
					// Position keys (-11 to -14) go only to the listener when one is set. Every
					// other function code reaches handleKey, and so do the position keys when
					// there is no listener.
					handleKey(keyCode);
				}
			}
			// 普通字符，输出到监听程序;若无监听程序，输出到输入框
			else {

				if (keyListener != null) {

					keyListener.onKeyPressed(keyCode);
				} else {

					// Without a listener the code is taken as a character and inserted at the
					// cursor; for example 49 inserts '1'.
					if (editText != null) {
						int insert_pos = editText.getSelectionStart();
						editText.getText().insert(insert_pos, (char) keyCode + "");
					}
				}
			}
		}
	};

	/**
	 * The layout is sized from keyboardHeight as it stands when this runs, after initKeyboard's
	 * own adjustment for modes 10–14.
	 */
	public KeyboardManager(Context context, short mode) {
		this.context = context;
		this.mode = mode;
		initKeyboard();
		instance = this;
	}

	private void initKeyboard() {
		// Lowers the static height to 220 dp before any layout reads it; being static, it stays
		// 220 for every later manager and NumberKeyboard, whatever their mode.
		if (mode == 10
				|| mode == 11
				|| mode == 12
				|| mode == 13
				|| mode == 14) {
			keyboardHeight = 220;
		}

		if (context instanceof Activity) {
			windowManager = (WindowManager) ((Activity) context)
					.getSystemService(Context.WINDOW_SERVICE);
		} else {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		// Any mode not listed builds nothing and leaves rootView unset.
		switch (mode) {
		case 3:
			initSingleKeyboard(false);
			break;
		case 4:
			initSingleKeyboard(true);
			break;
		case 10:
		case 12:
		case 13:
		case 14:
			initMainKeyboards();

			break;
		case 11:
			initSubKeyboards();
			break;
		case 5:
			initStockKeyboard(true);
			break;
		case 7:
			initStockKeyboard(false);
			break;
		case 1:
		case 2:
			initNumericKeyboard();
			break;
		case 6:
			initNumberKeyboard();
			break;
		default:
			break;
		}
	}

	/**
	 * The SingleKeyboard's own root becomes the window content; mode 4 passes true and mode 3
	 * false.
	 */
	private void initSingleKeyboard(boolean isBarkbon) {
		singleKeyboard = new SingleKeyboard(context, isBarkbon);
		singleKeyboard.setKeyListener(innerKeyListener);
		rootView = singleKeyboard.getRootLayout();
	}

	/**
	 * Places the stock and letter keyboards side by side in a horizontal row keyboardHeight dp
	 * tall; fundNo is true for mode 5 and false for mode 7.
	 */
	private void initStockKeyboard(boolean fundNo) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(context, keyboardHeight)));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);

		letterKeyboard = new KeyboardView(context);
		stockKeyboard = new StockKeyboard(context, fundNo);

		letterKeyboard.setListener(innerKeyListener);
		stockKeyboard.setKeyListener(innerKeyListener);

		switch (mode) {

		case 1:
			rootLayout.addView(letterKeyboard.getRootLayout());
			rootLayout.addView(stockKeyboard.getRootLayout());
			break;

		// Modes 7 and 5 both put the stock keyboard on the left and the letter keyboard on the
		// right.
		case 7:
			rootLayout.addView(stockKeyboard.getRootLayout());
			rootLayout.addView(letterKeyboard.getRootLayout());
			break;
		case 5:
			rootLayout.addView(stockKeyboard.getRootLayout());
			rootLayout.addView(letterKeyboard.getRootLayout());
			break;
		default:
			break;
		}

		rootView = rootLayout;
	}

	/**
	 * Same side-by-side row for modes 1 and 2; the mode decides which half sits on the left.
	 */
	private void initNumericKeyboard() {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(context, keyboardHeight)));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);

		letterKeyboard = new KeyboardView(context);
		numericKeyboard = new NumericKeyboard(context);

		letterKeyboard.setListener(innerKeyListener);
		numericKeyboard.setKeyListener(innerKeyListener);

		switch (mode) {

		// Mode 1 puts letters left and numeric right; mode 2 reverses them.
		case 1:
			rootLayout.addView(letterKeyboard.getRootLayout());
			rootLayout.addView(numericKeyboard.getRootLayout());
			break;

		case 2:
			rootLayout.addView(numericKeyboard.getRootLayout());
			rootLayout.addView(letterKeyboard.getRootLayout());
			break;
		default:
			break;
		}

		rootView = rootLayout;
	}

	private void initNumberKeyboard() {
		numberKeyboard = new NumberKeyboard(context);
		numberKeyboard.setKeyListener(innerKeyListener);
		rootView = numberKeyboard.getRootLayout();
	}

	/**
	 * Builds all four panels for modes 10, 12, 13 and 14 in one row so handleKey can later switch
	 * between them; only the panel matching the mode starts visible.
	 */
	private void initMainKeyboards() {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(context, keyboardHeight)));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);

		mainKeyboard = new MainKeyboard(context);
		mainKeyboard.setKeyListener(innerKeyListener);

		functionKeyboard = new KeyboardPanel(context);
		functionKeyboard.setKeyboardListener(innerKeyListener);

		wideKeyboard = new SecureKeyboardView(context);
		wideKeyboard.setKeyListener(innerKeyListener);

		subKeyboard = new KeyboardView2(context);
		subKeyboard.setKeyListener(innerKeyListener);

		rootLayout.addView(mainKeyboard.getRootView());
		rootLayout.addView(functionKeyboard.getKeyboardRoot());
		rootLayout.addView(wideKeyboard.getContentView());
		rootLayout.addView(subKeyboard.getRootView());

		// Everything is hidden first so that exactly one panel, chosen by the switch below, is
		// visible at start.
		mainKeyboard.hide();
		functionKeyboard.hide();
		wideKeyboard.hide();
		subKeyboard.hide();

		// 按模式显示初始键盘
		switch (mode) {

		case 10:
			mainKeyboard.show();
			break;
		case 12:
			functionKeyboard.show();
			break;
		case 14:
			subKeyboard.show();
			break;
		case 13:
			wideKeyboard.show();
			break;
		default:
			break;
		}

		rootView = rootLayout;
	}

	/**
	 * Mode 11 counterpart of initMainKeyboards, with PlainKeyboard in place of MainKeyboard and as
	 * the visible starting panel.
	 */
	private void initSubKeyboards() {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(context, keyboardHeight)));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);

		plainKeyboard = new PlainKeyboard(context);
		plainKeyboard.setKeyListener(innerKeyListener);

		functionKeyboard = new KeyboardPanel(context);
		functionKeyboard.setKeyboardListener(innerKeyListener);

		subKeyboard = new KeyboardView2(context);
		subKeyboard.setKeyListener(innerKeyListener);

		wideKeyboard = new SecureKeyboardView(context);
		wideKeyboard.setKeyListener(innerKeyListener);

		rootLayout.addView(plainKeyboard.getRootView());
		rootLayout.addView(functionKeyboard.getKeyboardRoot());
		rootLayout.addView(subKeyboard.getRootView());
		rootLayout.addView(wideKeyboard.getContentView());

		plainKeyboard.show();

		functionKeyboard.hide();
		subKeyboard.hide();
		wideKeyboard.hide();

		rootView = rootLayout;

	}

	/**
	 * A second call while already showing does nothing.
	 */
	public void show() {
		if (!showing) {

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			// A non-Activity context gets the system alert window type instead of the default
			// application type.
			if (!(context instanceof Activity)) {

				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			// FLAG_NOT_FOCUSABLE leaves input focus in the window underneath, so the EditText
			// being typed into keeps focus while keys are tapped.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = (int) DensityUtil.dpToPx(context, keyboardHeight);
			layoutParams.gravity = Gravity.BOTTOM;

			windowManager.addView(rootView, layoutParams);

			showing = true;

		}
	}

	/**
	 * Does nothing when not showing, which lets innerKeyListener and handleKey both call it for
	 * the same key press.
	 */
	public void hide() {
		if (showing) {
			windowManager.removeView(rootView);
			showing = false;
		}

	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Applies a function key to the bound EditText or to panel visibility. Insertions use the
	 * selection start read once here. With no EditText, text keys do nothing, but the hide and
	 * visibility keys still act.
	 */
	private void handleKey(int keyCode) {

		int inputpos = 0;
		if (editText != null) {
			inputpos = editText.getSelectionStart();
		}

		switch (keyCode) {
		
		// Codes -21 to -25 insert a fixed three-digit prefix at the cursor, -26 a decimal point
		// and -27 a double zero.
		case -25:
			if (editText != null) {
				editText.getText().insert(inputpos, "300");
			}
			break;
		case -24:
			if (editText != null) {
				editText.getText().insert(inputpos, "002");
			}
			break;
		case -23:
			if (editText != null) {
				editText.getText().insert(inputpos, "000");
			}
			break;
		case -22:
			if (editText != null) {
				editText.getText().insert(inputpos, "601");
			}
			break;
		case -21:
			if (editText != null) {
				editText.getText().insert(inputpos, "600");
			}
			break;
		
		case -26:
			if (editText != null) {
				editText.getText().insert(inputpos, ".");
			}
			break;
		case -27:
			if (editText != null) {
				editText.getText().insert(inputpos, "00");
			}
			break;
		case -3:

			hide();

			break;
		case -4:

			hide();

			break;
		// Removes the character just before the cursor, and nothing at position 0. For example,
		// with 12345 and the cursor after 3, range 2 to 3 is deleted, leaving 1245.
		case Keyboard.KEYCODE_DELETE:
			if (editText != null) {
				if (editText.getText().length() > 0 && inputpos > 0) {
					editText.getText().delete(inputpos - 1, inputpos);
				}
			}
			break;
		case -2:
			if (editText != null) {
				editText.getText().clear();
			}
			break;
		// Position keys get here only when no keyListener is set; they are passed on unchanged to
		// the special-key listener if there is one.
		case -14:
			if (specialKeyListener != null) {
				specialKeyListener
						.onSpecialKey(-14);
			}

			break;
		case -13:
			if (specialKeyListener != null) {
				specialKeyListener
						.onSpecialKey(-13);
			}

			break;
		case -12:
			if (specialKeyListener != null) {
				specialKeyListener
						.onSpecialKey(-12);
			}

			break;
		case -11:
			if (specialKeyListener != null) {
				specialKeyListener
						.onSpecialKey(-11);
			}

			break;
		// Codes -15 to -19 switch panels using fields built only in modes 10–14; in mode 11
		// plainKeyboard takes the role mainKeyboard has in the other modes.
		case -19:

			if (mode == 11) {
				plainKeyboard.hide();
			} else {
				mainKeyboard.hide();

			}

			functionKeyboard.show();
			subKeyboard.hide();
			wideKeyboard.hide();
			break;

		// -18 and -17 show the wide or sub panel without hiding the main or plain panel.
		case -18:

			wideKeyboard.show();
			subKeyboard.hide();
			functionKeyboard.hide();
			break;
		case -17:

			subKeyboard.show();
			wideKeyboard.hide();
			functionKeyboard.hide();

			break;
		case -16:
			functionKeyboard.show();
			subKeyboard.hide();
			wideKeyboard.hide();
			break;
		case -15:

			if (mode == 11) {

				plainKeyboard.show();
			} else {
				mainKeyboard.show();
			}
			functionKeyboard.hide();
			subKeyboard.hide();
			wideKeyboard.hide();
			break;
		// -7 and -1 show and hide the letter keyboard together with its partner: the stock
		// keyboard for modes 5 and 7, the numeric keyboard for modes 1 and 2.
		case -7:
			letterKeyboard.show();

			if (mode == 7
					|| mode == 5) {
				stockKeyboard.show();
			} else if (mode == 2
					|| mode == 1) {
				numericKeyboard.show();
			}
			break;
		case -1:
			if (mode == 7
					|| mode == 5) {
				stockKeyboard.hide();
				letterKeyboard.hide();
			}
			else if (mode == 2
					|| mode == 1) {
				numericKeyboard.hide();
				letterKeyboard.hide();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A null argument is ignored, so once set, the listener cannot be removed through this method.
	 */
	public void setKeyListener(KeyPressListener keyListener) {
		if (keyListener != null) {
			this.keyListener = keyListener;
		}
	}

	/**
	 * Passing null unbinds the field. Character keys then go nowhere unless a keyListener is set,
	 * and the text-editing function keys do nothing.
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setSpecialKeyListener(SpecialKeyListener specialKeyListener) {
		this.specialKeyListener = specialKeyListener;
	}

	public void setHideListener(HideListener hideListener) {
		this.hideListener = hideListener;
	}

	public interface HideListener {
		public void onHide();
	}

	public interface SpecialKeyListener {
		public void onSpecialKey(int key);
	}

	// 获取键盘实例
	public static KeyboardManager getInstance() {
		// Null until the first manager is constructed.
		return instance;
	}

}
