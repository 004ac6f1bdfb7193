/*
 * showDialog loads the game state from the API and shows the dialog only after a reply with data
 * arrives; a failed or empty load shows nothing. Each tap on the fetch button requests one card.
 * Both requests return MagicCardInitResult, so bind refreshes the balance, price and card text
 * from either reply. The fetch button stays disabled while a fetch is pending and is enabled again
 * on success or on failure.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.MagicCardInitResult;
import com.chat.rooka.databinding.DialogMagicCardBinding;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

/**
 * Magic card: loads the game, then each fetch turns one card, paid and decided by the server.
 */
public class MagicCardDialog extends BaseBindingDialog<DialogMagicCardBinding, String> {

    public MagicCardDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.tvFetch.setOnClickListener(v -> fetch());
    }

    public void showDialog() {
        ApiClient.getService().getMagicCardInit()
                .compose(XApi.<BaseModel<MagicCardInitResult>>getApiTransformer())
                .compose(XApi.<BaseModel<MagicCardInitResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<MagicCardInitResult>>() {
                    @Override
                    public void onNext(BaseModel<MagicCardInitResult> model) {
                        if (model != null && model.data != null) {
                            // Binding comes before show, so the dialog opens with the loaded
                            // values already in place.
                            bind(model.data);
                            show();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * data must not be null. Each caller checks model.data before calling.
     */
    private void bind(MagicCardInitResult data) {
        binding.tvInfo.setText(data.balance);
        binding.tvFetch.setText(String.valueOf(data.price));
        binding.tvResult.setText(data.card);
    }

    private void fetch() {
        binding.tvFetch.setEnabled(false);
        ApiClient.getService().fetchVMCard(1)
                .compose(XApi.<BaseModel<MagicCardInitResult>>getApiTransformer())
                .compose(XApi.<BaseModel<MagicCardInitResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<MagicCardInitResult>>() {
                    @Override
                    public void onNext(BaseModel<MagicCardInitResult> model) {
                        binding.tvFetch.setEnabled(true);
                        if (model != null && model.data != null) {
                            // A successful reply replaces the balance, price and card. A reply
                            // without data leaves them as they were.
                            bind(model.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        binding.tvFetch.setEnabled(true);
                        // A failed fetch puts the error message where the card text was. The
                        // balance and price stay as they were.
                        binding.tvResult.setText(error.getMessage());
                    }
                });
    }
}
