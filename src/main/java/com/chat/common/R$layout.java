/*
 * Lists layout resource ids by name. Each is an int that code hands to an inflater to build a view
 * tree, whose views are then found through R$id. Values begin with 0x7f0c and rise strictly in
 * declaration order, so no two layouts collide.
 */
package com.chat.common;

public final class R$layout {
    public static int dialog_common_two_btn = 0x7f0c009b;
    public static int dialog_emo = 0x7f0c00a0;
    public static int dialog_event = 0x7f0c00a2;
    public static int dialog_single_medal = 0x7f0c00e6;
    public static int item_emo = 0x7f0c012d;
    public static int item_emo_list = 0x7f0c012e;
    public static int item_gift_page = 0x7f0c0145;
    public static int item_select_user = 0x7f0c0180;
    public static int item_send_gift_user = 0x7f0c0181;
    public static int notification_download_layout = 0x7f0c0242;
    public static int pager_navigator_layout = 0x7f0c0250;
    /**
     * This is a separate layout from pager_navigator_layout, with id 0x7f0c0251 against
     * 0x7f0c0250, so the suffix alone selects which tree is built.
     */
    public static int pager_navigator_layout_no_scroll = 0x7f0c0251;
    public static int video_layout_diy_ad = 0x7f0c025e;
    public static int view_car_enter = 0x7f0c0260;
    public static int view_emo_input = 0x7f0c0268;
    public static int view_empty_common = 0x7f0c0269;
    public static int view_fame_enter_room_anim = 0x7f0c026b;
    public static int view_float = 0x7f0c0270;
    public static int view_gift_root = 0x7f0c0271;
    public static int view_gift_tab = 0x7f0c0272;
    public static int view_head_image = 0x7f0c0273;
    public static int view_image = 0x7f0c0274;
    public static int view_level = 0x7f0c0275;
    public static int view_live_input = 0x7f0c0277;
    public static int view_ready_input = 0x7f0c0287;
    public static int view_record_anim = 0x7f0c0288;
    public static int view_send_gift = 0x7f0c0295;
    public static int view_shop_gift = 0x7f0c0296;
    public static int view_voice_room_gift = 0x7f0c029d;

    private R$layout() {
    }
}
