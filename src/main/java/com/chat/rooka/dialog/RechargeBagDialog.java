/*
 * Shows a bottom-sheet recharge bundle offer. setData builds one price tag per entry in the result
 * list and binds the first one. Each tag is loaded through bindPrice, which fills the coin hint,
 * the prices, the reward rows and the pay-type list, and records typeId (plus payType for
 * non-email-login users in PH). The pay button places an order with the stored payType, while
 * tapping a row in the pay-type panel places one with that row. requestPayment opens the returned
 * redirect URL or reports an error, and the loading dialog it uses is also closed by the
 * login-changed subscription made in init.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.PaymentOtherBean;
import com.chat.common.bean.PurchaseTypeBean;
import com.chat.common.bean.RechargeBagResult;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.databinding.DialogRechargeBagBinding;
import com.chat.rooka.databinding.ItemRechargeBagRewardBinding;
import com.chat.rooka.ui.adapter.CountryListAdapter;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.bridge.LinkRouter;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.pay.PayHelper;
import app.session.UserSession;

public class RechargeBagDialog extends BaseBindingDialog<DialogRechargeBagBinding, String> {
    /**
     * Pay method used by the pay button. Only bindPrice assigns it, and only for non-email-login
     * users whose country code is PH; otherwise it keeps its earlier value, which starts as null.
     */
    private PurchaseTypeBean payType;
    private CountryListAdapter countryAdapter;
    /**
     * Handle returned by the login-changed subscription; reportError forwards to it.
     */
    private PayHelper eventSubscription;
    /**
     * typeid of the currently bound price tier, set by bindPrice and sent with every order or
     * error report.
     */
    private String typeId;
    private RechargeRewardAdapter rewardAdapter;
    /**
     * String resource used as the reward-hint template; its placeholder is filled with the bound
     * tier's coins.
     */
    private String appKey;

    public RechargeBagDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    @Override
    protected void init() {
        // The back key first closes an open pay-type panel and is consumed; when the panel is
        // hidden it returns false and the dialog's default back handling runs.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));
        int radius = AppUtils.dipToPx(15);
        // The 15dp radius fills the first four of the eight corner values and the last four stay
        // zero, so only those corners are rounded.
        binding.viewBg.setBackground(DrawableUtils.createCornerBackground(Color.WHITE, new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f}));
        // Any login-state change closes the loading dialog, whatever the flag says.
        eventSubscription = PayHelper.getInstance().subscribeLoginChanged(isSuccess -> onLoginChanged(isSuccess));

        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        binding.llTags.setBackground(DrawableUtils.createSolidBackgroundHex("#73ffffff", 50));
        binding.viewRvBg.setBackground(DrawableUtils.createSolidBackgroundHex("#FDF5E2", 18));
        appKey = activity.getString(R.string.ROOKA_APP_KEY_1252);
        rewardAdapter = new RechargeRewardAdapter(activity);
        binding.rvRewards.setAdapter(rewardAdapter);
        binding.llGoPay.setOnClickListener(v -> onPayClick(v));

        // Created with no data; its rows are filled by bindPrice once a tier is bound.
        countryAdapter = new CountryListAdapter(activity, null);
        countryAdapter.setListener(v -> onPayTypeSelected(v));
        binding.rvPayType.setAdapter(countryAdapter);

        // The pay-type panel starts hidden; tvMoreTypes opens it, and viewClick or the back key
        // closes it.
        binding.clPayTypeBg.setVisibility(View.GONE);
        binding.viewClick.setOnClickListener(v -> hidePayTypes(v));

        // For email-login users the link is INVISIBLE, so it keeps its space in the layout but the
        // panel can never be opened.
        if (!UserSession.getInstance().isEmailLogin()) {
            binding.tvMoreTypes.setOnClickListener(v -> showPayTypes(v));
        } else {
            binding.tvMoreTypes.setVisibility(View.INVISIBLE);
        }
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.clPayTypeBg.getVisibility() == View.VISIBLE) {
            binding.clPayTypeBg.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void onLoginChanged(Boolean isSuccess) {
        hideLoading();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * With no payType no order is placed, and the failure is reported with mode 4 for the current
     * typeId.
     */
    private void onPayClick(View v) {
        showLoading();
        if (null != payType) {
            requestPayment(1, getCountryCode(), typeId, payType.paytype, payType.mixdata);
        } else {
            reportError(typeId, 4);
        }
    }

    /**
     * Picking a pay-type row orders straight away with that row's paytype and mixdata and leaves
     * the stored payType unchanged.
     */
    private void onPayTypeSelected(PurchaseTypeBean item) {
        requestPayment(1, getCountryCode(), typeId, item.paytype, item.mixdata);
    }

    private void hidePayTypes(View v) {
        binding.clPayTypeBg.setVisibility(View.GONE);
    }

    private void showPayTypes(View v) {
        binding.clPayTypeBg.setVisibility(View.VISIBLE);
    }

    private void onPriceTagClick(RechargeBagResult.RechargePriceBean bean, int index, View v) {
        bindPrice(bean);
        highlightTag(index);
    }

    /**
     * Rebinds every price-dependent view for one tier, so switching tags replaces the hint,
     * prices, reward rows and pay-type rows together.
     */
    private void bindPrice(RechargeBagResult.RechargePriceBean bean) {
        // payType follows the tier only for non-email users in PH, so the icon and name views
        // become visible only once some payType has been set.
        if (!UserSession.getInstance().isEmailLogin() && "PH".equalsIgnoreCase(getCountryCode())) {
            payType = bean.getPayType();
        }
        if (null != payType) {
            binding.tvName.setVisibility(View.VISIBLE);
            binding.ivType.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNet(binding.ivType, payType.ico, ILoader.Options.defaultCenterOptions());
            binding.tvName.setText(payType.name);
        }
        // Example: for a tier whose coins are 500, the template's placeholder becomes 500, and
        // that same text 500 is then colored inside the hint.
        String tips = AppUtils.replacePlaceholder(appKey, bean.coins);
        typeId = bean.typeid;
        binding.tvRewardHint.setText(DrawableUtils.createColorSpan(tips, bean.coins, Color.parseColor("#FFE625")));
        binding.tvPrice.setText(bean.getPrice());
        binding.tvOldPrice.setText(bean.getOldPrice());
        // The paint flags are replaced rather than added to, so every rebind leaves the old price
        // with strike-through and anti-aliasing.
        binding.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rewardAdapter.setNewData(bean.detail);
        if (null != countryAdapter) {
            countryAdapter.setPrice(bean.price, false);
            countryAdapter.setNewData(bean.pl);
        }
    }

    private String getCountryCode() {
        return UserSession.getInstance().getCountryCode();
    }

    /**
     * Styles the child at index as selected and resets every other TextView child. Non-TextView
     * children are skipped but still count toward the index.
     */
    private void highlightTag(int index) {
        for (int i = 0, len = binding.llTags.getChildCount(); i < len; i++) {
            View view = binding.llTags.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (i == index) {
                    tv.setTextColor(Color.parseColor("#DA0000"));
                    tv.setBackground(DrawableUtils.createGradientBackground("#ffffff", "#FFE226", 50));
                } else {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(0);
                }
            }
        }
    }

    public void hideLoading() {
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            LoadingDialog.close(supportFragmentManager);
        }
    }

    public void reportError(String typeid, int failMode) {
        eventSubscription.reportError(typeid, failMode);
    }

    /**
     * Sends placeOrder with the fixed first argument 4 and the given channel, country, typeId, pay
     * type and mixdata. A non-empty redirectUrl closes the loader and opens the page; an empty one
     * reports failure mode 4.
     */
    public void requestPayment(int payChannel, String countryId, String typeId, int payTypeId, String mixdata) {
        ApiClient.getApi()
                .placeOrder(4, payChannel, countryId, typeId, payTypeId, mixdata)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<PaymentOtherBean>>() {
                    @Override
                    public void onNext(BaseModel<PaymentOtherBean> data) {
                        // A null body or null data is ignored, so neither the page nor an error
                        // report follows.
                        if (null != data && null != data.data) {
                            if (TextUtils.isEmpty(data.data.redirectUrl)) {
                                reportError(typeId, 4);
                            } else {
                                hideLoading();
                                LinkRouter.openWebPage(activity, data.data.redirectUrl);
                            }
                        }
                    }
                });
    }

    /**
     * A null result does nothing and the dialog stays hidden. A null or empty list still shows the
     * dialog, with no tags and no tier bound.
     */
    public void setData(int index, RechargeBagResult rewardItem) {
        if (null != rewardItem) {
            if (index == 1) {
                binding.ivBg.setImageResource(R.drawable.icon_recharge_bag_bg1);
            } else {
                // Any index other than 1 uses the second background, sets the image height to
                // 553dp and moves the title down to a 66dp top margin.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivBg.getLayoutParams();
                layoutParams.height = AppUtils.dipToPx(553);
                binding.ivBg.setLayoutParams(layoutParams);
                binding.ivBg.setImageResource(R.drawable.icon_recharge_bag_bg);

                layoutParams = (ConstraintLayout.LayoutParams) binding.ivTitle.getLayoutParams();
                layoutParams.topMargin = AppUtils.dipToPx(66);
                binding.ivTitle.setLayoutParams(layoutParams);
            }
            ILFactory.getLoader().loadNet(binding.ivTitle, rewardItem.icon, ILoader.Options.defaultCenterOptions());
            if (null != rewardItem.list && !rewardItem.list.isEmpty()) {
                binding.llTags.removeAllViews();
                // Each tag gets weight 1 with zero width, so the tags split the row evenly. finalI
                // gives the click lambda an effectively final copy of the index.
                for (int i = 0, size = rewardItem.list.size(); i < size; i++) {
                    RechargeBagResult.RechargePriceBean priceTag = rewardItem.list.get(i);
                    TextView textView = new TextView(activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(priceTag.getPrice());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(16f);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    binding.llTags.addView(textView);
                    int finalI = i;
                    textView.setOnClickListener(v -> onPriceTagClick(priceTag, finalI, v));
                }
                // The first tier is bound and highlighted by default. With three tiers, tag 0
                // turns red on the gradient while tags 1 and 2 stay white with no background.
                bindPrice(rewardItem.list.get(0));
                highlightTag(0);
            }
            show();
        }
    }

    public void showLoading() {
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            LoadingDialog.show(supportFragmentManager);
        }
    }


    /**
     * Binds each reward row: value goes to tvDays, price to tvDiamonds, and the icon is loaded
     * from item.icon. radiusTop and radiusBottom are converted to px once per adapter, at 6dp and
     * 15dp.
     */
    public static class RechargeRewardAdapter extends BaseVbAdapter<ItemRechargeBagRewardBinding, RewardItemBean> {
        private final int radiusTop, radiusBottom;

        public RechargeRewardAdapter(Context context) {
            super(context, R.layout.item_recharge_bag_reward);
            radiusTop = AppUtils.dipToPx(6);
            radiusBottom = AppUtils.dipToPx(15);
        }

        @Override
        protected void convert(ItemRechargeBagRewardBinding vb, RewardItemBean item, int position) {
            vb.tvDays.setText(item.value);
            vb.tvDiamonds.setText(item.price);
            // When the Arabic locale check is true, the radii move to the other slots of the
            // eight-value array: {0,0,t,t,0,0,b,b} instead of {t,t,0,0,b,b,0,0}.
            if (LanguageChangeHelper.getHelper().isArbLocale()) {
                vb.tvDays.setBackground(DrawableUtils.createCornerGradient(Color.parseColor("#FF3C9A"), Color.parseColor("#FF673E"),
                        new float[]{0, 0, radiusTop, radiusTop, 0, 0, radiusBottom, radiusBottom}));
            } else {
                vb.tvDays.setBackground(DrawableUtils.createCornerGradient(Color.parseColor("#FF3C9A"), Color.parseColor("#FF673E"),
                        new float[]{radiusTop, radiusTop, 0, 0, radiusBottom, radiusBottom, 0, 0}));
            }
            ILFactory.getLoader().loadNet(vb.ivReward, item.icon, ILoader.Options.defaultCenterOptions());
            vb.viewBg.setBackground(DrawableUtils.createStrokeBackground(AppUtils.dipToPx(6), Color.parseColor("#FFE9B9"), Color.parseColor("#FFD631"), AppUtils.dipToPx(2)));
        }
    }
}
