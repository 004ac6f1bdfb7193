/*
 * Runs a tiger, dragon and tie betting table. GameRoomManager pushes four kinds of event: init,
 * full list, list change and reward. These reach setData, updateData, updateAlertInfo and
 * showRewardResult, which redraw the table, the chips, the countdown and the winners. setData has
 * to run before betting works, because it builds the chip row (retPrices, retView, currentPos) and
 * sets the card folder; retJoin, startRetAnim and loadPoker all read these. Betting is allowed
 * while canRet is true: each full update sets it and the end of the countdown clears it. A tapped
 * bet is also stored by type in lastMyRet, so the repeat toggle can replay it when the next round
 * starts.
 */
package com.chat.rooka.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.BrandBean;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.ListBean;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.bean.RankListBean;
import com.chat.common.bean.UserBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.databinding.ActivityTigerDragonBinding;
import com.chat.rooka.databinding.ItemLastTenResultBinding;
import com.chat.rooka.databinding.ItemTDUserBinding;
import com.chat.rooka.databinding.ItemTigerDragonRankBinding;
import com.chat.rooka.databinding.ItemTigerDragonRecordBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.bridge.GameRoomManager;
import dialog.SoundPlayer;
import presenter.TigerDragonPresenter;
import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class TigerDragonActivity extends BaseActivity<ActivityTigerDragonBinding, TigerDragonPresenter> {
    /**
     * Chip images, indexed by chip position. There are only four, so setRetData and startRetAnim
     * check the index before using one.
     */
    private static final int[] retRes = new int[]{
            R.drawable.icon_ferris_wheel_cm_1,
            R.drawable.icon_ferris_wheel_cm_2,
            R.drawable.icon_ferris_wheel_cm_3,
            R.drawable.icon_ferris_wheel_cm_4
    };
    private Random random;
    /**
     * Set by each record-page response. Once it is false, load-more requests stop advancing
     * recordPage.
     */
    private boolean hasMore = true;
    /**
     * Page number of the bet-record list, starting at 1. A refresh resets it to 1.
     */
    private int recordPage;
    /**
     * Guard that lets release tear down only once. Both finish and onDestroy call release.
     */
    private boolean isRelease;
    /**
     * Gate for placing bets. Each full update sets it to the opposite of isRewarding, and it
     * becomes false when the countdown finishes.
     */
    private boolean canRet;
    private RecordAdapter recordAdapter;
    /**
     * Chip amounts from init data. currentPos is the index of the selected chip in this array.
     */
    private int[] retPrices;
    /**
     * Chip container views keyed by chip index. A flying chip for the player's own bet starts from
     * the matching view.
     */
    private SparseArray<View> retView;
    private int currentPos;
    private RankAdapter2 rankAdapter;
    private TenResultAdapter tenResultAdapter;
    private UserAdapter userAdapter;
    private CountDownTimer downTimer;
    /**
     * True only when the latest reward data carried the player's own user info. It decides whether
     * the win sound plays.
     */
    private boolean hasReward;
    /**
     * Marks that the round-start sequence already ran for the current betting phase, so repeated
     * updates do not run it again. A rotating (reveal) update clears it.
     */
    private boolean showStart;
    /**
     * Resource folder for card images. setData falls back to "poker" when init data gives none.
     */
    private String pokerDir;
    private boolean isRepeatRet;
    /**
     * Amounts the player tapped in the remembered round, in tap order, keyed by bet type (1 tiger,
     * 2 tie, 3 dragon). autoRet replays them.
     */
    private SparseArray<List<Integer>> lastMyRet;
    /**
     * Round id that the lastMyRet entries belong to. It is compared with round so the entries can
     * be dropped once a tap happens in a later round.
     */
    private String retRound;
    private String round;
    private boolean bgMusicOff;
    private boolean effectOff;
    /**
     * Holds the loading counter first and later the card-reveal animator. release cancels
     * whichever one was stored last.
     */
    private ValueAnimator animator;
    /**
     * Becomes true when the loading counter reaches 99. Until then finish and key presses are
     * ignored.
     */
    private boolean canReturn;

    @Override
    public void finish() {
        // While loading runs, this makes the close button and any other finish call do nothing.
        if (!canReturn) {
            return;
        }
        // Tears down timers and sound before the activity closes. onDestroy calls release again,
        // but the isRelease flag makes that second call a no-op.
        release();
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_tiger_dragon;
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    /**
     * Row of recent results, one item per history value. 1 shows the tiger mark, 3 the dragon
     * mark, 2 the tie mark, and any other value shows none.
     */
    private static class TenResultAdapter extends BaseVbAdapter<ItemLastTenResultBinding, Integer> {

        public TenResultAdapter(Context context, @Nullable List<Integer> data) {
            super(context, com.chat.rooka.R.layout.item_last_ten_result, data);
        }

        @Override
        protected void convert(ItemLastTenResultBinding binding, Integer bean, int position) {
            binding.viewLine.setBackground(DrawableUtils.getGradientDrawable(
                    new int[]{
                            Color.parseColor("#103368"),
                            Color.parseColor("#C4CFFB"),
                            Color.parseColor("#0E2E6A"),
                    }
            ));

            // All three marks are hidden first because item views are reused. Without this, a mark
            // from an earlier binding would stay visible.
            binding.ivTigerWin.setVisibility(View.INVISIBLE);
            binding.ivDragonWin.setVisibility(View.INVISIBLE);
            binding.ivTieWin.setVisibility(View.INVISIBLE);
            if (bean == 1) {
                binding.ivTigerWin.setVisibility(View.VISIBLE);
            } else if (bean == 3) {
                binding.ivDragonWin.setVisibility(View.VISIBLE);
            } else if (bean == 2) {
                binding.ivTieWin.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Avatar strip of players in the room. Each String goes to the image loader as the picture
     * source, with 8 dp corners and a 1 dp stroke border.
     */
    private static class UserAdapter extends BaseVbAdapter<ItemTDUserBinding, String> {

        public UserAdapter(Context context) {
            super(context, com.chat.rooka.R.layout.item_t_d_user, false);
        }

        @Override
        protected void convert(ItemTDUserBinding binding, String bean, int position) {
            ILFactory.getLoader().loadCorner(bean, binding.ivUserIcon, AppUtils.dipToPx(8));
            binding.ivUserIcon.setBackground(
                    DrawableUtils.getStrokeDrawable(
                            AppUtils.dipToPx(8),
                            Color.parseColor("#FFC346"),
                            AppUtils.dipToPx(1)
                    )
            );
        }
    }

    /**
     * One ranking row: the rank number and reward text are always set. Name and avatar are filled
     * only when userInfo is present.
     */
    private static class RankAdapter2 extends BaseVbAdapter<ItemTigerDragonRankBinding, RankListBean> {
        public RankAdapter2(Context context, @Nullable List<RankListBean> data) {
            super(context, com.chat.rooka.R.layout.item_tiger_dragon_rank, data);
        }

        @Override
        protected void convert(ItemTigerDragonRankBinding binding, RankListBean bean, int position) {
            binding.tvRank.setText(String.valueOf(bean.rank));
            binding.ivRankHead.setBackground(
                    DrawableUtils.getOvalStrokeDrawable(
                            0,
                            Color.parseColor("#FFCC63"),
                            AppUtils.dipToPx(1)
                    )
            );
            if (bean.userInfo != null) {
                ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivRankHead);
                binding.tvRankName.setText(bean.userInfo.nickname);
            }
            binding.tvRankReward.setText(bean.value);
        }
    }

    /**
     * One row per past round: time, reward, result icon, an icon for each side the player bet on,
     * and the sum of those bets.
     */
    private static class RecordAdapter extends BaseVbAdapter<ItemTigerDragonRecordBinding, ListBean> {
        private final int radius = AppUtils.dipToPx(4);

        public RecordAdapter(Context context, @Nullable List<ListBean> data) {
            super(context, com.chat.rooka.R.layout.item_tiger_dragon_record, data);
        }

        @Override
        protected void convert(ItemTigerDragonRecordBinding binding, ListBean bean, int position) {
            // The two corner arrays mirror each other, so the label pill and the value pill have
            // opposite corners rounded and read as one shape.
            binding.llMyRet.setBackground(
                    DrawableUtils.getCornersDrawable(
                            Color.parseColor("#010959"),
                            new float[]{radius, radius, 0, 0, 0, 0, radius, radius}
                    )
            );

            binding.llMyRetValue.setBackground(
                    DrawableUtils.getCornersDrawable(
                            Color.parseColor("#010959"),
                            new float[]{0, 0, radius, radius, radius, radius, 0, 0}
                    )
            );

            binding.tvRetTime.setText(bean.getLocalTime());
            binding.tvRetReward.setText(String.valueOf(bean.reward));
            if (bean.type == 1) {
                binding.ivResult.setImageResource(R.drawable.icon_t_d_tiger);
            } else if (bean.type == 3) {
                binding.ivResult.setImageResource(R.drawable.icon_t_d_dragon);
            } else {
                binding.ivResult.setImageResource(R.drawable.icon_t_d_tie);
            }

            // Everything is reset before filling because rows are reused. A row with mine == null
            // ends with hidden bet icons and an empty value.
            binding.ivRet1.setVisibility(View.GONE);
            binding.ivRet2.setVisibility(View.GONE);
            binding.ivRet3.setVisibility(View.GONE);
            binding.tvRetValue.setText("");

            if (bean.mine != null) {
                // Sum of the player's bets for the round. For example, values "100" and "50" give
                // 150. A value that fails to parse is left out of the sum, but its icon still
                // shows.
                int v = 0;
                for (NetFruitRecordBean.RetRecordBean ret : bean.mine) {
                    try {
                        v += Integer.parseInt(ret.value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any type other than 1 or 3 is shown as tie in the third slot. Several bets
                    // on the same type reuse that type's single icon.
                    if (ret.type == 1) {
                        binding.ivRet1.setImageResource(R.drawable.icon_t_d_tiger);
                        binding.ivRet1.setVisibility(View.VISIBLE);
                    } else if (ret.type == 3) {
                        binding.ivRet2.setImageResource(R.drawable.icon_t_d_dragon);
                        binding.ivRet2.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivRet3.setImageResource(R.drawable.icon_t_d_tie);
                        binding.ivRet3.setVisibility(View.VISIBLE);
                    }
                }
                binding.tvRetValue.setText(String.valueOf(v));
            }
        }
    }

    /**
     * Wires up the static UI: backgrounds, the settings, rank, record and history panels, and the
     * bet areas. It then starts the loading counter, scales the desk, registers the game listener
     * and applies the sound settings. Game data arrives later through that listener.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        int r = AppUtils.dipToPx(4);
        vb.flMusic.setBackground(
                DrawableUtils.getRoundRectDrawable(Color.parseColor("#010959"), r)
        );

        vb.flSound.setBackground(
                DrawableUtils.getRoundRectDrawable(Color.parseColor("#010959"), r)
        );

        vb.tvFirstRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );

        vb.tvSecondRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );

        vb.tvThirdRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );
        // Turning repeat on replays the remembered bets right away if betting is open. updateData
        // also replays them at each round start.
        vb.llRepeat.setOnClickListener(v -> {
            isRepeatRet = !isRepeatRet;
            if (isRepeatRet) {
                vb.ivRepeat.setImageResource(R.drawable.icon_t_d_select);
                autoRet();
            } else {
                vb.ivRepeat.setImageResource(R.drawable.icon_t_d_unselect);
            }
        });

        // Settings overlay: the gear icon shows it and tapping the overlay hides it.
        vb.flSetting.setVisibility(View.GONE);
        vb.ivSetting.setOnClickListener(v -> vb.flSetting.setVisibility(View.VISIBLE));
        vb.flSetting.setOnClickListener(v -> vb.flSetting.setVisibility(View.GONE));

        vb.llMyRetInfo.setBackground(
                DrawableUtils.getGradientRoundDrawable(
                        Color.parseColor("#0729A4"),
                        Color.parseColor("#020754"),
                        AppUtils.dipToPx(4)
                )
        );

        vb.flLastTenData.setVisibility(View.GONE);
        // The cup shows the ranking in the shared record panel with load-more turned off.
        // rankAdapter, if it exists, replaces whatever adapter the list had. On first use,
        // rankList creates and attaches it.
        vb.ivCup.setOnClickListener(v -> {
            vb.flRecord.setVisibility(View.VISIBLE);
            vb.flData.setVisibility(View.VISIBLE);
            vb.rlList.setEnableLoadMore(false);
            vb.llRecordTitle.setVisibility(View.GONE);
            vb.tvRule.setVisibility(View.GONE);
            vb.tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_731));
            if (rankAdapter != null) {
                vb.rvRecord.setAdapter(rankAdapter);
            }
            getP().loadRankList();
        });

        vb.flData.setVisibility(View.GONE);
        vb.flRecord.setVisibility(View.GONE);
        // The record button reuses the same panel with paging turned on. getRecordList(true)
        // restarts at page 1 and recordAdapter is swapped back in.
        vb.ivRecord.setOnClickListener(v -> {
            vb.flRecord.setVisibility(View.VISIBLE);
            vb.flData.setVisibility(View.VISIBLE);
            vb.rlList.setEnableLoadMore(true);
            vb.tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_724));
            vb.llRecordTitle.setVisibility(View.VISIBLE);
            vb.tvRule.setVisibility(View.GONE);
            if (recordAdapter != null) {
                vb.rvRecord.setAdapter(recordAdapter);
            }
            getRecordList(true);
        });
        // These empty listeners make the overlays clickable, so taps on them are consumed and do
        // not reach the views behind.
        vb.flData.setOnClickListener(v -> {

        });

        vb.flWinResult.setOnClickListener(V -> {

        });

        vb.llStartAnim.setOnClickListener(V -> {

        });

        vb.flLastTenData.setOnClickListener(v -> {
            vb.flLastTenData.setVisibility(View.GONE);
        });

        vb.ivLastRecord.setOnClickListener(v -> {
            vb.flLastTenData.setVisibility(View.VISIBLE);
        });

        vb.ivRecordClose.setOnClickListener(v -> {
            vb.flRecord.setVisibility(View.GONE);
            vb.flData.setVisibility(View.GONE);
            vb.tvRule.setVisibility(View.GONE);
        });

        // Load-more asks for the next page. getRecordList ignores the request once hasMore is
        // false.
        vb.rlList.setOnLoadMoreListener(refreshLayout -> getRecordList(false));

        vb.tvStart.setBackground(DrawableUtils.getRoundRectDrawable(Color.parseColor("#80000000"), AppUtils.dipToPx(4)));
        userAdapter = new UserAdapter(context);
        vb.rvUserList.setAdapter(userAdapter);
        vb.ivClose.setOnClickListener(v -> finish());

        // Template whose placeholder is filled with the counter value on each frame.
        String txt = getString(R.string.ROOKA_APP_KEY_995);
        // The loading counter runs from 0 to 99 over 2 s, whether or not game data has arrived.
        // Reaching 99 is the only thing that sets canReturn.
        animator = ValueAnimator.ofInt(
                0, 99
        ).setDuration(2000);
        animator.addUpdateListener(animation -> {
            // Frames can still arrive during teardown, so the binding is checked before use.
            if (vb != null) {
                int value = (int) animation.getAnimatedValue();
                vb.tvLoading.setText(AppUtils.replacePlaceholder(
                        txt,
                        String.valueOf(value)
                ));
                if (value == 99) {
                    canReturn = true;
                }
            }
        });
        animator.start();

        // Scales the desk, laid out at 812 by 375 dp, by the smaller ratio so both dimensions fit.
        // For example, if those convert to 2436 and 1125 px on a 2400 by 1080 px screen, the
        // ratios are about 0.985 and 0.96, so the scale is 0.96.
        float scale = Math.min(
                screenWidth / AppUtils.dipToPxFloat(812f),
                screenHeight / AppUtils.dipToPxFloat(375f)
        );
        vb.flDesk.animate().scaleX(scale).scaleY(scale).start();
        // Tapping an area bets the selected chip on it: 2 for tie, 1 for tiger, 3 for dragon.
        vb.flRetTie.setOnClickListener(v -> {
            retJoin(2);
        });
        vb.flTiger.setOnClickListener(v -> {
            retJoin(1);
        });
        vb.flDragon.setOnClickListener(v -> {
            retJoin(3);
        });
        // List changes only refresh bet figures and chips. Init sets up chips and the table.
        // Reward shows winners. A full list drives the whole round state.
        GameRoomManager.getInstance().setOnFerrisListener(new GameRoomManager.GameListener() {
            @Override
            public void onGameListChanged(GameListBean bean) {
                updateAlertInfo(bean);
            }

            @Override
            public void onGameInit(GameInitBean bean) {
                setData(bean);
            }

            @Override
            public void onGameReward(GameRewardBean bean) {
                if (bean != null) {
                    showRewardResult(
                            bean.winList,
                            bean.userData
                    );
                }
            }

            @Override
            public void onGameListLoaded(GameListBean bean) {
                updateData(bean);
            }
        });
        // resetView hides llLoading, so it is shown again right afterwards. setData hides it once
        // init data arrives.
        resetView();
        vb.llLoading.setVisibility(View.VISIBLE);
        setMusic();
    }

    /**
     * Presenter callback with ranking data. It creates and attaches the adapter on the first call
     * and only swaps the data after that.
     */
    public void rankList(List<RankListBean> list) {
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter2(context, list);
            vb.rvRecord.setAdapter(rankAdapter);
        } else {
            rankAdapter.setNewData(list);
        }
    }

    /**
     * Presenter callback with one record page. With reset the rows are replaced, otherwise they
     * are appended. hasMore also decides how the load-more footer finishes.
     */
    public void list(boolean reset, boolean hasMore, List<ListBean> list) {
        this.hasMore = hasMore;
        // On the first response the adapter is built from this list, whatever reset says.
        if (recordAdapter == null) {
            recordAdapter = new RecordAdapter(context, list);
            vb.rvRecord.setAdapter(recordAdapter);
        } else {
            if (reset) {
                recordAdapter.setNewData(list);
            } else {
                recordAdapter.addData(list);
            }
        }
        if (hasMore) {
            vb.rlList.finishLoadMore();
        } else {
            vb.rlList.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A refresh requests page 1. A load-more advances the page only when more data exists, so
     * after pages 1 and 2 it requests page 3.
     */
    private void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            recordPage = 1;
        } else {
            if (!hasMore) {
                return;
            }
            recordPage++;
        }
        getP().loadRecordList(recordPage);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the background, or waiting 3 s after creation, reapplies the fullscreen window
        // flags.
        vb.flBg.setOnClickListener(v -> changeFullScreen());
        timer(3000, () -> {
            changeFullScreen();
        });
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked until loading has finished
        if (!canReturn) {
            // Returning true consumes every key, not only back, while loading is still running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS to the window. It only adds these flags and
     * never clears them.
     */
    private void changeFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Finds a card image by name inside pokerDir. The resolved path is posted to the UI thread
     * before it is loaded into the given view.
     */
    private void loadPoker(
            String key,
            ImageView iv
    ) {
        ResourceConfig.loadResource(
                context, key, pokerDir, path -> {
                    runOnUiThread(
                            () -> ILFactory.getLoader().loadNet(iv, path, ILoader.Options.defaultCenterOptions())
                    );
                }
        );
    }

    /**
     * Cancels the stored animator and the countdown, leaves all game rooms and stops sound. Only
     * the first call does anything.
     */
    private void release() {
        if (!isRelease) {
            isRelease = true;
            if (animator != null) {
                animator.cancel();
            }
            stopTimer();
            GameRoomManager.getInstance().leaveAll();
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * Created on first use. It is shared by the auto-bet stagger and the random chip landing
     * offsets.
     */
    private Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Chip label. Values of 1000 and up are shown as whole thousands with K, truncated: 2500 shows
     * 2K and 999 shows 999.
     */
    private String getRetValue(int v) {
        if (v < 1000) {
            return String.valueOf(v);
        } else {
            return ((v / 1000) + "K");
        }
    }

    /**
     * Rebuilds the chip row from the given prices and selects index. Null prices leave the
     * existing row, retPrices and selection unchanged.
     */
    private void setRetData(
            int[] retPrices,
            int index
    ) {
        if (retPrices != null) {
            this.retPrices = retPrices;
            currentPos = index;
            vb.llRet.removeAllViews();
            int lw = AppUtils.dipToPx(46);
            int lh = AppUtils.dipToPx(46);
            int tw = AppUtils.dipToPx(36);
            int th = AppUtils.dipToPx(36);
            // The map is created once. A rebuild overwrites its entries by index.
            if (retView == null) {
                retView = new SparseArray<>(retPrices.length);
            }
            for (int i = 0; i < retPrices.length; i++) {
                LinearLayout ll = new LinearLayout(context);
                ll.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(lw, lh);
                if (i < retPrices.length - 1) {
                    // Every chip except the last gets a 19-pixel end margin. This value is in raw
                    // pixels, unlike the dp sizes above.
                    llp.setMarginEnd(19);
                }
                retView.put(i, ll);
                ll.setLayoutParams(llp);
                LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(tw, th);
                tvp.gravity = Gravity.CENTER;
                TextView tv = new TextView(context);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(11);
                if (i < retRes.length) {
                    tv.setBackgroundResource(
                            retRes[i]
                    );
                }
                tv.setText(getRetValue(retPrices[i]));
                tv.setLayoutParams(tvp);
                ll.addView(tv);
                int finalI = i;
                // Only the chip at index starts highlighted. If index is outside the range, none
                // is.
                if (index == i) {
                    ll.setBackgroundResource(R.drawable.icon_t_d_ret_select);
                }
                // Tapping a chip selects it and repaints every child, so only the tapped one keeps
                // the highlight. This works because child k is chip k: the row is cleared before
                // chips are added in order.
                ll.setOnClickListener(v -> {
                    currentPos = finalI;
                    playEffect(com.chat.rooka.R.raw.ferris_wheel_ret);
                    int childCount = vb.llRet.getChildCount();
                    for (int k = 0; k < childCount; k++) {
                        if (currentPos == k) {
                            vb.llRet.getChildAt(k).setBackgroundResource(R.drawable.icon_t_d_ret_select);
                        } else {
                            vb.llRet.getChildAt(k).setBackgroundResource(0);
                        }
                    }
                });
                vb.llRet.addView(ll);
            }
        }
    }

    /**
     * Refreshes the balance, both totals, and each area's multiplier, own bet and total bet.
     * During the selecting phase it also animates each area's stake list as flying chips.
     */
    private void updateAlertInfo(GameListBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.balance)) {
                vb.tvBalance.setText(String.valueOf(data.balance));
            }

            showMyRet(
                    data.value,
                    data.total
            );

            if (data.list != null) {
                for (GameListBean.GameRetBean bean : data.list) {
                    // Whether the player has bet on this area. It decides whether the flying chip
                    // starts at the chip row or at the timer icon.
                    boolean hasRet = bean.value > 0;
                    if (bean.isTiger()) {
                        if (!TextUtils.isEmpty(bean.times)) {
                            vb.tvTigerTimes.setText("X" + bean.times);
                        }
                        // Zero values and empty multipliers leave the labels as they are, so they
                        // keep their last value until resetView sets them back to 0.
                        if (bean.value > 0) {
                            vb.tvTigerMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            vb.tvTigerTotalRet.setVisibility(View.VISIBLE);
                            vb.tvTigerTotalRet.setText(String.valueOf(bean.total));
                        }
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        vb.flTiger,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    } else if (bean.isDragon()) {
                        if (!TextUtils.isEmpty(bean.times)) {
                            vb.tvDragonTimes.setText("X" + bean.times);
                        }
                        if (bean.value > 0) {
                            vb.tvDragonMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            vb.tvDragonTotalRet.setVisibility(View.VISIBLE);
                            vb.tvDragonTotalRet.setText(String.valueOf(bean.total));
                        }
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        vb.flDragon,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    } else {
                        // Any entry that is neither tiger nor dragon is treated as tie.
                        if (!TextUtils.isEmpty(bean.times)) {
                            vb.tvTieTimes.setText("X" + bean.times);
                        }
                        if (bean.value > 0) {
                            vb.tvTieMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            vb.tvTieTotalRet.setVisibility(View.VISIBLE);
                            vb.tvTieTotalRet.setText(String.valueOf(bean.total));
                        }
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        vb.flRetTie,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the player's total when value is non-empty. The overall total is shown when given and
     * otherwise hidden.
     */
    private void showMyRet(
            String value,
            String total
    ) {
        if (!TextUtils.isEmpty(value)) {
            vb.tvMyTotalRet.setText(
                    AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_992),
                            value
                    )
            );
        }
        if (!TextUtils.isEmpty(total)) {
            vb.tvTotalRet.setVisibility(View.VISIBLE);
            vb.tvTotalRet.setText(
                    AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_991),
                            total
                    )
            );
        } else {
            vb.tvTotalRet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles a tap on a bet area. It sends the selected chip amount and remembers it for replay.
     * It does nothing while betting is closed or no valid chip is selected.
     */
    private void retJoin(int type) {
        if (canRet) {
            if (retPrices == null || currentPos >= retPrices.length) {
                return;
            }
            playEffect(com.chat.rooka.R.raw.poker_click);
            int value = retPrices[currentPos];
            GameRoomManager.getInstance().sendJoin(type, value);

            // The first tap in a new round drops the previous round's remembered bets. For
            // example, taps of tiger 100, tiger 100 and dragon 50 leave {1:[100,100], 3:[50]}.
            if (!TextUtils.equals(retRound, round)) {
                if (lastMyRet != null) {
                    lastMyRet.clear();
                }
            }
            retRound = round;
            if (lastMyRet == null) {
                lastMyRet = new SparseArray<>();
            }
            List<Integer> list = lastMyRet.get(type);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(value);
            lastMyRet.put(
                    type,
                    list
            );
        }
    }

    /**
     * Used by the auto-replay. It sends a fixed amount without touching lastMyRet, so the same
     * remembered set is replayed each round until the player taps again.
     */
    private void retJoin(
            int type,
            int value
    ) {
        if (canRet) {
            GameRoomManager.getInstance().sendJoin(type, value);
        }
    }

    /**
     * Fills up to three winner slots from winList, then the player's own result. Slots beyond the
     * list size stay hidden. A null winList leaves the slots as they were.
     */
    private void showRewardResult(
            List<UserBean> winList,
            UserBean userData
    ) {
        if (winList != null) {
            vb.llFirst.setVisibility(View.INVISIBLE);
            vb.llSecond.setVisibility(View.INVISIBLE);
            vb.llThird.setVisibility(View.INVISIBLE);
            if (winList.size() > 0) {
                vb.llFirst.setVisibility(View.VISIBLE);
                UserBean userBean = winList.get(0);
                UserInfoBean userInfo = userBean.userInfo;
                if (userInfo != null) {
                    vb.tvFirstName.setText(userInfo.nickname);
                    ILFactory.getLoader().loadCircle(
                            userBean.userInfo.avatar, vb.ivFirstHead
                    );
                    // The text is cleared and then built from two appended lines: the count and
                    // the reward, each with its value in bold.
                    vb.tvFirstRetInfo.setText("");
                    String info1 = AppUtils.replacePlaceholder(
                            getString(R.string.ROOKA_APP_KEY_1004), userBean.num);

                    vb.tvFirstRetInfo.append(getBoldText(info1, userBean.num));

                    vb.tvFirstRetInfo.append("\n");
                    String reward = AppUtils.replacePlaceholder(
                            getString(R.string.ROOKA_APP_KEY_1005),
                            userBean.reward
                    );
                    vb.tvFirstRetInfo.append(getBoldText(reward, userBean.reward));
                }

                if (winList.size() > 1) {
                    vb.llSecond.setVisibility(View.VISIBLE);
                    UserBean secondBean = winList.get(1);
                    UserInfoBean secondInfo = secondBean.userInfo;
                    if (secondInfo != null) {
                        vb.tvSecondName.setText(secondInfo.nickname);
                        ILFactory.getLoader().loadCircle(
                                secondBean.userInfo.avatar, vb.ivSecondHead
                        );
                        vb.tvSecondRetInfo.setText("");
                        String info1 = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1004), secondBean.num);

                        vb.tvSecondRetInfo.append(getBoldText(info1, secondBean.num));

                        vb.tvSecondRetInfo.append("\n");
                        String reward = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1005),
                                secondBean.reward
                        );
                        vb.tvSecondRetInfo.append(getBoldText(reward, secondBean.reward));
                    }
                }

                if (winList.size() > 2) {
                    vb.llThird.setVisibility(View.VISIBLE);
                    UserBean thirdBean = winList.get(2);
                    UserInfoBean thirdInfo = thirdBean.userInfo;
                    if (thirdInfo != null) {
                        vb.tvThirdName.setText(thirdInfo.nickname);
                        ILFactory.getLoader().loadCircle(
                                thirdBean.userInfo.avatar, vb.ivThirdHead
                        );
                        vb.tvThirdRetInfo.setText("");
                        String info1 = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1004), thirdBean.num);

                        vb.tvThirdRetInfo.append(getBoldText(info1, thirdBean.num));

                        vb.tvThirdRetInfo.append("\n");
                        String reward = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1005),
                                thirdBean.reward
                        );
                        vb.tvThirdRetInfo.append(getBoldText(reward, thirdBean.reward));
                    }
                }
            }
        }
        // hasReward is recomputed on each call. A null userData leaves llMyRetInfo's visibility
        // unchanged.
        hasReward = false;
        if (userData != null) {
            if (userData.userInfo != null) {
                hasReward = true;
                vb.llMyRetInfo.setVisibility(View.VISIBLE);
                vb.tvMyName.setText(userData.userInfo.nickname);
                ILFactory.getLoader().loadCorner(
                        userData.userInfo.avatar,
                        vb.ivMyHead,
                        AppUtils.dipToPx(2)
                );
                String info1 = AppUtils.replacePlaceholder(
                        getString(R.string.ROOKA_APP_KEY_1004), userData.num);

                vb.tvMyRetValue.setText(getBoldText(info1, userData.num));

                String reward = AppUtils.replacePlaceholder(
                        getString(R.string.ROOKA_APP_KEY_1005),
                        userData.reward
                );
                vb.tvMyRetReward.setText(getBoldText(reward, userData.reward));
            } else {
                vb.llMyRetInfo.setVisibility(View.GONE);
            }
        }

        // The result overlay appears only when there is at least one winner. resetView hides it at
        // the next round start.
        if (winList != null && winList.size() > 0) {
            vb.flWinResult.setVisibility(View.VISIBLE);
            if (hasReward) {
                playEffect(com.chat.rooka.R.raw.ferris_wheel_win);
            }
        }
    }

    /**
     * Builds a SpannableString of txt and hands it, with start offset 0 and the value, to
     * AppUtils.boldSubstring to make the value bold.
     */
    private SpannableString getBoldText(
            String txt,
            String value
    ) {
        SpannableString spannableString = new SpannableString(txt);
        return AppUtils.boldSubstring(
                txt,
                0,
                value,
                spannableString
        );
    }

    /**
     * Replay needs betting open, repeat on and a remembered set. Types are replayed in the order
     * tiger, dragon, tie.
     */
    private void autoRet() {
        if (canRet && isRepeatRet && lastMyRet != null) {
            startAutoRet(1);
            startAutoRet(3);
            startAutoRet(2);
        }
    }

    // Replays the last round's bets of one type with a random stagger
    private void startAutoRet(int type) {
        List<Integer> list = lastMyRet.get(type);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int betIndex = i;
                // Each bet's delay is its index times a fresh random 100 to 299. Bet 0 fires at 0
                // ms, bet 1 at 100 to 299 ms, bet 2 at 200 to 598 ms. retJoin checks canRet again
                // when each timer fires.
                long t = i * (100 + getRandom().nextInt(200));
                timer(t, () -> {
                    retJoin(type, list.get(betIndex));
                });
            }
        }
    }

    /**
     * Card reveal. Over 2 s the value runs from 0 to 40. Up to 20 the tiger card back shifts by
     * that many dp and fades at 20. After that the dragon card back's end margin shrinks to 40
     * minus the value and fades at 40. The result row appears 500 ms after that. The rotate sound
     * plays at 0 and 1 s.
     */
    private void startPokerMove() {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) vb.ivTigerPokerBack.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) vb.ivDragonPokerBack.getLayoutParams();
        playEffect(com.chat.rooka.R.raw.poker_rotate);
        timer(1000, () -> playEffect(com.chat.rooka.R.raw.poker_rotate));
        // This replaces the stored animator, so release cancels the reveal rather than the loading
        // counter.
        animator = ValueAnimator.ofInt(0, 40).setDuration(2000);
        animator.addUpdateListener(animation -> {
            if (vb != null) {
                int v = (int) animation.getAnimatedValue();
                int c = 40 / 2;
                if (v <= c) {
                    lp1.setMarginStart(AppUtils.dipToPx(v));
                    vb.ivTigerPokerBack.setLayoutParams(lp1);
                    if (v == c) {
                        ObjectAnimator.ofFloat(vb.ivTigerPokerBack, View.ALPHA, 1f, 0f).setDuration(500).start();
                    }
                } else if (v <= 40) {
                    lp2.setMarginEnd(AppUtils.dipToPx(40 - v));
                    vb.ivDragonPokerBack.setLayoutParams(lp2);
                    if (v == 40) {
                        ObjectAnimator.ofFloat(vb.ivDragonPokerBack, View.ALPHA, 1f, 0f).setDuration(500).start();

                        timer(500, () -> vb.llResult.setVisibility(View.VISIBLE));
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Returns the table to its round-start state: hides overlays and the second result card, puts
     * both card backs back in place at full opacity, sets bet labels to 0 and clears flying chips.
     * The margins match where startPokerMove begins (tiger 0, dragon 20 dp).
     */
    private void resetView() {
        vb.ivPokerResult1.setVisibility(View.GONE);
        vb.flWinResult.setVisibility(View.GONE);
        vb.llStartAnim.setVisibility(View.GONE);
        vb.llLoading.setVisibility(View.GONE);
        vb.llResult.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) vb.ivTigerPokerBack.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) vb.ivDragonPokerBack.getLayoutParams();
        lp1.setMarginStart(0);
        lp2.setMarginEnd(AppUtils.dipToPx(20));
        vb.ivTigerPokerBack.setLayoutParams(lp1);
        vb.ivDragonPokerBack.setLayoutParams(lp2);
        vb.ivTigerPokerBack.setAlpha(1f);
        vb.ivDragonPokerBack.setAlpha(1f);
        vb.tvMyTotalRet.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_992), "0"));
        vb.tvTotalRet.setVisibility(View.INVISIBLE);
        vb.tvTigerMyRet.setText("0");
        vb.tvTigerTotalRet.setVisibility(View.INVISIBLE);
        vb.tvTieMyRet.setText("0");
        vb.tvTieTotalRet.setVisibility(View.INVISIBLE);
        vb.tvDragonMyRet.setText("0");
        vb.tvDragonTotalRet.setVisibility(View.INVISIBLE);
        vb.flAnim.removeAllViews();
    }

    /**
     * For each stake amount, finds the chip with an equal price and schedules its flight 200 ms
     * apart by stake position. For example, stake {100,500} with prices {100,500,1000} flies chip
     * 0 at 0 ms and chip 1 at 200 ms. Amounts with no matching price do not fly. flTie is
     * whichever area is being animated.
     */
    private void startRetMove(
            FrameLayout flTie,
            int[] stake,
            boolean hasRet
    ) {
        if (stake != null) {
            for (int i = 0; i < stake.length; i++) {
                for (int j = 0; j < retPrices.length; j++) {
                    if (retPrices[j] == stake[i]) {
                        int r = j;
                        timer(i * 200, () -> {
                            startRetAnim(
                                    flTie, r,
                                    hasRet
                            );
                        });
                    }
                }
            }
        }
    }

    /**
     * Each chip is a new ImageView in flAnim. Chips accumulate until resetView clears flAnim.
     * retRes has four images, so a chip for a fifth or later price gets no image.
     */
    private void startRetAnim(
            FrameLayout flTie,
            int r,
            boolean hasRet
    ) {
        playEffect(com.chat.rooka.R.raw.poker_click);
        ImageView iv = new ImageView(context);
        if (r < retRes.length) {
            iv.setImageResource(retRes[r]);
        }

        // Each chip is a 20 dp square.
        int v = AppUtils.dipToPx(20);
        int[] from = new int[2];
        int[] to = new int[2];
        flTie.getLocationInWindow(to);
        int w2 = flTie.getWidth() / 2;

        // The target x is the area's left edge plus half its width minus a random amount under
        // that half. For an area at x 300 with width 200, that gives 301 to 400.
        to[0] = to[0] + w2;
        to[0] = to[0] - getRandom().nextInt(w2);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                v, v
        );
        // With bottom gravity, the start position is set through bottomMargin and the start
        // margin.
        lp.gravity = Gravity.BOTTOM;

        // The player's own chip starts at its chip button and lands near the area's top. Other
        // players' chips start at the timer icon and land above the area.
        if (hasRet) {
            to[1] = to[1] + AppUtils.dipToPx(20);
            to[1] = to[1] - getRandom().nextInt(v);
            View view = retView.get(r);
            view.getLocationInWindow(from);
            lp.bottomMargin = AppUtils.dipToPx(16) + view.getHeight() / 2;
            lp.setMarginStart(from[0] + view.getWidth() / 2);
        } else {
            to[1] = to[1] - v;
            to[1] = to[1] - getRandom().nextInt(AppUtils.dipToPx(30));
            vb.ivTime.getLocationInWindow(from);
            lp.bottomMargin = screenHeight - from[1] - vb.ivTime.getHeight();
            lp.setMarginStart(from[0] + vb.ivTime.getWidth() / 2);
        }

        // The translation is the target minus the start point, both in window coordinates.
        int x = to[0] - from[0];
        int y = to[1] - from[1];
        iv.setLayoutParams(lp);
        vb.flAnim.addView(iv);
        // Own chips fly in 400 ms and others in 800 ms.
        ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, 0, x).setDuration(hasRet ? 400 : 800).start();
        ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, 0, y).setDuration(hasRet ? 400 : 800).start();
    }

    /**
     * Main update from a full list: winners, round id, players, countdown, totals, betting gate
     * and history. It then runs either the card reveal when rotating, or the one-time round-start
     * sequence.
     */
    private void updateData(GameListBean data) {
        if (data != null) {
            showRewardResult(
                    data.winList,
                    data.userData
            );
            if (!TextUtils.isEmpty(data.round)) {
                round = data.round;
            }
            if (data.users != null && data.users.size() > 0) {
                userAdapter.setNewData(data.users);
            }
            if (data.otime > 0) {
                // Counts down otime seconds plus a 300 ms margin. For example, otime 15 gives
                // 15300 ms and the first tick shows 15 S.
                startTimer(data.otime * 1000L + 300);
            }
            showMyRet(
                    data.value,
                    data.total
            );
            updateAlertInfo(data);

            // Recomputed on every full update, so a later update can reopen betting after the
            // countdown closed it.
            canRet = !data.isRewarding();

            if (data.history != null && data.history.length > 0) {
                if (tenResultAdapter == null) {
                    // history must be an object array for Arrays.asList to produce the List of
                    // Integer the adapter takes.
                    tenResultAdapter = new TenResultAdapter(context, Arrays.asList(data.history));
                    vb.rvLastTen.setAdapter(tenResultAdapter);
                } else {
                    tenResultAdapter.setNewData(Arrays.asList(data.history));
                }
            }
            if (data.isRotating()) {
                showStart = false;
                // Bet 1 loads the tiger card and bet 3 the dragon card. The card whose bet matches
                // the winning bet also fills the result image. On a tie (2) the first two cards
                // fill both result images.
                if (data.brand != null && data.brand.size() > 0) {
                    for (BrandBean bean : data.brand) {
                        if (bean.bet == 1) {
                            loadPoker(bean.getImgName(), vb.ivTigerPoker);
                        } else if (bean.bet == 3) {
                            loadPoker(bean.getImgName(), vb.ivDragonPoker);
                        }
                        if (bean.bet == data.bet) {
                            loadPoker(bean.getImgName(), vb.ivPokerResult);
                        }
                    }
                    if (data.bet == 2) {
                        loadPoker(data.brand.get(0).getImgName(), vb.ivPokerResult);
                        if (data.brand.size() > 1) {
                            vb.ivPokerResult1.setVisibility(View.VISIBLE);
                            loadPoker(data.brand.get(1).getImgName(), vb.ivPokerResult1);
                        }
                    }
                }
                // Sets the result caption for bets 1, 2 and 3. Any other value leaves the previous
                // text.
                switch (data.bet) {
                    case 1:
                        vb.tvPokerResult.setText(
                                getString(R.string.ROOKA_APP_KEY_989)
                                        .concat(" " + getString(R.string.ROOKA_APP_KEY_944))
                        );
                        break;
                    case 2:
                        vb.tvPokerResult.setText(getString(R.string.ROOKA_APP_KEY_770));
                        break;
                    case 3:
                        vb.tvPokerResult.setText(
                                getString(R.string.ROOKA_APP_KEY_990)
                                        .concat(" " + getString(R.string.ROOKA_APP_KEY_944))
                        );
                        break;
                }
                startPokerMove();
            } else {
                // Runs once per betting phase. If more than 3 s remain, the vs intro plays for 1.4
                // s and t becomes 400. The start banner then fades in and out over 2 s after t
                // plus 1000 ms, and auto-replay fires at that same moment. For example, otime 10
                // fires both at 1400 ms and otime 3 fires them at 1000 ms.
                if (!showStart) {
                    resetView();
                    showStart = true;
                    long t = 0;
                    if (data.otime > 3) {
                        vb.llStartAnim.setVisibility(View.VISIBLE);
                        t = 400;
                        if (!bgMusicOff) {
                            playMusicBg("fight.ogg", false);
                        }
                        ObjectAnimator.ofFloat(vb.flTigerStart, View.TRANSLATION_Y, -screenHeight / 2f, 0)
                                .setDuration(400).start();
                        ObjectAnimator.ofFloat(vb.flDragonStart, View.TRANSLATION_Y, screenHeight / 2f, 0)
                                .setDuration(400).start();
                        ObjectAnimator.ofFloat(vb.ivVs, View.ALPHA, 0f, 1f)
                                .setDuration(800).start();
                        timer(400 + 1000, () -> {
                            vb.llStartAnim.setVisibility(View.GONE);
                        });
                    }
                    ObjectAnimator startAnimator = ObjectAnimator.ofFloat(vb.tvStart, View.ALPHA, 0f, 1f, 0f)
                            .setDuration(2000);
                    startAnimator.setStartDelay(t + 1000);
                    startAnimator.start();
                    timer(t + 1000, this::autoRet);
                }
            }
        }
    }

    /**
     * Plays a short sound unless effects are turned off.
     */
    private void playEffect(int res) {
        if (!effectOff) {
            SoundPlayer.getInstance().play(context, res, false);
        }
    }

    /**
     * Resolves the file in the "others" resource folder and plays the path once it is ready.
     */
    private void playMusicBg(
            String res,
            boolean isLoop
    ) {
        ResourceConfig.loadResource(context, res, "others", (path) -> {
            SoundPlayer.getInstance().play(path, isLoop);
        });
    }

    /**
     * Reads both switches from preferences, with music and effects on by default, then wires the
     * two toggles. The toggles change only the flags held in this activity.
     */
    private void setMusic() {
        bgMusicOff = SharedPref.getInstance(context).getBoolean("T_D_MUSIC_BG", false);
        effectOff = SharedPref.getInstance(context).getBoolean("T_D_EFFECT", false);
        if (bgMusicOff) {
            vb.ivMusicBg.setImageResource(R.drawable.icon_t_d_music_off);
        } else {
            vb.ivMusicBg.setImageResource(R.drawable.icon_t_d_music_on);
            playMusicBg("tiger.ogg", true);
        }
        vb.ivMusicBg.setOnClickListener(v -> {
            bgMusicOff = !bgMusicOff;
            if (bgMusicOff) {
                vb.ivMusicBg.setImageResource(R.drawable.icon_t_d_music_off);
                SoundPlayer.getInstance().stop();
            } else {
                vb.ivMusicBg.setImageResource(R.drawable.icon_t_d_music_on);
                // Turning music back on restarts the looping background track.
                playMusicBg("tiger.ogg", true);
            }
        });

        if (effectOff) {
            vb.ivSound.setImageResource(R.drawable.icon_t_d_music_off);
        } else {
            vb.ivSound.setImageResource(R.drawable.icon_t_d_music_on);
        }
        vb.ivSound.setOnClickListener(v -> {
            effectOff = !effectOff;
            if (effectOff) {
                vb.ivSound.setImageResource(R.drawable.icon_t_d_music_off);
            } else {
                vb.ivSound.setImageResource(R.drawable.icon_t_d_music_on);
            }
        });
    }

    /**
     * Replaces any running countdown. It shows the seconds left once per second and closes betting
     * when it finishes.
     */
    private void startTimer(long millisInFuture) {
        stopTimer();
        downTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                if (vb != null) {
                    vb.tvTimer.setText((l / 1000) + " S");
                }
            }

            @Override
            public void onFinish() {
                canRet = false;
            }
        };
        downTimer.start();
    }

    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Init callback. It writes the rules, wires the rules button, sets the card folder and the
     * chip row, then runs the same full update as a list event. It hides the loading view even
     * when data is null.
     */
    public void setData(GameInitBean data) {
        if (data != null) {
            if (data.rule != null) {
                if (data.rule.txt != null) {
                    vb.tvRule.setText("");
                    // Each rule line is followed by a newline, so the text ends with one.
                    for (String str : data.rule.txt) {
                        vb.tvRule.append(str);
                        vb.tvRule.append("\n");
                    }
                }
                vb.ivQuestion.setOnClickListener(v -> {
                    vb.flData.setVisibility(View.VISIBLE);
                    vb.flRecord.setVisibility(View.GONE);
                    vb.tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_757));
                    vb.tvRule.setVisibility(View.VISIBLE);
                });
            }
            pokerDir = data.iconDir;
            if (TextUtils.isEmpty(pokerDir)) {
                pokerDir = "poker";
            }

            // Builds the chip row before updateData, because the chip animations it triggers look
            // up retPrices and retView.
            setRetData(data.prices,
                    data.index
            );

            // GameInitBean is accepted as list data too, so init also draws the current round.
            updateData(data);
        }
        vb.llLoading.setVisibility(View.GONE);
    }
}
