/*
 * Runs a bottom-sheet car-racing betting game whose state arrives from the server. The listener
 * registered with GameRoomManager in init sends each server message to one handler: setupGame,
 * updateGameState, updateBets or showReward. While the server reports a betting phase, taps on the
 * ten car slots send a join with the selected chip amount, and each bet is recorded so the renew
 * toggle can replay it in the next round. When the server reports rotation, a highlight runs six
 * laps around sixteen track positions and stops on the winning car, whose group then flashes
 * before its reward view appears. The flags active, selectTime, roundStarted and spinStarted are
 * shared by timers and delayed posts, so phase effects fire once per phase and the pending ones do
 * nothing after stopRound.
 */
package com.chat.rooka.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.permission.BaseBindingDialog;
import app.resource.ResourceConfig;
import app.bridge.GameRoomManager;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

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
import com.chat.common.bean.UserBean;
import com.chat.rooka.databinding.DialogGameCarBinding;
import com.chat.rooka.databinding.ItemGameCarHistoryBinding;
import com.chat.rooka.ui.activity.FerrisWheelRankActivity;
import com.chat.rooka.ui.activity.GameRecordActivity;
import com.chat.rooka.ui.adapter.GameListAdapter;

import dialog.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds all game state for one dialog. The view lists are filled by bindViews during init. They
 * are indexed by car number minus one, except carViews, which follows track order.
 */
public class GameCarDialog extends BaseBindingDialog<DialogGameCarBinding, String> {

    /**
     * Order matters: onRotationTick walks this list modulo its size, so the list order is the path
     * the spin highlight follows.
     */
    private List<ImageView> carViews;//16个汽车
    private List<ImageView> carIconViews;//10个赛车小图标
    private List<TextView> carTextViews;//10个赛车小图标对应的奖励
    /**
     * Target areas for flying chips, looked up by car number minus one in updateBets.
     */
    private List<View> stakeViews;//10个下注区域


    private List<TextView> totalTextViews;//10个下注总额
    private List<TextView> myTextViews;//10个我的下注总额

    /**
     * Looked up by winning car number minus one; the chosen view becomes winCarView and is shown
     * after the spin.
     */
    private List<View> rewardCarViews;//10个奖励赛车
    private View winCarView;//中奖赛车
    /**
     * Keyed by car number 1 to 10. Each value holds the track positions that display that car:
     * cars 1 to 6 have two positions and cars 7 to 10 have one.
     */
    private SparseArray<List<ImageView>> carGroups;
    /**
     * Set by rotateToCar to the winning car's group; flashCars blinks it and resetRound clears its
     * backgrounds.
     */
    private List<ImageView> highlightedCars; // 当前高亮的汽车

    private HistoryAdapter historyAdapter;

    /**
     * True while bets are accepted. It is set from server state in updateGameState and cleared
     * locally when the countdown finishes; onBetClick and the renew replay do nothing while it is
     * false.
     */
    private boolean selectTime;
    /**
     * Timestamp used to ignore setupGame calls that arrive within 3000 ms of the previous one.
     */
    private long lastInitTime;

    /**
     * The one track position currently lit during a spin; it is unlit before the next position is
     * lit, so only one is lit at a time.
     */
    private View highlightedCar;
    private List<View> retViews;
    /**
     * Chip images indexed like prices; the price row and the flying chips both read them.
     */
    private int[] carResIds;
    /**
     * Maps car number to the amounts bet on it during round lastRound. The renew replay sends
     * these again.
     */
    private Map<Integer, List<Integer>> betHistory;
    private boolean soundMuted;
    /**
     * lastRound is the round the entries in betHistory belong to; round is the latest round id
     * from the server.
     */
    private String lastRound;
    private String round;
    private CountDownTimer countDownTimer;
    /**
     * Chip amounts from the init message; priceIndex selects the amount that onBetClick sends.
     */
    private int[] prices;
    /**
     * When true, startRankAnimations resends the recorded bets at the start of each betting phase.
     */
    private boolean renew;
    private int priceIndex;
    /**
     * Computed in init from the screen width and reused as the start point for chips flown from
     * the other-players icon.
     */
    private int peopleBottomMargin;
    private Random random;

    private String iconDir = "racing";
    /**
     * Set to false by stopRound and back to true by prepareRound. Every delayed animation callback
     * checks it first, so posts queued before a stop do nothing.
     */
    private boolean active = true;
    /**
     * Track index where the previous spin stopped; the next spin starts from it so the highlight
     * does not jump.
     */
    private int lastCarIndex;
    /**
     * Makes resetRound run only on the first state update of each betting phase; it is cleared
     * once a non-betting update arrives.
     */
    private boolean roundStarted;
    /**
     * True once the spin for the current round has been scheduled.
     */
    private boolean spinStarted;

    /**
     * Configures the base dialog as a bottom sheet; the views are wired later in init.
     */
    public GameCarDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    /**
     * Collects the generated binding views into indexed lists so the other methods can address a
     * car by number instead of by field. Index k in every ten-item list is car k+1; carViews
     * instead holds the sixteen track positions in ring order.
     */
    private void bindViews() {
        carViews = new ArrayList<>();
        carIconViews = new ArrayList<>();
        carTextViews = new ArrayList<>();
        carGroups = new SparseArray<>();
        List<View> llRingCarViews = new ArrayList<>();
        stakeViews = new ArrayList<>();
        myTextViews = new ArrayList<>();
        totalTextViews = new ArrayList<>();
        rewardCarViews = new ArrayList<>();
        carViews.add(binding.ivCar1);
        carViews.add(binding.ivCar2);
        carViews.add(binding.ivCar3);
        carViews.add(binding.ivCar4);
        carViews.add(binding.ivCar5);
        carViews.add(binding.ivCar6);
        carViews.add(binding.ivCar7);
        carViews.add(binding.ivCar8);
        carViews.add(binding.ivCar9);
        carViews.add(binding.ivCar10);
        carViews.add(binding.ivCar11);
        carViews.add(binding.ivCar12);
        carViews.add(binding.ivCar13);
        carViews.add(binding.ivCar14);
        carViews.add(binding.ivCar15);
        carViews.add(binding.ivCar16);

        stakeViews.add(binding.viewCar1);
        stakeViews.add(binding.viewCar2);
        stakeViews.add(binding.viewCar3);
        stakeViews.add(binding.viewCar4);
        stakeViews.add(binding.viewCar5);
        stakeViews.add(binding.viewCar6);
        stakeViews.add(binding.viewCar7);
        stakeViews.add(binding.viewCar8);
        stakeViews.add(binding.viewCar9);
        stakeViews.add(binding.viewCar10);

        carIconViews.add(binding.ivRingCar1);
        carIconViews.add(binding.ivRingCar2);
        carIconViews.add(binding.ivRingCar3);
        carIconViews.add(binding.ivRingCar4);
        carIconViews.add(binding.ivRingCar5);
        carIconViews.add(binding.ivRingCar6);
        carIconViews.add(binding.ivRingCar7);
        carIconViews.add(binding.ivRingCar8);
        carIconViews.add(binding.ivRingCar9);
        carIconViews.add(binding.ivRingCar10);

        carTextViews.add(binding.tvRingCar1);
        carTextViews.add(binding.tvRingCar2);
        carTextViews.add(binding.tvRingCar3);
        carTextViews.add(binding.tvRingCar4);
        carTextViews.add(binding.tvRingCar5);
        carTextViews.add(binding.tvRingCar6);
        carTextViews.add(binding.tvRingCar7);
        carTextViews.add(binding.tvRingCar8);
        carTextViews.add(binding.tvRingCar9);
        carTextViews.add(binding.tvRingCar10);

        llRingCarViews.add(binding.llRingCar1);
        llRingCarViews.add(binding.llRingCar2);
        llRingCarViews.add(binding.llRingCar3);
        llRingCarViews.add(binding.llRingCar4);
        llRingCarViews.add(binding.llRingCar5);
        llRingCarViews.add(binding.llRingCar6);
        llRingCarViews.add(binding.llRingCar7);
        llRingCarViews.add(binding.llRingCar8);
        llRingCarViews.add(binding.llRingCar9);
        llRingCarViews.add(binding.llRingCar10);

        rewardCarViews.add(binding.ivCarReward1);
        rewardCarViews.add(binding.ivCarReward2);
        rewardCarViews.add(binding.ivCarReward3);
        rewardCarViews.add(binding.ivCarReward4);
        rewardCarViews.add(binding.ivCarReward5);
        rewardCarViews.add(binding.ivCarReward6);
        rewardCarViews.add(binding.ivCarReward7);
        rewardCarViews.add(binding.ivCarReward8);
        rewardCarViews.add(binding.ivCarReward9);
        rewardCarViews.add(binding.ivCarReward10);

        totalTextViews.add(binding.tvCar1TotalRet);
        totalTextViews.add(binding.tvCar2TotalRet);
        totalTextViews.add(binding.tvCar3TotalRet);
        totalTextViews.add(binding.tvCar4TotalRet);
        totalTextViews.add(binding.tvCar5TotalRet);
        totalTextViews.add(binding.tvCar6TotalRet);
        totalTextViews.add(binding.tvCar7TotalRet);
        totalTextViews.add(binding.tvCar8TotalRet);
        totalTextViews.add(binding.tvCar9TotalRet);
        totalTextViews.add(binding.tvCar10TotalRet);

        myTextViews.add(binding.tvCar1MyRet);
        myTextViews.add(binding.tvCar2MyRet);
        myTextViews.add(binding.tvCar3MyRet);
        myTextViews.add(binding.tvCar4MyRet);
        myTextViews.add(binding.tvCar5MyRet);
        myTextViews.add(binding.tvCar6MyRet);
        myTextViews.add(binding.tvCar7MyRet);
        myTextViews.add(binding.tvCar8MyRet);
        myTextViews.add(binding.tvCar9MyRet);
        myTextViews.add(binding.tvCar10MyRet);
        // Each slot passes its zero-based index; onBetClick converts it to the one-based car
        // number the server uses.
        final int size = llRingCarViews.size();
        for (int i = 0; i < size; i++) {
            final int index = i;
            llRingCarViews.get(i).setOnClickListener(view -> onBetClick(index, view));
        }
    }

    /**
     * Fills carGroups with the fixed mapping from car number to track positions and loads each
     * car's icon, named after its number, into those positions. For example car 4 appears at track
     * positions 5 and 10 (list indices 4 and 9), so a spin to car 4 may stop at either one.
     */
    private void bindCarGroups() {
        for (int i = 1; i <= 10; i++) {
            final List<ImageView> carList = new ArrayList<>();
            switch (i) {
                case 1:
                    carList.add(binding.ivCar1);
                    carList.add(binding.ivCar9);
                    loadCarIcon(String.valueOf(i), binding.ivCar1);
                    loadCarIcon(String.valueOf(i), binding.ivCar9);
                    break;
                case 2:
                    carList.add(binding.ivCar2);
                    carList.add(binding.ivCar11);
                    loadCarIcon(String.valueOf(i), binding.ivCar2);
                    loadCarIcon(String.valueOf(i), binding.ivCar11);
                    break;
                case 3:
                    carList.add(binding.ivCar3);
                    carList.add(binding.ivCar13);
                    loadCarIcon(String.valueOf(i), binding.ivCar3);
                    loadCarIcon(String.valueOf(i), binding.ivCar13);
                    break;
                case 4:
                    carList.add(binding.ivCar5);
                    carList.add(binding.ivCar10);
                    loadCarIcon(String.valueOf(i), binding.ivCar5);
                    loadCarIcon(String.valueOf(i), binding.ivCar10);
                    break;
                case 5:
                    carList.add(binding.ivCar6);
                    carList.add(binding.ivCar15);
                    loadCarIcon(String.valueOf(i), binding.ivCar6);
                    loadCarIcon(String.valueOf(i), binding.ivCar15);
                    break;
                case 6:
                    carList.add(binding.ivCar7);
                    carList.add(binding.ivCar14);
                    loadCarIcon(String.valueOf(i), binding.ivCar7);
                    loadCarIcon(String.valueOf(i), binding.ivCar14);
                    break;
                case 7:
                    carList.add(binding.ivCar4);
                    loadCarIcon(String.valueOf(i), binding.ivCar4);
                    break;
                case 8:
                    carList.add(binding.ivCar12);
                    loadCarIcon(String.valueOf(i), binding.ivCar12);
                    break;
                case 9:
                    carList.add(binding.ivCar8);
                    loadCarIcon(String.valueOf(i), binding.ivCar8);
                    break;
                case 10:
                    carList.add(binding.ivCar16);
                    loadCarIcon(String.valueOf(i), binding.ivCar16);
                    break;
            }
            carGroups.put(i, carList);
        }
    }


    /**
     * Rebuilds the chip selector row: one equally weighted FrameLayout per price, each holding an
     * icon and the amount text. The selected index gets a highlight background.
     */
    private void buildPriceRow() {
        // Assigned before the null check so that carResIds exists even if no prices have arrived
        // yet.
        carResIds = new int[]{R.drawable.icon_ferris_wheel_cm_1, R.drawable.icon_ferris_wheel_cm_2, R.drawable.icon_ferris_wheel_cm_3, R.drawable.icon_ferris_wheel_cm_4};
        if (prices == null) {
            return;
        }
        // Clearing first keeps repeated setupGame calls from adding a second row of chips.
        binding.llRet.removeAllViews();
        retViews = new ArrayList<>();
        int padding = AppUtils.dipToPx(4);
        final int size = AppUtils.dipToPx(44);
        final int height = AppUtils.dipToPx(44);
        for (int i = 0; i < prices.length; i++) {
            final FrameLayout layout = new FrameLayout(activity);
            final ImageView imageView = new ImageView(activity);
            final TextView textView = new TextView(activity);
            textView.setText(formatAmount(prices[i]));
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            layout.addView(imageView);
            layout.addView(textView);
            // carResIds has four entries, so each chip at index i takes the i-th image.
            imageView.setImageResource(carResIds[i]);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, height);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            textView.setLayoutParams(params);
            imageView.setPadding(padding, padding, padding, padding);
            if (priceIndex == i) {
                imageView.setBackgroundResource(R.drawable.icon_game_car_ret_bg);
            }
            retViews.add(imageView);
            final int finalI = i;
            // A tap selects this chip's index as the amount for later bets.
            imageView.setOnClickListener(view -> onPriceSelected(finalI, view));
            final LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layout.setLayoutParams(linearLayout);
            binding.llRet.addView(layout);
        }
    }


    /**
     * Resends one recorded bet. The raw list holds Integers put there by onBetClick, so the cast
     * matches what was stored.
     */
    private static void sendBet(Integer key, List listValue, int i) {
        GameRoomManager.getInstance().sendJoin(key, (Integer) listValue.get(i));
    }

    /**
     * Opens the rule dialog with the rule text, list and icon directory from the init data.
     */
    private void showRule(GameInitBean bean, View it) {
        new GameCarRuleDialog(activity).showRule(bean.rule, bean.list, iconDir);
    }


    /**
     * Places one bet on car i+1 with the currently selected chip amount, but only during the
     * betting phase. The join is sent first and the bet is then recorded locally; no server reply
     * is awaited. Two taps of 100 on car 3 leave betHistory as {3: [100, 100]}.
     */
    private void onBetClick(int i, View it) {
        if (selectTime) {
            // Despite the name, this is the chip amount taken from prices, not an index.
            final int retIndex = prices[priceIndex];
            int index = i + 1;
            GameRoomManager.getInstance().sendJoin(index, retIndex);
            // a new round starts a fresh bet history
            if (!TextUtils.equals(lastRound, round)) {
                if (betHistory != null) {
                    betHistory.clear();
                }
            }
            lastRound = round;
            // Created lazily on the first bet; it stays null until the player bets once.
            if (betHistory == null) {
                betHistory = new HashMap<>();
            }
            List<Integer> bet = betHistory.get(index);
            if (bet == null) {
                bet = new ArrayList<>();
            }
            bet.add(retIndex);
            betHistory.put(index, bet);
        }
    }

    /**
     * Plays the selection sound, stores the new price index and moves the highlight background so
     * that only the chosen chip shows it.
     */
    private void onPriceSelected(int index, View it) {
        playEffect(com.chat.rooka.R.raw.ferris_wheel_ret);
        final int size = retViews.size();
        for (int i = 0; i < size; i++) {
            if (index == i) {
                priceIndex = i;
                retViews.get(i).setBackgroundResource(R.drawable.icon_game_car_ret_bg);
            } else {
                retViews.get(i).setBackgroundResource(0);
            }
        }
    }

    private void onDiamondsClick(View it) {
        CoinVipDialog.newInstance(activity);
    }

    /**
     * Toggles automatic replay of the last recorded bets and swaps the checkbox image to match.
     */
    private void onRenewClick(View it) {
        renew = !renew;
        if (renew) {
            binding.ivRenew.setImageResource(R.drawable.icon_game_car_select);
        } else {
            binding.ivRenew.setImageResource(R.drawable.icon_game_car_unselect);
        }
    }

    /**
     * Picking any entry in the game list closes this dialog; the chosen menu item itself is not
     * used here.
     */
    private void onGameSelected(RoomMenuBean menu) {
        dismissDialog();
    }

    /**
     * Opens the ranking screen with fixed type and id extras.
     */
    private void onRankClick(View it) {
        Router.newIntent(activity).putString("TYPE", "racing").putInt("ID", 11).to(FerrisWheelRankActivity.class).launch();
    }


    /**
     * Opens the record screen and passes the icon directory so it can load the same car images.
     */
    private void onRecordClick(View it) {
        Router.newIntent(activity).putString("ID", "racingRecord").putString("RES_NAME", iconDir).to(GameRecordActivity.class).launch();
    }

    private void onCloseClick(View it) {
        dismissDialog();
    }

    /**
     * Returns true for keycode 4 (KEYCODE_BACK), consuming both its down and up events, so the
     * back key does not dismiss the dialog and only the close button does.
     */
    private static boolean isBackKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        return i == 4;
    }

    private static void loadImage(ImageView imageView, String url) {
        ILFactory.getLoader().loadNet(imageView, url, ILoader.Options.defaultCenterOptions());
    }

    /**
     * The resource callback's thread is not assumed, so the network load is moved onto the UI
     * thread before it touches the view.
     */
    private void loadImageOnUi(ImageView imageView, String url) {
        activity.runOnUiThread(() -> loadImage(imageView, url));
    }

    /**
     * Runs 3000 ms after resetRound. The active check keeps a replay from being sent after
     * stopRound.
     */
    private void onRankAnimationReady() {
        if (active) {
            startRankAnimations();
        }
    }


    private static void onRewardClick(View it) {
        // 空实现
    }

    /**
     * Lists past winning car numbers; the first item, taken as the newest, gets a red rounded
     * "new" badge and every other item has the badge hidden.
     */
    private class HistoryAdapter extends BaseVbAdapter<ItemGameCarHistoryBinding, Integer> {
        public HistoryAdapter(Context ctx, @Nullable List<Integer> data) {
            super(ctx, com.chat.rooka.R.layout.item_game_car_history, data);
        }

        @Override
        protected void convert(ItemGameCarHistoryBinding binding, Integer it, int position) {
            if (position == 0) {
                binding.tvNew.setVisibility(View.VISIBLE);
                binding.tvNew.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F9403F"), AppUtils.dipToPx(6)));
            } else {
                binding.tvNew.setVisibility(View.GONE);
            }
            loadCarIcon(String.valueOf(it), binding.ivCarHistory);
        }
    }

    /**
     * Resolves the icon file "<url>.png" inside iconDir through ResourceConfig and loads the
     * resolved location into the view. Empty names or null views are skipped, which covers the
     * null lookups from getRingCarImage.
     */
    private void loadCarIcon(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            url = url + ".png";
            ResourceConfig.loadResource(activity, url, iconDir, s -> loadImageOnUi(imageView, s));
        }
    }


    /**
     * Part of the prepareRound timeline; each timeline step checks active because it runs from a
     * delayed post.
     */
    private void showGoIcon() {
        if (active) {
            binding.ivReady.setImageResource(R.drawable.icon_game_car_go);
        }
    }

    /**
     * Last step of the intro: hides the banner and starts the spin toward car i.
     */
    private void beginRotation(int i) {
        if (active) {
            binding.ivReady.setVisibility(View.GONE);
            rotateToCar(i);
        }
    }


    /**
     * Advances the flash sequence by one step; flashCars posts it every 200 ms.
     */
    private void flashAndAdvance(int step) {
        flashCars(step + 1);
    }

    /**
     * Adapter that lets a delayed lambda call spawnFlyingChip.
     */
    private void flyChip(View it, int i, boolean res) {
        spawnFlyingChip(it, i, res);
    }


    /**
     * Shown 500 ms after the spin lands, unless the round was stopped in between.
     */
    private void showWinEffect() {
        if (active) {
            playEffect(com.chat.rooka.R.raw.poker_win);
            winCarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on each animator frame: it unlights the previous position and lights position value %
     * carCount. On the final value it starts the group flash and schedules the win view for car i.
     * The guard keeps get(i - 1) within the ten reward views.
     */
    private void onRotationTick(int carCount, int endValue, int i, ValueAnimator it) {
        int value = (int) it.getAnimatedValue();
        if (highlightedCar != null) {
            highlightedCar.setBackgroundResource(0);
        }
        highlightedCar = carViews.get(value % carCount);
        highlightedCar.setBackgroundResource(R.drawable.icon_game_car_rotate);
        if (value == endValue) {
            //移动到这个位置
            if (i <= rewardCarViews.size()) {
                flashCars(0);
                winCarView = rewardCarViews.get(i - 1);
                winCarView.postDelayed(this::showWinEffect, 500);
            }
        }
    }

    /**
     * Every sound effect goes through this check, so muting silences effects as well as the music.
     */
    private void playEffect(int res) {
        if (!soundMuted) {
            SoundPlayer.getInstance().play(activity, res, false);
        }
    }

    /**
     * Background music is started with looping enabled, unlike the one-shot effects.
     */
    private void playBgm() {
        if (!soundMuted) {
            SoundPlayer.getInstance().play(activity, com.chat.rooka.R.raw.racing_car_bg, true);
        }
    }

    /**
     * Resets the board at the start of a betting phase: it clears chips, the reward panel, win and
     * flash highlights, and both sets of per-car totals. It also plays the start sound and fades
     * the start image in and out over 3 s.
     */
    private void resetRound() {
        // The renew replay is delayed until the start animation has finished.
        binding.ivRank.postDelayed(this::onRankAnimationReady, 3000);
        playEffect(com.chat.rooka.R.raw.racing_car_start);
        ObjectAnimator.ofFloat(binding.ivStart, View.ALPHA, 0f, 1f, 0f).setDuration(3000).start();
        binding.flAnim.removeAllViews();
        binding.ivReady.setImageResource(R.drawable.icon_game_car_ready);
        binding.ivReady.setVisibility(View.GONE);
        binding.flReward.setVisibility(View.GONE);
        if (winCarView != null) {
            winCarView.setVisibility(View.GONE);
        }
        if (highlightedCars != null) {
            for (View view : highlightedCars) {
                view.setBackgroundResource(0);
            }
        }
        if (totalTextViews != null) {
            for (TextView view : totalTextViews) {
                view.setText("0");
            }
        }
        if (myTextViews != null) {
            for (TextView myTextView : myTextViews) {
                myTextView.setText("0");
            }
        }
    }

    /**
     * Shows the round result panel. Results with less than 2 seconds left are ignored. The panel
     * stays open for otime seconds, with a spinning background and a countdown, and lists up to
     * three winners. The winner rows are hidden first so that a shorter list leaves no stale rows.
     */
    private void showReward(GameRewardBean game) {
        if (game == null || game.otime < 2) {
            return;
        }
        if (game.reward > 0) {
            playEffect(com.chat.rooka.R.raw.ferris_wheel_win);
        }
        binding.flReward.setVisibility(View.VISIBLE);
        binding.flReward.setOnClickListener(GameCarDialog::onRewardClick);
        binding.tvWinDiamonds.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_957), formatAmount(game.reward)));
        binding.tvRewardTitle.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_955), game.round));
        loadCarIcon(String.valueOf(game.bet), binding.ivRewardCar);
        // otime is in seconds; for example otime 6 gives a 6000 ms rotation and countdown.
        final long time = game.otime * 1000L;
        ObjectAnimator.ofFloat(binding.ivRewardCarBg, View.ROTATION, 0f, 360f).setDuration(time).start();
        startCountdown(time);
        binding.llReward1.setVisibility(View.GONE);
        binding.llReward2.setVisibility(View.GONE);
        binding.llReward3.setVisibility(View.GONE);
        // Rows are filled in order: row 2 only if there are at least two winners, row 3 only if
        // there are three or more.
        if (game.winList != null && game.winList.size() > 0) {
            binding.llReward1.setVisibility(View.VISIBLE);
            UserBean user = game.winList.get(0);
            if (user.userInfo != null) {
                ILFactory.getLoader().loadCorner(user.userInfo.avatar, binding.ivRankHead1, AppUtils.dipToPx(5));
                binding.tvRankName1.setText(user.userInfo.nickname);
            }
            binding.tvRankWinDiamonds1.setText(user.reward);
            if (game.winList.size() > 1) {
                binding.llReward2.setVisibility(View.VISIBLE);
                user = game.winList.get(1);
                if (user.userInfo != null) {
                    ILFactory.getLoader().loadCorner(user.userInfo.avatar, binding.ivRankHead2, AppUtils.dipToPx(5));
                    binding.tvRankName2.setText(user.userInfo.nickname);
                }
                binding.tvRankWinDiamonds2.setText(user.reward);

                if (game.winList.size() > 2) {
                    binding.llReward3.setVisibility(View.VISIBLE);
                    user = game.winList.get(2);
                    if (user.userInfo != null) {
                        ILFactory.getLoader().loadCorner(user.userInfo.avatar, binding.ivRankHead3, AppUtils.dipToPx(5));
                        binding.tvRankName3.setText(user.userInfo.nickname);
                    }
                    binding.tvRankWinDiamonds3.setText(user.reward);
                }

            }
        }
    }

    /**
     * Reads the persisted mute flag stored under "RACING_CAR" and sets the speaker icon to match;
     * toggleSound writes the same key.
     */
    private void setupSound() {
        soundMuted = SharedPref.getInstance(activity).getBoolean("RACING_CAR", false);
        binding.ivVoice.setOnClickListener(this::toggleSound);
        if (soundMuted) {
            binding.ivVoice.setImageResource(R.drawable.icon_game_sound_close);
        } else {
            binding.ivVoice.setImageResource(R.drawable.icon_game_sound_open);
        }
    }

    /**
     * Plays the pre-race intro for winning car i. The banner slides in from the right over 400 ms.
     * At 1400 ms the image changes and the go sound plays, at 2400 ms the go image appears, and at
     * 3000 ms the spin starts. It is used only when enough time remains, since the spin adds
     * another 3600 ms.
     */
    private void prepareRound(int i) {
        // Re-enables the delayed callbacks that an earlier stopRound disabled.
        active = true;
        binding.ivReady.setVisibility(View.VISIBLE);
        binding.ivReady.setImageResource(R.drawable.icon_game_car_stop);
        ObjectAnimator.ofFloat(binding.ivReady, View.TRANSLATION_X, screenWidth, 0).setDuration(400).start();
        binding.ivReady.postDelayed(this::showGoPhase, 1400);
        binding.ivReady.postDelayed(this::showGoIcon, 2400);
        binding.ivReady.postDelayed(() -> beginRotation(i), 3000);
    }

    /**
     * Blinks the winning group by alternating its backgrounds every 200 ms. Steps 0 to 8 run, so
     * there are nine changes; even steps light the group, so the sequence ends on step 8 with the
     * cars lit.
     */
    private void flashCars(int step) {
        if (!active || highlightedCars == null || step >= 9) {
            return;
        }
        for (View car : highlightedCars) {
            if (step % 2 == 0) { // 偶数时显示
                car.setBackgroundResource(R.drawable.icon_game_car_rotate);
            } else { // 奇数时隐藏
                car.setBackgroundResource(0);
            }
        }
        // The post is made on ivPeople only to get a handler; any attached view would work.
        binding.ivPeople.postDelayed(() -> flashAndAdvance(step), 200);
    }

    /**
     * Animates one chip of price index i into stake view it. Own bets (isWin true, as passed from
     * updateBets when the player's amount on that car is positive) start at the chip in the price
     * row. Other bets start at the other-players icon. The chip is placed at the source through
     * its margins and then translated by the window-coordinate difference to the stake, with
     * random jitter so stacked chips spread out.
     */
    private void spawnFlyingChip(final View it, int i, boolean isWin) {
        playEffect(com.chat.rooka.R.raw.poker_click);
        final ImageView imageView = new ImageView(activity);
        imageView.setImageResource(carResIds[i]);
        int size = AppUtils.dipToPx(20);
        int[] ints2 = new int[2];
        int[] ints1 = new int[2];
        it.getLocationInWindow(ints1);
        final int height = it.getHeight() / 2;
        // Adds a random vertical offset within the top half of the stake area; getHeight() must be
        // positive for nextInt.
        ints1[1] += getRandom().nextInt(height);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.BOTTOM;
        int offset = AppUtils.dipToPx(10);
        if (isWin) {
            if (getRandom().nextInt(2) == 1) {
                ints1[0] -= getRandom().nextInt(offset);
            } else {
                ints1[0] += getRandom().nextInt(offset);
            }
            final View retView = retViews.get(i);
            retView.getLocationInWindow(ints2);
            // 100 dp plus half the chip button height places the chip level with the price row at
            // the bottom of flAnim.
            layoutParams.bottomMargin = AppUtils.dipToPx(100) + retView.getHeight() / 2;
            layoutParams.setMarginStart(ints2[0] + (retView.getWidth() - size) / 2);
        } else {
            ints1[0] -= getRandom().nextInt(offset * 2);
            binding.ivPeople.getLocationInWindow(ints2);
            layoutParams.bottomMargin = peopleBottomMargin + binding.ivPeople.getHeight() / 2;
            layoutParams.setMarginStart(ints2[0] + binding.ivPeople.getWidth() / 2);
        }
        // Offsets are target minus source in window coordinates, so a translation by this amount
        // moves the chip from its source to the stake.
        final int offsetX = ints1[0] - ints2[0];
        final int offsetY = ints1[1] - ints2[1];
        imageView.setLayoutParams(layoutParams);
        binding.flAnim.addView(imageView);
        // Own chips fly in 400 ms and others in 800 ms. The fade starts only after the flight, so
        // a chip disappears after twice its flight time.
        long time = isWin ? 400 : 800;
        ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0, offsetX).setDuration(time).start();
        ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 0, offsetY).setDuration(time).start();
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0).setDuration(time);
        alpha.setStartDelay(time);
        alpha.start();
    }

    /**
     * For each staked amount, finds the matching chip price among the first six and schedules a
     * flight. Flights are staggered 200 ms per stake position. With stakes [100, 1000] and prices
     * [100, 1000, ...], chip 0 flies at 0 ms and chip 1 at 200 ms.
     */
    private void flyChipsToStakes(View it, int[] ints, boolean res) {
        if (ints != null) {
            for (int i = 0; i < ints.length; i++) {
                for (int j = 0; j < prices.length; j++) {
                    if (j <= 5 && prices[j] == ints[i]) {
                        final int index = j;
                        binding.llRet.postDelayed(() -> flyChip(it, index, res), i * 200L);
                    }
                }
            }
        }
    }


    /**
     * Spins the highlight to car i. For cars shown at two track positions, one position is chosen
     * at random. Invalid car numbers, or cars with no positions, leave the board untouched.
     */
    private void rotateToCar(int i) {
        if (i <= 0) {
            return;
        }
        highlightedCars = carGroups.get(i);
        if (highlightedCars == null || highlightedCars.size() <= 0) {
            return;
        }
        int carIndex = carViews.indexOf(highlightedCars.get(0));
        if (highlightedCars.size() == 2) {
            carIndex = carViews.indexOf(highlightedCars.get(getRandom().nextInt(2)));
        }
        if (carIndex < 0) {
            return;
        }
        int carCount = carViews.size();
        // six full laps from the previous stop, ending on the target car
        int startValue = lastCarIndex;
        // With 16 positions, a previous stop of 3 and target index 10, the animator runs from 3 to
        // 106, and 106 % 16 = 10, so the last tick lands on the target.
        int endValue = carCount * 6 + carIndex;
        lastCarIndex = carIndex;
        playEffect(com.chat.rooka.R.raw.racing_car_rotating);
        // onRotationTick receives the values; comparing with endValue is what detects the end of
        // the spin.
        ValueAnimator it = ValueAnimator.ofInt(startValue, endValue).setDuration(3600);
        it.addUpdateListener(a -> onRotationTick(carCount, endValue, i, a));
        it.start();
    }


    /**
     * Replaces any running timer with one that updates both timer labels once per second;
     * durations of zero or less are ignored. Ending the timer closes betting locally even if no
     * server update arrives.
     */
    private void startCountdown(long time) {
        if (time > 0) {
            cancelCountdown();
            this.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onFinish() {
                    selectTime = false;
                }

                @Override
                public void onTick(long l) {
                    // Integer division truncates, so 2999 ms remaining is shown as 2.
                    l /= 1000;
                    final String value = l + "";
                    binding.tvTimer.setText(value);
                    binding.tvRewardTimer.setText(value);
                    // The clock warning plays only during betting and only on the tick that shows
                    // 3.
                    if (selectTime && l == 3) {
                        playEffect(com.chat.rooka.R.raw.racing_car_clock);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Applies one bet-list update. It sets the balance and, for each car entry, the icon, the "x"
     * multiplier, the overall and own totals, and the flying chips. Totals are written only when
     * positive, so a zero leaves the value already shown, which resetRound sets to "0". Car
     * numbers outside 1 to 10 are skipped for each view list.
     */
    private void updateBets(GameListBean list) {
        if (list != null) {
            if (!TextUtils.isEmpty(list.balance)) {
                binding.tvDiamond.setText(list.balance);
            }
            if (list.list != null && list.list.size() > 0) {
                for (GameListBean.GameRetBean gameRet : list.list) {
                    loadCarIcon(String.valueOf(gameRet.bet), getRingCarImage(gameRet.bet));
                    if (!TextUtils.isEmpty(gameRet.times)) {
                        final TextView ringCarText = getRingCarText(gameRet.bet);
                        if (ringCarText != null) {
                            ringCarText.setText("x" + gameRet.times);
                        }
                    }
                    if (gameRet.bet > 0) {
                        if (gameRet.bet <= totalTextViews.size() && gameRet.total > 0) {
                            totalTextViews.get(gameRet.bet - 1).setText(String.valueOf(gameRet.total));
                        }
                        if (gameRet.bet <= myTextViews.size() && gameRet.value > 0) {
                            myTextViews.get(gameRet.bet - 1).setText(String.valueOf(gameRet.value));
                        }
                    }
                    if (gameRet.stake != null && gameRet.bet > 0 && gameRet.bet <= stakeViews.size()) {
                        final View stakeView = stakeViews.get(gameRet.bet - 1);
                        if (stakeView != null) {
                            // Passes whether the player has an amount on this car, which chooses
                            // the chip's start point and speed.
                            flyChipsToStakes(stakeView, gameRet.stake, gameRet.value > 0);
                        }
                    }
                }
            }
        }
    }


    /**
     * Applies a full state snapshot: round text, totals, profit, countdown and history. It then
     * runs the phase transitions. The first betting update triggers resetRound, and the first
     * rotating update with a winner triggers the spin. It ends with updateBets, so it depends on
     * the lists from bindViews and, for chips, on prices and retViews from buildPriceRow.
     */
    private void updateGameState(GameListBean game) {
        if (game != null) {
            binding.flReward.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(game.round)) {
                round = game.round;
                binding.tvRound.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_955), String.valueOf(game.round)));
            }
            if (!TextUtils.isEmpty(game.total)) {
                String desc = AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_991), game.total);
                SpannableString string = AppUtils.colorSubstring(desc, 0, Color.parseColor("#FFB382"), game.total, new SpannableString(desc));
                binding.tvTotalRet.setText(string);
            }
            if (!TextUtils.isEmpty(game.value)) {
                String desc = AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_992), game.value);
                SpannableString string = AppUtils.colorSubstring(desc, 0, Color.parseColor("#FFB382"), game.value, new SpannableString(desc));
                binding.tvMyTotalRet.setText(string);
            }
            if (!TextUtils.isEmpty(game.profit)) {
                binding.tvProfit.setText(game.profit);
            }
            // The server sends otime as seconds remaining in the current phase.
            startCountdown(game.otime * 1000L);
            if (game.history != null && game.history.length > 0) {
                historyAdapter.setNewData(Arrays.asList(game.history));
            }
            // Any betting update clears spinStarted, so the next rotating phase can spin again.
            selectTime = game.isSelectTime();
            if (selectTime) {
                spinStarted = false;
                if (!roundStarted) {
                    roundStarted = true;
                    resetRound();
                }
            } else {
                roundStarted = false;
            }
            if (game.isRotating() && game.bet > 0 && !spinStarted) {
                spinStarted = true;
                // With more than 5 s left, the full intro plays before the spin; with 3 to 5 s
                // left, the spin starts at once; with less than 3 s left, only spinStarted is set
                // and no animation plays.
                if (game.otime > 5) {
                    prepareRound(game.bet);
                } else if (game.otime >= 3) {
                    rotateToCar(game.bet);
                }
            }
            updateBets(game);

        }
    }

    /**
     * Replays the recorded bets when renew is on and betting is open. Replayed bets are not added
     * to betHistory, so the same set is sent every round until a manual bet in a new round clears
     * it.
     */
    private void startRankAnimations() {
        if (selectTime) {
            if (renew && betHistory != null) {
                final Set<Integer> integers = betHistory.keySet();
                for (Integer integer : integers) {
                    final List listValue = betHistory.get(integer);
                    if (listValue != null) {
                        final int size = listValue.size();
                        for (int i = 0; i < size; i++) {
                            final int count = i;
                            // Each car's list starts at delay 0, and bet i waits i times a random
                            // 200 to 599 ms, so replays for different cars interleave.
                            binding.ivRank.postDelayed(() -> sendBet(integer, listValue, count), i * (getRandom().nextInt(400) + 200L));
                        }
                    }
                }
            }
        }
    }

    private void showGoPhase() {
        if (active) {
            playEffect(com.chat.rooka.R.raw.racing_car_go);
            binding.ivReady.setImageResource(R.drawable.icon_game_car_ready);
        }
    }

    /**
     * Stops timers and chips and sets active to false, so every pending delayed animation step
     * returns without acting. Clearing spinStarted lets the next rotating update spin again.
     */
    public void stopRound() {
        cancelCountdown();
        active = false;
        spinStarted = false;
        binding.flAnim.removeAllViews();
    }

    /**
     * Applies the init message and shows the dialog. Calls within 3000 ms of the previous call are
     * dropped, and the timestamp is updated even when data is null. Car groups and the price row
     * must be built before updateGameState, because the chip animations it triggers read prices,
     * retViews and carResIds.
     */
    public void setupGame(GameInitBean data) {
        if (System.currentTimeMillis() - lastInitTime < 3000) return;
        lastInitTime = System.currentTimeMillis();
        if (data != null) {
            prices = data.prices;
            priceIndex = data.index;
            iconDir = data.iconDir;
            binding.ivQuestion.setOnClickListener(it -> showRule(data, it));
            bindCarGroups();
            buildPriceRow();
            updateGameState(data);
            // Reads the avatar from the current session user; a user must be signed in for this
            // line.
            ILFactory.getLoader().loadCorner(UserSession.getInstance().getUserInfo().avatar, binding.ivMyHead, AppUtils.dipToPx(6));
            show();
        }
    }

    /**
     * Wires the static UI and scales the layout from a 375-wide design to the screen width. It
     * then builds the view lists and registers the server listener. bindViews must run before any
     * listener callback, because every handler indexes those lists.
     */
    @Override
    protected void init() {
        binding.llDiamonds.setOnClickListener(this::onDiamondsClick);
        binding.llRenew.setOnClickListener(this::onRenewClick);
        setupSound();
        final GameListAdapter gameListAdapter = new GameListAdapter(activity, "racing");
        gameListAdapter.setListener(this::onGameSelected);
        binding.rvGameList.setAdapter(gameListAdapter);
        binding.viewGameLine.setBackground(DrawableUtils.createGradient(new int[]{
                Color.parseColor("#FFB343"),
                Color.parseColor("#FFE0A2"),
                Color.parseColor("#FF7600")
        }));
        binding.ivRank.setOnClickListener(this::onRankClick);
        binding.ivRecord.setOnClickListener(this::onRecordClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.llRet.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#361B86"), AppUtils.dipToPx(8)));
        binding.ivMyHead.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(6), Color.parseColor("#C6B9FF"), AppUtils.dipToPx(1)));
        historyAdapter = new HistoryAdapter(activity, null);
        binding.rvHistory.setAdapter(historyAdapter);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.flBg.getLayoutParams();
        // For example, a 1080 px wide screen gives a background height of 1080 * 582 / 375 = 1676
        // px.
        params.height = (int) (screenWidth * 582 / 375f);
        binding.flBg.setLayoutParams(params);
        FrameLayout.LayoutParams bottomLp = (FrameLayout.LayoutParams) binding.ivPeople.getLayoutParams();
        peopleBottomMargin = (int) (screenWidth * 162 / 375f);
        bottomLp.bottomMargin = peopleBottomMargin;
        binding.ivPeople.setLayoutParams(bottomLp);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) binding.llBottom.getLayoutParams();
        lp2.height = (int) (screenWidth * 328 / 375f);  // 原屏幕比例
        binding.llBottom.setLayoutParams(lp2);
        float desiredHeight = screenWidth * 350 / 375f;
        // Scaling happens around the view centre and does not change the layout size. Adding half
        // of the height difference (desiredHeight minus 350 dp) to the bottom margin keeps the
        // scaled content's bottom edge where the design puts it.
        float scale = screenWidth / AppUtils.dipToPxFloat(375);
        binding.flCenter.animate().scaleY(scale).scaleX(scale).start();
        FrameLayout.LayoutParams centerLp = (FrameLayout.LayoutParams) binding.flCenter.getLayoutParams();
        final float baseMargin = screenWidth * 190 / 375f;
        centerLp.bottomMargin = (int) (baseMargin + ((desiredHeight - AppUtils.dipToPx(350)) / 2f));
        binding.flCenter.setLayoutParams(centerLp);
        final LinearLayout.LayoutParams llInfoLp = (LinearLayout.LayoutParams) binding.llInfo.getLayoutParams();
        llInfoLp.height = (int) (screenWidth * 40 / 375f);
        binding.llInfo.setLayoutParams(llInfoLp);
        final LinearLayout.LayoutParams rvHistoryLp = (LinearLayout.LayoutParams) binding.rvHistory.getLayoutParams();
        rvHistoryLp.height = (int) (screenWidth * 50 / 375f);
        binding.rvHistory.setLayoutParams(rvHistoryLp);
        binding.flReward.setVisibility(View.GONE);
        // Blocks the back key through isBackKey.
        getDialog().setOnKeyListener(GameCarDialog::isBackKey);
        playBgm();
        bindViews();
        // Server callbacks map one to one onto the handlers: bet-list changes update chips and
        // totals only, a loaded list applies the full state, init rebuilds the board and results
        // open the reward panel.
        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameListChanged(GameListBean data) {
                updateBets(data);
            }

            @Override
            public void onGameInit(GameInitBean data) {
                setupGame(data);
            }

            @Override
            public void onGameReward(GameRewardBean data) {
                showReward(data);
            }

            @Override
            public void onGameListLoaded(GameListBean data) {
                updateGameState(data);
            }
        });
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * One Random is created lazily and shared by chip jitter, track choice and replay delays.
     */
    private Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Amounts of 1000 or more are shown in thousands with float formatting, so 1500 becomes "1.5K"
     * and 1000 becomes "1.0K".
     */
    private String formatAmount(int value) {
        if (value >= 1000) {
            return (value / 1000f) + "K";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Maps car numbers 1 to 10 to the slot icon; any other number gives null, which loadCarIcon
     * ignores.
     */
    private ImageView getRingCarImage(int bet) {
        if (bet > 0 && bet <= carIconViews.size()) {
            return carIconViews.get(bet - 1);
        }
        return null;
    }

    /**
     * Same mapping as getRingCarImage, used for the multiplier label; callers check for null.
     */
    private TextView getRingCarText(int bet) {
        if (bet > 0 && bet <= carTextViews.size()) {
            return carTextViews.get(bet - 1);
        }
        return null;
    }

    /**
     * Muting stops all playback at once; unmuting restarts only the looping music. The new state
     * is saved under the key that setupSound reads.
     */
    private void toggleSound(View view) {
        soundMuted = !soundMuted;
        if (soundMuted) {
            SoundPlayer.getInstance().stop();
            binding.ivVoice.setImageResource(R.drawable.icon_game_sound_close);
        } else {
            playBgm();
            binding.ivVoice.setImageResource(R.drawable.icon_game_sound_open);
        }
        SharedPref.getInstance(activity).putBoolean("RACING_CAR", soundMuted);
    }
}
