// Stand-in for the room socket's PK and finger guessing: room-against-room PKs and user PKs counted
// from the gifts sent, and guessing bets whose offered gesture comes from a seeded Random.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RoomPkActions {
    static final int CODE_INVALID = 2;
    /** Gestures as the app numbers them: 1 scissors, 2 rock, 3 paper. */
    static final int SCISSORS = 1, ROCK = 2, PAPER = 3;

    /** One open guessing bet: the gesture stays hidden until someone joins. */
    public static final class Guess {
        public String pkid;
        public String roomid;
        public long from;
        public StandInState.Gift gift;
        public int gesture;
    }

    /** A PK between two rooms, over at `end` (epoch ms). */
    public static final class RoomPk {
        final String[] rooms = new String[2];
        final String[] names = new String[2];
        final String[] covers = new String[2];
        final long[] values = new long[2];
        long end;
    }

    /** A PK between two users over one gift: open (end 0) until someone joins, then it runs userPkSeconds. */
    public static final class UserPk {
        public String pkid;
        final String[] rooms = new String[2];
        final long[] users = new long[2];
        final long[] values = new long[2];
        final JsonObject[] infos = new JsonObject[2];
        final String[] covers = new String[2];
        StandInState.Gift gift;
        volatile long end;
    }

    private static final Map<String, UserPk> USER_PKS = new ConcurrentHashMap<>();
    private static final Set<String> USER_PK_ROOMS = ConcurrentHashMap.newKeySet();
    private static volatile int userPkSeconds = 60;
    private static final Set<String> GUESSING_ROOMS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Guess> GUESSES = new ConcurrentHashMap<>();
    private static final Map<String, RoomPk> PKS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_PKID = new AtomicLong(1);
    private static Random gestures = new Random();

    private RoomPkActions() {
    }

    /** Gestures offered from now on are drawn from this seed. */
    public static synchronized void seedGestures(long seed) {
        gestures = new Random(seed);
    }

    /** The open guessing bets that user offered (test hook: which gesture went in). */
    public static List<Guess> offeredBy(long userid) {
        List<Guess> list = new ArrayList<>();
        for (Guess g : GUESSES.values()) if (g.from == userid) list.add(g);
        return list;
    }

    /** Opens finger guessing in a room: its play state then shows the guessing icon. */
    public static void openGuessing(StandInState.Room room) {
        GUESSING_ROOMS.add(room.roomid);
    }

    /** `from` offers a bet of that gift in the room with a gesture drawn from the seed, as if over the socket. */
    public static Guess offer(StandInState state, StandInState.Room room, StandInState.User from, int gid) {
        StandInState.Gift gift = state.gifts.get(gid);
        int gesture;
        synchronized (RoomPkActions.class) {
            gesture = 1 + gestures.nextInt(3);
        }
        synchronized (from) {
            if (gift == null || from.coins < gift.price) throw new IllegalStateException("cannot offer");
            from.coins -= gift.price;
        }
        return newGuess(room, from, gift, gesture);
    }

    /** Starts a PK between two rooms that lasts this many seconds; gifts sent in either room count. */
    public static void startRoomPk(StandInState.Room a, StandInState.Room b, int seconds) {
        RoomPk pk = new RoomPk();
        StandInState.Room[] both = {a, b};
        for (int i = 0; i < 2; i++) {
            pk.rooms[i] = both[i].roomid;
            pk.names[i] = both[i].name;
            pk.covers[i] = both[i].cover;
        }
        pk.end = System.currentTimeMillis() + seconds * 1000L;
        PKS.put(a.roomid, pk);
        PKS.put(b.roomid, pk);
    }

    /** User PKs joined from now on run this many seconds. */
    public static void setUserPkSeconds(int seconds) {
        userPkSeconds = seconds;
    }

    /** `from` opens a PK for that gift in the room, as if over the socket. */
    public static UserPk openUserPk(StandInState state, StandInState.Room room, StandInState.User from, int gid) {
        UserPk pk = new UserPk();
        pk.pkid = "p" + NEXT_PKID.getAndIncrement();
        pk.rooms[0] = room.roomid;
        pk.users[0] = from.userid;
        pk.infos[0] = from.info();
        pk.covers[0] = room.cover;
        pk.gift = state.gifts.get(gid);
        USER_PKS.put(pk.pkid, pk);
        return pk;
    }

    private static UserPk userPkOf(long uid) {
        for (UserPk pk : USER_PKS.values()) {
            if ((pk.users[0] == uid || pk.users[1] == uid) && (pk.end == 0 || System.currentTimeMillis() < pk.end)) return pk;
        }
        return null;
    }

    private static UserPk runningIn(StandInState.Room room) {
        for (UserPk pk : USER_PKS.values()) {
            if (pk.end != 0 && System.currentTimeMillis() < pk.end && (room.roomid.equals(pk.rooms[0]) || room.roomid.equals(pk.rooms[1]))) return pk;
        }
        return null;
    }

    // The PK's own gift sent to a player in a running PK counts for their side.
    static void addUserGift(StandInSocketServer server, StandInState.User to, int gid, long value) {
        UserPk pk = userPkOf(to.userid);
        if (pk == null || pk.end == 0 || pk.gift == null || pk.gift.gid != gid) return;
        synchronized (pk) {
            pk.values[pk.users[0] == to.userid ? 0 : 1] += value;
        }
        playToRooms(server, pk);
    }

    private static void playToRooms(StandInSocketServer server, UserPk pk) {
        for (String roomid : new LinkedHashSet<>(Arrays.asList(pk.rooms))) {
            StandInState.Room r = roomid == null ? null : server.backendState().rooms.get(roomid);
            if (r != null) server.toRoom(r, "play", RoomSeatActions.play(r));
        }
    }

    // The PK as the user on side `self` sees it: their side left; win 1, 0 or 2 (a draw) once over.
    private static JsonObject panel(UserPk pk, int self) {
        long left = pk.end - System.currentTimeMillis();
        long mine, theirs;
        synchronized (pk) {
            mine = pk.values[self];
            theirs = pk.values[1 - self];
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkid", pk.pkid);
        o.add("fromUser", pkUser(pk, self, mine));
        if (pk.users[1 - self] != 0) o.add("toUser", pkUser(pk, 1 - self, theirs));
        o.addProperty("status", pk.end == 0 ? 1 : left > 0 ? 2 : 3);
        o.addProperty("otime", pk.end != 0 && left > 0 ? (int) ((left + 999) / 1000) : 0);
        o.addProperty("reward", String.valueOf(pk.gift == null ? 0 : pk.gift.price));
        o.addProperty("gifts", pk.gift == null ? "" : gimg(pk.gift));
        boolean otherRoom = pk.rooms[1 - self] != null && !pk.rooms[1 - self].equals(pk.rooms[self]);
        o.addProperty("avatar", otherRoom ? pk.covers[1 - self] : "");
        o.addProperty("win", mine > theirs ? 1 : mine < theirs ? 0 : 2);
        o.addProperty("value", mine + theirs);
        return o;
    }

    private static JsonObject pkUser(UserPk pk, int side, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", pk.users[side]);
        o.add("userInfo", pk.infos[side]);
        o.addProperty("roomid", pk.rooms[side]);
        o.addProperty("value", value);
        return o;
    }

    static boolean guessingOpen(StandInState.Room room) {
        return GUESSING_ROOMS.contains(room.roomid);
    }

    static void addGiftValue(StandInState.Room room, long value) {
        RoomPk pk = PKS.get(room.roomid);
        if (pk == null || System.currentTimeMillis() >= pk.end) return;
        synchronized (pk) {
            pk.values[pk.rooms[0].equals(room.roomid) ? 0 : 1] += value;
        }
    }

    static void addPlay(StandInState.Room room, JsonObject play) {
        if (guessingOpen(room)) play.addProperty("guessing", 1);
        if (PKS.containsKey(room.roomid)) play.add("veRoomPk", roomPk(room));
        if (USER_PK_ROOMS.contains(room.roomid)) {
            UserPk pk = runningIn(room);
            play.add("pkPanel", pk == null ? new JsonObject() : panel(pk, room.roomid.equals(pk.rooms[0]) ? 0 : 1));
            if (pk != null) play.add("pkValue", panel(pk, 0));
        }
    }

    private static Guess newGuess(StandInState.Room room, StandInState.User from, StandInState.Gift gift, int gesture) {
        Guess g = new Guess();
        g.pkid = "g" + NEXT_PKID.getAndIncrement();
        g.roomid = room.roomid;
        g.from = from.userid;
        g.gift = gift;
        g.gesture = gesture;
        GUESSES.put(g.pkid, g);
        return g;
    }

    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.User user, String action, JsonObject data) {
        if (action == null || !(action.startsWith("guessing") || action.startsWith("pk") || "roomPk".equals(action))) return false;
        StandInState.Room room = server.roomOf(conn);
        if (user == null || room == null) return true;
        StandInState state = server.backendState();
        switch (action) {
            case "guessingSquare": {
                JsonArray list = new JsonArray();
                for (Guess g : GUESSES.values()) {
                    if (!g.roomid.equals(room.roomid)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("pkid", g.pkid);
                    o.addProperty("gift", gimg(g.gift));
                    o.add("userInfo", state.users.get(g.from).info());
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                conn.send(StandInSocketServer.frame(action, 0, o));
                break;
            }
            case "guessingInit": {
                JsonObject o = new JsonObject();
                o.addProperty("balance", String.valueOf(user.coins));
                o.add("guize", guize());
                o.addProperty("index", 0);
                o.add("rule", rule());
                JsonArray gifts = new JsonArray();
                for (StandInState.Gift g : state.gifts.values()) gifts.add(gift(g));
                o.add("gifts", gifts);
                conn.send(StandInSocketServer.frame(action, 0, o));
                break;
            }
            case "guessingSend": {
                StandInState.Gift gift = state.gifts.get(intOf(data, "gift"));
                int gesture = intOf(data, "gesture");
                if (gift == null || gesture < SCISSORS || gesture > PAPER) {
                    conn.send(error(action, CODE_INVALID, "invalid bet"));
                    return true;
                }
                synchronized (user) {
                    if (user.coins < gift.price) {
                        conn.send(error(action, GameActions.CODE_NO_BALANCE, "insufficient balance"));
                        return true;
                    }
                    user.coins -= gift.price;
                }
                Guess g = newGuess(room, user, gift, gesture);
                JsonObject body = new JsonObject();
                body.addProperty("guess", 1);
                body.addProperty("pkid", g.pkid);
                body.addProperty("reward", gimg(gift));
                body.addProperty("txt", String.valueOf(gift.price));
                body.add("userInfo", user.info());
                server.toRoom(room, "chat", chat(body));
                break;
            }
            case "guessingAccept": {
                Guess g = GUESSES.get(stringOf(data, "pkid"));
                if (g == null || !g.roomid.equals(room.roomid) || g.from == user.userid) {
                    conn.send(error(action, CODE_INVALID, "this guess is over"));
                    return true;
                }
                JsonObject o = new JsonObject();
                o.addProperty("pkid", g.pkid);
                o.add("fromInfo", state.users.get(g.from).info());
                o.add("toInfo", user.info());
                o.add("gift", gift(g.gift));
                o.add("guize", guize());
                o.add("rule", rule());
                conn.send(StandInSocketServer.frame(action, 0, o));
                break;
            }
            case "guessingJoin":
                join(server, conn, room, user, stringOf(data, "pkid"), intOf(data, "gesture"));
                break;
            case "pkSquare": {
                JsonArray list = new JsonArray();
                for (UserPk pk : USER_PKS.values()) if (pk.end == 0) list.add(panel(pk, 0));
                JsonObject o = new JsonObject();
                o.add("list", list);
                conn.send(StandInSocketServer.frame(action, 0, o));
                break;
            }
            case "pkInit": {
                JsonArray gifts = new JsonArray();
                for (StandInState.Gift g : state.gifts.values()) gifts.add(gift(g));
                JsonObject o = new JsonObject();
                o.add("gifts", gifts);
                conn.send(StandInSocketServer.frame(action, 0, o));
                break;
            }
            case "pkSend": {
                StandInState.Gift gift = state.gifts.get(intOf(data, "gifts"));
                if (gift == null) {
                    conn.send(error(action, CODE_INVALID, "invalid gift"));
                } else if (userPkOf(user.userid) != null) {
                    conn.send(error(action, CODE_INVALID, "already in a PK"));
                } else {
                    openUserPk(state, room, user, gift.gid);
                    server.toRoom(room, "squareAlter", new JsonObject());
                }
                break;
            }
            case "pkJoin": {
                UserPk pk = USER_PKS.get(String.valueOf(stringOf(data, "pkid")));
                synchronized (RoomPkActions.class) {
                    if (pk == null || pk.end != 0 || pk.users[0] == user.userid || userPkOf(user.userid) != null) {
                        conn.send(error(action, CODE_INVALID, "this PK is not open"));
                        return true;
                    }
                    pk.users[1] = user.userid;
                    pk.rooms[1] = room.roomid;
                    pk.infos[1] = user.info();
                    pk.covers[1] = room.cover;
                    pk.end = System.currentTimeMillis() + userPkSeconds * 1000L;
                }
                USER_PK_ROOMS.add(pk.rooms[0]);
                USER_PK_ROOMS.add(pk.rooms[1]);
                JsonObject cartoon = new JsonObject();
                cartoon.addProperty("fromCover", pk.infos[0].get("avatar").getAsString());
                cartoon.addProperty("toCover", pk.infos[1].get("avatar").getAsString());
                for (String roomid : new LinkedHashSet<>(Arrays.asList(pk.rooms))) {
                    StandInState.Room r = state.rooms.get(roomid);
                    if (r == null) continue;
                    server.toRoom(r, "pkCartoon", cartoon);
                    server.toRoom(r, "squareAlter", new JsonObject());
                }
                playToRooms(server, pk);
                break;
            }
            case "pkLeave":
                USER_PKS.values().removeIf(pk -> pk.end == 0 && pk.users[0] == user.userid);
                server.toRoom(room, "squareAlter", new JsonObject());
                break;
            case "pkPanel": {
                UserPk pk = USER_PKS.get(String.valueOf(stringOf(data, "pkid")));
                if (pk == null) {
                    conn.send(error(action, CODE_INVALID, "no such PK"));
                } else {
                    conn.send(StandInSocketServer.frame(action, 0, panel(pk, pk.users[1] == user.userid ? 1 : 0)));
                }
                break;
            }
            case "roomPk":
                if (PKS.containsKey(room.roomid)) conn.send(StandInSocketServer.frame(action, 0, roomPk(room)));
                break;
            case "pkAlter": {
                // The PK dialog's timer ran out: refresh the PK it most likely showed, the room's
                // or the user's own: one still running (the soonest to end), else the latest ended.
                RoomPk roomPk = PKS.get(room.roomid);
                UserPk mine = null;
                for (UserPk pk : USER_PKS.values()) {
                    if (pk.end != 0 && (pk.users[0] == user.userid || pk.users[1] == user.userid)
                            && (mine == null || likelier(pk.end, mine.end))) mine = pk;
                }
                if (roomPk != null && (mine == null || !likelier(mine.end, roomPk.end))) {
                    conn.send(StandInSocketServer.frame(action, 0, new JsonObject()));
                } else if (mine != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pkid", mine.pkid);
                    conn.send(StandInSocketServer.frame("panelAlter", 0, o));
                    playToRooms(server, mine);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    private static void join(StandInSocketServer server, WebSocket conn, StandInState.Room room, StandInState.User user,
                             String pkid, int gesture) {
        StandInState state = server.backendState();
        Guess g = pkid == null ? null : GUESSES.get(pkid);
        if (g == null || !g.roomid.equals(room.roomid) || g.from == user.userid || gesture < SCISSORS || gesture > PAPER) {
            conn.send(error("guessingJoin", CODE_INVALID, "this guess is over"));
            return;
        }
        synchronized (user) {
            if (user.coins < g.gift.price) {
                conn.send(error("guessingJoin", GameActions.CODE_NO_BALANCE, "insufficient balance"));
                return;
            }
            if (GUESSES.remove(pkid) == null) {
                conn.send(error("guessingJoin", CODE_INVALID, "this guess is over"));
                return;
            }
            user.coins -= g.gift.price;
        }
        StandInState.User from = state.users.get(g.from);
        StandInState.User winner = null, loser = null;
        if (beats(g.gesture, gesture)) {
            winner = from;
            loser = user;
        } else if (beats(gesture, g.gesture)) {
            winner = user;
            loser = from;
        }
        long price = g.gift.price;
        if (winner == null) {
            synchronized (from) {
                from.coins += price;
            }
            synchronized (user) {
                user.coins += price;
            }
        } else {
            synchronized (winner) {
                winner.coins += 2 * price;
            }
        }
        JsonObject cartoon = new JsonObject();
        cartoon.addProperty("pkid", g.pkid);
        cartoon.add("fromInfo", from.info());
        cartoon.add("toInfo", user.info());
        cartoon.addProperty("fromGesture", g.gesture);
        cartoon.addProperty("toGesture", gesture);
        cartoon.addProperty("winner", winner == null ? 0 : winner.userid);
        cartoon.addProperty("value", String.valueOf(price));
        String f = StandInSocketServer.frame("guessingCartoon", 0, cartoon);
        for (long uid : new long[]{from.userid, user.userid}) {
            WebSocket c = server.connOf(room, uid);
            if (c != null && c.isOpen()) c.send(f);
        }
        JsonObject body = new JsonObject();
        body.addProperty("guess", winner == null ? 2 : 3);
        body.addProperty("pkid", g.pkid);
        body.addProperty("reward", gimg(g.gift));
        body.add("userInfo", (winner == null ? from : winner).info());
        body.addProperty("txt", (winner == null ? user : loser).nickname);
        server.toRoom(room, "chat", chat(body));
    }

    // Whether a PK ending at a is likelier the one a timer showed than one ending at b.
    private static boolean likelier(long a, long b) {
        long now = System.currentTimeMillis();
        if ((a > now) != (b > now)) return a > now;
        return a > now ? a < b : a > b;
    }

    /** Rock beats scissors, scissors beat paper, paper beats rock. */
    static boolean beats(int a, int b) {
        return (a == ROCK && b == SCISSORS) || (a == SCISSORS && b == PAPER) || (a == PAPER && b == ROCK);
    }

    // The PK as `room` sees it: its own side left; status 2 while it runs, then 3 with win 1, 0
    // or 2 (a draw).
    private static JsonObject roomPk(StandInState.Room room) {
        RoomPk pk = PKS.get(room.roomid);
        int self = pk.rooms[0].equals(room.roomid) ? 0 : 1;
        long left = pk.end - System.currentTimeMillis();
        long mine, theirs;
        synchronized (pk) {
            mine = pk.values[self];
            theirs = pk.values[1 - self];
        }
        JsonObject o = new JsonObject();
        o.add("fromRoom", pkRoom(pk, self, mine));
        o.add("toRoom", pkRoom(pk, 1 - self, theirs));
        o.addProperty("status", left > 0 ? 2 : 3);
        o.addProperty("otime", left > 0 ? (int) ((left + 999) / 1000) : 0);
        o.addProperty("win", mine > theirs ? 1 : mine < theirs ? 0 : 2);
        o.addProperty("reward", String.valueOf(mine + theirs));
        return o;
    }

    private static JsonObject pkRoom(RoomPk pk, int side, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("roomid", pk.rooms[side]);
        o.addProperty("name", pk.names[side]);
        o.addProperty("cover", pk.covers[side]);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject chat(JsonObject body) {
        JsonObject chat = new JsonObject();
        chat.addProperty("type", 8);
        chat.add("body", body);
        return chat;
    }

    private static JsonObject gift(StandInState.Gift g) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.gid);
        o.addProperty("gimg", gimg(g));
        o.addProperty("price", String.valueOf(g.price));
        return o;
    }

    private static String gimg(StandInState.Gift g) {
        return GameRoutes.imageUrl("gift" + g.gid + ".png");
    }

    private static JsonArray guize() {
        JsonArray a = new JsonArray();
        a.add(SCISSORS);
        a.add(ROCK);
        a.add(PAPER);
        return a;
    }

    private static JsonArray rule() {
        JsonArray a = new JsonArray();
        a.add("Rock beats scissors, scissors beat paper, paper beats rock.");
        a.add("The winner takes both stakes; a draw gives each stake back.");
        return a;
    }

    static String error(String action, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("A", action);
        o.addProperty("C", code);
        o.addProperty("E", message);
        return o.toString();
    }

    static int intOf(JsonObject data, String name) {
        try {
            return data.has(name) ? data.get(name).getAsInt() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String stringOf(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
    }
}
