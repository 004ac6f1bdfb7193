// Stand-in for the backend's game socket rounds (ferris wheel, greedy box, racing, fruit machine,
// golden flower, dragon-tiger): init, list, join (bets) and reward, in memory, on a round clock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class GameActions {
    static final int[] PRICES = {10, 100, 1000};
    /** The stakes of the boards with four stake buttons: the fruit machine's, the racing chips, the greedy box keys. */
    static final int[] FOUR_PRICES = {10, 100, 1000, 5000};
    static final int CODE_NO_BALANCE = 1001;
    static final int BET_SECONDS = 30;
    static final int SHOW_SECONDS = 8;

    /** One running round of a game: phase (0 betting, 1 showing the result), stakes by bet id and by user. */
    static final class Round {
        final String game;
        int number = 1;
        int phase;
        int win;
        long deadline;
        final int slots;
        final int[] totals;
        final Map<Long, int[]> stakes = new HashMap<>();
        final LinkedList<Integer> history = new LinkedList<>();
        ScheduledFuture<?> next;

        Round(String game) {
            this.game = game;
            this.slots = slotsOf(game);
            this.totals = new int[slots];
        }

        int secondsLeft() {
            return (int) Math.max(0, (deadline - System.currentTimeMillis() + 999) / 1000);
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
        final int[] stakes;
        final long time;

        Record(String game, long userid, String round, int slot, int reward, String[] deck, int[] stakes) {
            this.game = game;
            this.userid = userid;
            this.round = round;
            this.slot = slot;
            this.reward = reward;
            this.deck = deck;
            this.stakes = stakes;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private static final Map<String, Round> ROUNDS = new ConcurrentHashMap<>();
    private static final Map<WebSocket, String> PLAYING = new ConcurrentHashMap<>();
    static final List<Record> RECORDS = new ArrayList<>();
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-rounds");
        t.setDaemon(true);
        return t;
    });
    private static volatile StandInSocketServer server;
    private static Random draws = new Random();

    private GameActions() {
    }

    /** The winning bets of later rounds follow this seed. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    /** Bet ids are 1-based; ferris wheel and greedy box add two big entries (type 1 and 2) that are not drawn. */
    static int slotsOf(String game) {
        switch (game == null ? "" : game) {
            case "goldenFlower2":
            case "dragonTiger":
                return 3;
            case "ferrisWheel":
            case "greedyBox":
            case "racing":
                return 10;
            default:
                return 8;
        }
    }

    static int drawnOf(String game) {
        return "ferrisWheel".equals(game) || "greedyBox".equals(game) ? 8 : slotsOf(game);
    }

    static int typeOf(String game, int bet) {
        return bet > drawnOf(game) ? bet - drawnOf(game) : 0;
    }

    /** Payout factor ("times"): a winning stake pays back this many times itself. */
    static int timesOf(String game, int bet) {
        if ("dragonTiger".equals(game)) return bet == 2 ? 8 : 2;
        return drawnOf(game) - 1;
    }

    static boolean isGolden(String game) {
        return "goldenFlower2".equals(game);
    }

    static Round round(String game) {
        return ROUNDS.computeIfAbsent(game, g -> {
            Round r = new Round(g);
            r.deadline = System.currentTimeMillis() + BET_SECONDS * 1000L;
            schedule(r, BET_SECONDS, () -> settle(server, g));
            return r;
        });
    }

    private static void schedule(Round r, int seconds, Runnable task) {
        if (r.next != null) r.next.cancel(false);
        r.next = CLOCK.schedule(() -> {
            try {
                if (server != null) task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** Stops the round clocks (the backend stand-in stops). */
    static void stopRounds() {
        for (Round r : ROUNDS.values()) {
            if (r.next != null) r.next.cancel(false);
        }
        ROUNDS.clear();
        PLAYING.clear();
        server = null;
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
        GameActions.server = server;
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
                int bet = data.has("bet") ? data.get("bet").getAsInt() : 0;
                int amount = data.has("value") ? data.get("value").getAsInt() : 0;
                if (bet < 1 || bet > drawnOf(game) || amount <= 0) {
                    conn.send(frame("join", 2, "invalid bet", null));
                    return;
                }
                if (r.phase != 0) {
                    conn.send(frame("join", 3, "betting closed", null));
                    return;
                }
                synchronized (user) {
                    if (user.coins < amount) {
                        conn.send(frame("join", CODE_NO_BALANCE, "insufficient balance", null));
                        return;
                    }
                    user.coins -= amount;
                }
                r.totals[bet - 1] += amount;
                r.stakes.computeIfAbsent(user.userid, u -> new int[r.slots])[bet - 1] += amount;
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

    private static int sum(int[] a) {
        int s = 0;
        if (a != null) for (int v : a) s += v;
        return s;
    }

    static JsonObject list(Round r, StandInState.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", String.valueOf(user.coins));
        o.addProperty("round", String.valueOf(r.number));
        o.addProperty("status", r.phase);
        o.addProperty("otime", r.secondsLeft());
        if (r.phase == 1) o.addProperty("bet", r.win);
        int[] mine = r.stakes.get(user.userid);
        o.addProperty("value", String.valueOf(sum(mine)));
        o.addProperty("total", String.valueOf(sum(r.totals)));
        JsonArray list = new JsonArray();
        JsonArray hot = new JsonArray();
        int max = 0;
        for (int t : r.totals) max = Math.max(max, t);
        for (int i = 0; i < r.slots; i++) {
            JsonObject ret = new JsonObject();
            ret.addProperty("bet", i + 1);
            ret.addProperty("type", typeOf(r.game, i + 1));
            ret.addProperty("total", r.totals[i]);
            ret.addProperty("value", mine == null ? 0 : mine[i]);
            ret.addProperty("times", String.valueOf(timesOf(r.game, i + 1)));
            list.add(ret);
            if (max > 0 && r.totals[i] == max) hot.add(i + 1);
        }
        o.add("list", list);
        o.add("hot", hot);
        JsonArray history = new JsonArray();
        for (int h : r.history) history.add(h);
        o.add("history", history);
        if ("fruitMachine".equals(r.game)) {
            JsonObject d = new JsonObject();
            d.addProperty("balance", String.valueOf(user.coins));
            d.addProperty("status", r.phase);
            d.addProperty("otime", r.secondsLeft());
            if (r.phase == 1) d.addProperty("bet", r.win);
            JsonArray fruits = new JsonArray();
            for (JsonElement e : list) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("total", String.valueOf(f.get("total").getAsInt()));
                fruits.add(f);
            }
            d.add("list", fruits);
            o.add("data", d);
        }
        if ("dragonTiger".equals(r.game) && r.phase == 1) o.add("brand", brand(r.win, r.number));
        return o;
    }

    /** The tiger (bet 1) and dragon (bet 3) cards of a settled round: the winner holds the higher card, a tie equal ones. */
    private static JsonArray brand(int win, int round) {
        int low = 2 + round % 6;
        int high = win == 2 ? low : low + 3;
        JsonArray a = new JsonArray();
        for (int bet : new int[]{1, 3}) {
            JsonObject c = new JsonObject();
            c.addProperty("bet", bet);
            c.addProperty("number", win == 2 || (bet == win) ? high : low);
            c.addProperty("color", bet == 1 ? 1 : 3);
            a.add(c);
        }
        return a;
    }

    static JsonObject init(Round r, StandInState.User user) {
        JsonObject o = list(r, user);
        JsonArray prices = new JsonArray();
        boolean four = "fruitMachine".equals(r.game) || "racing".equals(r.game) || "greedyBox".equals(r.game);
        for (int p : four ? FOUR_PRICES : PRICES) prices.add(p);
        o.add("prices", prices);
        o.addProperty("index", 0);
        o.addProperty("iconDir", r.game);
        o.addProperty("tle", r.game);
        o.addProperty("maximum", 99);
        o.add("top", new JsonArray());
        o.add("rule", isGolden(r.game) ? new JsonArray() : rule(r.game));
        return o;
    }

    /** A game's rule page: a title and its lines. */
    static JsonObject rule(String game) {
        JsonObject rule = new JsonObject();
        rule.addProperty("tle", game);
        JsonArray txt = new JsonArray();
        txt.add("Bet while the countdown runs; the drawn item pays its stake times its factor.");
        rule.add("txt", txt);
        return rule;
    }

    /**
     * Ends the betting of this game's round: one bet id wins by the seeded draw, its stakes pay
     * times the bet's factor, each player gets the result ("list" with status 1, then "reward"),
     * and the next round starts after the result shows. A round also ends by itself when its
     * betting time runs out. Returns the winning bet id.
     */
    public static int settle(BackendStandIn backend, String game) {
        return settle(backend.gameServer, game);
    }

    /** The table total on one bet id of a game's running round. */
    public static int total(String game, int bet) {
        Round r = round(game);
        synchronized (r) {
            return r.totals[bet - 1];
        }
    }

    static int settle(StandInSocketServer server, String game) {
        Round r = round(game);
        StandInState state = server.backendState();
        synchronized (r) {
            if (r.phase != 0) nextRound(server, r);
            int win;
            synchronized (GameActions.class) {
                win = draws.nextInt(drawnOf(game)) + 1;
            }
            String[] deck = deck(r, win);
            JsonArray winList = new JsonArray();
            Map<Long, Integer> rewards = new HashMap<>();
            for (Map.Entry<Long, int[]> e : r.stakes.entrySet()) {
                StandInState.User u = state.users.get(e.getKey());
                if (u == null) continue;
                int reward = e.getValue()[win - 1] * timesOf(game, win);
                synchronized (u) {
                    u.coins += reward;
                }
                rewards.put(u.userid, reward);
                synchronized (RECORDS) {
                    RECORDS.add(new Record(game, u.userid, String.valueOf(r.number), win, reward, deck, e.getValue().clone()));
                }
                if (reward > 0) winList.add(player(u, e.getValue(), reward, false));
            }
            r.phase = 1;
            r.win = win;
            r.history.addFirst(win);
            if (r.history.size() > 10) r.history.removeLast();
            r.deadline = System.currentTimeMillis() + SHOW_SECONDS * 1000L;
            broadcast(server, r, "list");
            for (Map.Entry<WebSocket, String> e : PLAYING.entrySet()) {
                if (!game.equals(e.getValue()) || !e.getKey().isOpen()) continue;
                StandInState.User u = state.users.get(server.userOf(e.getKey()));
                if (u == null) continue;
                int[] mine = r.stakes.get(u.userid);
                JsonObject o = new JsonObject();
                o.addProperty("reward", rewards.getOrDefault(u.userid, 0));
                o.addProperty("bet", win);
                o.addProperty("otime", SHOW_SECONDS);
                o.addProperty("round", String.valueOf(r.number));
                JsonArray d = new JsonArray();
                for (String c : deck) d.add(c);
                o.add("deck", d);
                o.add("winList", winList);
                o.add("userData", player(u, mine, rewards.getOrDefault(u.userid, 0), true));
                e.getKey().send(frame("reward", 0, null, o));
            }
            schedule(r, SHOW_SECONDS, () -> {
                synchronized (r) {
                    if (r.phase == 1) nextRound(server, r);
                }
            });
            return win;
        }
    }

    /** A player in a result: name, stake ("num"), reward, and for me the balance ("value"). */
    private static JsonObject player(StandInState.User u, int[] stakes, int reward, boolean me) {
        JsonObject w = new JsonObject();
        w.add("userInfo", u.info());
        w.addProperty("num", String.valueOf(sum(stakes)));
        w.addProperty("reward", String.valueOf(reward));
        w.addProperty("value", String.valueOf(me ? u.coins : reward));
        return w;
    }

    private static void nextRound(StandInSocketServer server, Round r) {
        r.number++;
        r.phase = 0;
        r.win = 0;
        r.stakes.clear();
        Arrays.fill(r.totals, 0);
        r.deadline = System.currentTimeMillis() + BET_SECONDS * 1000L;
        broadcast(server, r, "list");
        schedule(r, BET_SECONDS, () -> settle(server, r.game));
    }

    /** Golden flower shows the three winning cards; the other games show the winning bet. */
    private static String[] deck(Round r, int win) {
        if (!isGolden(r.game)) return new String[]{String.valueOf(win)};
        String[] deck = new String[3];
        for (int i = 0; i < 3; i++) deck[i] = win + "_" + (i + 11);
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
                o.addProperty("fruit", rec.slot);
                JsonArray d = new JsonArray();
                for (String c : rec.deck) d.add(c);
                if (rec.deck.length == 3) o.add("deck", d);
                JsonArray mine = new JsonArray();
                for (int b = 0; b < rec.stakes.length; b++) {
                    if (rec.stakes[b] == 0) continue;
                    JsonObject m = new JsonObject();
                    m.addProperty("fruit", b + 1);
                    m.addProperty("type", b + 1);
                    m.addProperty("value", String.valueOf(rec.stakes[b]));
                    mine.add(m);
                }
                o.add("mine", mine);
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

    /** The players with the most won in a game's records, best first. */
    static JsonObject board(String game, StandInState state) {
        Map<Long, Integer> won = new HashMap<>();
        synchronized (RECORDS) {
            for (Record rec : RECORDS) {
                if (rec.game.equals(game) && rec.reward > 0) won.merge(rec.userid, rec.reward, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        won.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            StandInState.User u = state.users.get(e.getKey());
            if (u == null) return;
            JsonObject o = new JsonObject();
            o.add("userInfo", u.info());
            o.addProperty("value", String.valueOf(e.getValue()));
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
