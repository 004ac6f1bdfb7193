/*
 * Shows the wallet's purchase options in a three-column grid, a per-country list of payment
 * methods and a country picker. Each choice is forwarded to the host when it is a MyPurseActivity.
 * isSinglePay, read from the email-login flag, picks the mode. In single-pay mode the methods
 * section is hidden and tapping an item orders it at once through makeOrder. Otherwise a tap
 * selects the item and updates the method list's price, and tapping a method calls readyPay.
 * purchaseList applies each PurchaseResult. The fragment keeps country, countryList and
 * selectProductId across calls, so a reload can restore the earlier choice.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.common.bean.PurchaseResult;
import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentWalletBinding;
import com.chat.rooka.dialog.CountryConfirmDialog;
import com.chat.rooka.ui.activity.AgentActivity;
import com.chat.rooka.ui.activity.MyPurseActivity;
import com.chat.rooka.ui.adapter.CountryListAdapter;
import com.chat.rooka.ui.adapter.PayAdapter;

import java.util.List;

import app.session.UserSession;
import app.util.AppUtils;

public class WalletFragment extends BaseFragment<FragmentWalletBinding, XPresent<?>> {

    /**
     * Country code of the last applied result. It is passed to the country dialog as the current
     * choice.
     */
    private String country;
    /**
     * typeid of the product the user last tapped. purchaseList uses it to mark the same product
     * again after new data arrives.
     */
    private String selectProductId;
    private List<SelectCountryBean> countryList;
    private PayAdapter mAdapter;
    private CountryListAdapter listAdapter;
    /**
     * True for email-login sessions. Both the tap listeners and purchaseList branch on it.
     */
    private boolean isSinglePay;

    /**
     * Stores the result under "PARCELABLE", the key initData reads back to fill the screen on
     * first display.
     */
    public static WalletFragment getInstance(PurchaseResult purchaseResult) {
        WalletFragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", purchaseResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before any listener is set, because the listeners check this flag on every tap.
        isSinglePay = UserSession.getInstance().isEmailLogin();
        vb.tvFeedback.setVisibility(View.GONE);
        vb.payRv.setHasFixedSize(true);
        // Vertical scrolling is turned off, so the grid never scrolls on its own.
        vb.payRv.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new PayAdapter(context);
        mAdapter.setListener((bean) -> {
            FragmentActivity activity = getActivity();
            if (isSinglePay) {
                if (activity instanceof MyPurseActivity) {
                    ((MyPurseActivity) activity).makeOrder(bean.typeid, 2);
                }
            } else {
                // Remembered so the same product stays selected when purchaseList runs again, for
                // example after a country change.
                selectProductId = bean.typeid;
                if (listAdapter != null) {
                    // A tap passes true here, while a data load passes false.
                    listAdapter.setPrice(bean.realPrice, true);
                }
                if (activity instanceof MyPurseActivity) {
                    ((MyPurseActivity) activity).setSelectItem(bean);
                }
            }
        });
        vb.payRv.setAdapter(mAdapter);
        vb.tvCountry.setOnClickListener(view -> {
            CountryConfirmDialog confirmDialog = new CountryConfirmDialog(context);
            // Picking a country asks the activity to fetch the purchase list for that country.
            confirmDialog.setCallback((bean) -> {
                if (getActivity() instanceof MyPurseActivity) {
                    ((MyPurseActivity) getActivity()).getPurchaseList(bean.country);
                }
            });
            // Uses the values saved by the last purchaseList call. Before any data they are still
            // null.
            confirmDialog.bindCountries(country, countryList);
        });
        // Starts with no data; purchaseList fills it from result.pl.
        listAdapter = new CountryListAdapter(context, null);
        listAdapter.setListener((bean) -> {
            if (getActivity() instanceof MyPurseActivity) {
                ((MyPurseActivity) getActivity()).readyPay(bean);
            }
        });
        vb.rvCountryList.setAdapter(listAdapter);
        vb.rvCountryList.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        if (getArguments() != null) {
            purchaseList(getArguments().getParcelable("PARCELABLE"));
        }
    }

    /**
     * Applies a purchase result to the screen. It returns at once if the view binding is gone or
     * the result is null. The activity can call it again whenever new data arrives.
     */
    public void purchaseList(PurchaseResult result) {
        if (vb == null || result == null) {
            return;
        }
        AppUtils.hideKeyboard(context);
        if (isSinglePay) {
            vb.flSelectMethod.setVisibility(View.GONE);
            vb.rlCountryList.setVisibility(View.GONE);
        } else {
            vb.flSelectMethod.setVisibility(View.VISIBLE);
            vb.rlCountryList.setVisibility(View.VISIBLE);
            String price = "";
            // With a null or empty list, price stays empty and no selected item is reported to the
            // activity.
            if (result.list != null && result.list.size() > 0) {
                PurchaseItemBean bean = result.list.get(0);
                // Example: with selectProductId "B" and a list of A, B and C, B is marked selected
                // and its realPrice is used. With nothing chosen yet, A, the first item, is marked
                // selected.
                if (!TextUtils.isEmpty(selectProductId)) {
                    for (PurchaseItemBean itemBean : result.list) {
                        if (TextUtils.equals(selectProductId, itemBean.typeid)) {
                            bean = itemBean;
                            bean.isSelect = true;
                            price = itemBean.realPrice;
                            break;
                        }
                    }
                } else {
                    bean.isSelect = true;
                    price = bean.realPrice;
                }
                if (getActivity() instanceof MyPurseActivity) {
                    ((MyPurseActivity) getActivity()).setSelectItem(bean);
                }
            }
            // The price is set before the method list gets new data.
            if (listAdapter != null) {
                listAdapter.setPrice(price, false);
                listAdapter.setNewData(result.pl);
            }
        }
        // The grid receives the list in both modes.
        if (mAdapter != null) {
            mAdapter.setNewData(result.list);
        }
        country = result.country;
        countryList = result.countrys;
        vb.tvCountry.setText(result.getCountryName());
        // initData hides tvFeedback; it becomes visible here only when the result asks for it, and
        // a tap then opens AgentActivity.
        if (result.showFeedback()) {
            vb.tvFeedback.setVisibility(View.VISIBLE);
            vb.tvFeedback.setOnClickListener(view -> {
                Router.newIntent(context)
                        .to(AgentActivity.class)
                        .launch();
            });
        }
    }
}
