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
    private static final int[] retRes = new int[]{
            R.drawable.icon_ferris_wheel_cm_1,
            R.drawable.icon_ferris_wheel_cm_2,
            R.drawable.icon_ferris_wheel_cm_3,
            R.drawable.icon_ferris_wheel_cm_4
    };
    private Random random;
    private boolean hasMore = true;
    private int recordPage;
    private boolean isRelease;
    private boolean canRet;
    private RecordAdapter recordAdapter;
    private int[] retPrices;
    private SparseArray<View> retView;
    private int currentPos;
    private RankAdapter2 rankAdapter;
    private TenResultAdapter tenResultAdapter;
    private UserAdapter userAdapter;
    private CountDownTimer downTimer;
    private boolean hasReward;
    private boolean showStart;
    private String pokerDir;
    private boolean isRepeatRet;
    private SparseArray<List<Integer>> lastMyRet;
    private String retRound;
    private String round;
    private boolean bgMusicOff;
    private boolean effectOff;
    private ValueAnimator animator;
    private boolean canReturn;

    @Override
    public void finish() {
        // The close button also goes through here, so leaving is ignored until loading has reached
        // 99.
        if (!canReturn) {
            return;
        }
        // release() runs here and again from onDestroy. isRelease makes the second call do
        // nothing.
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

            binding.ivTigerWin.setVisibility(View.INVISIBLE);
            binding.ivDragonWin.setVisibility(View.INVISIBLE);
            binding.ivTieWin.setVisibility(View.INVISIBLE);
            // Result codes are 1 for tiger, 3 for dragon and 2 for tie. All three icons are hidden
            // first because rows are reused. Any other code shows none.
            if (bean == 1) {
                binding.ivTigerWin.setVisibility(View.VISIBLE);
            } else if (bean == 3) {
                binding.ivDragonWin.setVisibility(View.VISIBLE);
            } else if (bean == 2) {
                binding.ivTieWin.setVisibility(View.VISIBLE);
            }

        }
    }

    private static class UserAdapter extends BaseVbAdapter<ItemTDUserBinding, String> {

        public UserAdapter(Context context) {
            super(context, com.chat.rooka.R.layout.item_t_d_user, false);
        }

        @Override
        protected void convert(ItemTDUserBinding binding, String bean, int position) {
            // bean is the avatar URL.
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

    private static class RecordAdapter extends BaseVbAdapter<ItemTigerDragonRecordBinding, ListBean> {
        private final int radius = AppUtils.dipToPx(4);

        public RecordAdapter(Context context, @Nullable List<ListBean> data) {
            super(context, com.chat.rooka.R.layout.item_tiger_dragon_record, data);
        }

        @Override
        protected void convert(ItemTigerDragonRecordBinding binding, ListBean bean, int position) {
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

            // Hidden first because rows are reused. A visible icon means at least one bet on that
            // side, whatever the count.
            binding.ivRet1.setVisibility(View.GONE);
            binding.ivRet2.setVisibility(View.GONE);
            binding.ivRet3.setVisibility(View.GONE);
            binding.tvRetValue.setText("");

            if (bean.mine != null) {
                int v = 0;
                for (NetFruitRecordBean.RetRecordBean ret : bean.mine) {
                    try {
                        // An unparsable amount is skipped and adds nothing to the total.
                        v += Integer.parseInt(ret.value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void initData(Bundle savedInstanceState) {
        int r = AppUtils.dipToPx(4);
        ((ActivityTigerDragonBinding) vb).flMusic.setBackground(
                DrawableUtils.getRoundRectDrawable(Color.parseColor("#010959"), r)
        );

        ((ActivityTigerDragonBinding) vb).flSound.setBackground(
                DrawableUtils.getRoundRectDrawable(Color.parseColor("#010959"), r)
        );

        ((ActivityTigerDragonBinding) vb).tvFirstRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );

        ((ActivityTigerDragonBinding) vb).tvSecondRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );

        ((ActivityTigerDragonBinding) vb).tvThirdRetInfo.setBackground(
                DrawableUtils.getCornersDrawable(
                        Color.parseColor("#1a000000"),
                        new float[]{0, 0,
                                0, 0,
                                r, r, r, r}
                )
        );
        ((ActivityTigerDragonBinding) vb).llRepeat.setOnClickListener(v -> {
            isRepeatRet = !isRepeatRet;
            if (isRepeatRet) {
                ((ActivityTigerDragonBinding) vb).ivRepeat.setImageResource(R.drawable.icon_t_d_select);
                // Turning repeat on replays at once if betting is open, without waiting for the
                // next round.
                autoRet();
            } else {
                ((ActivityTigerDragonBinding) vb).ivRepeat.setImageResource(R.drawable.icon_t_d_unselect);
            }
        });

        ((ActivityTigerDragonBinding) vb).flSetting.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).ivSetting.setOnClickListener(v -> ((ActivityTigerDragonBinding) vb).flSetting.setVisibility(View.VISIBLE));
        ((ActivityTigerDragonBinding) vb).flSetting.setOnClickListener(v -> ((ActivityTigerDragonBinding) vb).flSetting.setVisibility(View.GONE));

        ((ActivityTigerDragonBinding) vb).llMyRetInfo.setBackground(
                DrawableUtils.getGradientRoundDrawable(
                        Color.parseColor("#0729A4"),
                        Color.parseColor("#020754"),
                        AppUtils.dipToPx(4)
                )
        );

        ((ActivityTigerDragonBinding) vb).flLastTenData.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).ivCup.setOnClickListener(v -> {
            ((ActivityTigerDragonBinding) vb).flRecord.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).flData.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).rlList.setEnableLoadMore(false);
            ((ActivityTigerDragonBinding) vb).llRecordTitle.setVisibility(View.GONE);
            ((ActivityTigerDragonBinding) vb).tvRule.setVisibility(View.GONE);
            ((ActivityTigerDragonBinding) vb).tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_731));
            // On first open rankAdapter is null. rankList() creates and attaches it when data
            // arrives.
            if (rankAdapter != null) {
                ((ActivityTigerDragonBinding) vb).rvRecord.setAdapter(rankAdapter);
            }
            getP().loadRankList();
        });

        ((ActivityTigerDragonBinding) vb).flData.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).flRecord.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).ivRecord.setOnClickListener(v -> {
            ((ActivityTigerDragonBinding) vb).flRecord.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).flData.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).rlList.setEnableLoadMore(true);
            ((ActivityTigerDragonBinding) vb).tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_724));
            ((ActivityTigerDragonBinding) vb).llRecordTitle.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).tvRule.setVisibility(View.GONE);
            // recordAdapter is created in list() on the first response. Both lists share rvRecord,
            // so the adapter is swapped on each open.
            if (recordAdapter != null) {
                ((ActivityTigerDragonBinding) vb).rvRecord.setAdapter(recordAdapter);
            }
            getRecordList(true);
        });
        ((ActivityTigerDragonBinding) vb).flData.setOnClickListener(v -> {

        });

        ((ActivityTigerDragonBinding) vb).flWinResult.setOnClickListener(V -> {

        });

        ((ActivityTigerDragonBinding) vb).llStartAnim.setOnClickListener(V -> {

        });

        ((ActivityTigerDragonBinding) vb).flLastTenData.setOnClickListener(v -> {
            ((ActivityTigerDragonBinding) vb).flLastTenData.setVisibility(View.GONE);
        });

        ((ActivityTigerDragonBinding) vb).ivLastRecord.setOnClickListener(v -> {
            ((ActivityTigerDragonBinding) vb).flLastTenData.setVisibility(View.VISIBLE);
        });

        ((ActivityTigerDragonBinding) vb).ivRecordClose.setOnClickListener(v -> {
            ((ActivityTigerDragonBinding) vb).flRecord.setVisibility(View.GONE);
            ((ActivityTigerDragonBinding) vb).flData.setVisibility(View.GONE);
            ((ActivityTigerDragonBinding) vb).tvRule.setVisibility(View.GONE);
        });

        ((ActivityTigerDragonBinding) vb).rlList.setOnLoadMoreListener(refreshLayout -> getRecordList(false));

        ((ActivityTigerDragonBinding) vb).tvStart.setBackground(DrawableUtils.getRoundRectDrawable(Color.parseColor("#80000000"), AppUtils.dipToPx(4)));
        userAdapter = new UserAdapter(context);
        ((ActivityTigerDragonBinding) vb).rvUserList.setAdapter(userAdapter);
        ((ActivityTigerDragonBinding) vb).ivClose.setOnClickListener(v -> finish());

        String txt = getString(R.string.ROOKA_APP_KEY_995);
        animator = ValueAnimator.ofInt(
                0, 99
        ).setDuration(2000);
        animator.addUpdateListener(animation -> {
            if (vb != null) {
                int value = (int) animation.getAnimatedValue();
                ((ActivityTigerDragonBinding) vb).tvLoading.setText(AppUtils.replacePlaceholder(
                        txt,
                        String.valueOf(value)
                ));
                // The value 99 is delivered when the 2000 ms run completes, unless the animator is
                // cancelled first. Only then can the screen be left.
                if (value == 99) {
                    canReturn = true;
                }
            }
        });
        animator.start();

        // Fits the 812 x 375 dp landscape desk into the screen without cropping by taking the
        // smaller ratio. For example, 2400 x 1080 px at density 3 gives 2400/2436 ≈ 0.985 and
        // 1080/1125 = 0.96, so 0.96.
        float scale = Math.min(
                screenWidth / AppUtils.dipToPxFloat(812f),
                screenHeight / AppUtils.dipToPxFloat(375f)
        );
        ((ActivityTigerDragonBinding) vb).flDesk.animate().scaleX(scale).scaleY(scale).start();
        ((ActivityTigerDragonBinding) vb).flRetTie.setOnClickListener(v -> {
            // Bet type codes used throughout are 1 for tiger, 3 for dragon and 2 for tie.
            retJoin(2);
        });
        ((ActivityTigerDragonBinding) vb).flTiger.setOnClickListener(v -> {
            retJoin(1);
        });
        ((ActivityTigerDragonBinding) vb).flDragon.setOnClickListener(v -> {
            retJoin(3);
        });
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
        // resetView hides llLoading, so it is shown again on the next line. setData hides it once
        // init data arrives, even if that data is null.
        resetView();
        ((ActivityTigerDragonBinding) vb).llLoading.setVisibility(View.VISIBLE);
        setMusic();
    }

    public void rankList(List<RankListBean> list) {
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter2(context, list);
            ((ActivityTigerDragonBinding) vb).rvRecord.setAdapter(rankAdapter);
        } else {
            rankAdapter.setNewData(list);
        }
    }

    public void list(boolean reset, boolean hasMore, List<ListBean> list) {
        this.hasMore = hasMore;
        // The first response creates the adapter with its list whatever reset is.
        if (recordAdapter == null) {
            recordAdapter = new RecordAdapter(context, list);
            ((ActivityTigerDragonBinding) vb).rvRecord.setAdapter(recordAdapter);
        } else {
            if (reset) {
                recordAdapter.setNewData(list);
            } else {
                recordAdapter.addData(list);
            }
        }
        // Once no more data is reported, the footer stays in the no-more state until a refresh.
        if (hasMore) {
            ((ActivityTigerDragonBinding) vb).rlList.finishLoadMore();
        } else {
            ((ActivityTigerDragonBinding) vb).rlList.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Pages start at 1. A refresh resets to 1, and load-more advances only while the last response
     * reported more.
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
        ((ActivityTigerDragonBinding) vb).flBg.setOnClickListener(v -> changeFullScreen());
        // Full screen is applied again after 3 s and again on each background tap.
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void changeFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void loadPoker(
            String key,
            ImageView iv
    ) {
        ResourceConfig.loadResource(
                context, key, pokerDir, path -> {
                    // Posts to the UI thread so the ImageView is touched on the main thread,
                    // whichever thread runs the resource callback.
                    runOnUiThread(
                            () -> ILFactory.getLoader().loadNet(iv, path, ILoader.Options.defaultCenterOptions())
                    );
                }
        );
    }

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

    private Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    private String getRetValue(int v) {
        if (v < 1000) {
            return String.valueOf(v);
        } else {
            // Integer division truncates: 999 gives "999", 1500 gives "1K" and 10000 gives "10K".
            return ((v / 1000) + "K");
        }
    }

    private void setRetData(
            int[] retPrices,
            int index
    ) {
        if (retPrices != null) {
            this.retPrices = retPrices;
            currentPos = index;
            ((ActivityTigerDragonBinding) vb).llRet.removeAllViews();
            int lw = AppUtils.dipToPx(46);
            int lh = AppUtils.dipToPx(46);
            int tw = AppUtils.dipToPx(36);
            int th = AppUtils.dipToPx(36);
            if (retView == null) {
                retView = new SparseArray<>(retPrices.length);
            }
            for (int i = 0; i < retPrices.length; i++) {
                LinearLayout ll = new LinearLayout(context);
                ll.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(lw, lh);
                // End margin of 19 px between buttons, and none after the last.
                if (i < retPrices.length - 1) {
                    llp.setMarginEnd(19);
                }
                // retView maps a price index to its button so startRetAnim knows where own chips
                // start. Entries are overwritten on each rebuild.
                retView.put(i, ll);
                ll.setLayoutParams(llp);
                LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(tw, th);
                tvp.gravity = Gravity.CENTER;
                TextView tv = new TextView(context);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(11);
                // retRes has four images, so a fifth or later price button gets no chip
                // background.
                if (i < retRes.length) {
                    tv.setBackgroundResource(
                            retRes[i]
                    );
                }
                tv.setText(getRetValue(retPrices[i]));
                tv.setLayoutParams(tvp);
                ll.addView(tv);
                int finalI = i;
                // The server's index chooses the initial highlight.
                if (index == i) {
                    ll.setBackgroundResource(R.drawable.icon_t_d_ret_select);
                }
                ll.setOnClickListener(v -> {
                    currentPos = finalI;
                    playEffect(com.chat.rooka.R.raw.ferris_wheel_ret);
                    // llRet was cleared and filled in price order, so child k is price k.
                    int a = ((ActivityTigerDragonBinding) vb).llRet.getChildCount();
                    for (int k = 0; k < a; k++) {
                        if (currentPos == k) {
                            ((ActivityTigerDragonBinding) vb).llRet.getChildAt(k).setBackgroundResource(R.drawable.icon_t_d_ret_select);
                        } else {
                            ((ActivityTigerDragonBinding) vb).llRet.getChildAt(k).setBackgroundResource(0);
                        }
                    }
                });
                ((ActivityTigerDragonBinding) vb).llRet.addView(ll);
            }
        }
    }

    private void updateAlertInfo(GameListBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.balance)) {
                ((ActivityTigerDragonBinding) vb).tvBalance.setText(String.valueOf(data.balance));
            }

            showMyRet(
                    data.value,
                    data.total
            );

            if (data.list != null) {
                for (GameListBean.GameRetBean bean : data.list) {
                    // A stake of your own on this side makes the chips fly from the price row
                    // instead of from ivTime.
                    boolean hasRet = bean.value > 0;
                    if (bean.isTiger()) {
                        if (!TextUtils.isEmpty(bean.times)) {
                            ((ActivityTigerDragonBinding) vb).tvTigerTimes.setText("X" + bean.times);
                        }
                        // A zero value leaves the text unchanged. resetView writes "0" at the
                        // start of each round.
                        if (bean.value > 0) {
                            ((ActivityTigerDragonBinding) vb).tvTigerMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            ((ActivityTigerDragonBinding) vb).tvTigerTotalRet.setVisibility(View.VISIBLE);
                            ((ActivityTigerDragonBinding) vb).tvTigerTotalRet.setText(String.valueOf(bean.total));
                        }
                        // Stake chips are animated only in the betting phase.
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        ((ActivityTigerDragonBinding) vb).flTiger,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    } else if (bean.isDragon()) {
                        if (!TextUtils.isEmpty(bean.times)) {
                            ((ActivityTigerDragonBinding) vb).tvDragonTimes.setText("X" + bean.times);
                        }
                        if (bean.value > 0) {
                            ((ActivityTigerDragonBinding) vb).tvDragonMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            ((ActivityTigerDragonBinding) vb).tvDragonTotalRet.setVisibility(View.VISIBLE);
                            ((ActivityTigerDragonBinding) vb).tvDragonTotalRet.setText(String.valueOf(bean.total));
                        }
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        ((ActivityTigerDragonBinding) vb).flDragon,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.times)) {
                            ((ActivityTigerDragonBinding) vb).tvTieTimes.setText("X" + bean.times);
                        }
                        if (bean.value > 0) {
                            ((ActivityTigerDragonBinding) vb).tvTieMyRet.setText(String.valueOf(bean.value));
                        }
                        if (bean.total > 0) {
                            ((ActivityTigerDragonBinding) vb).tvTieTotalRet.setVisibility(View.VISIBLE);
                            ((ActivityTigerDragonBinding) vb).tvTieTotalRet.setText(String.valueOf(bean.total));
                        }
                        if (data.isSelectTime()) {
                            if (bean.stake != null && bean.stake.length > 0) {
                                startRetMove(
                                        ((ActivityTigerDragonBinding) vb).flRetTie,
                                        bean.stake, hasRet
                                );
                            }
                        }
                    }
                }
            }
        }
    }

    private void showMyRet(
            String value,
            String total
    ) {
        if (!TextUtils.isEmpty(value)) {
            ((ActivityTigerDragonBinding) vb).tvMyTotalRet.setText(
                    AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_992),
                            value
                    )
            );
        }
        if (!TextUtils.isEmpty(total)) {
            ((ActivityTigerDragonBinding) vb).tvTotalRet.setVisibility(View.VISIBLE);
            ((ActivityTigerDragonBinding) vb).tvTotalRet.setText(
                    AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_991),
                            total
                    )
            );
        } else {
            ((ActivityTigerDragonBinding) vb).tvTotalRet.setVisibility(View.INVISIBLE);
        }
    }

    private void retJoin(int type) {
        if (canRet) {
            // currentPos comes either from the server's index or from a tap, so it is checked
            // against the current price list here. A bet is sent before it is recorded.
            if (retPrices == null || currentPos >= retPrices.length) {
                return;
            }
            playEffect(com.chat.rooka.R.raw.poker_click);
            int value = retPrices[currentPos];
            GameRoomManager.getInstance().sendJoin(type, value);

            // lastMyRet holds the bets of a single round. The first manual bet after round changes
            // wipes the previous round's record before adding to it. Until that happens, it still
            // holds the last round's bets, and autoRet replays those.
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

    private void retJoin(
            int type,
            int value
    ) {
        if (canRet) {
            GameRoomManager.getInstance().sendJoin(type, value);
        }
    }

    private void showRewardResult(
            List<UserBean> winList,
            UserBean userData
    ) {
        // A null winList leaves the podium as it was. An empty list hides all three places, and
        // flWinResult is shown only when the list is non-empty.
        if (winList != null) {
            ((ActivityTigerDragonBinding) vb).llFirst.setVisibility(View.INVISIBLE);
            ((ActivityTigerDragonBinding) vb).llSecond.setVisibility(View.INVISIBLE);
            ((ActivityTigerDragonBinding) vb).llThird.setVisibility(View.INVISIBLE);
            if (winList.size() > 0) {
                ((ActivityTigerDragonBinding) vb).llFirst.setVisibility(View.VISIBLE);
                UserBean userBean = winList.get(0);
                UserInfoBean userInfo = userBean.userInfo;
                if (userInfo != null) {
                    ((ActivityTigerDragonBinding) vb).tvFirstName.setText(userInfo.nickname);
                    ILFactory.getLoader().loadCircle(
                            userBean.userInfo.avatar, ((ActivityTigerDragonBinding) vb).ivFirstHead
                    );
                    ((ActivityTigerDragonBinding) vb).tvFirstRetInfo.setText("");
                    String info1 = AppUtils.replacePlaceholder(
                            getString(R.string.ROOKA_APP_KEY_1004), userBean.num);

                    ((ActivityTigerDragonBinding) vb).tvFirstRetInfo.append(getBoldText(info1, userBean.num));

                    ((ActivityTigerDragonBinding) vb).tvFirstRetInfo.append("\n");
                    String reward = AppUtils.replacePlaceholder(
                            getString(R.string.ROOKA_APP_KEY_1005),
                            userBean.reward
                    );
                    ((ActivityTigerDragonBinding) vb).tvFirstRetInfo.append(getBoldText(reward, userBean.reward));
                }

                if (winList.size() > 1) {
                    ((ActivityTigerDragonBinding) vb).llSecond.setVisibility(View.VISIBLE);
                    UserBean secondBean = winList.get(1);
                    UserInfoBean secondInfo = secondBean.userInfo;
                    if (secondInfo != null) {
                        ((ActivityTigerDragonBinding) vb).tvSecondName.setText(secondInfo.nickname);
                        ILFactory.getLoader().loadCircle(
                                secondBean.userInfo.avatar, ((ActivityTigerDragonBinding) vb).ivSecondHead
                        );
                        ((ActivityTigerDragonBinding) vb).tvSecondRetInfo.setText("");
                        String info1 = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1004), secondBean.num);

                        ((ActivityTigerDragonBinding) vb).tvSecondRetInfo.append(getBoldText(info1, secondBean.num));

                        ((ActivityTigerDragonBinding) vb).tvSecondRetInfo.append("\n");
                        String reward = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1005),
                                secondBean.reward
                        );
                        ((ActivityTigerDragonBinding) vb).tvSecondRetInfo.append(getBoldText(reward, secondBean.reward));
                    }
                }

                if (winList.size() > 2) {
                    ((ActivityTigerDragonBinding) vb).llThird.setVisibility(View.VISIBLE);
                    UserBean thirdBean = winList.get(2);
                    UserInfoBean thirdInfo = thirdBean.userInfo;
                    if (thirdInfo != null) {
                        ((ActivityTigerDragonBinding) vb).tvThirdName.setText(thirdInfo.nickname);
                        ILFactory.getLoader().loadCircle(
                                thirdBean.userInfo.avatar, ((ActivityTigerDragonBinding) vb).ivThirdHead
                        );
                        ((ActivityTigerDragonBinding) vb).tvThirdRetInfo.setText("");
                        String info1 = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1004), thirdBean.num);

                        ((ActivityTigerDragonBinding) vb).tvThirdRetInfo.append(getBoldText(info1, thirdBean.num));

                        ((ActivityTigerDragonBinding) vb).tvThirdRetInfo.append("\n");
                        String reward = AppUtils.replacePlaceholder(
                                getString(R.string.ROOKA_APP_KEY_1005),
                                thirdBean.reward
                        );
                        ((ActivityTigerDragonBinding) vb).tvThirdRetInfo.append(getBoldText(reward, thirdBean.reward));
                    }
                }
            }
        }
        // hasReward is reset on every call. Only userData with userInfo sets it and plays the win
        // sound. A null userData leaves llMyRetInfo as it was.
        hasReward = false;
        if (userData != null) {
            if (userData.userInfo != null) {
                hasReward = true;
                ((ActivityTigerDragonBinding) vb).llMyRetInfo.setVisibility(View.VISIBLE);
                ((ActivityTigerDragonBinding) vb).tvMyName.setText(userData.userInfo.nickname);
                ILFactory.getLoader().loadCorner(
                        userData.userInfo.avatar,
                        ((ActivityTigerDragonBinding) vb).ivMyHead,
                        AppUtils.dipToPx(2)
                );
                String info1 = AppUtils.replacePlaceholder(
                        getString(R.string.ROOKA_APP_KEY_1004), userData.num);

                ((ActivityTigerDragonBinding) vb).tvMyRetValue.setText(getBoldText(info1, userData.num));

                String reward = AppUtils.replacePlaceholder(
                        getString(R.string.ROOKA_APP_KEY_1005),
                        userData.reward
                );
                ((ActivityTigerDragonBinding) vb).tvMyRetReward.setText(getBoldText(reward, userData.reward));
            } else {
                ((ActivityTigerDragonBinding) vb).llMyRetInfo.setVisibility(View.GONE);
            }
        }

        if (winList != null && winList.size() > 0) {
            ((ActivityTigerDragonBinding) vb).flWinResult.setVisibility(View.VISIBLE);
            if (hasReward) {
                playEffect(com.chat.rooka.R.raw.ferris_wheel_win);
            }
        }
    }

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

    private void autoRet() {
        // This needs betting open, repeat on, and a recorded round. Calling types in order 1, 3, 2
        // only sets the scheduling order; their timers interleave.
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
                int d = i;
                // The delay grows with the bet's position, and the step is drawn again for each
                // bet. For the third bet (i = 2), a draw of 150 gives 2 * (100 + 150) = 500 ms.
                // Because the step is random per bet, a later bet can fire first: i = 1 can wait
                // up to 299 ms, while i = 2 can wait as little as 200 ms.
                long t = i * (100 + getRandom().nextInt(200));
                timer(t, () -> {
                    // This calls the two-argument retJoin. That overload checks canRet when the
                    // timer fires and does not add to lastMyRet, so replayed bets never grow the
                    // list they are read from.
                    retJoin(type, list.get(d));
                });
            }
        }
    }

    /**
     * Animates 0..40 over 2000 ms, about 50 ms per step. The first half slides the tiger card back
     * from start margin 0 to 20 dp and fades it at 20. The second half brings the dragon card back
     * from end margin 20 dp to 0 and fades it at 40. llResult appears 500 ms later, as that fade
     * ends.
     */
    private void startPokerMove() {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) ((ActivityTigerDragonBinding) vb).ivTigerPokerBack.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ((ActivityTigerDragonBinding) vb).ivDragonPokerBack.getLayoutParams();
        playEffect(com.chat.rooka.R.raw.poker_rotate);
        timer(1000, () -> playEffect(com.chat.rooka.R.raw.poker_rotate));
        // This replaces the loading animator held in the field, so release() cancels only this
        // latest animation.
        animator = ValueAnimator.ofInt(0, 40).setDuration(2000);
        animator.addUpdateListener(animation -> {
            if (vb != null) {
                int v = (int) animation.getAnimatedValue();
                // c = 20 splits the run between the two cards.
                int c = 40 / 2;
                if (v <= c) {
                    lp1.setMarginStart(AppUtils.dipToPx(v));
                    ((ActivityTigerDragonBinding) vb).ivTigerPokerBack.setLayoutParams(lp1);
                    if (v == c) {
                        ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).ivTigerPokerBack, View.ALPHA, 1f, 0f).setDuration(500).start();
                    }
                } else if (v <= 40) {
                    // v = 21 gives 19 dp and v = 40 gives 0. This continues from the 20 dp end
                    // margin that resetView sets.
                    lp2.setMarginEnd(AppUtils.dipToPx(40 - v));
                    ((ActivityTigerDragonBinding) vb).ivDragonPokerBack.setLayoutParams(lp2);
                    if (v == 40) {
                        ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).ivDragonPokerBack, View.ALPHA, 1f, 0f).setDuration(500).start();

                        timer(500, () -> ((ActivityTigerDragonBinding) vb).llResult.setVisibility(View.VISIBLE));
                    }
                }
            }
        });
        animator.start();
    }

    private void resetView() {
        ((ActivityTigerDragonBinding) vb).ivPokerResult1.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).flWinResult.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).llStartAnim.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).llLoading.setVisibility(View.GONE);
        ((ActivityTigerDragonBinding) vb).llResult.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) ((ActivityTigerDragonBinding) vb).ivTigerPokerBack.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ((ActivityTigerDragonBinding) vb).ivDragonPokerBack.getLayoutParams();
        lp1.setMarginStart(0);
        lp2.setMarginEnd(AppUtils.dipToPx(20));
        ((ActivityTigerDragonBinding) vb).ivTigerPokerBack.setLayoutParams(lp1);
        ((ActivityTigerDragonBinding) vb).ivDragonPokerBack.setLayoutParams(lp2);
        ((ActivityTigerDragonBinding) vb).ivTigerPokerBack.setAlpha(1f);
        ((ActivityTigerDragonBinding) vb).ivDragonPokerBack.setAlpha(1f);
        ((ActivityTigerDragonBinding) vb).tvMyTotalRet.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_992), "0"));
        ((ActivityTigerDragonBinding) vb).tvTotalRet.setVisibility(View.INVISIBLE);
        ((ActivityTigerDragonBinding) vb).tvTigerMyRet.setText("0");
        ((ActivityTigerDragonBinding) vb).tvTigerTotalRet.setVisibility(View.INVISIBLE);
        ((ActivityTigerDragonBinding) vb).tvTieMyRet.setText("0");
        ((ActivityTigerDragonBinding) vb).tvTieTotalRet.setVisibility(View.INVISIBLE);
        ((ActivityTigerDragonBinding) vb).tvDragonMyRet.setText("0");
        ((ActivityTigerDragonBinding) vb).tvDragonTotalRet.setVisibility(View.INVISIBLE);
        ((ActivityTigerDragonBinding) vb).flAnim.removeAllViews();
    }

    private void startRetMove(
            FrameLayout flTie,
            int[] stake,
            boolean hasRet
    ) {
        // Each stake amount is matched to a chip index by value. An amount not in retPrices
        // produces no chip, and a value listed twice in retPrices animates twice. Chips are
        // staggered 200 ms apart by their position in stake. This expects retPrices to have been
        // set by setRetData.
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

        int v = AppUtils.dipToPx(20);
        int[] l = new int[2];
        int[] l2 = new int[2];
        flTie.getLocationInWindow(l2);
        int w2 = (int) (flTie.getWidth() / 2);

        l2[0] = l2[0] + w2;
        // nextInt needs a positive bound, so flTie must already be laid out at least 2 px wide.
        // The target x falls between 1 px right of its left edge and its centre. For example,
        // width 200 gives w2 = 100 and an offset of 1 to 100 px.
        l2[0] = l2[0] - getRandom().nextInt(w2);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                v, v
        );
        lp.gravity = Gravity.BOTTOM;

        // Own bets fly from the matching price button and land in the band from the area's top
        // edge to 20 dp below it. Other players' bets start at ivTime and land between 20 and
        // about 50 dp above the area's top.
        if (hasRet) {
            l2[1] = l2[1] + AppUtils.dipToPx(20);
            l2[1] = l2[1] - getRandom().nextInt(v);
            View view = retView.get(r);
            view.getLocationInWindow(l);
            // With gravity BOTTOM, the margins place the chip from the bottom-left of flAnim. An
            // own chip starts 16 dp plus half the button height above the bottom, at the button's
            // horizontal centre.
            lp.bottomMargin = AppUtils.dipToPx(16) + view.getHeight() / 2;
            lp.setMarginStart(l[0] + view.getWidth() / 2);
        } else {
            l2[1] = l2[1] - v;
            l2[1] = l2[1] - getRandom().nextInt(AppUtils.dipToPx(30));
            ((ActivityTigerDragonBinding) vb).ivTime.getLocationInWindow(l);
            // This is the distance from ivTime's bottom to the screen bottom. It equals the needed
            // bottom margin only when flAnim's bottom is the screen's bottom.
            lp.bottomMargin = screenHeight - l[1] - ((ActivityTigerDragonBinding) vb).ivTime.getHeight();
            lp.setMarginStart(l[0] + ((ActivityTigerDragonBinding) vb).ivTime.getWidth() / 2);
        }

        // The translation runs from the source view's window origin to the target point. Own chips
        // take 400 ms and others' chips take 800 ms.
        int x = l2[0] - l[0];
        int y = l2[1] - l[1];
        iv.setLayoutParams(lp);
        ((ActivityTigerDragonBinding) vb).flAnim.addView(iv);
        ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, 0, x).setDuration(hasRet ? 400 : 800).start();
        ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, 0, y).setDuration(hasRet ? 400 : 800).start();
    }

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
                // otime is in seconds. For otime 10 this gives 10300 ms, so the first tick,
                // arriving a few ms in, still reads "10 S" rather than "9 S".
                startTimer(data.otime * 1000L + 300);
            }
            showMyRet(
                    data.value,
                    data.total
            );
            updateAlertInfo(data);

            // Betting is open whenever the round is not in its reward phase. The countdown's
            // onFinish closes it again locally.
            canRet = !data.isRewarding();

            if (data.history != null && data.history.length > 0) {
                if (tenResultAdapter == null) {
                    tenResultAdapter = new TenResultAdapter(context, Arrays.asList(data.history));
                    ((ActivityTigerDragonBinding) vb).rvLastTen.setAdapter(tenResultAdapter);
                } else {
                    tenResultAdapter.setNewData(Arrays.asList(data.history));
                }
            }
            // While cards rotate, showStart is cleared. The next non-rotating update then runs the
            // reset and intro once, and later updates in the same betting phase skip them.
            if (data.isRotating()) {
                showStart = false;
                if (data.brand != null && data.brand.size() > 0) {
                    for (BrandBean bean : data.brand) {
                        if (bean.bet == 1) {
                            loadPoker(bean.getImgName(), ((ActivityTigerDragonBinding) vb).ivTigerPoker);
                        } else if (bean.bet == 3) {
                            loadPoker(bean.getImgName(), ((ActivityTigerDragonBinding) vb).ivDragonPoker);
                        }
                        // The card on the winning side is copied into the result image. For bet 2
                        // this is then overwritten below.
                        if (bean.bet == data.bet) {
                            loadPoker(bean.getImgName(), ((ActivityTigerDragonBinding) vb).ivPokerResult);
                        }
                    }
                    // On a tie, the first two cards are shown side by side. ivPokerResult1 stays
                    // hidden when only one card is present.
                    if (data.bet == 2) {
                        loadPoker(data.brand.get(0).getImgName(), ((ActivityTigerDragonBinding) vb).ivPokerResult);
                        if (data.brand.size() > 1) {
                            ((ActivityTigerDragonBinding) vb).ivPokerResult1.setVisibility(View.VISIBLE);
                            loadPoker(data.brand.get(1).getImgName(), ((ActivityTigerDragonBinding) vb).ivPokerResult1);
                        }
                    }
                }
                switch (data.bet) {
                    case 1:
                        ((ActivityTigerDragonBinding) vb).tvPokerResult.setText(
                                getString(R.string.ROOKA_APP_KEY_989)
                                        .concat(" " + getString(R.string.ROOKA_APP_KEY_944))
                        );
                        break;
                    case 2:
                        ((ActivityTigerDragonBinding) vb).tvPokerResult.setText(getString(R.string.ROOKA_APP_KEY_770));
                        break;
                    case 3:
                        ((ActivityTigerDragonBinding) vb).tvPokerResult.setText(
                                getString(R.string.ROOKA_APP_KEY_990)
                                        .concat(" " + getString(R.string.ROOKA_APP_KEY_944))
                        );
                        break;
                }
                startPokerMove();
            } else {
                if (!showStart) {
                    resetView();
                    showStart = true;
                    long t = 0;
                    // The VS intro plays only when more than 3 s of betting remain, and it shifts
                    // the rest by 400 ms. With the intro, the sides slide in over 0–400 ms, the
                    // overlay hides at 1400 ms, the start text fades in and out over 1400–3400 ms,
                    // and the replay starts at 1400 ms. Without it, these happen at 1000,
                    // 1000–3000 and 1000 ms.
                    if (data.otime > 3) {
                        ((ActivityTigerDragonBinding) vb).llStartAnim.setVisibility(View.VISIBLE);
                        t = 400;
                        if (!bgMusicOff) {
                            playMusicBg("fight.ogg", false);
                        }
                        ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).flTigerStart, View.TRANSLATION_Y, -screenHeight / 2f, 0)
                                .setDuration(400).start();
                        ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).flDragonStart, View.TRANSLATION_Y, screenHeight / 2f, 0)
                                .setDuration(400).start();
                        ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).ivVs, View.ALPHA, 0f, 1f)
                                .setDuration(800).start();
                        timer(400 + 1000, () -> {
                            ((ActivityTigerDragonBinding) vb).llStartAnim.setVisibility(View.GONE);
                        });
                    }
                    ObjectAnimator startAnimator = ObjectAnimator.ofFloat(((ActivityTigerDragonBinding) vb).tvStart, View.ALPHA, 0f, 1f, 0f)
                            .setDuration(2000);
                    startAnimator.setStartDelay(t + 1000);
                    startAnimator.start();
                    // The replay is scheduled after resetView has run for the new round, so
                    // replayed bets count toward that round.
                    timer(t + 1000, this::autoRet);
                }
            }
        }
    }

    private void playEffect(int res) {
        if (!effectOff) {
            SoundPlayer.getInstance().play(context, res, false);
        }
    }

    private void playMusicBg(
            String res,
            boolean isLoop
    ) {
        ResourceConfig.loadResource(context, res, "others", (path) -> {
            SoundPlayer.getInstance().play(path, isLoop);
        });
    }

    private void setMusic() {
        // Both switches default to on (stored false). The taps below change only the fields, not
        // the stored values.
        bgMusicOff = SharedPref.getInstance(context).getBoolean("T_D_MUSIC_BG", false);
        effectOff = SharedPref.getInstance(context).getBoolean("T_D_EFFECT", false);
        if (bgMusicOff) {
            ((ActivityTigerDragonBinding) vb).ivMusicBg.setImageResource(R.drawable.icon_t_d_music_off);
        } else {
            ((ActivityTigerDragonBinding) vb).ivMusicBg.setImageResource(R.drawable.icon_t_d_music_on);
            playMusicBg("tiger.ogg", true);
        }
        ((ActivityTigerDragonBinding) vb).ivMusicBg.setOnClickListener(v -> {
            bgMusicOff = !bgMusicOff;
            if (bgMusicOff) {
                ((ActivityTigerDragonBinding) vb).ivMusicBg.setImageResource(R.drawable.icon_t_d_music_off);
                SoundPlayer.getInstance().stop();
            } else {
                ((ActivityTigerDragonBinding) vb).ivMusicBg.setImageResource(R.drawable.icon_t_d_music_on);
                playMusicBg("tiger.ogg", true);
            }
        });

        if (effectOff) {
            ((ActivityTigerDragonBinding) vb).ivSound.setImageResource(R.drawable.icon_t_d_music_off);
        } else {
            ((ActivityTigerDragonBinding) vb).ivSound.setImageResource(R.drawable.icon_t_d_music_on);
        }
        ((ActivityTigerDragonBinding) vb).ivSound.setOnClickListener(v -> {
            effectOff = !effectOff;
            if (effectOff) {
                ((ActivityTigerDragonBinding) vb).ivSound.setImageResource(R.drawable.icon_t_d_music_off);
            } else {
                ((ActivityTigerDragonBinding) vb).ivSound.setImageResource(R.drawable.icon_t_d_music_on);
            }
        });
    }

    private void startTimer(long millisInFuture) {
        // Only one countdown runs: a new otime replaces the running timer.
        stopTimer();
        downTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                if (vb != null) {
                    // Integer division truncates: 10300 gives 10 and 999 gives 0.
                    long t = l / 1000;
                    ((ActivityTigerDragonBinding) vb).tvTimer.setText("".concat(t + " S"));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, betting closes here even if the reward phase has not yet
                // been reported.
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

    public void setData(GameInitBean data) {
        if (data != null) {
            // Rule lines are appended to tvRule. ivQuestion shows them in flData with flRecord
            // hidden.
            if (data.rule != null) {
                if (data.rule.txt != null) {
                    ((ActivityTigerDragonBinding) vb).tvRule.setText("");
                    for (String str : data.rule.txt) {
                        ((ActivityTigerDragonBinding) vb).tvRule.append(str);
                        ((ActivityTigerDragonBinding) vb).tvRule.append("\n");
                    }
                }
                ((ActivityTigerDragonBinding) vb).ivQuestion.setOnClickListener(v -> {
                    ((ActivityTigerDragonBinding) vb).flData.setVisibility(View.VISIBLE);
                    ((ActivityTigerDragonBinding) vb).flRecord.setVisibility(View.GONE);
                    ((ActivityTigerDragonBinding) vb).tvRecordTitle.setText(getString(R.string.ROOKA_APP_KEY_757));
                    ((ActivityTigerDragonBinding) vb).tvRule.setVisibility(View.VISIBLE);
                });
            }
            pokerDir = data.iconDir;
            // An empty iconDir falls back to "poker" for card image lookups.
            if (TextUtils.isEmpty(pokerDir)) {
                pokerDir = "poker";
            }

            setRetData(data.prices,
                    data.index
            );

            // setRetData must run before updateData. updateAlertInfo can start stake animations,
            // and startRetMove reads retPrices to map amounts to chips.
            updateData(data);
        }
        ((ActivityTigerDragonBinding) vb).llLoading.setVisibility(View.GONE);
    }
}
