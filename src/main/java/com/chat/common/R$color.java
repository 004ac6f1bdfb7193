/*
 * Maps each colour name to an int resource id, which code passes to a colour lookup to get the
 * actual colour. A field's value is that id, never the colour itself: color_333333 holds
 * 0x7f060044, not 0x333333, so using a field directly as a colour value paints the wrong colour.
 * The fields are not final, so they cannot be switch case labels. All values begin with 0x7f06 and
 * rise in declaration order, so each is distinct.
 */
package com.chat.common;

public final class R$color {
    public static int colorAccent = 0x7f060038;
    public static int colorPrimary = 0x7f060039;
    public static int colorPrimaryDark = 0x7f06003a;
    public static int color_004B85 = 0x7f06003b;
    public static int color_080e1d = 0x7f06003c;
    public static int color_100E0C = 0x7f06003d;
    public static int color_1F2535 = 0x7f06003e;
    public static int color_202534 = 0x7f06003f;
    public static int color_292F3E = 0x7f060040;
    public static int color_2E34E9 = 0x7f060041;
    public static int color_2a1f1c = 0x7f060042;
    public static int color_2f2424 = 0x7f060043;
    public static int color_333333 = 0x7f060044;
    public static int color_343434 = 0x7f060045;
    public static int color_362704 = 0x7f060046;
    public static int color_3640D03 = 0x7f060047;
    public static int color_3E1200 = 0x7f060048;
    public static int color_3F239F = 0x7f060049;
    public static int color_511A0B = 0x7f06004a;
    public static int color_516271 = 0x7f06004b;
    public static int color_640D03 = 0x7f06004c;
    public static int color_6547FE = 0x7f06004d;
    public static int color_666666 = 0x7f06004e;
    public static int color_6699FF = 0x7f06004f;
    public static int color_732620 = 0x7f060050;
    public static int color_74BFF7 = 0x7f060051;
    public static int color_7D2305 = 0x7f060052;
    public static int color_803A17 = 0x7f060053;
    public static int color_8161fa = 0x7f060054;
    public static int color_853006 = 0x7f060055;
    public static int color_8f3a07 = 0x7f060056;
    public static int color_999999 = 0x7f060057;
    public static int color_AA6828 = 0x7f060058;
    public static int color_B069FF = 0x7f060059;
    public static int color_CB4300 = 0x7f06005a;
    public static int color_EF9138 = 0x7f06005b;
    public static int color_F4D581 = 0x7f06005c;
    public static int color_FF7F00 = 0x7f06005d;
    /**
     * This is a different field from color_AA6828 because Java names are case sensitive. The two
     * carry different ids, 0x7f060058 and 0x7f06005f, so picking the wrong spelling resolves a
     * different resource.
     */
    public static int color_aa6828 = 0x7f06005f;
    public static int color_cc000000 = 0x7f060067;
    public static int color_cccccc = 0x7f060068;
    public static int color_d4d5fd = 0x7f060069;
    public static int color_f26e4a = 0x7f06006b;
    public static int color_f7d64d = 0x7f06006c;
    public static int color_f7f7f7 = 0x7f06006d;
    public static int color_fbdabb = 0x7f06006e;
    public static int color_half_black = 0x7f060076;
    public static int color_line = 0x7f060077;
    public static int color_theme = 0x7f06007c;
    /**
     * transparent and white sit well above the color_ entries, at 0x7f060399 and 0x7f06039a, yet
     * still follow the ascending order of the class.
     */
    public static int transparent = 0x7f060399;
    public static int white = 0x7f06039a;

    private R$color() {
    }
}
