/*
 * Lets the user turn stars into diamonds in steps of 100 stars. initData wires the input field,
 * the exchange button and the keyboard-hiding container, then asks the presenter for the balance.
 * againStar stores the star count and ratio that the text watcher reads, and passes the balance to
 * MyPurseActivity when that is the host. The watcher clamps input to the balance, previews
 * diamonds and enables the button; tapping it sends inputValue * 100 stars, and exchangeSuccess
 * clears the field.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.AgainResult;
import com.chat.common.bean.ExchangeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentAgainStarBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.activity.MyPurseActivity;

import app.presenter.AgainStarPresenter;

import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

public class AgainStarFragment extends BaseFragment<FragmentAgainStarBinding, AgainStarPresenter> {

    /**
     * Diamonds per star, from the exchange config; it stays 0 until againStar gets one, so the
     * preview shows 0 before then.
     */
    private float rate;
    private int starCount;
    /**
     * Last accepted amount in units of 100 stars; reset to 0 when the field is emptied.
     */
    private int inputValue;

    private void changeBtn(boolean isEnable) {
        if (isEnable) {
            vb.tvExchange.setEnabled(true);
            vb.tvExchange.setBackground(DrawableUtils.createGradientDrawable(
                    Color.parseColor("#7E63F0"),
                    Color.parseColor("#6727F6"),
                    AppUtils.dipToPx(22)));
        } else {
            vb.tvExchange.setBackground(DrawableUtils.createRoundDrawable(
                    Color.parseColor("#E0E0E0"),
                    AppUtils.dipToPx(22)));
            vb.tvExchange.setEnabled(false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.llContainer.setOnClickListener(v -> {
            AppUtils.hideKeyboard(context);
        });

        vb.etStar.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    changeBtn(false);
                    vb.tvDiamond.setText("");
                    inputValue = 0;
                    return;
                }

                // With fewer than 100 stars not even one unit can be exchanged, so any typed text
                // is rejected and cleared.
                if (starCount < 100) {
                    ToastHelper.show(context, getString(com.chat.common.R.string.ROOKA_APP_KEY_103));
                    vb.etStar.setText("");
                    return;
                }

                int value = 0;
                try {
                    value = Integer.parseInt(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    vb.etStar.setText("");
                    return;
                }
                // The setText below fires this watcher again; on that pass value equals
                // inputValue, so this branch is skipped and the recursion stops.
                if (value != inputValue) {
                    //输入的金额超过了最高可转的勇气值，取最大值
                    if ((long) value * 100 > starCount) {
                        // Example: starCount 350 and input 5 gives 500 > 350, so inputValue
                        // becomes 3; the long cast keeps value * 100 from overflowing int.
                        inputValue = starCount / 100;
                    } else {
                        inputValue = value;
                    }

                    vb.etStar.setText(String.valueOf(inputValue));
                    vb.etStar.setSelection(String.valueOf(inputValue).length());
                    // Example: inputValue 3 with rate 0.5 shows 150 diamonds.
                    vb.tvDiamond.setText(String.valueOf((int) (inputValue * 100 * rate)));
                }
                changeBtn(true);
            }
        });

        vb.tvExchange.setOnClickListener(v -> {
            LoadingDialog.show(getChildFragmentManager());
            getP().exchangeAgainStar(inputValue * 100);
        });
        changeBtn(false);
        getP().loadAgainStar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_again_star;
    }

    public void againStar(AgainResult result) {
        if (result != null) {
            if (result.exchange != null) {
                ExchangeBean bean = result.exchange;
                rate = bean.ratio;
                vb.tvExchangeDesc.setText(bean.tips);
            }
            starCount = result.stars;
            if (getActivity() instanceof MyPurseActivity) {
                ((MyPurseActivity) getActivity()).setStarsBalance(String.valueOf(result.stars));
            }
        }
    }

    /**
     * Clearing the field runs the watcher's empty branch, which disables the button, blanks the
     * preview and resets inputValue to 0.
     */
    public void exchangeSuccess() {
        dismissLoading();
        if (vb != null) {
            vb.etStar.setText("");
        }
    }
}
