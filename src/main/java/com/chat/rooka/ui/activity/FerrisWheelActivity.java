/*
 * Runs a betting wheel game screen. It registers a listener with GameRoomManager, and that
 * listener's init, list-loaded, list-changed and reward callbacks drive the UI. The player picks a
 * stake in the price row, then taps one of eight FerrisView tiles to send a join with the tile
 * number and the chosen price. updateRetData switches between a select phase and a rotating phase.
 * In the select phase, betting is open, a finger hint cycles over the tiles and a countdown runs.
 * In the rotating phase, a ValueAnimator sweeps a highlight to the result tile. The fields canRet,
 * currentPos, fingerPos, isReset and isFingerAnimStart are shared between those callbacks, the
 * timers and the click handlers. The rank and record panels are filled from the presenter through
 * rankData and recordData.
 */
package com.chat.rooka.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.ListBean;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.bean.RankListBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ActivityFerrisWheelBinding;
import com.chat.rooka.databinding.ItemFerrisRankBinding;
import com.chat.rooka.databinding.ItemFerrisRecordBinding;
import com.chat.rooka.databinding.ItemWheelRetResultBinding;
import com.chat.rooka.dialog.CoinVipDialog;
import com.chat.rooka.dialog.FerrisResultDialog;
import com.chat.rooka.ui.view.FerrisView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.SoundPlayer;
import app.bridge.GameRoomManager;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.session.UserSession;
import app.presenter.FerrisWheelPresenter;

public class FerrisWheelActivity extends BaseActivity<ActivityFerrisWheelBinding, FerrisWheelPresenter> {
    /**
     * The eight tiles in a fixed order. Index i stands for bet number i + 1 in sendJoin and for
     * icon resArr[i].
     */
    private List<FerrisView> ferrisViewList;

    /**
     * True only during the select phase. It turns false when rotation starts or the countdown
     * finishes, and tile taps send nothing while it is false.
     */
    private boolean canRet;

    private ValueAnimator animator;

    /**
     * The tile shadowed on the previous animation frame, kept so the next frame can clear it
     * before lighting a new one.
     */
    private FerrisView currentRotateView;

    /**
     * Index into prices of the selected stake. It is first set from the init bean and then changed
     * by tapping a price item.
     */
    private int currentPos;
    private int[] prices;

    /**
     * Grows by one each second while the finger hint runs, and is taken modulo the tile count to
     * pick a tile. Rotation starts from it, and the landing index is written back into it.
     */
    private int fingerPos;
    private boolean isFingerAnimStart;

    /**
     * Final value of the rotation animator, an index into ferrisViewList.
     */
    private int end;
    private CountDownTimer downTimer;

    /**
     * Mute flag, persisted in SharedPref under "FERRIS_WHEEL".
     */
    private boolean isVoiceBan;
    private RankAdapter2 rankAdapter;
    private RecordAdapter recordAdapter;
    private ResultAdapter resultAdapter;

    /**
     * Record page number. A refresh resets it to 1, and a load-more only advances it while hasMore
     * is true.
     */
    private int page;
    private boolean hasMore = true;


    /**
     * Both finish and onDestroy call release, so this flag makes the second call a no-op.
     */
    private boolean isRelease;
    private void release() {
        if (!isRelease) {
            isRelease = true;
            if (downTimer != null) {
                downTimer.cancel();
            }
            isFingerAnimStart = false;
            if (animator != null) {
                animator.cancel();
            }
            // Leaving the game and clearing the listener stop server callbacks from reaching an
            // activity that is going away.
            GameRoomManager.getInstance().leaveGame("ferrisWheel2");
            GameRoomManager.getInstance().setOnFerrisListener(null);
            SoundPlayer.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Releasing in finish leaves the game and stops the sounds as soon as the user exits,
        // without waiting for onDestroy.
        release();
        super.finish();
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_ferris_wheel;
    }

    /**
     * Icons indexed by bet number minus one. Entries 1 to 8 match the tiles, and 9 and 10 are the
     * two group results shown at ivSalad and ivPizza.
     */
    private static final int[] resArr = {
            R.drawable.icon_ferris_1,
            R.drawable.icon_ferris_2,
            R.drawable.icon_ferris_3,
            R.drawable.icon_ferris_4,
            R.drawable.icon_ferris_5,
            R.drawable.icon_ferris_6,
            R.drawable.icon_ferris_7,
            R.drawable.icon_ferris_8,
            R.drawable.icon_ferris_9,
            R.drawable.icon_ferris_10
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The overlay holds the rule, rank and record panels. It starts hidden, and the close
        // button hides it again.
        vb.flOther.setVisibility(View.GONE);
        vb.ivFerrisClose.setOnClickListener(v -> vb.flOther.setVisibility(View.GONE));

        vb.llContent.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(12),
                Color.parseColor("#F7C226"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        SharedPref sp = SharedPref.getInstance(context);
        // The saved mute state is read before the music icon is chosen and before playBgMusic runs
        // at the end of initData.
        isVoiceBan = sp.getBoolean("FERRIS_WHEEL", false);
        // Toggling stops or restarts the looped background music, swaps the icon and saves the new
        // state right away.
        vb.ivMusic.setOnClickListener(v -> {
            isVoiceBan = !isVoiceBan;
            if (isVoiceBan) {
                SoundPlayer.getInstance().stop();
                vb.ivMusic.setImageResource(R.drawable.icon_ferris_music_ban);
            } else {
                playBgMusic();
                vb.ivMusic.setImageResource(R.drawable.icon_ferris_music);
            }
            SharedPref.getInstance(context).putBoolean("FERRIS_WHEEL", isVoiceBan);
        });
        if (isVoiceBan) {
            vb.ivMusic.setImageResource(R.drawable.icon_ferris_music_ban);
        } else {
            vb.ivMusic.setImageResource(R.drawable.icon_ferris_music);
        }

        vb.ivBack.setOnClickListener(v -> finish());
        vb.viewShadow.setBackground(DrawableUtils.createSolid(Color.parseColor("#80000000")));
        vb.ivHeadMy.setBackground(DrawableUtils.createRoundStroke(AppUtils.dipToPx(8), Color.parseColor("#060F00"), AppUtils.dipToPx(2)));
        vb.tvHistory.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(6),
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        vb.llGameRank.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(6),
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        vb.llResult.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(6),
                Color.parseColor("#9BD59A"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        ILFactory.getLoader().loadCorner(UserSession.getInstance().getUserInfo().avatar, vb.ivHeadMy, AppUtils.dipToPx(8));
        vb.tvNameMy.setText(UserSession.getInstance().getUserInfo().nickname);

        vb.llBalanceMy.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(100),
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        vb.llProfit.setBackground(DrawableUtils.createRoundRect(
                AppUtils.dipToPx(100),
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));

        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // llTop gets the status bar height as top padding, and the same height is added to the
        // second size passed when scaling its margins.
        vb.llTop.setPadding(0, statusBarHeight, 0, 0);
        AppUtils.scaleViewMargins(
                vb.flGameView, AppUtils.dipToPxFloat(375.0F),
                AppUtils.dipToPxFloat(595.0F),
                AppUtils.dipToPxFloat(375.0F)
        );
        AppUtils.scaleViewMargins(
                vb.llTop,
                AppUtils.dipToPxFloat(375.0F),
                AppUtils.dipToPxFloat(375.0F) + statusBarHeight,
                AppUtils.dipToPxFloat(375.0F)
        );


        // The order in which tiles are added sets their bet numbers, so reordering these lines
        // changes what each tap bets on.
        ferrisViewList = new ArrayList<>();
        ferrisViewList.add(vb.ferrisView1);
        ferrisViewList.add(vb.ferrisView2);
        ferrisViewList.add(vb.ferrisView3);
        ferrisViewList.add(vb.ferrisView4);

        ferrisViewList.add(vb.ferrisView5);
        ferrisViewList.add(vb.ferrisView6);
        ferrisViewList.add(vb.ferrisView7);
        ferrisViewList.add(vb.ferrisView8);

        int count = ferrisViewList.size();
        for (int i = 0; i < count; i++) {
            // The loop index is copied so each listener keeps its own tile. The send happens only
            // while betting is open and currentPos is a valid price index. For example, with
            // prices {10, 100, 1000} and currentPos 1, tapping the third tile sends sendJoin(3,
            // 100).
            int pos = i;
            ferrisViewList.get(i).setOnClickListener(v -> {
                if (canRet && prices != null && currentPos >= 0 && currentPos < prices.length) {
                    playEffect(com.chat.rooka.R.raw.ferris_wheel_ret);
                    GameRoomManager.getInstance().sendJoin(pos + 1, prices[currentPos]);
                }
            });
        }

        vb.llBalanceMy.setOnClickListener(v -> CoinVipDialog.newInstance(context));
        vb.ivSalad.setBackground(DrawableUtils.createFilledStroke(
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        vb.ivPizza.setBackground(DrawableUtils.createFilledStroke(
                Color.parseColor("#FFE9E4"),
                Color.parseColor("#060F00"),
                AppUtils.dipToPx(1)
        ));
        vb.ivSalad.setImageResource(R.drawable.icon_ferris_9);
        vb.ivPizza.setImageResource(R.drawable.icon_ferris_10);
        vb.tvHistory.setOnClickListener(v -> getHistory(true));
        vb.refreshLayout.setOnRefreshListener(refreshLayout -> getHistory(true));
        vb.refreshLayout.setOnLoadMoreListener(refreshLayout -> getHistory(false));
        // The presenter's result comes back through rankData, which opens the rank panel.
        vb.llGameRank.setOnClickListener(v -> getP().loadRankData(14));


        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameListChanged(GameListBean gameListBean) {
                updateAlertInfo(gameListBean);
            }

            @Override
            public void onGameInit(GameInitBean data) {
                // The loading indicator shown at the end of initData is dismissed only after the
                // first init data has been applied.
                dataInit(data);
                dismissLoading();
            }

            @Override
            public void onGameReward(GameRewardBean game) {
                if (game != null) {
                    if (resultDialog == null) {
                        resultDialog = new FerrisResultDialog(context);
                    }
                    // The reward's otime is overwritten with 3 whatever the server sent, before
                    // the dialog receives the reward. One dialog instance is reused across rounds.
                    game.otime = 3;
                    // The icon is looked up by bet number; for example, bet 9 uses resArr[8].
                    resultDialog.showResult(isVoiceBan, game, resArr[game.bet - 1]);
                }
            }

            @Override
            public void onGameListLoaded(GameListBean gameListBean) {
                updateRetData(gameListBean);
            }
        });
        showLoading();
        playBgMusic();
    }

    private void playBgMusic() {
        if (!isVoiceBan) {
            SoundPlayer.getInstance().play(context, com.chat.rooka.R.raw.ferris_bg, true);
        }
    }

    private void playEffect(int voiceId) {
        if (!isVoiceBan) {
            ChatServiceProxy.playSound(context, voiceId);
        }
    }

    private FerrisResultDialog resultDialog;

    /**
     * The balance is changed only when the bean carries a non-empty value, so a missing field
     * keeps the old text. Hot markers and per-tile bet info are refreshed from the same bean.
     */
    private void updateAlertInfo(GameListBean gameListBean) {
        if (gameListBean != null) {
            if (!TextUtils.isEmpty(gameListBean.balance)) {
                vb.tvBalanceMy.setText(gameListBean.balance);
            }
            showHot(gameListBean.hot);
            updateList(gameListBean.list);
        }
    }

    /**
     * Makes the select-phase setup (hiding the shade, the dog wiggle and resetting the tiles) run
     * once per round, even if select-phase updates arrive repeatedly. It is cleared when rotation
     * starts.
     */
    private boolean isReset;

    private void updateRetData(GameListBean gameListBean) {
        if (gameListBean != null) {
            if (!TextUtils.isEmpty(gameListBean.round)) {
                vb.tvRound.setText(AppUtils.replacePlaceholder(
                        getString(R.string.ROOKA_APP_KEY_955),
                        gameListBean.round
                ));
            }
            if (!TextUtils.isEmpty(gameListBean.profit)) {
                vb.tvProfit.setText(gameListBean.profit);
            }

            if (gameListBean.isSelectTime()) {
                if (!isReset) {
                    vb.viewShadow.setVisibility(View.GONE);
                    // Swings the dog image between +20 and -20 degrees three times within one
                    // second.
                    ObjectAnimator.ofFloat(vb.ivDog, View.ROTATION, 0f, 20f, 0f, -20f, 0f, 20f, 0f).setDuration(1000).start();
                    isReset = true;
                    for (FerrisView view : ferrisViewList) {
                        view.reset();
                    }
                }
                canRet = true;

                // The finger loop reschedules itself, so it is started only once per select phase.
                if (!isFingerAnimStart) {
                    isFingerAnimStart = true;
                    startFingerAnim();
                }
                vb.tvStatusHint.setText(getString(R.string.ROOKA_APP_KEY_953));
                // Each select-phase update restarts the countdown from the server's remaining
                // seconds.
                startTimer(gameListBean.otime);
            } else if (gameListBean.isRotating()) {
                // Rotating phase: betting is closed, the finger loop is told to stop, and the hint
                // is hidden before the sweep toward the result in bet.
                canRet = false;

                isReset = false;
                isFingerAnimStart = false;
                if (currentFingerView != null) {
                    currentFingerView.setFingerVisible(false);
                }

                startWheelRotating(gameListBean.bet);
                vb.tvStatusHint.setText(getString(R.string.ROOKA_APP_KEY_743));
                startTimer(gameListBean.otime);
            }

            // Round info, balance, hot markers and tile bets all come from the same bean, so every
            // phase also refreshes them.
            updateAlertInfo(gameListBean);

            Integer[] history = gameListBean.history;
            if (history != null && history.length > 0) {
                showRetResultHistory(history);
            }
        }
    }

    /**
     * Clears all hot markers, then fires the animation on each tile number in hot, ranked from
     * hot.length down to 1. For example, hot {3, 7} calls playFireAnimation(2, 2) on index 2 and
     * (1, 2) on index 6. The entries are 1-based tile numbers.
     */
    private void showHot(int[] hot) {
        if (hot != null && hot.length > 0 && ferrisViewList != null) {
            for (FerrisView view : ferrisViewList) {
                view.hideHotItems();
            }
            for (int i = 0; i < hot.length; i++) {
                ferrisViewList.get(hot[i] - 1).playFireAnimation(hot.length - i, hot.length);
            }
        }
    }

    /**
     * Bets outside 1 to 8 have no tile and are skipped, which covers the group results 9 and 10.
     */
    private void updateList(List<GameListBean.GameRetBean> list) {
        if (list != null && list.size() > 0) {
            for (GameListBean.GameRetBean bet : list) {
                if (bet.bet >= 1 && bet.bet <= ferrisViewList.size()) {
                    ferrisViewList.get(bet.bet - 1).showRetInfo(bet, resArr[bet.bet - 1]);
                }
            }
        }
    }

    /**
     * The adapter is created on the first history and has its data replaced afterwards, so the
     * recycler view is not reset each round.
     */
    private void showRetResultHistory(Integer[] history) {
        if (history != null) {
            if (resultAdapter == null) {
                resultAdapter = new ResultAdapter(context, Arrays.asList(history));
                vb.rvResult.setAdapter(resultAdapter);
            } else {
                resultAdapter.setNewData(Arrays.asList(history));
            }
        }
    }

    /**
     * A non-positive time returns early and leaves any running countdown in place. Otherwise the
     * old timer is cancelled so only one countdown ever updates the label.
     */
    private void startTimer(int time) {
        if (time <= 0) {
            return;
        }
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (vb != null) {
                    // Integer division floors the remaining time, so for example 2999 ms shows 2.
                    long seconds = millisUntilFinished / 1000;
                    vb.tvFerrisTime.setText(String.valueOf(seconds));
                } else {
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, betting closes even if no rotating update has arrived
                // yet.
                canRet = false;
            }
        };
        downTimer.start();
    }

    private FerrisView currentFingerView;

    /**
     * Loops once a second by passing itself to timer. It moves the hint to the next tile in list
     * order and stops once isFingerAnimStart is false, which happens on rotation or release.
     */
    private void startFingerAnim() {
        if (!isFingerAnimStart) {
            return;
        }
        if (currentFingerView != null) {
            currentFingerView.setFingerVisible(false);
        }
        currentFingerView = ferrisViewList.get(fingerPos % ferrisViewList.size());
        currentFingerView.setFingerVisible(true);
        fingerPos++;
        timer(1000L, this::startFingerAnim);
    }

    private void startWheelRotating(int position) {
        if (position <= 0) {
            return;
        }
        for (FerrisView view : ferrisViewList) {
            view.setShadowVisible(false);
        }
        playEffect(com.chat.rooka.R.raw.ferris_wheel_going);
        int size = ferrisViewList.size();
        // The animator counts down from about 20 laps above the tile just before the finger's next
        // stop, ending at end, and each value modulo size picks the lit tile. For example, size 8,
        // fingerPos 13 and result 3 give start 160 + 5 - 1 = 164 and end 2. Frames can skip
        // values, so the light may jump over tiles.
        int start = size * 20 + fingerPos % size - 1;
        // Group result 9 lands on index 0, the first of its four tiles, and 10 lands on index 4,
        // the first tile of the other group.
        if (position == 9) {
            end = 0;
        } else if (position == 10) {
            end = 4;
        } else {
            end = position - 1;
        }
        vb.viewShadow.setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofInt(start, end).setDuration(4600);
        animator.addUpdateListener(animation -> {
            int current = (int) animation.getAnimatedValue();
            if (currentRotateView != null) {
                currentRotateView.setShadowVisible(false);
            }
            currentRotateView = ferrisViewList.get(current % size);
            currentRotateView.setShadowVisible(true);

            // At the final value the landing tile is highlighted, and fingerPos is set to it so
            // the next finger cycle starts from there.
            if (current == end) {
                currentRotateView.highlightItem();
                fingerPos = current;

                // 9 and 10 are group results: the first four views or the rest
                if (position == 9) {
                    for (int i = 0; i < 4; i++) {
                        ferrisViewList.get(i).updateShadow(true, true);
                    }
                } else if (position == 10) {
                    for (int i = 4; i < ferrisViewList.size(); i++) {
                        ferrisViewList.get(i).updateShadow(true, true);
                    }
                }
            }
        });
        animator.start();
    }


    /**
     * Builds the rule text one line per entry and wires the question button to show the rule
     * panel. It rebuilds the price row, shows the top-ranked player, and finally applies the same
     * round-state handling as a list update.
     */
    private void dataInit(GameInitBean bean) {
        if (bean != null && vb != null) {
            if (bean.rule != null && bean.rule.txt != null) {
                vb.tvContent.setText("");
                for (String text : bean.rule.txt) {
                    vb.tvContent.append(text);
                    vb.tvContent.append("\n");
                }
                vb.ivQuestion.setOnClickListener(v -> {
                    vb.tvTitle.setText(bean.rule.tle);
                    vb.flOther.setVisibility(View.VISIBLE);
                    vb.llRule.setVisibility(View.VISIBLE);
                    vb.llRank.setVisibility(View.GONE);
                    vb.llRecord.setVisibility(View.GONE);
                });
            }

            if (bean.prices != null) {
                // If the server index is outside prices, no price item is styled as selected and
                // tile taps are ignored by the guard in the tile listener.
                currentPos = bean.index;
                prices = bean.prices;
                // The row is cleared first, so child j always matches prices[j]. The click handler
                // relies on this when it restyles items by child index.
                vb.llRets.removeAllViews();
                for (int i = 0; i < bean.prices.length; i++) {
                    View itemView = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.view_ferris_ret);
                    View layout = itemView.findViewById(com.chat.rooka.R.id.llFerrisPriceItem);
                    TextView textView = itemView.findViewById(com.chat.rooka.R.id.tvFerrisPrice);
                    textView.setText(String.valueOf(bean.prices[i]));
                    if (currentPos == i) {
                        layout.setBackgroundResource(R.drawable.icon_ferris_ret_item_select);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setTextColor(Color.parseColor("#060F00"));
                        layout.setBackgroundResource(R.drawable.icon_ferris_ret_item);
                    }
                    // Every item except the last gets a 20dp end margin, so the row has no
                    // trailing gap.
                    if (i < bean.prices.length - 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMarginEnd(AppUtils.dipToPx(20));
                        itemView.setLayoutParams(params);
                    }
                    int pos = i;
                    // Tapping a price stores its index and restyles every item, so exactly the
                    // tapped one shows the selected look.
                    itemView.setOnClickListener(v -> {
                        playEffect(com.chat.rooka.R.raw.ferris_wheel_ret);
                        int childCount = vb.llRets.getChildCount();
                        currentPos = pos;
                        for (int j = 0; j < childCount; j++) {
                            View child = vb.llRets.getChildAt(j);
                            if (child != null) {
                                View vLayout = child.findViewById(com.chat.rooka.R.id.llFerrisPriceItem);
                                TextView vTextView = child.findViewById(com.chat.rooka.R.id.tvFerrisPrice);
                                if (currentPos == j) {
                                    vLayout.setBackgroundResource(R.drawable.icon_ferris_ret_item_select);
                                    vTextView.setTextColor(Color.WHITE);
                                } else {
                                    vTextView.setTextColor(Color.parseColor("#060F00"));
                                    vLayout.setBackgroundResource(R.drawable.icon_ferris_ret_item);
                                }
                            }
                        }
                    });
                    vb.llRets.addView(itemView);
                }
            }

            List<RankListBean> top = bean.top;
            if (top != null && top.size() > 0) {
                RankListBean first = top.get(0);
                if (first.userInfo != null) {
                    ILFactory.getLoader().loadCorner(first.userInfo.avatar, vb.ivHead, AppUtils.dipToPx(4));
                    vb.tvName.setText(first.userInfo.nickname);
                    vb.tvBalance.setText(first.value);
                }
            }

            updateRetData(bean);
        }
    }

    /**
     * A refresh ends the pull indicator at once and restarts from page 1. A load-more advances the
     * page only while more data was reported, otherwise it requests the same page again. Results
     * arrive in recordData.
     */
    private void getHistory(boolean isRefresh) {
        if (isRefresh) {
            vb.refreshLayout.finishRefresh();
            page = 1;
        } else {
            if (hasMore) {
                page++;
            }
        }
        getP().loadRecords("ferrisWheel2Record", page);
    }

    public void rankData(List<RankListBean> list) {
        vb.tvTitle.setText(getString(R.string.ROOKA_APP_KEY_1055));
        vb.flOther.setVisibility(View.VISIBLE);
        vb.llRank.setVisibility(View.VISIBLE);
        vb.llRecord.setVisibility(View.GONE);
        vb.llRule.setVisibility(View.GONE);
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter2(context, list);
            vb.rvRank.setAdapter(rankAdapter);
        } else {
            rankAdapter.setNewData(list);
        }
    }

    /**
     * Saves isMore for the next getHistory. On the first call the adapter is created from the list
     * whatever isRefresh is; after that a refresh replaces the data and a load-more appends it.
     * The footer is then finished normally or marked as having no more data.
     */
    public void recordData(boolean isRefresh, boolean isMore, List<ListBean> list) {
        vb.tvTitle.setText(getString(R.string.ROOKA_APP_KEY_1042));
        vb.flOther.setVisibility(View.VISIBLE);
        vb.llRank.setVisibility(View.GONE);
        vb.llRecord.setVisibility(View.VISIBLE);
        vb.llRule.setVisibility(View.GONE);
        hasMore = isMore;
        if (recordAdapter == null) {
            recordAdapter = new RecordAdapter(context, list);
            vb.rvRecord.setAdapter(recordAdapter);
        } else if (isRefresh) {
            recordAdapter.setNewData(list);
        } else {
            recordAdapter.addData(list);
        }
        if (isMore) {
            vb.refreshLayout.finishLoadMore();
        } else {
            vb.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Shows past round results, with a "new" tag on the first row only. Values outside 1 to 10 set
     * no image.
     */
    private static class ResultAdapter extends BaseVbAdapter<ItemWheelRetResultBinding, Integer> {

        public ResultAdapter(Context context, @Nullable List<Integer> data) {
            super(context, com.chat.rooka.R.layout.item_ferris_ret_result, data);
        }

        @Override
        protected void convert(ItemWheelRetResultBinding binding, Integer item, int position) {
            if (position == 0) {
                binding.tvNewTag.setBackground(DrawableUtils.createRoundSolid(Color.parseColor("#F7C226"), AppUtils.dipToPx(10)));
                binding.tvNewTag.setVisibility(View.VISIBLE);
            } else {
                binding.tvNewTag.setVisibility(View.GONE);
            }
            binding.ivItemResult.setBackground(DrawableUtils.createRoundRect(
                    AppUtils.dipToPx(6),
                    Color.parseColor("#FFE9E4"),
                    Color.parseColor("#060F00"),
                    AppUtils.dipToPx(1)
            ));
            if (item > 0 && item <= resArr.length) {
                binding.ivItemResult.setImageResource(resArr[item - 1]);
            }
        }
    }

    private static class RankAdapter2 extends BaseVbAdapter<ItemFerrisRankBinding, RankListBean> {

        public RankAdapter2(Context context, @Nullable List<RankListBean> data) {
            super(context, com.chat.rooka.R.layout.item_ferris_rank, data);
        }

        @Override
        protected void convert(ItemFerrisRankBinding binding, RankListBean item, int position) {
            binding.ivRank.setVisibility(View.VISIBLE);
            if (item.userInfo != null) {
                ILFactory.getLoader().loadCorner(item.userInfo.avatar, binding.ivHead, AppUtils.dipToPx(6));
                binding.tvRankName.setText(item.userInfo.nickname);
                binding.tvRankValue.setText(item.value);
            }
            // A fill color of 0 is transparent, so only the dark rounded border shows around the
            // avatar.
            binding.ivHead.setBackground(DrawableUtils.createRoundRect(
                    AppUtils.dipToPx(6),
                    0,
                    Color.parseColor("#060F00"),
                    AppUtils.dipToPx(1)
            ));
            binding.tvRank.setText(String.valueOf(position + 1));
            switch (position) {
                case 0: {
                    binding.ivRank.setImageResource(R.drawable.icon_supper_777_rank_1);
                    break;
                }
                case 1: {
                    binding.ivRank.setImageResource(R.drawable.icon_supper_777_rank_2);
                    break;
                }
                case 2: {
                    binding.ivRank.setImageResource(R.drawable.icon_supper_777_rank_3);
                    break;
                }
                default: {
                    binding.ivRank.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    private static class RecordAdapter extends BaseVbAdapter<ItemFerrisRecordBinding, ListBean> {

        public RecordAdapter(Context context, @Nullable List<ListBean> data) {
            super(context, com.chat.rooka.R.layout.item_ferris_record, data);
        }

        @Override
        protected void convert(ItemFerrisRecordBinding binding, ListBean item, int position) {
            binding.tvRecordRound.setText(AppUtils.replacePlaceholder(
                    mContext.getString(R.string.ROOKA_APP_KEY_960),
                    item.round
            ));
            // The record time is given in seconds and is multiplied by 1000 to get milliseconds
            // before formatting.
            binding.tvRecordTime.setText(AppUtils.formatDateTime(item.time * 1000L));
            binding.tvRecordValue.setText(String.valueOf(item.reward));
            if (item.fruit > 0 && item.fruit <= resArr.length) {
                binding.ivRecordResult.setImageResource(resArr[item.fruit - 1]);
            }
            // Recycled rows may still hold the bet rows of an earlier item, so they are removed
            // before rebuilding.
            binding.llRecordMyRets.removeAllViews();
            if (item.mine != null) {
                int padding = AppUtils.dipToPx(6);
                // Each of the user's bets becomes a centered row with the bet's icon, a diamond
                // icon and the bet value.
                for (NetFruitRecordBean.RetRecordBean o : item.mine) {
                    LinearLayout layout = new LinearLayout(mContext);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                    layout.setGravity(Gravity.CENTER);

                    ImageView iv = new ImageView(mContext);
                    iv.setPadding(padding, padding, padding, padding);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(
                            AppUtils.dipToPx(36),
                            AppUtils.dipToPx(36)
                    ));

                    if (o.fruit > 0 && o.fruit <= resArr.length) {
                        iv.setImageResource(resArr[o.fruit - 1]);
                    }
                    layout.addView(iv);

                    ImageView iv2 = new ImageView(mContext);
                    iv2.setImageResource(R.drawable.icon_diamond);
                    layout.addView(iv2);

                    TextView textView = new TextView(mContext);
                    textView.setPadding(AppUtils.dipToPx(4), 0, 0, 0);
                    textView.setText(o.value);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(12.0F);
                    layout.addView(textView);
                    binding.llRecordMyRets.addView(layout);
                }
            }
        }
    }
}
