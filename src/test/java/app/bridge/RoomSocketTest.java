/*
 * Checks that RoomSocket can enter a room served by BackendStandIn, which is started once for the
 * class. The test signs in by email, saves the session, and fetches and saves the app config,
 * because setServer reads the room server address from AppConfigStore. It then connects the
 * RoomSocket singleton to the first listed room, sends an "in" message and waits for any reply.
 * Finally it checks the room's member count on the backend side.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.common.bean.AppConfigResult;
import com.chat.common.bean.LoginResult;
import com.chat.common.bean.im.BaseImBean;
import com.chat.rooka.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.presenter.SplashPresenterTest;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;
import cn.droidlover.xdroidmvp.bean.BaseModel;

@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        // The singleton outlives the test, so its connection is dropped before the backend it
        // points at is stopped.
        RoomSocket.getInstance().disconnect();
        BackendStandIn.stop();
    }

    /** After an email login and the app config (which names the room socket), the room socket enters a room and gets its answer. */
    @Test
    public void entersRoomOverSocket() throws Exception {
        backend.addUser("a@example.com", "secret", "a");
        LoginResult login = ApiClient.getService().login(1, "a@example.com", "secret", "d", "", 0).blockingFirst().data;
        login.userInfo = null;
        UserSession.getInstance().saveLoginResult(login, App.getAppContext());
        BaseModel<AppConfigResult> config = ApiClient.getService().getAppConfig(0, "", 0, new HashMap<>()).blockingFirst();
        AppConfigStore.getInstance().saveAppConfig(config.data);

        StandInState.Room room = backend.state.roomList().get(0);
        RoomSocket socket = RoomSocket.getInstance();
        // Drops any connection left from an earlier use of the singleton before it is pointed at
        // this server and room.
        socket.disconnect();
        socket.setServer(AppConfigStore.getInstance().getRoomServer()).setRoomId(room.roomid);
        socket.connect(0);
        SplashPresenterTest.await(socket::isConnected);

        Map<String, Object> params = new HashMap<>();
        params.put("roomid", room.roomid);
        params.put("pwd", "");
        socket.sendMessage(new BaseImBean<>("in", params).toString());
        // messageReceivedAt is only checked for being above zero, so any reply that arrives ends
        // the wait.
        SplashPresenterTest.await(() -> socket.messageReceivedAt > 0);
        // The room entry is seen from the backend's state: the "in" message has left exactly one
        // member in the room.
        assertEquals(1, room.members.size());
    }
}
