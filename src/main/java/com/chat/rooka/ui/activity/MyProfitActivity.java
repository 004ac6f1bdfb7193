/*
 * Shows withdrawable income and manages withdrawals. loadFamilyIncome answers through infoResult
 * with the income, the payout account and any waiting request's rid. The account comes either from
 * that answer or back from EditBankActivity, and a withdrawal can be submitted only once an
 * account is set.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.BankCard;
import com.chat.common.bean.FamilyIncomeResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMyProfitBinding;
import com.chat.rooka.ui.fragment.MyProfitPresenter;

/** Proceeds: the income to withdraw, the payout account (EditBankActivity) and a waiting withdrawal. */
public class MyProfitActivity extends BaseActivity<ActivityMyProfitBinding, MyProfitPresenter> {
    /**
     * Request code checked in onActivityResult to recognise the EditBankActivity result.
     */
    private static final int EDIT_BANK = 1;
    private BankCard bank;
    /**
     * Id of the waiting withdrawal, empty when there is none; cancel sends it.
     */
    private String rid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.tvBank.setOnClickListener(v -> startActivityForResult(
                new Intent(this, EditBankActivity.class).putExtra("PARCELABLE", bank), EDIT_BANK));
        vb.tvSubmit.setOnClickListener(v -> {
            String amount = vb.etAmount.getText().toString().trim();
            // Nothing is sent without both an amount and a payout account. The loading indicator
            // shown here is closed in submitSuccess.
            if (!TextUtils.isEmpty(amount) && bank != null) {
                showLoading();
                getP().submitProfitRequest(amount);
            }
        });
        vb.tvCancel.setOnClickListener(v -> getP().cancelRequest(rid));
        getP().loadFamilyIncome();
    }

    public void infoResult(FamilyIncomeResult result) {
        vb.tvIncome.setText(result.income);
        showBank(result.bank);
        rid = result.rid;
        // A non-empty rid marks a waiting withdrawal, which shows its pending text and the cancel
        // button.
        boolean waiting = !TextUtils.isEmpty(rid);
        vb.tvPending.setText(waiting ? result.pending : "");
        vb.tvCancel.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    private void showBank(BankCard card) {
        // A null card clears the stored account, which blocks submitting.
        bank = card;
        if (card != null) {
            vb.tvBank.setText(card.account);
        }
    }

    public void submitSuccess() {
        dismissLoading();
        vb.etAmount.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result that carries data replaces the account; backing out keeps the
        // current one.
        if (requestCode == EDIT_BANK && resultCode == Activity.RESULT_OK && data != null) {
            showBank(data.getParcelableExtra("PARCELABLE"));
        }
    }
}
