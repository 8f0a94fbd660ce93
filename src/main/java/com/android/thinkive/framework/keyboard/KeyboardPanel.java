/*
 * Builds a four-row QWERTY soft keyboard entirely in code, under a 30dp header, and reports key
 * presses as integer codes. The constructor first builds the header and rows, then adds them to
 * keyboardRoot, then tags every key with its code, then styles the keys by walking the view tree.
 * That order is required because styling reads the tags. Each key's touch listener draws the
 * pressed and released states and calls onClick on ACTION_UP. onClick handles shift itself by
 * flipping the letter case and passes every other code to the KeyPressListener. Colours and icon
 * names come from KeyboardTheme's static fields.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.DensityUtil;
import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

public class KeyboardPanel extends KeyboardTheme implements
        View.OnClickListener {
    // 按键ID
    private static final int KEYCODE_SPACE = 32;
    /**
     * updateKeyState and toggleKeyCase test keyId < 0 to recognise function keys, so any new
     * function key needs a negative code to get the special background and to keep its label
     * through a case toggle.
     */
    private static final int KEYCODE_DONE = -3;
    private static final int KEYCODE_DELETE = -5;
    private static final int KEYCODE_SHIFT = -6;
    private static final int KEYCODE_FUN = -15;
    private static final int KEYCODE_NUMBER = -18;

    // 确认键颜色
    private static final int CONFIRM_KEY_BG_COLOR = 0xFF4A90E2;
    /**
     * The pressed and released backgrounds are the same colour. The confirm key's press feedback
     * comes only from the foreground overlay, whose alpha byte is 0x7F (about half opaque) while
     * pressed and 0x00 (fully transparent) when released.
     */
    private static final int CONFIRM_KEY_BG_COLOR_PRESSED = 0xFF4A90E2;
    private static final int CONFIRM_KEY_FG_COLOR = 0x7F4A90E2;
    private static final int CONFIRM_KEY_FG_COLOR_RELEASE = 0x004A90E2;

    // 布局相关属性
    private LinearLayout keyboardRoot;
    private RelativeLayout headerLayout;
    private int keyMargin;
    private WindowManager windowManager;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout bottomRow;
    /**
     * Top padding of each key row in pixels, set from 8dp in the constructor.
     */
    private int rowPadding;
    // Key的大小
    private int keyWidth;

    private KeyPressListener listener;

    // 为true时，按切换键将字母切换为大写
    private boolean isUpperCase = true;

    // 第一行Key
    private RoundedCornerTextView keyQ;
    private RoundedCornerTextView keyW;
    private RoundedCornerTextView keyE;
    private RoundedCornerTextView keyR;
    private RoundedCornerTextView keyT;
    private RoundedCornerTextView keyY;
    private RoundedCornerTextView keyU;
    private RoundedCornerTextView keyI;
    private RoundedCornerTextView keyO;
    private RoundedCornerTextView keyP;
    // 第二行Key
    private RoundedCornerTextView keyA;
    private RoundedCornerTextView keyS;
    private RoundedCornerTextView keyD;
    private RoundedCornerTextView keyF;
    private RoundedCornerTextView keyG;
    private RoundedCornerTextView keyH;
    private RoundedCornerTextView keyJ;
    private RoundedCornerTextView keyK;
    private RoundedCornerTextView keyL;
    // 第三行Key
    private RoundedCornerTextView keyZ;
    private RoundedCornerTextView keyX;
    private RoundedCornerTextView keyC;
    private RoundedCornerTextView keyV;
    private RoundedCornerTextView keyB;
    private RoundedCornerTextView keyN;
    private RoundedCornerTextView keyM;
    // 特定Key
    private RoundedCornerImageView deleteKey;
    private RoundedCornerImageView shiftKey;
    private RoundedCornerTextView numberKey;
    private RoundedCornerImageView funKey;
    private RoundedCornerTextView spaceKey;
    private RoundedCornerTextView confirmKey;

    private KeyInputPreviewView previewView;

    private Context context;

    public KeyboardPanel(Context context) {
        this.context = context;
        keyMargin = dpToPx(2);
        rowPadding = dpToPx(8);
        // Ten keys per row, each with a 2dp margin on both sides, leave screen width minus 20
        // margins for the keys. For example, on a 1080px screen where 2dp is 6px: (1080 - 120) /
        // 10 = 96px.
        keyWidth = (int) ((DensityUtil.getScreenWidth(this.context) - DensityUtil.dpToPx(
                this.context, 2) * 20) / 10);

        if (this.context instanceof Activity) {
            windowManager = (WindowManager) ((Activity) this.context)
                    .getSystemService(Context.WINDOW_SERVICE);
        } else {
            windowManager = (WindowManager) this.context
                    .getSystemService(Context.WINDOW_SERVICE);
        }

        // The rows must exist first, because buildKeyboardLayout adds the headerLayout and row
        // fields to keyboardRoot.
        buildHeader();// 标题部分
        buildFirstRow();// 第一行(qwertyuiop)
        buildSecondRow();// 第二行(asdfghjkl)
        buildThirdRow();// 第三行(zxcvbnm 删除键 切换键)
        buildBottomRow();// 第四行(数字键 符号键 空格键 确认键)
        // 构建键盘布局
        buildKeyboardLayout();
        // 初始化键ID
        setKeyTags();
        // 设置按键样式
        applyKeyStyles(keyboardRoot);

        // 按键预览视图
        previewView = new KeyInputPreviewView(this.context);
        previewView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The drawable name comes from loadPreviewBackground and is resolved to a resource id
        // through ResourceUtil.
        previewView.setBackgroundResource(ResourceUtil.getResourceId(this.context,
                "drawable", loadPreviewBackground()));
    }

    /**
     * 构建键盘布局
     */
    private void buildKeyboardLayout() {

        // 键盘整体布局
        keyboardRoot = new LinearLayout(context);
        keyboardRoot.setOrientation(LinearLayout.VERTICAL);
        keyboardRoot.setBackgroundColor(backgroundColor);
        // The overall height is KeyboardConfig.keyboardHeight, treated as dp and converted to
        // pixels.
        keyboardRoot.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(
                context, KeyboardConfig.keyboardHeight)));
        // 底部留白
        keyboardRoot.setPadding(0, 0, 0, 8);
        // 添加所有布局到键盘
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        rowParams.weight = 1;

        // The header is added without explicit params, so its own MATCH_PARENT width and 30dp
        // height carry over.
        keyboardRoot.addView(headerLayout);
        keyboardRoot.addView(firstRow, rowParams);
        keyboardRoot.addView(secondRow, rowParams);
        keyboardRoot.addView(thirdRow, rowParams);
        keyboardRoot.addView(bottomRow, rowParams);
    }

    /**
     * 构建标题部分
     */
    private void buildHeader() {
        headerLayout = new RelativeLayout(context);
        headerLayout.setBackgroundColor(headerBackgroundColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(30));
        headerLayout.setLayoutParams(params);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Logo
        ImageView logo = new ImageView(context);
        logo.setImageResource(ResourceUtil.getResourceId(context, "drawable",
                "ic_keyboard_ios_cmb_logo"));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        contentLayout.addView(logo, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // 键盘标题
        TextView title = new TextView(context);
        title.setText("示例金融安全键盘");
        title.setTextColor(titleTextColor);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tp.leftMargin = (int) DensityUtil.dpToPx(context, 8);
        contentLayout.addView(title, tp);

        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo and title are grouped in one horizontal layout so they are centred together in
        // the header.
        cp.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerLayout.addView(contentLayout, cp);
    }

    // 构建第一行（qwertyuiop）
    private void buildFirstRow() {
        firstRow = new LinearLayout(context);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Only top padding is set. Horizontal spacing comes from each key's left and right
        // margins.
        firstRow.setPadding(0, rowPadding, 0, 0);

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

        // Width 0 with weight 1 splits the row equally among the ten keys. One params object is
        // shared by all ten views because their values are identical.
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        keyParams.weight = 1;
        keyParams.leftMargin = keyMargin;
        keyParams.rightMargin = keyMargin;

        firstRow.addView(keyQ, keyParams);
        firstRow.addView(keyW, keyParams);
        firstRow.addView(keyE, keyParams);
        firstRow.addView(keyR, keyParams);
        firstRow.addView(keyT, keyParams);
        firstRow.addView(keyY, keyParams);
        firstRow.addView(keyU, keyParams);
        firstRow.addView(keyI, keyParams);
        firstRow.addView(keyO, keyParams);
        firstRow.addView(keyP, keyParams);
    }

    // 构建第二行（asdfghjkl）
    private void buildSecondRow() {
        secondRow = new LinearLayout(context);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Row two has nine keys. Padding of half a key plus one margin on each side removes one
        // key slot in total, so each key matches row one's width and the row is offset by half a
        // key. With k=96 and m=6 that is 54px per side.
        secondRow.setPadding(keyWidth / 2 + keyMargin, rowPadding, keyWidth / 2
                + keyMargin, 0);

        keyA = new RoundedCornerTextView(context);
        keyS = new RoundedCornerTextView(context);
        keyD = new RoundedCornerTextView(context);
        keyF = new RoundedCornerTextView(context);
        keyG = new RoundedCornerTextView(context);
        keyH = new RoundedCornerTextView(context);
        keyJ = new RoundedCornerTextView(context);
        keyK = new RoundedCornerTextView(context);
        keyL = new RoundedCornerTextView(context);

        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        keyParams.weight = 1;
        keyParams.leftMargin = keyMargin;
        keyParams.rightMargin = keyMargin;

        secondRow.addView(keyA, keyParams);
        secondRow.addView(keyS, keyParams);
        secondRow.addView(keyD, keyParams);
        secondRow.addView(keyF, keyParams);
        secondRow.addView(keyG, keyParams);
        secondRow.addView(keyH, keyParams);
        secondRow.addView(keyJ, keyParams);
        secondRow.addView(keyK, keyParams);
        secondRow.addView(keyL, keyParams);
    }

    // 构建第三行（zxcvbnm 删除键 切换键）
    private void buildThirdRow() {
        thirdRow = new LinearLayout(context);
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);
        thirdRow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        thirdRow.setPadding(0, rowPadding, 0, 0);

        shiftKey = new RoundedCornerImageView(context);
        deleteKey = new RoundedCornerImageView(context);
        keyZ = new RoundedCornerTextView(context);
        keyX = new RoundedCornerTextView(context);
        keyC = new RoundedCornerTextView(context);
        keyV = new RoundedCornerTextView(context);
        keyB = new RoundedCornerTextView(context);
        keyN = new RoundedCornerTextView(context);
        keyM = new RoundedCornerTextView(context);

        // Shift occupies left margin m, plus width 5k/4 + m/2, plus right margin k/4 + 3m/2,
        // totalling 1.5k + 3m: exactly one and a half key slots of k + 2m. Delete is the same, so
        // the seven weighted letters get the seven remaining slots. For example, with k=96 and
        // m=6: 6 + 123 + 33 = 162 = 1.5 × 108.
        LinearLayout.LayoutParams shiftParams = new LinearLayout.LayoutParams(
                keyWidth * 5 / 4 + keyMargin / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        shiftParams.leftMargin = keyMargin;
        shiftParams.rightMargin = keyWidth / 4 + 3 * keyMargin / 2;

        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                keyWidth * 5 / 4 + keyMargin / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // This mirrors shift: the extra gap sits on delete's left, between it and M.
        deleteParams.leftMargin = keyWidth / 4 + 3 * keyMargin / 2;
        deleteParams.rightMargin = keyMargin;

        LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        letterParams.weight = 1;
        letterParams.leftMargin = keyMargin;
        letterParams.rightMargin = keyMargin;

        thirdRow.addView(shiftKey, shiftParams);
        thirdRow.addView(keyZ, letterParams);
        thirdRow.addView(keyX, letterParams);
        thirdRow.addView(keyC, letterParams);
        thirdRow.addView(keyV, letterParams);
        thirdRow.addView(keyB, letterParams);
        thirdRow.addView(keyN, letterParams);
        thirdRow.addView(keyM, letterParams);
        thirdRow.addView(deleteKey, deleteParams);
    }

    // 构建第四行（数字键 符号键 空格键 确认键）
    private void buildBottomRow() {
        bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        bottomRow.setPadding(0, rowPadding, 0, 0);

        numberKey = new RoundedCornerTextView(context);
        funKey = new RoundedCornerImageView(context);
        confirmKey = new RoundedCornerTextView(context);
        spaceKey = new RoundedCornerTextView(context);

        // Each small key occupies 5k/4 + m/2 + 2m = 1.25 slots. With k=96 and m=6 that is 123 + 12
        // = 135 = 1.25 × 108. One params object is shared by the number and fun keys.
        LinearLayout.LayoutParams smallKeyParams = new LinearLayout.LayoutParams(
                keyWidth * 5 / 4 + keyMargin / 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        smallKeyParams.leftMargin = keyMargin;
        smallKeyParams.rightMargin = keyMargin;

        bottomRow.addView(numberKey, smallKeyParams);
        bottomRow.addView(funKey, smallKeyParams);

        // Weight 1 lets space take whatever width is left: 10 − 2 × 1.25 − 2.5 = 5 key slots.
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 1;
        spaceParams.leftMargin = keyMargin;
        spaceParams.rightMargin = keyMargin;
        bottomRow.addView(spaceKey, spaceParams);

        // Confirm occupies 5k/2 + 3m plus 2m of margins, which is 2.5 slots. For example, 240 + 18
        // + 12 = 270 = 2.5 × 108.
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                keyWidth * 5 / 2 + 3 * keyMargin,
                LinearLayout.LayoutParams.MATCH_PARENT);
        confirmParams.leftMargin = keyMargin;
        confirmParams.rightMargin = keyMargin;
        bottomRow.addView(confirmKey, confirmParams);
    }

    // 为所有按键设置ID（关键！）
    private void setKeyTags() {
        // 字符键ID使用ASCII码
        keyQ.setTag((int) 'q'); // 113
        keyW.setTag((int) 'w');
        keyE.setTag((int) 'e');
        keyR.setTag((int) 'r');
        keyT.setTag((int) 't');
        keyY.setTag((int) 'y');
        keyU.setTag((int) 'u');
        keyI.setTag((int) 'i');
        keyO.setTag((int) 'o');
        keyP.setTag((int) 'p');

        keyA.setTag((int) 'a');
        keyS.setTag((int) 's');
        keyD.setTag((int) 'd');
        keyF.setTag((int) 'f');
        keyG.setTag((int) 'g');
        keyH.setTag((int) 'h');
        keyJ.setTag((int) 'j');
        keyK.setTag((int) 'k');
        keyL.setTag((int) 'l');

        keyZ.setTag((int) 'z');
        keyX.setTag((int) 'x');
        keyC.setTag((int) 'c');
        keyV.setTag((int) 'v');
        keyB.setTag((int) 'b');
        keyN.setTag((int) 'n');
        keyM.setTag((int) 'm');

        // 空格键使用ASCII码，其余功能键使用负数ID（避免与ASCII冲突）
        spaceKey.setTag(KEYCODE_SPACE);
        deleteKey.setTag(KEYCODE_DELETE);
        funKey.setTag(KEYCODE_FUN);
        numberKey.setTag(KEYCODE_NUMBER);
        confirmKey.setTag(KEYCODE_DONE);
        shiftKey.setTag(KEYCODE_SHIFT);
    }

    /**
     * 处理按键样式
     * 
     * @param viewGroup
     */
    private void applyKeyStyles(ViewGroup viewGroup) {
        // This is a depth-first walk of the tree. Groups recurse, and only RoundedCornerTextView
        // and RoundedCornerImageView children are styled. The header's plain ImageView and
        // TextView match neither type and are left alone.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyKeyStyles((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                setupTextKey((RoundedCornerTextView) child);
            } else if (child instanceof RoundedCornerImageView) {
                setupImageKey((RoundedCornerImageView) child);
            }
        }
    }

    /**
     * 设置图片按键（删除键、切换键、符号键）
     */
    private void setupImageKey(
            final RoundedCornerImageView roundedCornerImageView) {
        // 获取Tag值
        int keyId = (Integer) roundedCornerImageView.getTag();

        roundedCornerImageView.setCornerRadius(dpToPx(1));
        roundedCornerImageView.setRoundedCornerBgColor(specialKeyBgColor);
        roundedCornerImageView.setBackgroundColor(specialKeyBgColor);
        roundedCornerImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        roundedCornerImageView.setLongClickable(true);

        if (KEYCODE_DELETE == keyId) {
            roundedCornerImageView.setImageResource(ResourceUtil.getResourceId(context,
                    "drawable", deleteIconName));
            // 添加触摸事件处理
            roundedCornerImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 获取触摸事件类型
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyPressedBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyPressedBgColor);
                        roundedCornerImageView.setImageResource(ResourceUtil
                                .getResourceId(context, "drawable", deleteIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyBgColor);
                        roundedCornerImageView.setImageResource(ResourceUtil
                                .getResourceId(context, "drawable", deleteIconName));
                    }

                    // 在按键抬起事件触发按键点击操作
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        KeyboardPanel.this.onClick(v);
                    }

                    return true;
                }
            });

        } else if (KEYCODE_SHIFT == keyId) {
            roundedCornerImageView.setImageResource(ResourceUtil.getResourceId(context,
                    "drawable", shiftUpperIconName));
            // 添加触摸事件处理
            roundedCornerImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 获取触摸事件类型
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyPressedBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyPressedBgColor);
                        // The pressed icon follows isUpperCase. When letters are lower case
                        // (isUpperCase true), it shows the upper-case arrow.
                        roundedCornerImageView.setImageResource(ResourceUtil.getResourceId(context,
                                "drawable", isUpperCase ? shiftUpperIconName : shiftLowerIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyBgColor);
                        // The release branch resets the icon before onClick runs on the same
                        // ACTION_UP. The icon that refreshKeyLabels sets inside onClick is
                        // therefore the one that stays visible.
                        roundedCornerImageView.setImageResource(ResourceUtil.getResourceId(context,
                                "drawable", isUpperCase ? shiftUpperIconName : shiftLowerIconName));
                    }

                    // 在按键抬起事件触发按键点击操作
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        KeyboardPanel.this.onClick(v);
                    }

                    return true;
                }
            });
        } else if (KEYCODE_FUN == keyId) {
            roundedCornerImageView.setImageResource(ResourceUtil.getResourceId(context,
                    "drawable", funIconName));
            // 添加触摸事件处理
            roundedCornerImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 获取触摸事件类型
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyPressedBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyPressedBgColor);
                        roundedCornerImageView.setImageResource(ResourceUtil
                                .getResourceId(context, "drawable", funIconName));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        roundedCornerImageView
                                .setRoundedCornerBgColor(specialKeyBgColor);
                        roundedCornerImageView
                                .setBackgroundColor(specialKeyBgColor);
                        roundedCornerImageView.setImageResource(ResourceUtil
                                .getResourceId(context, "drawable", funIconName));
                    }

                    // 在按键抬起事件触发按键点击操作
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        KeyboardPanel.this.onClick(v);
                    }

                    return true;
                }
            });
        }

    }

    /**
     * 设置文字按键
     */
    private void setupTextKey(final RoundedCornerTextView roundedCornerTextView) {
        roundedCornerTextView.setGravity(Gravity.CENTER);
        roundedCornerTextView.setTextSize(20);
        roundedCornerTextView.setTextColor(textColor);
        roundedCornerTextView.setCornerRadius(dpToPx(1));
        //设置初始状态
        updateKeyState(roundedCornerTextView, false);

        // 获取Tag值
        int keyId = Integer.valueOf(roundedCornerTextView.getTag().toString());

        roundedCornerTextView.setLongClickable(true);
        // 添加触摸事件处理
        roundedCornerTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 获取触摸事件类型
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    //设置按压状态
                    updateKeyState((RoundedCornerTextView) v, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    //设置松开状态
                    updateKeyState((RoundedCornerTextView) v, false);
                }

                // 在按键抬起事件触发按键点击操作
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    KeyboardPanel.this.onClick(v);
                }

                return true;
            }
        });

        // 设置键盘文本
        if (KEYCODE_SPACE == keyId) {
            roundedCornerTextView.setTextSize(14);
            roundedCornerTextView.setText("空格");
        } else if (keyId > 0) {
            roundedCornerTextView.setText(String.valueOf((char) keyId));
        } else if (KEYCODE_DONE == keyId) {
            // White text sits on the confirm key's blue background. updateKeyState never changes
            // confirm's text colour, so the white stays in both states.
            roundedCornerTextView.setTextColor(Color.WHITE);
            roundedCornerTextView.setTextSize(14);
            roundedCornerTextView.setText("确认");
        } else if (KEYCODE_NUMBER == keyId) {
            roundedCornerTextView.setTextSize(14);
            roundedCornerTextView.setText("123");
        }
    }

    /**
     * 切换按键状态，更新按压与否皮肤
     * @param keyTextView
     * @param pressed
     */
    private void updateKeyState(RoundedCornerTextView keyTextView, boolean pressed) {
        // Pressed: confirm keeps its background and gets a half-opaque overlay, while every other
        // key gets keyPressedBgColor and pressedTextColor. Released: negative codes get the
        // special background or confirm's transparent overlay. Non-negative codes (letters of
        // either case, and space) get keyBgColor.
        int keyId = (Integer) keyTextView.getTag();
        if (pressed) {
            //设置按压状态
            if (KEYCODE_DONE == keyId) {
                keyTextView.setRoundedCornerBgColor(CONFIRM_KEY_BG_COLOR_PRESSED);
                keyTextView.setRoundedCornerFgColor(CONFIRM_KEY_FG_COLOR);
            } else {
                keyTextView.setRoundedCornerBgColor(keyPressedBgColor);
                keyTextView.setTextColor(pressedTextColor);
            }
        } else {
            //设置松开状态
            if (keyId < 0) {
                if (KEYCODE_DONE == keyId) {
                    keyTextView.setRoundedCornerBgColor(CONFIRM_KEY_BG_COLOR);
                    // 修改前景颜色
                    keyTextView.setRoundedCornerFgColor(CONFIRM_KEY_FG_COLOR_RELEASE);
                } else {
                    keyTextView.setRoundedCornerBgColor(specialKeyBgColor);
                    keyTextView.setTextColor(textColor);
                }
            } else {
                keyTextView.setRoundedCornerBgColor(keyBgColor);
                keyTextView.setTextColor(textColor);
            }
        }

    }

    /**
     * 修改按键大小写
     */
    private void refreshKeyLabels(ViewGroup viewGroup) {
        // 更新切换键图标
        if (isUpperCase) {
            shiftKey.setImageResource(ResourceUtil.getResourceId(context, "drawable",
                    shiftLowerIconName));
        } else {
            shiftKey.setImageResource(ResourceUtil.getResourceId(context, "drawable",
                    shiftUpperIconName));
        }

        // 更新字符按键（字母键）
        int childCount = viewGroup.getChildCount();
        // The walk starts at keyboardRoot, so every text key in every row is visited. Image keys
        // are not RoundedCornerTextView and keep their icons.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                refreshKeyLabels((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                toggleKeyCase((RoundedCornerTextView) child);
            }
        }
    }

    //切换大小写，需更新Tag和字符
    private void toggleKeyCase(View view) {
        if (view.getTag() == null) {
            return;
        }

        int keyId = (Integer) view.getTag();
        // Negative codes and space are skipped, so only the 26 letters change.
        if (keyId < 0 || keyId == KEYCODE_SPACE) {
            return;
        }

        RoundedCornerTextView key = (RoundedCornerTextView) view;

        // Example: 'q' (113) becomes 'Q' (81) when isUpperCase is true, and 81 + 32 returns to 113
        // on the next toggle. The tag changes with the text, so onClick reports the character
        // shown and the next toggle starts from it.
        if (isUpperCase) {
            key.setText(String.valueOf((char) (keyId - 32)));
            key.setTag(keyId - 32);
        } else {
            key.setTag(keyId + 32);
            key.setText(String.valueOf((char) (keyId + 32)));
        }
    }

    // 转换dp到px
    private int dpToPx(int dp) {
        return (int) DensityUtil.dpToPx(context, dp);
    }

    public void setKeyboardListener(KeyPressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // onClick is reached from the touch listeners on ACTION_UP. It ignores untagged views.
        if (view.getTag() == null) {
            return;
        }

        int keyId = (Integer) view.getTag();

        // Relabelling must come before the flip, because refreshKeyLabels and toggleKeyCase read
        // isUpperCase as the direction. Flipping first would add 32 to a lower-case tag, for
        // example 'q' 113 to 145, which is not a letter.
        if (KEYCODE_SHIFT == keyId) {
            // 切换键特殊处理：更新大小写
            refreshKeyLabels(keyboardRoot);
            isUpperCase = !isUpperCase;
            return;
        }

        // 其余按键事件通过接口通知外部
        if (listener != null) {
            // The code passed on is the key's current tag: a letter in its displayed case, 32, −3,
            // −5, −15 or −18. Without a listener, the press is dropped.
            listener.onKeyPressed(keyId);
        }
    }

    // 显示/隐藏键盘
    public void show() {
        keyboardRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also removes the keyboard's space from the parent layout, not just its drawing.
        keyboardRoot.setVisibility(View.GONE);
    }

    // 获取键盘根视图（供外部添加到布局）
    protected View getKeyboardRoot() {
        // The returned view already carries its own full-width params and the configured height
        // for the host layout to use.
        return keyboardRoot;
    }

}
