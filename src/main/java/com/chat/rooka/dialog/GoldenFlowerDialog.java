/*
 * Builds a three-seat betting table. init adds one clickable seat view per hand. setupGame builds
 * one chip view per offered price, preselects a chip, fills the seats and shows the dialog. Later
 * socket data arrives through onListUpdate or updateData, which refresh the balance and seat
 * texts. onReward stores the winners for the rank dialog and shows the round, the deck and the
 * win. initBean and selectedPrice are shared state: the rule and record buttons read initBean, and
 * a seat tap bets only once a chip price is selected.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.GoldenInitBean;
import com.chat.common.bean.GoldenListBean;
import com.chat.common.bean.UserBean;
import com.chat.rooka.databinding.DialogGoldenFlowerBinding;
import com.chat.rooka.ui.activity.GameRecordActivity;

import java.util.List;

import app.bridge.GameRoomManager;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import cn.droidlover.xdroidmvp.router.Router;

/**
 * Golden flower (teen patti) table: three hands to bet on with the chosen chip; the game socket
 * sends the totals ("list"/"alter") and the winning hand ("reward").
 */
public class GoldenFlowerDialog extends BaseBindingDialog<DialogGoldenFlowerBinding, String> {
    /**
     * Number of hands. init builds this many seat views, and updateData writes to the first this
     * many children of llSeats.
     */
    static final int SEATS = 3;
    private GoldenInitBean initBean;
    /**
     * Chip value for the next bet. It stays 0 until setupGame selects a chip, and bet sends
     * nothing while it is 0.
     */
    private int selectedPrice;
    /**
     * Winners from the latest reward, handed to the rank dialog. It is null before the first
     * reward, and a reward without winList sets it back to null.
     */
    private List<UserBean> lastWinners;

    public GoldenFlowerDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(v -> dismissDialog());
        binding.ivRule.setOnClickListener(v -> {
            if (initBean != null) {
                new TeenPattiRuleDialog(activity).showRules(initBean.rule, initBean.iconDir);
            }
        });
        // Before setupGame runs, RES_NAME is passed as null.
        binding.ivRecord.setOnClickListener(v -> Router.newIntent(activity).putString("ID", "goldenFlowerRecord")
                .putString("RES_NAME", initBean == null ? null : initBean.iconDir).to(GameRecordActivity.class).launch());
        // The rank dialog is titled with whatever round text onReward last wrote.
        binding.ivRank.setOnClickListener(v -> new PokerRankDialog(activity).showRank(binding.tvRound.getText().toString(), lastWinners));
        for (int i = 0; i < SEATS; i++) {
            TextView seat = new TextView(activity);
            seat.setGravity(Gravity.CENTER);
            seat.setTextColor(Color.WHITE);
            seat.setPadding(0, AppUtils.dipToPx(16), 0, AppUtils.dipToPx(16));
            // The loop counter cannot be captured, so each seat's lambda takes its own final copy:
            // seat 0 bets on hand 0.
            final int index = i;
            seat.setOnClickListener(v -> bet(index));
            // Zero width with weight 1 splits the row equally among the seats, and the chips below
            // are laid out the same way.
            binding.llSeats.addView(seat, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Bets go out over the game socket (hand i is bet id i + 1); the totals come back in the next list. */
    private void bet(int index) {
        if (selectedPrice > 0) {
            GameRoomManager.getInstance().sendJoin(index + 1, selectedPrice);
        }
    }

    public void setupGame(GoldenInitBean data) {
        if (data == null) {
            return;
        }
        initBean = data;
        // Old chips are removed first, so a second setupGame replaces the chips instead of adding
        // more.
        binding.llPrices.removeAllViews();
        if (data.prices != null) {
            for (int price : data.prices) {
                TextView chip = new TextView(activity);
                chip.setText(String.valueOf(price));
                chip.setTextColor(Color.WHITE);
                chip.setGravity(Gravity.CENTER);
                chip.setOnClickListener(v -> selectPrice(price));
                binding.llPrices.addView(chip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (data.prices.length > 0) {
                // data.index is clamped into the array. With prices {10, 100, 1000}, index 5
                // selects 1000 and index -1 selects 10.
                selectPrice(data.prices[Math.max(0, Math.min(data.index, data.prices.length - 1))]);
            }
        }
        onListUpdate(data);
        show();
    }

    private void selectPrice(int price) {
        selectedPrice = price;
        // Every chip whose text equals the price is marked yellow, and every other chip is reset
        // to white.
        for (int i = 0; i < binding.llPrices.getChildCount(); i++) {
            TextView chip = (TextView) binding.llPrices.getChildAt(i);
            chip.setSelected(TextUtils.equals(chip.getText(), String.valueOf(price)));
            chip.setTextColor(chip.isSelected() ? Color.YELLOW : Color.WHITE);
        }
    }

    public void onListUpdate(GoldenListBean data) {
        if (data != null) {
            updateData(data.balance, data.list, data.hot);
        }
    }

    /** Each seat shows the table total and my own stake; a hot seat (its bet id in hot) is marked. */
    public void updateData(String balance, List<GameListBean.GameRetBean> list, int[] hot) {
        if (balance != null) {
            binding.tvBalance.setText(balance);
        }
        for (int i = 0; i < SEATS; i++) {
            // Entries are matched to seats by position. A missing list, or one shorter than three,
            // leaves the remaining seats at "0".
            GameListBean.GameRetBean ret = list != null && i < list.size() ? list.get(i) : null;
            // With total 500 and value 20, a seat reads "500\n20".
            String text = ret == null ? "0" : ret.total + "\n" + ret.value;
            if (hot != null) {
                for (int h : hot) {
                    // hot holds 1-based bet ids, so seat 0 matches id 1. Each matching id adds
                    // another "* " prefix.
                    if (h == i + 1) text = "* " + text;
                }
            }
            ((TextView) binding.llSeats.getChildAt(i)).setText(text);
        }
    }

    public void onReward(GameRewardBean reward) {
        if (reward == null) {
            return;
        }
        // The winners are stored before any null checks, so a reward without winList also clears
        // the list shown by the rank dialog.
        lastWinners = reward.winList;
        if (reward.round != null) {
            binding.tvRound.setText(reward.round);
        }
        String deck = reward.deck == null ? "" : TextUtils.join(" ", reward.deck);
        // A positive reward goes before the cards: reward 200 with deck [A, K] shows "+200  A K".
        // Otherwise only the deck is shown.
        binding.tvResult.setText(reward.reward > 0 ? "+" + reward.reward + "  " + deck : deck);
        if (reward.userData != null && reward.userData.value != null) {
            binding.tvBalance.setText(reward.userData.value);
        }
    }

    /**
     * Unlike closing through ivClose, release detaches dismissListener before dismissing.
     */
    public void release() {
        dismissListener = null;
        dismissDialog();
    }
}
