/*
 * Bottom-sheet purchase dialog listing coin packages in a three-column grid, with a country
 * selector, a payment-method list and an optional feedback entry. init reads the session's
 * email-login flag into directPay and loads packages, and each successful load binds them and
 * shows the dialog. With directPay, tapping a package hands its typeid straight to PayHelper.
 * Otherwise the tap records the package, and picking a payment method places an order whose
 * redirect URL opens in a web page or, when empty, falls back to PayHelper. show registers this
 * dialog as PayHelper's pay callback and dismissal clears it; a successful payment dismisses and
 * reports an empty string to the dialog callback.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.pay.PayHelper;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.PaymentOtherBean;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.common.bean.PurchaseResult;
import com.chat.common.bean.PurchaseTypeBean;
import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.databinding.DialogCoinVipBinding;
import com.chat.rooka.ui.activity.AgentActivity;
import com.chat.rooka.ui.adapter.CountryListAdapter;
import com.chat.rooka.ui.adapter.PayAdapter;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.LinkRouter;

import app.session.UserSession;

import java.util.List;

public class CoinVipDialog extends BaseBindingDialog<DialogCoinVipBinding, String> {
    /**
     * Country code from the last response; sent with orders and handed to the country picker as
     * the current choice.
     */
    private String country;

    private PayAdapter payAdapter;
    private CountryListAdapter countryAdapter;
    /**
     * The typeid the user last tapped in non-direct mode; used to re-mark the selection when
     * packages are reloaded for another country.
     */
    private String typeId;
    /**
     * The package whose typeid is ordered; defaults to the first package of the first non-empty
     * response.
     */
    private PurchaseItemBean selectedItem;
    private List<SelectCountryBean> countries;
    /**
     * Read once in init from the session's email-login flag; switches between immediate PayHelper
     * purchases and the order flow.
     */
    private boolean directPay;

    public CoinVipDialog(Activity context) {
        super(context, R.style.intro_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    public static CoinVipDialog newInstance(Activity context) {
        return new CoinVipDialog(context);
    }

    /**
     * The loading indicator needs a FragmentManager, so for other activities both showing and
     * hiding do nothing.
     */
    public void showLoading() {
        if (activity instanceof FragmentActivity)
            LoadingDialog.show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public void hideLoading() {
        if (activity instanceof FragmentActivity)
            LoadingDialog.close(((FragmentActivity) activity).getSupportFragmentManager());
    }

    @Override
    protected void init() {
        directPay = UserSession.getInstance().isEmailLogin();

        binding.ivPayClose.setOnClickListener(this::onCloseClick);

        int radius = AppUtils.dipToPx(15);
        binding.llPayDialog.setBackground(DrawableUtils.cornerDrawable(Color.WHITE,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        //意见反馈
        binding.tvFeedback.setVisibility(View.GONE);
        // Hidden until a response enables it in bindPurchaseResult; the 22dp rounded outline is
        // set up front.
        binding.tvFeedback.setBackground(DrawableUtils.strokeDrawable(AppUtils.dipToPx(22), Color.parseColor("#4971F8"), AppUtils.dipToPx(1)));

        binding.payRv.setHasFixedSize(true);
        // Three columns with vertical scrolling disabled, so the package grid does not scroll
        // separately from the sheet.
        binding.payRv.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        payAdapter = new PayAdapter(activity);
        payAdapter.setListener(this::onPurchaseItemSelected);
        binding.payRv.setAdapter(payAdapter);

        binding.tvCountry.setOnClickListener(this::onCountryClick);
        // Starts empty; bindPurchaseResult fills it with the response's pl list and a price, and
        // its selections go to onPayTypeSelected.
        countryAdapter = new CountryListAdapter(activity, null);
        countryAdapter.setListener(this::onPayTypeSelected);
        binding.rvCountryList.setAdapter(countryAdapter);
        binding.rvCountryList.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The initial load sends an empty country id; later loads send the country chosen in
        // CountryConfirmDialog.
        loadPurchaseInfo("");

        // Clears the shared pay callback when the dialog closes, so payment results stop reaching
        // it.
        setDismissListener(CoinVipDialog::resetPayState);
    }

    /**
     * In direct mode the tap starts payment at once and leaves typeId and selectedItem unchanged;
     * otherwise it only records the choice and pushes the package's realPrice into the method
     * list.
     */
    private void onPurchaseItemSelected(PurchaseItemBean item) {
        if (directPay) {
            startPay(item.typeid);
        } else {
            typeId = item.typeid;
            if (countryAdapter != null) {
                countryAdapter.setPrice(item.realPrice, true);
            }
            selectedItem = item;
        }
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * Builds a new picker on each click, seeded with the current country and the list from the
     * last response; a pick reloads packages for that country.
     */
    private void onCountryClick(View view) {
        CountryConfirmDialog dialog = new CountryConfirmDialog(activity);
        dialog.setCallback(this::onCountrySelected);
        dialog.bindCountries(country, countries);
    }

    private void onCountrySelected(SelectCountryBean selectCountryBean) {
        loadPurchaseInfo(selectCountryBean.country);
    }

    private void loadPurchaseInfo(String countryId) {
        ApiClient.getApi().getPurchaseList(1, countryId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<PurchaseResult>>() {
                    // Errors are ignored, leaving the dialog as it was.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<PurchaseResult> model) {
                        if (model != null && model.data != null) {
                            bindPurchaseResult(model.data);
                            show();
                        }
                    }
                });
    }

    /**
     * Returns early while binding is null, that is before init has inflated the views.
     */
    public void bindPurchaseResult(PurchaseResult data) {
        if (binding == null || data == null) {
            return;
        }

        // Only the first response sets a default; later reloads keep the package object chosen
        // before.
        if (data.list != null && data.list.size() > 0 && selectedItem == null) {
            selectedItem = data.list.get(0);
        }

        if (directPay) {
            binding.flSelectMethod.setVisibility(View.GONE);
            binding.rlCountryList.setVisibility(View.GONE);
        } else {
            binding.flSelectMethod.setVisibility(View.VISIBLE);
            binding.rlCountryList.setVisibility(View.VISIBLE);

            String price = "";
            if (data.list != null && !data.list.isEmpty()) {
                // With typeId empty, the first package is marked and its realPrice used; with
                // typeId "b" and packages a, b, c, package b is marked; if no typeid matches,
                // nothing is marked and the price stays empty.
                if (TextUtils.isEmpty(typeId)) {
                    data.list.get(0).isSelect = true;
                    price = data.list.get(0).realPrice;
                } else {
                    for (PurchaseItemBean item : data.list) {
                        if (TextUtils.equals(typeId, item.typeid)) {
                            item.isSelect = true;
                            price = item.realPrice;
                            break;
                        }
                    }
                }
            }

            // Price and payment methods are bound only in non-direct mode, where these sections
            // are visible.
            if (countryAdapter != null) {
                countryAdapter.setPrice(price, false);
                countryAdapter.setNewData(data.pl);
            }
        }

        if (payAdapter != null) {
            // Runs in both modes; in direct mode no isSelect flag is set on the packages.
            payAdapter.setNewData(data.list);
        }

        //国家
        country = data.country;
        // Kept for the next CountryConfirmDialog.
        countries = data.countrys;
        binding.tvCountry.setText(data.getCountryName());

        //意见反馈
        if (data.showFeedback()) {
            // Shown only when the response enables it; the click listener is attached at the same
            // time.
            binding.tvFeedback.setVisibility(View.VISIBLE);
            binding.tvFeedback.setOnClickListener(this::onFeedbackClick);
        }
    }

    private void onFeedbackClick(View view) {
        Router.newIntent(activity).to(AgentActivity.class).launch();
    }

    /**
     * Static so it can serve as the dismiss listener; it clears whatever callback PayHelper
     * currently holds.
     */
    private static void resetPayState() {
        PayHelper.getInstance().setPayCallback(null);
    }

    @Override
    public void show() {
        // Registered after super.show, and again on every reload, since each successful load calls
        // show.
        super.show();
        PayHelper.getInstance().setPayCallback(this::onPayCallback);
    }

    /**
     * Any result hides the loading indicator; only success dismisses and reports an empty string,
     * while a failure leaves the dialog open for another try.
     */
    private void onPayCallback(Boolean success) {
        hideLoading();
        if (success) {
            dismissDialog();
            if (callback != null) {
                callback.onCallBack("");
            }
        }
    }

    public void onPayTypeSelected(PurchaseTypeBean item) {
        // Loading is shown before the order request; any exception thrown while starting it is
        // printed and swallowed.
        try {
            showLoading();
            requestPayment(country, selectedItem.typeid, item.paytype, item.mixdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPay(String typeId) {
        showLoading();
        // Hands the package typeid to PayHelper; the result comes back through onPayCallback.
        PayHelper.getInstance().purchase(typeId, 2);
    }

    private void requestPayment(String country, String typeId, int paytype, String mixdata) {
        // Places an order for the current country, the package and the chosen payment type with
        // its mixdata.
        ApiClient.getApi().placeOrder(2, 1, country, typeId, paytype, mixdata)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<PaymentOtherBean>>() {
                    // A failed order only hides the loading indicator.
                    @Override
                    protected void onFail(NetError error) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseModel<PaymentOtherBean> model) {
                        if (model != null && model.data != null) {
                            handlePayUrl(model.data.redirectUrl);
                        }
                    }
                });
    }

    /**
     * An empty redirect keeps loading up and falls back to PayHelper with selectedItem's typeid; a
     * URL hides loading and opens in a web page while the dialog stays open.
     */
    private void handlePayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            startPay(selectedItem.typeid);
        } else {
            hideLoading();
            LinkRouter.openWebPage(activity, url);
        }
    }
}
