package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FruitSlotResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFruitSlotBinding;
import com.chat.rooka.dialog.FruitSlotRuleDialog;

import app.presenter.FruitSlotPresenter;

/**
 * The fruit slot game: type 1 is the game's state on opening, 2 a play, 3 a paid play.
 */
public class FruitSlotActivity extends BaseActivity<ActivityFruitSlotBinding, FruitSlotPresenter> {
    private FruitSlotResult result;
    private String roomId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fruit_slot;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.titleView.setTitle(getString(R.string.fruit_slot));
        vb.titleView.setCanBack(true);
        vb.titleView.setRightIcon(R.drawable.icon_question_black, v -> new FruitSlotRuleDialog(context).show());
        roomId = getIntent().getStringExtra("ID");
        vb.tvPlay.setOnClickListener(v -> {
            if (result != null) {
                vb.tvPlay.setEnabled(false);
                getP().playFruitSlot(String.valueOf(result.price), roomId);
            }
        });
        getP().loadFruitSlot();
    }

    /** Shows the reels and the reward of a play, and the balance and the price of the next one. */
    public void fruitSlot(int type, FruitSlotResult result) {
        this.result = result;
        vb.tvPlay.setEnabled(true);
        vb.tvPlay.setText(String.valueOf(result.price));
        String reels = result.ret == null ? "" : TextUtils.join(" ", result.ret) + "\n+" + result.reward + "\n";
        vb.tvFruitResult.setText(type == 1 ? result.balance : reels + result.balance);
    }

    public void fail() {
        vb.tvPlay.setEnabled(true);
        vb.tvFruitResult.setText("");
    }
}
