// Stand-in for the app's backend inside a voice room: room settings (saveVeroom), support, share,
// blacklist, report and grade over HTTP; the movie playlist, the played movie and the music state on
// the room socket.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RoomFeatures {

    public static final class Movie {
        public String pid;
        public String vid;
        public String title;
        public String url;
    }

    /** What the stand-in keeps per room beyond StandInState.Room. */
    public static final class Extra {
        public final Set<Long> supportApplied = ConcurrentHashMap.newKeySet();
        public final List<String> sharedTo = new ArrayList<>();
        public final List<JsonObject> reports = new ArrayList<>();
        public final List<Movie> movies = new ArrayList<>();
        public JsonObject playing;
        /** The room's own background picture (an upload saved as its backpic), offered in its background list. */
        public String ownBackpic;
    }

    private static final Map<StandInState, Map<String, Extra>> EXTRAS = new WeakHashMap<>();
    private static final AtomicLong NEXT_PID = new AtomicLong(1);
    static final String[] LABELS = {"Chat", "Music", "Friends"};
    static final String[] BACKPICS = {"bg1", "bg2", "bg3"};

    private RoomFeatures() {
    }

    public static Extra extra(StandInState state, String roomid) {
        synchronized (EXTRAS) {
            return EXTRAS.computeIfAbsent(state, s -> new ConcurrentHashMap<>())
                    .computeIfAbsent(roomid == null ? "" : roomid, r -> new Extra());
        }
    }

    static boolean handles(BackendStandIn.Req req) {
        switch (req.path) {
            case "api/veroom/saveVeroom":
            case "api/veroom/roomSupport":
            case "api/veroom/roomSupport/apply":
            case "api/veroom/share":
            case "api/veroom/blacklist":
            case "api/veroom/deleteBlack":
            case "api/veroom/grade":
            case "api/report/init":
            case "api/report/submit":
            case "api/veroom/addVideo":
            case "api/veroom/delVideo":
                return true;
            case "api/app/page":
                return "veroomPlayList".equals(req.get("module"));
            default:
                return false;
        }
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = backend.state;
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User user = req.user;
        switch (req.path) {
            case "api/veroom/saveVeroom":
                return saveRoom(backend, req);
            case "api/veroom/roomSupport":
                return support(state, user);
            case "api/veroom/roomSupport/apply": {
                StandInState.Room room = ownRoom(state, user);
                if (room == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no room");
                extra(state, room.roomid).supportApplied.add(user.userid);
                return new JsonObject();
            }
            case "api/veroom/share": {
                room(state, req.get("roomid"));
                Extra e = extra(state, req.get("roomid"));
                synchronized (e) {
                    e.sharedTo.add(String.valueOf(req.get("touserids")));
                }
                return new JsonObject();
            }
            case "api/veroom/blacklist": {
                StandInState.Room room = room(state, req.get("roomid"));
                JsonArray list = new JsonArray();
                for (Long uid : room.blacklist) {
                    StandInState.User u = state.users.get(uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(uid));
                    o.addProperty("name", u == null ? "" : u.nickname);
                    o.addProperty("avatar", "");
                    list.add(o);
                }
                return page(list);
            }
            case "api/veroom/deleteBlack": {
                StandInState.Room room = ownRoom(state, user);
                if (room != null) room.blacklist.remove(parseLong(req.get("id")));
                return new JsonObject();
            }
            case "api/veroom/grade":
                return grade(room(state, req.get("roomid")));
            case "api/report/init": {
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 3; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", i);
                    o.addProperty("name", "reason " + i);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "api/report/submit": {
                JsonObject r = new JsonObject();
                r.addProperty("from", req.getInt("from", 0));
                r.addProperty("type", req.getInt("type", 0));
                r.addProperty("targetUserid", req.get("targetUserid"));
                r.addProperty("rid", req.get("rid"));
                Extra e = extra(state, req.get("rid"));
                synchronized (e) {
                    e.reports.add(r);
                }
                return new JsonObject();
            }
            case "api/veroom/addVideo":
                return addMovie(state, user, req);
            case "api/veroom/delVideo": {
                StandInState.Room room = ownRoom(state, user);
                if (room != null) {
                    Extra e = extra(state, room.roomid);
                    synchronized (e) {
                        e.movies.removeIf(m -> m.pid.equals(req.get("pid")));
                    }
                }
                return new JsonObject();
            }
            case "api/app/page":
                return playList(state, user);
            default:
                return new JsonObject();
        }
    }

    private static StandInState.Room room(StandInState state, String roomid) throws BackendStandIn.ApiError {
        StandInState.Room r = roomid == null ? null : state.rooms.get(roomid);
        if (r == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such room");
        return r;
    }

    private static StandInState.Room ownRoom(StandInState state, StandInState.User user) {
        return state.rooms.get(String.valueOf(user.userid));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject page(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", list);
        return o;
    }

    static JsonObject labels() {
        JsonObject o = new JsonObject();
        for (String l : LABELS) o.addProperty(l, l.toLowerCase());
        return o;
    }

    static JsonArray backpics(StandInState state, StandInState.Room room) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < BACKPICS.length; i++) list.add(backpic(BACKPICS[i], "", i == 2 ? 2 : 1, room));
        // The room's own uploaded picture (DiyRoomBgActivity) goes with the static ones.
        String own = extra(state, room.roomid).ownBackpic;
        if (own != null) list.add(backpic(own, own, 1, room));
        return list;
    }

    private static JsonObject backpic(String id, String pic, int type, StandInState.Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("picId", id);
        o.addProperty("pic", pic);
        o.addProperty("file", pic);
        o.addProperty("type", type);
        o.addProperty("isUse", id.equals(room.backpic) ? 1 : 0);
        return o;
    }

    // Only the owner edits; each part that is sent replaces that setting.
    private static JsonObject saveRoom(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = backend.state;
        String roomid = req.get("roomid");
        StandInState.Room room = roomid == null ? ownRoom(state, req.user) : state.rooms.get(roomid);
        if (room == null || room.owner != req.user.userid) {
            throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not the owner");
        }
        String name = req.get("name");
        if (name != null) {
            if (name.trim().isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "empty name");
            room.name = name;
        }
        if (req.get("intro") != null) room.intro = req.get("intro");
        if (req.get("label") != null) room.label = req.get("label");
        if (req.get("cover") != null) room.cover = req.get("cover");
        if (req.get("pwd") != null) room.pwd = req.get("pwd");
        if (req.get("backpic") != null) room.backpic = req.get("backpic");
        // A picture of its own (an address, not one of the list's ids) stays on offer in the background list.
        if (room.backpic.startsWith("http")) extra(state, room.roomid).ownBackpic = room.backpic;
        if (req.get("guestMic") != null) room.guestMic = req.getInt("guestMic", 0);
        // Everyone in the open room gets the new name, notice and cover.
        backend.roomServer.toRoom(room, "room", backend.roomServer.roomResult(room));
        JsonObject o = new JsonObject();
        o.add("roomInfo", room.info());
        o.add("labels", labels());
        o.add("backpics", backpics(state, room));
        return o;
    }

    private static JsonObject support(StandInState state, StandInState.User user) {
        StandInState.Room room = ownRoom(state, user);
        boolean applied = room != null && extra(state, room.roomid).supportApplied.contains(user.userid);
        JsonObject o = new JsonObject();
        o.addProperty("level", 1);
        o.addProperty("apply", room != null && !applied ? 1 : 0);
        JsonObject trophy = new JsonObject();
        trophy.addProperty("thisWeek", "0");
        trophy.addProperty("lastWeek", "0");
        o.add("roomTrophy", trophy);
        JsonArray condition = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("icon", "");
            c.addProperty("owner", String.valueOf(i));
            c.addProperty("admin", String.valueOf(i * 2));
            c.addProperty("member", String.valueOf(i * 10));
            c.addProperty("active", String.valueOf(i * 1000));
            c.add("reward", new JsonArray());
            condition.add(c);
        }
        o.add("condition", condition);
        return o;
    }

    private static JsonObject grade(StandInState.Room room) {
        JsonObject g = new JsonObject();
        g.addProperty("level", 1);
        g.addProperty("next", 2);
        g.addProperty("exp", room.members.size() * 10L);
        g.addProperty("nextExp", 1000);
        JsonObject o = new JsonObject();
        o.add("grade", g);
        o.add("description", new JsonArray());
        o.add("reward", new JsonArray());
        o.add("next", new JsonArray());
        return o;
    }

    // A link's vid is its "v" query value, or its last path segment.
    static String vidOf(String url) {
        String u = url.trim();
        int q = u.indexOf("v=");
        if (q >= 0) {
            String v = u.substring(q + 2);
            int amp = v.indexOf('&');
            return amp < 0 ? v : v.substring(0, amp);
        }
        int slash = u.lastIndexOf('/');
        return slash < 0 ? u : u.substring(slash + 1);
    }

    private static JsonObject addMovie(StandInState state, StandInState.User user, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.Room room = ownRoom(state, user);
        if (room == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no room");
        String url = req.get("url") == null ? "" : req.get("url");
        String vid = req.get("vid") == null || req.get("vid").isEmpty() ? vidOf(url) : req.get("vid");
        if (vid.isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no video");
        Movie m = new Movie();
        m.pid = String.valueOf(NEXT_PID.getAndIncrement());
        m.vid = vid;
        m.url = url;
        m.title = vid;
        Extra e = extra(state, room.roomid);
        synchronized (e) {
            e.movies.add(0, m);
        }
        return movie(m);
    }

    private static JsonObject movie(Movie m) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", m.pid);
        o.addProperty("vid", m.vid);
        o.addProperty("title", m.title);
        o.addProperty("cover", "");
        o.addProperty("duration", 60);
        return o;
    }

    private static JsonObject playList(StandInState state, StandInState.User user) {
        StandInState.Room room = ownRoom(state, user);
        JsonArray list = new JsonArray();
        if (room != null) {
            Extra e = extra(state, room.roomid);
            synchronized (e) {
                for (Movie m : e.movies) list.add(movie(m));
            }
        }
        return page(list);
    }

    /** Room socket actions of these features; false leaves the action to the others. */
    static boolean handleSocket(StandInSocketServer server, WebSocket conn, StandInState.Room room,
                                StandInState.User user, String action, JsonObject data) {
        if (room == null) room = server.roomOf(conn);
        if (room == null || user == null) return false;
        if ("playMusic".equals(action)) {
            int status = data.has("status") ? data.get("status").getAsInt() : 0;
            room.music = status;
            server.toRoom(room, "play", RoomSeatActions.play(room));
            return true;
        }
        if ("playVideo".equals(action)) {
            if (room.owner != user.userid) return true;
            Extra e = extra(server.backendState(), room.roomid);
            JsonObject movie = new JsonObject();
            for (String k : new String[]{"vid", "cover", "time", "status"}) {
                if (data.has(k)) movie.add(k, data.get(k));
            }
            e.playing = movie;
            JsonObject play = new JsonObject();
            play.add("playVideo", movie);
            if (RoomGameActions.luckyOpen(room)) play.addProperty("lucky", 1);
            if (RoomPkActions.guessingOpen(room)) play.addProperty("guessing", 1);
            server.toRoom(room, "play", play);
            return true;
        }
        return false;
    }

    /** The text parts of a multipart/form-data body, and its file parts (those with a filename) in order. */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> into, List<Map.Entry<String, byte[]>> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        // Latin-1 keeps one char per byte, so a file part's bytes come back whole.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                files.add(Map.entry(head.substring(f + 10, head.indexOf('"', f + 10)), value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
