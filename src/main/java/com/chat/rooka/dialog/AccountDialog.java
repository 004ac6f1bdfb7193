/*
 * Shows the user's saved login accounts in a rounded white list and hands the chosen account back
 * through the dialog's callback. setAccounts fills the list and opens the dialog. The adapter
 * sends both row taps and deletions into onAccountSelected, which closes the dialog before passing
 * the account on. Deleting a row removes that account from the adapter data and from UserSession,
 * then reports the first remaining account, or null once none are left.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogAccountBinding;
import com.chat.rooka.databinding.ItemAccountInfoBinding;

import java.util.List;

import callback.Callback;

import app.permission.BaseBindingDialog;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class AccountDialog extends BaseBindingDialog<DialogAccountBinding, LoginResult> {
    public AccountDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.rvAccount.setBackground(DrawableUtils.roundRectDrawable(Color.WHITE, AppUtils.dipToPx(15)));
    }

    /**
     * A null or empty list leaves the dialog hidden. With six or more accounts, the list height is
     * fixed at 396dp so it scrolls instead of growing; with five or fewer, the layout's own height
     * is kept.
     */
    public void setAccounts(List<LoginResult> accounts) {
        if (accounts != null && accounts.size() > 0) {
            if (accounts.size() > 5) {
                // The cast needs the list's parent to be a FrameLayout, because layout params take
                // their class from the parent.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rvAccount.getLayoutParams();
                layoutParams.height = AppUtils.dipToPx(396);
                binding.rvAccount.setLayoutParams(layoutParams);
            }
            binding.rvAccount.setAdapter(new AccountAdapter(activity, accounts, this::onAccountSelected));
            show();
        }
    }

    /**
     * The dialog is closed before the callback runs. The account is null when the last saved
     * account was just deleted.
     */
    private void onAccountSelected(LoginResult account) {
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(account);
        }
    }

    private static class AccountAdapter extends BaseVbAdapter<ItemAccountInfoBinding, LoginResult> {
        private final Callback<LoginResult> onAccountListener;

        public AccountAdapter(Context context, @Nullable List<LoginResult> data, Callback<LoginResult> onAccountListener) {
            super(context, R.layout.item_account_info, data);
            this.onAccountListener = onAccountListener;
        }

        /**
         * Rows are recycled, so a row without userInfo clears its image, text and both click
         * listeners. Otherwise it would keep the previous row's content and actions.
         */
        @Override
        protected void convert(ItemAccountInfoBinding binding, LoginResult account, int position) {
            if (account.userInfo != null) {
                ILFactory.getLoader().loadCircle(account.userInfo.avatar, binding.ivAccountHead);
                binding.tvAccountName.setText(account.userInfo.nickname);
                binding.ivAccountDelete.setOnClickListener(view -> onDeleteAccount(account, view));
                binding.llAccountItem.setOnClickListener(v -> onAccountItemClick(account, v));
            } else {
                binding.ivAccountHead.setImageDrawable(null);
                binding.tvAccountName.setText(null);
                binding.ivAccountDelete.setOnClickListener(null);
                binding.llAccountItem.setOnClickListener(null);
            }
        }

        /**
         * The account leaves the list before the size check. For example, deleting one of three
         * accounts leaves two: the list is redrawn and the first remaining account is reported,
         * which also closes the dialog. Deleting the only account reports null without a redraw.
         * The UserSession removal happens even when no listener is set.
         */
        private void onDeleteAccount(LoginResult account, View view) {
            getData().remove(account);
            UserSession.getInstance().removeAccount(account.userInfo.userid);
            if (onAccountListener != null) {
                if (getData().size() > 0) {
                    notifyDataSetChanged();
                    onAccountListener.onCallBack(getData().get(0));
                } else {
                    onAccountListener.onCallBack(null);
                }
            }
        }

        private void onAccountItemClick(LoginResult account, View view) {
            if (onAccountListener != null) {
                onAccountListener.onCallBack(account);
            }
        }
    }
}
