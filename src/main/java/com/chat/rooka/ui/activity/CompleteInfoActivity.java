/*
 * Collects a gender (1 for the male option, 2 for the female, 0 before either is tapped) and a
 * nickname prefilled from the session, then sends them through CompleteInfoPresenter, which
 * answers in submitSuccess or submitFailed. The submitting flag keeps the button disabled from the
 * tap until a failure clears it. On success the session user is updated, two per-user preferences
 * are written and the main screen opens before this one closes.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoginResult;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityCompleteInfoBinding;

import app.presenter.CompleteInfoPresenter;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;
import callback.SimpleTextWatcher;

/**
 * After sign-up, a user without a gender picks one and a nickname before reaching the main
 * screen. Finishing it marks the registration time that MainPresenter reads the next day.
 */
public class CompleteInfoActivity extends BaseActivity<ActivityCompleteInfoBinding, CompleteInfoPresenter> {
    /**
     * 0 until an option is tapped; updateSubmit treats 0 as not chosen.
     */
    private int gender;
    private boolean submitting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.etNickname.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(24)));
        String nickname = UserSession.getInstance().getUserInfo().nickname;
        if (!TextUtils.isEmpty(nickname)) vb.etNickname.setText(nickname);
        vb.tvMale.setOnClickListener(v -> selectGender(1));
        vb.tvFemale.setOnClickListener(v -> selectGender(2));
        vb.etNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmit();
            }
        });
        vb.tvSubmit.setOnClickListener(v -> {
            submitting = true;
            updateSubmit();
            getP().submit(gender, vb.etNickname.getText().toString().trim());
        });
        // Starts with neither option highlighted and also sets the button's first enabled state.
        selectGender(0);
    }

    private void selectGender(int gender) {
        this.gender = gender;
        styleGender(vb.tvMale, gender == 1);
        styleGender(vb.tvFemale, gender == 2);
        updateSubmit();
    }

    private void styleGender(TextView view, boolean selected) {
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        view.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor(selected ? "#676CF9" : "#F6F6F6"), AppUtils.dipToPx(24)));
    }

    /** Enabled once a gender is picked and the nickname isn't blank. */
    private void updateSubmit() {
        // The button also stays disabled while a submission is pending, and gender 2 with nickname
        // "  " stays disabled because trimming empties it.
        boolean enable = !submitting && gender > 0 && !TextUtils.isEmpty(vb.etNickname.getText().toString().trim());
        vb.tvSubmit.setEnabled(enable);
        vb.tvSubmit.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor(enable ? "#676CF9" : "#C8C8D0"), AppUtils.dipToPx(24)));
    }

    public void submitSuccess(LoginResult result, int gender, String nickname) {
        UserSession session = UserSession.getInstance();
        // Uses the user info in the reply when there is one, falling back to the session's copy,
        // then writes the submitted gender and nickname over it.
        UserInfoBean info = result != null && result.userInfo != null ? result.userInfo : session.getUserInfo();
        info.gender = gender;
        info.nickname = nickname;
        session.updateUserInfo(info);
        SharedPref pref = SharedPref.getInstance(context);
        // The keys carry the user id, so each account on the device keeps its own flag and
        // timestamp.
        pref.putBoolean("REGISTER" + info.userid, true);
        pref.putLong("REGISTER_TIME" + info.userid, System.currentTimeMillis());
        Router.newIntent(context).to(MainActivity.class).launch();
        finish();
    }

    public void submitFailed() {
        submitting = false;
        updateSubmit();
    }
}
