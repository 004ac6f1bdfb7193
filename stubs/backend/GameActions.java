// Stand-in for the backend's game socket rounds (ferris wheel, greedy box, racing, fruit machine,
// golden flower, dragon-tiger): init, list, join (bets) and reward, in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class GameActions {
    static final int[] PRICES = {10, 100, 1000};
    static final int CODE_NO_BALANCE = 1001;
    static final int BET_SECONDS = 30;

    /** One running round of a game: stakes by slot and by user. */
    static final class Round {
        final String game;
        int number = 1;
        final int slots;
        final int[] totals;
        final Map<Long, int[]> stakes = new HashMap<>();

        Round(String game) {
            this.game = game;
            this.slots = slotsOf(game);
            this.totals = new int[slots];
        }
    }

    /** A settled round as the record pages show it. */
    static final class Record {
        final String game;
        final long userid;
        final String round;
        final int slot;
        final int reward;
        final String[] deck;
        final long time;

        Record(String game, long userid, String round, int slot, int reward, String[] deck) {
            this.game = game;
            this.userid = userid;
            this.round = round;
            this.slot = slot;
            this.reward = reward;
            this.deck = deck;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private static final Map<String, Round> ROUNDS = new ConcurrentHashMap<>();
    private static final Map<WebSocket, String> PLAYING = new ConcurrentHashMap<>();
    static final List<Record> RECORDS = new ArrayList<>();
    private static Random draws = new Random();

    private GameActions() {
    }

    /** The winning slots of later rounds follow this seed. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    static int slotsOf(String game) {
        switch (game == null ? "" : game) {
            case "goldenFlower2":
            case "dragonTiger":
                return 3;
            case "racing":
                return 4;
            default:
                return 8;
        }
    }

    static boolean isGolden(String game) {
        return "goldenFlower2".equals(game);
    }

    static Round round(String game) {
        return ROUNDS.computeIfAbsent(game, Round::new);
    }

    static String frame(String action, int code, String error, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("A", action);
        o.addProperty("C", code);
        if (error != null) o.addProperty("E", error);
        if (data != null) o.add("D", data);
        return o.toString();
    }

    static void handle(StandInSocketServer server, WebSocket conn, StandInState.User user, String action, JsonObject data) {
        if (user == null) return;
        String game = data.has("game") ? data.get("game").getAsString() : PLAYING.get(conn);
        if ("leave".equals(action)) {
            PLAYING.remove(conn);
            conn.send(frame("leave", 0, null, new JsonObject()));
            return;
        }
        if (game == null || game.isEmpty()) return;
        Round r = round(game);
        synchronized (r) {
            if ("init".equals(action)) {
                PLAYING.put(conn, game);
                conn.send(frame("init", 0, null, init(r, user)));
            } else if ("list".equals(action)) {
                conn.send(frame("list", 0, null, list(r, user)));
            } else if ("join".equals(action)) {
                int slot = data.has("bet") ? data.get("bet").getAsInt() : -1;
                int amount = data.has("value") ? data.get("value").getAsInt() : 0;
                if (slot < 0 || slot >= r.slots || amount <= 0) {
                    conn.send(frame("join", 2, "invalid bet", null));
                    return;
                }
                if (user.coins < amount) {
                    conn.send(frame("join", CODE_NO_BALANCE, "insufficient balance", null));
                    return;
                }
                user.coins -= amount;
                r.totals[slot] += amount;
                r.stakes.computeIfAbsent(user.userid, u -> new int[r.slots])[slot] += amount;
                broadcast(server, r, "alter");
            }
        }
    }

    private static void broadcast(StandInSocketServer server, Round r, String action) {
        StandInState state = server.backendState();
        for (Map.Entry<WebSocket, String> e : PLAYING.entrySet()) {
            if (!r.game.equals(e.getValue()) || !e.getKey().isOpen()) continue;
            StandInState.User u = state.users.get(server.userOf(e.getKey()));
            if (u != null) e.getKey().send(frame(action, 0, null, list(r, u)));
        }
    }

    static JsonObject list(Round r, StandInState.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", String.valueOf(user.coins));
        o.addProperty("round", String.valueOf(r.number));
        o.addProperty("status", 0);
        o.addProperty("otime", BET_SECONDS);
        int[] mine = r.stakes.get(user.userid);
        JsonArray list = new JsonArray();
        JsonArray hot = new JsonArray();
        int max = 0;
        for (int t : r.totals) max = Math.max(max, t);
        for (int i = 0; i < r.slots; i++) {
            JsonObject ret = new JsonObject();
            ret.addProperty("type", i);
            ret.addProperty("total", r.totals[i]);
            ret.addProperty("bet", mine == null ? 0 : mine[i]);
            ret.addProperty("times", String.valueOf(r.slots - 1));
            list.add(ret);
            hot.add(max > 0 && r.totals[i] == max ? 1 : 0);
        }
        o.add("list", list);
        o.add("hot", hot);
        return o;
    }

    static JsonObject init(Round r, StandInState.User user) {
        JsonObject o = list(r, user);
        JsonArray prices = new JsonArray();
        for (int p : PRICES) prices.add(p);
        o.add("prices", prices);
        o.addProperty("index", isGolden(r.game) ? 0 : BET_SECONDS);
        o.addProperty("iconDir", r.game);
        o.addProperty("tle", r.game);
        o.addProperty("maximum", 99);
        if (isGolden(r.game)) o.add("rule", new JsonArray());
        return o;
    }

    /**
     * Ends the round of this game: one slot wins by the seeded draw, its stakes pay times the
     * slot count minus one, and each player gets a "reward" with the result.
     */
    public static int settle(BackendStandIn backend, String game) {
        return settle(backend.gameServer, game);
    }

    /** The table total on one slot of a game's running round. */
    public static int total(String game, int slot) {
        Round r = round(game);
        synchronized (r) {
            return r.totals[slot];
        }
    }

    static int settle(StandInSocketServer server, String game) {
        Round r = round(game);
        int win;
        synchronized (GameActions.class) {
            win = draws.nextInt(r.slots);
        }
        StandInState state = server.backendState();
        synchronized (r) {
            String[] deck = deck(r, win);
            JsonArray winList = new JsonArray();
            Map<Long, Integer> rewards = new HashMap<>();
            for (Map.Entry<Long, int[]> e : r.stakes.entrySet()) {
                StandInState.User u = state.users.get(e.getKey());
                if (u == null) continue;
                int reward = e.getValue()[win] * (r.slots - 1);
                u.coins += reward;
                rewards.put(u.userid, reward);
                int bet = 0;
                for (int s : e.getValue()) bet += s;
                synchronized (RECORDS) {
                    RECORDS.add(new Record(game, u.userid, String.valueOf(r.number), win, reward, deck));
                }
                if (reward > 0) {
                    JsonObject w = new JsonObject();
                    w.add("userInfo", u.info());
                    w.addProperty("value", String.valueOf(reward));
                    winList.add(w);
                }
            }
            for (Map.Entry<WebSocket, String> e : PLAYING.entrySet()) {
                if (!game.equals(e.getValue()) || !e.getKey().isOpen()) continue;
                StandInState.User u = state.users.get(server.userOf(e.getKey()));
                if (u == null) continue;
                int[] mine = r.stakes.get(u.userid);
                int bet = 0;
                if (mine != null) for (int s : mine) bet += s;
                JsonObject o = new JsonObject();
                o.addProperty("reward", rewards.getOrDefault(u.userid, 0));
                o.addProperty("bet", bet);
                o.addProperty("otime", BET_SECONDS);
                o.addProperty("round", String.valueOf(r.number));
                JsonArray d = new JsonArray();
                for (String c : deck) d.add(c);
                o.add("deck", d);
                o.add("winList", winList);
                JsonObject me = new JsonObject();
                me.add("userInfo", u.info());
                me.addProperty("value", String.valueOf(u.coins));
                o.add("userData", me);
                e.getKey().send(frame("reward", 0, null, o));
            }
            r.number++;
            r.stakes.clear();
            java.util.Arrays.fill(r.totals, 0);
        }
        return win;
    }

    /** Golden flower shows the three winning cards; the other games show the winning slot. */
    private static String[] deck(Round r, int win) {
        if (!isGolden(r.game)) return new String[]{String.valueOf(win)};
        String[] deck = new String[3];
        for (int i = 0; i < 3; i++) deck[i] = (win + 1) + "_" + (i + 11);
        return deck;
    }

    /** One page of my records of the game that a record module names ("racingRecord" -> racing). */
    static JsonObject records(StandInState.User user, String module, int page) {
        String game = module.endsWith("Record") ? module.substring(0, module.length() - "Record".length()) : module;
        if ("goldenFlower".equals(game)) game = "goldenFlower2";
        JsonArray all = new JsonArray();
        synchronized (RECORDS) {
            for (int i = RECORDS.size() - 1; i >= 0; i--) {
                Record rec = RECORDS.get(i);
                if (rec.userid != user.userid || !rec.game.equals(game)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("round", rec.round);
                o.addProperty("time", rec.time);
                o.addProperty("reward", rec.reward);
                o.addProperty("type", rec.slot);
                o.addProperty("car", rec.slot + 1);
                JsonArray d = new JsonArray();
                for (String c : rec.deck) d.add(c);
                if (rec.deck.length == 3) o.add("deck", d);
                all.add(o);
            }
        }
        int size = 20;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) pageData.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.addProperty("totalPages", pages);
        o.add("pageData", pageData);
        return o;
    }
}
