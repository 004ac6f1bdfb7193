/*
 * Robolectric tests of the recharge-agent and proceeds screens against one backend started per
 * class and stored in WalletTestSupport.backend. Each test seeds an account through
 * WalletRoutes.wallet(state).of(user), signs in, and opens a screen by link name or builds it
 * directly. It then types and clicks, and waits for the backend account or the screen text to
 * change. Accounts in different tests use different emails, so their seeded values do not meet.
 */
package com.chat.rooka.wallet;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.AgentActivity;
import com.chat.rooka.ui.activity.AgentHistoryActivity;
import com.chat.rooka.ui.activity.EditBankActivity;
import com.chat.rooka.ui.activity.MyProfitActivity;
import com.chat.rooka.ui.activity.PayAgentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import backend.StandInState;
import backend.WalletRoutes;

/** Recharge agents and proceeds, opened as their links (agentAdmin, proceeds) open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AgentsAndEarningsTest {

    @BeforeClass
    public static void startBackend() {
        // WalletTestSupport helpers reach the backend through this static field, so it must be set
        // before any test runs.
        WalletTestSupport.backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    // The wallet's feedback row lists the recharge agents; an agent's row opens their profile.
    @Test
    public void walletListsRechargeAgents() throws Exception {
        // The seller gets agent coins but is never signed in; the test signs in as a different
        // account.
        StandInState.User seller = WalletTestSupport.user("seller@example.com");
        WalletRoutes.wallet(WalletTestSupport.backend.state).of(seller).agentCoins = 100;
        WalletTestSupport.signIn("needy@example.com");
        Activity purse = WalletTestSupport.openLink("wallet");
        // The row must be present and shown before it is clicked.
        await("the feedback row", () -> purse.findViewById(R.id.tvFeedback) != null && purse.findViewById(R.id.tvFeedback).isShown());
        Screens.idle();
        click(purse.findViewById(R.id.tvFeedback));
        // follow builds the activity from the next started intent, here the agent list.
        Activity agents = follow(nextStarted());
        assertTrue(agents instanceof AgentActivity);
        await("the agent listed", () -> findText(agents.getWindow().getDecorView(), seller.nickname) != null);
        Screens.idle();
        click(Screens.rowOf(findText(agents.getWindow().getDecorView(), seller.nickname)));
        // The agent's row starts a screen whose USER_ID extra is the seller's id as a string.
        assertEquals(String.valueOf(seller.userid), nextStarted().getStringExtra("USER_ID"));
        click(agents.findViewById(R.id.iv_return));
        // iv_return finishes the agent list.
        assertTrue(agents.isFinishing());
    }

    // An agent sends coins to a user by ID; its history screen lists the transfer.
    @Test
    public void agentSendsCoinsToUser() throws Exception {
        StandInState.User agent = WalletTestSupport.signIn("agent@example.com");
        // The signed-in agent holds 500 coins, which the desk shows first.
        WalletRoutes.wallet(WalletTestSupport.backend.state).of(agent).agentCoins = 500;
        StandInState.User buyer = WalletTestSupport.user("buyer@example.com");

        Activity desk = WalletTestSupport.openLink("agentAdmin");
        assertTrue(desk instanceof PayAgentActivity);
        await("the agent's stock", () -> findText(desk.getWindow().getDecorView(), "500") != null);
        // The buyer is named by chatid, not by userid.
        type(desk.findViewById(R.id.etChatId), buyer.chatid);
        type(desk.findViewById(R.id.etCoins), "200");
        click(desk.findViewById(R.id.tvSubmit));
        await("the coins sent", () -> buyer.coins == 200);
        // After the transfer the desk reloads its stock: 500 - 200 = 300.
        await("the stock reloaded", () -> findText(desk.getWindow().getDecorView(), "300") != null);

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The preceding loop drains the queued started intents, so nextStarted gives the history
        // screen and not one started earlier.
        click(desk.findViewById(R.id.iv_right));
        Activity history = follow(nextStarted());
        assertTrue(history instanceof AgentHistoryActivity);
        await("the transfer row", () -> findText(history.getWindow().getDecorView(), buyer.chatid) != null);
        String time = ((android.widget.TextView) history.findViewById(R.id.tvTime)).getText().toString();
        // The row's time must read like "yyyy-MM-dd HH:mm", for example four digits, dash, two,
        // dash, two, space, two digits, colon, two digits.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    // Proceeds go out to the payout account set on the bank screen.
    @Test
    public void proceedsWithdrawToBankAccount() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("earner@example.com");
        WalletRoutes.Account account = WalletRoutes.wallet(WalletTestSupport.backend.state).of(u);
        // Income is held as a string, and the withdrawal below changes it.
        account.income = "50";

        Activity profit = WalletTestSupport.openLink("proceeds");
        assertTrue(profit instanceof MyProfitActivity);
        await("the income", () -> findText(profit.getWindow().getDecorView(), "50") != null);
        click(profit.findViewById(R.id.tvBank));
        // tvBank starts the bank screen for a result, so its intent is taken from that record, and
        // the same intent is matched later in receiveResult.
        Intent editIntent = shadowOf(profit).getNextStartedActivityForResult().intent;
        Activity bank = follow(editIntent);
        assertTrue(bank instanceof EditBankActivity);
        type(bank.findViewById(R.id.etAccount), "PAY-123");
        type(bank.findViewById(R.id.etName), "Earner");
        type(bank.findViewById(R.id.etPhone), "5550100");
        type(bank.findViewById(R.id.etMail), "earner@example.com");
        click(bank.findViewById(R.id.tvSave));
        // Saving writes the account number to the backend account.
        await("the account saved", () -> "PAY-123".equals(account.bankAccount));
        await("the bank screen closed", bank::isFinishing);
        // Robolectric does not pass the bank screen's result back by itself, so it is handed to
        // the proceeds screen here.
        shadowOf(profit).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(bank).getResultIntent());

        type(profit.findViewById(R.id.etAmount), "20");
        click(profit.findViewById(R.id.tvSubmit));
        // A non-empty rid marks a withdrawal waiting on the backend.
        await("the withdrawal waiting", () -> !account.rid.isEmpty());
        // Withdrawing 20 of 50 leaves 30.
        assertEquals(30.0, Double.parseDouble(account.income), 0.001);
        await("the cancel shown", () -> profit.findViewById(R.id.tvCancel).getVisibility() == View.VISIBLE);
    }

    // A harmless mistake: a payout account without an email keeps the save button off, and nothing is saved.
    @Test
    public void bankWithoutEmailIsNotSaved() throws Exception {
        StandInState.User u = WalletTestSupport.signIn("noemail@example.com");
        // Built directly rather than from the proceeds screen, since no result is needed.
        Activity bank = Robolectric.buildActivity(EditBankActivity.class).setup().get();
        type(bank.findViewById(R.id.etAccount), "PAY-9");
        type(bank.findViewById(R.id.etName), "No Email");
        type(bank.findViewById(R.id.etPhone), "5550101");
        View save = bank.findViewById(R.id.tvSave);
        // With the email empty, the save button starts and stays disabled.
        assertFalse(save.isEnabled());
        save.performClick();
        com.chat.rooka.Screens.idle();
        // The click and idle must leave the account's bankAccount null on the backend.
        assertNull(WalletRoutes.wallet(WalletTestSupport.backend.state).of(u).bankAccount);
    }
}
