/*
 * Builds a soft keyboard entirely in code: a centred title header above four rows of rounded keys,
 * all placed in one vertical root layout that callers reach through getContentView and toggle with
 * show and hide. The constructor sets the size values, then creates the header and rows, then
 * stacks them in the root, then tags each key with an integer code and label, and finally styles
 * every key by walking the tree. Those tags are the shared state: bindKeys writes them, and the
 * styling, the pressed-colour logic and onClick all read them back. A touch listener on each key
 * recolours it on press and release, and on release passes its code to the registered
 * KeyPressListener.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
 * 自定义安全键盘
 */
public class SecureKeyboardView extends KeyboardTheme implements OnClickListener {
    private Context context;
    /**
     * rootLayout holds the header and then rows 1 to 4 in that order, and it is the only view
     * handed out, through getContentView.
     */
    private LinearLayout row1Layout, row2Layout, row3Layout, row4Layout,rootLayout;
    private RelativeLayout headerLayout;
    /**
     * Rows 1 and 2 each hold ten equal-width character keys, whose codes come from keyCodes
     * indices 0-9 and 10-19.
     */
    private RoundedCornerTextView row1Key1, row1Key2, row1Key3, row1Key4, row1Key5, row1Key6, row1Key7, row1Key8, row1Key9, row1Key10;
    private RoundedCornerTextView row2Key1, row2Key2, row2Key3, row2Key4, row2Key5, row2Key6, row2Key7, row2Key8, row2Key9, row2Key10;
    /**
     * Row 3's five character keys take keyCodes indices 20-24 and sit between the symbol key and
     * the delete key.
     */
    private RoundedCornerTextView row3Key1, row3Key2, row3Key3, row3Key4, row3Key5;
    /**
     * Function keys get fixed codes in bindKeys; every one is negative except the space key, and
     * that sign decides the released background in setKeyPressed.
     */
    private RoundedCornerTextView symbolKey, abcKey, spaceKey, confirmKey;
    private RoundedCornerImageView deleteKey, enterKey;

    //键盘行布局顶部内边距
    private int rowPadding;
    //键盘基本宽度单位
    private int keyWidthUnit;

    /**
     * Each entry is a character code that bindKeys shows on a key by casting it to char, in row
     * order. There are exactly 25, one per character key; with fewer, bindKeys throws
     * IndexOutOfBoundsException, and extra codes are never shown.
     */
    private int keyCodes[] = new int[]{
            49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
            45, 47, 58, 59, 40, 41, 36, 38, 64, 34,
            46, 44, 63, 33, 92
    };
    /**
     * Boxed copy of keyCodes, filled in the constructor before bindKeys reads it by index, and not
     * changed after that.
     */
    private List<Integer> keyCodeList = new ArrayList<Integer>();

    /**
     * Stays null until setKeyListener is called; onClick checks for null, so key presses before
     * then are dropped.
     */
    private KeyPressListener keyListener;

    /**
     * Horizontal gap in pixels on each side of every key, also used in the row 3 and row 4 width
     * formulas.
     */
    private int keyMargin;

    public SecureKeyboardView(Context context) {
        this.context = context;
        // keyMargin, rowPadding and keyWidthUnit must be set before the build methods run, because
        // the row builders read all three.
        keyMargin = dpToPx(2);
        rowPadding = dpToPx(8);
        // One tenth of the screen width left after 2dp margins on both sides of ten keys. At
        // 1080px with 2dp = 6px that is (1080 - 6*10*2) / 10 = 96px.
        keyWidthUnit = (int) ((DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 2) * 10 * 2) / 10.0f);

        // These builders only create views and store them in fields, so buildRootLayout must come
        // after all of them to have something to add.
        buildHeader();
        buildRow1();
        buildRow2();
        buildRow3();
        buildRow4();

        //创建键盘根布局
        buildRootLayout();

        //填充按键码列表
        for (int i = 0; i < keyCodes.length; i++) {
            // The list must be full before bindKeys, which reads indices 0 to 24.
            keyCodeList.add(keyCodes[i]);
        }
        // Styling reads each key's tag, so bindKeys has to tag every key before styleKeys runs.
        bindKeys();
        // Starting at the root reaches every key in the header and in all four rows.
        styleKeys(rootLayout);
    }

    private void buildRootLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The colour fields used in this class are not declared here, so they are read from the
        // KeyboardTheme superclass.
        rootLayout.setBackgroundColor(backgroundColor);
        // Total keyboard height is KeyboardConfig.keyboardHeight taken as dp and converted to
        // pixels.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dp2px(context, KeyboardConfig.keyboardHeight)));
        // This bottom padding is 8 raw pixels, not converted from dp like the other sizes.
        rootLayout.setPadding(0,0,0, 8);

        //行高均分
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // One params object is shared by all four rows: each gets height 0 and weight 1, so they
        // split equally whatever height is left after the header and the bottom padding.
        rowParams.weight = 1;

        // The header is added without new params, so it keeps the 30dp height set in buildHeader
        // while the rows share the rest.
        rootLayout.addView(headerLayout);
        rootLayout.addView(row1Layout, rowParams);
        rootLayout.addView(row2Layout, rowParams);
        rootLayout.addView(row3Layout, rowParams);
        rootLayout.addView(row4Layout, rowParams);

    }

    private void buildHeader() {
        // 顶部标题栏：logo与标题居中显示
        headerLayout = new RelativeLayout(context);
        headerLayout.setBackgroundColor(headerBackgroundColor);
        // The header has a fixed 30dp height, and that height is taken out of the keyboard height
        // before the rows are sized.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30));
        headerLayout.setLayoutParams(headerLayoutParams);

        LinearLayout logoLayout = new LinearLayout(context);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logoImage = new ImageView(context);
        // The logo drawable is looked up by name at runtime through ResourceUtil rather than by a
        // compiled resource id.
        logoImage.setImageResource(ResourceUtil.getIdentifier(context, "drawable", "ic_keyboard_ios_cmb_logo"));
        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoLayout.addView(logoImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView logoText = new TextView(context);
        logoText.setText("示例安全键盘");
        logoText.setTextColor(titleTextColor);
        logoText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams logoTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logoTextParams.leftMargin = (int) DensityUtil.dp2px(context, 8);
        logoLayout.addView(logoText, logoTextParams);

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the logo and title group as one unit, both horizontally and
        // vertically, in the header.
        logoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerLayout.addView(logoLayout, logoLayoutParams);
    }

    private void buildRow1() {
        row1Layout = new LinearLayout(context);
        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
        // This zero height is replaced by rowParams when buildRootLayout adds the row to the root.
        row1Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The top padding alone makes the vertical gap between rows, so the first row is also
        // spaced from the header.
        row1Layout.setPadding(0, rowPadding, 0, 0);

        row1Key1 = new RoundedCornerTextView(context);
        row1Key2 = new RoundedCornerTextView(context);
        row1Key3 = new RoundedCornerTextView(context);
        row1Key4 = new RoundedCornerTextView(context);
        row1Key5 = new RoundedCornerTextView(context);
        row1Key6 = new RoundedCornerTextView(context);
        row1Key7 = new RoundedCornerTextView(context);
        row1Key8 = new RoundedCornerTextView(context);
        row1Key9 = new RoundedCornerTextView(context);
        row1Key10 = new RoundedCornerTextView(context);

        // One params object serves all ten keys: width 0 with weight 1 gives each key an equal
        // share of the row after margins.
        LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        keyLayoutParams.weight = 1;
        keyLayoutParams.leftMargin = keyMargin;
        keyLayoutParams.rightMargin = keyMargin;
        row1Layout.addView(row1Key1, keyLayoutParams);
        row1Layout.addView(row1Key2, keyLayoutParams);
        row1Layout.addView(row1Key3, keyLayoutParams);
        row1Layout.addView(row1Key4, keyLayoutParams);
        row1Layout.addView(row1Key5, keyLayoutParams);
        row1Layout.addView(row1Key6, keyLayoutParams);
        row1Layout.addView(row1Key7, keyLayoutParams);
        row1Layout.addView(row1Key8, keyLayoutParams);
        row1Layout.addView(row1Key9, keyLayoutParams);
        row1Layout.addView(row1Key10, keyLayoutParams);
    }

    private void buildRow2() {
        row2Layout = new LinearLayout(context);
        row2Layout.setOrientation(LinearLayout.HORIZONTAL);
        row2Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        row2Layout.setPadding(0, rowPadding, 0, 0);

        row2Key1 = new RoundedCornerTextView(context);
        row2Key2 = new RoundedCornerTextView(context);
        row2Key3 = new RoundedCornerTextView(context);
        row2Key4 = new RoundedCornerTextView(context);
        row2Key5 = new RoundedCornerTextView(context);
        row2Key6 = new RoundedCornerTextView(context);
        row2Key7 = new RoundedCornerTextView(context);
        row2Key8 = new RoundedCornerTextView(context);
        row2Key9 = new RoundedCornerTextView(context);
        row2Key10 = new RoundedCornerTextView(context);

        LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        keyLayoutParams.weight = 1;
        keyLayoutParams.leftMargin = keyMargin;
        keyLayoutParams.rightMargin = keyMargin;
        row2Layout.addView(row2Key1, keyLayoutParams);
        row2Layout.addView(row2Key2, keyLayoutParams);
        row2Layout.addView(row2Key3, keyLayoutParams);
        row2Layout.addView(row2Key4, keyLayoutParams);
        row2Layout.addView(row2Key5, keyLayoutParams);
        row2Layout.addView(row2Key6, keyLayoutParams);
        row2Layout.addView(row2Key7, keyLayoutParams);
        row2Layout.addView(row2Key8, keyLayoutParams);
        row2Layout.addView(row2Key9, keyLayoutParams);
        row2Layout.addView(row2Key10, keyLayoutParams);

    }

    private void buildRow3() {
        row3Layout = new LinearLayout(context);
        row3Layout.setOrientation(LinearLayout.HORIZONTAL);
        row3Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        row3Layout.setPadding(0, rowPadding, 0, 0);

        symbolKey = new RoundedCornerTextView(context);
        deleteKey = new RoundedCornerImageView(context);
        row3Key1 = new RoundedCornerTextView(context);
        row3Key2 = new RoundedCornerTextView(context);
        row3Key3 = new RoundedCornerTextView(context);
        row3Key4 = new RoundedCornerTextView(context);
        row3Key5 = new RoundedCornerTextView(context);

        // Symbol and delete keys are one and a quarter units wide plus half a margin. With unit 96
        // and margin 6 that is 120 + 3 = 123px.
        LinearLayout.LayoutParams symbolKeyParams = new LinearLayout.LayoutParams(keyWidthUnit * 5 / 4 + keyMargin / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        symbolKeyParams.leftMargin = keyMargin;
        // The extra inner margin is three quarters of a unit plus nine tenths of a margin. With
        // integer division that is 72 + 54/10 = 77px, and it squeezes the five middle keys toward
        // the centre.
        symbolKeyParams.rightMargin = keyWidthUnit * 3 / 4 + keyMargin * 9 / 10;
        LinearLayout.LayoutParams deleteKeyParams = new LinearLayout.LayoutParams(keyWidthUnit * 5 / 4 + keyMargin / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        // Mirrors the symbol key's right margin, so the five middle keys sit centred between two
        // equal gaps.
        deleteKeyParams.leftMargin = keyWidthUnit * 3 / 4 + keyMargin * 9 / 10;
        deleteKeyParams.rightMargin = keyMargin;

        // The five middle keys split, by weight, whatever width the fixed-size symbol and delete
        // keys leave.
        LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        keyLayoutParams.weight = 1;
        keyLayoutParams.leftMargin = keyMargin;
        keyLayoutParams.rightMargin = keyMargin;

        row3Layout.addView(symbolKey, symbolKeyParams);
        row3Layout.addView(row3Key1, keyLayoutParams);
        row3Layout.addView(row3Key2, keyLayoutParams);
        row3Layout.addView(row3Key3, keyLayoutParams);
        row3Layout.addView(row3Key4, keyLayoutParams);
        row3Layout.addView(row3Key5, keyLayoutParams);
        row3Layout.addView(deleteKey, deleteKeyParams);
    }

    private void buildRow4() {
        row4Layout = new LinearLayout(context);
        row4Layout.setOrientation(LinearLayout.HORIZONTAL);
        row4Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        row4Layout.setPadding(0, rowPadding, 0, 0);

        abcKey = new RoundedCornerTextView(context);
        enterKey = new RoundedCornerImageView(context);
        spaceKey = new RoundedCornerTextView(context);
        confirmKey = new RoundedCornerTextView(context);

        //ABC键与回车键共用同一布局参数
        LinearLayout.LayoutParams abcKeyParams = new LinearLayout.LayoutParams(keyWidthUnit * 5 / 4 + keyMargin / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        abcKeyParams.leftMargin = keyMargin;
        abcKeyParams.rightMargin = keyMargin;

        // The ABC and enter keys sit side by side at the left with the same fixed 123px width,
        // using the example values.
        row4Layout.addView(abcKey, abcKeyParams);
        row4Layout.addView(enterKey, abcKeyParams);

        // Weight 1 makes the space key the only flexible key in the row, so it absorbs whatever
        // width is left.
        LinearLayout.LayoutParams spaceKeyParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        spaceKeyParams.weight = 1;
        spaceKeyParams.leftMargin = keyMargin;
        spaceKeyParams.rightMargin = keyMargin;
        row4Layout.addView(spaceKey, spaceKeyParams);

        // Two and a half units plus three margins: 96*5/2 + 6*3 = 240 + 18 = 258px with the
        // example values.
        LinearLayout.LayoutParams confirmKeyParams = new LinearLayout.LayoutParams(keyWidthUnit * 5 / 2 + keyMargin * 3, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmKeyParams.leftMargin = keyMargin;
        confirmKeyParams.rightMargin = keyMargin;
        row4Layout.addView(confirmKey, confirmKeyParams);

    }

    /**
     * 绑定键盘数据，同时设置键盘文字
     */
    private void bindKeys() {
        // Indices follow keyCodes order: 0-9 row 1, 10-19 row 2, 20-24 row 3. The tag holds the
        // code, and onClick later sends it unchanged.
        List<Integer> keys = this.keyCodeList;
        this.row1Key1.setTag(keys.get(0));
        this.row1Key2.setTag(keys.get(1));
        this.row1Key3.setTag(keys.get(2));
        this.row1Key4.setTag(keys.get(3));
        this.row1Key5.setTag(keys.get(4));
        this.row1Key6.setTag(keys.get(5));
        this.row1Key7.setTag(keys.get(6));
        this.row1Key8.setTag(keys.get(7));
        this.row1Key9.setTag(keys.get(8));
        this.row1Key10.setTag(keys.get(9));
        // (int) unboxes the Integer and (char) turns the code into the single character shown as
        // the label.
        row1Key1.setText(String.valueOf((char) (int) keys.get(0)));
        row1Key2.setText(String.valueOf((char) (int) keys.get(1)));
        row1Key3.setText(String.valueOf((char) (int) keys.get(2)));
        row1Key4.setText(String.valueOf((char) (int) keys.get(3)));
        row1Key5.setText(String.valueOf((char) (int) keys.get(4)));
        row1Key6.setText(String.valueOf((char) (int) keys.get(5)));
        row1Key7.setText(String.valueOf((char) (int) keys.get(6)));
        row1Key8.setText(String.valueOf((char) (int) keys.get(7)));
        row1Key9.setText(String.valueOf((char) (int) keys.get(8)));
        row1Key10.setText(String.valueOf((char) (int) keys.get(9)));

        this.row2Key1.setTag(keys.get(10));
        this.row2Key2.setTag(keys.get(11));
        this.row2Key3.setTag(keys.get(12));
        this.row2Key4.setTag(keys.get(13));
        this.row2Key5.setTag(keys.get(14));
        this.row2Key6.setTag(keys.get(15));
        this.row2Key7.setTag(keys.get(16));
        this.row2Key8.setTag(keys.get(17));
        this.row2Key9.setTag(keys.get(18));
        this.row2Key10.setTag(keys.get(19));
        row2Key1.setText(String.valueOf((char) (int) keys.get(10)));
        row2Key2.setText(String.valueOf((char) (int) keys.get(11)));
        row2Key3.setText(String.valueOf((char) (int) keys.get(12)));
        row2Key4.setText(String.valueOf((char) (int) keys.get(13)));
        row2Key5.setText(String.valueOf((char) (int) keys.get(14)));
        row2Key6.setText(String.valueOf((char) (int) keys.get(15)));
        row2Key7.setText(String.valueOf((char) (int) keys.get(16)));
        row2Key8.setText(String.valueOf((char) (int) keys.get(17)));
        row2Key9.setText(String.valueOf((char) (int) keys.get(18)));
        row2Key10.setText(String.valueOf((char) (int) keys.get(19)));

        this.row3Key1.setTag(keys.get(20));
        this.row3Key2.setTag(keys.get(21));
        this.row3Key3.setTag(keys.get(22));
        this.row3Key4.setTag(keys.get(23));
        this.row3Key5.setTag(keys.get(24));

        row3Key1.setText(String.valueOf((char) (int) keys.get(20)));
        row3Key2.setText(String.valueOf((char) (int) keys.get(21)));
        row3Key3.setText(String.valueOf((char) (int) keys.get(22)));
        row3Key4.setText(String.valueOf((char) (int) keys.get(23)));
        row3Key5.setText(String.valueOf((char) (int) keys.get(24)));

        //空格
        this.spaceKey.setTag(0x20);
        //删除
        this.deleteKey.setTag(Keyboard.KEYCODE_DELETE);
        //回车
        this.enterKey.setTag(-15);
        //ABC切换
        this.abcKey.setTag(-16);
        //完成
        this.confirmKey.setTag(Keyboard.KEYCODE_DONE);
        //符号
        this.symbolKey.setTag(-17);
        // Only the symbol key gets its label here; styleTextKey changes only its text size and
        // keeps this text.
        this.symbolKey.setText("#+=");
    }

    /**
     * 递归设置布局中所有按键的样式
     */
    private void styleKeys(ViewGroup group) {
        // Depth-first walk: nested layouts are entered first, and each leaf is styled by its view
        // type.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View subView = group.getChildAt(i);
            // The ViewGroup check comes first, so layouts are entered and never styled; plain
            // ImageView and TextView leaves, such as the header logo and title, match no branch
            // and are skipped.
            if (subView instanceof ViewGroup) {
                styleKeys((ViewGroup) subView);
            } else if (subView instanceof RoundedCornerTextView) {
                styleTextKey(subView);
            } else if (subView instanceof RoundedCornerImageView) {
                styleImageKey((RoundedCornerImageView) subView);
            }
        }
    }

    /**
     * 删除、回车按钮样式设置
     */
    private void styleImageKey(final RoundedCornerImageView key) {
        // The tag must be an Integer set by bindKeys; a missing tag would throw on unboxing, so
        // this runs only after bindKeys.
        int keyCode = (int) key.getTag();

        key.setCornerRadius(dpToPx(1));
        key.setRoundedCornerBgColor(specialKeyBgColor);
        key.setBackgroundColor(specialKeyBgColor);
        key.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //允许长按
        key.setLongClickable(true);
        //设置按键图标
        //设置删除键样式
        if (Keyboard.KEYCODE_DELETE == keyCode) {
            // The delete icon is resolved by name from deleteIconName, a field not declared here.
            key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", deleteIconName));
            key.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN shows the pressed background. The icon is set again with the
                    // same drawable, so only the colour changes.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(specialKeyPressedBgColor);
                        key.setBackgroundColor(specialKeyPressedBgColor);
                        key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", deleteIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(specialKeyBgColor);
                        key.setBackgroundColor(specialKeyBgColor);
                        key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", deleteIconName));
                    }
                    // The key code is sent only on ACTION_UP, and the position is not checked, so
                    // lifting the finger after sliding off the key still counts; CANCEL restores
                    // the colour without sending anything.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    // Returning true consumes every event, so presses reach onClick only through
                    // the ACTION_UP branch above.
                    return true;
                }
            });
        } else if (-15 == keyCode) {//设置回车键样式
            // The enter key uses the same press and release handling as delete, with the icon
            // named by funIconName.
            key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", funIconName));
            key.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setRoundedCornerBgColor(specialKeyPressedBgColor);
                        key.setBackgroundColor(specialKeyPressedBgColor);
                        key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", funIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setRoundedCornerBgColor(specialKeyBgColor);
                        key.setBackgroundColor(specialKeyBgColor);
                        key.setImageResource(ResourceUtil.getIdentifier(context, "drawable", funIconName));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * TextView 类型的按钮样式设置
     */
    private void styleTextKey(View v) {
        // Only reached for RoundedCornerTextView children, so this cast always succeeds.
        final RoundedCornerTextView key = (RoundedCornerTextView) v;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(textColor);
        key.setCornerRadius(dpToPx(1));
        // Released colours are applied before the per-key text settings below. The white set for
        // the confirm key stays, because setKeyPressed never changes that key's text colour.
        setKeyPressed(key, false);

        // The code is parsed from the tag's string form; every text key must be tagged before
        // styling, or getTag() is null and this throws.
        int keyCode = Integer.valueOf(key.getTag().toString());

        //允许长按
        key.setLongClickable(true);
        // Same touch flow as the image keys, but the colour switch goes through setKeyPressed,
        // which picks colours from the key's code.
        key.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed(key, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyPressed(key, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }
                return true;
            }
        });

        //设置按键文字
        if (32 == keyCode) {
            // The space key is tagged 0x20, which equals 32, so this branch gives it a smaller
            // word label in place of a blank character.
            key.setTextSize(14);
            key.setText("空格");
        } else if (Keyboard.KEYCODE_DONE == keyCode) {
            // White text is set after setKeyPressed, and setKeyPressed never changes this key's
            // text colour, so the white survives every press.
            key.setTextColor(Color.WHITE);
            key.setTextSize(14);
            key.setText("确认");
        } else if (-16 == keyCode) {//ABC切换
            // The ABC key's label exists only here, because bindKeys sets just its tag.
            key.setTextSize(14);
            key.setText("ABC");
        } else if (-17 == keyCode || -18 == keyCode) {//#+= 数字符号切换
            // -18 is never assigned in bindKeys, so in this class only the symbol key (-17)
            // reaches this branch, and it keeps its label from bindKeys.
            key.setTextSize(14);
        }
    }

    private void setKeyPressed(RoundedCornerTextView key, boolean pressed) {
        // Negative codes are function keys and rest on the special-key background; zero and
        // positive codes use the normal key background. The confirm key (Keyboard.KEYCODE_DONE)
        // keeps a fixed blue in both states. Its foreground alpha is 0x7f (about half) when
        // pressed and 0x00 (fully transparent) when released.
        int keyCode = (int) key.getTag();
        // The pressed branch does not check the code's sign: every key except confirm uses the
        // same pressed colours, whether it is a character or a function key.
        if (pressed) {
            if (Keyboard.KEYCODE_DONE == keyCode) {
                key.setRoundedCornerBgColor(0xff4a90e2);
                key.setRoundedCornerFgColor(0x7f4a90e2);
            } else {
                // Pressed keys other than confirm switch both background and text colour; confirm
                // changes only its corner colours.
                key.setRoundedCornerBgColor(keyPressedBgColor);
                key.setTextColor(pressedTextColor);
            }
        } else {
            if (keyCode < 0) {
                if (Keyboard.KEYCODE_DONE == keyCode) {
                    key.setRoundedCornerBgColor(0xff4a90e2);
                    key.setRoundedCornerFgColor(0x4a90e2);
                } else {
                    key.setRoundedCornerBgColor(specialKeyBgColor);
                    key.setTextColor(textColor);
                }

            } else {
                // Character keys and the space key (code 32) come here, since their codes are zero
                // or positive.
                key.setRoundedCornerBgColor(keyBgColor);
                key.setTextColor(textColor);
            }
        }
    }

    private int dpToPx(int dp) {
        // The cast drops any fraction: at density 2.75, 2dp gives 5.5 and becomes 5px.
        return (int) DensityUtil.dp2px(context, dp);
    }

    public void setKeyListener(KeyPressListener keyListener) {
        // Only one listener is held, so a later call replaces the earlier one; passing null stops
        // delivery.
        this.keyListener = keyListener;
    }

    /**
     * 键盘按键点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Views without a tag are ignored. For keys the tag is the Integer code set in bindKeys,
        // and it is unboxed before being forwarded.
        if (view.getTag() != null) {
            int keyCode = (int) view.getTag();

            if (keyListener != null) {
                // The code goes out exactly as tagged: character codes for character keys, 32 for
                // space, and the fixed negative codes for function keys.
                keyListener.onKeyPressed(keyCode);
            }
        }
    }

    public void show() {
        // Makes the whole keyboard, header included, visible and part of layout again.
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, unlike INVISIBLE, also frees the space the keyboard took up in its parent's
        // layout.
        this.rootLayout.setVisibility(View.GONE);
    }

    protected View getContentView() {
        // The keyboard's views are reached only through this root; the caller must add it to a
        // parent before show or hide has any visible effect.
        return this.rootLayout;
    }
}
