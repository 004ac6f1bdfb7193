/*
 * Shows a four-column grid of gifts and lets the user send one of them to the user whose id
 * arrives in the intent. initData sets up the grid and the tap listener, then asks the presenter
 * for the gift list. The presenter's result comes back through loverGift, which fills the grid.
 * Tapping a gift builds an ApplyLoverDialog for that gift, and its callback passes the chosen
 * integer, with the stored user id, to the presenter's sendLoverGift.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.GiftItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLoverApplyBinding;
import com.chat.rooka.dialog.ApplyLoverDialog;
import com.chat.rooka.ui.adapter.LoverGiftAdapter;

import java.util.List;

import app.presenter.LoverApplyPresenter;

public class LoverApplyActivity extends XActivity<LoverApplyPresenter> {

    private ActivityLoverApplyBinding binding;
    private LoverGiftAdapter giftAdapter;
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lover_apply;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityLoverApplyBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing USER_ID extra leaves the id at 0, and that 0 is what sendLoverGift would then
        // receive.
        userId = getIntent().getLongExtra("USER_ID", 0L);
        binding.rvGift.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        binding.rvGift.setLayoutManager(gridLayoutManager);
        // The adapter starts with no data and is filled only when loverGift receives the
        // presenter's list.
        giftAdapter = new LoverGiftAdapter(null);
        giftAdapter.setListener(bean -> {
            ApplyLoverDialog dialog = new ApplyLoverDialog(context);
            dialog.setCallback(integer -> getP().sendLoverGift(userId, integer));
            dialog.setGift(bean);
        });
        binding.rvGift.setAdapter(giftAdapter);
        getP().loadGiftList();
    }

    @Override
    public LoverApplyPresenter newP() {
        return new LoverApplyPresenter();
    }

    public void loverGift(List<GiftItemBean> list) {
        // A null list keeps whatever the grid already shows.
        if (list != null) {
            giftAdapter.setNewData(list);
        }
    }
}
