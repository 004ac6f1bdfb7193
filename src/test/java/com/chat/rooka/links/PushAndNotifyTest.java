/*
 * Robolectric tests that drive the app's push entry points and the server's system notifications,
 * and check each by what the user then sees. One backend is started for the whole class, and each
 * test resets the session through Screens.freshSession before signing in its own user. notify
 * wraps a payload in the system-notification envelope, delivers it through LocalIm and idles the
 * looper, so the notification's handlers have run before the next assertion. opened follows a cold
 * start through splash and main, and returns the screens main launched afterward, in launch order.
 * The tests share app-wide singletons such as ActivityManager and BigGiftAnimManager, so some
 * tests reset parts of that state themselves.
 */
package com.chat.rooka.links;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.FamilyDataActivity;
import com.chat.rooka.ui.activity.HwPushActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.SplashActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.view.VoiceRoomBigGiftAnimView;
import com.huawei.hms.iap.Iap;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.BigGiftAnimManager;
import app.bridge.LinkRouter;
import app.resource.AppConfigStore;
import app.util.AppUtils;
import backend.BackendStandIn;
import backend.StandInState;
import backend.WalletRoutes;
import cn.droidlover.xdroidmvp.util.ActivityManager;
import json.JsonUtil;

/** Push clicks and push payloads reach LinkRouter; the server's system notifications by what they do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class PushAndNotifyTest {

    /**
     * Shared by every test in the class, so users added to backend.state by one test stay there
     * for the later ones; each test signs in under its own address.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        // Started once before any test, and stopped once after all of them.
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void freshSession() throws Exception {
        // Runs before every test, so a session or screen left by one test does not change what the
        // next test's notifications do.
        Screens.freshSession();
    }

    /**
     * Builds the envelope id, date and data, with the date in whole seconds. For example,
     * notify(22, "{}") delivers {"id":22,"date":<seconds>,"data":{}}. data is spliced in without
     * quoting, so it must already be valid JSON.
     */
    private static void notify(int id, String data) {
        LocalIm.deliverCustomNotification("system", "{\"id\":" + id + ",\"date\":" + System.currentTimeMillis() / 1000 + ",\"data\":" + data + "}");
        // Drains the main looper so that handlers posted by the notification have finished when
        // notify returns.
        Screens.idle();
    }

    private static String link(String tg) {
        // For example, link("setting") yields {"type":2,"tg":"setting"}. tg is inserted unescaped,
        // so it must not contain a quote.
        return "{\"type\":2,\"tg\":\"" + tg + "\"}";
    }

    /** Follows a cold start through splash and main; the screens that main then opened. */
    private static List<String> opened(Intent splash) throws Exception {
        // Each entry path under test must land on the splash screen first; otherwise this is not
        // the cold start that the rest of the method follows.
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        follow(splash);
        // Splash must hand on to main before anything else; any other first screen fails here.
        assertTrue(follow(nextStarted()) instanceof MainActivity);
        List<String> started = new ArrayList<>();
        // the shadow hands out the most recent start first
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Inserting at index 0 undoes the newest-first order. The short name loses its
            // ".ui.activity." prefix, so ".ui.activity.AboutActivity" becomes "AboutActivity". The
            // list is empty when main opened nothing.
            started.add(0, next.getComponent().getShortClassName().replace(".ui.activity.", ""));
        }
        return started;
    }

    // The HMS push click, NIM's mixed-push tap, a tap on the status-bar notice of a NIM message with a push
    // payload and an FCM payload each open their link from a cold start.
    @Test
    public void pushClicksAndPayloadsReachTheirLinks() throws Exception {
        signedIn(backend.state, "push@example.com");
        // The sender is both the message's author and the userId in its push payload, which is why
        // the profile screen follows the link's screen below.
        StandInState.User sender = backend.state.addUser("sender@example.com", "password1", "sender");
        Application app = RuntimeEnvironment.getApplication();

        Uri hms = new Uri.Builder().scheme("chatroom").authority("push").appendQueryParameter("link", link("aboutUs")).build();
        // setup takes the activity through its lifecycle, so it reads the VIEW intent and starts
        // splash before the next line looks for it.
        Robolectric.buildActivity(HwPushActivity.class, new Intent(Intent.ACTION_VIEW, hms)).setup();
        assertEquals(Arrays.asList("AboutActivity"), opened(nextStarted()));

        Map<String, String> extras = new HashMap<>();
        extras.put("link", link("setting"));
        // The mixed-push handler must report the click as handled; the extras map holds only the
        // link.
        assertTrue(NIMPushClient.getMixPushMessageHandler().onNotificationClicked(app, extras));
        assertEquals(Arrays.asList("SettingActivity"), opened(nextStarted()));

        IMMessage message = MessageBuilder.createTextMessage(String.valueOf(sender.userid), SessionTypeEnum.P2P, "hi");
        message.setFromAccount(String.valueOf(sender.userid));
        Map<String, Object> payload = new HashMap<>();
        payload.put("link", link("blacklist"));
        payload.put("userId", String.valueOf(sender.userid));
        // With both a link and a userId in the payload, the tap is expected to open the linked
        // screen first and the sender's profile second.
        message.setPushPayload(payload);
        LocalIm.deliverMessage(message);
        Screens.idle();
        // Takes the first posted notification, so this message must be the only one posted in this
        // session.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // getSavedIntent unwraps the notification's PendingIntent, and opened then checks that it
        // targets splash.
        assertEquals(Arrays.asList("BlackListActivity", "PersonalInfoActivity"), opened(shadowOf(posted.contentIntent).getSavedIntent()));

        // The google.message_id extra is what makes the splash intent read as an FCM delivery; the
        // link rides in a plain extra next to it.
        assertEquals(Arrays.asList("TaskActivity"),
                opened(new Intent(app, SplashActivity.class).putExtra("google.message_id", "m1").putExtra("link", link("task"))));
    }

    // Notifications 53, 54 and 22 queue their start dialogs: invite reward, pay item, then the daily sign-in.
    // A sign-in (22) that comes while the main screen is not up is dropped and leaves the queue free.
    @Test
    public void startDialogsShowOneAfterAnother() throws Exception {
        signedIn(backend.state, "queue@example.com");
        // main screens of earlier tests stay in the app's activity list
        for (Activity a; (a = ActivityManager.getInstance().getActivity(MainActivity.class)) != null; ) ActivityManager.getInstance().removeActivity(a);
        // A non-main screen is on top, so the sign-in notification below arrives while main is not
        // up.
        Robolectric.buildActivity(FamilyDataActivity.class).setup();
        notify(22, "{}");
        // The early sign-in is dropped: no dialog appears, and the later ones can still queue.
        assertNull(latestDialog());
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        // Three start dialogs are queued in order; only the head of the queue shows at a time.
        notify(53, "{\"tle\":\"Invite reward\",\"reward\":\"+50\"}");
        notify(54, "{\"coins\":\"500\",\"realPrice\":\"$4.99\",\"salePrice\":\"$9.99\",\"typeid\":\"coins_500\"}");
        notify(22, "{}");
        // The invite reward shows first, with the reward text taken from the payload.
        assertEquals("+50", ((TextView) latestDialog().findViewById(R.id.tvRewardValue)).getText().toString());
        // Closing the head dialog brings up the next one in the queue, the pay item.
        click(latestDialog().findViewById(R.id.ivRewardClose));
        assertEquals("$4.99", ((TextView) latestDialog().findViewById(R.id.tvPrice)).getText().toString());
        // The close button is clicked only after it has a width, which is once the dialog has been
        // laid out.
        await("the pay item laid out", () -> latestDialog().findViewById(R.id.ivClose).getWidth() > 0);
        click(latestDialog().findViewById(R.id.ivClose));
        // The sign-in card comes after the pay item closes, and may show only after a later pass
        // of the looper, so the test waits for it.
        await("the sign-in card", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvSignIn) != null);
    }

    // Notifications 67 and 69 put user-online banners over the current screen one after the other; a tap on
    // the lucky-time banner (66) enters its room.
    @Test
    public void bannersShowInTurn() throws Exception {
        signedIn(backend.state, "banner@example.com");
        // The first room's id goes into the lucky-time payload and is checked on the intent that
        // the tap starts.
        StandInState.Room room = backend.state.roomList().get(0);
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Banners are delivered only after AppConfigStore has a local server value from the config
        // load.
        await("the app config", () -> AppConfigStore.getInstance().getLocalServer() != null);
        // The decor view is searched because banners are placed over the current screen, not
        // inside its content layout.
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        notify(67, "{\"userInfo\":{\"nickname\":\"Amy\",\"avatar\":\"\"},\"type\":1,\"time\":1}");
        notify(69, "{\"userInfo\":{\"nickname\":\"Ben\",\"avatar\":\"\"},\"type\":3,\"level\":2,\"time\":1}");
        // The same banner view is expected to serve both notifications; hint is captured once and
        // later shows the second text.
        VoiceRoomBigGiftAnimView banner = find(decor, VoiceRoomBigGiftAnimView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView hint = banner.findViewById(R.id.tvOnlineHint);
        // A type-1 banner fills string 1253 with the nickname, so the expected text is that
        // template with "Amy" in place.
        assertEquals(AppUtils.replacePlaceholder(host.getString(R.string.ROOKA_APP_KEY_1253), "Amy"), hint.getText().toString());
        await("the second banner", () -> AppUtils.replacePlaceholder(host.getString(R.string.ROOKA_APP_KEY_1254), "Ben").equals(hint.getText().toString()));
        // A banner with no parent has been removed from the window, which marks the end of the
        // queue.
        await("the banners done", () -> banner.getParent() == null);

        // A banner swiped up holds the next ones back for 30 s only.
        notify(67, "{\"userInfo\":{\"nickname\":\"Amy\",\"avatar\":\"\"},\"type\":1,\"time\":1}");
        VoiceRoomBigGiftAnimView swiped = find(decor, VoiceRoomBigGiftAnimView.class);
        View area = swiped.findViewById(R.id.viewBroadcastClick);
        // ACTION_DOWN at y=100 followed by ACTION_MOVE to y=0 is a 100-pixel upward swipe over the
        // banner's click area.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        await("the swiped banner taken down", () -> swiped.getParent() == null);
        // Moving lastShowTime 30001 ms into the past, just over 30 s, lets the next banner show at
        // once without the test waiting in real time.
        Field shown = BigGiftAnimManager.class.getDeclaredField("lastShowTime"); // the 30 s have passed
        shown.setAccessible(true);
        shown.setLong(BigGiftAnimManager.getInstance(), System.currentTimeMillis() - 30001);

        // minute and roomid are sent as strings; the room id must reach VoiceRoomActivity
        // unchanged as its ID extra.
        notify(66, "{\"roomid\":\"" + room.roomid + "\",\"minute\":\"10\",\"time\":1}");
        View lucky = find(decor, VoiceRoomBigGiftAnimView.class).findViewById(R.id.viewBroadcastClick);
        // The click waits until the banner has slid into a visible area of the window.
        await("the lucky-time banner in view", () -> lucky.getGlobalVisibleRect(new android.graphics.Rect()));
        click(lucky);
        Intent enter = nextStarted();
        assertEquals(VoiceRoomActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(room.roomid, enter.getStringExtra("ID"));
    }

    /**
     * Depth-first search over root's children in child order. Each child is tested before its
     * descendants, so the first match is returned; null when nothing matches.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Notifications 13 and 57 update counts: friend applications reload from the server, friend notices add up on the tab.
    @Test
    public void countsFollowTheNotifications() throws Exception {
        StandInState.User me = signedIn(backend.state, "counts@example.com");
        // TYPE 4 starts main on the tab that holds the friend-request row.
        Intent msgTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, msgTab).setup().get();
        await("the requests row", () -> main.findViewById(R.id.tvRequestMsg) != null);
        TextView requests = main.findViewById(R.id.tvRequestMsg);
        // The new user follows me only on the server; nothing is pushed to the app yet.
        backend.state.addUser("fan@example.com", "password1", "fan").follows.add(me.userid);
        Screens.idle();
        // The count stays empty after the server change alone, which shows the reload below is
        // triggered by notification 13.
        assertEquals("", requests.getText().toString());
        notify(13, "{\"type\":3}");
        await("the request count", () -> "1".equals(requests.getText().toString()));

        // The timeline value is shown as the badge count, so 2 becomes "2" on the third tab.
        notify(57, "{\"timeline\":2}");
        // Child 2 of the tab bar is the third tab, where friend notices add up.
        TextView badge = ((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(2).findViewById(R.id.tvTabBadge);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    // Notifications 14 and 64 delete cached files: listed downloads and animations, then the image cache.
    @Test
    public void cachedFilesDeleted() throws Exception {
        signedIn(backend.state, "cache@example.com");
        Robolectric.buildActivity(FamilyDataActivity.class).setup();
        // The path JsonUtil derives from the URL listed in the notification's urlList.
        File download = cached(JsonUtil.getInstance().getPathFromUrl("https://files.example/res/gift/rose.png"));
        // cacheDir/moduleDir/svgaDir, matching the single animateList entry "gift" and
        // "rose.svga".
        File anim = cached(JsonUtil.getInstance().getCacheDir() + "/gift/rose.svga");
        // The image cache is not named by notification 14, so this file must survive it and go
        // only with 64.
        File image = cached(new File(JsonUtil.getInstance().getImageCacheDir(), "a.png").getPath());
        notify(14, "{\"urlList\":[\"https://files.example/res/gift/rose.png\"],\"animateList\":[{\"moduleDir\":\"gift\",\"svgaDir\":\"rose.svga\"}]}");
        // Deletion happens off the looper, so the test waits instead of checking once.
        await("the listed files gone", () -> !download.exists() && !anim.exists());
        assertTrue(image.exists());
        notify(64, "{}");
        await("the image cache gone", () -> !image.exists());
    }

    /**
     * Creates an empty file and its directories. createNewFile returns false if the file already
     * exists, so the assertion needs each path to be absent beforehand.
     */
    private static File cached(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    // Notification 73 offers the recharge bag; a recharge-bag reward list (15) then closes it.
    @Test
    public void rechargeBagClosedByItsRewards() throws Exception {
        signedIn(backend.state, "bag@example.com");
        Robolectric.buildActivity(FamilyDataActivity.class).setup();
        notify(73, "{\"rtype\":1}");
        // LinkRouter keeps the shown dialog under the key RECHARGE_BAG, which is how the test
        // reaches it.
        await("the recharge bag", () -> LinkRouter.getDialog("RECHARGE_BAG") != null);
        Dialog bag = LinkRouter.getDialog("RECHARGE_BAG").getDialog();
        assertTrue(bag.isShowing());
        notify(15, "{\"type\":1,\"tle\":\"Bag rewards\",\"list\":[{\"value\":\"7 days\",\"price\":\"100\"}]}");
        // The bag closes synchronously when the reward list arrives.
        assertFalse(bag.isShowing());
        // The dialog is also removed from LinkRouter's registry.
        assertNull(LinkRouter.getDialog("RECHARGE_BAG"));
        // The reward list shows its own dialog containing the rewards list.
        assertNotNull(latestDialog().findViewById(R.id.rvRewards));
    }

    // On a Huawei build, from the recharge bag: with no direct pay type the bag buys its pack in the store, whose
    // screen answers the activity under the bag; that hands the result on and the stand-in credits the pack.
    @Test
    public void rechargeBagBuysItsPackInTheHuaweiStore() throws Exception {
        StandInState.User u = signedIn(backend.state, "hwbag@example.com");
        Bundle build = new Bundle();
        build.putString("CHANNEL", "huawei");
        // Puts CHANNEL=huawei into the app's manifest metadata, so the app reads itself as a
        // Huawei build.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = build;
        Activity host = Robolectric.buildActivity(FamilyDataActivity.class).setup().get();
        notify(73, "{\"rtype\":1}");
        await("the recharge bag", () -> LinkRouter.getDialog("RECHARGE_BAG") != null);
        View pay = LinkRouter.getDialog("RECHARGE_BAG").getDialog().findViewById(R.id.llGoPay);
        await("the bag laid out", () -> pay.getWidth() > 0);

        // Queues the purchase the store will return for product row 1; column 0 is the product id,
        // and column 1 is the coin amount checked below.
        Iap.queuePurchase(WalletRoutes.PRODUCTS[1][0], "token-hw-bag");
        click(pay);
        // A one-element array lets the await lambda store the intent it finds, since a local
        // variable captured by a lambda cannot be reassigned.
        ShadowActivity.IntentForResult[] store = new ShadowActivity.IntentForResult[1];
        await("the store's purchase screen", () -> (store[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        // The store's result is delivered to the activity under the bag, which passes it on to
        // finish the purchase.
        shadowOf(host).receiveResult(store[0].intent, Activity.RESULT_OK, new Intent());
        // The user's coins must equal PRODUCTS[1][1], the pack's amount.
        await("the bag's pack credited", () -> u.coins == Long.parseLong(WalletRoutes.PRODUCTS[1][1]));
        click(LinkRouter.getDialog("RECHARGE_BAG").getDialog().findViewById(R.id.ivClose));
    }
}
