// Stand-in for the backend's HTTP lottery games (fruit slot, lucky draw, magic card), the game
// record pages, the GarroLin and JoyPlay game codes, and the H5 game pages and placeholder images:
// prices taken from the user's coins, outcomes from a seeded Random.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GameRoutes {
    static final int DRAW_PRICE = 50;
    static final int SLOT_PRICE = 10;
    static final String[] PRIZES = {"Thanks", "Rose", "Car", "Castle"};
    static final int[] PRIZE_COINS = {0, 20, 100, 500};
    /** The placeholder image served for every .png under /h5/: 16x16 plain grey. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QyJgGNUwqmH4agAAWfdkH0+lDlAAAAAASUVORK5CYII=");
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
                || p.equals("api/fruitMachine/record") || p.equals("api/fruitMachine/board") || p.equals("api/baishun/get_code")
                || p.equals("api/garrolin/get_code") || p.equals("api/joyplay/game/getCode");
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
                case "api/garrolin/get_code": {
                    // The game asked for, among the games on offer; the room's owner when played in a room.
                    String game = String.valueOf(req.get("gameId")).replaceAll("[^A-Za-z0-9]", "");
                    StandInState.Room room = backend.state.rooms.get(String.valueOf(req.get("roomid")));
                    JsonObject o = new JsonObject();
                    o.addProperty("code", backend.state.hex(8));
                    o.addProperty("language", "en");
                    o.addProperty("mixData", room == null ? "" : "{\"roomid\":\"" + room.roomid + "\"}");
                    o.addProperty("ownerUserid", room == null ? 0 : room.owner);
                    o.addProperty("isOwner", room != null && room.owner == u.userid);
                    o.addProperty("screenType", 1);
                    o.addProperty("version", "1");
                    o.add("gameInfo", garroLinGame(game));
                    JsonArray list = new JsonArray();
                    for (String id : new String[]{"1", "2"}) list.add(garroLinGame(id));
                    o.add("gameList", list);
                    return o;
                }
                case "api/joyplay/game/getCode": {
                    // No game named: the hall's list; a game: the link to its page.
                    int game = req.getInt("gameId", 0);
                    JsonObject o = new JsonObject();
                    if (game <= 0) {
                        JsonArray list = new JsonArray();
                        for (int id = 1; id <= 3; id++) {
                            JsonObject g = new JsonObject();
                            g.addProperty("gameId", id);
                            g.addProperty("ico", imageUrl("joyplay" + id + ".png"));
                            g.addProperty("svga", "");
                            list.add(g);
                        }
                        o.add("gameList", list);
                    } else {
                        JsonObject pm = new JsonObject();
                        pm.addProperty("p1", String.valueOf(game));
                        pm.addProperty("p2", "{\"width\":750,\"height\":1000}");
                        JsonObject link = new JsonObject();
                        link.addProperty("type", 1);
                        link.addProperty("tg", pageUrl("joyplay" + game));
                        link.add("pm", pm);
                        o.add("link", link);
                    }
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

    private static JsonObject garroLinGame(String game) {
        JsonObject info = new JsonObject();
        info.addProperty("gameId", game);
        info.addProperty("gameVersion", "1");
        info.addProperty("download_url", pageUrl("garrolin" + game).replace(".html", ".zip"));
        info.addProperty("icon", imageUrl("garrolin" + game + ".png"));
        info.addProperty("image", "");
        info.addProperty("screenType", 1);
        return info;
    }

    /** The address of a placeholder image that the stand-in serves, named for what it stands for. */
    public static String imageUrl(String name) {
        return "http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/h5/" + name;
    }

    /** The address of an H5 game page that the stand-in serves. */
    public static String pageUrl(String name) {
        return "http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/h5/" + name + ".html";
    }

    /** A small H5 game page that names the game (also the legal pages); a .png is the placeholder image. */
    static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/h5/", "").replaceAll("[^A-Za-z0-9_.-]", "");
        String html = "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                + "</body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".png")) {
            send(ex, "image/png", PLACEHOLDER_PNG);
            return;
        }
        if (name.endsWith(".zip")) {
            // A downloadable game: the page as <name>/index.html (BaiShun) and as index.html (GarroLin) in a zip.
            String base = name.substring(0, name.length() - 4);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (String entry : new String[]{base + "/index.html", "index.html"}) {
                    out.putNextEntry(new ZipEntry(entry));
                    out.write(html.replace(name, base).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            send(ex, "application/zip", zip.toByteArray());
            return;
        }
        send(ex, "text/html; charset=utf-8", bytes);
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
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
