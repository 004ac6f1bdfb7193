/*
 * Holds one int identifier for each custom view attribute. Each is a public static field that is
 * not final, so it is read at run time rather than inlined. R$styleable copies these values into
 * its per-view arrays, and a view then reads an attribute by its position in that array, not by
 * this id. Every value begins with 0x7f04 and the values rise strictly in declaration order, so no
 * two attributes share an id.
 */
package com.chat.common;

public final class R$attr {
    /**
     * In R$styleable this id is the first element of DragView, read through DragView_bottom = 0.
     */
    public static int bottom = 0x7f04007c;
    public static int can_back = 0x7f0400a0;
    public static int containerCornerRadius = 0x7f040157;
    public static int containerDeltaLength = 0x7f040158;
    public static int containerShadowColor = 0x7f040159;
    public static int containerShadowRadius = 0x7f04015a;
    public static int cpb_borderWidth = 0x7f040181;
    public static int deltaX = 0x7f0401a2;
    public static int deltaY = 0x7f0401a3;
    public static int enable = 0x7f0401d4;
    public static int end = 0x7f0401d7;
    public static int fullHeight = 0x7f040254;
    public static int gift_index = 0x7f040257;
    public static int has_line = 0x7f040268;
    public static int has_padding_top = 0x7f040269;
    public static int img_back = 0x7f040294;
    public static int isAnchor = 0x7f0402a0;
    public static int isShowDesc = 0x7f0402a6;
    public static int maxProgress = 0x7f040372;
    public static int progress = 0x7f0403fb;
    public static int progressColor = 0x7f0403ff;
    public static int progressDesc = 0x7f040400;
    public static int progressDescColor = 0x7f040401;
    public static int progressRadius = 0x7f040402;
    public static int right_img = 0x7f040420;
    public static int right_text_color = 0x7f040421;
    public static int ring_color = 0x7f040422;
    public static int ring_oval = 0x7f040423;
    public static int ring_radius = 0x7f040424;
    public static int ring_width = 0x7f040425;
    /**
     * The riv_ attributes from here to riv_tile_mode_y fill R$styleable.RoundedImageView slots 1
     * to 12, after the framework entry at slot 0. For example, riv_oval (0x7f04042f) is read
     * through RoundedImageView_riv_oval = 9.
     */
    public static int riv_border_color = 0x7f040427;
    public static int riv_border_width = 0x7f040428;
    public static int riv_corner_radius = 0x7f040429;
    public static int riv_corner_radius_bottom_left = 0x7f04042a;
    public static int riv_corner_radius_bottom_right = 0x7f04042b;
    public static int riv_corner_radius_top_left = 0x7f04042c;
    public static int riv_corner_radius_top_right = 0x7f04042d;
    public static int riv_mutate_background = 0x7f04042e;
    public static int riv_oval = 0x7f04042f;
    public static int riv_tile_mode = 0x7f040430;
    public static int riv_tile_mode_x = 0x7f040431;
    public static int riv_tile_mode_y = 0x7f040432;
    public static int sidebar_lazy_respond = 0x7f040476;
    public static int sidebar_max_offset = 0x7f040477;
    public static int sidebar_position = 0x7f040478;
    public static int sidebar_text_alignment = 0x7f040479;
    public static int sidebar_text_color = 0x7f04047a;
    public static int sidebar_text_size = 0x7f04047b;
    public static int stroke_color = 0x7f0404ee;
    public static int stroke_width = 0x7f0404ef;
    public static int title_color = 0x7f040592;
    public static int title_right_text = 0x7f040593;
    public static int title_title = 0x7f040594;
    /**
     * This is the only element of R$styleable.InputView, so InputView_type = 0 is the only index
     * valid for that view.
     */
    public static int type = 0x7f0405ba;

    /**
     * The private constructor prevents instances; the class serves only as a holder for static
     * ids.
     */
    private R$attr() {
    }
}
