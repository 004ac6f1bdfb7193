/*
 * Names view ids as public static ints, so code can find a view inside an inflated layout by its
 * id. The fields are not final, so they are read at run time and cannot be case labels in a
 * switch. Values all begin with 0x7f09 and rise strictly in declaration order, which also follows
 * the names' ASCII order. Each id is therefore distinct, and a field's place in the list says
 * nothing about which layout uses it.
 */
package com.chat.common;

public final class R$id {
    /**
     * HsvTab comes first because ASCII puts capital letters before lowercase ones. The same
     * ordering places ivAuth through ivSwitch before iv_car further down.
     */
    public static int HsvTab = 0x7f09000f;
    public static int ad_time = 0x7f09005a;
    /**
     * Generic names such as center, left, right, start and image are each a single int for the
     * module. Any two layouts that reuse one of these names therefore share the same id value.
     */
    public static int center = 0x7f0900a9;
    public static int centerItemLayout = 0x7f0900ac;
    public static int clItem = 0x7f0900bd;
    public static int clamp = 0x7f0900c2;
    public static int click_video = 0x7f0900c4;
    public static int comboPb = 0x7f0900d7;
    /**
     * Like every field here, this holds an int, not a view. A lookup by this id only succeeds in a
     * layout that declares a view with it.
     */
    public static int etInput = 0x7f090154;
    public static int etLiveMsg = 0x7f090156;
    public static int etNoticeContent = 0x7f09015a;
    /**
     * fifthItemLayout, firstItemLayout, forthItemLayout, centerItemLayout and lastItemLayout sit
     * apart in the list because position follows spelling, not meaning.
     */
    public static int fifthItemLayout = 0x7f090183;
    public static int firstItemLayout = 0x7f09018c;
    /**
     * flAnim and fl_anim are separate fields with separate ids, 0x7f090197 and 0x7f090214.
     * Swapping one for the other makes a lookup find a different view or none.
     */
    public static int flAnim = 0x7f090197;
    public static int flComboBtn = 0x7f0901a9;
    public static int flInputEmoView = 0x7f0901c4;
    public static int flLevelBg = 0x7f0901c9;
    public static int flLevelInfo = 0x7f0901ca;
    public static int flLucky = 0x7f0901d2;
    public static int fl_anim = 0x7f090214;
    public static int fl_emo = 0x7f09021f;
    public static int fl_fame_bg = 0x7f090220;
    public static int fl_ring_bg = 0x7f090258;
    public static int forthItemLayout = 0x7f09026a;
    public static int fullscreen = 0x7f090271;
    public static int gift_vp = 0x7f090279;
    public static int image = 0x7f0902a3;
    public static int indicator_container = 0x7f0902b4;
    public static int ivAuth = 0x7f0902e0;
    public static int ivDanMuSwitch = 0x7f090384;
    public static int ivDelete = 0x7f090385;
    public static int ivDot = 0x7f09038a;
    public static int ivEmo = 0x7f09039c;
    public static int ivEmoBig = 0x7f09039d;
    public static int ivFamilyMedal = 0x7f0903a3;
    public static int ivLiveSendMsg = 0x7f0903e3;
    public static int ivMsgSend = 0x7f090418;
    public static int ivNewCountry = 0x7f09041e;
    public static int ivOldCountry = 0x7f090423;
    public static int ivRemindAgain = 0x7f09044e;
    /**
     * ivSSVipLevel and ivSVipLevel differ by one letter but carry distinct ids, 0x7f090497 and
     * 0x7f090499, so the spelling must match the layout exactly.
     */
    public static int ivSSVipLevel = 0x7f090497;
    public static int ivSVipLevel = 0x7f090499;
    public static int ivSeatHead = 0x7f09049f;
    public static int ivSelect = 0x7f0904a3;
    public static int ivSwitch = 0x7f0904b2;
    public static int iv_car = 0x7f09050a;
    public static int iv_coin_type = 0x7f090511;
    public static int iv_emo_select = 0x7f090523;
    public static int iv_empty_hint = 0x7f090524;
    public static int iv_fame_anim = 0x7f090526;
    public static int iv_fame_head = 0x7f090527;
    public static int iv_gift_enter_bg = 0x7f090535;
    public static int iv_gift_pic = 0x7f090537;
    /**
     * A trailing digit, as in iv_gift_user1 or tv_gift_name1 and tv_gift_name2, is just part of
     * the name. Each still maps to its own id, and the numbers do not form an index.
     */
    public static int iv_gift_user1 = 0x7f090538;
    public static int iv_head = 0x7f090540;
    public static int iv_image = 0x7f09054d;
    public static int iv_lucky = 0x7f090562;
    public static int iv_medal = 0x7f090567;
    public static int iv_s_vip = 0x7f0905cb;
    public static int iv_user_head = 0x7f0905f1;
    public static int iv_user_head_wear = 0x7f0905f2;
    public static int jump_ad = 0x7f090606;
    public static int lastItemLayout = 0x7f09060a;
    public static int left = 0x7f090610;
    public static int llActionEmo = 0x7f090628;
    public static int llAnimBg = 0x7f09062c;
    public static int llBlindHint = 0x7f090635;
    public static int llCenterContent = 0x7f09063f;
    public static int llCountry = 0x7f09064f;
    public static int llEmoView = 0x7f09065c;
    public static int llGiftAnim = 0x7f09066c;
    public static int llGiftContainer = 0x7f09066d;
    public static int llGiftTop = 0x7f09066e;
    public static int llLiveInputView = 0x7f090688;
    public static int llLucky = 0x7f09068e;
    public static int llRemindAgain = 0x7f0906bb;
    public static int llSelectCount = 0x7f0906ea;
    public static int llSelectUserView = 0x7f0906ec;
    public static int llSend = 0x7f0906ed;
    public static int llSendCount = 0x7f0906ee;
    public static int llTabs = 0x7f0906f7;
    public static int llViewReadyInputView = 0x7f09070a;
    public static int ll_dot = 0x7f090740;
    public static int ll_gift = 0x7f090746;
    public static int ll_gift_bg = 0x7f090747;
    public static int mirror = 0x7f090806;
    public static int name = 0x7f09082d;
    public static int progressbar = 0x7f0908a0;
    public static int record_svg_anim = 0x7f0908b2;
    public static int repeat = 0x7f0908c1;
    public static int right = 0x7f0908c6;
    public static int rvEmoList = 0x7f0908e9;
    public static int rvSendUser = 0x7f090905;
    public static int rvUser = 0x7f09090a;
    public static int scroll_view = 0x7f09092f;
    public static int start = 0x7f090969;
    public static int surface_container = 0x7f090977;
    public static int title_container = 0x7f0909cb;
    /**
     * The tv group begins here, and its camel-case names (tvCancel to tvUserSeat) all come before
     * the underscore names (tv_blind_price onward) because '_' sorts after capital letters.
     */
    public static int tvCancel = 0x7f090a1f;
    public static int tvComboHit = 0x7f090a52;
    public static int tvContent = 0x7f090a57;
    public static int tvHint = 0x7f090ab0;
    public static int tvLevel = 0x7f090ac7;
    public static int tvLevelCharm = 0x7f090ac8;
    public static int tvLevelDesc = 0x7f090ac9;
    public static int tvLevelWealth = 0x7f090ace;
    public static int tvLuckyGiftDesc = 0x7f090ade;
    public static int tvNewCountry = 0x7f090b0b;
    public static int tvNoticeCount = 0x7f090b12;
    public static int tvOldCountry = 0x7f090b16;
    public static int tvPrivilege = 0x7f090b28;
    public static int tvSelectAll = 0x7f090b84;
    public static int tvSelectUser = 0x7f090b85;
    public static int tvSendAll = 0x7f090b87;
    public static int tvSendCount = 0x7f090b88;
    public static int tvSendGift = 0x7f090b89;
    public static int tvSetNotice = 0x7f090b8a;
    public static int tvSure = 0x7f090b98;
    public static int tvUserSeat = 0x7f090bc3;
    public static int tv_blind_price = 0x7f090bec;
    public static int tv_blind_tag = 0x7f090bee;
    public static int tv_car_name = 0x7f090bf9;
    public static int tv_count = 0x7f090c04;
    public static int tv_diamond = 0x7f090c19;
    public static int tv_diamond_count = 0x7f090c1d;
    public static int tv_empty_hint = 0x7f090c21;
    public static int tv_event = 0x7f090c24;
    public static int tv_fame_name = 0x7f090c26;
    public static int tv_fame_rank = 0x7f090c27;
    public static int tv_free_coin_count = 0x7f090c2d;
    public static int tv_gift_classify = 0x7f090c34;
    public static int tv_gift_count = 0x7f090c35;
    public static int tv_gift_name1 = 0x7f090c38;
    public static int tv_gift_name2 = 0x7f090c39;
    public static int tv_gift_user = 0x7f090c3d;
    public static int tv_lucky_desc = 0x7f090c63;
    public static int tv_progress = 0x7f090cae;
    public static int viewEmoClick = 0x7f090d4a;
    public static int viewEmpty = 0x7f090d4b;
    public static int viewLevel = 0x7f090d51;
    public static int viewNoticeLine = 0x7f090d57;
    public static int view_bg = 0x7f090d66;
    public static int view_gift_line = 0x7f090d6a;
    public static int view_head = 0x7f090d73;
    public static int view_line = 0x7f090d74;
    public static int view_select = 0x7f090d7c;
    public static int vpAll = 0x7f090d87;
    /**
     * This field holds the highest value in the class, 0x7f090d92, and every field above it is
     * smaller.
     */
    public static int vp_emo = 0x7f090d92;

    /**
     * The private constructor blocks instances; only the static ids are meant to be used.
     */
    private R$id() {
    }
}
