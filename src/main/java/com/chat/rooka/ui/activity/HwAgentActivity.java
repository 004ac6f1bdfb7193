/*
 * Lists purchase options with the current balance and starts a payment through the shared
 * PayHelper when an option is tapped. After a successful payment the list and balance are
 * reloaded. The pay listener is set on the PayHelper singleton in initData and cleared in finish,
 * so the singleton stops calling back into this screen once it closes. purchaseList is where
 * loaded results are shown.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.router.Router;

import app.pay.PayHelper;
import app.presenter.HwAgentPresenter;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.PurchaseResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityHwAgentBinding;
import com.chat.rooka.ui.adapter.PayAdapter;

public class HwAgentActivity extends BaseActivity<ActivityHwAgentBinding, HwAgentPresenter> {

    private PayAdapter payAdapter;
    private PayHelper playHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hw_agent;
    }

    @Override
    public void initData(Bundle bundle) {

        // The loading dialog closes on both success and failure; only success triggers a reload.
        playHelper = PayHelper.getInstance().setPayListener(isOk -> {
            dismissLoading();
            if (isOk) {
                getPurchaseList();
            }
        });

        payAdapter = new PayAdapter(context);
        // A tapped item's typeid becomes the order type passed to PayHelper.pay.
        payAdapter.setListener(item -> makeOrder(item.typeid));

        vb.payRv.setAdapter(payAdapter);
        vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_bill_detail, view -> {
            Router.newIntent(context).putInt("TYPE", 2).to(BillHistoryActivity.class).launch();
        });

        getPurchaseList();
    }

    private void getPurchaseList() {
        // Requests the list only while a presenter is attached.
        if (getP() != null) {
            getP().loadPurchaseList(18);
        }
    }

    private void makeOrder(String typeId) {
        // The loading dialog shown here is dismissed by the pay listener set in initData.
        showLoading();
        if (playHelper != null) {
            playHelper.pay(typeId,2);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The listener is cleared after super.finish, so later payment callbacks no longer reach
        // this activity.
        PayHelper.getInstance().setPayListener(null);
    }

    public void purchaseList(PurchaseResult result) {
        // A null result is ignored, which leaves the previous balance and list on screen.
        if (result != null) {
            vb.tvBalance.setText(result.balance);
            payAdapter.setNewData(result.list);
        }
    }
}
