package com.chat.rooka.wallet;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.chat.common.bean.Link;
import com.chat.common.bean.SVipBean;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.huawei.hms.iap.Iap;
import com.chat.rooka.ui.activity.MyPurseActivity;
import com.chat.rooka.ui.activity.SSVipActivity;
import com.chat.rooka.ui.activity.SVipActivity;
import com.chat.rooka.ui.fragment.SVipFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.LinkRouter;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;
import backend.WalletRoutes;

/** The wallet and VIP: store purchases go through PayHelper, Google Play and the server check. */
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

    // An email-login user taps a coin pack; the store answers unpaid, and nothing is credited.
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

    // On a Huawei build: the store's purchase screen answers the wallet, which hands the result on to
    // the pay helper; the paid pack is checked by the stand-in and credited.
    @Test
    public void huaweiPurchaseReachesTheWallet() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("hwpurse@example.com");
        UserSession.getInstance().setEmailLogin(true);
        Bundle build = new Bundle();
        build.putString("CHANNEL", "huawei");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = build;
        Activity purse = WalletTestSupport.openLink("wallet");
        await("the coin packs", () -> findText(purse.getWindow().getDecorView(), "$0.99") != null);

        Iap.queuePurchase("coins_100", "token-hw-1");
        WalletTestSupport.clickRow(purse.getWindow().getDecorView(), "$0.99");
        ShadowActivity.IntentForResult[] store = new ShadowActivity.IntentForResult[1];
        // the screens started before it (the wallet itself) are passed over
        await("the store's purchase screen", () -> (store[0] = shadowOf(purse).getNextStartedActivityForResult()) != null
                && "com.huawei.hms.iap.action.PURCHASE".equals(store[0].intent.getAction()));
        shadowOf(purse).receiveResult(store[0].intent, Activity.RESULT_OK, new Intent());
        await("the coins credited", () -> u.coins == 100);
    }

    // The Huawei agent link: the agent's packs are listed, and a tap on one orders it.
    @Test
    public void huaweiAgentPackIsOrdered() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("hwagent@example.com");
        Activity agent = WalletTestSupport.openLink("huaweiAgentPay");
        await("the agent packs", () -> findText(agent.getWindow().getDecorView(), "$4.99") != null);
        WalletTestSupport.clickRow(agent.getWindow().getDecorView(), "$4.99");
        await("the order", () -> WalletRoutes.wallet(WalletTestSupport.backend.state).orders.containsValue(u.userid + " coins_500"));
    }

    /** Whether a loading overlay is still up on the screen. */
    private static boolean loading(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) return true;
        }
        return false;
    }

    // The open wallet shows the balance after a pack bought in the recharge bag offered over it,
    // whose rewards then close the bag, and after its own pack bought by pay type; no loading stays up.
    @Test
    public void walletShowsEachPurchaseAfterAnOffer() throws Exception {
        WalletTestSupport.signIn("offer@example.com");
        UserSession.getInstance().setEmailLogin(false);
        Activity purse = WalletTestSupport.openLink("wallet");
        View root = purse.getWindow().getDecorView();
        await("the coin packs", () -> findText(root, "$0.99") != null);
        TextView balance = purse.findViewById(R.id.tvBalance);

        LinkRouter.handleLink(purse, new Gson().fromJson("{\"type\":2,\"tg\":\"bagsPack\",\"pm\":{\"p1\":\"1\"}}", Link.class));
        await("the recharge bag", () -> LinkRouter.getDialog("RECHARGE_BAG") != null);
        Dialog bag = LinkRouter.getDialog("RECHARGE_BAG").getDialog();
        View pay = bag.findViewById(R.id.llGoPay);
        await("the bag laid out", () -> pay.getWidth() > 0);
        BillingClient.queuePurchase(WalletRoutes.PRODUCTS[1][0], "token-bag-1", "GPA.3");
        click(pay);
        await("the bag's pack on the wallet", () -> WalletRoutes.PRODUCTS[1][1].equals(balance.getText().toString()));
        // the loading overlay may still be the latest dialog for a moment: wait for the rewards
        await("the bag closed by its rewards", () -> !bag.isShowing() && Screens.latestDialog() != null
                && findText(Screens.latestDialog().getWindow().getDecorView(), WalletRoutes.PRODUCTS[1][1]) != null);
        Dialog rewards = Screens.latestDialog();
        click(rewards.findViewById(R.id.tvOk));

        BillingClient.queuePurchase("coins_100", "token-purse-2", "GPA.4");
        WalletTestSupport.clickRow(root, "$0.99");
        View card = findText(root, "Card");
        while (card.getId() != R.id.llItemPay) card = (View) card.getParent();
        click(card);
        await("the wallet's pack on the wallet", () -> "600".equals(balance.getText().toString()));
        await("no loading left", () -> !loading(purse));
    }

    private static SVipFragment tier(Activity vip, int level) {
        for (Fragment f : ((FragmentActivity) vip).getSupportFragmentManager().getFragments()) {
            SVipBean tier = f.getArguments() == null ? null : f.getArguments().getParcelable("PARCELABLE");
            if (f instanceof SVipFragment && tier != null && tier.level == level) return (SVipFragment) f;
        }
        return null;
    }

    // A store-bought VIP tier goes through PayHelper. Unpaid, the loading ends and no tier is set;
    // paid, the stand-in's check sets the tier and the page shows it.
    @Test
    public void svipTierBoughtInStore() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("vip@example.com");
        Activity vip = WalletTestSupport.openLink("svip");
        assertTrue(vip instanceof SVipActivity);
        android.view.ViewGroup tabs = vip.findViewById(R.id.llTab);
        await("the tiers laid out", () -> tabs.getChildCount() == 2 && tabs.getChildAt(1).getWidth() > 0);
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

    // A coin tier sent to a friend from the share screen goes to the friend, paid by the sender.
    @Test
    public void svipSentToAFriend() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("giver@example.com");
        StandInState.User friend = WalletTestSupport.user("pal@example.com");
        u.follows.add(friend.userid);
        u.coins = 1500;
        Activity vip = WalletTestSupport.openLink("svip");
        await("the first tier's send button", () -> tier(vip, 1) != null && tier(vip, 1).getView() != null
                && tier(vip, 1).getView().findViewById(R.id.tvSend).getGlobalVisibleRect(new Rect()));
        click(tier(vip, 1).getView().findViewById(R.id.tvSend));
        Activity picker = Screens.follow(Screens.nextStarted());
        RecyclerView friends = picker.findViewById(R.id.friendRv);
        await("the friend", () -> friends.findViewHolderForAdapterPosition(0) != null
                && friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItemShare) != null);
        click(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItemShare));
        click(Screens.latestDialog().findViewById(com.chat.common.R.id.tvSure));
        WalletRoutes.Wallet w = WalletRoutes.wallet(WalletTestSupport.backend.state);
        await("the friend's tier", () -> w.of(friend).svip == 1);
        assertEquals(0, w.of(u).svip);
        assertEquals(500, u.coins);
    }

    // The SSVIP page shows each level's medal and privileges; with no coins given yet, no points
    // and the lock on the first level.
    @Test
    public void ssvipShowsLevels() throws Exception {
        WalletTestSupport.signIn("ssvip@example.com");
        Activity ssvip = WalletTestSupport.openLink("ssvip");
        assertTrue(ssvip instanceof SSVipActivity);
        assertTrue(findText(ssvip.findViewById(R.id.titleView), "SSVIP") != null);
        ViewPager levels = ssvip.findViewById(R.id.vpSVip);
        await("the levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 3);
        RecyclerView privileges = ssvip.findViewById(R.id.rvPrivileges);
        await("the privileges", () -> privileges.getAdapter().getItemCount() == 6);
        assertEquals("0", ((TextView) ssvip.findViewById(R.id.tvExpValue)).getText().toString());
        assertTrue(ssvip.findViewById(R.id.ivSsVIPLock).isShown());
    }
}
