/*
 * Gives themes and styles int ids by name, for code that applies a theme or styles a dialog. All
 * values begin with 0x7f13 and rise in declaration order.
 */
package com.chat.common;

public final class R$style {
    public static int AppKKTheme = 0x7f13000b;
    public static int Theme_imgFullScreen = 0x7f13029b;
    public static int TranslucentTheme = 0x7f13030f;
    public static int TransparentTheme = 0x7f130310;
    public static int dialogBottomAnim = 0x7f13049b;
    public static int dialogTopAnim = 0x7f13049c;
    public static int dialog_style = 0x7f1304a0;
    public static int flag = 0x7f1304a4;
    public static int intro_dialog = 0x7f1304a8;
    public static int line = 0x7f1304a9;
    public static int no_bg_dialog = 0x7f1304ac;
    public static int splash_style = 0x7f1304b1;

    private R$style() {
    }
}
