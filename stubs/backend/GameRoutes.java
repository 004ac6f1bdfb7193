// Stand-in for the backend's HTTP lottery games (fruit slot, lucky draw, magic card), the game
// record pages and the H5 game pages: prices taken from the user's coins, outcomes from a seeded Random.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GameRoutes {
    static final int DRAW_PRICE = 50;
    static final int SLOT_PRICE = 10;
    static final String[] PRIZES = {"Thanks", "Rose", "Car", "Castle"};
    static final int[] PRIZE_COINS = {0, 20, 100, 500};
    private static Random draws = new Random();

    private GameRoutes() {
    }

    /** Lottery outcomes follow this seed from now on. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    static boolean handles(BackendStandIn.Req req) {
        String p = req.path;
        if ("api/app/page".equals(p)) {
            String module = req.get("module");
            return module != null && module.endsWith("Record");
        }
        return p.startsWith("api/fruitSlot/") || p.startsWith("api/luckyDraw/") || p.startsWith("api/magicCard/")
                || p.equals("api/fruitMachine/record") || p.equals("api/fruitMachine/board") || p.equals("api/baishun/get_code");
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User u = req.user;
        synchronized (u) {
            switch (req.path) {
                case "api/app/page":
                    return GameActions.records(u, req.get("module"), Math.max(1, req.getInt("page", 1)));
                case "api/fruitMachine/record":
                    return GameActions.records(u, "fruitMachineRecord", Math.max(1, req.getInt("page", 1)));
                case "api/fruitMachine/board":
                    return GameActions.board("fruitMachine", backend.state);
                case "api/baishun/get_code": {
                    String game = String.valueOf(req.get("gameId")).replaceAll("[^A-Za-z0-9]", "");
                    JsonObject o = new JsonObject();
                    o.addProperty("code", backend.state.hex(8));
                    o.addProperty("language", "en");
                    o.addProperty("gameMode", "3");
                    o.addProperty("gsp", 101);
                    JsonObject info = new JsonObject();
                    info.addProperty("gameVersion", "1");
                    info.addProperty("download_url", pageUrl("baishun" + game).replace(".html", ".zip"));
                    o.add("gameInfo", info);
                    return o;
                }
                case "api/luckyDraw/init": {
                    JsonObject o = new JsonObject();
                    o.addProperty("balance", String.valueOf(u.coins));
                    o.addProperty("price", DRAW_PRICE);
                    return o;
                }
                case "api/luckyDraw/draw": {
                    pay(u, DRAW_PRICE);
                    int i = draw(PRIZES.length);
                    u.coins += PRIZE_COINS[i];
                    JsonObject o = new JsonObject();
                    o.addProperty("name", PRIZES[i]);
                    o.addProperty("balance", String.valueOf(u.coins));
                    return o;
                }
                case "api/magicCard/init":
                    return card(u, null);
                case "api/magicCard/fetch": {
                    int numb = Math.max(1, req.getInt("numb", 1));
                    pay(u, DRAW_PRICE * numb);
                    int i = draw(PRIZES.length);
                    u.coins += PRIZE_COINS[i];
                    return card(u, PRIZES[i]);
                }
                case "api/fruitSlot/init":
                    return slot(u, 0, null);
                case "api/fruitSlot/start":
                case "api/fruitSlot/guess": {
                    int times = Math.max(1, req.getInt("times", 1));
                    pay(u, SLOT_PRICE * times);
                    int[] ret = {draw(PRIZES.length), draw(PRIZES.length), draw(PRIZES.length)};
                    int reward = ret[0] == ret[1] && ret[1] == ret[2] ? SLOT_PRICE * times * 10 : ret[0] == ret[1] ? SLOT_PRICE * times * 2 : 0;
                    u.coins += reward;
                    return slot(u, reward, ret);
                }
                default:
                    throw new BackendStandIn.ApiError(404, "no such path");
            }
        }
    }

    /** The room config's official game menu: one hot-game icon per game link. */
    static JsonArray menus() {
        JsonArray menus = new JsonArray();
        for (String tg : new String[]{"ferrisWheel", "ferrisWheel2", "greedyBox", "racing", "fruitMachine", "goldenFlower2",
                "dragonTiger", "fruitSlot", "luckyDraw", "magicCard"}) {
            JsonObject link = new JsonObject();
            link.addProperty("type", 2);
            link.addProperty("tg", tg);
            JsonObject m = new JsonObject();
            m.addProperty("ico", "");
            m.addProperty("tle", tg);
            m.addProperty("type", 1);
            m.addProperty("official", 1);
            m.add("link", link);
            menus.add(m);
        }
        return menus;
    }

    /** The address of an H5 game page that the stand-in serves. */
    public static String pageUrl(String name) {
        return "http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/h5/" + name + ".html";
    }

    /** A small H5 game page that names the game. */
    static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/h5/", "").replaceAll("[^A-Za-z0-9_.-]", "");
        String html = "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                + "</body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".zip")) {
            // A downloadable game: the page as <name>/index.html in a zip.
            String base = name.substring(0, name.length() - 4);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry(base + "/index.html"));
                out.write(html.replace(name, base).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            bytes = zip.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int draw(int bound) {
        synchronized (GameRoutes.class) {
            return draws.nextInt(bound);
        }
    }

    private static void pay(StandInState.User u, long price) throws BackendStandIn.ApiError {
        if (u.coins < price) throw new BackendStandIn.ApiError(GameActions.CODE_NO_BALANCE, "insufficient balance");
        u.coins -= price;
    }

    private static JsonObject card(StandInState.User u, String card) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", String.valueOf(u.coins));
        o.addProperty("price", DRAW_PRICE);
        if (card != null) o.addProperty("card", card);
        return o;
    }

    private static JsonObject slot(StandInState.User u, int reward, int[] ret) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", String.valueOf(u.coins));
        o.addProperty("price", SLOT_PRICE);
        o.addProperty("reward", reward);
        if (ret != null) {
            JsonArray a = new JsonArray();
            for (int r : ret) a.add(r);
            o.add("ret", a);
        }
        return o;
    }
}
