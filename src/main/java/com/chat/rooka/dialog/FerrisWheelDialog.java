/*
 * Runs a bottom-sheet betting dialog in which eight wheel views and two large images form a ring
 * that the server's round phases drive. GameRoomManager callbacks feed game-list and init beans
 * into applyGameList, applyGameInit and onGameInit, which rebind the wheels, the chip tabs,
 * balance and history, and switch between a selection phase, a spinning phase and a reward phase.
 * Tapping a wheel during selection sends a join request with the selected tab's price and flies a
 * chip from that tab, while stakes reported by the server fly chips from the player image. The
 * wheel list order, the bet-to-wheel map, selectedIndex and wheelIndex are shared by all these
 * paths, so init must build them before the listener can deliver anything.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.databinding.DialogFerrisWheelBinding;
import com.chat.rooka.databinding.ItemWheelRetResultBinding;
import com.chat.rooka.ui.activity.FerrisWheelRankActivity;
import com.chat.rooka.ui.activity.GameRecordActivity;
import com.chat.rooka.ui.adapter.GameListAdapter;
import com.chat.rooka.ui.view.FerrisWheelView;

import app.permission.BaseBindingDialog;
import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.bridge.GameRoomManager;

import dialog.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FerrisWheelDialog extends BaseBindingDialog<DialogFerrisWheelBinding, String> {
    /**
     * Adapter for the result history strip; each Integer item is turned into a remote image name,
     * so the list holds result values rather than positions.
     */
    private static class WheelResultAdapter extends BaseVbAdapter<ItemWheelRetResultBinding, Integer> {

        public WheelResultAdapter(Context context, @Nullable List<Integer> data) {
            super(context, com.chat.rooka.R.layout.item_wheel_ret_result, data);
        }

        @Override
        protected void convert(ItemWheelRetResultBinding binding, Integer item, int position) {
            // Only the first row, the newest entry in the list the server sends, gets the red
            // rounded tag; every other row hides it, because rows are recycled and would otherwise
            // keep a stale tag.
            if (position == 0) {
                binding.tvNewTag.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#DD2B15"), AppUtils.dipToPx(10)));
                binding.tvNewTag.setVisibility(View.VISIBLE);
            } else {
                binding.tvNewTag.setVisibility(View.GONE);

            }
            // The image is fetched from the "ferrisWheel" remote folder as "<value>.png", e.g.
            // item 3 loads "3.png".
            ILFactory.getLoader().loadNet(binding.ivItemResult, ResourceConfig.getRemotePath(item + ".png", "ferrisWheel"), ILoader.Options.defaultCenterOptions());
        }
    }

    /**
     * Holds the eight wheel views in the fixed order set in init; that order decides which game
     * entry each view shows and the path the spin highlight walks.
     */
    private List<FerrisWheelView> wheels;
    /**
     * Maps a bet value to the wheel view showing it, used to target chips for server-reported
     * stakes and to rebind wheels from list updates.
     */
    private Map<Integer, FerrisWheelView> wheelByBet;
    /**
     * Wheels whose entries report isOwnBigOne, rebuilt on every updateWheels and lit together when
     * a spin lands on a big-one result; bigTwoWheels does the same for big-two results.
     */
    private List<FerrisWheelView> bigOneWheels;
    private List<FerrisWheelView> bigTwoWheels;
    /**
     * canBet is true only while the selection phase is active and its countdown has not finished;
     * muted silences both sound paths and is persisted between sessions.
     */
    private boolean canBet, muted;
    /**
     * Time of the last accepted onGameInit, used to drop init messages that arrive less than three
     * seconds apart.
     */
    private long lastShowTime;
    private CountDownTimer countDownTimer;
    private long balance;
    /**
     * selectedIndex is the chosen chip tab and indexes prices; wheelIndex is the running ring
     * position shared by the finger loop and the spin; targetIndex is the animator's end value;
     * maxBet keeps its default of 6 until an init bean sets it.
     */
    private int selectedIndex, wheelIndex, targetIndex, maxBet = 6;
    private int[] prices;
    /**
     * Concatenated fruit values of the wheels reported as rewarded, rebuilt by collectHits before
     * each tap is checked.
     */
    private String hitBets;
    private Random random;
    private WheelResultAdapter historyAdapter;
    /**
     * currentWheel carries the moving spin shadow and lastHighlight carries the selection finger,
     * so each can be turned off before the next wheel is lit.
     */
    private FerrisWheelView currentWheel, lastHighlight;
    private List<GameListBean.GameRetBean> gameRets;
    /**
     * timerRunning keeps runSelectingLoop reposting itself; bigOneHit and bigTwoHit record the
     * kind of result the current spin ends on; destroyed blocks new chip animations after release.
     */
    private boolean timerRunning, bigOneHit, bigTwoHit, destroyed;

    /**
     * Opens as a full-width sheet anchored to the bottom with a slide animation, and outside
     * touches do not close it.
     */
    public FerrisWheelDialog(Activity activity) {
        super(activity);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the Random on first use, so a dialog that never flies a chip never allocates one.
     */
    private Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Counts wheels that report isRewarded and stores their fruit values in hitBets in ring order;
     * for example, rewarded wheels with fruits 2 and 5 give a count of 2 and hitBets "25".
     */
    private int collectHits() {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (FerrisWheelView wheel : wheels) {
            if (wheel.isRewarded()) {
                count++;
                sb.append(wheel.getFruit());
            }
        }
        hitBets = sb.toString();
        return count;
    }

    /**
     * Does nothing when the init bean carries no rule; otherwise opens a rule dialog with its
     * title and text.
     */
    private void onQuestionClick(GameInitBean data, View v) {
        if (data.rule != null) {
            BoardRuleDialog ruleDialog = new BoardRuleDialog(activity);
            ruleDialog.showTitleAndRules(data.rule.tle, data.rule.txt);
        }
    }

    /**
     * Re-styles every tab so that only the tapped one shows the selected background; styleTab
     * updates selectedIndex as a side effect, and passing a null label keeps the existing chip
     * icons.
     */
    private void onPriceClick(int position, View view) {
        for (int i = 0, size = binding.llRet.getChildCount(); i < size; i++) {
            styleTab(i, binding.llRet.getChildAt(i), null, position);
        }
    }

    /**
     * Unmuting restarts the background sound through startBackgroundSound, which also locks the
     * close button for two seconds.
     */
    private void onVoiceClick(View view) {
        muted = !muted;
        if (muted) {
            SoundPlayer.getInstance().stop();
            binding.ivWheelVoice.setImageResource(R.drawable.icon_game_sound_close);
        } else {
            startBackgroundSound();
            binding.ivWheelVoice.setImageResource(R.drawable.icon_game_sound_open);
        }
        // Stored under "FERRIS_WHEEL", the same key init reads with a default of false.
        SharedPref.getInstance(activity).putBoolean("FERRIS_WHEEL", muted);
    }

    /**
     * Picking any entry in the game list closes this dialog; the chosen menu item is not used
     * here.
     */
    private void onGameSelected(RoomMenuBean menu) {
        dismissDialog();
    }

    // Consumes the back key
    private static boolean isBackKey(DialogInterface dialog, int code, KeyEvent event) {
        return code == 4;
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onRankClick(View view) {
        Router.newIntent(activity).to(FerrisWheelRankActivity.class).launch();
    }

    /**
     * GameRecordActivity receives "ferrisWheelRecord" under the "ID" extra to choose which record
     * list to show.
     */
    private void onRecordClick(View view) {
        Router.newIntent(activity).putString("ID", "ferrisWheelRecord").to(GameRecordActivity.class).launch();
    }

    /**
     * Posted by startBackgroundSound to re-enable the close button after its two-second lock.
     */
    private void enableClose() {
        binding.ivWheelClose.setEnabled(true);
    }

    /**
     * Taps are ignored outside the selection phase; inside it the click sound plays even when no
     * chip is shown.
     */
    private void onWheelClick(GameListBean.GameRetBean ret, FerrisWheelView wheel, View view) {
        if (canBet) {
            playSound(com.chat.rooka.R.raw.ferris_wheel_ret);
            // A local chip is added only with a positive balance and when fewer than maxBet wheels
            // are rewarded or this bet already appears in hitBets; with maxBet 6 and six rewarded
            // wheels, only those six bets can still take a chip.
            if (balance > 0 && (collectHits() < maxBet || hitBets.contains(String.valueOf(ret.bet)))) {
                if (prices != null && selectedIndex < prices.length) {
                    wheel.addRetCount(prices[selectedIndex]);
                }
                flyChip(wheel, selectedIndex, true);
            }
            if (prices != null && selectedIndex < prices.length) {
                // The join request is sent whenever the selected tab has a price, independent of
                // the local chip check above.
                GameRoomManager.getInstance().sendJoin(ret.bet, prices[selectedIndex]);
            }
        }
    }

    /**
     * Called on each animator frame; value counts down toward targetIndex and value modulo
     * wheelSize picks the wheel to light, e.g. with 8 wheels value 162 lights wheel index 2.
     */
    private void onWheelAnimate(int wheelSize, ValueAnimator anim) {
        int value = (int) anim.getAnimatedValue();
        if (currentWheel != null) {
            currentWheel.setShadowVisible(false);
        }
        // The bounds check keeps a mismatched wheelSize from reading past the eight views.
        int index = value % wheelSize;
        if (index < wheels.size()) {
            currentWheel = wheels.get(index);
            currentWheel.setShadowVisible(true);
            // While spinning, the two black overlays alternate on even and odd values so the two
            // large images flash in turn.
            if (value % 2 == 0) {
                binding.viewWheel9Black.setVisibility(View.VISIBLE);
                binding.viewWheel10Black.setVisibility(View.GONE);
            } else {
                binding.viewWheel9Black.setVisibility(View.GONE);
                binding.viewWheel10Black.setVisibility(View.VISIBLE);
            }
            // On the final value the landing position is stored in wheelIndex, so the next
            // selection loop resumes its finger from where the spin stopped.
            if (value == targetIndex) {
                wheelIndex = value;
                binding.viewWheel9Black.setVisibility(View.VISIBLE);
                binding.viewWheel10Black.setVisibility(View.VISIBLE);
                // A big-one landing leaves only the wheel-10 image undimmed and lights every
                // big-one wheel; a big-two landing undims the wheel-9 image and lights the big-two
                // wheels.
                if (bigOneHit) {
                    binding.viewWheel10Black.setVisibility(View.GONE);
                    for (FerrisWheelView wheel : bigOneWheels) {
                        wheel.setShadowVisible(true);
                    }
                } else if (bigTwoHit) {
                    binding.viewWheel9Black.setVisibility(View.GONE);
                    for (FerrisWheelView wheel : bigTwoWheels) {
                        wheel.setShadowVisible(true);
                    }
                }
            }
        }
    }

    private void showChipAt(Integer bet, Integer[] chips, int index) {
        flyChip(wheelByBet.get(bet), chips[index], false);
    }

    /**
     * Replays up to eleven chips for one bet (indexes 0 to 10), 200 ms apart, each flying from the
     * player image to the wheel mapped to that bet.
     */
    private void showStakeChips(Integer[] chips, Integer bet) {
        for (int i = 0; i < chips.length && i <= 10; i++) {
            final int index = i;
            binding.llRet.postDelayed(() -> showChipAt(bet, chips, index), i * 200L);
        }
    }

    /**
     * Every call locks the close button for two seconds before playing the background track,
     * unless muted.
     */
    private void startBackgroundSound() {
        binding.ivWheelClose.setEnabled(false);
        binding.llRet.postDelayed(this::enableClose, 2000);
        if (!muted) {
            SoundPlayer.getInstance().play(activity, com.chat.rooka.R.raw.ferris_wheel_bg, true);
        }
    }

    /**
     * Short effects go through ChatServiceProxy rather than SoundPlayer, so stopping the
     * background track does not cut them.
     */
    private void playSound(int audio) {
        if (!muted) {
            ChatServiceProxy.playSound(activity, audio);
        }
    }

    /**
     * An empty value leaves both balance and text unchanged; an unparsable value still updates the
     * text but keeps the previous numeric balance, e.g. "1,200" shows as typed while balance stays
     * as before.
     */
    private void updateBalance(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                balance = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.tvWheelBalance.setText(value);
        }
    }

    /**
     * Only tab indexes 0 to 3 have icons and backgrounds; a fifth price tab would get neither and
     * could never become selectedIndex. When label is non-null the chip icon is set too, which
     * happens only when tabs are first built.
     */
    private void styleTab(int index, View root, TextView label, int selectedPosition) {
        switch (index) {
            case 0: {
                if (label != null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_ferris_wheel_cm_1), null, null, null);
                }
                if (index == selectedPosition) {
                    selectedIndex = index;
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab_select1);
                } else {
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab1);
                }
                break;
            }
            case 1: {
                if (label != null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_ferris_wheel_cm_2), null, null, null);
                }
                if (index == selectedPosition) {
                    selectedIndex = index;
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab_select2);
                } else {
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab2);
                }
                break;
            }
            case 2: {
                if (label != null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_ferris_wheel_cm_3), null, null, null);
                }
                if (index == selectedPosition) {
                    selectedIndex = index;
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab_select3);
                } else {
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab3);
                }
                break;
            }
            case 3: {
                if (label != null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.icon_ferris_wheel_cm_4), null, null, null);
                }
                if (index == selectedPosition) {
                    selectedIndex = index;
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab_select4);
                } else {
                    root.setBackgroundResource(R.drawable.icon_ferris_wheel_tab4);
                }
                break;
            }
        }
    }

    /**
     * Binds the first size minus two entries to the wheel views in order and the last two entries
     * to the large images; with 10 entries, entries 0 to 7 fill wheel1 to wheel8, entry 9 goes to
     * ivWheel9 and entry 8 to ivWheel10.
     */
    private void updateWheels(List<GameListBean.GameRetBean> data, int[] hots) {
        if (data != null && data.size() > 0) {
            gameRets = data;
            if (bigOneWheels == null) {
                bigOneWheels = new ArrayList<>();
            }
            bigOneWheels.clear();
            if (bigTwoWheels == null) {
                bigTwoWheels = new ArrayList<>();
            }
            bigTwoWheels.clear();
            int wheelSize = gameRets.size();
            // Entries past the eighth wheel view are skipped by the inner check, so a longer list
            // never indexes outside wheels.
            for (int i = 0; i < wheelSize - 2; i++) {
                if (i < wheels.size()) {
                    GameListBean.GameRetBean ret = gameRets.get(i);
                    FerrisWheelView wheel = wheels.get(i);
                    wheel.setData(ret);
                    // A wheel is marked hot when its bet equals any value in hots; a null or empty
                    // array clears every hot mark.
                    if (hots != null && hots.length > 0) {
                        boolean flag = false;
                        for (int hot : hots) {
                            if (ret.bet == hot) {
                                flag = true;
                                break;
                            }
                        }
                        wheel.setHotVisible(flag);
                    } else {
                        wheel.setHotVisible(false);
                    }
                    // The listener captures this entry and view, so each rebind replaces the click
                    // target with the latest data.
                    wheel.setOnClickListener(view -> onWheelClick(ret, wheel, view));
                    // The map is never cleared, so a bet missing from a newer list keeps pointing
                    // at its old wheel, and duplicate bets leave the later wheel mapped.
                    wheelByBet.put(ret.bet, wheel);
                    if (ret.isOwnBigOne()) {
                        bigOneWheels.add(wheel);
                    } else if (ret.isOwnBigTwo()) {
                        bigTwoWheels.add(wheel);
                    }
                }
            }
            // With one entry no wheel is bound and neither large image is loaded.
            if (wheelSize > 1) {
                ILFactory.getLoader().loadNet(binding.ivWheel9, ResourceConfig.getRemotePath(gameRets.get(wheelSize - 1).getName(), "ferrisWheel"), ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(binding.ivWheel10, ResourceConfig.getRemotePath(gameRets.get(wheelSize - 2).getName(), "ferrisWheel"), ILoader.Options.defaultCenterOptions());
            }
        }
    }

    private void updateHistory(Integer[] history) {
        if (history != null) {
            historyAdapter.setNewData(Arrays.asList(history));
        }
    }

    /**
     * Moves the finger one wheel per second while timerRunning is set, by reposting itself on
     * llRet; clearing the flag ends the chain on the next call, which still hides both overlays.
     */
    private void runSelectingLoop() {
        binding.viewWheel9Black.setVisibility(View.GONE);
        binding.viewWheel10Black.setVisibility(View.GONE);
        if (timerRunning) {
            if (lastHighlight != null) {
                lastHighlight.setFingerVisible(false);
            }
            // The modulo wraps the running index, so wheelIndex 9 with eight wheels lights the
            // second wheel.
            lastHighlight = wheels.get(wheelIndex % wheels.size());
            lastHighlight.setFingerVisible(true);
            wheelIndex++;
            binding.llRet.postDelayed(this::runSelectingLoop, 1000);
        }
    }

    /**
     * Creates a 20 dp chip image in flAnim and translates it from a source (the tab at index type
     * when isAdd, otherwise the player image) to the target view, with random spread: up to 35 dp
     * vertically and up to 20 dp left or right.
     */
    private void flyChip(View targetView, int type, boolean isAdd) {
        if (destroyed) {
            return;
        }
        playSound(com.chat.rooka.R.raw.poker_click);
        ImageView stakeView = new ImageView(activity);
        // Types 0 to 3 match the four chip tabs; any other type adds a chip view with no image.
        switch (type) {
            case 0:
                stakeView.setImageResource(R.drawable.icon_ferris_wheel_cm_1);
                break;
            case 1:
                stakeView.setImageResource(R.drawable.icon_ferris_wheel_cm_2);
                break;
            case 2:
                stakeView.setImageResource(R.drawable.icon_ferris_wheel_cm_3);
                break;
            case 3:
                stakeView.setImageResource(R.drawable.icon_ferris_wheel_cm_4);
                break;
        }
        final int randomY = getRandom().nextInt(AppUtils.dipToPx(35));
        final int[] fromLocation = new int[2];

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);

        if (getRandom().nextInt(2) == 1) {
            targetLocation[0] += getRandom().nextInt(AppUtils.dipToPx(20));
        } else {
            targetLocation[0] -= getRandom().nextInt(AppUtils.dipToPx(20));
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dipToPx(20), AppUtils.dipToPx(20));
        params.gravity = Gravity.BOTTOM;
        if (isAdd) {
            // from the selected chip tab
            if (prices == null || type >= binding.llRet.getChildCount()) {
                // The click sound has already played at this point even though no chip is added.
                return;
            }
            View child = binding.llRet.getChildAt(type);
            child.getLocationOnScreen(fromLocation);
            // The start point is set as a bottom margin inside flAnim plus the horizontal screen
            // position of the source's centre; 68 dp here and 128 dp for the player image offset
            // that vertical start.
            params.bottomMargin = AppUtils.dipToPx(68) + child.getHeight() / 2;
            params.setMarginStart(fromLocation[0] + child.getWidth() / 2);
        } else {
            //头像
            binding.ivPlayers.getLocationOnScreen(fromLocation);
            params.bottomMargin = AppUtils.dipToPx(128) + binding.ivPlayers.getHeight() / 2;
            params.setMarginStart(fromLocation[0] + binding.ivPlayers.getWidth() / 2);
        }

        // The offset is measured between raw screen positions of source and target, plus the
        // random vertical spread.
        final int dx = targetLocation[0] - fromLocation[0];
        final int dy = targetLocation[1] - fromLocation[1] + randomY;

        stakeView.setLayoutParams(params);

        // Chip views stay in flAnim after their animation ends; they are cleared only when
        // applyGameInit enters the selection phase.
        binding.flAnim.addView(stakeView);

        // Player taps animate in 400 ms, server-replayed stakes in 800 ms.
        int duration = 800;
        if (isAdd) {
            duration = 400;
        }
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(stakeView, View.TRANSLATION_X, 0, dx).setDuration(duration);
        xAnim.start();
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(stakeView, View.TRANSLATION_Y, 0, dy).setDuration(duration);
        yAnim.start();

    }

    /**
     * Replaces any running countdown; a time of 0 or less finishes at once, which immediately
     * closes betting.
     */
    private void startTimer(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millis) {
                // Integer division floors the remaining time, so 14,980 ms left shows "14".
                long selectTime = millis / 1000;
                binding.tvWheelTimer.setText(String.valueOf(selectTime));
            }

            @Override
            public void onFinish() {
                canBet = false;
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts a 4.6-second animation that counts down from a value at least twenty laps ahead to
     * the winning position; a bet of 0 or less starts nothing.
     */
    private void startSpin(int bet) {
        if (bet <= 0) {
            return;
        }
        for (FerrisWheelView wheel : wheels) {
            wheel.setShadowVisible(false);
        }
        playSound(com.chat.rooka.R.raw.ferris_wheel_going);
        int wheelSize = wheels.size();
        // With 8 wheels and wheelIndex 3, from is 160 + 3 - 1 = 162, so the shadow passes about
        // twenty laps before stopping.
        int from = wheelSize * 20 + wheelIndex % wheelSize - 1;
        // A bet maps to the ring position one below it, e.g. bet 5 stops on index 4, the fifth
        // wheel.
        targetIndex = bet - 1;
        bigTwoHit = false;
        bigOneHit = false;
        int len = gameRets.size();
        for (int i = 0; i < len; i++) {
            GameListBean.GameRetBean ret = gameRets.get(i);
            if (bet == ret.bet) {
                if (ret.isBigOne()) {
                    bigOneHit = true;
                    break;
                } else if (ret.isBigTwo()) {
                    bigTwoHit = true;
                    // A big-two result always stops on position 4 whatever its bet value.
                    targetIndex = 4;
                    break;
                }
            }
        }
        // The animator walks integer values from from down to targetIndex, calling onWheelAnimate
        // for each frame.
        ValueAnimator anim = ValueAnimator.ofInt(from, targetIndex).setDuration(4600);
        anim.addUpdateListener(valueAnimator -> onWheelAnimate(wheelSize, valueAnimator));
        anim.start();
    }

    /**
     * Applies an incremental list update: balance, each entry rebound to its wheel by bet, hot
     * marks and chips for staked bets; a null bean is ignored.
     */
    private void applyGameList(GameListBean listBean) {
        if (listBean == null) {
            return;
        }
        updateBalance(listBean.balance);
        int delay = 0;
        if (listBean.list != null && listBean.list.size() > 0) {
            for (GameListBean.GameRetBean ret : listBean.list) {
                FerrisWheelView wheel = wheelByBet.get(ret.bet);
                // Entries whose bet has no mapped wheel are skipped, so this update never adds
                // wheels.
                if (wheel != null) {
                    wheel.setData(ret);
                }
            }
        }
        if (listBean.hot != null && listBean.hot.length > 0) {
            for (FerrisWheelView wheel : wheels) {
                // Every hot entry is compared with the fruit, as updateWheels does with the bet.
                boolean flag = false;
                for (int hot : listBean.hot) {
                    if (wheel.getFruit() == hot) {
                        flag = true;
                        break;
                    }
                }
                wheel.setHotVisible(flag);
            }
        }
        if (listBean.stake != null && !listBean.stake.isEmpty()) {
            for (Integer bet : listBean.stake.keySet()) {
                Integer[] chips = listBean.stake.get(bet);
                if (chips != null) {
                    // Each bet's chip batch starts 100 ms after the previous one, e.g. three
                    // staked bets start at 0, 100 and 200 ms, and each then spaces its chips 200
                    // ms apart.
                    binding.llRet.postDelayed(() -> showStakeChips(chips, bet), delay * 100L);
                    delay++;
                }
            }
        }
    }

    /**
     * Applies a full round state: wheels, history, round label, balance and profit, then branches
     * on the phase; a null bean is ignored.
     */
    private void applyGameInit(GameListBean data) {
        if (data == null) {
            return;
        }
        updateWheels(data.list, data.hot);
        updateHistory(data.history);
        if (!TextUtils.isEmpty(data.round)) {
            binding.tvWheelRound.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_955), data.round));
        }
        updateBalance(data.balance);
        if (!TextUtils.isEmpty(data.profit)) {
            binding.tvProfit.setText(data.profit);
        }
        if (data.isSelectTime()) {
            //选择中
            binding.flAnim.removeAllViews();
            // The guard keeps a second selection message from starting a parallel finger loop.
            if (!timerRunning) {
                timerRunning = true;
                runSelectingLoop();
            }
            binding.tvWheelStatus.setText(activity.getString(R.string.ROOKA_APP_KEY_953));
            startTimer(data.otime);
        } else if (data.isRotating()) {
            //转盘中
            binding.tvWheelStatus.setText(activity.getString(R.string.ROOKA_APP_KEY_743));
            startTimer(data.otime);
            // Clearing the flag stops the finger loop at its next posted call, and the finger is
            // hidden before the spin begins.
            timerRunning = false;
            if (lastHighlight != null) {
                lastHighlight.setFingerVisible(false);
            }
            startSpin(data.bet);
        } else if (data.isRewarding()) {
            //结算中
            binding.tvWheelStatus.setText("");
            startTimer(data.otime);
        }
        // Set after the branches, so a rewarding or rotating state always disables taps.
        canBet = data.isSelectTime();
    }

    /**
     * Entry point for init messages, also used by the listener; it applies the round, rebuilds the
     * chip tabs and shows the dialog.
     */
    public void onGameInit(GameInitBean data) {
        if (data == null) {
            return;
        }
        // A message within three seconds of the last accepted one is dropped entirely, including
        // its prices and show().
        if (System.currentTimeMillis() - lastShowTime < 3000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Taken from the bean before applyGameInit, so the tap limit is current for the new round.
        maxBet = data.maximum;
        applyGameInit(data);
        binding.ivWheelQuestion.setOnClickListener(question -> onQuestionClick(data, question));
        if (data.prices != null) {
            prices = data.prices;
            // Tabs are rebuilt from scratch for every bean that carries prices, one tab per price
            // in order.
            binding.llRet.removeAllViews();
            for (int i = 0; i < data.prices.length; i++) {
                LinearLayout container = new LinearLayout(activity);
                container.setGravity(Gravity.CENTER);

                TextView valueText = new TextView(activity);
                valueText.setTextColor(0xffffffff);
                valueText.setTextSize(15);
                valueText.setGravity(Gravity.CENTER);
                container.addView(valueText);
                valueText.setCompoundDrawablePadding(AppUtils.dipToPx(2));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.setMarginStart(AppUtils.dipToPx(9));
                }
                container.setLayoutParams(params);
                // The server's index picks the initially selected tab, which also sets
                // selectedIndex through styleTab.
                styleTab(i, container, valueText, data.index);
                final int position = i;
                container.setOnClickListener(view -> onPriceClick(position, view));
                valueText.setText(String.valueOf(data.prices[i]));

                binding.llRet.addView(container);
            }
        }
        show();
        // Opening during the reward phase with time remaining shows the result dialog on top right
        // away.
        if (data.isRewarding() && data.otime > 0) {
            new FerrisWheelResultDialog(activity).showReward(muted, new GameRewardBean(data.bet, data.otime, data.round));
        }
    }

    /**
     * Mutes later playSound and background calls, blocks new chip flights and cancels the
     * countdown; callbacks already posted on llRet still run.
     */
    public void release() {
        muted = true;
        destroyed = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Reads the stored mute flag, wires buttons, builds the wheel list and bet map, scales the
     * layout to the screen width and then registers the game listener, which needs all of these.
     */
    @Override
    protected void init() {
        muted = SharedPref.getInstance(activity).getBoolean("FERRIS_WHEEL", false);
        binding.ivWheelVoice.setOnClickListener(this::onVoiceClick);
        if (muted) {
            binding.ivWheelVoice.setImageResource(R.drawable.icon_game_sound_close);
        } else {
            binding.ivWheelVoice.setImageResource(R.drawable.icon_game_sound_open);
        }
        GameListAdapter adapter = new GameListAdapter(activity, "ferrisWheel");
        adapter.setListener(this::onGameSelected);
        binding.rvGameList.setAdapter(adapter);
        binding.viewGameLine.setBackground(DrawableUtils.createGradientDrawable(new int[]{Color.parseColor("#FFB343"), Color.parseColor("#FFE0A2"), Color.parseColor("#FF7600")}));
        // Back presses go to isBackKey, so the back key does not close the dialog.
        getDialog().setOnKeyListener(FerrisWheelDialog::isBackKey);
        binding.viewWheel9Black.setBackground(DrawableUtils.createColorDrawable(Color.parseColor("#80000000")));
        binding.viewWheel10Black.setBackground(DrawableUtils.createColorDrawable(Color.parseColor("#80000000")));
        binding.ivWheelClose.setOnClickListener(this::onCloseClick);
        binding.ivWheelCup.setOnClickListener(this::onRankClick);
        binding.ivWheelRecord.setOnClickListener(this::onRecordClick);
        // The add order below defines ring positions 0 to 7, which the game entries, the spin and
        // the finger loop all follow.
        wheels = new ArrayList<>();
        wheelByBet = new HashMap<>();
        wheels.add(binding.wheel1);
        wheels.add(binding.wheel2);
        wheels.add(binding.wheel3);
        wheels.add(binding.wheel4);
        wheels.add(binding.wheel5);
        wheels.add(binding.wheel6);
        wheels.add(binding.wheel7);
        wheels.add(binding.wheel8);
        // Margins scale a 375-wide design to the real screen width; at 1080 px margin1 is 178 and
        // margin2 is 77 after truncation.
        int size = AppUtils.getRealScreenWidth(activity);
        int margin1 = (int) (size * 62 / 375f);
        int margin2 = (int) (size * 27 / 375f);
        ConstraintLayout.LayoutParams wheel2 = (ConstraintLayout.LayoutParams) binding.wheel2.getLayoutParams();
        wheel2.topMargin = margin1;
        binding.wheel2.setLayoutParams(wheel2);
        ConstraintLayout.LayoutParams wheel4 = (ConstraintLayout.LayoutParams) binding.wheel4.getLayoutParams();
        wheel4.bottomMargin = margin1;
        binding.wheel4.setLayoutParams(wheel4);
        ConstraintLayout.LayoutParams wheel6 = (ConstraintLayout.LayoutParams) binding.wheel6.getLayoutParams();
        wheel6.bottomMargin = margin1;
        binding.wheel6.setLayoutParams(wheel6);
        ConstraintLayout.LayoutParams wheel8 = (ConstraintLayout.LayoutParams) binding.wheel8.getLayoutParams();
        wheel8.topMargin = margin1;
        binding.wheel8.setLayoutParams(wheel8);
        ConstraintLayout.LayoutParams wheel1 = (ConstraintLayout.LayoutParams) binding.wheel1.getLayoutParams();
        wheel1.bottomMargin = margin2;
        binding.wheel1.setLayoutParams(wheel1);
        ConstraintLayout.LayoutParams wheel3 = (ConstraintLayout.LayoutParams) binding.wheel3.getLayoutParams();
        wheel3.setMarginStart(margin2);
        binding.wheel3.setLayoutParams(wheel3);
        ConstraintLayout.LayoutParams wheel5 = (ConstraintLayout.LayoutParams) binding.wheel5.getLayoutParams();
        wheel5.topMargin = margin2;
        binding.wheel5.setLayoutParams(wheel5);
        ConstraintLayout.LayoutParams wheel7 = (ConstraintLayout.LayoutParams) binding.wheel7.getLayoutParams();
        wheel7.setMarginEnd(margin2);
        binding.wheel7.setLayoutParams(wheel7);
        // The player image start margin is 70/351 of a 351/375-scaled width; at 1080 px that is
        // 1010 px wide and a 201 px margin.
        int playerWidth = (int) (size * 351 / 375f);
        FrameLayout.LayoutParams players = (FrameLayout.LayoutParams) binding.ivPlayers.getLayoutParams();
        players.setMarginStart((int) (playerWidth * 70 / 351f));
        binding.ivPlayers.setLayoutParams(players);
        AppUtils.setViewSizeScaled(binding.clBg, 351, 388);
        AppUtils.setViewSizeScaled(binding.ivRegBg, 351, 388);
        AppUtils.setViewSizeScaled(binding.llWheelTime, 104, 104);
        historyAdapter = new WheelResultAdapter(activity, null);
        binding.rvHistory.setAdapter(historyAdapter);
        // Routes list changes to applyGameList, init messages through the three-second filter in
        // onGameInit, list loads straight to applyGameInit without that filter, and rewards to a
        // new result dialog with the current mute state.
        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameListChanged(GameListBean gameList) {
                applyGameList(gameList);
            }

            @Override
            public void onGameInit(GameInitBean bean) {
                FerrisWheelDialog.this.onGameInit(bean);
            }

            @Override
            public void onGameReward(GameRewardBean rewardBean) {
                new FerrisWheelResultDialog(activity).showReward(muted, rewardBean);
            }

            @Override
            public void onGameListLoaded(GameListBean listBean) {
                applyGameInit(listBean);
            }
        });
        // Starts the background track and the two-second close lock as soon as the dialog is set
        // up.
        startBackgroundSound();
    }

}
