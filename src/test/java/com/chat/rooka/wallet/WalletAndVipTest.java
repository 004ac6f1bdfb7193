package com.chat.rooka.wallet;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.chat.common.bean.SVipBean;
import com.chat.rooka.R;
import com.chat.rooka.ui.activity.MyPurseActivity;
import com.chat.rooka.ui.activity.SVipActivity;
import com.chat.rooka.ui.fragment.SVipFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;
import backend.WalletRoutes;

/** Jobs 24 (wallet) and 30 (VIP): store purchases go through PayHelper, Google Play and the server check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WalletAndVipTest {

    @BeforeClass
    public static void startBackend() {
        WalletTestSupport.backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    // Job 24: an email-login user taps a coin pack; the store answers unpaid, and nothing is credited.
    // Once the store grants the purchase, the stand-in's check credits the coins and the purse shows them.
    @Test
    public void walletBuysCoinsOnlyWhenPaid() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("purse@example.com");
        UserSession.getInstance().setEmailLogin(true);
        Activity purse = WalletTestSupport.openLink("wallet");
        assertTrue(purse instanceof MyPurseActivity);
        await("the coin packs", () -> findText(purse.getWindow().getDecorView(), "$0.99") != null);
        TextView balance = purse.findViewById(R.id.tvBalance);
        assertEquals("0", balance.getText().toString());

        WalletTestSupport.clickRow(purse.getWindow().getDecorView(), "$0.99");
        await("the order", () -> WalletRoutes.wallet(WalletTestSupport.backend.state).orders.containsValue(u.userid + " coins_100"));
        for (int i = 0; i < 20; i++) com.chat.rooka.Screens.idle();
        assertEquals(0, u.coins);

        BillingClient.queuePurchase("coins_100", "token-purse-1", "GPA.1");
        WalletTestSupport.clickRow(purse.getWindow().getDecorView(), "$0.99");
        await("the coins credited", () -> u.coins == 100);
        await("the balance shown", () -> "100".equals(balance.getText().toString()));
    }

    private static SVipFragment tier(Activity vip, int level) {
        for (Fragment f : ((FragmentActivity) vip).getSupportFragmentManager().getFragments()) {
            SVipBean tier = f.getArguments() == null ? null : f.getArguments().getParcelable("PARCELABLE");
            if (f instanceof SVipFragment && tier != null && tier.level == level) return (SVipFragment) f;
        }
        return null;
    }

    // Job 30: a store-bought VIP tier goes through PayHelper. Unpaid, the loading ends and no tier is set;
    // paid, the stand-in's check sets the tier and the page shows it.
    @Test
    public void svipTierBoughtInStore() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("vip@example.com");
        Activity vip = WalletTestSupport.openLink("svip");
        assertTrue(vip instanceof SVipActivity);
        android.view.ViewGroup tabs = vip.findViewById(R.id.llTab);
        await("the tiers", () -> tabs.getChildCount() == 2);
        click(tabs.getChildAt(1));
        SVipFragment tier2 = tier(vip, 2);
        WalletRoutes.Wallet w = WalletRoutes.wallet(WalletTestSupport.backend.state);
        ViewPager pages = vip.findViewById(R.id.vpSVip);
        // the pager slides to the tier as frames are drawn (computeScroll)
        await("the tier's page on screen", () -> {
            pages.computeScroll();
            return tier2.getView().findViewById(R.id.tvBuy).getGlobalVisibleRect(new Rect());
        });

        click(tier2.getView().findViewById(R.id.tvBuy));
        Dialog loading = ShadowDialog.getLatestDialog();
        await("the order", () -> w.orders.containsValue(u.userid + " svip_2"));
        await("the unpaid purchase ends its loading", () -> !loading.isShowing());
        assertEquals(0, w.of(u).svip);

        BillingClient.queuePurchase("svip_2", "token-vip-1", "GPA.2");
        click(tier2.getView().findViewById(R.id.tvBuy));
        await("the tier bought", () -> w.of(u).svip == 2);
        await("the tier shown active", () -> findText(tier2.getView(), "active") != null);
    }
}
