package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.rooka.R;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.RoomFeatures;
import backend.StandInState;

/** The owner of a movie room adds a video by its link and plays it; the room socket starts the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MovieRoomTest {

    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void ownerPlaysAVideoFromALink() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("cinema@example.com"); // the seeded movie room's owner
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        assertEquals(7, room.roomType);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        // The playlist dialog opens by itself for an owner in an empty movie room; it is found by
        // its add-video view.
        await("the playlist an owner gets in an empty movie room", () -> dialogWith(R.id.tvAddVideo) != null);
        Dialog playlist = dialogWith(R.id.tvAddVideo);
        click(playlist.findViewById(R.id.tvAddVideo));
        ((EditText) playlist.findViewById(R.id.etMoveLink)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        click(playlist.findViewById(R.id.ivUploadMovie));
        ViewGroup movies = playlist.findViewById(R.id.movieRv);
        // Waits until the list has exactly one row whose title is the video id taken from the
        // pasted link.
        await("the added video", () -> movies.getChildCount() == 1 && movies.getChildAt(0).findViewById(R.id.tvMovieTitle) != null
                && "dQw4w9WgXcQ".equals(((TextView) movies.getChildAt(0).findViewById(R.id.tvMovieTitle)).getText().toString()));
        assertEquals("dQw4w9WgXcQ", RoomFeatures.extra(RoomsTestSupport.backend.state, room.roomid).movies.get(0).vid);

        // Tapping the row plays the video; the player is started from the room socket, not
        // directly by the tap.
        click(movies.getChildAt(0));
        await("the played video on the room socket", () -> player(activity.getWindow().getDecorView()) != null
                && "dQw4w9WgXcQ".equals(((YouTubePlayerView.Player) player(activity.getWindow().getDecorView()).getPlayer()).getVideoId()));
    }

    /**
     * Depth-first search of the view tree that returns the first player found, or null when there
     * is none.
     */
    private static YouTubePlayerView player(View root) {
        if (root instanceof YouTubePlayerView) return (YouTubePlayerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                YouTubePlayerView p = player(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
