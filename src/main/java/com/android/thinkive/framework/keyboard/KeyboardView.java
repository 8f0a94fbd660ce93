/*
 * Builds a four-row QWERTY soft keyboard out of plain views and reports key presses to a
 * KeyPressListener. The constructor runs in a fixed order: the row builders create every key,
 * buildRootLayout stacks the rows, assignKeyCodes stores each key's code in its view tag, and
 * styleKeys then reads those tags to set labels, colours and touch handlers. On touch, letter keys
 * show a floating preview window and other keys show a pressed colour. On release the handlers
 * call onClick, which either flips letter case across the whole view tree or forwards the tag code
 * to the listener. The lowerCase and previewShown flags carry state from one touch to the next.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.DensityUtil;
import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

public class KeyboardView extends BaseKeyboard implements View.OnClickListener {
	private Context context;
	private WindowManager windowManager;
	private LinearLayout rootLayout, topRow, homeRow, bottomRow, functionRow;
	private RoundedCornerTextView doneKey, spaceKey, deleteKey, hideKey,symbolKey, shiftKey,
			keyQ, keyW, keyE, keyR, keyT,
			keyY, keyU, keyI, keyO, keyP,
			keyA, keyS, keyD, keyF, keyG,
			keyH, keyJ, keyK, keyL,
			keyZ, keyX, keyC, keyV, keyB,
			keyN, keyM;
	/**
	 * Width of one letter key, chosen so that ten keys and nine gaps fill the screen width. For
	 * example, a 1080 px screen with a 6 px gap gives (1080 - 54) / 10 = 102 after the int cast.
	 */
	private int keyWidth;
	private int keyGap;
	/**
	 * lowerCase is true while letter tags hold lowercase character codes. previewShown is true
	 * while the preview view is attached to windowManager.
	 */
	private boolean lowerCase = true, previewShown;
	/**
	 * One preview view is shared by every letter key; only its text changes between presses.
	 */
	private KeyInputPreviewView preview;

	private KeyPressListener listener;

	public KeyboardView(Context context) {
		this.context = context;
		this.keyGap = dpToPx(2);
		// The gap here is computed the same way as keyGap (2 dp), so the row builders' margins add
		// up to the width assumed by this formula.
		this.keyWidth = (int) ((DensityUtil.getScreenWidth(this.context) - 9
				* DensityUtil.dip2px(this.context, 2)) / 10);

		// The window manager is used only to add and remove the floating preview window.
		if (this.context instanceof Activity) {
			windowManager = (WindowManager) ((Activity) this.context).getSystemService(Context.WINDOW_SERVICE);
		}else {
			windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		}

		// The rows must exist before buildRootLayout adds them, and tags must be assigned before
		// styleKeys, which parses every key's tag.
		buildTopRow();
		buildHomeRow();
		buildBottomRow();
		buildFunctionRow();
		buildRootLayout();
		assignKeyCodes();
		styleKeys(rootLayout);
		preview = new KeyInputPreviewView(this.context);
		preview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		preview.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", getPreviewBackground()));
	}

	private void buildRootLayout() {
		rootLayout = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(keyboardBgColor);
		android.widget.LinearLayout.LayoutParams rootRlp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(context, KeyboardConfig.keyboardHeight));
		rootLayout.setLayoutParams(rootRlp);
		// 键盘周围留出2px的填充空间以显示键盘底色
		rootLayout.setPadding(2, 2, 2, 2);

		// Height 0 with weight 1 splits the root height equally among the four rows. These params
		// replace the ones each row builder set.
		android.widget.LinearLayout.LayoutParams rowLlp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		rowLlp.weight = 1f;
		rootLayout.addView(topRow, rowLlp);
		rootLayout.addView(homeRow, rowLlp);
		rootLayout.addView(bottomRow, rowLlp);
		rootLayout.addView(functionRow, rowLlp);
	}

	private void buildTopRow() {
		topRow = new LinearLayout(context);
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams topRowParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		topRow.setLayoutParams(topRowParam);
		topRow.setPadding(0, 0, 0, keyGap);

		keyQ = new RoundedCornerTextView(context);
		keyW = new RoundedCornerTextView(context);
		keyE = new RoundedCornerTextView(context);
		keyR = new RoundedCornerTextView(context);
		keyT = new RoundedCornerTextView(context);
		keyY = new RoundedCornerTextView(context);
		keyU = new RoundedCornerTextView(context);
		keyI = new RoundedCornerTextView(context);
		keyO = new RoundedCornerTextView(context);
		keyP = new RoundedCornerTextView(context);

		// 设置第一个元素无间隙
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(keyWidth, LayoutParams.MATCH_PARENT);
		// This lp instance is shared by the keys from W to P. Q gets firstParam with no margin, so
		// the row spans 10 keys plus 9 gaps.
		lp.leftMargin = keyGap;

		LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(
				keyWidth, LayoutParams.MATCH_PARENT);

		topRow.addView(keyQ, firstParam);
		topRow.addView(keyW, lp);
		topRow.addView(keyE, lp);
		topRow.addView(keyR, lp);
		topRow.addView(keyT, lp);
		topRow.addView(keyY, lp);
		topRow.addView(keyU, lp);
		topRow.addView(keyI, lp);
		topRow.addView(keyO, lp);
		topRow.addView(keyP, lp);

	}

	private void buildHomeRow() {
		homeRow = new LinearLayout(context);
		homeRow.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams homeRowParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		homeRow.setLayoutParams(homeRowParam);
		// 只要底部有距离差一个元素即可
		homeRow.setPadding(0, 0, 0, keyGap);

		keyA = new RoundedCornerTextView(context);
		keyS = new RoundedCornerTextView(context);
		keyD = new RoundedCornerTextView(context);
		keyF = new RoundedCornerTextView(context);
		keyG = new RoundedCornerTextView(context);
		keyH = new RoundedCornerTextView(context);
		keyJ = new RoundedCornerTextView(context);
		keyK = new RoundedCornerTextView(context);
		keyL = new RoundedCornerTextView(context);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				keyWidth, LayoutParams.MATCH_PARENT);
		lp.leftMargin = keyGap;

		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
				keyWidth, LayoutParams.MATCH_PARENT);
		// A is indented half a key and L gets half a key of right margin. The row then totals
		// keyWidth/2 + keyGap + 9 keyWidth + 8 keyGap + keyWidth/2 = 10 keyWidth + 9 keyGap,
		// centring nine keys under the ten-key top row.
		mlp.leftMargin = keyWidth / 2 + keyGap;

		// 最后一个元素左间隙＋键宽+右间隙
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
				keyWidth, LayoutParams.MATCH_PARENT);
		flp.rightMargin = keyWidth / 2;
		flp.leftMargin = keyGap;

		homeRow.addView(keyA, mlp);
		homeRow.addView(keyS, lp);
		homeRow.addView(keyD, lp);
		homeRow.addView(keyF, lp);
		homeRow.addView(keyG, lp);
		homeRow.addView(keyH, lp);
		homeRow.addView(keyJ, lp);
		homeRow.addView(keyK, lp);
		homeRow.addView(keyL, flp);
	}

	private void buildBottomRow() {
		bottomRow = new LinearLayout(context);
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams bottomRowParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		bottomRow.setLayoutParams(bottomRowParam);
		// 只要底部有距离差一个元素即可
		bottomRow.setPadding(0, 0, 0, keyGap);

		shiftKey = new RoundedCornerTextView(context);
		deleteKey = new RoundedCornerTextView(context);
		keyZ = new RoundedCornerTextView(context);
		keyX = new RoundedCornerTextView(context);
		keyC = new RoundedCornerTextView(context);
		keyV = new RoundedCornerTextView(context);
		keyB = new RoundedCornerTextView(context);
		keyN = new RoundedCornerTextView(context);
		keyM = new RoundedCornerTextView(context);

		// 设置第一个元素无间隙
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				keyWidth, LayoutParams.MATCH_PARENT);
		lp.leftMargin = keyGap;

		// Shift and delete are each 1.5 keys plus half a gap wide. The row totals 1.5kw + g/2 +
		// 7(kw + g) + g + 1.5kw + g/2 = 10kw + 9g, matching the top row.
		LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
				keyWidth * 3 / 2 + keyGap / 2, LayoutParams.MATCH_PARENT);
		glp.leftMargin = keyGap;

		LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(
				keyWidth * 3 / 2 + keyGap / 2, LayoutParams.MATCH_PARENT);

		bottomRow.addView(shiftKey, firstParam);
		bottomRow.addView(keyZ, lp);
		bottomRow.addView(keyX, lp);
		bottomRow.addView(keyC, lp);
		bottomRow.addView(keyV, lp);
		bottomRow.addView(keyB, lp);
		bottomRow.addView(keyN, lp);
		bottomRow.addView(keyM, lp);
		bottomRow.addView(deleteKey, glp);
	}

	private void buildFunctionRow() {
		functionRow = new LinearLayout(context);
		functionRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		functionRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				keyWidth * 3 / 2 + keyGap, LayoutParams.MATCH_PARENT);
		lp.leftMargin = keyGap;

		symbolKey = new RoundedCornerTextView(context);
		hideKey = new RoundedCornerTextView(context);
		doneKey = new RoundedCornerTextView(context);
		spaceKey = new RoundedCornerTextView(context);

		symbolKey.setLayoutParams(new LinearLayout.LayoutParams(keyWidth * 3
				/ 2 + keyGap, LayoutParams.MATCH_PARENT));
		hideKey.setLayoutParams(lp);

		// Width 0 with weight 1 lets the space key take whatever width symbol, hide and done leave
		// over.
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		slp.weight = 1;
		slp.leftMargin = keyGap;
		spaceKey.setLayoutParams(slp);

		LinearLayout.LayoutParams doneParam = new LinearLayout.LayoutParams(keyWidth * 5
				/ 2 + keyGap, LayoutParams.MATCH_PARENT);
		doneParam.leftMargin = keyGap;
		doneKey.setLayoutParams(doneParam);
		doneKey.getPaint().setFakeBoldText(true);

		functionRow.addView(symbolKey);
		functionRow.addView(hideKey);
		functionRow.addView(spaceKey);
		functionRow.addView(doneKey);
	}

	private void styleKeys(ViewGroup rootView) {
		// Walks the view tree recursively so keys nested in the row layouts are styled. Views of
		// other types are skipped.
		for (int i = 0; i < rootView.getChildCount(); i++) {
			if (rootView.getChildAt(i) instanceof ViewGroup) {
				styleKeys((ViewGroup) rootView.getChildAt(i));
			} else if (rootView.getChildAt(i) instanceof  RoundedCornerTextView) {
				styleKey(rootView.getChildAt(i));
			} else if (rootView.getChildAt(i) instanceof  RoundedCornerImageView) {
				styleIconKey((RoundedCornerImageView)rootView.getChildAt(i));
			}
		}
	}

	private void styleIconKey(final RoundedCornerImageView imageKey) {
		// The tag must already hold an Integer, or the unboxing cast fails. The delete and shift
		// branches below mirror each other with different icons.
		int keyCode = (int) imageKey.getTag();

		imageKey.setCornerRadius(dpToPx(1));
		imageKey.setRoundedCornerBgColor(functionKeyBgColor);
		imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageKey.setLongClickable(true);

		if (Keyboard.KEYCODE_DELETE == keyCode) {
			imageKey.setImageResource(ResourceUtil.getResourceId(context, "drawable", deleteIconName));
			imageKey.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (MotionEvent.ACTION_DOWN == event.getAction()) {
						imageKey.setRoundedCornerBgColor(pressedKeyBgColor);
						imageKey.setImageResource(ResourceUtil.getResourceId(
								context, "drawable", "btn_keyboard_delete_small_white"));
					}else if (MotionEvent.ACTION_MOVE != event.getAction()) {
						imageKey.setRoundedCornerBgColor(functionKeyBgColor);
						imageKey.setImageResource(ResourceUtil.getResourceId(context, "drawable", deleteIconName));
					}

					if (MotionEvent.ACTION_UP == event.getAction()) {
						onClick(imageKey);
					}

					return true;
				}
			});
		}else if (-6 == keyCode) {
			imageKey.setImageResource(ResourceUtil.getResourceId(context, "drawable", shiftIconName));
			imageKey.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (MotionEvent.ACTION_DOWN == event.getAction()) {
						imageKey.setRoundedCornerBgColor(pressedKeyBgColor);
						imageKey.setImageResource(ResourceUtil.getResourceId(
								context, "drawable", "btn_keyboard_shift_white"));
					}else if (MotionEvent.ACTION_MOVE != event.getAction()) {
						imageKey.setRoundedCornerBgColor(functionKeyBgColor);
						imageKey.setImageResource(ResourceUtil.getResourceId(context, "drawable", shiftIconName));
					}

					if (MotionEvent.ACTION_UP == event.getAction()) {
						onClick(imageKey);
					}

					return true;
				}
			});
		}
	}

	private void styleKey(View item) {
		final RoundedCornerTextView keyView = (RoundedCornerTextView) item;
		keyView.setGravity(Gravity.CENTER);
		keyView.setTextSize(20);
		keyView.setTextColor(keyTextColor);
		keyView.setCornerRadius(dpToPx(1));
		setKeyPressed(keyView, false);

		// The tag is parsed from its string form, so assignKeyCodes must have run first; a null
		// tag would throw here.
		final int keyCode = Integer.valueOf(keyView.getTag().toString());
		keyView.setLongClickable(true);
		keyView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (MotionEvent.ACTION_DOWN == event.getAction()) {
					// Letter keys get the floating preview. Space (32) and negative function codes
					// get the pressed colour instead.
					if (keyCode >=0 && 32 != keyCode) {
						preview.setText(keyView.getText().toString());
						showPreview(view);
					}else {
						setKeyPressed((RoundedCornerTextView) view, true);
					}
				}else if (MotionEvent.ACTION_MOVE != event.getAction()) {
					if (keyCode >=0 && 32 != keyCode) {
						hidePreview();
					}else {
						setKeyPressed((RoundedCornerTextView) view, false);
					}
				}

				// Only ACTION_UP reports the key, so a cancelled touch resets the visuals without
				// sending anything to the listener.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					onClick(view);
				}

				// Returning true consumes every event of the gesture, so this handler alone
				// decides when onClick runs.
				return true;
			}
		});

		// Positive codes are shown as their character, so space (32) gets a blank label. Negative
		// codes get fixed text labels, and code 0 would get no label.
		if (keyCode > 0) {
			keyView.setText(String.valueOf((char) keyCode));
		}else if (-3 == keyCode) {
			keyView.setText("完成");
		}else if (-4 == keyCode) {
			keyView.setText("隐藏");
		}else if (-1 == keyCode) {
			keyView.setText("123");
		}else if (-6 == keyCode) {
			keyView.setText("切换");
		}else if (Keyboard.KEYCODE_DELETE == keyCode) {
			keyView.setText("删除");
		}
	}

	private void setKeyPressed(RoundedCornerTextView keyView, boolean isPressed) {
		// Negative tags mark function keys and use functionKeyBgColor when idle. Letters and space
		// use keyBgColor.
		int keyCode = (int) keyView.getTag();

		if (isPressed) {
			keyView.setRoundedCornerBgColor(pressedKeyBgColor);
			keyView.setTextColor(pressedKeyTextColor);
		}else {
			if (keyCode < 0) {
				keyView.setRoundedCornerBgColor(functionKeyBgColor);
			}else {
				keyView.setRoundedCornerBgColor(keyBgColor);
			}

			keyView.setTextColor(keyTextColor);
		}
	}

	// 在按键上方的窗口中显示按键预览
	private void showPreview(View keyView) {
		// The flag keeps the shared preview from being added to the window manager a second time
		// while it is still shown.
		if (!previewShown) {
			int[] xy = new int[2];
			keyView.getLocationOnScreen(xy);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

			// An application window type needs an Activity, so other contexts fall back to a
			// system alert window.
			if (!(context instanceof Activity)) {
				lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}

			// The popup is 5/3 of a key wide plus 6 dp, and it is shifted left by a third of a key
			// plus 3 dp, which centres it over the key. For example, a 102 px key at x = 300 gives
			// a popup from 266 - 3dp spanning 170 + 6dp. The popup is 2.2 key heights tall and
			// starts 1.6 key heights above the key, so its bottom overlaps the key by 0.6 of a key
			// height.
			lp.width = keyView.getWidth() * 5 / 3 + dpToPx(6);
			lp.height = 11 * keyView.getHeight() / 5;
			lp.x = xy[0] - keyView.getWidth() / 3 - dpToPx(3);
			lp.y = xy[1] - keyView.getHeight() * 16 / 10;

			lp.gravity = Gravity.LEFT | Gravity.TOP;
			windowManager.addView(preview, lp);
			previewShown = true;
		}
	}

	private void hidePreview() {
		if (previewShown) {
			// Clearing the flag lets the next letter press attach the preview again.
			windowManager.removeView(preview);
			previewShown = false;
		}
	}

	private void assignKeyCodes() {
		// Letter tags are their lowercase character values. That lets (char) tag produce the
		// label, and subtracting 32 gives the uppercase character.
		keyQ.setTag(113);// q
		keyW.setTag(119);// w
		keyE.setTag(101);// e
		keyR.setTag(114);// r
		keyT.setTag(116);// t
		keyY.setTag(121);// y
		keyU.setTag(117);// u
		keyI.setTag(105);// i
		keyO.setTag(111);// o
		keyP.setTag(112);// p

		keyA.setTag(97);// a
		keyS.setTag(115);// s
		keyD.setTag(100);// d
		keyF.setTag(102);// f
		keyG.setTag(103);// g
		keyH.setTag(104);// h
		keyJ.setTag(106);// j
		keyK.setTag(107);// k
		keyL.setTag(108);// l

		keyZ.setTag(122);// z
		keyX.setTag(120);// x
		keyC.setTag(99);// c
		keyV.setTag(118);// v
		keyB.setTag(98);// b
		keyN.setTag(110);// n
		keyM.setTag(109);// m

		// Negative tags mark function keys for styling and colouring. Shift's -6 is handled inside
		// onClick; every other tag goes to the listener.
		spaceKey.setTag(32);
		deleteKey.setTag( Keyboard.KEYCODE_DELETE);
		hideKey.setTag( -4);
		symbolKey.setTag( -1);
		doneKey.setTag( -3);
		shiftKey.setTag( -6);
	}

	/**
	 * 切换所有字母键的大小写
	 */
	private void toggleCaseKeys(ViewGroup rootView) {
		// Recurses through the rows just as styleKeys does, so every letter key is reached.
		for (int i = 0; i < rootView.getChildCount(); i++) {
			if (rootView.getChildAt(i) instanceof ViewGroup) {
				toggleCaseKeys((ViewGroup) rootView.getChildAt(i));
			} else if (rootView.getChildAt(i) instanceof RoundedCornerTextView) {
				toggleCaseKey(rootView.getChildAt(i));
			}
		}
	}

	private void toggleCaseKey(View item) {
		// The null check skips any child without a tag before the unboxing cast.
		if (null != item.getTag()) {
			int keyCode = (int) item.getTag();
			// Space and negative codes are left alone. A letter shifts by 32 in both its tag and
			// its text, so later presses report the new case: for example 113 'q' becomes 81 'Q',
			// and 81 goes back to 113.
			if (keyCode >= 0 && keyCode != 32) {
				RoundedCornerTextView tv = (RoundedCornerTextView) item;
				if (lowerCase) {
					tv.setText(String.valueOf((char) (keyCode - 32)));
					tv.setTag(keyCode - 32);
				} else {
					tv.setTag(keyCode + 32);
					tv.setText(String.valueOf((char) (keyCode + 32)));
				}
			}
		}
	}

	private int dpToPx(int dp) {
		return (int) DensityUtil.dip2px(this.context, dp);
	}

	public void setListener(KeyPressListener listener) {
		this.listener = listener;
	}

	/**
	 * 切换键切换大小写，其他按键交给监听器处理
	 */
	@Override
	public void onClick(View view) {
		// The touch handlers call this on ACTION_UP; views without a tag are ignored.
		if (null != view.getTag()) {
			int keyCode = (int) view.getTag();//-6 for english shift
			if (-6 == keyCode) {
				// The keys are toggled before the flag flips, because toggleCaseKey reads
				// lowerCase to choose the direction.
				toggleCaseKeys(rootLayout);
				if (lowerCase) {
					lowerCase = false;
				} else {
					lowerCase = true;
				}
			} else if (listener != null) {
				// Key presses are dropped silently until setListener has been called.
				listener.onKeyPressed(keyCode);
			}
		}
	}

	@Override
	public void show() {
		// Only the root view's visibility changes; the preview window is not touched here.
		rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		// GONE also frees the layout space the keyboard took up.
		rootLayout.setVisibility(View.GONE);
	}

	@Override
	protected View getRootLayout() {
		// Hands the base class the layout that holds all four rows.
		return rootLayout;
	}

}
