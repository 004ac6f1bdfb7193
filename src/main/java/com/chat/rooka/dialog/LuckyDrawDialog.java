/*
 * Shows the balance and draw price passed to showInfo. On a tap it requests one draw from the API,
 * then writes the prize name and new balance from the reply, or the error message, into the
 * dialog. The draw button stays disabled while a request is pending and is enabled again on
 * success or on failure, so taps cannot stack requests.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.LuckyDrawInfoResult;
import com.chat.common.bean.LuckyDrawResult;
import com.chat.rooka.databinding.DialogLuckyDrawBinding;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

/**
 * Lucky draw: shows the balance and the price of one draw; a draw is paid and decided by the server.
 */
public class LuckyDrawDialog extends BaseBindingDialog<DialogLuckyDrawBinding, String> {
    /**
     * First argument to getLuckyDrawResult; the second argument is fixed at 1.
     */
    static final int TYPE = 1;

    public LuckyDrawDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.tvDraw.setOnClickListener(v -> draw());
    }

    public void showInfo(LuckyDrawInfoResult info) {
        // info must not be null. Its balance text and price are shown as they are.
        binding.tvInfo.setText(info.balance);
        binding.tvDraw.setText(String.valueOf(info.price));
        show();
    }

    private void draw() {
        binding.tvDraw.setEnabled(false);
        ApiClient.getService().getLuckyDrawResult(TYPE, 1)
                .compose(XApi.<BaseModel<LuckyDrawResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LuckyDrawResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<LuckyDrawResult>>() {
                    @Override
                    public void onNext(BaseModel<LuckyDrawResult> model) {
                        binding.tvDraw.setEnabled(true);
                        // A reply without data keeps the earlier result and balance on screen.
                        if (model != null && model.data != null) {
                            binding.tvResult.setText(model.data.name);
                            binding.tvInfo.setText(model.data.balance);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        binding.tvDraw.setEnabled(true);
                        // A failure replaces the result line with the error message. The balance
                        // shown stays as it was.
                        binding.tvResult.setText(error.getMessage());
                    }
                });
    }
}
