// Stand-in for the app's backend WebSocket servers (room, main, game): frames {"A","C","D"}, on
// loopback, users known by the token in the connect URL.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StandInSocketServer extends WebSocketServer {

    public static final String ROOM = "room", MAIN = "main", GAME = "game";
    /** The refusal that a user on a room's blacklist gets on entering it. */
    static final String KICKED = "You were kicked out of this room";

    private final BackendStandIn backend;
    private final String kind;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final Map<WebSocket, Long> users = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> roomOf = new ConcurrentHashMap<>();

    private StandInSocketServer(BackendStandIn backend, String kind) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.backend = backend;
        this.kind = kind;
        setReuseAddr(true);
    }

    static StandInSocketServer startOn(BackendStandIn backend, String kind) throws InterruptedException {
        StandInSocketServer s = new StandInSocketServer(backend, kind);
        s.start();
        if (!s.started.await(10, TimeUnit.SECONDS) || s.startError != null) {
            throw new IllegalStateException(kind + " socket did not start", s.startError);
        }
        return s;
    }

    static String frame(String action, int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("A", action);
        o.addProperty("C", code);
        if (data != null) o.add("D", data);
        return o.toString();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = query(handshake.getResourceDescriptor(), "token");
        Long uid = token == null ? null : backend.state.sessions.get(token);
        if (uid == null) {
            conn.send(frame("login", 4, null));
            conn.close();
            return;
        }
        users.put(conn, uid);
        if (!ROOM.equals(kind)) conn.send(frame("login", 0, new JsonObject()));
    }

    private static String query(String resource, String name) {
        int q = resource.indexOf('?');
        if (q < 0) return null;
        for (String pair : resource.substring(q + 1).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) {
                return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Long uid = users.get(conn);
        if (uid == null) return;
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = msg.has("A") ? msg.get("A").getAsString() : null;
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : msg.entrySet()) {
            if (e.getValue().isJsonObject()) data = e.getValue().getAsJsonObject();
        }
        if ("h".equals(action)) {
            conn.send(frame("h", 0, null));
        } else if (ROOM.equals(kind)) {
            onRoomAction(conn, backend.state.users.get(uid), action, data);
        } else if (GAME.equals(kind)) {
            GameActions.handle(this, conn, backend.state.users.get(uid), action, data);
        }
    }

    void onRoomAction(WebSocket conn, StandInState.User user, String action, JsonObject data) {
        StandInState.Room room = data.has("roomid") ? backend.state.rooms.get(data.get("roomid").getAsString()) : null;
        if (RoomSeatActions.handle(this, conn, room, user, action, data)) return;
        if (RoomFeatures.handleSocket(this, conn, room, user, action, data)) return;
        if (RoomRoles.handle(this, conn, room, user, action, data)) return;
        if (RoomGameActions.handle(this, conn, user, action, data)) return;
        if (RoomPkActions.handle(this, conn, user, action, data)) return;
        if (RoomTreasures.handle(this, conn, user, action, data)) return;
        if (RedPacketRoutes.handle(this, conn, user, action, data)) return;
        if (room == null || user == null) return;
        if ("in".equals(action)) {
            if (!room.pwd.isEmpty() && !(data.has("pwd") && room.pwd.equals(data.get("pwd").getAsString()))) {
                conn.send(frame("in", 100012, null));
                return;
            }
            if (room.blacklist.contains(user.userid)) {
                conn.send(GameActions.frame("in", 1, KICKED, null));
                return;
            }
            room.members.add(user.userid);
            roomOf.put(conn, room.roomid);
            JsonObject in = new JsonObject();
            in.addProperty("roomid", room.roomid);
            in.addProperty("token", backend.state.hex(16));
            conn.send(frame("in", 0, in));
            JsonObject result = roomResult(room);
            result.getAsJsonObject("room").add("roomInfo", room.info(user));
            conn.send(frame("room", 0, result));
            conn.send(frame("roleInfo", 0, RoomRoles.roleInfo(room, user.userid)));
            conn.send(frame("relation", 0, RoomRoles.relation(room, user)));
            JsonObject mem = new JsonObject();
            mem.add("list", backend.state.seats(room));
            conn.send(frame("mem", 0, mem));
            toRoom(room, "play", RoomSeatActions.play(room));
            JsonObject lateUsers = new JsonObject();
            lateUsers.add("late", late(room));
            toRoom(room, "late", lateUsers);
        } else if ("sit".equals(action) || "stand".equals(action)) {
            int seat = (data.has("seat") ? data.get("seat").getAsInt() : 0) - 1;
            if (seat < 0 || seat >= room.seats.length) return;
            synchronized (room) {
                if ("sit".equals(action)) {
                    if (room.seats[seat] != null) {
                        conn.send(frame("sitdown", 1, null));
                        return;
                    }
                    clearSeat(room, user.userid);
                    room.seats[seat] = user.userid;
                    JsonObject r = new JsonObject();
                    r.addProperty("seat", seat + 1);
                    conn.send(frame("sitdown", 0, r));
                } else if (room.seats[seat] != null && (room.seats[seat] == user.userid || room.owner == user.userid)) {
                    room.seats[seat] = null;
                }
            }
            JsonObject mem = new JsonObject();
            mem.add("list", backend.state.seats(room));
            toRoom(room, "mem", mem);
            toRoom(room, "play", RoomSeatActions.play(room));
            toRoom(room, "voiceId", RoomSeatActions.voiceIds(room));
        } else if ("leave".equals(action)) {
            leave(conn, room, user.userid);
        }
    }

    /** Test hook: another user enters the room (no socket of theirs); the room gets the new member list and count. */
    public static void arrive(BackendStandIn backend, StandInState.Room room, StandInState.User user) {
        room.members.add(user.userid);
        JsonObject lateUsers = new JsonObject();
        lateUsers.add("late", backend.roomServer.late(room));
        backend.roomServer.toRoom(room, "late", lateUsers);
        backend.roomServer.toRoom(room, "play", RoomSeatActions.play(room));
    }

    /** Test hook: the room's owner, from their own client, invites a user in the room to a seat (their "invmic"). */
    public static void inviteToSeat(BackendStandIn backend, StandInState.Room room, StandInState.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.userid);
        RoomSeatActions.handle(backend.roomServer, null, room, backend.state.users.get(room.owner), "invmic", data);
    }

    /** The room's "room" frame (RoomResult): its info, owner and people in it. */
    JsonObject roomResult(StandInState.Room room) {
        JsonObject r = new JsonObject();
        r.add("roomInfo", room.info());
        r.add("userInfo", backend.state.users.get(room.owner).info());
        r.add("late", late(room));
        JsonObject result = new JsonObject();
        result.add("room", r);
        return result;
    }

    Long userOf(WebSocket conn) {
        return users.get(conn);
    }

    StandInState backendState() {
        return backend.state;
    }

    StandInState.Room roomOf(WebSocket conn) {
        String roomid = roomOf.get(conn);
        return roomid == null ? null : backend.state.rooms.get(roomid);
    }

    WebSocket connOf(StandInState.Room room, long uid) {
        for (Map.Entry<WebSocket, String> e : roomOf.entrySet()) {
            if (e.getValue().equals(room.roomid) && Long.valueOf(uid).equals(users.get(e.getKey()))) return e.getKey();
        }
        return null;
    }

    void leaveRoom(WebSocket conn, StandInState.Room room, long uid) {
        leave(conn, room, uid);
    }

    JsonArray late(StandInState.Room room) {
        JsonArray list = new JsonArray();
        for (Long uid : room.members) list.add(backend.state.users.get(uid).info());
        return list;
    }

    private static void clearSeat(StandInState.Room room, long uid) {
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] != null && room.seats[i] == uid) room.seats[i] = null;
        }
    }

    private void leave(WebSocket conn, StandInState.Room room, long uid) {
        if (conn != null) roomOf.remove(conn);
        room.members.remove(uid);
        synchronized (room) {
            clearSeat(room, uid);
        }
        JsonObject mem = new JsonObject();
        mem.add("list", backend.state.seats(room));
        toRoom(room, "mem", mem);
        toRoom(room, "play", RoomSeatActions.play(room));
        toRoom(room, "voiceId", RoomSeatActions.voiceIds(room));
    }

    void toRoom(StandInState.Room room, String action, JsonElement data) {
        String f = frame(action, 0, data);
        for (Map.Entry<WebSocket, String> e : roomOf.entrySet()) {
            if (e.getValue().equals(room.roomid) && e.getKey().isOpen()) e.getKey().send(f);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Long uid = users.remove(conn);
        String roomid = roomOf.get(conn);
        StandInState.Room room = roomid == null ? null : backend.state.rooms.get(roomid);
        if (uid != null && room != null) leave(conn, room, uid);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
        }
    }
}
