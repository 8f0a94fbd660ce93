/*
 * Supplies the keyboard's colours and drawable resource names as static values. Each value is
 * computed once by a loader during class initialization and stored in a protected static field
 * that KeyboardPanel, as a subclass, reads directly. Only the light mode is defined, and the
 * loaders branch on themeMode.
 */
package com.android.thinkive.framework.keyboard;

public class KeyboardTheme {
    // 定义主题类型
    private static final short THEME_MODE_LIGHT = 1; // 浅色模式

    // 当前主题
    private static short themeMode = THEME_MODE_LIGHT;


    // 内部资源加载方法
    public static int loadBackgroundColor() {
        // Both branches return the same value, so the mode changes none of the colours. Only
        // loadPreviewBackground gives a different name per mode.
        int color= THEME_MODE_LIGHT == themeMode ?0xFFD1D5DB:0xFFD1D5DB;
        return color;
    }

    public static int loadTextColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFF000000:0xFF000000;
        return color;
    }

    public static int loadPressedTextColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFFFFFFF:0xFFFFFFFF;
        return color;
    }

    public static int loadTitleTextColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFF9B9B9B:0xFF9B9B9B;
        return color;
    }

    public static int loadHeaderBackgroundColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFFFFFFF:0xFFFFFFFF;
        return color;
    }

    public static int loadKeyBgColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFFFFFFF:0xFFFFFFFF;
        return color;
    }

    public static int loadKeyPressedBgColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFCCCCCC:0xFFCCCCCC;
        return color;
    }

    public static int loadSpecialKeyBgColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFDDDDDD:0xFFDDDDDD;
        return color;
    }

    public static int loadSpecialKeyPressedBgColor() {
        int color= THEME_MODE_LIGHT == themeMode ?0xFFCCCCCC:0xFFCCCCCC;
        return color;
    }
    public static String loadPreviewBackground(){
        // KeyboardPanel resolves these names as drawables through ResourceUtil.
        String resName= THEME_MODE_LIGHT == themeMode ?"bg_key_preview_light":"bg_key_preview_night";
        return resName;
    }

    public static String loadDeleteIconName() {
        String resName= "btn_keyboard_ios_delete";
        return resName;
    }

    public static String loadShiftUpperIconName() {
        String resName= "btn_keyboard_ios_shift_upper_case";
    return resName;
    }

    public static String loadShiftLowerIconName() {
        String resName= "btn_keyboard_ios_shift_lower_case";
        return resName;
    }

    public static String loadFunIconName() {
        String resName= "btn_keyboard_ios_shift_fun";
        return resName;
    }
    public static String loadFullKeyboardIconName() {
        String resName= "btn_keyboard_ios_shift_full_keyboard";
        return resName;
    }
    /**
     * These fields are evaluated once when the class initializes. A later change to themeMode
     * reaches them only if they are reassigned.
     */
    protected static int backgroundColor= loadBackgroundColor();
    protected static int textColor= loadTextColor();
    protected static int pressedTextColor= loadPressedTextColor();
    protected static int titleTextColor= loadTitleTextColor();
    protected static int headerBackgroundColor= loadHeaderBackgroundColor();
    protected static int keyBgColor= loadKeyBgColor();
    protected static int keyPressedBgColor= loadKeyPressedBgColor();
    protected static int specialKeyBgColor= loadSpecialKeyBgColor();
    protected static int specialKeyPressedBgColor= loadSpecialKeyPressedBgColor();
    protected static String deleteIconName = loadDeleteIconName();
    protected static String shiftUpperIconName= loadShiftUpperIconName();
    protected static String shiftLowerIconName= loadShiftLowerIconName();
    protected static String funIconName= loadFunIconName();
    protected static String fullKeyboardIconName=loadFullKeyboardIconName();
}
