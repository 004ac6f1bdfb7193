/*
 * Robolectric test of importing a song from the device into a room's music list and playing it
 * while seated. Songs is registered for MediaStore's authority, so the importer's audio queries
 * return one row pointing at a temporary file. The test then moves through room menu, song list
 * dialog, LocalSongActivity and back to the dialog. It checks LocalMusicPlayer's current song and
 * the backend's room state.
 */
package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.chat.rooka.R;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.LocalSongActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import app.bridge.LocalMusicPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import backend.StandInState;

/** On a seat, the room menu's music imports a song from the device (with its audio permission) and plays it; the room socket hears of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomMusicTest {

    /** The device's audio store: one song. */
    public static class Songs extends ContentProvider {
        /**
         * Set by the test to the temporary file's path before the provider is registered; every
         * query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query ignores the uri, projection, selection and order, so every query gets the same
            // single row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION});
            // Gives the song id 7, the file's path, a size of 2048 bytes (the file's real length),
            // and a duration of 180000 milliseconds, which is three minutes.
            c.addRow(new Object[]{7, path, "evening.mp3", 2048, 180000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves queries: no type, and inserts, deletes and updates change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * One backend for the class; with only one test here, no per-test leave is needed.
     */
    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    /**
     * Stops the shared backend after the test.
     */
    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void playsAnImportedSongOnTheMic() throws Exception {
        // The file holds 2048 zero bytes, so the path the provider returns exists on disk with the
        // size it reports.
        File song = File.createTempFile("evening", ".mp3");
        song.deleteOnExit();
        Files.write(song.toPath(), new byte[2048]);
        Songs.path = song.getPath();
        // Registered under MediaStore.AUTHORITY, so MediaStore audio queries reach Songs.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Songs());

        StandInState.User me = RoomsTestSupport.signInAtMain("music@example.com");
        // The device grants reading its audio, not its images: the importer asks for the audio.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();
        // Taps seat 3, which maps to seats[2] in the backend's zero-based array.
        click(RoomsTestSupport.seat(root, 3));
        // Music is reached only after the backend shows this user on that seat.
        await("a seat", () -> Long.valueOf(me.userid).equals(room.seats[2]));

        click(activity.findViewById(R.id.ivRoomMenu));
        await("the room menu", () -> dialogWith(R.id.ivRoomMusic) != null);
        click(dialogWith(R.id.ivRoomMusic).findViewById(R.id.ivRoomMusic));
        await("the song list", () -> dialogWith(R.id.tvAddMusic) != null);
        Dialog list = dialogWith(R.id.tvAddMusic);
        click(list.findViewById(R.id.tvAddMusic));

        // The add button starts the importer, and startNext gives a controller so the test can end
        // its lifecycle itself.
        ActivityController<LocalSongActivity> importer = RoomsTestSupport.startNext(LocalSongActivity.class);
        ViewGroup found = importer.get().findViewById(R.id.rvMusic);
        // Exactly one song, the provider's row, must be listed.
        await("the device's songs", () -> found.getChildCount() == 1 && found.getChildAt(0).findViewById(R.id.flSongItem) != null);
        click(importer.get().findViewById(R.id.tvSelectAll));
        click(importer.get().findViewById(R.id.tvSend));
        // Takes the importer through pause, stop and destroy after the send, returning to the
        // room's song list dialog.
        importer.pause().stop().destroy();

        // The imported song is checked in the dialog's own list, not the importer's.
        ViewGroup songs = list.findViewById(R.id.rvMusic);
        await("the imported song in the list", () -> songs.getChildCount() == 1 && songs.getChildAt(0).findViewById(R.id.flSongItem) != null);
        click(songs.getChildAt(0).findViewById(R.id.flSongItem));
        await("the player", () -> dialogWith(R.id.ivMusicNext) != null);
        // The player's current song must be the temporary file's path.
        assertEquals(song.getPath(), LocalMusicPlayer.getInstance().getCurrentSong().path);
        await("the room socket told that music plays", () -> room.music == 1);
    }
}
