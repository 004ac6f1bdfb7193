/*
 * Runs a betting game in a bottom dialog with ten tappable cells: eight numbered boxes followed by
 * a bird cell and a chicken cell, whose views init() gathers once into parallel lists. The
 * game-room listener that init() registers drives everything else. onGameInit rebuilds the bird
 * and chicken groups and the price row. applyGameState switches between a betting phase, where a
 * hand hint cycles over the boxes and taps send bets at the selected price, and a rotating phase,
 * where a highlight spins down to the winning cell. updateGameInfo refreshes multipliers, win
 * counts and the hot marker, showReward shows the round result, and every sound helper checks the
 * shared muted flag first.
 */
package com.chat.rooka.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.permission.BaseBindingDialog;

import app.resource.ResourceConfig;

import callback.Callback;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.UserBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogGameGreedyBoxBinding;
import com.chat.rooka.databinding.ItemGameCarHistoryBinding;
import com.chat.rooka.ui.activity.FerrisWheelRankActivity;
import com.chat.rooka.ui.activity.GameRecordActivity;
import com.chat.rooka.ui.adapter.GameListAdapter;
import com.opensource.svgaplayer.SVGAImageView;

import dialog.SoundPlayer;

import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.GameRoomManager;

/**
 * 贪婪宝盒
 */
public class GreedyBoxDialog extends BaseBindingDialog<DialogGameGreedyBoxBinding, String> {

    /**
     * Price sent with every bet. onGameInit sets it from the default price index and selectPrice
     * replaces it; it stays 0 until one of them runs.
     */
    private int selectedPrice;
    /**
     * True while the server reports the betting phase. Box taps send bets only while it is set,
     * and the countdown clears it when it finishes.
     */
    private boolean selectTime;
    /**
     * Makes resetBoxes run once per betting phase, on its first state update. It is cleared when a
     * rotation starts.
     */
    private boolean selectHintShown;
    /**
     * Set by startRotation when the winning bet matches a result entry flagged as big one. It is
     * read on the last spin frame to choose the bird celebration.
     */
    private boolean bigOneWon;
    /**
     * Same as bigOneWon, but for entries flagged as big two, which lead to the chicken
     * celebration.
     */
    private boolean bigTwoWon;
    /**
     * Zero-based position in boxViews of the winning cell. It is also the value the spin animator
     * ends on.
     */
    private int targetIndex;
    /**
     * Counter shared by the hand hint, which adds one each second, and the spin, which takes it as
     * a start offset and then sets it to the landing value.
     */
    private int fingerIndex;
    /**
     * Guard for the self-reposting hand loop. Clearing it ends the loop at its next scheduled run.
     */
    private boolean fingerRunning;
    /**
     * While true, playEffect, playSoundFile and playStartSound return without playing. It is
     * loaded from and saved to the "GAME_BOX" preference.
     */
    private boolean muted;
    /**
     * Time in milliseconds of the last onGameInit call that got past the 3 second throttle.
     */
    private long lastUpdate;

    /**
     * The one active countdown. startCountDown cancels it before replacing it, so two timers never
     * write the same labels.
     */
    private CountDownTimer countDownTimer;
    private GreedyBoxHistoryAdapter historyAdapter;

    /**
     * Holds ten views: boxes 1 to 8, then ivBird and ivChicken. The other per-box lists hold only
     * eight, so bets 9 and 10 find no entry there.
     */
    private List<SVGAImageView> boxViews;      // 动画
    private List<TextView> retCountViews;   // 每个盒号的赢得次数
    private List<TextView> timeViews;      // 每个盒号倍数
    private List<TextView> hintTimeViews;      // 每个盒号赔率描述
    private List<View> fingerViews;        // 手
    private List<View> fireViews;          // 每个盒号点燃提示火焰
    /**
     * Filled in onGameInit with the box views whose result entries are flagged own big two. They
     * are played one after another on a chicken win.
     */
    private List<SVGAImageView> chickenBoxes; // 大二鸡圈
    /**
     * Filled in onGameInit with the box views whose result entries are flagged own big one. They
     * are played one after another on a bird win.
     */
    private List<SVGAImageView> birdBoxes; // 大一鸟圈

    /**
     * Hidden before the next hand is shown, and again when a rotation begins.
     */
    private View fingerView; // 记录上一个手消失，显示下一个手
    /**
     * The cell lit on the previous spin frame. It is dimmed back to 0.3 alpha on the next frame,
     * so only one cell is bright at a time.
     */
    private SVGAImageView currentBox;// 记录上一个Svga消失
    /**
     * Result entries from the last accepted init. startRotation scans them to detect special wins.
     * It is never null after the first accepted non-null init.
     */
    private List<GameListBean.GameRetBean> gameResults;
    /**
     * Folder name passed to ResourceConfig for images and SVGA files, and to the record screen as
     * RES_NAME.
     */
    private final String gameTag = "greedyBox"; // 素材文件夹

    /**
     * Outside touches and the back key are both blocked, so the dialog closes only through ivClose
     * or a game list tap.
     */
    public GreedyBoxDialog(Activity context) {
        super(context);
        setupBottomDialog();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKey(dialog, keyCode, event));
    }

    /**
     * 按键监听（仅针对返回键事件处理）
     * 若需处理其他物理按键，可在方法内补充 case 分支
     *
     * @param dialog    当前触发事件的 DialogInterface 实例
     * @param keyCode   按键码值（如 KeyEvent.KEYCODE_BACK 为返回键）
     * @param keyEvent  按键事件详情（包含按下/抬起等动作信息）
     * @return 是否拦截事件（true=拦截事件，不传递给系统；false=事件继续传递给系统）
     */
    private static boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Both the down and the up event of the back key return true, so the system never handles
        // either one.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 拦截返回键事件：返回 true 表示阻止系统默认处理
                return true;
            default:
                // 其他按键事件继续由系统处理：返回 false 允许事件传递
                return false;
        }
    }

    /**
     * 点击缩放动画
     */
    private void pulseView(View view) {
        // Two independent animators run together with the default animator duration, growing the
        // view to 120 percent and back on both axes.
        if (view != null) {
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f, 1.0f).start();
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f, 1.0f).start();
        }
    }

    /**
     * 初始化音效按钮的状态和点击事件
     */
    private void initSoundButton() {
        // The mute choice survives across dialog instances through SharedPref. With no stored
        // value, sound is on.
        muted = SharedPref.getInstance(activity).getBoolean("GAME_BOX", false);
        binding.ivVoice.setOnClickListener(v -> toggleSound(v));
        if (muted) {
            binding.ivVoice.setImageResource(com.chat.common.R.drawable.icon_game_sound_close);
        } else {
            binding.ivVoice.setImageResource(com.chat.common.R.drawable.icon_game_sound_open);
        }
    }

    /**
     * 切换静音状态
     */
    private void toggleSound(View view) {
        // Muting stops the looping start sound at once, and unmuting starts it again. The new
        // state is saved so initSoundButton restores it next time.
        muted = !muted;
        if (muted) {
            SoundPlayer.getInstance().stop();
            binding.ivVoice.setImageResource(com.chat.common.R.drawable.icon_game_sound_close);
        } else {
            playStartSound();
            binding.ivVoice.setImageResource(com.chat.common.R.drawable.icon_game_sound_open);
        }
        SharedPref.getInstance(activity).putBoolean("GAME_BOX", muted);
    }

    /**
     * 获取宝箱里的SVGA动画
     */
    private SVGAImageView getBoxView(int index) {
        // Bet numbers are 1-based, so bet 1 maps to element 0. Zero, negatives and values above
        // the list size return null, and the callers shown all check for that.
        if (index <= 0 || index > boxViews.size()) {
            return null;
        }
        return boxViews.get(index - 1);
    }

    /**
     * 获取宝箱的数量显示TextView
     */
    private TextView getRetCountView(int index) {
        // Same 1-based mapping over eight entries. Bets 9 and 10 return null, so the special cells
        // never show a win count.
        if (index <= 0 || index > retCountViews.size()) {
            return null;
        }
        return retCountViews.get(index - 1);
    }

    /**
     * 获取宝箱倍数的TextView
     */
    private TextView getTimeView(int index) {
        // Same 1-based mapping over eight entries. Out-of-range bets return null and leave
        // multiplier labels untouched.
        if (index <= 0 || index > timeViews.size()) {
            return null;
        }
        return timeViews.get(index - 1);
    }

    /**
     * 获取宝箱赔率描述的TextView
     */
    private TextView getHintTimeView(int index) {
        // Same 1-based mapping over eight entries as getTimeView.
        if (index <= 0 || index > hintTimeViews.size()) {
            return null;
        }
        return hintTimeViews.get(index - 1);
    }

    /**
     * 获取宝箱火焰提示View
     */
    private View getFireView(int index) {
        // Same 1-based mapping over eight entries. The caller in updateGameInfo skips a null
        // result, so an out-of-range hot bet leaves every fire hidden.
        if (index <= 0 || index > fireViews.size()) {
            return null;
        }
        return fireViews.get(index - 1);
    }

    /**
     * 加载素材图片
     */
    private void loadHintImage(String hint, ImageView imageView) {
        // Fetches "<hint>.png" from the gameTag folder. ResourceConfig returns a file path through
        // the callback, and the image is loaded from there. An empty name or a null view does
        // nothing.
        if (TextUtils.isEmpty(hint) || imageView == null) return;

        ResourceConfig.loadResource(activity, hint + ".png", gameTag, filePath ->
        {
            GreedyBoxDialog.this.loadImage(imageView, filePath);
        });
    }

    /**
     * 加载图片
     */
    private static void loadImage(ImageView imageView, String filePath) {
        // Hands the path to the shared image loader with its default centered options.
        ILFactory.getLoader().loadNet(imageView, filePath, ILoader.Options.defaultCenterOptions());
    }

    /**
     * 播放Svga动画（播放一次停在最后一帧）
     */
    private void playSvga(String svgName, SVGAImageView imageView) {
        // Names come from bet numbers, so "3" plays 3.svga from the gameTag remote folder.
        if (TextUtils.isEmpty(svgName) || imageView == null) {
            return;
        }
        // One loop together with Forward fill leaves the last frame on screen after it plays.
        imageView.setLoops(1);  // 设置循环次数为1
        SvgLoader.getInstance().load(SvgBean.build(ResourceConfig.getRemotePath(svgName + ".svga", gameTag)), imageView);
        imageView.setFillMode(SVGAImageView.FillMode.Forward);
    }

    /**
     * 播放特效音效
     */
    private void playEffect(int id) {
        // Plays a short raw resource once. It is skipped while muted.
        if (!muted) {
            SoundPlayer.getInstance().play(activity, id, false);
        }
    }

    /**
     * 播放远端音效
     */
    private void playSoundFile(String fileName) {
        if (!muted) {
            // Unlike the other assets, the file comes from the "fruitSlot" folder. Once its path
            // arrives, it is played once through ChatServiceProxy.
            ResourceConfig.loadResource(activity, fileName, "fruitSlot", future ->
            {
                playMusicFile(future);
            });
        }
    }

    /**
     * 播放音效文件
     */
    private static void playMusicFile(String path) {
        ChatServiceProxy.playSound(path, false);
    }

    /**
     * 播放开始的音效
     */
    private void playStartSound() {
        if (!muted) {
            // The true flag makes the background sound loop until SoundPlayer.stop() runs or the
            // player mutes.
            SoundPlayer.getInstance().play(activity, R.raw.greedy_box, true);
        }
    }

    /**
     * 重置宝箱的状态（隐藏中奖显示）
     */
    private void resetBoxes() {
        // Hides every win count and brings all ten cells back to full opacity, undoing the 0.3
        // dimming applied when a spin starts.
        for (View view : retCountViews) {
            view.setVisibility(View.GONE);
        }
        for (View boxView : boxViews) {
            boxView.setAlpha(1f);
        }
    }

    /**
     * 重置火焰
     */
    private void hideFires() {
        for (View view : fireViews) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 下注某个宝箱
     *
     * @param index 从1开始的索引
     */
    private void placeBet(int index) {
        // The 1-based bet number and selectedPrice go out as they are; the price is 0 if no price
        // has been chosen yet.
        GameRoomManager.getInstance().sendJoin(index, selectedPrice);
    }

    /**
     * 选择下注金额
     *
     * @param index   从0开始的索引
     */
    private void selectPrice(int index, GameInitBean response, View view) {
        // Gives the tap sound before the selection changes.
        playEffect(R.raw.ferris_wheel_ret);

        // onGameInit adds the llRets children in prices order, so child i matches
        // response.prices[i]. Only the tapped child gets the highlight and sets selectedPrice. A
        // child without llRetItemBg is skipped entirely, its price included.
        int childCount = binding.llRets.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = binding.llRets.getChildAt(i);
            View llRetBg = childView.findViewById(R.id.llRetItemBg);
            // 确保ID存在
            if (llRetBg != null) {
                if (index == i) {
                    selectedPrice = response.prices[i];
                    llRetBg.setBackgroundResource(com.chat.common.R.drawable.icon_g_d_key_select_bg);
                } else {
                    llRetBg.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * 选择下注索引
     *
     * @param index 从0开始的索引
     */
    private void onBoxClick(int index, int size, View view) {
        // With size 10, indexes 0 to 7 are numbered boxes that bet index+1, but only during the
        // betting phase. Index 8 toggles the bird hint and index 9 the chicken hint, each hiding
        // the other hint first. Every tap pulses, even outside betting for special cells.
        if (index < size - 2) {
            if (selectTime) {
                pulseView(boxViews.get(index));
                playEffect(R.raw.ferris_wheel_ret);
                placeBet(index + 1);

            }
        } else if (index < size - 1) {// 大一鸟
            pulseView(boxViews.get(index));
            binding.llChickenHint.setVisibility(View.GONE);
            if (binding.llBirdHint.getVisibility() == View.VISIBLE) {
                binding.llBirdHint.setVisibility(View.GONE);
            } else {
                binding.llBirdHint.setVisibility(View.VISIBLE);
            }
        } else {//大二鸡
            pulseView(boxViews.get(index));
            binding.llBirdHint.setVisibility(View.GONE);
            if (binding.llChickenHint.getVisibility() == View.VISIBLE) {
                binding.llChickenHint.setVisibility(View.GONE);
            } else {
                binding.llChickenHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 大一鸟中奖，播放所属宝箱动画
     */
    private void playBirdWin(int index) {
        // The bird group entry is one of the box views. Its position in boxViews plus one gives
        // the SVGA name, so a view at index 2 plays "3".
        SVGAImageView bird = birdBoxes.get(index);
        bird.setAlpha(1f);
        playSvga(String.valueOf(boxViews.indexOf(bird) + 1), bird);
    }

    /**
     * 大二鸡中奖，播放所属宝箱动画
     */
    private void playChickenWin(int index) {
        // Same as playBirdWin but over the chicken group; the view's own box number picks its
        // animation.
        SVGAImageView chicken = chickenBoxes.get(index);
        chicken.setAlpha(1f);
        playSvga(String.valueOf(boxViews.indexOf(chicken) + 1), chicken);
    }


    /**
     * 押宝时间，手指轮流提示
     */
    private void startFingerAnimation() {
        // Each run hides the last hand and shows the next one, cycling through eight by modulo, so
        // fingerIndex 9 shows hand 1. It reschedules itself one second later on ivClose's handler.
        // Clearing fingerRunning ends the cycle on the next run.
        if (fingerRunning) {
            if (fingerView != null) {
                fingerView.setVisibility(View.GONE);
            }
            View next = fingerViews.get(fingerIndex % fingerViews.size());
            fingerView = next;
            fingerView.setVisibility(View.VISIBLE);
            fingerIndex++;
            binding.ivClose.postDelayed(() -> startFingerAnimation(), 1000);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(long time) {
        // Time is in milliseconds. Zero or less returns early and keeps any running timer.
        // Otherwise the old timer is cancelled and a new one ticks each second.
        if (time > 0) {
            cancelTimer();
            String message = activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_1011);
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so 3999 ms left shows "3s".
                    long seconds = millisUntilFinished / 1000;
                    String content = seconds + "s";
                    String msg = AppUtils.replacePlaceholder(message, content);
                    binding.tvTimer.setText(msg);
                    binding.tvRewardTimer.setText(content);
                    // The clock sound plays on a tick that reads 3 seconds, and only while betting
                    // is open.
                    if (selectTime && seconds == 3) {
                        playEffect(R.raw.racing_car_clock);
                    }
                }

                @Override
                public void onFinish() {
                    // Only closes betting. The labels keep their last text until the next
                    // countdown.
                    selectTime = false;
                }
            }.start();
        }
    }

    /**
     * 初始化游戏的基本信息
     */
    private void updateGameInfo(GameListBean response) {
        // An empty balance keeps the previous text, and the same holds for each field below.
        if (!TextUtils.isEmpty(response.balance)) {
            binding.tvBalance.setText(response.balance);
        }
        if (response.list != null && !response.list.isEmpty()) {
            for (GameListBean.GameRetBean item : response.list) {
                if (!TextUtils.isEmpty(item.times)) {

                    // Entries without a times value leave that box's multiplier label and hint
                    // label as they were.
                    TextView timeView = getTimeView(item.bet);
                    if (timeView != null) {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText("x" + item.times);
                    }
                    TextView timeHintView = getHintTimeView(item.bet);
                    if (timeHintView != null) {
                        timeHintView.setText("x" + item.times);
                    }
                }
                // The cell image is reloaded from the asset named after the bet on every update,
                // and this includes bird (9) and chicken (10).
                SVGAImageView boxView = getBoxView(item.bet);
                if (boxView != null) {
                    loadHintImage(String.valueOf(item.bet), boxView);
                }
                // A count is shown only when it is positive. A zero leaves whatever visibility
                // resetBoxes last set.
                if (item.value > 0) {
                    TextView retCountView = getRetCountView(item.bet);
                    if (retCountView != null) {
                        retCountView.setVisibility(View.VISIBLE);
                        retCountView.setText(String.valueOf(item.value));
                    }
                }
            }
        }

        // Only the first hot entry is used. All fires are hidden first, so at most one is visible.
        if (response.hot != null && response.hot.length > 0) {
            hideFires();
            View fireView = getFireView(response.hot[0]);
            if (fireView != null) {
                fireView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开奖转动动画
     *
     * @param bet 从1开始
     */
    private void startRotation(int bet) {
        // Zero or negative bets are ignored, so no sound and no spin happen.
        if (bet <= 0) {
            return;
        }
        playEffect(R.raw.g_d_rewarding);
        final int size = boxViews.size();
        // Start value is five full laps plus an offset from fingerIndex. With size 10 and
        // fingerIndex 13: total = 50 + 3 - 1 = 52. The animator then counts down from 52 to
        // targetIndex, and each frame lights value % 10, stepping backward through the cells.
        int total = 5 * size + fingerIndex % size - 1;
        targetIndex = bet - 1;
        bigTwoWon = false;
        bigOneWon = false;
        int total2 = gameResults.size();
        // The first entry with this bet that carries a special flag decides. Entries without a
        // flag keep the search going.
        for (int i = 0; i < total2; i++) {
            GameListBean.GameRetBean item = gameResults.get(i);
            if (bet == item.bet) {
                if (item.isBigOne()) {
                    bigOneWon = true;
                    break;
                } else if (item.isBigTwo()) {
                    bigTwoWon = true;
                    break;
                }
            }
        }
        // The whole spin lasts 6 seconds. Intermediate values come from the animator's default
        // interpolation.
        ValueAnimator anim = ValueAnimator.ofInt(total, targetIndex).setDuration(6000);
        anim.addUpdateListener(animation -> GreedyBoxDialog.this.onAnimationUpdate(size, bet, animation));
        anim.start();
    }

    /**
     * 转动动画
     */
    private void onAnimationUpdate(int size, int bet, ValueAnimator animation) {
        // Each frame dims the previous cell before lighting the new one.
        int anim = (Integer) animation.getAnimatedValue();
        // 恢复上一个status状态
        if (currentBox != null) {
            currentBox.setAlpha(0.3f);
        }
        // Modulo turns lap values into a cell index; for example, 37 % 10 lights cell 7.
        int index = anim % size;
        if (index < 0 || index >= boxViews.size()) {
            return;
        }
        SVGAImageView boxView = boxViews.get(index);
        boxView.setAlpha(1f);
        currentBox = boxView;
        // When the spin reaches the winning cell, its celebration starts.
        if (anim == targetIndex) {// 最后选中某一个盒子
            // Boxes 1 to 8 play their own SVGA. Bird and chicken cells only pulse, and their
            // groups animate below.
            if (bet < 9) {
                playSvga(String.valueOf(bet), currentBox);
            } else {//大一鸟，大二鸡
                pulseView(currentBox);
            }
            // Storing the landing value makes the next spin's start offset continue from where
            // this one stopped.
            fingerIndex = anim;
            if (bigOneWon) {
                playSoundFile("f_s_lucky_win.mp3");
                binding.ivBird.setAlpha(1f);
                int length = birdBoxes.size();
                for (int i = 0; i < length; i++) {
                    int index2 = i;
                    // Group members start 100 ms apart: the first at 0 ms, the second at 100 ms,
                    // the third at 200 ms.
                    binding.ivBird.postDelayed(() -> GreedyBoxDialog.this.playBirdWin(index2), 100 * i);
                }
            } else if (bigTwoWon) {
                playSoundFile("f_s_lucky_win.mp3");
                binding.ivChicken.setAlpha(1f);
                int length = this.chickenBoxes.size();
                for (int i = 0; i < length; i++) {
                    int index2 = i;
                    binding.ivChicken.postDelayed(() -> GreedyBoxDialog.this.playChickenWin(index2), 100 * i);
                }
            } else {
                // A win with no special flag plays the plain sound and no group animation.
                playSoundFile("f_s_lucky.mp3");
            }
        }
    }

    /**
     * 关闭按钮点击
     */
    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * 显示规则描述弹窗
     */
    private void showRule(GameInitBean data, View view) {
        // Without rule data the tap does nothing.
        if (data.rule != null) {
            BoardRuleDialog dialog = new BoardRuleDialog(activity);
            dialog.showTitleAndRules(data.rule.tle, data.rule.txt);
        }
    }

    /**
     * 获胜排行榜点击
     */
    private void openRank(View view) {
        // Opens the rank screen with the integer extra "ID" set to 12.
        Router.newIntent(activity).putInt("ID", 12).to(FerrisWheelRankActivity.class).launch();
    }

    /**
     * 历史记录事件点击点击
     */
    private void openRecord(View view) {
        // Opens the record screen with the record key and the asset folder, so it can load the
        // same images.
        Router.newIntent(activity).putString("ID", "greedyBoxRecord").putString("RES_NAME", gameTag).to(GameRecordActivity.class).launch();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // Safe to call before any timer exists, because of the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 应用 游戏状态
     */
    private void applyGameState(GameListBean data) {
        // A null state is ignored.
        if (data == null) return;
        // Every state update hides the reward layer that showReward opened.
        binding.flReward.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.profit)) {
            binding.tvProfit.setText(data.profit);
        }
        if (!TextUtils.isEmpty(data.round)) {
            String message = activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_955);
            binding.tvRound.setText(AppUtils.replacePlaceholder(message, String.valueOf(data.round)));
        }
        // otime is in seconds and is converted to milliseconds. A value of 0 keeps the current
        // timer.
        startCountDown(data.otime * 1000L);
        // The adapter is created on first data and refreshed afterward. Null or empty history
        // keeps the previous list.
        if (data.history != null && data.history.length > 0) {
            if (historyAdapter == null) {
                historyAdapter = new GreedyBoxHistoryAdapter(activity, Arrays.asList(data.history));
                binding.rvBoxResultList.setAdapter(historyAdapter);
            } else {
                historyAdapter.setNewData(Arrays.asList(data.history));
            }
        }
        // 押宝时间播放等待动画
        selectTime = data.isSelectTime();
        // Betting phase: reset the boxes once, then start the hand loop if it is not already
        // running.
        if (selectTime) {
            if (!selectHintShown) {
                selectHintShown = true;
                resetBoxes();
            }
            // The flag stops repeated updates from starting a second hand loop.
            if (!fingerRunning) {
                fingerRunning = true;
                startFingerAnimation();
            }
        } else if (data.isRotating()) {
            // Clearing both flags lets the next betting phase reset the boxes and restart the hand
            // hint.
            selectHintShown = false;
            fingerRunning = false;
            View view = this.fingerView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // All cells start dim, so the spin's lit cell stands out.
            for (View boxView : boxViews) {
                boxView.setAlpha(0.3f);
            }
            startRotation(data.bet);
        }
        // 押宝信息
        updateGameInfo(data);
    }

    /**─────────────────────────────────────────────────history────────────────────────────────────*/

    private class GreedyBoxHistoryAdapter extends BaseVbAdapter<ItemGameCarHistoryBinding, Integer> {
        /**
         * Each item is a winning bet number. The newest item comes first, since position 0 gets
         * the new tag.
         */
        public GreedyBoxHistoryAdapter(Context context, @Nullable List<Integer> data) {
            super(context, R.layout.item_game_car_history, data);
        }

        @Override
        protected void convert(ItemGameCarHistoryBinding binding, Integer item, int position) {
            // Every row shares the same result frame.
            binding.ivCarHistory.setBackgroundResource(com.chat.common.R.drawable.icon_g_d_result_bg);
            // Only the newest result shows the red rounded marker. Other rows hide it, so recycled
            // rows stay correct.
            if (position == 0) {
                binding.tvNew.setVisibility(View.VISIBLE);
                binding.tvNew.setBackground(DrawableUtils.createRoundedBackground(Color.parseColor("#F9403F"), AppUtils.dipToPx(6)));
            } else {
                binding.tvNew.setVisibility(View.GONE);
            }
            // Loads the image named after the bet number, the same asset the box uses.
            loadHintImage(String.valueOf(item), binding.ivCarHistory);
        }
    }

    /**
     * 收到游戏初始化信息后更新并显示弹窗
     */
    public void onGameInit(GameInitBean response) {
        // Throttles repeated init pushes.
        long currentTime = System.currentTimeMillis();
        // Calls within 3 seconds of the last accepted one are dropped. The timestamp is set before
        // the null check, so a null response also starts a new window.
        if (currentTime - lastUpdate < 3000) {
            return;
        }
        lastUpdate = currentTime;
        if (response == null) {
            return;
        }
        // A missing list becomes an empty one, so later scans never hit null.
        gameResults = response.list != null ? response.list : new ArrayList<>();
        // The lists are reused and cleared on each init, so they reflect only the current results.
        if (birdBoxes == null) {
            birdBoxes = new ArrayList<>();
        }
        birdBoxes.clear();
        if (chickenBoxes == null) {
            chickenBoxes = new ArrayList<>();
        }
        chickenBoxes.clear();
        List<GameListBean.GameRetBean> results = gameResults;
        // Entries flagged own big one join the bird group, and own big two join the chicken group.
        // Bets without a cell are skipped.
        for (GameListBean.GameRetBean result : results) {
            SVGAImageView imageView = getBoxView(result.bet);
            if (imageView != null) {
                if (result.isOwnBigOne()) {
                    birdBoxes.add(imageView);
                } else if (result.isOwnBigTwo()) {
                    chickenBoxes.add(imageView);
                }
            }
        }
        // Must run after gameResults is set, because a rotating state calls startRotation, which
        // scans that list.
        applyGameState(response);
        // Hint-panel images for the eight numbered boxes.
        loadHintImage("1", binding.ivBoxHint1);
        loadHintImage("2", binding.ivBoxHint2);
        loadHintImage("3", binding.ivBoxHint3);
        loadHintImage("4", binding.ivBoxHint4);
        loadHintImage("5", binding.ivBoxHint5);
        loadHintImage("6", binding.ivBoxHint6);
        loadHintImage("7", binding.ivBoxHint7);
        loadHintImage("8", binding.ivBoxHint8);
        // The rule button gets a listener only when rule data exists.
        if (response.rule != null) {
            binding.ivQuestion.setOnClickListener(v -> GreedyBoxDialog.this.showRule(response, v));
        }
        // The price row is rebuilt from scratch on each init, which drops the old selection
        // highlight.
        if (response.prices != null) {
            binding.llRets.removeAllViews();
            int[] imageResIds = {
                    com.chat.common.R.drawable.icon_g_d_key_1,
                    com.chat.common.R.drawable.icon_g_d_key_2,
                    com.chat.common.R.drawable.icon_g_d_key_3,
                    com.chat.common.R.drawable.icon_g_d_key_4
            };
            for (int i = 0; i < response.prices.length; i++) {
                View retView = ChatUiHelper.inflateLayout(activity, R.layout.game_box_ret_item);
                View llRetBg = retView.findViewById(R.id.llRetItemBg);
                View llKeyBg = retView.findViewById(R.id.llRetBg);
                //设置key图
                ImageView ivRetKey = retView.findViewById(R.id.ivRetKey);
                // Only four key images exist. A fifth price or later keeps the layout's default
                // image.
                if (i < 4) {
                    ivRetKey.setImageResource(imageResIds[i]);
                }
                //设置key值
                TextView tvKeyAmount = retView.findViewById(R.id.tvKeyAmount);
                tvKeyAmount.setText(String.valueOf(response.prices[i]));
                //设置默认选中key
                if (response.index == i) {
                    // The server's default index picks the starting price. If it matches no
                    // position, selectedPrice keeps its old value.
                    selectedPrice = response.prices[i];
                    llRetBg.setBackgroundResource(com.chat.common.R.drawable.icon_g_d_key_select_bg);
                }
                //设置item右间距
                if (i < response.prices.length - 1) {
                    // The params are cast to FrameLayout.LayoutParams, so llRetBg must sit in a
                    // FrameLayout. Every item but the last gets a 15 dp end margin.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llKeyBg.getLayoutParams();
                    layoutParams.setMarginEnd(AppUtils.dipToPx(15));
                    llKeyBg.setLayoutParams(layoutParams);
                }

                // 设置点击事件
                final int index = i;
                // Holds on to this response, so selectPrice reads the same prices array the row
                // was built from.
                retView.setOnClickListener(v -> selectPrice(index, response, v));
                binding.llRets.addView(retView);
            }
        }
        // Shown last, so the first frame already has the state and price row.
        show();
    }

    /**─────────────────────────────────────────────────init────────────────────────────────────────────────────*/
    @Override
    protected void init() {
        // Tapping any game in the list simply closes this dialog.
        GameListAdapter main = new GameListAdapter(activity, gameTag);
        main.setListener((Callback<RoomMenuBean>) bean -> GreedyBoxDialog.this.onGameItemClick(bean));
        binding.rvGameList.setAdapter(main);

        binding.viewGameLine.setBackground(DrawableUtils.createGradientDrawable(new int[]{Color.parseColor("#FFB343"), Color.parseColor("#FFE0A2"), Color.parseColor("#FF7600")}));
        // Tapping the background closes both special-cell hints.
        binding.flBg.setOnClickListener(this::hideHints);
        binding.llHintRight.setBackground(DrawableUtils.createRoundedBackground(Color.parseColor("#b3000000"), AppUtils.dipToPx(10)));
        binding.llHintLeft.setBackground(DrawableUtils.createRoundedBackground(Color.parseColor("#b3000000"), AppUtils.dipToPx(10)));
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivCupRank.setOnClickListener(this::openRank);
        binding.ivRecord.setOnClickListener(this::openRecord);

        boxViews = new ArrayList<>();
        retCountViews = new ArrayList<>();
        timeViews = new ArrayList<>();
        fireViews = new ArrayList<>();
        hintTimeViews = new ArrayList<>();
        fingerViews = new ArrayList<>();

        // List order defines bet numbers: index i is bet i+1, so ivBird is bet 9 and ivChicken is
        // bet 10.
        boxViews.add(binding.ivBox1);
        boxViews.add(binding.ivBox2);
        boxViews.add(binding.ivBox3);
        boxViews.add(binding.ivBox4);
        boxViews.add(binding.ivBox5);
        boxViews.add(binding.ivBox6);
        boxViews.add(binding.ivBox7);
        boxViews.add(binding.ivBox8);
        boxViews.add(binding.ivBird);
        boxViews.add(binding.ivChicken);

        retCountViews.add(binding.tvBoxRetCount1);
        retCountViews.add(binding.tvBoxRetCount2);
        retCountViews.add(binding.tvBoxRetCount3);
        retCountViews.add(binding.tvBoxRetCount4);
        retCountViews.add(binding.tvBoxRetCount5);
        retCountViews.add(binding.tvBoxRetCount6);
        retCountViews.add(binding.tvBoxRetCount7);
        retCountViews.add(binding.tvBoxRetCount8);

        timeViews.add(binding.tvBoxTime1);
        timeViews.add(binding.tvBoxTime2);
        timeViews.add(binding.tvBoxTime3);
        timeViews.add(binding.tvBoxTime4);
        timeViews.add(binding.tvBoxTime5);
        timeViews.add(binding.tvBoxTime6);
        timeViews.add(binding.tvBoxTime7);
        timeViews.add(binding.tvBoxTime8);

        fireViews.add(binding.ivBoxFire1);
        fireViews.add(binding.ivBoxFire2);
        fireViews.add(binding.ivBoxFire3);
        fireViews.add(binding.ivBoxFire4);
        fireViews.add(binding.ivBoxFire5);
        fireViews.add(binding.ivBoxFire6);
        fireViews.add(binding.ivBoxFire7);
        fireViews.add(binding.ivBoxFire8);

        hintTimeViews.add(binding.ivBoxHintTime1);
        hintTimeViews.add(binding.ivBoxHintTime2);
        hintTimeViews.add(binding.ivBoxHintTime3);
        hintTimeViews.add(binding.ivBoxHintTime4);
        hintTimeViews.add(binding.ivBoxHintTime5);
        hintTimeViews.add(binding.ivBoxHintTime6);
        hintTimeViews.add(binding.ivBoxHintTime7);
        hintTimeViews.add(binding.ivBoxHintTime8);

        fingerViews.add(binding.ivBoxFinger1);
        fingerViews.add(binding.ivBoxFinger2);
        fingerViews.add(binding.ivBoxFinger3);
        fingerViews.add(binding.ivBoxFinger4);
        fingerViews.add(binding.ivBoxFinger5);
        fingerViews.add(binding.ivBoxFinger6);
        fingerViews.add(binding.ivBoxFinger7);
        fingerViews.add(binding.ivBoxFinger8);

        AppUtils.scaleViewMargins(binding.flBg, AppUtils.dipToPxFloat(375), AppUtils.dipToPxFloat(536), AppUtils.dipToPxFloat(375));

        // Starting look: no counts, full opacity, no fires, plus the saved mute state and the
        // start sound.
        resetBoxes();
        hideFires();
        initSoundButton();
        playStartSound();

        for (View view : retCountViews) {
            view.setBackground(DrawableUtils.createRoundedBackground(Color.parseColor("#80000000"), AppUtils.dipToPx(11)));
        }
        // size is passed along so onBoxClick can tell numbered boxes from the last two special
        // cells.
        final int size = boxViews.size();
        for (int i = 0; i < size; i++) {
            int index = i;
            SVGAImageView boxView = boxViews.get(i);
            boxView.setOnClickListener(v -> GreedyBoxDialog.this.onBoxClick(index, size, v));
        }
        binding.llChickenHint.setVisibility(View.GONE);
        binding.llBirdHint.setVisibility(View.GONE);
        // 设置监听
        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameInit(GameInitBean response) {
                GreedyBoxDialog.this.onGameInit(response);
            }

            @Override
            public void onGameReward(GameRewardBean response) {
                GreedyBoxDialog.this.showReward(response);
            }

            @Override
            public void onGameListLoaded(GameListBean response) {
                GreedyBoxDialog.this.applyGameState(response);
            }

            @Override
            public void onGameListChanged(GameListBean response) {
                GreedyBoxDialog.this.updateGameInfo(response);
            }
        });
    }

    /**
     * 关闭游戏
     */
    public void stopGame() {
        // Muting here is kept in memory only, so the saved preference is not changed. It also ends
        // the hand loop and the countdown.
        fingerRunning = false;
        muted = true;    // 静音
        cancelTimer();
    }

    /**
     * 隐藏game提示
     */
    private void hideHints(View view) {
        binding.llChickenHint.setVisibility(View.GONE);
        binding.llBirdHint.setVisibility(View.GONE);
    }

    /**
     * 游戏列表点击
     */
    private void onGameItemClick(RoomMenuBean data) {
        dismissDialog();
    }

    /**
     * Shows the round result layer with the player's reward, the winning cell and up to three top
     * winners.
     */
    public void showReward(GameRewardBean response) {
        if (response == null) {
            return;
        }
        // Rewards with under 2 seconds left are ignored, and no layer is shown.
        if (response.otime < 2) {
            return;
        }
        if (response.reward > 0) {
            playEffect(R.raw.ferris_wheel_win);
        }
        binding.flReward.setVisibility(View.VISIBLE);
        // A no-op listener, so taps on the layer do not reach the board below it.
        binding.flReward.setOnClickListener(v -> GreedyBoxDialog.onRewardClick(v));
        String message = activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_957);
        // The reward amount is shortened through formatAmount before it fills the message
        // placeholder.
        binding.tvWinDiamonds.setText(AppUtils.replacePlaceholder(message, formatAmount(response.reward)));

        String message2 = activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_955);
        binding.tvRewardTitle.setText(AppUtils.replacePlaceholder(message2, response.round));
        int bet = response.bet;
        // Boxes 1 to 8 animate. Bird and chicken show a still image named after the bet.
        if (bet < 9) {
            playSvga(String.valueOf(bet), binding.ivRewardCar);
        } else {
            loadHintImage(String.valueOf(bet), binding.ivRewardCar);
        }
        // The ring turns once over the remaining time, matching the countdown length.
        long otime = response.otime * 1000L;
        ObjectAnimator.ofFloat(binding.ivRewardCarBg, View.ROTATION, 0f, 360f).setDuration(otime).start();
        startCountDown(otime);

        binding.llReward1.setVisibility(View.GONE);
        binding.llReward2.setVisibility(View.GONE);
        binding.llReward3.setVisibility(View.GONE);
        // All three rows are hidden first. With no winners the layer shows only the player's own
        // result.
        if (response.winList == null || response.winList.isEmpty()) {
            return;
        }
        binding.llReward1.setVisibility(View.VISIBLE);
        UserBean user = response.winList.get(0);
        if (user.userInfo != null) {
            int cornerPx = AppUtils.dipToPx(5);
            ILFactory.getLoader().loadCorner(user.userInfo.avatar, binding.ivRankHead1, cornerPx);
            binding.tvRankName1.setText(user.userInfo.nickname);
        }
        binding.tvRankWinDiamonds1.setText(user.reward);
        // Rows fill in order: the second needs at least two winners and the third at least three.
        if (response.winList.size() > 1) {
            binding.llReward2.setVisibility(View.VISIBLE);
            UserBean user2 = response.winList.get(1);
            if (user2.userInfo != null) {
                int cornerPx = AppUtils.dipToPx(5);
                ILFactory.getLoader().loadCorner(user2.userInfo.avatar, binding.ivRankHead2, cornerPx);
                binding.tvRankName2.setText(user2.userInfo.nickname);
            }
            binding.tvRankWinDiamonds2.setText(user2.reward);
            if (response.winList.size() > 2) {
                binding.llReward3.setVisibility(View.VISIBLE);
                UserBean user3 = response.winList.get(2);
                if (user3.userInfo != null) {
                    int cornerPx = AppUtils.dipToPx(5);
                    ILFactory.getLoader().loadCorner(user3.userInfo.avatar, binding.ivRankHead3, cornerPx);
                    binding.tvRankName3.setText(user3.userInfo.nickname);
                }
                binding.tvRankWinDiamonds3.setText(user3.reward);
            }
        }
    }

    /**
     * 奖励弹层拦截点击
     */
    private static void onRewardClick(View view) {
        //不处理点击
    }

    /**
     * 格式化金额，不小于1000时以K显示
     */
    private String formatAmount(int amount) {
        // Float division keeps one decimal: 1500 gives "1.5K" and 1000 gives "1.0K". Amounts under
        // 1000, negatives included, stay as they are.
        if (amount >= 1000) {
            return (amount / 1000.0f) + "K";
        }
        return String.valueOf(amount);
    }

}
