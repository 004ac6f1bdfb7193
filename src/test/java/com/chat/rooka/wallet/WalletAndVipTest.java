package com.chat.rooka.wallet;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
        await("the coin packs", () -> WalletTestSupport.findText(purse.getWindow().getDecorView(), "$0.99") != null);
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
}
