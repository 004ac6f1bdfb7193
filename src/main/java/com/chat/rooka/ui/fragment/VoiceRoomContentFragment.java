/*
 * Builds and drives the seat area of a voice chat room: showSeat picks a seat grid by room type
 * and fills seatViews, where the view for seat n sits at index n - 1. Later calls use that list to
 * put user data, emoji, play values, lover links and gift fly-in animations onto seats. In movie
 * rooms (type 7) it also embeds a YouTube player, starts each video at the seconds elapsed since
 * its start time, and moves to the next playlist entry when a video ends. showSeat must run before
 * any seat update, and it also tears down any running player.
 */
package com.chat.rooka.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.MovieBean;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentVoiceRoomBinding;
import com.chat.rooka.databinding.ViewMovieFloatBinding;
import com.chat.rooka.dialog.YouTubeLoginDialog;
import com.chat.rooka.ui.view.RoomSeatView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.Callback;

import app.util.DrawableUtils;

import app.session.UserSession;

import app.bridge.RoomManager;
import app.bridge.VideoPlaylist;

import app.util.AppUtils;

public class VoiceRoomContentFragment extends BaseFragment<FragmentVoiceRoomBinding, Object> {
    /**
     * Seat views in seat order: index i holds seat i + 1. It is empty until showSeat runs and is
     * rebuilt on each call.
     */
    private List<RoomSeatView> seatViews;
    /**
     * Room type last passed to showSeat; showMovie acts only when this is 7.
     */
    private int roomType;

    //播放的实例
    private YouTubePlayer player;
    private YouTubePlayerView playerView;
    /**
     * Maps a seat number (as a string) to the gift id (as a string) whose fly-in animation is
     * running for that seat. It is created lazily and used to drop repeats.
     */
    private Map<String, String> animGiftSeat;
    /**
     * Movie last received by showMovie. startPlay reads it when the player becomes ready, and the
     * ENDED handler reads it to pick the next video.
     */
    private MovieBean currentMovie;

    /**
     * Binding of the draggable movie widget, inflated once for the room owner and reused on later
     * calls.
     */
    private ViewMovieFloatBinding movieFloatViewVb;
    private AbstractYouTubePlayerListener playerListener;
    private Callback<Boolean> listener;
    /**
     * Created on the first embed-not-allowed error and reused. Until then, clicking the floating
     * widget shows no dialog.
     */
    private YouTubeLoginDialog hintDialog;

    public static VoiceRoomContentFragment newInstance() {
        return new VoiceRoomContentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_room;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        seatViews = new ArrayList<>();
        if (null != listener) {
            listener.onCallBack(true);
        }
    }

    /**
     * 麦位帧动画的播放
     */
    public void onSpeaker(int position) {
        // Positions are 1-based: 0, negatives and values above the seat count are ignored.
        if (position <= 0 || position > seatViews.size()) return;
        RoomSeatView roomSeatView = seatViews.get(position - 1);
        roomSeatView.startWaveAnimation();
    }

    /**
     * Stops playback, detaches the player view and forgets the current movie. The next showMovie
     * then builds a fresh YouTubePlayerView, because the reuse check needs a non-null playerView
     * and a non-empty movieView.
     */
    public void releaseYouTuberPlayer() {
        if (player != null) {
            // The player is muted before pausing, and the reference is dropped so startPlay
            // returns early until a new onReady arrives.
            player.mute();
            player.pause();
            player = null;
        }

        if (playerView != null) {
            playerView.removeYouTubePlayerListener(playerListener);
            playerView.release();
            playerView = null;
        }

        vb.movieView.removeAllViews();
        currentMovie = null;

        // Clears the playlist's current vid so the shared playlist no longer reports this video as
        // playing.
        VideoPlaylist.getInstance().clearVid();
    }

    public void setListener(Callback<Boolean> listener) {
        this.listener = listener;
    }

    public void showFace(FaceBean faceBean, List<FaceBean> emoListData) {
        // The seat number is 1-based and checked against the seat list before use.
        if (faceBean == null || seatViews == null
                || faceBean.seat - 1 < 0
                || faceBean.seat - 1 >= seatViews.size()) return;

        if (faceBean.id < 0 || faceBean.id >= emoListData.size()) return;

        RoomSeatView roomSeatView = seatViews.get(faceBean.seat - 1);
        // Only webp-animated faces are shown. The emoji name comes from the list entry with the
        // same id, and the search stops at the first match; other face types do nothing.
        if (faceBean.isWebpAnim()) {
            for (FaceBean bean : emoListData) {
                if (bean.isWebpAnim() && bean.id == faceBean.id) {
                    roomSeatView.playEmoji(bean.name, "");
                    break;
                }
            }
        }
    }

    public void showMovie(MovieBean movieBean) {
        // Movie events are ignored unless the current layout is the movie room (type 7).
        if (roomType != 7 || movieBean == null) return;

        // The floating widget is updated before the close check, so a closing movie still
        // refreshes it with that movie's cover and vid.
        showMovieFloating(movieBean);

        currentMovie = movieBean;
        if (currentMovie.isClose()) {
            //如果是关闭状态,释放所有资源
            releaseYouTuberPlayer();
            return;
        }

        // If a player view is already attached, it is reused. If its player is not ready yet,
        // startPlay returns early and the pending onReady later plays the updated currentMovie.
        if (playerView != null && vb.movieView.getChildCount() != 0) {
            startPlay();
            return;
        }

        //初始化View播放所支持的Listener,以及加载页面
        playerView = new YouTubePlayerView(context);
        // One listener per new player view. releaseYouTuberPlayer removes it again before that
        // view is released.
        playerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
                //视频不允许内嵌播放时弹出提示
                if (error == PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER) {
                    if (hintDialog == null) {
                        hintDialog = new YouTubeLoginDialog(context);
                    }
                    if (!hintDialog.isShowing()) {
                        hintDialog.show();
                    }
                }
            }

            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                //播放器就绪后播放当前视频
                player = youTubePlayer;
                // The first playback happens here, once the player exists, using whatever
                // currentMovie holds at that moment.
                startPlay();
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                //自动播放下一首
                if (state == PlayerConstants.PlayerState.ENDED) {
                    //播放下一首
                    VideoPlaylist.getInstance().playNext(currentMovie.vid);
                }
            }
        };
        playerView.addYouTubePlayerListener(playerListener);

        // The player view fills the movie container, whose width showSeat set for room type 7.
        vb.movieView.addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showMovieFloating(MovieBean movie) {
        //房主才加可拖动悬浮窗
        if (RoomManager.getInstance().isRoomOwner()) {
            // The widget is inflated, styled and given its click handler only once. Later calls
            // only toggle its icon and animation.
            if (movieFloatViewVb == null) {
                View floatView = ChatUiHelper.inflateLayout(context, R.layout.view_movie_float);
                movieFloatViewVb = ViewMovieFloatBinding.bind(floatView);
                movieFloatViewVb.ivMovePlayAnim.setBackground(DrawableUtils.createRoundDrawable("#FF7701", 50f));
                movieFloatViewVb.ivMoviePlayBg.setBackground(DrawableUtils.ovalWithStroke(Color.parseColor("#311D5F"), Color.WHITE, AppUtils.dipToPx(2)));
                // A click re-shows the embed hint dialog if an earlier error created it, then
                // opens the playlist.
                movieFloatViewVb.getRoot().setOnClickListener(view -> {
                    if (hintDialog != null && !hintDialog.isShowing()) {
                        hintDialog.show();
                    }
                    VideoPlaylist.getInstance().show();
                });
                vb.movieDragView.addView(movieFloatViewVb.getRoot());
            }
            vb.movieDragView.setVisibility(View.VISIBLE);
            // A movie with a vid shows its circular cover and a looping SVGA animation. A null
            // movie (as showSeat passes) or an empty vid clears the icon and hides the animation.
            if (movie != null && !TextUtils.isEmpty(movie.vid)) {
                //加载电影图标
                ILFactory.getLoader().loadCircle(movie.cover, movieFloatViewVb.ivMoviePlayIcon);
                //加载动画
                movieFloatViewVb.ivMovePlayAnim.setVisibility(View.VISIBLE);
                SvgLoader.getInstance().play(SvgBean.build("room_anim_hot_white.svga"), movieFloatViewVb.ivMovePlayAnim);
            } else {
                movieFloatViewVb.ivMoviePlayIcon.setImageResource(0);
                movieFloatViewVb.ivMovePlayAnim.stopAnimation(true);
                movieFloatViewVb.ivMovePlayAnim.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始播放,从开播至今已过去的秒数处开始播放
     */
    private void startPlay() {
        // Nothing plays until three things are present: a movie, a ready player and a non-empty
        // vid.
        if (currentMovie == null || player == null
                || TextUtils.isEmpty(currentMovie.vid)) return;

        //计算已播放的秒数,不小于0
        long milliSeconds;
        if (currentMovie.time > 0) {
            // The value is in seconds: current epoch seconds minus the movie's start time. For
            // example, a start time 90 s ago gives an offset of 90. A start time in the future is
            // clamped to 0, and a time of 0 or less means start from the beginning.
            milliSeconds = System.currentTimeMillis() / 1000 - currentMovie.time;
            if (milliSeconds < 0) {
                milliSeconds = 0L;
            }
        } else {
            milliSeconds = 0L;
        }

        // Loads and starts the video at that offset, so every listener joins at the same point in
        // the video.
        player.loadVideo(currentMovie.vid, milliSeconds);

        //同步当前播放的视频
        VideoPlaylist.getInstance().setCurrentVid(currentMovie.vid);
    }

    /**
     * 根据房间类型创建不同的展示房间的UI
     */
    public void showSeat(int roomType) {
        // Everything is reset first, so the view matches only the new type: seats, rows,
        // visibility, minimum height, the center row's top margin and any running movie.
        this.roomType = roomType;
        if (null != seatViews) {
            seatViews.clear();
        }
        vb.llSeatTop.removeAllViews();
        vb.llSeatCenter.removeAllViews();
        vb.llSeatBottom.removeAllViews();
        vb.llSeatLast.removeAllViews();
        vb.llSeatLast.setVisibility(View.GONE);
        vb.llPkTeamBg.setVisibility(View.GONE);
        vb.llSeatBottom.setVisibility(View.GONE);
        vb.movieView.setVisibility(View.GONE);
        vb.clVoiceRoom.setMinHeight(0);
        vb.movieDragView.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vb.llSeatCenter.getLayoutParams();
        // Reset to 0 here; only the movie room sets it to 10dp. It is applied to llSeatCenter at
        // the end of the method.
        layoutParams.topMargin = 0;

        //重置每个麦位的布局格式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        //停止当前播放的电影
        releaseYouTuberPlayer();
        // Types of 100 and above leave every seat row empty, so all seat-indexed calls find an
        // empty list and return.
        if (roomType >= 100) return;
        // Width passed to applyBossLayout: a fifth of the screen, or a quarter in the movie room.
        // For example, 1080 px gives 216.
        int singleSeatWidth = screenWidth / 5;
        if (roomType == 2) { //一排5
            for (int i = 0; i < 10; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                roomSeatView.applyBossLayout(false, singleSeatWidth);
                if (i < 5) {
                    vb.llSeatTop.addView(roomSeatView);
                } else {
                    vb.llSeatCenter.addView(roomSeatView);
                }
                roomSeatView.setLayoutParams(params);
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
        } else if (roomType == 3) { //2 5 5
            vb.llSeatBottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < 12; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                // Layout 2-5-5: seats 1 and 2 use the boss style and a fixed fifth-screen width in
                // the top row. Seats 3-7 and 8-12 share the width of their rows by weight.
                roomSeatView.applyBossLayout(i < 2, singleSeatWidth);
                if (i < 2) {
                    vb.llSeatTop.addView(roomSeatView);
                    roomSeatView.setLayoutParams(new LinearLayout.LayoutParams(singleSeatWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (i < 7) {
                    vb.llSeatCenter.addView(roomSeatView);
                    roomSeatView.setLayoutParams(params);
                } else {
                    vb.llSeatBottom.addView(roomSeatView);
                    roomSeatView.setLayoutParams(params);
                }
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
        } else if (roomType == 4) { //三排15
            vb.llSeatBottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < 15; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                roomSeatView.applyBossLayout(false, singleSeatWidth);
                if (i < 5) {
                    vb.llSeatTop.addView(roomSeatView);
                } else if (i < 10) {
                    vb.llSeatCenter.addView(roomSeatView);
                } else {
                    vb.llSeatBottom.addView(roomSeatView);
                }
                roomSeatView.setLayoutParams(params);
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
        } else if (roomType == 5 || roomType == 8) { //四排20
            vb.llSeatBottom.setVisibility(View.VISIBLE);
            vb.llSeatLast.setVisibility(View.VISIBLE);
            for (int i = 0; i < 20; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                roomSeatView.applyBossLayout(false, singleSeatWidth);
                if (i < 5) {
                    vb.llSeatTop.addView(roomSeatView);
                } else if (i < 10) {
                    vb.llSeatCenter.addView(roomSeatView);
                } else if (i < 15) {
                    vb.llSeatBottom.addView(roomSeatView);
                } else {
                    vb.llSeatLast.addView(roomSeatView);
                }
                roomSeatView.setLayoutParams(params);
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
        } else if (roomType == 7) { //电影房
            // Movie room: 8 seats in two rows of 4, with the player container shown above them.
            singleSeatWidth = screenWidth / 4;
            vb.movieView.setVisibility(View.VISIBLE);
            //设置播放区域尺寸
            layoutParams.topMargin = AppUtils.dipToPx(10);
            // The player width is screenWidth * 9/16. For example, 1080 px gives 607 px.
            AppUtils.setViewWidth(vb.movieView, (int) (screenWidth * (9 * 1f / 16)));
            for (int i = 0; i < 8; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                roomSeatView.applyBossLayout(false, singleSeatWidth);
                if (i < 4) {
                    vb.llSeatTop.addView(roomSeatView);
                } else {
                    vb.llSeatCenter.addView(roomSeatView);
                }
                roomSeatView.setLayoutParams(params);
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
            // An owner entering an empty playlist is shown the playlist right away.
            if (RoomManager.getInstance().isRoomOwner()
                    && VideoPlaylist.getInstance().isPlayListEmpty()) {
                VideoPlaylist.getInstance().show();
            }
            // Passing null shows the owner's widget with no cover and no animation until a movie
            // arrives.
            showMovieFloating(null);
        } else { //PK类型
            vb.llPkTeamBg.setVisibility(View.VISIBLE);
            //重置背景宽度
            AppUtils.setViewAspectSize(vb.ivLeftPkBg, screenWidth + AppUtils.dipToPx(30), 185, 160);
            AppUtils.setViewAspectSize(vb.ivRightPkBg, screenWidth + AppUtils.dipToPx(30), 185, 160);
            vb.llSeatBottom.setVisibility(View.VISIBLE);
            for (int i = 0; i < 9; i++) {
                RoomSeatView roomSeatView = new RoomSeatView(context);
                roomSeatView.applyBossLayout(false, singleSeatWidth);
                if (i < 1) {
                    vb.llSeatTop.addView(roomSeatView);
                } else if (i < 5) {
                    vb.llSeatCenter.addView(roomSeatView);
                    // The placeholder goes in after seat 3 (i == 2), so the center row reads seat
                    // 2, seat 3, gap, seat 4, seat 5.
                    if (i == 2) {
                        RoomSeatView placeholderView = new RoomSeatView(context);
                        placeholderView.setLayoutParams(params);
                        placeholderView.setVisibility(View.INVISIBLE);
                        vb.llSeatCenter.addView(placeholderView);
                    }
                } else {
                    vb.llSeatBottom.addView(roomSeatView);
                    // Same split for the bottom row: the gap comes after seat 7 (i == 6).
                    if (i == 6) {
                        RoomSeatView placeholderView = new RoomSeatView(context);
                        placeholderView.setVisibility(View.INVISIBLE);
                        placeholderView.setLayoutParams(params);
                        vb.llSeatBottom.addView(placeholderView);
                    }
                }
                roomSeatView.setLayoutParams(params);
                roomSeatView.setData(new RoomSeatBean(i + 1));
                this.seatViews.add(roomSeatView);
            }
        }
        vb.llSeatCenter.setLayoutParams(layoutParams);
    }

    /**
     * 根据接口数据发送麦位上的表情动画
     */
    public void showSeatFaceAnim(int seat, int type, int position, String[] donateEmo, String[] emoError) {
        // The seat must be a valid 1-based index into the current seat list.
        if (seatViews == null || seat <= 0 || seat > seatViews.size()) return;

        RoomSeatView roomSeatView = seatViews.get(seat - 1);

        // Position is also 1-based. For types 3 and 4 it selects donateEmo or emoError at position
        // - 1.
        if (position <= 0) return;

        // Types 1 and 2 hand type and position to the seat's own emo display. Types 3 and 4 play a
        // URL from the matching array, and any other type does nothing.
        switch (type) {
            case 1:
            case 2:
                roomSeatView.showEmo777(type, position);
                break;
            case 3: //打赏表情
                // A position beyond the array length is dropped. For example, position 3 with a
                // two-entry array returns here.
                if (position > donateEmo.length) return;
                String url = donateEmo[position - 1];
                roomSeatView.playEmoji("", url);
                break;
            case 4: //错误动画
                if (position > emoError.length) return;
                String errorUrl = emoError[position - 1];
                roomSeatView.playEmoji("", errorUrl);
                break;
        }
    }

    public void startDestinationAnim(SendGiftBean sendGiftBean, int seat, FrameLayout frameLayout, List<AnimatorSet> setList) {
        // Errors anywhere in the animation setup are swallowed, including a seat outside the list
        // raised by get(seat - 1), so a bad event only skips the animation.
        try {
            if (sendGiftBean == null || sendGiftBean.gift == null) return;

            RoomSeatView roomSeatView = seatViews.get(seat - 1);
            if (roomSeatView == null) return;

            // Function gifts do not fly in. They queue animations on the target seat and may start
            // a voice countdown.
            if (sendGiftBean.gift.isFunGift()) {
                //功能礼物,在麦位上播放功能动画
                roomSeatView.queueFunAnims(sendGiftBean.gift.func);

                // Only the recipient's client starts the countdown, using the gift's tone and
                // time.
                if (UserSession.getInstance().isSelf(sendGiftBean.toUserInfo.userid)) {
                    //送给自己的,开始倒计时
                    RoomManager.getInstance().startVoiceCountdown(sendGiftBean.gift.tone, sendGiftBean.gift.time);
                }
                return;
            }

            if (animGiftSeat == null) {
                animGiftSeat = new HashMap<>();
            }
            String seatKey = String.valueOf(seat);
            String gidValue = String.valueOf(sendGiftBean.getGid());
            //同一麦位正在播放同一礼物时不重复播放
            if (TextUtils.equals(gidValue, animGiftSeat.get(seatKey))) {
                return;
            }
            animGiftSeat.put(seatKey, gidValue);

            //礼物动画
            int halfDisplay = AppUtils.dipToPx(80);

            //礼物图片显示位置
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfDisplay, halfDisplay);
            layoutParams.setMarginStart(screenWidth / 2 - AppUtils.dipToPx(40));
            layoutParams.topMargin = screenHeight / 2 - AppUtils.dipToPx(40);

            //中心点
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;

            //当前view位置
            int[] location = new int[2];
            roomSeatView.getLocationOnScreen(location);
            // The target is the seat view's center in screen coordinates. The second phase moves
            // the image by the offset from the screen center to this point.
            location[0] += roomSeatView.getWidth() / 2;
            location[1] += roomSeatView.getHeight() / 2;

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);

            ILFactory.getLoader().loadNetSkipMemory(
                    imageView, sendGiftBean.getImg(),
                    ILoader.Options.defaultCenterOptions());
            frameLayout.addView(imageView);

            AnimatorSet animatorSet = new AnimatorSet();
            // While each phase runs, its AnimatorSet is held in setList, and it is removed when
            // that phase ends.
            setList.add(animatorSet);

            //设置初始状态
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0, 0).setDuration(1000);

            // Phase one, 1000 ms: the image rises from 240dp below (halfDisplay * 3) to the
            // center, grows from 1x to 2x and fades in. X stays at 0.
            animatorSet.playTogether(alpha,
                    ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, halfDisplay * 3, 0).setDuration(1000),
                    ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1, 2).setDuration(1000),
                    ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1, 2).setDuration(1000),
                    ObjectAnimator.ofFloat(imageView, View.ALPHA, 0, 1).setDuration(1000));
            animatorSet.start();

            //准备向目标飞去
            timer(1500, () -> {
                setList.remove(animatorSet);

                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X,
                                0, location[0] - centerX).setDuration(1000),
                        ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y,
                                0, location[1] - centerY).setDuration(1000),
                        ObjectAnimator.ofFloat(imageView, View.SCALE_X, 2, 1).setDuration(1000),
                        ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 2, 1).setDuration(1000));
                animatorSet1.start();

                //动画结束后清除图片
                timer(3000, () -> {
                    try {
                        setList.remove(animatorSet1);
                        imageView.setVisibility(View.GONE);
                        frameLayout.removeView(imageView);
                        animGiftSeat.remove(seatKey);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                });
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 更新各麦位的玩法数据,格式为 麦位=值&麦位=值
     */
    public void updatePlayData(String playData) {
        // Input looks like "2=1&5=0": seat 2 gets updateMicStatus(1) and seat 5 gets
        // updateMicStatus(0).
        if (TextUtils.isEmpty(playData) || seatViews == null) return;
        String[] split = playData.split("&");
        for (String seat : split) {
            String[] seatArray = seat.split("=");
            // Only pairs that split into exactly two parts are used. Out-of-range seat numbers are
            // skipped.
            if (seatArray.length == 2) {
                int seat_id = Integer.parseInt(seatArray[0]) - 1;
                if (seat_id < 0 || seat_id >= seatViews.size()) continue;
                try {
                    RoomSeatView roomSeatView = seatViews.get(seat_id);
                    roomSeatView.updateMicStatus(Integer.parseInt(seatArray[1]));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }
    }

    /**
     * Each seat takes the user whose seat number matches it, or an empty seat bean if none
     * matches. If two users share a seat, the last one wins.
     */
    public void updatePlayerInfo(List<RoomSeatBean> userList) {
        if (seatViews == null || userList == null) return;
        int count = seatViews.size();
        for (int i = 0; i < count; i++) {
            boolean find = false;
            for (RoomSeatBean user : userList) {
                if (user.seat == i + 1) {
                    seatViews.get(i).setData(user);
                    find = true;
                }
            }
            if (!find) {
                seatViews.get(i).setData(new RoomSeatBean(i + 1));
            }
        }
        // Row breaks are chosen from the RoomManager's room type, not from the field set by
        // showSeat.
        int currentRoomType = RoomManager.getInstance().getRoomType();
        //相邻麦位的情侣关系展示,每排末尾的麦位不与下一排相连
        for (int i = 0; i < count - 1; i++) {
            if (currentRoomType == 5 || currentRoomType == 8) {
                // At a break, both sides of the gap are turned off, and the pair check is skipped
                // for that gap.
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    seatViews.get(i).toggleLoverAnimBg(false);
                    if (i + 1 < seatViews.size()) {
                        seatViews.get(i + 1).toggleLoverAnim(false);
                    }
                    continue;
                }
            } else if (currentRoomType == 4) {
                if (i == 4 || i == 9 || i == 14) {
                    seatViews.get(i).toggleLoverAnimBg(false);
                    if (i + 1 < seatViews.size()) {
                        seatViews.get(i + 1).toggleLoverAnim(false);
                    }
                    continue;
                }
            } else if (currentRoomType == 3) {
                if (i == 1 || i == 6 || i == 11) {
                    seatViews.get(i).toggleLoverAnimBg(false);
                    if (i + 1 < seatViews.size()) {
                        seatViews.get(i + 1).toggleLoverAnim(false);
                    }
                    continue;
                }
            } else if (currentRoomType == 2) {
                if (i == 4 || i == 9) {
                    seatViews.get(i).toggleLoverAnimBg(false);
                    if (i + 1 < seatViews.size()) {
                        seatViews.get(i + 1).toggleLoverAnim(false);
                    }
                    continue;
                }
            } else if (currentRoomType == 1) {
                if (i == 0 || i == 2 || i == 4 || i == 6 || i == 8) {
                    seatViews.get(i).toggleLoverAnimBg(false);
                    if (i + 1 < seatViews.size()) {
                        seatViews.get(i + 1).toggleLoverAnim(false);
                    }
                    continue;
                }
            }

            RoomSeatView seatView1 = seatViews.get(i);

            if (i + 1 < count) {
                RoomSeatView seatView2 = seatViews.get(i + 1);
                // A link needs a non-zero lover id on the left seat equal to the user id on the
                // right seat. Only the left seat's id is checked.
                if (seatView1.getLoverId() != 0
                        && seatView1.getLoverId() == seatView2.getUserId()) {
                    seatView1.toggleLoverAnimBg(true);
                    seatView2.toggleLoverAnim(true);
                    //已配对,跳过下一个麦位
                    i++;
                } else {
                    seatView1.toggleLoverAnimBg(false);
                    seatView2.toggleLoverAnim(false);
                }
            }
        }
    }

    public void updateSeatInfo(RoomSeatBean roomSeatBean) {
        // Updates one seat in place. Seat numbers are 1-based, and null or out-of-range beans are
        // ignored.
        if (seatViews == null || roomSeatBean == null
                || roomSeatBean.seat <= 0 || roomSeatBean.seat > seatViews.size()) {
            return;
        }
        seatViews.get(roomSeatBean.seat - 1).setData(roomSeatBean);
    }
}
