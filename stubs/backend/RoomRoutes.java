// Stand-in for the app's backend HTTP API: the party tab's menus, banners and rank strip, and the
// room activities (list, create, edit, reserve, delete). In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class RoomRoutes {

    static final class Event {
        String aid;
        String roomid;
        String name;
        String txt;
        String img;
        int type;
        long time;
        long userid;
        final Set<Long> reservedBy = ConcurrentHashMap.newKeySet();

        JsonObject info(StandInState.User viewer) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", aid);
            o.addProperty("roomid", roomid);
            o.addProperty("typeName", "");
            o.addProperty("name", name);
            o.addProperty("txt", txt);
            o.addProperty("img", img);
            o.addProperty("userid", userid);
            o.addProperty("type", type);
            o.addProperty("time", time);
            o.addProperty("status", System.currentTimeMillis() / 1000 >= time ? 1 : 0);
            o.addProperty("reserve", viewer != null && reservedBy.contains(viewer.userid) ? 1 : 0);
            return o;
        }
    }

    private static final Map<StandInState, List<Event>> EVENTS = new WeakHashMap<>();
    private static final AtomicLong NEXT_AID = new AtomicLong(1);

    private RoomRoutes() {
    }

    static boolean handles(BackendStandIn.Req req) {
        if ("api/veroom/enter".equals(req.path)) {
            String roomid = req.get("roomid");
            return roomid == null || roomid.isEmpty();
        }
        if ("api/app/page".equals(req.path)) {
            String module = req.get("module");
            return "veroomActivity".equals(module) || "topBoard".equals(module);
        }
        return req.path.startsWith("api/veroom/") && req.path.contains("ctivity");
    }

    static JsonObject navis() {
        JsonArray party = new JsonArray();
        party.add(menu("Popular", 1));
        party.add(menu("Mine", 2));
        JsonObject o = new JsonObject();
        o.add("veroom", party);
        return o;
    }

    private static JsonObject menu(String name, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("module", "veroom");
        m.addProperty("name", name);
        m.addProperty("style", "1");
        m.addProperty("type", type);
        m.addProperty("mixData", "");
        return m;
    }

    // One party banner that opens the first room.
    static JsonObject banners(StandInState state) {
        List<StandInState.Room> rooms = state.roomList();
        JsonObject link = new JsonObject();
        link.addProperty("type", 2);
        link.addProperty("tg", "veRoom");
        JsonObject pm = new JsonObject();
        pm.addProperty("p1", rooms.isEmpty() ? "" : rooms.get(0).roomid);
        link.add("pm", pm);
        JsonObject banner = new JsonObject();
        banner.addProperty("img", GameRoutes.imageUrl("banner.png"));
        banner.add("link", link);
        banner.addProperty("pauseTime", 3);
        JsonArray list = new JsonArray();
        list.add(banner);
        JsonObject o = new JsonObject();
        o.add("veroom", list);
        return o;
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        List<Event> events;
        synchronized (EVENTS) {
            events = EVENTS.computeIfAbsent(backend.state, s -> new ArrayList<>());
        }
        synchronized (events) {
            switch (req.path) {
                case "api/app/page":
                    return "topBoard".equals(req.get("module")) ? topBoard(backend.state) : eventPage(events, req);
                case "api/veroom/enter": {
                    // No room named: the server picks the fullest open room.
                    needUser(req);
                    StandInState.Room best = null;
                    for (StandInState.Room r : backend.state.roomList()) {
                        if (r.pwd.isEmpty() && (best == null || r.members.size() > best.members.size())) best = r;
                    }
                    if (best == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no room");
                    JsonObject o = new JsonObject();
                    o.addProperty("roomid", best.roomid);
                    return o;
                }
                case "api/veroom/activityInit":
                    return new JsonObject();
                case "api/veroom/makeActivity":
                case "api/veroom/editActivity":
                    return saveEvent(backend.state, events, req);
                case "api/veroom/activityReserve": {
                    StandInState.User u = needUser(req);
                    Event e = find(events, req.get("aid"));
                    if (!e.reservedBy.remove(u.userid)) e.reservedBy.add(u.userid);
                    return e.info(u);
                }
                case "api/veroom/delActivity": {
                    StandInState.User u = needUser(req);
                    Event e = find(events, req.get("aid"));
                    if (e.userid != u.userid) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not your activity");
                    events.remove(e);
                    return null;
                }
                default:
                    return null;
            }
        }
    }

    private static StandInState.User needUser(BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        return req.user;
    }

    private static Event find(List<Event> events, String aid) throws BackendStandIn.ApiError {
        for (Event e : events) {
            if (e.aid.equals(aid)) return e;
        }
        throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such activity");
    }

    private static JsonObject saveEvent(StandInState state, List<Event> events, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.User u = needUser(req);
        String name = req.get("name");
        if (name == null || name.trim().isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "name is empty");
        Event e;
        if (req.get("aid") != null) {
            e = find(events, req.get("aid"));
            if (e.userid != u.userid) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not your activity");
        } else {
            e = new Event();
            e.aid = String.valueOf(NEXT_AID.getAndIncrement());
            e.userid = u.userid;
            events.add(e);
        }
        String roomid = req.get("roomid");
        e.roomid = roomid != null && state.rooms.containsKey(roomid) ? roomid : String.valueOf(u.userid);
        e.name = name;
        e.txt = req.get("txt") == null ? "" : req.get("txt");
        e.img = req.get("img") == null ? "" : req.get("img");
        e.type = req.getInt("type", 1);
        e.time = Long.parseLong(req.get("date") == null ? "0" : req.get("date"));
        return e.info(u);
    }

    // type 1 lists every activity, 2 the user's own.
    private static JsonObject eventPage(List<Event> events, BackendStandIn.Req req) {
        JsonArray items = new JsonArray();
        if (req.getInt("page", 1) == 1) {
            boolean mine = req.getInt("type", 1) == 2;
            for (Event e : events) {
                if (!mine || (req.user != null && e.userid == req.user.userid)) items.add(e.info(req.user));
            }
        }
        return page(items);
    }

    // The rank strip: wealth (1, the three who gave most today), couples (2) and rooms (3), from the users
    // and rooms there are; each opens the rank list.
    private static JsonObject topBoard(StandInState state) {
        JsonArray boards = new JsonArray();
        List<StandInState.User> rich = new ArrayList<>(state.users.values());
        rich.sort((a, b) -> Long.compare(ProgressRoutes.tally(state, b.userid, true, false, ProgressRoutes.since(1)),
                ProgressRoutes.tally(state, a.userid, true, false, ProgressRoutes.since(1))));
        for (int type = 1; type <= 3; type++) {
            JsonArray list = new JsonArray();
            if (type == 1) {
                for (StandInState.User u : rich.subList(0, Math.min(3, rich.size()))) {
                    JsonObject item = new JsonObject();
                    item.add("userInfo", u.info());
                    list.add(item);
                }
            } else {
                for (StandInState.Room r : state.roomList()) {
                    JsonObject item = new JsonObject();
                    item.add("userInfo", state.users.get(r.owner).info());
                    if (type == 3) item.add("roomInfo", r.info());
                    list.add(item);
                }
            }
            JsonObject board = new JsonObject();
            board.addProperty("type", type);
            board.addProperty("name", type == 1 ? "Wealth" : type == 2 ? "Couples" : "Rooms");
            board.add("link", JsonParser.parseString("{\"type\":2,\"tg\":\"rank\",\"pm\":{\"p1\":\"" + type + "\",\"p3\":\"1\"}}"));
            board.add("list", list);
            boards.add(board);
        }
        return page(boards);
    }

    private static JsonObject page(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", items);
        return o;
    }
}
