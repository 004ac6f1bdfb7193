/*
 * Groups attribute ids per custom view. Each int[] lists the attributes that view reads, and the
 * int fields after it give each attribute's position in that array. A view passes the array to a
 * styled-attribute lookup and reads each value from the returned typed array by the matching
 * index. An index must therefore equal its attribute's position, or the wrong value is read.
 * Within every array the ids rise in numeric order, and the elements are copied from R$attr when
 * this class is initialised.
 */
package com.chat.common;

public final class R$styleable {
    /**
     * The array has eight entries, so valid indices run from 0 to 7. For example,
     * CustomProgressBar_progress = 3 reads the fourth element, R$attr.progress.
     */
    public static int[] CustomProgressBar = {R$attr.cpb_borderWidth, R$attr.isShowDesc, R$attr.maxProgress, R$attr.progress, R$attr.progressColor, R$attr.progressDesc, R$attr.progressDescColor, R$attr.progressRadius};
    public static int CustomProgressBar_cpb_borderWidth = 0;
    public static int CustomProgressBar_isShowDesc = 1;
    public static int CustomProgressBar_maxProgress = 2;
    public static int CustomProgressBar_progress = 3;
    public static int CustomProgressBar_progressColor = 4;
    public static int CustomProgressBar_progressDesc = 5;
    public static int CustomProgressBar_progressDescColor = 6;
    public static int CustomProgressBar_progressRadius = 7;
    public static int[] DragView = {R$attr.bottom, R$attr.end, R$attr.fullHeight};
    public static int DragView_bottom = 0;
    public static int DragView_end = 1;
    public static int DragView_fullHeight = 2;
    /**
     * This is a one-element array, so GiftItemLayout_gift_index = 0 is its only valid index;
     * InputView and LiveRoleView below follow the same pattern.
     */
    public static int[] GiftItemLayout = {R$attr.gift_index};
    public static int GiftItemLayout_gift_index = 0;
    public static int[] HeadImageView = {R$attr.ring_color, R$attr.ring_oval, R$attr.ring_radius, R$attr.ring_width};
    public static int HeadImageView_ring_color = 0;
    public static int HeadImageView_ring_oval = 1;
    public static int HeadImageView_ring_radius = 2;
    public static int HeadImageView_ring_width = 3;
    public static int[] InputView = {R$attr.type};
    public static int InputView_type = 0;
    public static int[] LiveRoleView = {R$attr.isAnchor};
    public static int LiveRoleView_isAnchor = 0;
    /**
     * The first element is a literal framework attribute id rather than an R$attr field, and
     * RoundedImageView_android_scaleType = 0 names it. It is smaller than every 0x7f04 id, which
     * keeps it first in ascending order.
     */
    public static int[] RoundedImageView = {16843037, R$attr.riv_border_color, R$attr.riv_border_width, R$attr.riv_corner_radius, R$attr.riv_corner_radius_bottom_left, R$attr.riv_corner_radius_bottom_right, R$attr.riv_corner_radius_top_left, R$attr.riv_corner_radius_top_right, R$attr.riv_mutate_background, R$attr.riv_oval, R$attr.riv_tile_mode, R$attr.riv_tile_mode_x, R$attr.riv_tile_mode_y};
    public static int RoundedImageView_android_scaleType = 0;
    public static int RoundedImageView_riv_border_color = 1;
    public static int RoundedImageView_riv_border_width = 2;
    public static int RoundedImageView_riv_corner_radius = 3;
    public static int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static int RoundedImageView_riv_corner_radius_top_left = 6;
    public static int RoundedImageView_riv_corner_radius_top_right = 7;
    public static int RoundedImageView_riv_mutate_background = 8;
    public static int RoundedImageView_riv_oval = 9;
    public static int RoundedImageView_riv_tile_mode = 10;
    public static int RoundedImageView_riv_tile_mode_x = 11;
    public static int RoundedImageView_riv_tile_mode_y = 12;
    /**
     * The seven entries run in ascending id order, which is why deltaX and deltaY (indices 4 and
     * 5) fall between containerShadowRadius and enable.
     */
    public static int[] ShadowContainer = {R$attr.containerCornerRadius, R$attr.containerDeltaLength, R$attr.containerShadowColor, R$attr.containerShadowRadius, R$attr.deltaX, R$attr.deltaY, R$attr.enable};
    public static int ShadowContainer_containerCornerRadius = 0;
    public static int ShadowContainer_containerDeltaLength = 1;
    public static int ShadowContainer_containerShadowColor = 2;
    public static int ShadowContainer_containerShadowRadius = 3;
    public static int ShadowContainer_deltaX = 4;
    public static int ShadowContainer_deltaY = 5;
    public static int ShadowContainer_enable = 6;
    /**
     * The array has nine entries, so TitleView_title_title = 8 reads the ninth,
     * R$attr.title_title. Inserting an attribute in the middle shifts every later position, so
     * each index after it must change to match.
     */
    public static int[] TitleView = {R$attr.can_back, R$attr.has_line, R$attr.has_padding_top, R$attr.img_back, R$attr.right_img, R$attr.right_text_color, R$attr.title_color, R$attr.title_right_text, R$attr.title_title};
    public static int TitleView_can_back = 0;
    public static int TitleView_has_line = 1;
    public static int TitleView_has_padding_top = 2;
    public static int TitleView_img_back = 3;
    public static int TitleView_right_img = 4;
    public static int TitleView_right_text_color = 5;
    public static int TitleView_title_color = 6;
    public static int TitleView_title_right_text = 7;
    public static int TitleView_title_title = 8;
    /**
     * Indices 0 to 5 match the six sidebar_ attributes in the same order as the array.
     */
    public static int[] WaveSideBar = {R$attr.sidebar_lazy_respond, R$attr.sidebar_max_offset, R$attr.sidebar_position, R$attr.sidebar_text_alignment, R$attr.sidebar_text_color, R$attr.sidebar_text_size};
    public static int WaveSideBar_sidebar_lazy_respond = 0;
    public static int WaveSideBar_sidebar_max_offset = 1;
    public static int WaveSideBar_sidebar_position = 2;
    public static int WaveSideBar_sidebar_text_alignment = 3;
    public static int WaveSideBar_sidebar_text_color = 4;
    public static int WaveSideBar_sidebar_text_size = 5;
    /**
     * The lowercase name sorts after the capitalised groups. strokeView_stroke_width = 1 reads
     * R$attr.stroke_width.
     */
    public static int[] strokeView = {R$attr.stroke_color, R$attr.stroke_width};
    public static int strokeView_stroke_color = 0;
    public static int strokeView_stroke_width = 1;

    /**
     * The private constructor prevents instances of this holder class.
     */
    private R$styleable() {
    }
}
