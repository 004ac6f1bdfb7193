/*
 * Form for adding or editing a bank card with name, account, email and phone fields. If the intent
 * carries a BankCard under "PARCELABLE", its values fill the fields. Text watchers then copy every
 * edit into the matching field and rerun setStatus, so the save button is enabled only while all
 * four are non-empty. Saving passes the fields to the presenter, and editSuccess returns them with
 * RESULT_OK in a new BankCard under the same key.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import callback.SimpleTextWatcher;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.BankCard;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEditBankBinding;

import app.presenter.EditBankPresenter;

/**
 * 添加编辑银行卡
 */
public class EditBankActivity extends BaseActivity<ActivityEditBankBinding, EditBankPresenter> {

    /**
     * Current field values, kept in step with the inputs by the watchers; they are null until
     * filled from the intent or typed, which setStatus treats as empty.
     */
    private String name;
    private String phone;
    private String email;
    private String account;

    public void editSuccess() {
        BankCard bankCard = new BankCard();
        bankCard.name = name;
        bankCard.account = account;
        bankCard.email = email;
        bankCard.mobile = phone;
        Intent intent = new Intent();
        intent.putExtra("PARCELABLE", bankCard);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BankCard data = getIntent().getParcelableExtra("PARCELABLE");
        // The fields are copied before the watchers are attached, so these setText calls do not
        // trigger them; the setStatus call below covers the filled-in state.
        if (data != null) {
            name = data.name;
            account = data.account;
            phone = data.mobile;
            email = data.email;
            vb.etName.setText(name);
            vb.etAccount.setText(data.account);
            vb.etMail.setText(data.email);
            vb.etPhone.setText(data.mobile);
        }

        vb.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString();
                setStatus();
            }
        });
        vb.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                setStatus();
            }
        });
        vb.etMail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                email = editable.toString();
                setStatus();
            }
        });
        vb.etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                account = editable.toString();
                setStatus();
            }
        });
        setStatus();

        vb.tvSave.setOnClickListener(v -> {
            // Sends the stored field values rather than reading the inputs again.
            getP().saveBank(account, name, phone, email);
        });
    }

    private void setStatus() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(account) || TextUtils.isEmpty(email)) {
            vb.tvSave.setEnabled(false);
            vb.tvSave.setBackgroundResource(com.chat.common.R.drawable.shape_btn_gray);
        } else {
            vb.tvSave.setEnabled(true);
            vb.tvSave.setBackgroundResource(com.chat.common.R.drawable.shape_btn_theme);
        }
    }
}
