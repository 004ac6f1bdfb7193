package com.chat.rooka.ui.activity;

import android.os.Bundle;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FruitSlotResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFruitSlotBinding;

import app.presenter.FruitSlotPresenter;

/**
 * The fruit slot game: type 1 is the game's state on opening, 2 a play, 3 a paid play.
 */
public class FruitSlotActivity extends BaseActivity<ActivityFruitSlotBinding, FruitSlotPresenter> {
    private FruitSlotResult result;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fruit_slot;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.titleView.setTitle(getString(R.string.fruit_slot));
        vb.titleView.setCanBack(true);
        getP().loadFruitSlot();
    }

    public void fruitSlot(int type, FruitSlotResult result) {
        this.result = result;
        vb.tvFruitResult.setText(String.valueOf(type));
    }

    public void fail() {
        vb.tvFruitResult.setText("");
    }
}
