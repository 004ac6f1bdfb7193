// Stand-in for the app's backend server: HTTP (the ChatApi paths that the app calls) and the room, main
// and game WebSocket servers, in-process and bound to loopback only; state in memory (StandInState).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.local.LocalIm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * start creates one instance per process, and it answers every signed request on the HTTP root
 * context. handle parses the query and the form or multipart body, checks the T/SG signature and
 * resolves the bearer session to a user. It then passes the Req to route, which tries the feature
 * route classes before its own switch. Each answer is HTTP 200 with a JSON body {code, msg, data}:
 * 0 on success, ApiError's code on refusal, CODE_FAIL on any other runtime exception. State lives
 * in the shared StandInState. The three socket servers run alongside, and their ports are given
 * out by api/app/config and api/app/dataInit.
 */
public class BackendStandIn {

    public static final int DEFAULT_PORT = 18080;
    /**
     * Failure codes for the envelope's code field; success is the literal 0 written in handle.
     */
    static final int CODE_FAIL = 1;
    static final int CODE_INVALID_TOKEN = 6;
    static final int CODE_ROOM_PASSWORD = 100012;

    /**
     * The process-wide instance, read and replaced only under the class lock held by start and
     * stop.
     */
    private static BackendStandIn running;

    public final StandInState state = new StandInState();
    /** Paths of the signed requests answered, in order. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    /**
     * key and salt are new hex values for each instance. They are published through the jni.key
     * and jni.salt system properties, and handle uses them to recompute each request's signature.
     */
    private final String key;
    private final String salt;
    private HttpServer http;
    private ExecutorService executor;
    /**
     * Package-visible so route code can push socket events, such as sendGift's room "gift"
     * broadcast through roomServer.
     */
    StandInSocketServer roomServer, mainServer, gameServer;

    private BackendStandIn() {
        key = state.hex(16);
        salt = state.hex(8);
    }

    /** Starts the servers once per process (HTTP on the port the app's config names) and sets the signing values. */
    public static synchronized BackendStandIn start() {
        // Later calls return the same instance without restarting anything. A failed start leaves
        // running null, so a later call tries again from scratch.
        if (running == null) {
            BackendStandIn b = new BackendStandIn();
            try {
                b.startServers(DEFAULT_PORT);
            } catch (Exception e) {
                // Shuts down whatever had already started, whether socket servers or a bound HTTP
                // server, before the failure is rethrown.
                b.stopServers();
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            running = b;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stopServers();
            running = null;
        }
    }

    /**
     * Runs the servers outside any test. Joining the current thread never returns, which keeps the
     * JVM alive.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + DEFAULT_PORT + "/");
        Thread.currentThread().join();
    }

    private void startServers(int port) throws Exception {
        // Set before any server is listening, so the signing values are in place before the first
        // request can arrive.
        System.setProperty("jni.key", key);
        System.setProperty("jni.salt", salt);
        System.setProperty("jni.agoraAppId", state.hex(16));
        // Each socket server binds its own port. appConfig and dataInit report these ports to the
        // app through getPort.
        roomServer = StandInSocketServer.startOn(this, StandInSocketServer.ROOM);
        mainServer = StandInSocketServer.startOn(this, StandInSocketServer.MAIN);
        gameServer = StandInSocketServer.startOn(this, StandInSocketServer.GAME);
        // Another process (a parallel test run on this machine) may hold the port for a while.
        long deadline = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                // Bound to the loopback address only. A backlog of 0 asks for the system default.
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (java.net.BindException e) {
                // Retries every 250 ms for up to two minutes after the first attempt, then
                // rethrows the last BindException.
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(250);
            }
        }
        // HttpServer routes each request to the context with the longest matching path prefix.
        // /h5/, /upload/ and the two legal pages therefore bypass handle, with its signature check
        // and JSON envelope; every other path reaches handle.
        http.createContext("/", this::handle);
        http.createContext("/h5/", GameRoutes::page);
        http.createContext("/upload/", ex -> ProfileRoutes.serve(state, ex));
        // The legal pages that the login screens link to (WebUrls).
        http.createContext("/terms.html", GameRoutes::page);
        http.createContext("/privacy.html", GameRoutes::page);
        // A cached pool lets slow requests run in parallel. Without an executor, HttpServer
        // handles exchanges one at a time on its dispatcher thread.
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    private void stopServers() {
        GameActions.stopRounds();
        // stop(0) closes the HTTP server without waiting for exchanges in progress, and
        // shutdownNow then interrupts the worker threads.
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        for (StandInSocketServer s : new StandInSocketServer[]{roomServer, mainServer, gameServer}) {
            if (s != null) {
                try {
                    // Each socket server is given up to one second to stop. If interrupted, the
                    // thread's interrupt flag is set again and the loop moves on to the next
                    // server.
                    s.stop(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public StandInState.User addUser(String email, String password, String nickname) {
        return state.addUser(email, password, nickname);
    }

    /**
     * Returns the MD5 of key, time and salt concatenated as UTF-8, as 32 upper-case hex characters
     * with two per byte. For example, a digest byte 0x0a is written "0A" and a byte 0xff is
     * written "FF".
     */
    public static String sign(String key, String time, String salt) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((key + time + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Routes throw this to refuse a request. handle turns it into an envelope carrying this code,
     * the message as msg, and null data.
     */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * One request as every route sees it. The path has its leading slashes removed. params holds
     * the query fields, and a form body is parsed afterwards, so its values replace query values
     * with the same name. user is the session's user, or null.
     */
    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        /** The files of a multipart body, in order: name sent and bytes. */
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        StandInState.User user;
        /** The app's version code (the "C" header). */
        int versionCode;

        String get(String name) {
            return params.get(name);
        }

        /**
         * A missing or non-numeric value gives def, because Integer.parseInt throws on null and on
         * bad text. For example, "12" gives 12, while "1.5" or an absent name gives def.
         */
        int getInt(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /**
     * The request is parsed before the signature is checked. The path is added to served only
     * after the signature matches, so served lists only requests that passed.
     */
    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Req req = parse(ex);
            String time = ex.getRequestHeaders().getFirst("T");
            String sg = ex.getRequestHeaders().getFirst("SG");
            // SG must equal sign(key, T, salt) computed for the T header that the client sent. A
            // missing header of either kind fails in the same way.
            if (time == null || sg == null || !sg.equals(sign(key, time, salt))) {
                throw new ApiError(CODE_FAIL, "bad signature");
            }
            served.add(req.path);
            // A missing or non-numeric C header counts as version 0.
            req.versionCode = (int) parseLong(ex.getRequestHeaders().getFirst("C"), 0);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // The session key is whatever follows the six characters "bearer", including any
            // leading space. An unknown key leaves req.user null instead of failing, so only
            // routes that call needUser refuse it.
            if (auth != null && auth.startsWith("bearer")) {
                Long uid = state.sessions.get(auth.substring("bearer".length()));
                if (uid != null) req.user = state.users.get(uid);
            }
            JsonElement data = route(req);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            // A route that returns null still answers with an empty object as data, not JSON null.
            answer.add("data", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            answer.addProperty("code", CODE_FAIL);
            answer.addProperty("msg", String.valueOf(e));
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is known in advance, so the body is sent with a fixed Content-Length.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        // Leading slashes are stripped, so "/api/sys" and "//api/sys" both route as "api/sys".
        req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            RoomFeatures.parseMultipart(type, body, req.params, req.files);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Splits on "&", then splits each pair at its first "=" and URL-decodes both sides. A pair
     * with no "=" gets an empty value, and a repeated key keeps its last value. For example,
     * "a=1&b&a=x%20y" gives a="x y" and b="".
     */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Routes that need a signed-in user call this. CODE_INVALID_TOKEN reports that the bearer
     * token did not match a live session.
     */
    private StandInState.User needUser(Req req) throws ApiError {
        if (req.user == null) throw new ApiError(CODE_INVALID_TOKEN, "invalid token");
        return req.user;
    }

    /**
     * Order matters here. RoomTreasures' board paths are checked before every other class, and its
     * remaining paths only after RedPacketRoutes, so a path claimed by two classes goes to the
     * earlier one. Paths that no class claims fall to the switch. An unknown path returns null,
     * which handle sends as code 0 with empty data.
     */
    JsonElement route(Req req) throws ApiError {
        if (RoomTreasures.handlesBoard(req)) return RoomTreasures.route(this, req);
        if (ProfileRoutes.handles(req)) return ProfileRoutes.route(this, req);
        if (RoomRoutes.handles(req)) return RoomRoutes.route(this, req);
        if (RoomFeatures.handles(req)) return RoomFeatures.route(this, req);
        if (ProgressRoutes.handles(req)) return ProgressRoutes.route(this, req);
        if (WalletRoutes.handles(req)) return WalletRoutes.route(this, req);
        if (ClubRoutes.handles(req)) return ClubRoutes.route(this, req);
        if (FeedRoutes.handles(req)) return FeedRoutes.route(this, req);
        if (GameRoutes.handles(req)) return GameRoutes.route(this, req);
        if (RedPacketRoutes.handles(req)) return RedPacketRoutes.route(this, req);
        if (RoomTreasures.handles(req)) return RoomTreasures.route(this, req);
        if (ImRoutes.handles(req)) return ImRoutes.route(this, req);
        switch (req.path) {
            case "api/sys":
                return appInit();
            case "api/login/sns":
                return login(req);
            case "api/login/setEmail":
                return recover(req);
            case "api/login/checkUser":
                // String.valueOf turns a missing chatid into the text "null" rather than passing
                // null on.
                if (state.findByChatid(String.valueOf(req.get("chatid"))) == null) {
                    throw new ApiError(CODE_FAIL, "no such user");
                }
                return null;
            case "api/smscode": {
                String email = req.get("email");
                // The address only has to contain an "@". The code that state.newCode stores for
                // it is what checkCode compares later.
                if (email == null || !email.contains("@")) throw new ApiError(CODE_FAIL, "invalid email");
                state.newCode(email);
                return null;
            }
            case "api/forgotpassword":
                return resetPassword(req);
            case "api/user/bindEmail": {
                StandInState.User u = needUser(req);
                // The code is used up before the account's email and password are replaced. A
                // missing newPass stores a null password.
                checkCode(req.get("email"), req.get("code"));
                u.email = req.get("email");
                u.password = req.get("newPass");
                return null;
            }
            case "api/app/config":
                return appConfig(req);
            case "api/setup/init":
                return switches(needUser(req));
            case "api/setup/switch":
                // Stores the status under the switch's name, with 0 when status is missing.
                // switches reads these values in place of its defaults.
                needUser(req).switches.put(String.valueOf(req.get("switch")), req.getInt("status", 0));
                return null;
            case "api/sys/advert":
                return state.advert();
            case "api/veroom/user/homepage":
                return userPage(req);
            case "api/app/page":
                return page(req);
            case "api/app/dataInit":
                return dataInit(req);
            case "api/veroom/enter":
                return enterRoom(req);
            case "api/veroom/room":
                return roomInfo(req);
            case "api/gift/config":
                return giftConfig(req);
            case "api/gift/send":
                return sendGift(req, null);
            case "api/gift/blind/rule":
                return blindRule(req);
            case "api/payment/coins": {
                JsonObject bank = new JsonObject();
                // Balances are sent as strings, and freeCoins is always "0".
                bank.addProperty("total", String.valueOf(needUser(req).coins));
                bank.addProperty("freeCoins", "0");
                JsonObject o = new JsonObject();
                o.add("bank", bank);
                return o;
            }
            default:
                return null;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Start-up data is fixed except for the country, which comes from state.
     */
    private JsonObject appInit() {
        JsonObject o = new JsonObject();
        JsonObject cache = new JsonObject();
        cache.add("list", new JsonArray());
        o.add("checkCache", cache);
        JsonArray countries = new JsonArray();
        countries.add("US");
        o.add("countries", countries);
        JsonArray langs = new JsonArray();
        JsonObject en = new JsonObject();
        en.addProperty("language", "en");
        en.addProperty("name", "English");
        langs.add(en);
        o.add("language", langs);
        o.addProperty("resUrl", "");
        o.add("schemeList", new JsonArray());
        o.addProperty("country", state.appCountry);
        o.addProperty("fbBack", 1);
        return o;
    }

    /**
     * Every sign-in creates a new session token in state. uimtoken is a new state.hex(8) value on
     * each call.
     */
    private JsonObject loginResult(StandInState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", state.newSession(u));
        o.addProperty("uimtoken", state.hex(8));
        o.add("userInfo", u.info());
        return o;
    }

    /**
     * A token parameter selects token sign-in: a live session token signs its user in again, and
     * any other non-empty token is read as an ID token. Without a token, the request goes through
     * the email and password path.
     */
    private JsonObject login(Req req) throws ApiError {
        String token = req.get("token");
        if (token != null) {
            Long uid = state.sessions.get(token);
            // The old token is left in sessions, and the user also receives a new one.
            if (uid != null) return loginResult(state.users.get(uid));
            if (token.isEmpty()) throw new ApiError(CODE_FAIL, "sign-in failed");
            // A third-party sign-in: the provider's ID token (header.claims.signature) names one account (sub)
            // and the person (name; Huawei's display_name), whose name a new account takes.
            JsonObject claims = claims(token);
            String sub = claims == null || !claims.has("sub") ? null : claims.get("sub").getAsString();
            JsonElement name = claims == null ? null : claims.has("name") ? claims.get("name") : claims.get("display_name");
            if (sub == null || name == null || name.getAsString().trim().isEmpty()) throw new ApiError(CODE_FAIL, "sign-in failed");
            // Accounts are keyed by platform and subject. For example, platform "3" and sub "abc"
            // give "3:abc", so the same subject on another platform is a different account.
            String sns = req.get("platform") + ":" + sub;
            Long known = state.snsAccounts.get(sns);
            // A new account takes the trimmed name from the token. A known account keeps its own
            // name.
            StandInState.User u = known != null ? state.users.get(known) : state.addUser(null, null, name.getAsString().trim());
            state.snsAccounts.put(sns, u.userid);
            return loginResult(u);
        }
        String email = req.get("email");
        StandInState.User u = state.findByEmail(email);
        String pass = req.get("password");
        // Email sign-in (platform 9) signs a new address up with its password.
        if (u == null && "9".equals(req.get("platform")) && email != null && email.indexOf('@') > 0
                && pass != null && pass.length() >= 7 && pass.length() <= 20) {
            u = state.addUser(email, pass, email.substring(0, email.indexOf('@')));
        }
        // An account with no password, such as one created by an ID token, cannot sign in by email
        // until a password is bound.
        if (u == null || u.password == null || !u.password.equals(pass)) {
            throw new ApiError(CODE_FAIL, "wrong email or password");
        }
        return loginResult(u);
    }

    /** The claims of an ID token (base64url JSON between its two dots), or null. */
    private static JsonObject claims(String token) {
        // The token must split into exactly three parts at its dots, and the middle part is
        // base64url-decoded and parsed as JSON. A decoding or parsing error, or a payload that is
        // not an object, gives null.
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            return JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A code works once: it is removed only when it matches, so a wrong code leaves the sent one
     * in place.
     */
    private void checkCode(String email, String code) throws ApiError {
        String sent = email == null ? null : state.codes.get(email);
        if (sent == null || !sent.equals(code)) throw new ApiError(CODE_FAIL, "wrong verification code");
        state.codes.remove(email);
    }

    // Account recovery: binds the email and password to the account with that user id and signs it in.
    private JsonObject recover(Req req) throws ApiError {
        StandInState.User u = state.findByChatid(String.valueOf(req.get("chatid")));
        if (u == null) throw new ApiError(CODE_FAIL, "no such user");
        String email = req.get("email");
        String pass = req.get("newPass");
        // newPass must be non-empty and equal to repeatPass.
        if (pass == null || pass.isEmpty() || !pass.equals(req.get("repeatPass"))) {
            throw new ApiError(CODE_FAIL, "passwords differ");
        }
        StandInState.User owner = state.findByEmail(email);
        // The email may already belong to this same account, but not to another one.
        if (owner != null && owner != u) throw new ApiError(CODE_FAIL, "email already used");
        // The code is checked last, so it is not used up when an earlier check fails.
        checkCode(email, req.get("code"));
        u.email = email;
        u.password = pass;
        return loginResult(u);
    }

    private JsonObject resetPassword(Req req) throws ApiError {
        StandInState.User u = state.findByEmail(req.get("email"));
        if (u == null) throw new ApiError(CODE_FAIL, "no such user");
        // The code is looked up under the stored address of the account found for the request's
        // email.
        checkCode(u.email, req.get("smscode"));
        u.password = req.get("password");
        return loginResult(u);
    }

    /**
     * The socket address in the shape the app reads: a fixed host, and the server's bound port as
     * a string.
     */
    private JsonObject server(StandInSocketServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("url", "ws://127.0.0.1");
        o.addProperty("port", String.valueOf(s.getPort()));
        return o;
    }

    private JsonObject appConfig(Req req) {
        JsonObject o = new JsonObject();
        JsonObject servers = new JsonObject();
        servers.add("common", server(mainServer));
        servers.add("veroom", server(roomServer));
        o.add("server", servers);
        o.addProperty("country", state.appCountry);
        o.add("index", new JsonArray());
        o.add("navis", RoomRoutes.navis());
        o.getAsJsonObject("navis").add("timeline", FeedRoutes.navis());
        o.add("banners", RoomRoutes.banners(state));
        o.add("entranceConfig", ProgressRoutes.entrances());
        o.add("rankConfig", ProgressRoutes.rankConfig());
        // version is included only when state.version returns one for the client's version code.
        JsonObject version = state.version(req.versionCode);
        if (version != null) o.add("version", version);
        if (req.user != null) {
            // The delayed invite: an open room of another user with someone in it, and its host.
            StandInState.Room invite = inviteRoom(req.user);
            if (invite != null) {
                o.add("roomInfo", invite.info());
                o.add("userInfo", state.users.get(invite.owner).info());
            }
            JsonObject user = new JsonObject();
            // email is a flag: 1 when the account has an address bound, otherwise 0.
            user.addProperty("email", req.user.email != null ? 1 : 0);
            user.addProperty("specialTasks", 1);
            user.addProperty("gender", req.user.gender);
            o.add("user", user);
        }
        return o;
    }

    private StandInState.Room inviteRoom(StandInState.User me) {
        for (StandInState.Room r : state.roomList()) {
            // This loop skips several kinds of room: the caller's own, rooms with a password,
            // rooms whose blacklist holds the caller, and rooms whose owner is no longer a user.
            // The first remaining room, in roomList order, that has any member other than the
            // caller is returned.
            if (r.owner == me.userid || !r.pwd.isEmpty() || r.blacklist.contains(me.userid) || !state.users.containsKey(r.owner)) continue;
            for (long uid : r.members) {
                if (uid != me.userid) return r;
            }
        }
        return null;
    }

    private JsonObject switches(StandInState.User u) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"enterRoom", "giftBanner", "giftEffect", "veRoomBarrage"}) {
            // The four display switches default to 1 and the two invisibility switches default to
            // 0, until api/setup/switch stores a value.
            o.addProperty(name, u.switches.getOrDefault(name, 1));
        }
        for (String name : new String[]{"rankInvisible", "veRoomInvisible"}) {
            o.addProperty(name, u.switches.getOrDefault(name, 0));
        }
        return o;
    }

    private JsonObject userPage(Req req) throws ApiError {
        StandInState.User me = needUser(req);
        // Without a targetUserid, or with a non-numeric one, the page shows the caller's own card.
        StandInState.User u = state.users.get(parseLong(req.get("targetUserid"), me.userid));
        if (u == null) throw new ApiError(CODE_FAIL, "no such user");
        // An absent or unknown roomid gives a null room, and so a card outside any room.
        return userCard(state, me, u, state.rooms.get(req.get("roomid")));
    }

    /** A system notice ({id, date, data}, an IM notification from "system") for the user, kept until they sign in. */
    static void systemNotice(long userid, int id, JsonObject data) {
        // Built at call time, with date in Unix seconds. The notification from "system" is handed
        // to LocalIm.deliverTo under the user's id as a string.
        JsonObject push = new JsonObject();
        push.addProperty("id", id);
        push.addProperty("date", System.currentTimeMillis() / 1000);
        push.add("data", data);
        LocalIm.deliverTo(String.valueOf(userid), () -> LocalIm.deliverCustomNotification("system", push.toString()));
    }

    /** A user's card in a room (`in`, may be null) as `me` sees it; the room socket's "manager" answer too. */
    static JsonObject userCard(StandInState state, StandInState.User me, StandInState.User u, StandInState.Room in) {
        JsonObject o = new JsonObject();
        o.add("userInfo", u.info());
        JsonObject relation = new JsonObject();
        relation.addProperty("isFollow", me.follows.contains(u.userid) ? 1 : 0);
        o.add("relation", relation);
        // A user's own room is stored under their user id as a string.
        StandInState.Room room = state.rooms.get(String.valueOf(u.userid));
        if (room != null) o.add("roomInfo", room.info());
        // The card's actions by the viewer: none on one's own card, follow/message/@/gift on another's, and the room actions for the room's owner.
        JsonObject role = new JsonObject();
        // Inside a room the role comes from room.role. Outside any room it is 4.
        role.addProperty("roleType", in != null ? in.role(u.userid) : 4);
        // For example, when owner 5 views user 7 in room 5, the result is 3. When user 7 views
        // their own card, the result is 1 wherever they are.
        role.addProperty("showType", u == me ? 1 : in != null && in.owner == me.userid ? 3 : 2);
        o.add("roleInfo", role);
        return o;
    }

    /**
     * Every list fits on one page: currentPage and totalPages are both 1. The same array appears
     * under both pageData and list, so clients reading either key get the items.
     */
    private JsonObject pageOf(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", items);
        o.add("list", items);
        return o;
    }

    private JsonObject page(Req req) {
        JsonArray items = new JsonArray();
        String module = String.valueOf(req.get("module"));
        // Any page after the first is empty, which ends the client's paging.
        if (req.getInt("page", 1) > 1) return pageOf(items);
        if (module.equals("veroomMember")) {
            // Type 1 the people in the room (its online list), 2 its owner, admins and members; each with the role.
            StandInState.Room room = roomOfMixdata(req.get("mixdata"));
            if (room != null) {
                // Type 1 copies the online members. Any other type starts with the owner and adds
                // every user holding a room role, so owner 5 with admin 8 gives [5, 8] whoever is
                // online.
                List<Long> uids = new ArrayList<>(req.getInt("type", 1) == 1 ? room.members : List.of(room.owner));
                if (req.getInt("type", 1) != 1) uids.addAll(room.roles.keySet());
                for (Long uid : uids) {
                    JsonObject item = new JsonObject();
                    // Each listed id must be a known user; otherwise the failure reaches handle,
                    // and the whole page is answered with CODE_FAIL.
                    item.add("userInfo", state.users.get(uid).info());
                    JsonObject role = new JsonObject();
                    role.addProperty("roleType", room.role(uid));
                    item.add("roleInfo", role);
                    // isOnline is 1 only for ids that are currently in the room's members list.
                    item.addProperty("isOnline", room.members.contains(uid) ? 1 : 0);
                    items.add(item);
                }
            }
        } else {
            // The party's "Mine" menu (type 2) lists the user's own room, every other one all rooms.
            List<StandInState.Room> rooms = module.equals("veroom") && req.getInt("type", 1) == 2 && req.user != null
                    ? List.of(state.ownRoom(req.user)) : state.roomList();
            for (StandInState.Room r : rooms) {
                JsonObject item = new JsonObject();
                item.add("roomInfo", r.info());
                item.add("userInfo", state.users.get(r.owner).info());
                items.add(item);
            }
        }
        return pageOf(items);
    }

    /**
     * mixdata is a JSON string naming a room. For example, {"roomid":"8801"} gives room 8801 if
     * state has it. Text that is not JSON, a non-object, a missing roomid or an unknown id all
     * give null.
     */
    StandInState.Room roomOfMixdata(String mixdata) {
        if (mixdata == null || mixdata.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(mixdata);
            if (e.isJsonObject() && e.getAsJsonObject().has("roomid")) {
                return state.rooms.get(e.getAsJsonObject().get("roomid").getAsString());
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    // One answer for every dataInit type: user data, the game socket, the fruit machine's rule, the room config (its game menu),
    // the named room's share text and link.
    private JsonObject dataInit(Req req) {
        JsonObject o = new JsonObject();
        // The user block is added only for a live session; the rest of the answer is the same for
        // everyone.
        if (req.user != null) {
            o.add("user", req.user.info());
            o.addProperty("coins", String.valueOf(req.user.coins));
            o.addProperty("points", "0");
            o.addProperty("email", req.user.email);
            o.addProperty("loveBell", req.user.switches.getOrDefault("loveBell", 0));
        }
        o.add("gameService", server(gameServer));
        for (String help : new String[]{"tallyHelp1", "tallyHelp2"}) {
            // types is matched as a substring, so "tallyHelp1,tallyHelp2" adds both help texts.
            if (String.valueOf(req.get("types")).contains(help)) o.add(help, RoomTreasures.tallyHelp());
        }
        o.add("fruit", GameActions.rule("fruitMachine"));
        // The room owner's kick choice (RoomUserDialog): the socket's kick puts the user on the room's blacklist until removed.
        JsonArray kick = new JsonArray();
        JsonObject kickOut = new JsonObject();
        kickOut.addProperty("name", "Kick out and blacklist");
        kickOut.addProperty("type", 1);
        kick.add(kickOut);
        o.add("kickConfig", kick);
        // share appears only when roomid names an existing room.
        StandInState.Room shared = req.get("roomid") == null ? null : state.rooms.get(req.get("roomid"));
        if (shared != null) {
            JsonObject share = new JsonObject();
            share.addProperty("txt", "Join me in " + shared.name);
            share.addProperty("url", GameRoutes.pageUrl("share") + "?roomid=" + shared.roomid);
            o.add("share", share);
        }
        JsonObject conf = new JsonObject();
        // The game menu lists GameRoutes' menus first, followed by RoomTreasures' party games.
        JsonArray menus = GameRoutes.menus();
        menus.addAll(RoomTreasures.partyGames());
        conf.add("menus", menus);
        o.add("conf", conf);
        return o;
    }

    private StandInState.Room room(String roomid) throws ApiError {
        // A null id and an unknown id both fail with "no such room".
        StandInState.Room r = roomid == null ? null : state.rooms.get(roomid);
        if (r == null) throw new ApiError(CODE_FAIL, "no such room");
        return r;
    }

    private JsonObject enterRoom(Req req) throws ApiError {
        needUser(req);
        StandInState.Room r = room(req.get("roomid"));
        String pwd = req.get("pwd");
        // The password is checked before the blacklist. A blacklisted user who enters a locked
        // room without its password therefore gets CODE_ROOM_PASSWORD first.
        if (!r.pwd.isEmpty() && !r.pwd.equals(pwd)) throw new ApiError(CODE_ROOM_PASSWORD, "");
        if (r.blacklist.contains(req.user.userid)) throw new ApiError(CODE_FAIL, StandInSocketServer.KICKED);
        JsonObject o = new JsonObject();
        o.addProperty("roomid", r.roomid);
        return o;
    }

    private JsonObject roomInfo(Req req) throws ApiError {
        StandInState.Room r = room(req.get("roomid"));
        JsonObject o = new JsonObject();
        // No session is needed here; info receives null when the caller is not signed in.
        o.add("roomInfo", r.info(req.user));
        o.add("labels", RoomFeatures.labels());
        o.add("backpics", RoomFeatures.backpics(state, r));
        return o;
    }

    // Gift type 5 lists the blind gift, 6 (the bag) the gifts the user holds with their counts; every other type lists the gifts.
    private JsonObject giftConfig(Req req) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        int type = req.getInt("type", 0);
        if (type == 5) {
            JsonObject blind = state.blind.info();
            blind.addProperty("gtype", 5);
            list.add(blind);
        } else if (type == 6 && req.user != null) {
            ProgressRoutes.Mine mine = ProgressRoutes.mine(state, req.user.userid);
            // The held map is read under the Mine object's lock, so code that also locks it cannot
            // change it mid-iteration.
            synchronized (mine) {
                for (Map.Entry<Integer, Integer> e : mine.gifts.entrySet()) {
                    // Every held gift id must exist in state.gifts.
                    JsonObject held = state.gifts.get(e.getKey()).info();
                    held.addProperty("count", e.getValue());
                    list.add(held);
                }
            }
        } else if (type != 6) {
            for (StandInState.Gift g : state.gifts.values()) list.add(g.info());
        }
        o.add("list", list);
        JsonArray tabs = new JsonArray();
        for (Object[] t : new Object[][]{{1, "Gifts"}, {5, "Blind"}, {6, "Bag"}}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("gtype", (int) t[0]);
            tab.addProperty("tle", (String) t[1]);
            tabs.add(tab);
        }
        o.add("tabs", tabs);
        JsonArray nums = new JsonArray();
        for (int n : new int[]{1, 10, 99}) nums.add(n);
        o.add("sendNum", nums);
        // The balance's link: the wallet (LinkRouter's local target "wallet").
        JsonObject wallet = new JsonObject();
        wallet.addProperty("type", 2);
        wallet.addProperty("tg", "wallet");
        o.add("link", wallet);
        o.addProperty("coins", req.user == null ? "0" : String.valueOf(req.user.coins));
        o.addProperty("freeCoins", "0");
        return o;
    }

    /**
     * Sends a gift to each user named (api/gift/send, paid in coins), or with held gifts (api/prop/packConsume's pid,
     * one fewer held each, no coins). The blind gift costs its price and gives each receiver one gift drawn from its list.
     */
    JsonObject sendGift(Req req, Map<Integer, Integer> held) throws ApiError {
        StandInState.User u = needUser(req);
        // Only the paid path maps the blind gift's gid to state.blind. The bag path looks up every
        // pid in state.gifts.
        int gid = req.getInt(held == null ? "gid" : "pid", -1);
        StandInState.Gift g = held == null && gid == state.blind.gid ? state.blind : state.gifts.get(gid);
        if (g == null) throw new ApiError(CODE_FAIL, "no such gift");
        // touserids is comma-separated, so "7,9" gives two receivers. A missing value becomes the
        // single entry "null", which matches no user.
        String[] to = String.valueOf(req.get("touserids")).split(",");
        // num is at least 1, so 0 or a negative value sends one.
        int num = Math.max(1, req.getInt("num", 1));
        // The cost is price times num times the number of receivers. For example, a 10-coin gift
        // with num 3 sent to "7,9" costs 60.
        long cost = g.price * num * to.length;
        // The balance or bag check and the deduction both run under the sender's lock. Concurrent
        // sends by one user through here therefore see each other's deductions.
        synchronized (u) {
            if (held != null) {
                // The bag must hold num for every receiver, and a count brought to 0 is removed.
                // For example, 5 held, num 2 and two receivers leaves 1.
                if (held.getOrDefault(gid, 0) < num * to.length) throw new ApiError(CODE_FAIL, "not enough held");
                if (held.merge(gid, -num * to.length, Integer::sum) == 0) held.remove(gid);
            } else {
                if (u.coins < cost) throw new ApiError(CODE_FAIL, "not enough coins");
                u.coins -= cost;
            }
        }
        StandInState.Room room = roomOfMixdata(req.get("mixdata"));
        StandInState.Gift[] got = new StandInState.Gift[to.length];
        for (int i = 0; i < to.length; i++) {
            // A blind gift is drawn separately for each receiver from BLIND_DRAWS. Any other gift
            // is sent as itself.
            got[i] = g == state.blind ? state.gifts.get(RoomTreasures.draw(StandInState.BLIND_DRAWS)) : g;
            StandInState.User target = state.users.get(parseLong(to[i].trim(), 0));
            // Ids that match no user still count toward the cost, but nothing is recorded for them
            // here or in the room events.
            if (target != null) ProgressRoutes.giftSent(state, u, target, num, got[i].price * num, room == null ? "" : room.roomid);
        }
        // Room events are sent only when mixdata names a room. Each receiver found gets a "gift"
        // broadcast plus the PK and tally updates, at the value of what they actually received.
        if (room != null) {
            for (int i = 0; i < to.length; i++) {
                StandInState.User target = state.users.get(parseLong(to[i].trim(), 0));
                if (target == null) continue;
                StandInState.Gift gv = got[i];
                JsonObject gift = new JsonObject();
                gift.addProperty("gid", gv.gid);
                gift.addProperty("num", num);
                gift.addProperty("img", GameRoutes.imageUrl("gift" + gv.gid + ".png"));
                // gtype is 5 for blind sends. Otherwise it is the request's gtype, or 0 when that
                // is missing.
                gift.addProperty("gtype", g == state.blind ? 5 : req.getInt("gtype", 0));
                gift.addProperty("coins", String.valueOf(gv.price * num));
                JsonObject sent = new JsonObject();
                sent.add("fromUserInfo", u.info());
                sent.add("toUserInfo", target.info());
                sent.add("gift", gift);
                sent.addProperty("time", System.currentTimeMillis());
                JsonObject in = new JsonObject();
                in.addProperty("roomid", room.roomid);
                sent.add("roomInfo", in);
                roomServer.toRoom(room, "gift", sent);
                RoomPkActions.addUserGift(roomServer, target, gv.gid, gv.price * num);
                RoomTreasures.addTallyGift(roomServer, room, u, target, gv.price * num);
            }
            // Room totals count the full cost paid, which for a blind gift is its price rather
            // than the values that were drawn.
            RoomPkActions.addGiftValue(room, cost);
            RoomTreasures.addGiftValue(roomServer, room, u, cost);
        }
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.gid);
        // the bag's answer counts the gifts still held
        o.addProperty("count", held == null ? num : held.getOrDefault(gid, 0));
        o.addProperty("img", "");
        // coinstotal is the sender's balance after the deduction.
        o.addProperty("coinstotal", String.valueOf(u.coins));
        o.addProperty("freeCoins", "0");
        return o;
    }

    // The blind gift's card: its price, rules and each gift it can give with its chance (its share of the draw list).
    private JsonObject blindRule(Req req) throws ApiError {
        // Only the blind gift's own gid has a rule card.
        if (req.getInt("gid", -1) != state.blind.gid) throw new ApiError(CODE_FAIL, "no such blind gift");
        JsonObject gift = new JsonObject();
        gift.addProperty("gimg", GameRoutes.imageUrl("gift" + state.blind.gid + ".png"));
        gift.addProperty("tle", "Blind gift");
        gift.addProperty("desc", state.blind.price + " coins: the receiver gets one of these gifts");
        JsonArray txt = new JsonArray();
        txt.add("One blind gift is sent at a time, to each user chosen.");
        txt.add("Each receiver gets a gift drawn by the chances below; its value counts as given and received.");
        JsonObject rule = new JsonObject();
        rule.addProperty("tle", "Rules");
        rule.add("txt", txt);
        JsonArray list = new JsonArray();
        for (StandInState.Gift g : state.gifts.values()) {
            int n = 0;
            // A gift's chance is its share of BLIND_DRAWS, and gifts with no entries are left out.
            // For example, 3 of 10 entries gives "30%". Integer division rounds down, so 1 of 3
            // shows "33%", and the percentages shown can add up to less than 100.
            for (int d : StandInState.BLIND_DRAWS) n += d == g.gid ? 1 : 0;
            if (n == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("gimg", GameRoutes.imageUrl("gift" + g.gid + ".png"));
            item.addProperty("price", String.valueOf(g.price));
            item.addProperty("ratio", n * 100 / StandInState.BLIND_DRAWS.length + "%");
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("gift", gift);
        o.add("rule", rule);
        o.add("list", list);
        return o;
    }
}
