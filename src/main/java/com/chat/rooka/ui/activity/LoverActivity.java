/*
 * Shows the lover page of one user. loadLoverInfo answers through loverInfo, which draws the pair,
 * the tip, the level badge and the intimacy list, and decides which of the apply and break-up
 * buttons appear. userId is fixed in initData and used by every action: the apply page, the
 * break-up request and the load. After a break-up, breakUp only hides its button.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoverResult;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLoverBinding;
import com.chat.rooka.dialog.LoverCertificationDialog;
import com.chat.rooka.ui.adapter.LoverAdapter;

import app.permission.TwoButtonDialog;
import app.presenter.LoverPresenter;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

/**
 * The lover page of the user in the "USER_ID" extra (the signed-in user without one): the pair,
 * its certificate, the intimacy ranking; someone single can be asked, one's own pair broken up.
 */
public class LoverActivity extends BaseActivity<ActivityLoverBinding, LoverPresenter> {

    private long userId;
    private LoverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing USER_ID extra reads as 0 and means the signed-in user's own page.
        userId = getIntent().getLongExtra("USER_ID", 0L);
        if (userId == 0L) {
            userId = UserSession.getInstance().getUserInfo().userid;
        }
        adapter = new LoverAdapter(null);
        vb.rvIntimacy.setLayoutManager(new LinearLayoutManager(context));
        vb.rvIntimacy.setAdapter(adapter);
        vb.tvApply.setBackground(DrawableUtils.getGradientRoundDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        // Opens the apply page for the user being shown.
        vb.tvApply.setOnClickListener(v -> Router.newIntent(context)
                .putLong("USER_ID", userId)
                .to(LoverApplyActivity.class)
                .launch());
        // Break-up needs confirmation, and the request carries the shown user's id.
        vb.tvBreakUp.setOnClickListener(v -> TwoButtonDialog.create(context)
                .setHint(R.string.lover_break_up_hint)
                .setSureListener(view -> getP().breakUpLover(userId))
                .show());
        getP().loadLoverInfo(userId);
    }

    public void loverInfo(LoverResult result) {
        boolean self = UserSession.getInstance().isSelf(userId);
        if (result.userInfo != null) {
            vb.titleView.setTitle(result.userInfo.nickname);
            ILFactory.getLoader().loadCircle(result.userInfo.avatar, vb.ivLover1);
        }
        vb.tvLoverTip.setText(result.tips);
        // With a lover, the second avatar and the level badge are shown, and tapping the badge
        // opens the certificate.
        if (result.hasLover()) {
            ILFactory.getLoader().loadCircle(result.loverUserInfo.avatar, vb.ivLover2);
            ILFactory.getLoader().loadNet(vb.ivLoverLevel, result.levelImg);
            vb.ivLoverLevel.setVisibility(View.VISIBLE);
            vb.ivLoverLevel.setOnClickListener(v -> showCertification(result));
        } else {
            // Single: a placeholder avatar is shown. The badge becomes INVISIBLE so it keeps its
            // space, and its listener is cleared so an earlier result can't open a certificate.
            vb.ivLover2.setImageResource(com.chat.common.R.drawable.icon_person_cp_person);
            vb.ivLoverLevel.setVisibility(View.INVISIBLE);
            vb.ivLoverLevel.setOnClickListener(null);
        }
        // Apply appears only on another user's page when that user is single; break-up appears
        // only on one's own page when a lover exists.
        vb.tvApply.setVisibility(!self && !result.hasLover() ? View.VISIBLE : View.GONE);
        vb.tvBreakUp.setVisibility(self && result.hasLover() ? View.VISIBLE : View.GONE);
        adapter.setNewData(result.intimacy);
    }

    private void showCertification(LoverResult result) {
        // Orders the pair for the certificate. If the shown user isn't male, the lover takes the
        // male slot, so a female user's lover goes first.
        UserInfoBean male = result.userInfo.isMale() ? result.userInfo : result.loverUserInfo;
        // Whichever of the two was not picked goes in the female slot.
        UserInfoBean female = male == result.userInfo ? result.loverUserInfo : result.userInfo;
        new LoverCertificationDialog(this).bindData(male.avatar, female.avatar, result.levelImg, result.privileges);
    }

    public void breakUp() {
        vb.tvBreakUp.setVisibility(View.GONE);
    }
}
