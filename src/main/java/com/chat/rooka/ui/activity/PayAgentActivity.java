/*
 * Lets a recharge agent see its coin stock, loaded by loadAgentInfo into infoResult, and send
 * coins to a user. submit calls payAgent, and success closes the loading and clears the form when
 * the transfer worked. The title icon opens the agent's history.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AgentInfoResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityPayAgentBinding;

import app.presenter.PayAgentPresenter;

/** A recharge agent's desk: its coin stock, and coins sent to a user by ID. */
public class PayAgentActivity extends BaseActivity<ActivityPayAgentBinding, PayAgentPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_agent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_bill_detail,
                v -> Router.newIntent(context).to(AgentHistoryActivity.class).launch());
        vb.tvSubmit.setOnClickListener(v -> submit());
        getP().loadAgentInfo();
    }

    private void submit() {
        String chatId = vb.etChatId.getText().toString().trim();
        String coins = vb.etCoins.getText().toString().trim();
        // Both the user ID and the amount are required; otherwise nothing is sent.
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(coins)) {
            return;
        }
        showLoading();
        // The amount is parsed as a long, e.g. "500" becomes 500, while the user ID stays text.
        getP().payAgent(Long.parseLong(coins), chatId);
    }

    public void infoResult(AgentInfoResult result) {
        vb.tvBalance.setText(result.coins);
    }

    public void success(boolean ok) {
        dismissLoading();
        // On failure the inputs are kept for another try.
        if (ok) {
            vb.etChatId.setText("");
            vb.etCoins.setText("");
        }
    }
}
