/*
 * Builds a numeric pad from nested LinearLayouts: a 70dp left column of four position keys and a
 * main area of four rows, 1-2-3-delete, 4-5-6-clear, 7-8-9-hide and 00-0-confirm. Each key is a
 * RoundedCornerTextView whose tag holds the code it sends, a character code for digits and a
 * negative code for function keys. The constructor builds the rows before the root that holds
 * them, and tags the keys before setupKeys, because styling reads each tag. While a key is pressed
 * it is highlighted, and on release its tag goes to the KeyPressListener that KeyboardManager
 * supplies.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.thinkive.framework.util.DensityUtil;
import com.android.thinkive.framework.view.RoundedCornerTextView;

/**
 * 简单数字键盘
 */
public class NumberKeyboard   extends BaseKeyboard implements
		View.OnClickListener {

	private Context context;
	private KeyPressListener keyListener;
	private LinearLayout rootLayout;
	
	private LinearLayout topRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	
	/**
	 * Vertical container for the four key rows, to the right of sideColumn.
	 */
	private LinearLayout mainArea;
	
	private LinearLayout bottomRow;
	
	/**
	 * Column of the four position keys on the left edge.
	 */
	private LinearLayout sideColumn;

	private RoundedCornerTextView quarterStockButton;
	private RoundedCornerTextView thirdStockButton;
	private RoundedCornerTextView halfStockButton;
	private RoundedCornerTextView allStockButton;

	private RoundedCornerTextView doubleZero;
	private RoundedCornerTextView clearButton;
	private RoundedCornerTextView confirmButton;
	private RoundedCornerTextView hideButton;
	private RoundedCornerTextView deleteButton;
	
	private RoundedCornerTextView digit9;
	private RoundedCornerTextView digit8;
	private RoundedCornerTextView digit7;
	private RoundedCornerTextView digit5;
	private RoundedCornerTextView digit6;
	private RoundedCornerTextView digit4;
	private RoundedCornerTextView digit2;
	private RoundedCornerTextView digit3;
	private RoundedCornerTextView digit1;
	private RoundedCornerTextView digit0;

	/**
	 * Order matters: the row and column builders must run before initRootLayout adds them, and
	 * tagKeys before setupKeys, whose highlight step unboxes each key's tag and would fail on an
	 * untagged key.
	 */
	public NumberKeyboard(Context context) {
		this.context = context;
		initTopRow();
		initSecondRow();
		initThirdRow();
		initBottomRow();
		initSideColumn();
		initRootLayout();
		tagKeys();
		setKeyTexts();
		setupKeys(rootLayout);
	}

	/**
	 * Root height follows KeyboardManager.keyboardHeight at construction time, so if any manager
	 * in modes 10–14 was created earlier it is 220 dp instead of 250.
	 */
	private void initRootLayout() {
		rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(KeyboardManager.keyboardHeight)));
		
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setBackgroundColor(KEYBOARD_BACKGROUND_COLOR);
		// This padding is in raw pixels, unlike the dp-based margins on the keys.
		rootLayout.setPadding(2, 2, 2, 2);

		mainArea = new LinearLayout(context);
		mainArea.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainArea.setOrientation(LinearLayout.VERTICAL);
		
		// Each row gets weight 1 so the four rows share mainArea's height.
		LayoutParams keyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		keyLayoutParams.weight = 1.0f;
		mainArea.addView(topRow, keyLayoutParams);
		mainArea.addView(secondRow, keyLayoutParams);
		mainArea.addView(thirdRow, keyLayoutParams);
		
		// Gaps between rows come from the 2dp bottom padding of the first three rows; the bottom
		// row has no padding, so no margin is used here either.
		keyLayoutParams.bottomMargin = 0;
		
		mainArea.addView(bottomRow, keyLayoutParams);
		
		// The side column is 70dp wide. It and mainArea both fill the root's height inside its
		// padding, so they follow keyboardHeight.
		LayoutParams widthParams=new LayoutParams(dpToPx(70), LayoutParams.MATCH_PARENT);
		rootLayout.addView(sideColumn, widthParams);
		
		// mainArea takes the width left over after the 70dp column.
		LayoutParams mainParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(mainArea, mainParams);
	}
	
	/**
	 * The four position keys share one params object with weight 1 and a 2dp bottom margin, so
	 * they split the column height equally.
	 */
	private void initSideColumn() {
		sideColumn = new LinearLayout(context);
		sideColumn.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(70), ViewGroup.LayoutParams.MATCH_PARENT));
		sideColumn.setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams widthParams=new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		widthParams.weight=1.0f;
		
		LayoutParams keyParams=new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		keyParams.weight=1.0f;
		keyParams.bottomMargin=dpToPx(2);
		
		quarterStockButton = new RoundedCornerTextView(context);
		thirdStockButton = new RoundedCornerTextView(context);
		halfStockButton = new RoundedCornerTextView(context);
		allStockButton = new RoundedCornerTextView(context);
		
		quarterStockButton.setLayoutParams(keyParams);
		thirdStockButton.setLayoutParams(keyParams);
		halfStockButton.setLayoutParams(keyParams);
		allStockButton.setLayoutParams(keyParams);
		
		sideColumn.addView(quarterStockButton);
		sideColumn.addView(thirdStockButton);
		sideColumn.addView(halfStockButton);
		sideColumn.addView(allStockButton);
	}
	
	/**
	 * Each of the first three rows holds four equal-weight keys with a 2dp left margin, and 2dp
	 * bottom padding spaces it from the next row.
	 */
	private void initTopRow(){
		topRow = new LinearLayout(context);
		
		topRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		topRow.setPadding(0, 0, 0, dpToPx(2));
		
		LayoutParams keyParams=new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight=1.0f;
		keyParams.leftMargin=dpToPx(2);
		
		digit1 = new RoundedCornerTextView(context);
		digit2 = new RoundedCornerTextView(context);
		digit3 = new RoundedCornerTextView(context);
		deleteButton = new RoundedCornerTextView(context);
		
		digit1.setLayoutParams(keyParams);
		digit2.setLayoutParams(keyParams);
		digit3.setLayoutParams(keyParams);
		deleteButton.setLayoutParams(keyParams);
		
		topRow.addView(digit1);
		topRow.addView(digit2);
		topRow.addView(digit3);
		topRow.addView(deleteButton);
	}
	
	/**
	 * Same layout as the top row, for 4, 5, 6 and clear.
	 */
	private void initSecondRow(){
		secondRow = new LinearLayout(context);
		
		secondRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		secondRow.setOrientation(LinearLayout.HORIZONTAL);
		secondRow.setPadding(0, 0, 0, dpToPx(2));
		
		LayoutParams keyParams=new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight=1.0f;
		keyParams.leftMargin=dpToPx(2);
		
		digit4 = new RoundedCornerTextView(context);
		digit5 = new RoundedCornerTextView(context);
		digit6 = new RoundedCornerTextView(context);
		clearButton = new RoundedCornerTextView(context);
		
		digit4.setLayoutParams(keyParams);
		digit5.setLayoutParams(keyParams);
		digit6.setLayoutParams(keyParams);
		clearButton.setLayoutParams(keyParams);
		
		secondRow.addView(digit4);
		secondRow.addView(digit5);
		secondRow.addView(digit6);
		secondRow.addView(clearButton);
	}
	
	/**
	 * Same layout again, for 7, 8, 9 and hide.
	 */
	private void initThirdRow(){
		thirdRow = new LinearLayout(context);
		
		thirdRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thirdRow.setOrientation(LinearLayout.HORIZONTAL);
		thirdRow.setPadding(0, 0, 0, dpToPx(2));
		
		LayoutParams keyParams=new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight=1.0f;
		keyParams.leftMargin=dpToPx(2);
		
		digit7 = new RoundedCornerTextView(context);
		digit8 = new RoundedCornerTextView(context);
		digit9 = new RoundedCornerTextView(context);
		hideButton = new RoundedCornerTextView(context);
		
		digit7.setLayoutParams(keyParams);
		digit8.setLayoutParams(keyParams);
		digit9.setLayoutParams(keyParams);
		hideButton.setLayoutParams(keyParams);
		
		thirdRow.addView(digit7);
		thirdRow.addView(digit8);
		thirdRow.addView(digit9);
		thirdRow.addView(hideButton);
	}
	
	/**
	 * Three keys only: confirm has weight 2 against 1 each for 00 and 0, so it takes about half
	 * the row, the width of two columns in the rows above.
	 */
	private void initBottomRow(){
		bottomRow = new LinearLayout(context);
		
		bottomRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutParams keyParams=new LayoutParams(0, LayoutParams.MATCH_PARENT);
		keyParams.weight=1.0f;
		keyParams.leftMargin=dpToPx(2);
		
		doubleZero = new RoundedCornerTextView(context);
		digit0 = new RoundedCornerTextView(context);
		confirmButton = new RoundedCornerTextView(context);
		
		doubleZero.setLayoutParams(keyParams);
		digit0.setLayoutParams(keyParams);
		
		LayoutParams boldKeyParams=new LayoutParams(0, LayoutParams.MATCH_PARENT);
		boldKeyParams.weight=2.0f;
		boldKeyParams.leftMargin=dpToPx(2);
		confirmButton.setLayoutParams(boldKeyParams);
		confirmButton.getPaint().setFakeBoldText(true);
		
		bottomRow.addView(doubleZero);
		bottomRow.addView(digit0);
		bottomRow.addView(confirmButton);
	}

	/**
	 * Walks the view tree depth-first and styles every RoundedCornerTextView it finds, including
	 * those inside the rows and the side column.
	 */
	private void setupKeys(ViewGroup parent) {
		for(int index=0;index<parent.getChildCount();index++){
			View child=parent.getChildAt(index);
			if(child instanceof ViewGroup){
				setupKeys((ViewGroup)child);
			}
			else if(child instanceof RoundedCornerTextView){
				setupKey(child);
			}
		}
	}
	
	private void setupKey(View key){
		RoundedCornerTextView textKey=(RoundedCornerTextView) key;
		textKey.setGravity(Gravity.CENTER);
		textKey.setTextSize(20.0f);
		textKey.setTextColor(TEN_KEY_TEXT_COLOR);
		textKey.setCornerRadius(dpToPx(1));
		setKeyHighlight(textKey, false);
		textKey.setLongClickable(true);
		// Returns true for every event, so the view's own click handling never runs and onClick is
		// reached only from here. A press highlights the key, moves keep the current look, and any
		// other action such as up or cancel clears it. Only up sends the key, wherever the finger
		// is released.
		textKey.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setKeyHighlight((RoundedCornerTextView)view, true);
				} else if (MotionEvent.ACTION_MOVE != event.getAction()) {
					setKeyHighlight((RoundedCornerTextView)view, false);
				}

				if (MotionEvent.ACTION_UP == event.getAction()) {
					onClick(view);
				}
				return true;
			}
		});
	}
	
	/**
	 * Resting colour depends on the tag's sign: negative function keys use SIDE_KEY_COLOR and
	 * character keys TEN_KEY_BACKGROUND_COLOR; all keys use the same highlight colours while
	 * pressed.
	 */
	private void setKeyHighlight(RoundedCornerTextView key, boolean isHighlight){
		int keyCode=(Integer)key.getTag();
		if(isHighlight){
			key.setRoundedCornerBgColor(TEN_KEY_HIGHLIGHT_COLOR);
			key.setTextColor(KEY_HIGHLIGHT_TEXT_COLOR);
		}
		else{
			if(keyCode<0){
				key.setRoundedCornerBgColor(SIDE_KEY_COLOR);
			}
			else{
				key.setRoundedCornerBgColor(TEN_KEY_BACKGROUND_COLOR);
			}
			key.setTextColor(TEN_KEY_TEXT_COLOR);
		}
		
	}
	
	// 数字键的标记为字符编码，功能键为负数
	private void tagKeys() {
		// 48 to 57 are the character codes of 0 to 9, so KeyboardManager can insert them with a
		// char cast; for example 53 becomes 5.
		digit1.setTag(49);
		digit2.setTag(50);
		digit3.setTag(51);
		digit4.setTag(52);
		digit5.setTag(53);
		digit6.setTag(54);
		digit7.setTag(55);
		digit8.setTag(56);
		digit9.setTag(57);
		digit0.setTag(48);
		// These negative codes match the cases KeyboardManager handles: -11 to -14 position keys,
		// -2 clear, -4 hide, -3 confirm (which also hides), -5 delete via Keyboard.KEYCODE_DELETE,
		// and -27 to insert 00.
		quarterStockButton.setTag(-11);
		thirdStockButton.setTag(-12);
		halfStockButton.setTag(-13);
		allStockButton.setTag(-14);
		clearButton.setTag(-2);
		hideButton.setTag(-4);
		deleteButton.setTag(Keyboard.KEYCODE_DELETE);
		confirmButton.setTag(-3);
		doubleZero.setTag(-27);
	}
	
	private void setKeyTexts() {
		digit0.setText("0");
		digit1.setText("1");
		digit2.setText("2");
		digit3.setText("3");
		digit4.setText("4");
		digit5.setText("5");
		digit6.setText("6");
		digit7.setText("7");
		digit8.setText("8");
		digit9.setText("9");
		quarterStockButton.setText("1/4仓");
		thirdStockButton.setText("1/3仓");
		halfStockButton.setText("半仓");
		allStockButton.setText("全仓");
		doubleZero.setText("00");
		confirmButton.setText("确 定");
		clearButton.setText("清空");
		hideButton.setText("隐藏");
		deleteButton.setText("删除");
	}

	/**
	 * Converts through DensityUtil and truncates the result toward zero.
	 */
	private int dpToPx(int dp) {
		return (int) DensityUtil.dpToPx(context, dp);
	}
	
	/**
	 * Sends the key's tag as its code; an untagged view or a missing listener makes the press do
	 * nothing.
	 */
	@Override
	public void onClick(View view) {
		if (null != view.getTag() && null!=keyListener) {
			keyListener.onKeyPressed((Integer) view.getTag());
		}
	}

	/**
	 * Package access lets KeyboardManager use this root directly as its window content.
	 */
	protected LinearLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * Until this is called, onClick drops every press.
	 */
	public void setKeyListener(KeyPressListener keyListener) {
		this.keyListener=keyListener;
	}

}
