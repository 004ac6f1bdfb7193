/*
 * Shows a centred dialog for one purchasable coin item and starts a purchase through the shared
 * PayHelper when the price is tapped. A loading dialog covers the purchase and is closed by the
 * pay result callback, whatever the result.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.rooka.databinding.DialogPayItemBinding;

import app.permission.BaseDialog;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.pay.PayHelper;

public class PayItemDialog extends BaseDialog {
    private DialogPayItemBinding binding;
    private PayHelper paymentHelper;

    public PayItemDialog(Activity context) {
        super(context, R.style.intro_dialog);
        setFullWidth();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogPayItemBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        // -1 is the colour int with every bit set, which is opaque white.
        binding.llContent.setBackground(DrawableUtils.roundedRect(-1, AppUtils.dipToPx(15)));

        binding.ivClose.setOnClickListener(view -> onCloseClick(view));
        binding.tvPrice.setBackground(DrawableUtils.gradientRoundedRect(Color.parseColor("#FE957A"), Color.parseColor("#FF579D"), AppUtils.dipToPx(22)));

        // The result listener is set on the PayHelper singleton, so it is what that helper calls
        // back for a later purchase.
        paymentHelper = PayHelper.getInstance().setOnPayResultListener(success -> onPurchaseResult(success));

        // setFlags replaces all existing paint flags, so anti-aliasing is set again next to the
        // strike-through.
        binding.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    public void showItem(PurchaseItemBean item) {
        if (item == null) return;
        binding.tvCoins.setText(item.coins);
        binding.tvOldPrice.setText(item.salePrice);
        binding.tvPrice.setText(item.realPrice);
        ILFactory.getLoader().loadNet(binding.ivTop, item.ico);
        // Each call binds the price button to this item, replacing any earlier item's handler.
        binding.tvPrice.setOnClickListener(view -> onPriceClick(item, view));

        show();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onPurchaseResult(Boolean aBoolean) {
        hideLoading();
    }

    private void onPriceClick(PurchaseItemBean item, View view) {
        pay(item.typeid);
    }

    private void pay(String productId) {
        showLoading();
        // The product id comes from item.typeid; the second argument is passed as given.
        paymentHelper.purchase(productId, 2);
    }
    public void showLoading() {
        // Hosts that are not FragmentActivity get no loading dialog, and hideLoading is likewise a
        // no-op for them.
        if (activity instanceof FragmentActivity) {
            LoadingDialog.show(((FragmentActivity) activity).getSupportFragmentManager()).canCancel(false);
        }
    }

    public void hideLoading() {
        if (activity instanceof FragmentActivity) {
            LoadingDialog.close(((FragmentActivity) activity).getSupportFragmentManager());
        }

    }
}
