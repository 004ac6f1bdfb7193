/*
 * Runs the purse page. The coins list loads through loadPurchaseList into purchaseList, which
 * creates WalletFragment on the first answer, while the stars page is made on demand. Buying goes
 * from selectItem to readyPay and placeOrder2, whose answer in placeOrder either opens a web page
 * or starts a store purchase through PayHelper. PayHelper's balance listener, set in initData and
 * cleared in finish, ends the loading and reloads the list after a paid purchase. shown tracks
 * which fragment is up and decides where balances are written.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.common.bean.PurchaseResult;
import com.chat.common.bean.PurchaseTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMyPurseBinding;
import com.chat.rooka.ui.fragment.AgainStarFragment;
import com.chat.rooka.ui.fragment.WalletFragment;

import app.pay.PayHelper;
import app.presenter.PursePresenter;

/**
 * The purse: coins to buy (WalletFragment) and stars to exchange (AgainStarFragment). BOOLEAN
 * opens it on the stars page.
 */
public class MyPurseActivity extends BaseActivity<ActivityMyPurseBinding, PursePresenter> {
    /**
     * Purchase type sent with both the list load and the order.
     */
    private static final int COINS = 1;

    private WalletFragment walletFragment;
    private AgainStarFragment starFragment;
    private Fragment shown;
    private PurchaseItemBean selectItem;
    private String country = "";
    /**
     * The latest balance for each page; the balance text shows the one for the page on screen.
     */
    private String coinsBalance = "";
    private String starsBalance = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PayHelper.getInstance().setBalanceListener(this::onPayResult);
        vb.tvCoinsTab.setOnClickListener(v -> showCoins());
        vb.tvStarsTab.setOnClickListener(v -> showStars());
        // Opening on stars shows that page before the coins list arrives, so purchaseList won't
        // switch to coins.
        if (getIntent().getBooleanExtra("BOOLEAN", false)) {
            showStars();
        }
        getPurchaseList(country);
    }

    private void showCoins() {
        // Before the first coins list there is no fragment to show, but the coins balance text is
        // still set.
        if (walletFragment != null) {
            showFragment(R.id.flContainer, walletFragment, shown);
            shown = walletFragment;
        }
        vb.tvBalance.setText(coinsBalance);
    }

    private void showStars() {
        if (starFragment == null) {
            starFragment = new AgainStarFragment();
        }
        showFragment(R.id.flContainer, starFragment, shown);
        shown = starFragment;
        vb.tvBalance.setText(starsBalance);
    }

    public void getPurchaseList(String country) {
        // A null country is stored as empty and reused for later reloads.
        this.country = country == null ? "" : country;
        getP().loadPurchaseList(COINS, this.country);
    }

    public void purchaseList(PurchaseResult result) {
        dismissLoading();
        // A null answer only closes the loading indicator.
        if (result == null) {
            return;
        }
        coinsBalance = result.balance;
        if (walletFragment == null) {
            walletFragment = WalletFragment.getInstance(result);
            // The first list shows the coins page only if no page is up yet.
            if (shown == null) {
                showCoins();
            }
        } else {
            // Later lists go to the existing fragment, and the balance text changes only while
            // coins are shown.
            walletFragment.purchaseList(result);
            if (shown == walletFragment) {
                vb.tvBalance.setText(coinsBalance);
            }
        }
    }

    public void setSelectItem(PurchaseItemBean item) {
        selectItem = item;
    }

    public void setStarsBalance(String stars) {
        starsBalance = stars;
        if (shown == starFragment) {
            vb.tvBalance.setText(stars);
        }
    }

    /** A pay type picked for the selected item: the server answers with the page to pay on. */
    public void readyPay(PurchaseTypeBean payType) {
        // Needs both a selected item and a pay type; otherwise nothing happens and no loading is
        // shown.
        if (selectItem == null || payType == null) {
            return;
        }
        showLoading();
        getP().placeOrder2(COINS, country, selectItem.typeid, payType.paytype, payType.mixdata);
    }

    /** Without a page to pay on, the selected item is bought in the store. */
    public void placeOrder(String redirectUrl) {
        // An empty redirect URL means a store purchase of the selected item with consumption type
        // 2, and the loading stays until onPayResult. A URL opens WebActivity by class name with
        // that URL.
        if (TextUtils.isEmpty(redirectUrl)) {
            if (selectItem != null) {
                PayHelper.getInstance().purchase(selectItem.typeid, 2);
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
            startActivity(new Intent().setClassName(this, "com.chat.rooka.ui.activity.WebActivity").putExtra("WEB_URL", redirectUrl));
        }
    }

    public void makeOrder(String typeId, int consumptionType) {
        showLoading();
        PayHelper.getInstance().purchase(typeId, consumptionType);
    }

    private void onPayResult(Boolean paid) {
        dismissLoading();
        // After a paid purchase, the list is reloaded with the same country to pick up the new
        // balance.
        if (paid) {
            getPurchaseList(country);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // PayHelper is a shared instance, so the listener is cleared when the page closes to stop
        // results reaching it.
        PayHelper.getInstance().setBalanceListener(null);
    }
}
