/*
 * A seat tile in a voice room. setData binds a RoomSeatBean to the child views: name, VIP badges,
 * tally stars, ban mark and avatar. It then starts the seat's queued fun-gift animations. Clicks
 * go to a rank view, a seat action dialog, a room status call, or a microphone permission request,
 * depending on who occupies the seat. Short-lived effects are timed through callbacks posted on
 * child views: emoji images clear after 3000 ms, the 777 number effect reveals digits after 2000
 * ms, and fun animations chain through the SVGA finish callback. Wave rings pulse only for an
 * occupied seat and are stopped when the seat empties or the view detaches.
 */
package com.chat.rooka.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.bean.FunAnimBean;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomSeatBinding;
import com.chat.rooka.dialog.SeatActionDialog;
import com.netease.nim.uikit.helper.PermissionHelper;
import com.opensource.svgaplayer.SVGACallback;

import java.util.ArrayList;
import java.util.List;

import app.resource.ResourceConfig;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.bridge.RoomManager;

/**
 * 房间麦位视图
 */
public class RoomSeatView extends LinearLayout {
    private final ViewRoomSeatBinding binding;
    /**
     * Last value passed to setData, including null. The click handlers and the id getters read it.
     */
    private RoomSeatBean bean;

    /**
     * Built once in the constructor and reused by every startWaveAnimation call.
     * stopWaveAnimations cancels both.
     */
    private AnimationSet wave1Anim;
    private AnimationSet wave2Anim;

    /**
     * Set by applyBossLayout. It decides which icon updateMicStatus shows for a normal seat.
     */
    private boolean boss;

    /**
     * Indexed by tally level minus one, so levels 1 to 4 map to these entries. A higher level
     * leaves the top icon as it was.
     */
    private final int[] starIcons = {com.chat.common.R.drawable.icon_seat_star_top_1, com.chat.common.R.drawable.icon_seat_star_top_2, com.chat.common.R.drawable.icon_seat_star_top_3, com.chat.common.R.drawable.icon_seat_star_top};
    /**
     * Pending fun animations. playNextFunAnim removes element 0, so the head of the list plays
     * next.
     */
    private List<FunAnimBean> funAnimQueue;

    /**
     * Clear task posted on ivEmo. It is non-null from the first timed emoji until clearEmoji runs.
     */
    private Runnable clearEmoRunnable;

    public RoomSeatView(Context context) {
        this(context, null);
    }

    public RoomSeatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout as children, and bind then looks up the
        // views.
        binding = ViewRoomSeatBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_room_seat, this));

        // Children drawn beyond their bounds, such as wave rings scaled up to 1.8x, are then not
        // clipped by this layout.
        setClipChildren(false);

        // The two rings use different white alphas and stay hidden until startWaveAnimation.
        binding.ivWave1.setBackground(DrawableUtils.createCircle(Color.parseColor("#4dffffff")));
        binding.ivWave2.setBackground(DrawableUtils.createCircle(Color.parseColor("#33ffffff")));
        binding.ivWave1.setVisibility(View.GONE);
        binding.ivWave2.setVisibility(View.GONE);

        binding.ivMicBan.setBackground(DrawableUtils.createCircle(Color.parseColor("#80000000")));

        binding.ivHeadView.setVisibility(View.GONE);

        binding.flRoomStars.setVisibility(View.GONE);
        // Default stars background, which setRoomStarsBackground replaces per tally level.
        binding.flRoomStars.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#66000000"), AppUtils.dp2px(8)));

        initWave1Animation();
        initWave2Animation();

        binding.flRoomStars.setOnClickListener(this::onSeatStarsClick);
        // onSeatClick casts this context to Activity, so the view must be created with an Activity
        // context.
        setOnClickListener(v -> onSeatClick(context, v));
    }

    private void onSeatStarsClick(View v) {
        if (bean != null && bean.userInfo != null) {
            RoomManager.getInstance().showRank(String.valueOf(bean.userInfo.userid));
        }
    }

    /**
     * For an occupied seat, your own seat opens the action dialog and another user's seat calls
     * notifyRoomStatus with their id. An empty seat, or no bean at all, first asks for
     * RECORD_AUDIO.
     */
    private void onSeatClick(Context context, View v) {
        if (bean != null && bean.userInfo != null) {
            if (UserSession.getInstance().isSelf(bean.userInfo.userid)) {
                new SeatActionDialog((Activity) context).updateMicUnlockedState(bean.seat);
            } else {
                RoomManager.getInstance().notifyRoomStatus(bean.userInfo.userid);
            }
        } else {
            PermissionHelper.checkPermission((Activity) context, Manifest.permission.RECORD_AUDIO, granted -> {
                onMicPermissionResult(context, granted);
            });
        }
    }

    /**
     * A denied permission does nothing. Managers get the dialog with the current lock state. Other
     * users sit down only on a normal seat, so a locked seat ignores them.
     */
    private void onMicPermissionResult(Context context, Boolean granted) {
        if (granted) {
            if (RoomManager.getInstance().isManager()) {
                new SeatActionDialog((Activity) context).updateMicState(bean.seat, bean.isLock());
            } else if (bean.isNormal()) {
                RoomManager.getInstance().sitDown(bean.seat);
            }
        }
    }

    /**
     * Runs from postDelayed. Nulling the field lets playEmoji create a fresh task next time.
     */
    private void clearEmoji() {
        clearEmoRunnable = null;
        binding.ivEmo.setImageResource(0);
    }

    /**
     * Each call plays the head entry and registers onFinished to call back here, chaining until
     * the queue is empty; clearFunGift then stops playback. For example, three queued entries give
     * three plays and then a clear. An entry whose animate is null is dropped and the chain stops
     * at it.
     */
    private void playNextFunAnim() {
        if (funAnimQueue == null || funAnimQueue.isEmpty()) {
            clearFunGift();
            return;
        }

        FunAnimBean funAnimBean = funAnimQueue.remove(0);
        if (funAnimBean.animate == null) {
            return;
        }
        // The background image is loaded only while further entries remain after this one.
        if (!funAnimQueue.isEmpty() && !TextUtils.isEmpty(funAnimBean.img)) {
            ILFactory.getLoader().loadNet(binding.funGiftBg, funAnimBean.img);
        }
        // count is the loop count. onFinished fires once after all loops, not after each one.
        binding.funGiftView.setLoops(funAnimBean.count);
        binding.funGiftView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                playNextFunAnim();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        SvgLoader.getInstance().play(SvgBean.build(funAnimBean.animate), binding.funGiftView);
    }

    private void clearFunGift() {
        // stopAnimation(true) also clears the shown frame. Emptying the queue keeps stale entries
        // from playing later.
        binding.funGiftView.stopAnimation(true);
        binding.funGiftBg.setImageResource(0);
        if (funAnimQueue != null) {
            funAnimQueue.clear();
        }
    }

    /**
     * A new list replaces pending entries instead of appending and restarts from its head. A null
     * or empty list leaves current playback running.
     */
    public void queueFunAnims(List<FunAnimBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (funAnimQueue == null) {
            funAnimQueue = new ArrayList<>();
        } else {
            funAnimQueue.clear();
        }
        funAnimQueue.addAll(list);

        playNextFunAnim();
    }

    public void startWaveAnimation() {
        // A non-null animation means a pulse is still running, so repeated calls do not restart
        // it. The end listeners clear it, letting the next call start a new pulse.
        if (binding.ivWave1.getAnimation() != null) {
            return;
        }
        // An empty seat never pulses.
        if (bean == null || bean.userInfo == null) {
            return;
        }
        binding.ivWave1.setVisibility(VISIBLE);
        binding.ivWave2.setVisibility(VISIBLE);
        binding.ivWave1.startAnimation(wave1Anim);
        binding.ivWave2.startAnimation(wave2Anim);
    }

    /**
     * Stores the status, then redraws the icon. A status that is neither lock nor normal leaves
     * the icon unchanged, and a null bean ignores the call.
     */
    public void updateMicStatus(int st) {
        if (bean != null) {
            bean.st = st;
            if (bean.isLock()) {
                binding.ivMicStatus.setImageResource(com.chat.common.R.drawable.icon_room_mic_lock);
            } else if (bean.isNormal()) {
                if (boss) {
                    binding.ivMicStatus.setImageResource(com.chat.common.R.drawable.icon_room_mic_boss);
                } else {
                    binding.ivMicStatus.setImageResource(com.chat.common.R.drawable.icon_room_mic_normal);
                }
            }
        }
    }

    public RoomSeatBean getBean() {
        return bean;
    }

    /**
     * Returns 0 when the seat has no bean or no user.
     */
    public long getLoverId() {
        if (bean != null && bean.userInfo != null) {
            return bean.userInfo.loverid;
        }
        return 0;
    }

    public long getUserId() {
        if (bean != null && bean.userInfo != null) {
            return bean.userInfo.userid;
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and hides the rings so no animation keeps running on a detached view.
        stopWaveAnimations();
    }

    /**
     * A null bean skips all view updates but still clears the stored bean. Views are updated first
     * and the bean is stored last.
     */
    public void setData(RoomSeatBean bean) {
        if (bean != null) {
            if (RoomManager.getInstance().isMovieRoom()) {
                binding.ivMovieSeatBg.setVisibility(VISIBLE);
            } else {
                binding.ivMovieSeatBg.setVisibility(GONE);
            }

            if (bean.roomTally != null) {
                // The box shows the formatted tally value. An empty result hides the box.
                setRoomStarsText(AppUtils.formatCount(bean.roomTally.value));
                setRoomStarsBackground(bean.roomTally.level);
                int level = bean.roomTally.level;
                // Example: showTop true and level 2 show starIcons[1]. Level 0 or showTop false
                // hides the icon.
                if (bean.showTop && level > 0) {
                    if (level <= starIcons.length) {
                        binding.ivSeatStarTop.setVisibility(VISIBLE);
                        binding.ivSeatStarTop.setImageResource(starIcons[level - 1]);
                    }
                } else {
                    binding.ivSeatStarTop.setVisibility(GONE);
                }
            } else {
                setRoomStarsText(null);
                binding.ivSeatStarTop.setVisibility(GONE);
            }
            binding.tvMicUserName.setTextColor(Color.WHITE);
            if (bean.userInfo != null) {
                // Runs on every bind of your own seat, passing that bean's tone and time.
                if (UserSession.getInstance().isSelf(bean.userInfo.userid)) {
                    RoomManager.getInstance().startVoiceCountdown(bean.tone, bean.time);
                }
                binding.tvMicUserName.setText(bean.userInfo.nickname);
                binding.ivSeatVipLevel.setImageResource(ChatUiHelper.getSVipIcon(bean.userInfo.svip));
                if (bean.userInfo.ssvip > 0) {
                    binding.ivSeatSVipLevel.setVisibility(VISIBLE);
                    SvgLoader.getInstance().play(SvgBean.build(ChatUiHelper.getVipSvgaUrl(bean.userInfo.ssvip), true), binding.ivSeatSVipLevel);
                } else {
                    binding.ivSeatSVipLevel.setImageResource(0);
                    binding.ivSeatSVipLevel.setVisibility(GONE);
                }
            } else {
                // Emptying a seat shows its number as the name and clears the emoji, fun gifts and
                // waves left by the previous occupant.
                binding.ivSeatSVipLevel.stopAnimation();
                binding.ivSeatSVipLevel.setVisibility(GONE);
                binding.tvMicUserName.setText(String.valueOf(bean.seat));
                binding.ivSeatVipLevel.setImageResource(0);
                binding.ivEmo.setImageResource(0);
                clearFunGift();
                stopWaveAnimations();
            }
            // The avatar receives userInfo even when it is null.
            binding.ivHeadView.setData(bean.userInfo);
            if (bean.isBan()) {
                binding.ivMicBan.setVisibility(VISIBLE);
            } else {
                binding.ivMicBan.setVisibility(GONE);
            }
            // Replaces any pending fun animations with the seat's func list. A null or empty list
            // leaves the queue as it is.
            queueFunAnims(bean.func);
        }
        this.bean = bean;
    }

    /**
     * Stops any SVGA on ivEmo and cancels a pending clear first. A static image is loaded as webp
     * and cleared after 3000 ms, and a new emoji inside that window restarts the timer. An
     * animation plays with no timed clear.
     */
    public void playEmoji(String imgInfo, String animInfo) {
        binding.ivEmo.stopAnimation(true);
        if (clearEmoRunnable != null) {
            binding.ivEmo.removeCallbacks(clearEmoRunnable);
        }
        if (!TextUtils.isEmpty(imgInfo)) {
            String url = ResourceConfig.getRemotePath(imgInfo, "others");
            ILFactory.getLoader().loadWebp(url, binding.ivEmo);
            if (clearEmoRunnable == null) {
                clearEmoRunnable = this::clearEmoji;
            } else {
                binding.ivEmo.removeCallbacks(clearEmoRunnable);
            }
            binding.ivEmo.postDelayed(clearEmoRunnable, 3000);
        } else {
            SvgLoader.getInstance().play(SvgBean.build(ResourceConfig.getRemotePath(animInfo, "others")), binding.ivEmo);
        }
    }

    /**
     * effectType 1 shows two digits and 2 shows three; other values are ignored. The frame
     * animations roll for 2000 ms before the digits appear. The casts require these drawables to
     * be AnimationDrawable.
     */
    public void showEmo777(int effectType, int emojiId) {
        if (effectType == 1) {
            binding.llEmo777.setVisibility(VISIBLE);
            binding.iveMo7773.setVisibility(GONE);
            binding.iveMo7771.setImageResource(R.drawable.anim_77);
            binding.iveMo7772.setImageResource(R.drawable.anim_77_1);
            AnimationDrawable animationDrawable1 = (AnimationDrawable) binding.iveMo7771.getDrawable();
            AnimationDrawable animationDrawable2 = (AnimationDrawable) binding.iveMo7772.getDrawable();
            animationDrawable1.start();
            animationDrawable2.start();
            binding.iveMo7771.postDelayed(() -> showTwoDigitEmo(emojiId, 2000), 2000);
        } else if (effectType == 2) {
            binding.llEmo777.setVisibility(VISIBLE);
            binding.iveMo7773.setVisibility(VISIBLE);
            binding.iveMo7771.setImageResource(R.drawable.anim_777);
            binding.iveMo7772.setImageResource(R.drawable.anim_777_1);
            binding.iveMo7773.setImageResource(R.drawable.anim_777_2);
            AnimationDrawable animationDrawable1 = (AnimationDrawable) binding.iveMo7771.getDrawable();
            AnimationDrawable animationDrawable2 = (AnimationDrawable) binding.iveMo7772.getDrawable();
            AnimationDrawable animationDrawable3 = (AnimationDrawable) binding.iveMo7773.getDrawable();
            animationDrawable1.start();
            animationDrawable2.start();
            animationDrawable3.start();
            binding.iveMo7771.postDelayed(() -> showThreeDigitEmo(emojiId, 2000), 2000);
        }
    }

    /**
     * The indices are the tens and units of id; for example 37 shows face77Icons[3] then
     * face77Icons[7]. With delay 2000, the layout hides after 1000 ms.
     */
    private void showTwoDigitEmo(int id, long delay) {
        binding.iveMo7771.setImageResource(RoomChatFaceView.face77Icons[id / 10]);
        binding.iveMo7772.setImageResource(RoomChatFaceView.face77Icons[id % 10]);
        binding.iveMo7771.postDelayed(this::hideEmo777Layout, delay / 2);
    }

    /**
     * The indices are the hundreds, tens and units; for example 582 shows entries 5, 8 and 2. The
     * layout hides after delay / 2 ms.
     */
    private void showThreeDigitEmo(int id, long delay) {
        binding.iveMo7771.setImageResource(RoomChatFaceView.face777Icons[id / 100]);
        binding.iveMo7772.setImageResource(RoomChatFaceView.face777Icons[(id % 100) / 10]);
        binding.iveMo7773.setImageResource(RoomChatFaceView.face777Icons[id % 10]);
        binding.iveMo7771.postDelayed(this::hideEmo777LayoutDelayed, delay / 2);
    }

    private void hideEmo777Layout() {
        binding.llEmo777.setVisibility(GONE);
    }

    private void hideEmo777LayoutDelayed() {
        binding.llEmo777.setVisibility(GONE);
    }

    public void toggleLoverAnim(boolean visible) {
        if (visible) {
            // Skips a restart while already animating, so repeated show calls do not reset
            // playback.
            if (!binding.ivLoverAnim.isAnimating()) {
                SvgLoader.getInstance().play(SvgBean.build("icon_lover_anim.svga"), binding.ivLoverAnim);
            }
            binding.ivLoverAnim.setVisibility(VISIBLE);
        } else {
            binding.ivLoverAnim.stopAnimation(true);
            binding.ivLoverAnim.setVisibility(GONE);
        }
    }

    public void toggleLoverAnimBg(boolean visible) {
        if (visible) {
            binding.ivLoverAnimBg.setVisibility(VISIBLE);
        } else {
            binding.ivLoverAnimBg.setVisibility(GONE);
        }
    }

    /**
     * Example: with screenWidth 1080, and dp2px giving 180 for 60 and 75 for 25, the margin is
     * (1080 - 180) / 2 + 75 = 525. It is a start margin on the background and an end margin on the
     * animation. The casts require both views to sit in a FrameLayout.
     */
    public void applyBossLayout(boolean bs, int screenWidth) {
        boss = bs;
        if (bs) {
            binding.ivMicStatus.setImageResource(com.chat.common.R.drawable.icon_room_mic_boss);
        } else {
            binding.ivMicStatus.setImageResource(com.chat.common.R.drawable.icon_room_mic_normal);
        }
        int bossMargin = (screenWidth - AppUtils.dp2px(60)) / 2 + AppUtils.dp2px(25);
        ViewGroup.MarginLayoutParams avaAu2Params = (FrameLayout.LayoutParams) binding.ivLoverAnimBg.getLayoutParams();
        avaAu2Params.setMarginStart(bossMargin);
        binding.ivLoverAnimBg.setLayoutParams(avaAu2Params);

        int bossMargin2 = (screenWidth - AppUtils.dp2px(60)) / 2 + AppUtils.dp2px(25);
        ViewGroup.MarginLayoutParams avaAu2Params2 = (FrameLayout.LayoutParams) binding.ivLoverAnim.getLayoutParams();
        avaAu2Params2.setMarginEnd(bossMargin2);
        binding.ivLoverAnim.setLayoutParams(avaAu2Params2);
    }

    /**
     * A null or empty text hides the whole stars box.
     */
    private void setRoomStarsText(String stars) {
        if (TextUtils.isEmpty(stars)) {
            binding.flRoomStars.setVisibility(GONE);
        } else {
            binding.flRoomStars.setVisibility(VISIBLE);
            binding.tvRoomStars.setText(stars);
        }
    }

    /**
     * Levels 1 and 2 get the plain dark box, 3 an orange stroke, and 4 an orange gradient. Any
     * other level keeps the previous background.
     */
    private void setRoomStarsBackground(int level) {
        if (level == 2 || level == 1) {
            binding.flRoomStars.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#66000000"), AppUtils.dp2px(8)));
        } else if (level == 3) {
            binding.flRoomStars.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dp2px(8), Color.parseColor("#66000000"), Color.parseColor("#FF7600"), 1));
        } else if (level == 4) {
            binding.flRoomStars.setBackground(DrawableUtils.createGradientRoundRect(Color.parseColor("#FFB343"), Color.parseColor("#FF7600"), AppUtils.dp2px(8)));
        }
    }

    /**
     * The inner ring scales 1.0 to 1.4 and fades 1 to 0.5. The outer ring continues from 1.4 to
     * 1.8 and 0.5 to 0.1, so together they read as one expanding wave.
     */
    private void initWave1Animation() {
        wave1Anim = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);

        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(2);
        alphaAnimation.setRepeatCount(2);
        wave1Anim.setDuration(1000);
        wave1Anim.addAnimation(scaleAnimation);
        wave1Anim.addAnimation(alphaAnimation);
        // fillAfter holds the last frame until the end listener clears it. Clearing resets
        // getAnimation to null, which startWaveAnimation checks before starting again.
        wave1Anim.setFillAfter(true);
        wave1Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.ivWave1.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initWave2Animation() {
        wave2Anim = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);

        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(2);
        alphaAnimation.setRepeatCount(2);
        wave2Anim.setDuration(1000);
        wave2Anim.addAnimation(scaleAnimation);
        wave2Anim.addAnimation(alphaAnimation);
        wave2Anim.setFillAfter(true);
        wave2Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.ivWave2.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Called on detach and when a seat empties. It relies on the constructor having built both
     * animation sets.
     */
    private void stopWaveAnimations() {
        wave1Anim.cancel();
        wave2Anim.cancel();
        binding.ivWave1.clearAnimation();
        binding.ivWave2.clearAnimation();
        binding.ivWave1.setVisibility(GONE);
        binding.ivWave2.setVisibility(GONE);
    }
}
