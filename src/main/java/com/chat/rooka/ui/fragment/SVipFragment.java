/*
 * Shows one SVIP level, built from a parcelable SVipBean and an int POSITION argument: its perks
 * list, icon, name or expiry, price and buy and send buttons. Buying with diamonds first asks in a
 * two-button dialog, then calls the presenter's loadSVip with the bean level and the current user
 * id. Other purchases show the host SVipActivity's loading view and start a payment with the
 * bean's typeid. sVipResult closes the loading dialog and passes the result to the host. The host
 * can call setData again to rebind the views.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.SVipBean;
import com.chat.common.bean.SVipResult;
import com.chat.rooka.databinding.FragmentSvipBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.activity.RoomShareFriendActivity;
import com.chat.rooka.ui.activity.SVipActivity;
import com.chat.rooka.ui.adapter.SVipLevelAdapter;

import app.permission.TwoButtonDialog;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.pay.PayHelper;

import app.presenter.SVipFragmentPresenter;

public class SVipFragment extends BaseFragment<FragmentSvipBinding, SVipFragmentPresenter> {
    private SVipBean vipBean;
    /**
     * Comes from the POSITION argument or from setData; it is compared with vipBean.level to pick
     * the confirmation text and to disable buying.
     */
    private int level;

    public static SVipFragment getInstance(int position, SVipBean item) {
        SVipFragment fragment = new SVipFragment();
        Bundle b = new Bundle();
        b.putParcelable("PARCELABLE", item);
        b.putInt("POSITION", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_svip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            level = getArguments().getInt("POSITION");
            vipBean = getArguments().getParcelable("PARCELABLE");
            if (vipBean != null) {
                vb.rvSVip.setAdapter(new SVipLevelAdapter(vipBean.item));
                ILFactory.getLoader().loadNet(vb.ivSVipPic, vipBean.icon, ILoader.Options.defaultCenterOptions());
            }
        }
        // Both buttons get the same two-color gradient with a 19dp radius.
        vb.tvSend.setBackground(DrawableUtils.getGradientDrawable(Color.parseColor("#FED995"), Color.parseColor("#F1C98B"), AppUtils.dp2px(19)));
        vb.tvBuy.setBackground(DrawableUtils.getGradientDrawable(Color.parseColor("#FED995"), Color.parseColor("#F1C98B"), AppUtils.dp2px(19)));
        int value = AppUtils.dp2px(12);
        vb.rvSVip.setBackground(DrawableUtils.getCornerDrawable(Color.WHITE, new float[]{value, value, value, value, 0, 0, 0, 0}));
        vb.tvBuy.setOnClickListener(v -> {
            if (vipBean != null) {
                String content = "";
                // With level 3, a bean of level 5 gets text 420 and a bean of level 3 gets 422; a
                // level of 0 or below always gets 419.
                if (level > 0) {
                    content = level != vipBean.level ? getString(R.string.ROOKA_APP_KEY_420) : getString(R.string.ROOKA_APP_KEY_422);
                } else {
                    content = getString(R.string.ROOKA_APP_KEY_419);
                }
                // Diamond purchases go through the presenter after confirmation, and others go to
                // the external payment flow without a dialog.
                if (vipBean.isDiamondsBuy()) {
                    TwoButtonDialog
                            .create(context)
                            .setHintText(content)
                            .applyCenterStyle()
                            .setButtonTexts(getString(R.string.ROOKA_APP_KEY_5), getString(R.string.ROOKA_APP_KEY_29))
                            .setSureListener(v1 -> getP().loadSVip(vipBean.level, UserSession.getInstance().getUserInfo().userid))
                            .show();
                } else {
                    // The cast needs the host to be an SVipActivity; the loading view is shown
                    // before the payment starts.
                    if (getActivity() != null) {
                        ((SVipActivity) getActivity()).showLoading();
                        PayHelper.getInstance().startPay(vipBean.typeid, 1);
                    }
                }
            }
        });
        // Opens the friend-share screen with this level's bean and TYPE 2.
        vb.tvSend.setOnClickListener(v -> {
            Router.newIntent(context)
                    .putParcelable("PARCELABLE", vipBean)
                    .putInt("TYPE", 2)
                    .to(RoomShareFriendActivity.class)
                    .launch();
        });
        // Applies the values read from the arguments to the views.
        setData(level, vipBean);
    }


    /**
     * Presenter callback after a purchase; the result goes to the host only when it is an
     * SVipActivity.
     */
    public void sVipResult(SVipResult bean) {
        LoadingDialog.close(getChildFragmentManager());
        if (getActivity() instanceof SVipActivity) {
            ((SVipActivity) getActivity()).vipInit(bean);
        }
    }

    /**
     * Stores both values even when views are not bound yet, but updates views only when the
     * binding and bean exist.
     */
    public void setData(int level, SVipBean vipBean) {
        this.vipBean = vipBean;
        this.level = level;
        if (vb != null && vipBean != null) {
            // Buying is disabled when the bean's level is below the stored level, and nothing in
            // this class enables it again.
            if (vipBean.level < level) {
                vb.tvBuy.setEnabled(false);
                vb.tvBuy.setBackgroundResource(R.drawable.shape_btn_gray);
            }
            // A non-empty etime is shown in place of the level name.
            if (TextUtils.isEmpty(vipBean.etime)) {
                vb.tvSVipName.setText(vipBean.name);
            } else {
                vb.tvSVipName.setText(vipBean.etime);
            }
            vb.tvSVipPrice.setText(vipBean.priceTxt);
            vb.tvSVipDesc.setText(vipBean.give);
            // The send button and diamond icon show only for diamond-priced levels.
            if (vipBean.isDiamondsBuy()) {
                vb.ivDiamond.setVisibility(View.VISIBLE);
                vb.tvSend.setVisibility(View.VISIBLE);
            } else {
                vb.tvSend.setVisibility(View.GONE);
                vb.ivDiamond.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public SVipFragmentPresenter newP() {
        return new SVipFragmentPresenter();
    }
}
