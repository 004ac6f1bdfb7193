/*
 * Bottom-sheet dialog for a networked fruit-slot betting round. It shows up to four price buttons,
 * eight bet tiles, a two-digit countdown drawn with images, a history strip and a blinking lamp,
 * and it passes taps to a FruitRetListener. Server state comes in through showGameInit,
 * showRetResult and the GameRoomManager list callback, and all of them end in showRetResult.
 * showRetResult restarts the countdown, and its isRet/isRewarding flags decide whether bets are
 * accepted or the spin animation runs. init creates historyAdapter and wires every click, so it
 * must run before any data is applied.
 */
package com.chat.rooka.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import app.permission.BaseBindingDialog;
import callback.Callback;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.bridge.GameRoomManager;
import app.resource.ResourceConfig;

import com.chat.common.R;
import com.chat.common.adapter.BaseAdapter;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.FruitBean;
import com.chat.common.bean.FruitRetBean;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.DialogNetFruitSlotBinding;
import com.chat.rooka.databinding.ItemFruitHistoryBinding;
import com.chat.rooka.ui.adapter.GameListAdapter;

import java.util.Arrays;

/**
 * 游戏-水果机
 */
public class NetFruitSlotDialog extends BaseBindingDialog<DialogNetFruitSlotBinding, String> {

    /**
     * Ten digit images indexed by digit value 0 to 9; the countdown picks its tens and units
     * images from here.
     */
    private int[] fruitIcons = {
            R.drawable.icon_yellow_0,
            R.drawable.icon_yellow_1,
            R.drawable.icon_yellow_2,
            R.drawable.icon_yellow_3,
            R.drawable.icon_yellow_4,
            R.drawable.icon_yellow_5,
            R.drawable.icon_yellow_6,
            R.drawable.icon_yellow_7,
            R.drawable.icon_yellow_8,
            R.drawable.icon_yellow_9
    };

    /**
     * One clip per tile, indexed by the zero-based winning tile; onRollUpdate checks the index
     * against this length before playing.
     */
    private String[] fruitSounds = {
            "f_s_orange.mp3",
            "f_s_watermelon.mp3",
            "f_s_lemon.mp3",
            "f_s_grape.mp3",
            "f_s_cherry.mp3",
            "f_s_plum.mp3",
            "f_s_strawberry.mp3",
            "f_s_kiwi.mp3"
    };

    /**
     * When true, blinkLamp leaves lamp 1 lit and stops rescheduling itself; stopSpin sets it and
     * showGameInit clears it.
     */
    private boolean lampBlink;

    private HistoryAdapter historyAdapter;
    private FruitRetListener retListener;

    /**
     * Parsed from the chosen price label; it stays 0 until a price is picked, and showGameInit
     * only applies the server's default index while it is still at most 0, so a user's choice
     * survives later inits.
     */
    private int selectedPrice;
    /**
     * Mirrors the last result's isRet(); notifyBet drops tile taps while it is false.
     */
    private boolean canBet;
    /**
     * True from the first rewarding result until a non-rewarding one arrives, so repeated
     * rewarding pushes start the spin only once.
     */
    private boolean rewarding;

    /**
     * Only one timer runs at a time; startCountdown cancels the previous one before creating the
     * next.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created once and reused so removeCallbacks can match the instance already posted.
     */
    private Runnable lampRunnable;

    /**
     * Full-width dialog anchored to the bottom that does not close on outside taps.
     */
    public NetFruitSlotDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Fills one tile's row: the multiplier text, then the profit label and its half overlay shown
     * only when value is positive, then a stack of avatars. Each avatar is an 18dp circle with a
     * 1dp white ring, anchored to the end and shifted 8dp further per index, so three users sit at
     * end margins 0, 8 and 16dp and overlap. The count label gets end padding of 8dp × (n + 2),
     * for example 40dp for 3 users, which places its text left of the stack.
     */
    private void fillRetRow(TextView tvTimes, View viewHalf, TextView tvProfit, FrameLayout flRetUser,
            FruitBean f) {
        tvTimes.setText(f.times + " times");

        if (f.value > 0) {
            viewHalf.setVisibility(View.VISIBLE);
            tvProfit.setText(String.valueOf(f.value));
            tvProfit.setVisibility(View.VISIBLE);
        } else {
            tvProfit.setVisibility(View.GONE);
            viewHalf.setVisibility(View.GONE);
        }

        // Cleared first so repeated results replace the avatars instead of adding to them.
        flRetUser.removeAllViews();

        // With a null or empty user array the container stays empty and no count label is added.
        if (f.user != null && f.user.length > 0) {
            int pad = AppUtils.dipToPx(1);
            for (int i = 0; i < f.user.length; i++) {
                ImageView iv = new ImageView(activity);
                GradientDrawable whiteBg = DrawableUtils.createCircleDrawable(pad, Color.WHITE);
                iv.setBackground(whiteBg);
                iv.setPadding(pad, pad, pad, pad);
                FrameLayout.LayoutParams userLp = new FrameLayout.LayoutParams(AppUtils.dipToPx(18), AppUtils.dipToPx(18));
                userLp.gravity = Gravity.END;
                userLp.setMarginEnd(AppUtils.dipToPx(8) * i);
                iv.setLayoutParams(userLp);
                ILFactory.getLoader().loadCircle(f.user[i], iv);
                flRetUser.addView(iv);
            }

            TextView tvCount = new TextView(activity);
            tvCount.setTextSize(12);
            tvCount.setPadding(0, 0, AppUtils.dipToPx(8) * (f.user.length + 2), 0);
            tvCount.setTextColor(Color.parseColor("#361E21"));
            tvCount.setText(f.total);
            flRetUser.addView(tvCount);
        }
    }

    /**
     * ret is the zero-based winning tile. onRollUpdate lights tile val % 8, so animating 0 to 80 +
     * ret runs ten full laps and stops on ret. For example, ret = 3 gives maxVal 83, and 83 % 8 =
     * 3 lights the fourth tile. The interpolator makes the highlight speed up and then slow down
     * over 4.6 seconds.
     */
    private void startRewardAnimation(int ret) {
        playSpinSound();

        // 先转10圈,再停在结果位置
        int minVal = 0;
        int maxVal = 80 + ret; // 8*10=80

        ValueAnimator valueAnimator = ValueAnimator.ofInt(minVal, maxVal).setDuration(4600);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animator -> onRollUpdate(8, maxVal, ret, animator));
        valueAnimator.start();
    }

    private void scheduleLampBlink() {
        if (lampRunnable == null) {
            lampRunnable = this::blinkLamp;
        }
        // Removing any pending post first keeps at most one blink queued, so repeated calls do not
        // speed up the 400ms cycle.
        binding.ivLamp1.removeCallbacks(lampRunnable);
        binding.ivLamp1.postDelayed(lampRunnable, 400);
    }

    /**
     * type is the 1-based tile number and cost is the currently selected price; taps outside the
     * betting phase or with no listener are ignored.
     */
    private void notifyBet(int type) {
        if (canBet && retListener != null) {
            retListener.onBet(type, selectedPrice);
        }
    }

    /**
     * Clears price highlights, tile overlays, selection markers and profit labels; selectedPrice
     * itself is left as it was.
     */
    private void resetView() {
        binding.llPrice1.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice2.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice3.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice4.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);

        binding.viewHalf1.setVisibility(View.GONE);
        binding.viewHalf2.setVisibility(View.GONE);
        binding.viewHalf3.setVisibility(View.GONE);
        binding.viewHalf4.setVisibility(View.GONE);
        binding.viewHalf5.setVisibility(View.GONE);
        binding.viewHalf6.setVisibility(View.GONE);
        binding.viewHalf7.setVisibility(View.GONE);
        binding.viewHalf8.setVisibility(View.GONE);

        hideAllSelects();

        binding.tvRet1.setVisibility(View.GONE);
        binding.tvRet2.setVisibility(View.GONE);
        binding.tvRet3.setVisibility(View.GONE);
        binding.tvRet4.setVisibility(View.GONE);
        binding.tvRet5.setVisibility(View.GONE);
        binding.tvRet6.setVisibility(View.GONE);
        binding.tvRet7.setVisibility(View.GONE);
        binding.tvRet8.setVisibility(View.GONE);
    }

    /**
     * Index 1 to 3 picks that button, and any other value falls to default and picks the first.
     * The label text goes through Integer.parseInt, so the labels must hold plain integers, as
     * showGameInit writes them.
     */
    private void selectPrice(int index) {
        binding.llPrice1.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice2.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice3.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);
        binding.llPrice4.setBackgroundResource(R.drawable.icon_net_fruit_btn_green);

        switch (index) {
            default:
                selectedPrice = Integer.parseInt(binding.tvPrice1.getText().toString());
                binding.llPrice1.setBackgroundResource(R.drawable.icon_net_fruit_btn_red);
                break;

            case 1:
                selectedPrice = Integer.parseInt(binding.tvPrice2.getText().toString());
                binding.llPrice2.setBackgroundResource(R.drawable.icon_net_fruit_btn_red);
                break;

            case 2:
                selectedPrice = Integer.parseInt(binding.tvPrice3.getText().toString());
                binding.llPrice3.setBackgroundResource(R.drawable.icon_net_fruit_btn_red);
                break;

            case 3:
                selectedPrice = Integer.parseInt(binding.tvPrice4.getText().toString());
                binding.llPrice4.setBackgroundResource(R.drawable.icon_net_fruit_btn_red);
                break;
        }
        playSound("f_s_click.mp3");
    }

    /**
     * Restarts the two-digit display from totalSeconds. Each tick truncates the remaining
     * milliseconds to whole seconds and splits them into digits: 23 shows tens 2 and units 3, and
     * 7 shows 0 and 7. Because of the truncation, a value just under a whole second shows the
     * lower number. onFinish does nothing, so the last drawn digits stay on screen.
     */
    private void startCountdown(long totalSeconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int remainingSecondsTotal = (int) (millisUntilFinished / 1000L);
                if (remainingSecondsTotal < 10) {
                    binding.ivNum1.setImageResource(fruitIcons[0]);
                    binding.ivNum2.setImageResource(fruitIcons[remainingSecondsTotal]);
                } else {
                    int tensDigit = remainingSecondsTotal / 10;
                    binding.ivNum1.setImageResource(fruitIcons[tensDigit]);
                    int unitDigit = remainingSecondsTotal % 10;
                    binding.ivNum2.setImageResource(fruitIcons[unitDigit]);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * A null result is ignored. Up to four prices are written, and labels beyond the array length
     * keep their old text. The lamp is unpinned and restarted, and the same object is then applied
     * as a GameListBean before the dialog is shown.
     */
    public void showGameInit(GameInitBean result) {
        if (result == null) return;

        hideAllSelects();

        binding.tvTitle.setText(result.tle);
        lampBlink = false;

        if (result.prices != null) {
            if (result.prices.length > 0) {
                binding.tvPrice1.setText(String.valueOf(result.prices[0]));
            }

            if (result.prices.length > 1) {
                binding.tvPrice2.setText(String.valueOf(result.prices[1]));
            }

            if (result.prices.length > 2) {
                binding.tvPrice3.setText(String.valueOf(result.prices[2]));
            }

            if (result.prices.length > 3) {
                binding.tvPrice4.setText(String.valueOf(result.prices[3]));
            }

            // The server's default index is only used while no price has been chosen.
            if (selectedPrice <= 0) {
                selectPrice(result.index);
            }
        }

        scheduleLampBlink();
        applyGameList(result);

        show();
    }

    /**
     * Empty strings do not overwrite the current balance or profit, and the history list is
     * replaced as a whole. result.data then goes to showRetResult, which returns on null.
     */
    private void applyGameList(GameListBean result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.balance)) {
                binding.tvBalance.setText(result.balance);
            }

            if (!TextUtils.isEmpty(result.profit)) {
                binding.tvProfit.setText(result.profit);
            }

            if(result.history != null) {
                historyAdapter.setNewData(Arrays.asList(result.history));
            }

            showRetResult(result.data);
        }
    }

    /**
     * Layout sizes are set before backgrounds and adapters, and resetView runs after the listeners
     * are attached. On the GameRoomManager listener only reward and list-loaded events are
     * handled; each reward opens a new NetFruitRewardDialog.
     */
    @Override
    protected void init() {
        // A 20dp radius used for the two top corners of the title background; its bottom corners
        // stay square.
        int dotRadius = AppUtils.dipToPx(20);

        adjustLayoutSizes();

        // 游戏列表
        BaseAdapter gameListAdapter = new GameListAdapter(activity, "fruitMachine");
        // Choosing any menu entry closes the dialog.
        gameListAdapter.setListener((Callback<RoomMenuBean>) this::onMenuClick);
        binding.rvGameList.setAdapter(gameListAdapter);

        // 游戏标题线条
        GradientDrawable lineDrawable = DrawableUtils.createGradientDrawable(new int[]{Color.parseColor("#FFB343"), Color.parseColor("#FFE0A2"), Color.parseColor("#FF7600")});
        binding.viewGameLine.setBackground(lineDrawable);

        // 中间数字
        binding.flCenter.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#392023"), AppUtils.dipToPx(3)));

        // 标题背景
        GradientDrawable topBg = DrawableUtils.createCornerDrawable(Color.parseColor("#2F1891"), new float[]{
                dotRadius, dotRadius, dotRadius, dotRadius,
                0, 0, 0, 0
        });
        binding.flBg.setBackground(topBg);

        // The result strip scrolls horizontally, and historyAdapter is assigned to it just below.
        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        llManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvResult.setLayoutManager(llManager);
        binding.rvResult.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#6D400D"), AppUtils.dipToPx(3)));

        // 水果记录,仅显示结果,第1个new标识
        historyAdapter = new HistoryAdapter(activity);
        binding.rvResult.setAdapter(historyAdapter);

        // 价格
        binding.llPrice1.setOnClickListener(this::onPrice1Click);
        binding.llPrice2.setOnClickListener(this::onPrice2Click);
        binding.llPrice3.setOnClickListener(this::onPrice3Click);
        binding.llPrice4.setOnClickListener(this::onPrice4Click);

        // 水果
        binding.flFruit1.setOnClickListener(this::onFruit1Click);
        binding.flFruit2.setOnClickListener(this::onFruit2Click);
        binding.flFruit3.setOnClickListener(this::onFruit3Click);
        binding.flFruit4.setOnClickListener(this::onFruit4Click);
        binding.flFruit5.setOnClickListener(this::onFruit5Click);
        binding.flFruit6.setOnClickListener(this::onFruit6Click);
        binding.flFruit7.setOnClickListener(this::onFruit7Click);
        binding.flFruit8.setOnClickListener(this::onFruit8Click);

        // 按钮
        binding.ivQuestion.setOnClickListener(this::onQuestionClick);
        binding.ivRecord.setOnClickListener(this::onRecordClick);
        binding.ivRank.setOnClickListener(this::onRankClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        resetView();

        // The listener is registered through setOnFerrisListener, and the list-loaded callback
        // routes into the same applyGameList path used by showGameInit.
        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameListChanged(GameListBean result) {

            }

            @Override
            public void onGameInit(GameInitBean result) {

            }

            @Override
            public void onGameReward(GameRewardBean result) {
                new NetFruitRewardDialog(activity).showResult(result);
            }

            @Override
            public void onGameListLoaded(GameListBean result) {
                applyGameList(result);
            }
        });
    }

    public void setOnRetListener(FruitRetListener retListener) {
        this.retListener = retListener;
    }

    /**
     * Pins the lamp on its next blink and stops music; it does not cancel the spin animation or
     * the countdown.
     */
    public void stopSpin() {
        this.lampBlink = true;
        ChatServiceProxy.stopMusic();
    }

    /**
     * Every non-null result restarts the countdown from otime and updates the balance when it is
     * non-empty. In the result phase betting opens and rows are filled for bet values 1 to 8;
     * other values are skipped. In the rewarding phase the spin starts once. Any other state
     * clears rewarding, and canBet is already false.
     */
    public void showRetResult(FruitRetBean result) {
        if (result == null) return;
        startCountdown(result.otime);

        if (!TextUtils.isEmpty(result.balance)) {
            binding.tvBalance.setText(result.balance);
        }

        canBet = result.isRet();
        if (result.isRet()) {
            rewarding = false;
            binding.tvStatusHint.setText(activity.getString(R.string.ROOKA_APP_KEY_728));
            if (result.list != null) {
                for (FruitBean f : result.list) {
                    switch (f.bet) {
                        case 1:
                            fillRetRow(binding.tvTimes1, binding.viewHalf1, binding.tvRet1, binding.flRetUser1, f);
                            break;
                        case 2:
                            fillRetRow(binding.tvTimes2, binding.viewHalf2, binding.tvRet2, binding.flRetUser2, f);
                            break;
                        case 3:
                            fillRetRow(binding.tvTimes3, binding.viewHalf3, binding.tvRet3, binding.flRetUser3, f);
                            break;
                        case 4:
                            fillRetRow(binding.tvTimes4, binding.viewHalf4, binding.tvRet4, binding.flRetUser4, f);
                            break;
                        case 5:
                            fillRetRow(binding.tvTimes5, binding.viewHalf5, binding.tvRet5, binding.flRetUser5, f);
                            break;
                        case 6:
                            fillRetRow(binding.tvTimes6, binding.viewHalf6, binding.tvRet6, binding.flRetUser6, f);
                            break;
                        case 7:
                            fillRetRow(binding.tvTimes7, binding.viewHalf7, binding.tvRet7, binding.flRetUser7, f);
                            break;
                        case 8:
                            fillRetRow(binding.tvTimes8, binding.viewHalf8, binding.tvRet8, binding.flRetUser8, f);
                            break;
                    }
                }
            }
        } else {
            if (result.isRewarding()) {
                if (!rewarding) {
                    rewarding = true;
                    binding.tvStatusHint.setText(activity.getString(R.string.ROOKA_APP_KEY_743));
                    // bet is 1-based, so subtracting 1 gives the tile index that
                    // startRewardAnimation and fruitSounds expect.
                    startRewardAnimation(result.bet - 1);
                }
            } else {
                rewarding = false;
            }
        }
    }

    /**
     * Hides the selection marker on all eight tiles.
     */
    private void hideAllSelects() {
        binding.ivSelect1.setVisibility(View.GONE);
        binding.ivSelect2.setVisibility(View.GONE);
        binding.ivSelect3.setVisibility(View.GONE);
        binding.ivSelect4.setVisibility(View.GONE);
        binding.ivSelect5.setVisibility(View.GONE);
        binding.ivSelect6.setVisibility(View.GONE);
        binding.ivSelect7.setVisibility(View.GONE);
        binding.ivSelect8.setVisibility(View.GONE);
    }

    private void onMenuClick(RoomMenuBean str) {
        this.dismissDialog();
    }

    private void onPrice1Click(View view) {
        selectPrice(0);
    }

    /**
     * Tile N plays sound f_s_(N-1); the sound plays even when notifyBet drops the bet.
     */
    private void onFruit6Click(View view) {
        playSound("f_s_5.mp3");
        notifyBet(6);
    }

    private void onFruit7Click(View view) {
        playSound("f_s_6.mp3");
        notifyBet(7);
    }

    private void onFruit8Click(View view) {
        playSound("f_s_7.mp3");
        notifyBet(8);
    }

    /**
     * The question, record and rank buttons only forward to the listener and do nothing when none
     * is set.
     */
    private void onQuestionClick(View view) {
        if (retListener != null) {
            retListener.onQuestion();
        }
    }

    private void onRecordClick(View view) {
        if (retListener != null) {
            retListener.onRecord();
        }
    }

    private void onRankClick(View view) {
        if (retListener != null) {
            retListener.onRank();
        }
    }

    /**
     * Closes the dialog; the countdown and lamp posts are not stopped here.
     */
    private void onCloseClick(View view) {
        this.dismissDialog();
    }

    private void onPrice2Click(View view) {
        selectPrice(1);
    }

    private void onPrice3Click(View view) {
        selectPrice(2);
    }

    private void onPrice4Click(View view) {
        selectPrice(3);
    }

    /**
     * Tiles 1 to 5 follow the same pattern as 6 to 8: a click sound, then a bet for that tile
     * number.
     */
    private void onFruit1Click(View view) {
        playSound("f_s_0.mp3");
        notifyBet(1);
    }

    private void onFruit2Click(View view) {
        playSound("f_s_1.mp3");
        notifyBet(2);
    }

    private void onFruit3Click(View view) {
        playSound("f_s_2.mp3");
        notifyBet(3);
    }

    private void onFruit4Click(View view) {
        playSound("f_s_3.mp3");
        notifyBet(4);
    }

    private void onFruit5Click(View view) {
        playSound("f_s_4.mp3");
        notifyBet(5);
    }

    /**
     * Static so it can serve as the resource callback in playSpinSound; it passes the resolved
     * path to playMusic with false.
     */
    private static void playClip(String path) {
        ChatServiceProxy.playMusic(path, false);
    }

    /**
     * Used as the callback in playSound; it hands the resolved path to
     * ChatServiceProxy.playSoundFile together with flBg.
     */
    private void loadBackground(String res) {
        ChatServiceProxy.playSoundFile(activity, res, binding.flBg);
    }

    /**
     * iconIndex must be a zero-based tile index below fruitSounds.length.
     */
    private void playFruitSound(int iconIndex) {
        playSound(fruitSounds[iconIndex]);
    }

    /**
     * The spin clip goes through playClip and playMusic, unlike the short effects, which go
     * through playSound.
     */
    private void playSpinSound() {
        ResourceConfig.loadResource(activity, "f_s_going.mp3", "fruitSlot", NetFruitSlotDialog::playClip);
    }

    /**
     * Resolves res from the "fruitSlot" resource group, then plays it via loadBackground.
     */
    private void playSound(String res) {
        ResourceConfig.loadResource(activity, res, "fruitSlot", this::loadBackground);
    }

    /**
     * Dims every tile and clears every marker, so each animation frame starts from a state where
     * no tile is lit.
     */
    private void showAllHalves() {
        binding.viewHalf1.setVisibility(View.VISIBLE);
        binding.viewHalf2.setVisibility(View.VISIBLE);
        binding.viewHalf3.setVisibility(View.VISIBLE);
        binding.viewHalf4.setVisibility(View.VISIBLE);
        binding.viewHalf5.setVisibility(View.VISIBLE);
        binding.viewHalf6.setVisibility(View.VISIBLE);
        binding.viewHalf7.setVisibility(View.VISIBLE);
        binding.viewHalf8.setVisibility(View.VISIBLE);
        hideAllSelects();
    }

    /**
     * i is the tile count (8), so remain is always 0 to 7 and exactly one tile is lit each frame.
     * The integer animation truncates, so val equals maxVal only on the final frame, and the
     * winning sound is posted once, 800ms after the highlight stops.
     */
    private void onRollUpdate(int i, int maxVal, int ret,
            ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();
        int remain = val % i;

        showAllHalves();

        switch (remain) {
            case 0:
                binding.viewHalf1.setVisibility(View.GONE);
                binding.ivSelect1.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.viewHalf2.setVisibility(View.GONE);
                binding.ivSelect2.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.viewHalf3.setVisibility(View.GONE);
                binding.ivSelect3.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.viewHalf4.setVisibility(View.GONE);
                binding.ivSelect4.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.viewHalf5.setVisibility(View.GONE);
                binding.ivSelect5.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.viewHalf6.setVisibility(View.GONE);
                binding.ivSelect6.setVisibility(View.VISIBLE);
                break;
            case 6:
                binding.viewHalf7.setVisibility(View.GONE);
                binding.ivSelect7.setVisibility(View.VISIBLE);
                break;
            case 7:
                binding.viewHalf8.setVisibility(View.GONE);
                binding.ivSelect8.setVisibility(View.VISIBLE);
                break;
        }

        // An out-of-range ret still animates but plays no fruit sound.
        if (val == maxVal && ret >= 0 && ret < fruitSounds.length) {
            binding.ivRank.postDelayed(() -> playFruitSound(ret), 800);
        }
    }

    /**
     * Alternates which lamp image is visible on every tick. While pinned, it shows lamp 1 and does
     * not reschedule, which ends the loop until showGameInit calls scheduleLampBlink again.
     */
    private void blinkLamp() {
        if (lampBlink) {
            binding.ivLamp2.setVisibility(View.GONE);
            binding.ivLamp1.setVisibility(View.VISIBLE);
        } else {
            if (binding.ivLamp1.getVisibility() == View.VISIBLE) {
                binding.ivLamp1.setVisibility(View.GONE);
                binding.ivLamp2.setVisibility(View.VISIBLE);
            } else {
                binding.ivLamp1.setVisibility(View.VISIBLE);
                binding.ivLamp2.setVisibility(View.GONE);
            }
            scheduleLampBlink();
        }
    }

    /**
     * Sizes views against a design 375 units wide. On a 1080px screen the background is 1080 × 496
     * / 375 = 1428.48, giving 1428px. Each fruit tile is 282 by 293px (98 and 102 units), and the
     * centre countdown cell matches the tile size. Each cast assumes the view's parent is the
     * matching layout type.
     */
    private void adjustLayoutSizes() {
        int screenWidth = AppUtils.getRealScreenWidth(activity);
        FrameLayout.LayoutParams frameConstraintLayout = (FrameLayout.LayoutParams) binding.ivFruitBg.getLayoutParams();
        frameConstraintLayout.width = screenWidth;
        // The int product is divided by a float, then truncated back to whole pixels.
        frameConstraintLayout.height = (int) (screenWidth * 496 / 375f);
        binding.ivFruitBg.setLayoutParams(frameConstraintLayout);

        // 大图标题容器
        FrameLayout.LayoutParams frameConstraintLayout1 = (FrameLayout.LayoutParams) binding.llFruitTop.getLayoutParams();
        frameConstraintLayout1.width = screenWidth;
        frameConstraintLayout1.height = (int) (screenWidth * 61 / 375f);
        binding.llFruitTop.setLayoutParams(frameConstraintLayout1);

        // 屏幕宽度指定了,高度占比提前写死
        FrameLayout.LayoutParams frameConstraintLayout2 = (FrameLayout.LayoutParams) binding.llHistory.getLayoutParams();
        frameConstraintLayout2.width = screenWidth;
        frameConstraintLayout2.height = (int) (screenWidth * 45 / 375f);
        binding.llHistory.setLayoutParams(frameConstraintLayout2);

        // 按比例
        FrameLayout.LayoutParams frameConstraintLayout3 = (FrameLayout.LayoutParams) binding.llCenterRet.getLayoutParams();
        frameConstraintLayout3.topMargin = (int) (screenWidth * 60 / 375f);
        binding.llCenterRet.setLayoutParams(frameConstraintLayout3);

        // 水果 1:1.04
        int fW = (int) (screenWidth * 98 / 375f);
        int fH = (int) (screenWidth * 102 / 375f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.flFruit1.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit1.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit2.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit2.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit3.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit3.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit4.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit4.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit5.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit5.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit6.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit6.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit7.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit7.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) binding.flFruit8.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flFruit8.setLayoutParams(lp);

        // 中间倒计时
        lp = (LinearLayout.LayoutParams) binding.flCenter.getLayoutParams();
        lp.width = fW;
        lp.height = fH;
        binding.flCenter.setLayoutParams(lp);
    }

    /**
     * Each item is a fruit id mapped to an icon by ChatUiHelper.getFruitIcon; only position 0
     * shows the new tag, so the list is expected newest-first.
     */
    public static class HistoryAdapter extends BaseVbAdapter<ItemFruitHistoryBinding, Integer> {
        public HistoryAdapter(Activity activity) {
            super(activity, com.chat.rooka.R.layout.item_fruit_history);
        }

        @Override
        protected void convert(ItemFruitHistoryBinding binding, Integer item, int position) {
            binding.ivHistoryFruit.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#66000000"), AppUtils.dipToPx(3)));
            binding.tvNewTag.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#DD2B15"), AppUtils.dipToPx(10)));
            binding.ivHistoryFruit.setImageResource(ChatUiHelper.getFruitIcon(item));
            // Visibility is set on both branches because recycled item views keep their previous
            // state.
            if (position == 0) {
                binding.tvNewTag.setVisibility(View.VISIBLE);
            } else {
                binding.tvNewTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onBet receives the 1-based tile number and the selected price; the other three calls come
     * from the header buttons.
     */
    public interface FruitRetListener {
        void onRank();

        void onBet(int type, int cost);

        void onRecord();

        void onQuestion();
    }
}
