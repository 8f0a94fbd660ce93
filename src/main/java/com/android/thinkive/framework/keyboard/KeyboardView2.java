/*
 * Builds, entirely in code, a four-row on-screen symbol keyboard under a centered logo-and-title
 * header, and reports key presses as integer codes to a KeyPressListener. The constructor creates
 * the header and each row, assembles them into rootLayout, then tags every key with its code and
 * styles every key by walking the view tree; styling reads those tags, so tagging has to come
 * first. Each key's own touch listener swaps its pressed and released colors and, on ACTION_UP,
 * calls onClick, which reads the key's tag and forwards it to the listener. Colors and icon names
 * come from the KeyboardTheme superclass; show and hide toggle the root view's visibility.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.DensityUtil;
import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a field for every key view so bindKeyData can tag and label each one after the row
 * builders have placed it.
 */
public class KeyboardView2 extends KeyboardTheme implements View.OnClickListener {

    /**
     * Horizontal margin on each side of a key, in pixels (2 dp), so neighbouring keys sit two gaps
     * apart.
     */
    private int keyGap;
    /**
     * Top padding of each key row, in pixels (8 dp), which spaces the rows vertically.
     */
    private int rowPadding;
    /**
     * Pixel width of one regular key, used only to size the fixed-width keys of rows 3 and 4.
     */
    private int keyWidthBase;
    private Context context;

    private RelativeLayout headerLayout;
    private LinearLayout rootLayout, row1Layout, row2Layout, row3Layout, row4Layout;

    private RoundedCornerTextView row1Key0, row1Key1, row1Key2, row1Key3, row1Key4, row1Key5, row1Key6, row1Key7, row1Key8, row1Key9;
    private RoundedCornerTextView row2Key0, row2Key1, row2Key2, row2Key3, row2Key4, row2Key5, row2Key6, row2Key7, row2Key8, row2Key9;
    private RoundedCornerTextView row3Key0, row3Key1, row3Key2, row3Key3, row3Key4;
    private RoundedCornerImageView deleteKey, doneKey;
    private RoundedCornerTextView abcToggleKey, spaceKey, confirmKey, numericToggleKey;

    private KeyPressListener listener;
    /**
     * Twenty-five code points in key order: indexes 0 to 9 fill row 1, 10 to 19 row 2, and 20 to
     * 24 the five middle keys of row 3. Each value becomes both the key's tag (the code sent to
     * the listener) and, cast to char, its label; bindKeyData reads indexes up to 24, so a shorter
     * array throws there.
     */
    private int[] symbolChars = new int[]{91, 93, 123, 125, 35, 37, 94, 42, 43, 61, 95, 92, 124, 126, 60, 62, 165, 8364, 163, 183, 46, 44, 63, 33, 39};
    /**
     * Boxed copy of symbolChars filled in the constructor; bindKeyData reads from this list rather
     * than from the array.
     */
    private List<Integer> symbolCodes = new ArrayList<>();

    public KeyboardView2(Context context) {
        this.context = context;
        // Spacing is converted to pixels here, before any builder runs, because the builders size
        // margins and padding from these fields.
        keyGap = dpToPx(2);
        rowPadding = dpToPx(8);
        // Screen width minus twenty 2 dp margins (two per key across ten keys), split ten ways and
        // truncated to int. Example: on a 1080 px screen where 2 dp is 6 px, (1080 - 120) / 10 =
        // 96 px per key.
        keyWidthBase = (int) ((DensityUtil.getScreenWidth(context) - 20 * DensityUtil.dip2px(this.context, 2)) / 10);
        // The header and all rows must exist before buildRootLayout, which adds them to the root
        // in the order header, row 1, row 2, row 3, row 4.
        buildHeader();
        buildRow1();
        buildRow2();
        buildRow3();
        buildRow4();
        buildRootLayout();
        // The list has to be filled before bindKeyData, which indexes it.
        for (int i = 0; i < symbolChars.length; i++) {
            symbolCodes.add(symbolChars[i]);
        }
        // Tags are set before styling because styleTextKey, styleImageKey and setKeyPressed read
        // and unbox each key's tag; an untagged key would throw there.
        bindKeyData();
        // Walks the whole tree from the root so every key inside every row gets its look and touch
        // listener.
        styleKeysIn(rootLayout);
    }

    private void buildRootLayout() {
        /*** 键盘根布局**/
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(backgroundColor);
        // Root height is the configured keyboard height in dp converted to pixels; the header
        // keeps its fixed 30 dp and the four rows split what is left.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.dip2px(context, KeyboardConfig.keyboardHeight));
        rootLayout.setLayoutParams(rootParams);
        // The bottom padding is 8 raw pixels, not passed through dpToPx.
        rootLayout.setPadding(0, 0, 0, 8);

        // Zero height with weight 1 makes the four rows share the space below the header equally;
        // the same params object is passed for all four rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(params);
        rowParams.weight = 1;

        // The header is added without weighted params, so it keeps the fixed 30 dp height it set
        // on itself.
        rootLayout.addView(headerLayout);
        rootLayout.addView(row1Layout, rowParams);
        rootLayout.addView(row2Layout, rowParams);
        rootLayout.addView(row3Layout, rowParams);
        rootLayout.addView(row4Layout, rowParams);

    }

    private void buildHeader() {
        /**** 头布局 ****/
        headerLayout = new RelativeLayout(context);
        headerLayout.setBackgroundColor(headerBackgroundColor);
        // Fixed 30 dp strip across the full width.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(30));
        headerLayout.setLayoutParams(headerLayoutParams);

        // Logo and title sit in a wrap-content horizontal row that is then centered in the header,
        // so the pair stays centered whatever the title length.
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams headerContentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerContent.setLayoutParams(headerContentLayoutParams);

        ImageView logo = new ImageView(context);
        // The logo drawable is looked up by name at runtime through ResourceUtil.
        logo.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ic_keyboard_ios_cmb_logo"));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        headerContent.addView(logo, logoLayoutParams);

        TextView title = new TextView(context);
        title.setText("示例公司安全键盘");
        title.setTextColor(titleTextColor);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Puts an 8 dp gap between logo and title.
        titleLayoutParams.leftMargin = (int) DensityUtil.dip2px(context, 8);
        headerContent.addView(title, titleLayoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerLayout.addView(headerContent, layoutParams);
    }

    private void buildRow1() {
        /*** 第一排布局 **/
        row1Layout = new LinearLayout(context);
        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
        // This zero height is replaced by the weighted params that buildRootLayout passes to
        // addView.
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row1Layout.setLayoutParams(rowLayoutParams);
        // Top-only padding: rowPadding separates this row from the one above it.
        row1Layout.setPadding(0, rowPadding, 0, 0);

        row1Key0 = new RoundedCornerTextView(context);
        row1Key1 = new RoundedCornerTextView(context);
        row1Key2 = new RoundedCornerTextView(context);
        row1Key3 = new RoundedCornerTextView(context);
        row1Key4 = new RoundedCornerTextView(context);
        row1Key5 = new RoundedCornerTextView(context);
        row1Key6 = new RoundedCornerTextView(context);
        row1Key7 = new RoundedCornerTextView(context);
        row1Key8 = new RoundedCornerTextView(context);
        row1Key9 = new RoundedCornerTextView(context);

        // Zero width with weight 1 gives the ten keys equal shares of the row; with keyGap on both
        // sides, adjacent keys are two gaps apart and the edge keys one gap from the row edge.
        ViewGroup.LayoutParams baseKeyParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(baseKeyParams);
        keyParams.weight = 1;
        keyParams.leftMargin = keyGap;
        keyParams.rightMargin = keyGap;

        // Add order is the left-to-right order in which bindKeyData assigns symbolCodes 0 to 9.
        row1Layout.addView(row1Key0, keyParams);
        row1Layout.addView(row1Key1, keyParams);
        row1Layout.addView(row1Key2, keyParams);
        row1Layout.addView(row1Key3, keyParams);
        row1Layout.addView(row1Key4, keyParams);
        row1Layout.addView(row1Key5, keyParams);
        row1Layout.addView(row1Key6, keyParams);
        row1Layout.addView(row1Key7, keyParams);
        row1Layout.addView(row1Key8, keyParams);
        row1Layout.addView(row1Key9, keyParams);

    }

    /**
     * Same structure as row 1; its ten keys receive symbolCodes 10 to 19 in add order.
     */
    private void buildRow2() {
        row2Layout = new LinearLayout(context);
        row2Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row2Layout.setLayoutParams(rowLayoutParams);
        row2Layout.setPadding(0, rowPadding, 0, 0);

        row2Key0 = new RoundedCornerTextView(context);
        row2Key1 = new RoundedCornerTextView(context);
        row2Key2 = new RoundedCornerTextView(context);
        row2Key3 = new RoundedCornerTextView(context);
        row2Key4 = new RoundedCornerTextView(context);
        row2Key5 = new RoundedCornerTextView(context);
        row2Key6 = new RoundedCornerTextView(context);
        row2Key7 = new RoundedCornerTextView(context);
        row2Key8 = new RoundedCornerTextView(context);
        row2Key9 = new RoundedCornerTextView(context);

        ViewGroup.LayoutParams baseKeyParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(baseKeyParams);
        keyParams.weight = 1;
        keyParams.leftMargin = keyGap;
        keyParams.rightMargin = keyGap;

        row2Layout.addView(row2Key0, keyParams);
        row2Layout.addView(row2Key1, keyParams);
        row2Layout.addView(row2Key2, keyParams);
        row2Layout.addView(row2Key3, keyParams);
        row2Layout.addView(row2Key4, keyParams);
        row2Layout.addView(row2Key5, keyParams);
        row2Layout.addView(row2Key6, keyParams);
        row2Layout.addView(row2Key7, keyParams);
        row2Layout.addView(row2Key8, keyParams);
        row2Layout.addView(row2Key9, keyParams);

    }

    /**
     * Third row: a fixed-width toggle key on the left, five weighted symbol keys (symbolCodes 20
     * to 24), and a fixed-width delete key on the right.
     */
    private void buildRow3() {
        row3Layout = new LinearLayout(context);
        row3Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row3Layout.setLayoutParams(rowLayoutParams);
        row3Layout.setPadding(0, rowPadding, 0, 0);

        numericToggleKey = new RoundedCornerTextView(context);
        deleteKey = new RoundedCornerImageView(context);
        row3Key0 = new RoundedCornerTextView(context);
        row3Key1 = new RoundedCornerTextView(context);
        row3Key2 = new RoundedCornerTextView(context);
        row3Key3 = new RoundedCornerTextView(context);
        row3Key4 = new RoundedCornerTextView(context);

        // Side keys are one and a quarter key widths plus half a gap. Example with keyWidthBase 96
        // and keyGap 6: 96 * 5 / 4 + 6 / 2 = 120 + 3 = 123 px.
        ViewGroup.LayoutParams sideKeyBaseParams = new ViewGroup.LayoutParams(keyWidthBase * 5 / 4 + keyGap / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams toggleKeyParams = new LinearLayout.LayoutParams(sideKeyBaseParams);
        toggleKeyParams.leftMargin = keyGap;
        // The large inner margin pushes the five middle keys inward so they take less width than
        // five of row 1's keys. Example with 96 and 6: 3 * 96 / 4 + 9 * 6 / 10 = 72 + 5 = 77 px,
        // integer division dropping the 0.4.
        toggleKeyParams.rightMargin = 3 * keyWidthBase / 4 + 9 * keyGap / 10;

        LinearLayout.LayoutParams deleteKeyParams = new LinearLayout.LayoutParams(sideKeyBaseParams);
        // Mirrors the toggle key's inner margin so the middle keys stay centered between the two
        // side keys.
        deleteKeyParams.leftMargin = 3 * keyWidthBase / 4 + 9 * keyGap / 10;
        deleteKeyParams.rightMargin = keyGap;

        // The five middle keys share whatever width the side keys and their margins leave.
        ViewGroup.LayoutParams baseKeyParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(baseKeyParams);
        keyParams.weight = 1;
        keyParams.leftMargin = keyGap;
        keyParams.rightMargin = keyGap;

        // Add order sets the left-to-right positions: toggle, five symbols, delete.
        row3Layout.addView(numericToggleKey, toggleKeyParams);
        row3Layout.addView(row3Key0, keyParams);
        row3Layout.addView(row3Key1, keyParams);
        row3Layout.addView(row3Key2, keyParams);
        row3Layout.addView(row3Key3, keyParams);
        row3Layout.addView(row3Key4, keyParams);
        row3Layout.addView(deleteKey, deleteKeyParams);

    }

    /**
     * Bottom row: two fixed-width keys, a space key that stretches to fill, and a wider confirm
     * key at the right end.
     */
    private void buildRow4() {
        row4Layout = new LinearLayout(context);
        row4Layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row4Layout.setLayoutParams(rowLayoutParams);
        row4Layout.setPadding(0, rowPadding, 0, 0);
        abcToggleKey = new RoundedCornerTextView(context);
        doneKey = new RoundedCornerImageView(context);
        confirmKey = new RoundedCornerTextView(context);
        spaceKey = new RoundedCornerTextView(context);
        // Same width as row 3's side keys but with the normal gap on both sides; one params object
        // serves both small keys.
        ViewGroup.LayoutParams smallKeyBaseParams = new ViewGroup.LayoutParams(keyWidthBase * 5 / 4 + keyGap / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams smallKeyParams = new LinearLayout.LayoutParams(smallKeyBaseParams);
        smallKeyParams.leftMargin = keyGap;
        smallKeyParams.rightMargin = keyGap;
        row4Layout.addView(abcToggleKey, smallKeyParams);
        row4Layout.addView(doneKey, smallKeyParams);

        // Weight 1 on the only weighted key in this row makes the space key absorb all leftover
        // width, so it grows or shrinks with the screen.
        ViewGroup.LayoutParams spaceBaseParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams spaceKeyParams = new LinearLayout.LayoutParams(spaceBaseParams);
        spaceKeyParams.weight = 1;
        spaceKeyParams.leftMargin = keyGap;
        spaceKeyParams.rightMargin = keyGap;
        row4Layout.addView(spaceKey, spaceKeyParams);

        // Two and a half key widths plus three gaps. Example with 96 and 6: 96 * 5 / 2 + 6 * 3 =
        // 240 + 18 = 258 px.
        ViewGroup.LayoutParams confirmBaseParams = new ViewGroup.LayoutParams(keyWidthBase * 5 / 2 + keyGap * 3, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams confirmKeyParams = new LinearLayout.LayoutParams(confirmBaseParams);
        confirmKeyParams.leftMargin = keyGap;
        confirmKeyParams.rightMargin = keyGap;
        row4Layout.addView(confirmKey, confirmKeyParams);

    }

    /**
     * Gives each key its code as a boxed Integer tag, which onClick later forwards, and labels
     * each symbol key with the character for that code; function key labels come later from
     * styleTextKey, or from icons in styleImageKey.
     */
    private void bindKeyData() {
        //第一排
        row1Key0.setTag(symbolCodes.get(0));
        row1Key1.setTag(symbolCodes.get(1));
        row1Key2.setTag(symbolCodes.get(2));
        row1Key3.setTag(symbolCodes.get(3));
        row1Key4.setTag(symbolCodes.get(4));
        row1Key5.setTag(symbolCodes.get(5));
        row1Key6.setTag(symbolCodes.get(6));
        row1Key7.setTag(symbolCodes.get(7));
        row1Key8.setTag(symbolCodes.get(8));
        row1Key9.setTag(symbolCodes.get(9));
        // The int is cast to char, so each label is the single UTF-16 unit for that code.
        row1Key0.setText(String.valueOf((char) symbolCodes.get(0).intValue()));
        row1Key1.setText(String.valueOf((char) symbolCodes.get(1).intValue()));
        row1Key2.setText(String.valueOf((char) symbolCodes.get(2).intValue()));
        row1Key3.setText(String.valueOf((char) symbolCodes.get(3).intValue()));
        row1Key4.setText(String.valueOf((char) symbolCodes.get(4).intValue()));
        row1Key5.setText(String.valueOf((char) symbolCodes.get(5).intValue()));
        row1Key6.setText(String.valueOf((char) symbolCodes.get(6).intValue()));
        row1Key7.setText(String.valueOf((char) symbolCodes.get(7).intValue()));
        row1Key8.setText(String.valueOf((char) symbolCodes.get(8).intValue()));
        row1Key9.setText(String.valueOf((char) symbolCodes.get(9).intValue()));
        //第二排
        row2Key0.setTag(symbolCodes.get(10));
        row2Key1.setTag(symbolCodes.get(11));
        row2Key2.setTag(symbolCodes.get(12));
        row2Key3.setTag(symbolCodes.get(13));
        row2Key4.setTag(symbolCodes.get(14));
        row2Key5.setTag(symbolCodes.get(15));
        row2Key6.setTag(symbolCodes.get(16));
        row2Key7.setTag(symbolCodes.get(17));
        row2Key8.setTag(symbolCodes.get(18));
        row2Key9.setTag(symbolCodes.get(19));
        row2Key0.setText(String.valueOf((char) symbolCodes.get(10).intValue()));
        row2Key1.setText(String.valueOf((char) symbolCodes.get(11).intValue()));
        row2Key2.setText(String.valueOf((char) symbolCodes.get(12).intValue()));
        row2Key3.setText(String.valueOf((char) symbolCodes.get(13).intValue()));
        row2Key4.setText(String.valueOf((char) symbolCodes.get(14).intValue()));
        row2Key5.setText(String.valueOf((char) symbolCodes.get(15).intValue()));
        row2Key6.setText(String.valueOf((char) symbolCodes.get(16).intValue()));
        row2Key7.setText(String.valueOf((char) symbolCodes.get(17).intValue()));
        row2Key8.setText(String.valueOf((char) symbolCodes.get(18).intValue()));
        row2Key9.setText(String.valueOf((char) symbolCodes.get(19).intValue()));
        //第三排
        row3Key0.setTag(symbolCodes.get(20));
        row3Key1.setTag(symbolCodes.get(21));
        row3Key2.setTag(symbolCodes.get(22));
        row3Key3.setTag(symbolCodes.get(23));
        row3Key4.setTag(symbolCodes.get(24));
        row3Key0.setText(String.valueOf((char) symbolCodes.get(20).intValue()));
        row3Key1.setText(String.valueOf((char) symbolCodes.get(21).intValue()));
        row3Key2.setText(String.valueOf((char) symbolCodes.get(22).intValue()));
        row3Key3.setText(String.valueOf((char) symbolCodes.get(23).intValue()));
        row3Key4.setText(String.valueOf((char) symbolCodes.get(24).intValue()));

        //功能键
        spaceKey.setTag(32);
        deleteKey.setTag(Keyboard.KEYCODE_DELETE);
        doneKey.setTag(-15);
        abcToggleKey.setTag(-16);
        confirmKey.setTag(-3);
        numericToggleKey.setTag(-18);
        // The toggle key's label is set here because styleTextKey only changes its text size for
        // this code.
        numericToggleKey.setText("123");
    }

    /**
     * Recurses depth-first into every ViewGroup, styling each RoundedCornerTextView as a text key
     * and each RoundedCornerImageView as an icon key; other views, such as the header's plain
     * ImageView and TextView, are left untouched.
     */
    private void styleKeysIn(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                styleKeysIn((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                styleTextKey(child);
            } else if (child instanceof RoundedCornerImageView) {
                styleImageKey((RoundedCornerImageView) child);
            }
        }
    }

    /**
     * Gives an icon key the special-key background, then picks its icon and touch handling by tag.
     * Only the delete code and -15 get an icon and a touch listener; an icon key with any other
     * tag gets just the colors and scale type.
     */
    private void styleImageKey(final RoundedCornerImageView key) {

        // Unboxes the tag set in bindKeyData; a key without an Integer tag would fail here.
        final int keyCode = (Integer) key.getTag();
        key.setCornerRadius(dpToPx(1));
        key.setRoundedCornerBgColor(specialKeyBgColor);
        // Both the rounded-corner fill and the plain view background are set, and every touch
        // branch below updates both together.
        key.setBackgroundColor(specialKeyBgColor);
        key.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        key.setLongClickable(true);
        if (Keyboard.KEYCODE_DELETE == keyCode) {
            key.setImageResource(ResourceUtil.getResourceId(context, "drawable", deleteIconName));
            key.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // DOWN shows the pressed color; any action other than MOVE, such as UP or
                    // CANCEL, restores the normal color, so sliding a finger across the key keeps
                    // it highlighted.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(specialKeyPressedBgColor);
                        key.setBackgroundColor(specialKeyPressedBgColor);
                        key.setImageResource(ResourceUtil.getResourceId(context, "drawable", deleteIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(specialKeyBgColor);
                        key.setBackgroundColor(specialKeyBgColor);
                        key.setImageResource(ResourceUtil.getResourceId(context, "drawable", deleteIconName));
                    }
                    // The key fires only on UP, by calling onClick directly; a CANCEL restores the
                    // color without sending a code.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(view);
                    }
                    // Returning true consumes every event, so the view's own click handling never
                    // runs and this listener is the only source of presses for the key.
                    return true;
                }
            });
        } else if (-15 == keyCode) {
            // The -15 key gets the function icon and the same press, release and send handling as
            // delete.
            key.setImageResource(ResourceUtil.getResourceId(context, "drawable", funIconName));
            key.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(specialKeyPressedBgColor);
                        key.setBackgroundColor(specialKeyPressedBgColor);
                        key.setImageResource(ResourceUtil.getResourceId(context, "drawable", funIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(specialKeyBgColor);
                        key.setBackgroundColor(specialKeyBgColor);
                        key.setImageResource(ResourceUtil.getResourceId(context, "drawable", funIconName));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(view);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sets text size, color, corner radius and released colors for a text key, attaches the press
     * handler, then overrides size and label for the function codes; symbol keys keep their
     * bindKeyData label at 20 sp.
     */
    private void styleTextKey(View v) {
        RoundedCornerTextView key = (RoundedCornerTextView) v;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20f);
        key.setTextColor(textColor);
        key.setCornerRadius(dpToPx(1));
        // Applies the released colors now so the key looks right before its first touch.
        setKeyPressed(key, false);
        // The tag is read as text and parsed; a missing tag throws here, which is why bindKeyData
        // must run before styling.
        int keyCode = Integer.valueOf(key.getTag().toString());
        key.setLongClickable(true);
        // Same event handling as the icon keys: highlight on DOWN, restore on anything but MOVE,
        // send on UP, consume everything.
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed((RoundedCornerTextView) view, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyPressed((RoundedCornerTextView) view, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(view);
                }
                return true;
            }
        });

        // Function keys use a smaller 14 sp label; the space, confirm and ABC labels are set here
        // rather than in bindKeyData.
        if (32 == keyCode) {
            key.setTextSize(14f);
            key.setText("空格");
        } else if (-3 == keyCode) {
            // White is set after setKeyPressed, which never sets the text color for -3, so the
            // confirm label stays white whether pressed or released.
            key.setTextColor(Color.WHITE);
            key.setTextSize(14f);
            key.setText("确认");
        } else if (-16 == keyCode) {
            key.setTextSize(14f);
            key.setText("ABC");
        } else if (-17 == keyCode || -18 == keyCode) {
            key.setTextSize(14f);
        }

    }

    /**
     * Chooses colors from the key's tag and state: -3 uses fixed numeric colors, other negative
     * codes use the special-key colors, and non-negative codes, including space (32) and every
     * symbol, use the regular key colors. Example: releasing the space key takes the keyCode >= 0
     * branch and restores keyBgColor and textColor.
     */
    private void setKeyPressed(RoundedCornerTextView key, boolean pressed) {
        int keyCode = (Integer) key.getTag();
        if (pressed) {
            if (-3 == keyCode) {
                // Pressed and released -3 share this background; only the foreground value differs
                // between the two states.
                key.setRoundedCornerBgColor(-11890462);
                key.setRoundedCornerFgColor(2135593186);
            } else {
                key.setRoundedCornerBgColor(keyPressedBgColor);
                key.setTextColor(pressedTextColor);
            }
        } else {
            // When released, the tag's sign alone separates function keys (negative) from symbol
            // and space keys.
            if (keyCode < 0) {
                if (-3 == keyCode) {
                    key.setRoundedCornerBgColor(-11890462);
                    key.setRoundedCornerFgColor(4886754);
                } else {
                    key.setRoundedCornerBgColor(specialKeyBgColor);
                    key.setTextColor(textColor);
                }
            } else {
                key.setRoundedCornerBgColor(keyBgColor);
                key.setTextColor(textColor);
            }
        }

    }

    /**
     * Converts dp to pixels through DensityUtil and truncates the result to int.
     */
    private int dpToPx(int dp) {
        return (int) DensityUtil.dip2px(context, dp);
    }

    /**
     * Replaces any earlier listener; with null, presses are still handled but no code is sent.
     */
    public void setKeyListener(KeyPressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != v.getTag()) {
            // Unboxing assumes an Integer tag, as bindKeyData sets for every key.
            final int primaryCode = (Integer) v.getTag();
            if (null != listener) {
                listener.onKeyPressed(primaryCode);
            }
        }
    }

    public void show() {
        // Visibility is set on the root only; the header and rows follow it.
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, unlike INVISIBLE, also frees the space the keyboard took in its parent.
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Exposes the assembled root so a caller can attach the keyboard to its own layout.
     */
    protected View getRootView() {
        return rootLayout;
    }
}
