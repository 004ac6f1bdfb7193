// Stand-in for the room's treasures and draws: boxes (treasureBoxs/receiveBoxs), the crystal that
// gifts fill, the sweet draw (api/sweetdraw/*), the Super 777 dice (guessInit/guessStart) and the
// seat tally (roomTally: gifts to seated users count as stars, ranked on board 15). Every prize
// comes from one seeded Random.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class RoomTreasures {
    static final int[] BOX_PRIZES = {10, 50, 100, 500};
    static final int[] DICE_PRICES = {10, 50, 100, 500};
    static final int[] SWEET_PRIZES = {1, 5, 10, 50, 100};
    static final int SWEET_PRICE = 10;
    static final String SWEET_DRAW_ID = "sweet1";

    /** A box dropped in a room: the first user to open it once its countdown ends takes the prize. */
    public static final class Box {
        public String boxid;
        public String roomid;
        public long from;
        public long openAt;
    }

    /** A room's crystal: gifts fill it; when full, it opens for the giver and grows a level. */
    public static final class Crystal {
        public int level = 1;
        public long value;
        public long maxValue = 100;
    }

    private static final Map<String, Box> BOXES = new LinkedHashMap<>();
    private static final Map<String, Crystal> CRYSTALS = new ConcurrentHashMap<>();
    private static final Set<String> TALLIES = ConcurrentHashMap.newKeySet();
    // Rooms that ever had a box or a tally: their play state then always says whether one is on.
    private static final Set<String> BOX_ROOMS = ConcurrentHashMap.newKeySet();
    private static final Set<String> TALLY_ROOMS = ConcurrentHashMap.newKeySet();
    static final int TALLY_BOARD = 15;
    // Per room: receiver -> sender -> stars given while the tally runs.
    private static final Map<String, Map<Long, Map<Long, Long>>> TALLY_GIFTS = new ConcurrentHashMap<>();
    private static final Map<Long, List<JsonObject>> SWEET_RECORDS = new ConcurrentHashMap<>();
    private static final Map<Long, Long> SWEET_SUMS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_BOX = new AtomicLong(1);
    private static Random draws = new Random();

    private RoomTreasures() {
    }

    /** Prizes drawn from now on come from this seed. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    static synchronized int draw(int[] from) {
        return from[draws.nextInt(from.length)];
    }

    /** `from` drops a box in the room that opens after that many seconds. */
    public static Box dropBox(StandInState.Room room, StandInState.User from, int seconds) {
        Box b = new Box();
        b.boxid = "box" + NEXT_BOX.getAndIncrement();
        b.roomid = room.roomid;
        b.from = from.userid;
        b.openAt = System.currentTimeMillis() + seconds * 1000L;
        synchronized (BOXES) {
            BOXES.put(b.boxid, b);
        }
        BOX_ROOMS.add(room.roomid);
        return b;
    }

    /** Puts a crystal in the room at that fill. */
    public static Crystal setCrystal(StandInState.Room room, int level, long value, long maxValue) {
        Crystal c = new Crystal();
        c.level = level;
        c.value = value;
        c.maxValue = maxValue;
        CRYSTALS.put(room.roomid, c);
        return c;
    }

    private static List<Box> boxes(StandInState.Room room) {
        List<Box> list = new ArrayList<>();
        synchronized (BOXES) {
            for (Box b : BOXES.values()) if (b.roomid.equals(room.roomid)) list.add(b);
        }
        return list;
    }

    private static long secondsLeft(Box b) {
        long left = b.openAt - System.currentTimeMillis();
        return left > 0 ? (left + 999) / 1000 : 0;
    }

    static void addPlay(StandInState.Room room, JsonObject play) {
        List<Box> boxes = boxes(room);
        JsonObject boxs = new JsonObject();
        if (!boxes.isEmpty()) {
            boxs.addProperty("boxid", boxes.get(0).boxid);
            boxs.addProperty("otime", secondsLeft(boxes.get(0)));
            boxs.addProperty("num", boxes.size());
            boxs.addProperty("boxs", GameRoutes.imageUrl("box.png"));
        }
        if (BOX_ROOMS.contains(room.roomid)) play.add("boxs", boxs);
        Crystal c = CRYSTALS.get(room.roomid);
        if (c != null) play.add("crystal", crystal(c.level, c.value, c.maxValue));
        if (TALLY_ROOMS.contains(room.roomid)) {
            JsonObject tally = new JsonObject();
            tally.addProperty("type", TALLIES.contains(room.roomid) ? 2 : 0);
            tally.addProperty("tid", room.roomid);
            play.add("roomTally", tally);
        }
    }

    private static JsonObject crystal(int level, long value, long maxValue) {
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("value", value);
        o.addProperty("maxValue", maxValue);
        o.addProperty("icon", GameRoutes.imageUrl("crystal" + level + ".png"));
        return o;
    }

    private static JsonArray coinsReward(int coins) {
        JsonObject r = new JsonObject();
        r.addProperty("name", "coins");
        r.addProperty("value", String.valueOf(coins));
        r.addProperty("valueStr", String.valueOf(coins));
        r.addProperty("icon", "");
        JsonArray list = new JsonArray();
        list.add(r);
        return list;
    }

    // A gift sent in the room fills its crystal; when full it opens for the giver.
    static void addGiftValue(StandInSocketServer server, StandInState.Room room, StandInState.User from, long value) {
        Crystal c = CRYSTALS.get(room.roomid);
        if (c == null) return;
        int prize;
        synchronized (c) {
            c.value += value;
            if (c.value < c.maxValue) {
                server.toRoom(room, "play", RoomSeatActions.play(room));
                return;
            }
            JsonObject open = new JsonObject();
            open.addProperty("level", c.level);
            open.addProperty("otime", 0);
            open.add("userInfo", from.info());
            server.toRoom(room, "crystalOpen", open);
            prize = draw(BOX_PRIZES) * c.level;
            c.value = 0;
            c.level = Math.min(3, c.level + 1);
        }
        synchronized (from) {
            from.coins += prize;
        }
        WebSocket conn = server.connOf(room, from.userid);
        JsonObject reward = new JsonObject();
        reward.add("reward", coinsReward(prize));
        if (conn != null) conn.send(StandInSocketServer.frame("crystalReward", 0, reward));
        server.toRoom(room, "play", RoomSeatActions.play(room));
    }

    // While the tally runs, a gift to a seated user adds its value to their stars.
    static void addTallyGift(StandInSocketServer server, StandInState.Room room, StandInState.User from,
                             StandInState.User to, long value) {
        if (!TALLIES.contains(room.roomid)) return;
        boolean seated = false;
        for (Long uid : room.seats) seated |= uid != null && uid == to.userid;
        if (!seated) return;
        TALLY_GIFTS.computeIfAbsent(room.roomid, r -> new ConcurrentHashMap<>())
                .computeIfAbsent(to.userid, u -> new ConcurrentHashMap<>()).merge(from.userid, value, Long::sum);
        JsonObject mem = new JsonObject();
        mem.add("list", server.backendState().seats(room));
        server.toRoom(room, "mem", mem);
    }

    private static long stars(Map<Long, Long> from) {
        long sum = 0;
        for (long v : from.values()) sum += v;
        return sum;
    }

    // A seat's stars and their place among the room's seats (1 to 3 crowned, 4 after them).
    static void addSeat(StandInState.Room room, long uid, JsonObject seat) {
        if (!TALLIES.contains(room.roomid)) return;
        Map<Long, Map<Long, Long>> gifts = TALLY_GIFTS.getOrDefault(room.roomid, new ConcurrentHashMap<>());
        long mine = stars(gifts.getOrDefault(uid, new ConcurrentHashMap<>()));
        int level = 1;
        for (Map.Entry<Long, Map<Long, Long>> e : gifts.entrySet()) {
            if (e.getKey() != uid && stars(e.getValue()) > mine) level++;
        }
        JsonObject tally = new JsonObject();
        tally.addProperty("value", mine);
        tally.addProperty("level", Math.min(level, 4));
        seat.add("roomTally", tally);
        seat.addProperty("showTop", mine > 0);
    }

    static boolean handlesBoard(BackendStandIn.Req req) {
        return req.path.equals("api/board/list") && req.getInt("position", 0) == TALLY_BOARD;
    }

    // Board 15: the room's seat ranking, or with a userid the senders of that user's stars.
    private static JsonObject tallyBoard(StandInState state, BackendStandIn.Req req) {
        JsonObject mix;
        try {
            mix = com.google.gson.JsonParser.parseString(String.valueOf(req.get("mixdata"))).getAsJsonObject();
        } catch (RuntimeException e) {
            mix = new JsonObject();
        }
        String tid = mix.has("tid") && !mix.get("tid").isJsonNull() ? mix.get("tid").getAsString() : "";
        String userid = mix.has("userid") && !mix.get("userid").isJsonNull() ? mix.get("userid").getAsString() : "";
        Map<Long, Map<Long, Long>> gifts = TALLY_GIFTS.getOrDefault(tid, new ConcurrentHashMap<>());
        Map<Long, Long> rows = new LinkedHashMap<>();
        JsonObject o;
        if (userid.isEmpty()) {
            for (Map.Entry<Long, Map<Long, Long>> e : gifts.entrySet()) rows.put(e.getKey(), stars(e.getValue()));
            o = pageOf(rankRows(state, rows));
        } else {
            long uid;
            try {
                uid = Long.parseLong(userid);
            } catch (NumberFormatException e) {
                uid = 0;
            }
            Map<Long, Long> from = gifts.getOrDefault(uid, new ConcurrentHashMap<>());
            rows.putAll(from);
            o = pageOf(rankRows(state, rows));
            JsonObject self = new JsonObject();
            StandInState.User u = state.users.get(uid);
            if (u != null) self.add("userInfo", u.info());
            self.addProperty("value", String.valueOf(stars(from)));
            o.add("userData", self);
        }
        return o;
    }

    private static JsonArray rankRows(StandInState state, Map<Long, Long> values) {
        JsonArray list = new JsonArray();
        values.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
            StandInState.User u = state.users.get(e.getKey());
            JsonObject row = new JsonObject();
            row.add("userInfo", u == null ? new JsonObject() : u.info());
            row.addProperty("value", String.valueOf(e.getValue()));
            list.add(row);
        });
        return list;
    }

    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.User user, String action, JsonObject data) {
        if (!"guessInit".equals(action) && !"guessStart".equals(action) && !"roomTally".equals(action)) return false;
        StandInState.Room room = server.roomOf(conn);
        if (user == null || room == null) return true;
        if ("guessInit".equals(action)) {
            JsonObject o = new JsonObject();
            JsonArray prices = new JsonArray();
            for (int p : DICE_PRICES) prices.add(p);
            o.add("prices", prices);
            o.addProperty("index", 0);
            JsonObject help = new JsonObject();
            help.addProperty("tle", "Big or small");
            JsonArray txt = new JsonArray();
            txt.add("Two dice: 7 or more is big, less is small.");
            txt.add("A right guess pays twice the stake.");
            help.add("txt", txt);
            o.add("help", help);
            conn.send(StandInSocketServer.frame(action, 0, o));
        } else if ("guessStart".equals(action)) {
            int stake = RoomPkActions.intOf(data, "value");
            int side = RoomPkActions.intOf(data, "type");
            boolean known = false;
            for (int p : DICE_PRICES) known |= p == stake;
            if (!known || (side != 1 && side != 2)) {
                conn.send(RoomPkActions.error(action, RoomPkActions.CODE_INVALID, "invalid bet"));
                return true;
            }
            int d1, d2;
            synchronized (user) {
                if (user.coins < stake) {
                    conn.send(RoomPkActions.error(action, GameActions.CODE_NO_BALANCE, "insufficient balance"));
                    return true;
                }
                synchronized (RoomTreasures.class) {
                    d1 = 1 + draws.nextInt(6);
                    d2 = 1 + draws.nextInt(6);
                }
                boolean win = (d1 + d2 >= 7 ? 2 : 1) == side;
                user.coins += win ? stake : -stake;
                JsonObject o = new JsonObject();
                JsonArray pot = new JsonArray();
                pot.add(d1);
                pot.add(d2);
                o.add("pot", pot);
                o.addProperty("value", String.valueOf(stake));
                o.addProperty("win", win ? 1 : 0);
                conn.send(StandInSocketServer.frame(action, 0, o));
            }
        } else if (room.owner == user.userid) {
            TALLY_ROOMS.add(room.roomid);
            if (!TALLIES.remove(room.roomid)) TALLIES.add(room.roomid);
            TALLY_GIFTS.remove(room.roomid);
            server.toRoom(room, "play", RoomSeatActions.play(room));
            JsonObject mem = new JsonObject();
            mem.add("list", server.backendState().seats(room));
            server.toRoom(room, "mem", mem);
        }
        return true;
    }

    static boolean handles(BackendStandIn.Req req) {
        return handlesBoard(req) || req.path.equals("api/veroom/treasureBoxs") || req.path.equals("api/veroom/receiveBoxs")
                || req.path.equals("api/veroom/crystalInfo") || req.path.startsWith("api/sweetdraw/");
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User user = req.user;
        StandInState state = backend.state;
        if (handlesBoard(req)) return tallyBoard(state, req);
        switch (req.path) {
            case "api/veroom/treasureBoxs": {
                JsonArray list = new JsonArray();
                StandInState.Room room = state.rooms.get(String.valueOf(req.get("roomid")));
                if (room != null) {
                    for (Box b : boxes(room)) list.add(box(state, b, null));
                }
                JsonObject o = new JsonObject();
                o.add("boxList", list);
                return o;
            }
            case "api/veroom/receiveBoxs": {
                Box b;
                synchronized (BOXES) {
                    b = BOXES.get(String.valueOf(req.get("boxid")));
                    if (b == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "the box is gone");
                    if (secondsLeft(b) > 0) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "the box is still locked");
                    BOXES.remove(b.boxid);
                }
                int prize = draw(BOX_PRIZES);
                synchronized (user) {
                    user.coins += prize;
                }
                StandInState.Room room = state.rooms.get(b.roomid);
                if (room != null) backend.roomServer.toRoom(room, "play", RoomSeatActions.play(room));
                return box(state, b, coinsReward(prize));
            }
            case "api/veroom/crystalInfo": {
                StandInState.Room room = state.rooms.get(String.valueOf(req.get("roomid")));
                Crystal c = room == null ? null : CRYSTALS.get(room.roomid);
                JsonObject o = new JsonObject();
                o.addProperty("level", c == null ? 0 : c.level);
                JsonArray list = new JsonArray();
                for (int level = 1; level <= 3; level++) {
                    JsonObject l = crystal(level, c != null && c.level == level ? c.value : 0, c == null ? 100 : c.maxValue);
                    JsonArray rewards = new JsonArray();
                    for (int p : BOX_PRIZES) rewards.add(coinsReward(p * level).get(0));
                    l.add("reward", rewards);
                    list.add(l);
                }
                o.add("list", list);
                JsonArray rule = new JsonArray();
                rule.add("Gifts sent in the room fill the crystal.");
                rule.add("The gift that fills it opens it for its sender.");
                o.add("rule", rule);
                return o;
            }
            case "api/sweetdraw/init": {
                JsonObject o = new JsonObject();
                o.addProperty("drawid", SWEET_DRAW_ID);
                return o;
            }
            case "api/sweetdraw/luxuryPrizePool": {
                StringBuilder sb = new StringBuilder();
                for (int p : SWEET_PRIZES) sb.append(sb.length() == 0 ? "" : " ").append(p);
                JsonObject o = new JsonObject();
                o.addProperty("items", sb.toString());
                return o;
            }
            case "api/sweetdraw/draw":
                return sweetDraw(user, req.get("itemsid"), req.getInt("ctype", 0));
            case "api/sweetdraw/record": {
                JsonArray list = new JsonArray();
                for (JsonObject r : SWEET_RECORDS.getOrDefault(user.userid, new ArrayList<>())) list.add(r);
                return pageOf(list);
            }
            case "api/sweetdraw/rank": {
                JsonArray list = new JsonArray();
                SWEET_SUMS.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                    StandInState.User u = state.users.get(e.getKey());
                    JsonObject o = new JsonObject();
                    o.add("userInfo", u == null ? new JsonObject() : u.info());
                    o.addProperty("sum", String.valueOf(e.getValue()));
                    list.add(o);
                });
                return pageOf(list);
            }
            default:
                return null;
        }
    }

    private static JsonObject sweetDraw(StandInState.User user, String drawid, int count) throws BackendStandIn.ApiError {
        if (!SWEET_DRAW_ID.equals(drawid) || count < 1 || count > 100) {
            throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "invalid draw");
        }
        Map<Integer, Integer> won = new LinkedHashMap<>();
        long sum = 0;
        synchronized (user) {
            if (user.coins < (long) SWEET_PRICE * count) {
                throw new BackendStandIn.ApiError(GameActions.CODE_NO_BALANCE, "insufficient balance");
            }
            user.coins -= (long) SWEET_PRICE * count;
            for (int i = 0; i < count; i++) {
                int prize = draw(SWEET_PRIZES);
                won.merge(prize, 1, Integer::sum);
                sum += prize;
            }
            user.coins += sum;
        }
        JsonArray list = new JsonArray();
        List<JsonObject> records = SWEET_RECORDS.computeIfAbsent(user.userid, u -> new CopyOnWriteArrayList<>());
        for (Map.Entry<Integer, Integer> e : won.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("price", String.valueOf(e.getKey()));
            r.addProperty("count", String.valueOf(e.getValue()));
            r.addProperty("icon", "");
            r.addProperty("img", "");
            list.add(r);
            JsonObject rec = new JsonObject();
            rec.addProperty("count", String.valueOf(e.getValue()));
            rec.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            rec.addProperty("desc", String.valueOf(e.getKey()));
            rec.addProperty("img", "");
            records.add(rec);
        }
        SWEET_SUMS.merge(user.userid, sum, Long::sum);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject box(StandInState state, Box b, JsonArray reward) {
        JsonObject o = new JsonObject();
        o.addProperty("boxid", b.boxid);
        o.addProperty("box", GameRoutes.imageUrl("box.png"));
        o.addProperty("open", GameRoutes.imageUrl("box_open.png"));
        o.addProperty("boxs", GameRoutes.imageUrl("box.png"));
        o.addProperty("status", 1);
        o.addProperty("otime", secondsLeft(b));
        StandInState.User from = state.users.get(b.from);
        if (from != null) o.add("userInfo", from.info());
        if (reward != null) o.add("reward", reward);
        return o;
    }

    // The room menu's party games (type 2): local links (type 2) that the room screen opens.
    static JsonArray partyGames() {
        JsonArray menus = new JsonArray();
        String[][] games = {{"Super 777", "guessInt"}, {"Sweet draw", "sweetplate"}, {"PK square", "pkSquare"},
                {"Finger guessing", "guessing"}};
        for (String[] g : games) {
            JsonObject link = new JsonObject();
            link.addProperty("type", 2);
            link.addProperty("tg", g[1]);
            JsonObject menu = new JsonObject();
            menu.addProperty("tle", g[0]);
            menu.addProperty("ico", "");
            menu.addProperty("type", 2);
            menu.add("link", link);
            menus.add(menu);
        }
        return menus;
    }

    // The room's medal level, as the room grade screen (RoomFeatures) counts it.
    static JsonObject medal(StandInState.Room room) {
        JsonObject g = new JsonObject();
        g.addProperty("level", 1);
        g.addProperty("next", 2);
        g.addProperty("exp", room.members.size() * 10L);
        g.addProperty("nextExp", 1000);
        g.addProperty("medal", GameRoutes.imageUrl("medal1.png"));
        return g;
    }

    static JsonObject tallyHelp() {
        JsonObject rule = new JsonObject();
        rule.addProperty("txt", "Each seat counts the gifts it receives while the tally runs.");
        rule.addProperty("img", "");
        JsonArray list = new JsonArray();
        list.add(rule);
        JsonObject o = new JsonObject();
        o.addProperty("tle", "Seat stars");
        o.add("list", list);
        return o;
    }

    private static JsonObject pageOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", list);
        return o;
    }
}
