/*
 * Shows one room-wide broadcast banner for one SendGiftBean at a time. showGift hides every
 * section, then fills only the first section whose kind check matches, and for some kinds plays an
 * SVGA animation over it. A full-area click view does two jobs: a tap opens the bean's link or
 * room once per shown banner, and an upward swipe clears BigGiftAnimManager's queue and slides the
 * banner up. DismissListener finishes the swipe by hiding the view, clearing the swipe flag and
 * calling the manager to hide it. showGift never changes the view's own visibility, which the
 * constructor leaves GONE.
 */
package com.chat.rooka.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.event.EnterRoomEvent;
import com.chat.common.helper.ImageCacheHelper;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.databinding.ViewVoiceRoomBigGiftBinding;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.bridge.BigGiftAnimManager;
import app.bridge.RoomManager;

public class VoiceRoomBigGiftAnimView extends FrameLayout {
    /**
     * Every child lookup goes through this binding, which is created once in the constructor.
     */
    private final ViewVoiceRoomBigGiftBinding binding;

    public VoiceRoomBigGiftAnimView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceRoomBigGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public VoiceRoomBigGiftAnimView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout's children directly inside this
        // FrameLayout.
        binding = ViewVoiceRoomBigGiftBinding.bind(LayoutInflater.from(context).inflate(com.chat.rooka.R.layout.view_voice_room_big_gift, this));

        // The white ring backgrounds are set once here because showGift never replaces the
        // backgrounds of these four avatar views.
        binding.ivBigGiftHeadFrom.setBackground(DrawableUtils.circleStroke(1, Color.WHITE));
        binding.ivBigGiftHeadTo.setBackground(DrawableUtils.circleStroke(1, Color.WHITE));
        binding.ivLuckyHead.setBackground(DrawableUtils.circleStroke(1, Color.WHITE));
        binding.ivLotteryHead.setBackground(DrawableUtils.circleStroke(1, Color.WHITE));
        // For an Arabic locale, the decorative images are mirrored by rotating them 180 degrees
        // about the Y axis so they point the right-to-left way; text views are left unflipped.
        if (LanguageChangeHelper.getHelper(context).isArbLocale()) {
            binding.ivGiftAnim.setRotationY(180);
            binding.view777.setRotationY(180);
            binding.ivBlindBg.setRotationY(180);
            binding.ivPkWin.setRotationY(180);
            binding.ivLoverBigGiftBg.setRotationY(180);
            binding.ivGameMap.setRotationY(180);
            binding.ivLotteryMap.setRotationY(180);
        }

        // Starting with every section hidden and the view GONE means nothing shows until a gift is
        // bound and the view is made visible elsewhere.
        hideAllViews();
        setVisibility(GONE);
        // The touch listener runs before the click listener. Its return value decides whether the
        // normal click handling still sees the gesture.
        binding.viewBroadcastClick.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    // ✅ Variables to track drag state
    private float downY;
    /**
     * Stays true from the moment the dismiss slide starts until DismissListener clears it after
     * the slide ends, so one gesture cannot start a second slide.
     */
    private boolean swiped = false;

    /**
     * Package-private so DismissListener can reset the flag once the slide-out has finished.
     */
    void setSwiped(boolean swiped) {
        this.swiped = swiped;
    }

    // ✅ Handle swipe and touch logic
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the distance is not distorted by the view's
                // own translation while it moves.
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, down at 800px and a move to
                // 760px gives 40; if 10dp is 30px on the device, the swipe triggers.
                float diffY = downY - event.getRawY();
                if (!swiped && diffY >= AppUtils.dipToPx(10)) {
                    // The pending queue is cleared before the slide, so no queued banner follows
                    // the one being dismissed.
                    BigGiftAnimManager.getInstance().resetQueue();
                    // Slides from the resting position to 200dp above it; DismissListener later
                    // animates it back to 0 after hiding it.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -AppUtils.dipToPx(200));
                    animator.addListener(new DismissListener(this));
                    animator.start();
                    swiped = true;
                }
                break;
        }
        // While no swipe has fired, returning false lets the view's normal handling see DOWN and
        // UP and fire the click listener. Once swiped, true consumes the rest of the gesture, so
        // lifting the finger does not also count as a tap.
        return swiped;
    }

    // ✅ Handle single click
    private void onBroadcastClick(SendGiftBean bean, View view) {
        // Only the first tap per bound banner acts. The lock is cleared only by hideAllViews, so
        // it is reset on the next showGift call.
        if (clickLockedVoice) return;
        clickLockedVoice = true;

        // A link takes priority; room entry is attempted only when the bean has no link.
        if (bean.hasLink()) {
            ChatServiceProxy.openLink(getContext(), bean.getLink());
        } else {
            EnterRoomEvent enterRoomEvent = new EnterRoomEvent();
            // For a red packet, the hongbao is stored in RoomManager and flagged on the event
            // before posting, so entering the room can show the packet.
            if (bean.isRedPackage()) {
                enterRoomEvent.isShowRedPackage = true;
                if (bean.broadcast.data != null) {
                    RoomManager.getInstance().setRedPackage(bean.broadcast.data.hongbao);
                }
            }
            // Without a room id nothing is posted, yet the click lock stays set for this banner.
            if (!TextUtils.isEmpty(bean.getRoomId())) {
                ChatServiceProxy.postEnterRoom(bean.getRoomId(), enterRoomEvent);
            }
        }
    }
    private boolean clickLockedVoice;
    /**
     * Resets every section so that exactly the one chosen by showGift is visible. ivGiftAnim is
     * not hidden here; showGift hides it separately.
     */
    private void hideAllViews() {
        clickLockedVoice = false;
        binding.llLuckyGift.setVisibility(GONE);
        binding.llPkWin.setVisibility(GONE);
        binding.llBlindGift.setVisibility(GONE);
        binding.flRoomBox.setVisibility(GONE);
        binding.flRoomCrystal.setVisibility(GONE);
        binding.flRoomSweetDraw.setVisibility(GONE);
        binding.flRoomGame.setVisibility(GONE);
        binding.llRedPackage.setVisibility(GONE);
        binding.flLottery.setVisibility(GONE);
        binding.llOnlineHint.setVisibility(GONE);
        binding.llNormal.setVisibility(GONE);
        binding.flLoverBg.setVisibility(GONE);
    }

    public void showGift(SendGiftBean bean) {
        hideAllViews();
        // A null bean leaves all sections hidden and keeps the click listener from the previous
        // bean.
        if (bean == null) return;

        // The listener captures this bean and is replaced on every call, so a tap always refers to
        // the banner now bound.
        binding.viewBroadcastClick.setOnClickListener(view -> onBroadcastClick(bean, view));
        // Hidden by default; only the online, game-win, crystal, lucky-gift and plain big-gift
        // branches show it and start an SVGA.
        binding.ivGiftAnim.setVisibility(GONE);

        // The checks run in a fixed order and the first match wins. A bean that passes several
        // checks shows only the earliest section.
        if (bean.isRedPackage()) {
            binding.llRedPackage.setVisibility(VISIBLE);
            if (bean.broadcast.data != null && bean.broadcast.data.hongbao != null) {
                // The packet amount is substituted into the localized template.
                binding.tvDescRedPackage.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_899), bean.broadcast.data.hongbao.amount));
                if (bean.broadcast.data.hongbao.userInfo != null) {
                    ILFactory.getLoader().loadCircle(bean.broadcast.data.hongbao.userInfo.avatar, binding.ivHeadRedPackage);
                    binding.tvNameRedPackage.setText(bean.broadcast.data.hongbao.userInfo.nickname);
                }
            }

        } else if (bean.isOnline()) {
            binding.llOnlineHint.setVisibility(VISIBLE);
            // The bean's offset, taken in dp, becomes the hint's top margin and moves it down
            // within the banner.
            FrameLayout.LayoutParams oParams = (FrameLayout.LayoutParams) binding.llOnlineHint.getLayoutParams();
            oParams.topMargin = AppUtils.dipToPx(bean.online.offset);
            binding.llOnlineHint.setLayoutParams(oParams);
            if (bean.online.userInfo != null) {
                binding.ivOnlineHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
                ILFactory.getLoader().loadCircle(bean.online.userInfo.avatar, binding.ivOnlineHead);
                binding.levelView.setVisibility(GONE);
                // A malformed color string makes parseColor throw. The exception is swallowed and
                // the text keeps its previous color.
                try {
                    binding.tvOnlineHint.setTextColor(Color.parseColor(bean.online.clr));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // Limits the marquee to a single pass over long hint text.
                binding.tvOnlineHint.setMarqueeRepeatLimit(1);
                // A user coming online picks one of two templates by type: type 1 or anything
                // else. The not-online branch below also sets up levelView.
                if (bean.online.isOnline) {
                    if (bean.online.type == 1) {
                        binding.tvOnlineHint.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_1253), bean.online.userInfo.nickname));
                    } else {
                        binding.tvOnlineHint.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_1255), bean.online.userInfo.nickname));
                    }
                } else {
                    // Type 1 uses the level info only when mixData is present. Type 2 shows a VIP
                    // animation URL with level 0, types 3 and 4 show the level with no URL, and
                    // other types leave levelView untouched.
                    switch (bean.online.type) {
                        case 1:
                            if (bean.online.mixData != null) {
                                binding.levelView.setLevelInfo(bean.online.levelInfo);
                            }
                            break;
                        case 2:
                            binding.levelView.showVipOnly(0, ChatUiHelper.getVipSvgaUrl(bean.online.level));
                            break;
                        case 3:
                        case 4:
                            binding.levelView.showVipOnly(bean.online.level, "");
                            break;
                    }
                    binding.tvOnlineHint.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_1254), bean.online.userInfo.nickname));
                }
            }
            binding.ivGiftAnim.setVisibility(VISIBLE);
            // The entry animation plays even when userInfo is null and no text or avatar was set.
            SvgLoader.getInstance().play(SvgBean.build(bean.online.animate), binding.ivGiftAnim);

        } else if (bean.isRoomGameWin()) {
            binding.flRoomGame.setVisibility(VISIBLE);
            binding.ivGameHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
            // The go button gets a three-color gradient border 2dp wide.
            binding.tvGameGo.setBackground(DrawableUtils.gradientStroke(Color.parseColor("#FAC92F"),
                    Color.parseColor("#E6770D"),
                    Color.parseColor("#FFEF92"),
                    AppUtils.dipToPx(2)));
            if (bean.broadcast.data != null) {
                if (bean.broadcast.data.userInfo != null) {
                    ILFactory.getLoader().loadCircle(bean.broadcast.data.userInfo.avatar, binding.ivGameHead);
                }
                binding.tvGameTxt.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_875), bean.broadcast.data.value));
                ILFactory.getLoader().loadNet(binding.ivGameIcon, bean.broadcast.data.icon, ILoader.Options.defaultCenterOptions());
            }
            binding.ivGiftAnim.setVisibility(VISIBLE);
            SvgLoader.getInstance().play(SvgBean.build("room_game_win.svga"), binding.ivGiftAnim);
        } else if (bean.isRoomCrystal()) {
            binding.flRoomCrystal.setVisibility(VISIBLE);
            binding.tvCrystalGo.setBackground(DrawableUtils.roundStroke(AppUtils.dipToPx(11), Color.parseColor("#378DFD"), Color.parseColor("#abe6fd"), AppUtils.dipToPx(2)));
            binding.ivCrystalHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
            if (bean.broadcast != null && bean.broadcast.data != null) {
                if (bean.broadcast.data.userInfo != null) {
                    ILFactory.getLoader().loadCircle(bean.broadcast.data.userInfo.avatar, binding.ivCrystalHead);
                }
                // Levels 1 to 3 pick the heart color. Any other level keeps whatever image the
                // view last had, since it is never reset.
                switch (bean.broadcast.data.level) {
                    case 1:
                        binding.ivRoomCrystal.setImageResource(R.drawable.icon_room_crystal_heart_blue);
                        break;
                    case 2:
                        binding.ivRoomCrystal.setImageResource(R.drawable.icon_room_crystal_heart_orange);
                        break;
                    case 3:
                        binding.ivRoomCrystal.setImageResource(R.drawable.icon_room_crystal_heart_red);
                        break;
                }
            }
            binding.ivGiftAnim.setVisibility(VISIBLE);
            SvgLoader.getInstance().play(SvgBean.build("crystal_bg.svga"), binding.ivGiftAnim);

        } else if (bean.isRoomSweetDraw()) {
            binding.flRoomSweetDraw.setVisibility(VISIBLE);
            binding.ivSweetHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
            if (bean.broadcast != null && bean.broadcast.data != null) {
                // The price is shown as given, with no formatting.
                binding.tvSweetDiamonds.setText(bean.broadcast.data.price);
                if (bean.broadcast.data.userInfo != null) {
                    ILFactory.getLoader().loadCircle(bean.broadcast.data.userInfo.avatar, binding.ivSweetHead);
                    binding.tvSweetDesc.setText(bean.broadcast.data.userInfo.nickname + " " + getContext().getString(R.string.ROOKA_APP_KEY_742));
                }
                ILFactory.getLoader().loadNet(binding.ivSweetGift, bean.broadcast.data.img, ILoader.Options.defaultCenterOptions());
            }

        } else if (bean.isRoomBox()) {
            binding.flRoomBox.setVisibility(VISIBLE);
            binding.ivBoxHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
            if (bean.broadcast != null && bean.broadcast.data != null) {
                if (bean.broadcast.data.userInfo != null) {
                    ILFactory.getLoader().loadCircle(bean.broadcast.data.userInfo.avatar, binding.ivBoxHead);
                }
                ILFactory.getLoader().loadNet(binding.ivRoomBox, bean.broadcast.data.boxs, ILoader.Options.defaultCenterOptions());
            }

        } else if (bean.isBlindGift()) {
            binding.llBlindGift.setVisibility(VISIBLE);
            // The count is prefixed with "x"; a num of 5 shows "x5".
            binding.tvBlindCount.setText("x" + bean.getNum());
            binding.ivBlindSendHead.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
            ILFactory.getLoader().loadCircle(bean.getFromAvatar(), binding.ivBlindSendHead);
            ImageCacheHelper.getInstance().loadGift(bean.getImg(), binding.ivBlindGift);
            binding.tvTargetName.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_682), bean.getToName()));

        } else if (bean.isPkWin()) {
            binding.llPkWin.setVisibility(VISIBLE);
            if (bean.broadcast != null && bean.broadcast.data != null) {
                binding.tvPkName.setText(bean.broadcast.data.name);
                ILFactory.getLoader().loadCircle(bean.broadcast.data.cover, binding.ivPkWinHead);
                binding.tvPkWinDiamonds.setText(bean.broadcast.data.value);
            }

        } else if (bean.isLuckyLottery) {
            binding.flLottery.setVisibility(VISIBLE);
            ILFactory.getLoader().loadCircle(bean.getFromAvatar(), binding.ivLotteryHead);
            // The text is cleared, then set from the HTML-formatted tips.
            binding.tvLotteryDesc.setText("");
            binding.view777.setBackgroundResource(R.drawable.icon_lucky_lottery);
            binding.tvLotteryDesc.setText(Html.fromHtml(bean.tips));

        } else if (bean.isLuckyGift()) {
            binding.llLuckyGift.setVisibility(VISIBLE);
            ILFactory.getLoader().loadCircle(bean.getFromAvatar(), binding.ivLuckyHead);
            ImageCacheHelper.getInstance().loadGift(bean.getImg(), binding.ivLuckyGift);
            binding.tvLuckyTxt1.setText(bean.getTips());
            binding.tvLuckyTxt2.setText(bean.getCoins());
            binding.ivGiftAnim.setVisibility(VISIBLE);
            // The times text is updated only when a gift object exists; otherwise tvLuckyTimes
            // keeps its earlier text.
            if (bean.gift != null) {
                binding.tvLuckyTimes.setText(bean.getTimes());
            }
            SvgLoader.getInstance().play(SvgBean.build("room_lucky_gift.svga"), binding.ivGiftAnim);

        } else if (bean.hasGift()) {
            // An empty loverLv selects the plain big-gift layout. A non-empty one is treated as an
            // image URL for the lover level badge in the branch below.
            if (TextUtils.isEmpty(bean.loverLv)) {   //非情侣特效
                binding.llNormal.setVisibility(VISIBLE);
                // Resource 0 clears any background on the plain layout.
                binding.llNormal.setBackgroundResource(0);
                ILFactory.getLoader().loadCircle(bean.getFromAvatar(), binding.ivBigGiftHeadFrom);
                ILFactory.getLoader().loadCircle(bean.getToAvatar(), binding.ivBigGiftHeadTo);
                ImageCacheHelper.getInstance().loadGift(bean.getImg(), binding.ivBigGift);
                binding.tvBigGiftCount.setText("X " + bean.getNum());
                binding.ivGiftAnim.setVisibility(VISIBLE);
                SvgLoader.getInstance().play(SvgBean.build("room_big_gift.svga"), binding.ivGiftAnim);

            } else {//情侣特效
                // The lover layout starts no SVGA, so ivGiftAnim stays hidden for this kind.
                binding.flLoverBg.setVisibility(VISIBLE);
                binding.ivLoverFromUser.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
                binding.ivLoverToUser.setBackground(DrawableUtils.circleStroke(AppUtils.dipToPx(1), Color.WHITE));
                ILFactory.getLoader().loadCircle(bean.getFromAvatar(), binding.ivLoverFromUser);
                ILFactory.getLoader().loadCircle(bean.getToAvatar(), binding.ivLoverToUser);
                ILFactory.getLoader().loadNet(binding.ivLoverLv, bean.loverLv, ILoader.Options.defaultCenterOptions());
                ImageCacheHelper.getInstance().loadGift(bean.getImg(), binding.ivLoverBigGift);
                binding.tvLoverBigGiftCount.setText("X " + bean.getNum());
            }
        }
    }

}
