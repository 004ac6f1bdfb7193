/*
 * Exercises the post feed screens under Robolectric against the backend that BackendStandIn starts
 * for the class. Tests seed and read posts through ApiClient calls that block with blockingFirst,
 * then drive the publish, feed, detail and notice screens. Results are checked both in the views
 * and in what the backend returns or records in its served list. Before each test the session is
 * reset and one fixed user is created if missing and logged in.
 */
package com.chat.rooka.feed;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.Screens.idle;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.DynamicDetailActivity;
import com.chat.rooka.ui.activity.DynamicLikeListActivity;
import com.chat.rooka.ui.activity.DynamicMsgActivity;
import com.chat.rooka.ui.activity.DynamicPublishActivity;
import com.chat.rooka.ui.fragment.DynamicFragment;
import com.chat.rooka.ui.view.DynamicItemView;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiClient;
import app.session.UserSession;
import backend.BackendStandIn;
import com.netease.nimlib.local.LocalIm;

/** Publish a post, see it in the feed, open it, comment on it and like it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class FeedTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void signIn() throws Exception {
        Screens.freshSession();
        String email = "feed@example.com";
        // The user is created only when missing, because the backend and its state outlive a
        // single test.
        if (backend.state.findByEmail(email) == null) backend.addUser(email, "password1", "feeder");
        Screens.logIn(email);
    }

    /**
     * Publishes through the API with one picture and returns the id of the first entry on the
     * timeline page that the call returns, which the tests take to be the post just published.
     */
    private static String publish(String txt) {
        ApiClient.getService().publishDynamic(txt, "http://127.0.0.1:18080/upload/p.png", "[[100,100]]").blockingFirst();
        return ApiClient.getService().getPageMoment("timeline", "1", 1, 1, "").blockingFirst().data.pageData.get(0).getDynamicId();
    }

    /**
     * Reads the post back from the backend, so assertions see stored counts instead of what the
     * screen shows.
     */
    private static DynamicResult detail(String id) {
        return ApiClient.getService().getDynamicDetail(id).blockingFirst().data;
    }

    @Test
    public void publishSendsTextAndPicture() throws Exception {
        Activity publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        idle();
        type(publish.findViewById(R.id.etInput), "Sunny day");
        RecyclerView pics = publish.findViewById(R.id.rvPics);
        // Tapping the first picture cell should start a picker for a result, which the shadow
        // activity then captures.
        click(pics.getChildAt(0).findViewById(R.id.ivPublishPic));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull("the gallery opens", pick);
        File photo = new File(publish.getCacheDir(), "photo.png");
        // A small file in the cache directory acts as the chosen picture, so the upload has real
        // bytes to send.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Hands the file's URI back as the picker's OK result, as a gallery would.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View send = publish.findViewById(R.id.tvSend);
        // Send is enabled only after the picture has uploaded, so the click must wait for it.
        await("the picture uploaded", send::isEnabled);
        click(send);
        await("the post published", publish::isFinishing);
        // Confirms on the backend that the text and exactly one picture were stored.
        DynamicResult post = ApiClient.getService().getPageMoment("timeline", "1", 1, 1, "").blockingFirst().data.pageData.get(0);
        assertEquals("Sunny day", post.timelineInfo.txt);
        assertEquals(1, post.timelineInfo.pics.size());
    }

    // The mistake the screen checks for: an empty post cannot be sent.
    @Test
    public void emptyPostCannotBeSent() throws Exception {
        Activity publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        idle();
        // Counts publish requests served so far, so a request sent by the disabled button would
        // show up as a higher count.
        int published = Collections.frequency(backend.served, "api/timeline/publish");
        View send = publish.findViewById(R.id.tvSend);
        assertFalse(send.isEnabled());
        // Raw touch events go through the view's enabled check, whereas performClick would call
        // the listener even on a disabled view.
        send.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(publish.isFinishing());
        assertEquals(published, Collections.frequency(backend.served, "api/timeline/publish"));
    }

    @Test
    public void feedTabListsPostAndOpensIt() throws Exception {
        publish("Seen in the feed");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<MenuListBean> menus = new ArrayList<>();
        menus.add(new MenuListBean("Popular", "timeline", 1));
        // A bare AppCompatActivity hosts the feed fragment with one menu, and commitNow attaches
        // it at once so that its views exist right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DynamicFragment.getInstance(menus)).commitNow();
        View root = host.getWindow().getDecorView();
        await("the post in the list", () -> findText(root, "Seen in the feed") != null);
        View row = findText(root, "Seen in the feed");
        while (!(row instanceof DynamicItemView)) row = (View) row.getParent();
        click(row);
        Intent open = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void detailCommentsAndLikes() throws Exception {
        String id = publish("Open me");
        // The detail screen takes the post id in the "ID" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("ID", id);
        Activity detail = Screens.follow(intent);
        View root = detail.getWindow().getDecorView();
        await("the post", () -> findText(root, "Open me") != null);
        RecyclerView pics = detail.findViewById(R.id.rvDynamicPics);
        // The test waits until the picture has a height, which means the row has been laid out.
        await("the picture has a height", () -> pics.getChildCount() > 0 && pics.getChildAt(0).getHeight() > 0);

        type(detail.findViewById(R.id.etComment), "Nice one");
        click(detail.findViewById(R.id.tvCommentSend));
        await("the comment in the list", () -> findText(detail.findViewById(R.id.rvComment), "Nice one") != null);
        // The comment count comes back as the string "1", not a number.
        assertEquals("1", detail(id).timelineInfo.comments);
        idle();
        // Lets the list finish rebinding before the comment's like is tapped.
        click(commentLike(detail));
        // The row may be rebound after the tap, so the like view is found again on each check.
        await("the comment's like counted", () -> commentLike(detail) != null && "1".equals(commentLike(detail).getText().toString()));

        TextView like = detail.findViewById(R.id.tvDynamicSupport);
        click(like);
        await("the like counted", () -> "1".equals(like.getText().toString()));
        assertEquals(1, detail(id).timelineInfo.likes);
        assertTrue(detail(id).relation.isSupported());

        // The likers strip opens the like list; the strip takes a finger's touch, not a click.
        View likers = detail.findViewById(R.id.rvDynamicSupportList);
        // Before the test touches the strip, the like must make it visible.
        await("the likers strip", likers::isShown);
        click(likers);
        likers.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        likers.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // The strip's touches should start DynamicLikeListActivity with the same post id.
        Intent likeList = nextStarted();
        assertEquals(DynamicLikeListActivity.class.getName(), likeList.getComponent().getClassName());
        assertEquals(id, likeList.getStringExtra("ID"));
    }

    /** The like count of the comment "Nice one", as its row shows it now (null while it is rebound). */
    private static TextView commentLike(Activity detail) {
        View row = findText(detail.findViewById(R.id.rvComment), "Nice one");
        if (row == null) return null;
        while (row.findViewById(R.id.tvDynamicCommentSupport) == null) row = (View) row.getParent();
        return row.findViewById(R.id.tvDynamicCommentSupport);
    }

    // System notification 65: the notice is listed on the notices screen, which clears the badge and opens the post.
    @Test
    public void noticeListedAndOpensPost() throws Exception {
        String id = publish("Noticed");
        // Notification 65 names the post by timelineId together with the nickname and text that
        // the notice shows.
        LocalIm.deliverCustomNotification("system", "{\"id\":65,\"date\":" + System.currentTimeMillis() / 1000
                + ",\"data\":{\"timelineId\":\"" + id + "\",\"nickname\":\"fan\",\"txt\":\"liked it\"}}");
        idle();
        int[] badge = {-1};
        // The assertion right after registration relies on the listener being called with the
        // current count as soon as it is added.
        UserSession.getInstance().addDynamicListener("test", n -> badge[0] = n);
        assertEquals(1, badge[0]);
        Activity notices = Screens.follow(new Intent(RuntimeEnvironment.getApplication(), DynamicMsgActivity.class));
        View root = notices.getWindow().getDecorView();
        await("the notice", () -> findText(root, "fan") != null);
        // Opening the notices screen must reset the badge to zero.
        assertEquals(0, badge[0]);
        // The nickname text's grandparent is taken to be the clickable notice row, which should
        // open the noticed post.
        click((View) findText(root, "fan").getParent().getParent());
        Intent open = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("ID"));
    }
}
