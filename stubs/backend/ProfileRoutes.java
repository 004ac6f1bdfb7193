// Stand-in for the app's backend HTTP API: profiles and relations (friends, blacklist, follow and
// fans lists), the Me tab, profile edits, countries, uploads (kept and served under /upload/), lovers,
// custom emoticons. In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class ProfileRoutes {

    /** What the stand-in keeps of a profile beyond StandInState.User. */
    static final class Profile {
        String avatar = "";
        String intro = "";
        List<String> photos = new ArrayList<>();
        final Set<Long> blocks = ConcurrentHashMap.newKeySet();
        long lover;
        /** The user's custom emoticons (eids), newest first. */
        final List<String> emoticons = new CopyOnWriteArrayList<>();
    }

    /** One lover request: from asks to, with a gift. */
    static final class LoverApply {
        long from;
        long to;
        int gid;
    }

    static final class Profiles {
        final Map<Long, Profile> byUser = new ConcurrentHashMap<>();
        final Map<String, LoverApply> loverApplies = new ConcurrentHashMap<>();
        /** Uploaded files by their name under /upload/. */
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** Every custom emoticon's picture by eid; a collected one keeps its eid. */
        final Map<String, String> emoticons = new ConcurrentHashMap<>();

        Profile of(long userid) {
            return byUser.computeIfAbsent(userid, id -> new Profile());
        }
    }

    static final String[][] COUNTRIES = {{"US", "United States"}, {"GB", "United Kingdom"}, {"EG", "Egypt"},
            {"SA", "Saudi Arabia"}, {"IN", "India"}, {"BR", "Brazil"}};

    private static final Map<StandInState, Profiles> PROFILES = new WeakHashMap<>();
    private static final AtomicLong NEXT_PAY_ID = new AtomicLong(1);
    private static final AtomicLong NEXT_FILE = new AtomicLong(1);
    static final int EMOTICON_LIMIT = 50;

    private ProfileRoutes() {
    }

    static synchronized Profiles profiles(StandInState state) {
        return PROFILES.computeIfAbsent(state, s -> new Profiles());
    }

    public static boolean isBlocked(StandInState state, long userid, long target) {
        return profiles(state).of(userid).blocks.contains(target);
    }

    static boolean handles(BackendStandIn.Req req) {
        switch (req.path) {
            case "api/user/get":
            case "api/user/full":
            case "api/user/update":
            case "api/friends/apply":
            case "api/friends/del":
            case "api/blacklist/add":
            case "api/blacklist/del":
            case "api/country":
            case "api/upload/photo":
            case "api/upload/video":
            case "api/emoticons/list":
            case "api/emoticons/apply":
            case "api/emoticons/collect":
            case "api/emoticons/del":
            case "api/lover/detail":
            case "api/lover/gift/send":
            case "api/lover/process":
            case "api/lover/breakUp":
                return true;
            case "api/app/page":
                return "personal".equals(req.get("module"));
            default:
                return false;
        }
    }

    static JsonElement route(BackendStandIn b, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = b.state;
        Profiles profiles = profiles(state);
        StandInState.User me = needUser(req);
        switch (req.path) {
            case "api/user/get":
                return userPage(state, me, user(state, parseLong(req.get("targetUserid"), me.userid)));
            case "api/user/full":
                return infoCenter(state, me);
            case "api/user/update":
                return update(state, me, req);
            case "api/friends/apply":
                me.follows.add(user(state, parseLong(req.get("targetUserid"), 0)).userid);
                return null;
            case "api/friends/del": {
                long target = parseLong(req.get("targetUserid"), 0);
                me.follows.remove(target);
                StandInState.User other = state.users.get(target);
                if (other != null) other.follows.remove(me.userid);
                return null;
            }
            case "api/blacklist/add":
                profiles.of(me.userid).blocks.add(user(state, parseLong(req.get("targetUserid"), 0)).userid);
                return null;
            case "api/blacklist/del":
                profiles.of(me.userid).blocks.remove(parseLong(req.get("targetUserid"), 0));
                return null;
            case "api/country":
                return countries();
            case "api/upload/photo":
            case "api/upload/video":
                return upload(profiles, req);
            case "api/emoticons/list": {
                JsonArray items = new JsonArray();
                for (String eid : req.getInt("page", 1) > 1 ? List.<String>of() : profiles.of(me.userid).emoticons) {
                    JsonObject e = new JsonObject();
                    e.addProperty("eid", eid);
                    e.addProperty("url", profiles.emoticons.get(eid));
                    items.add(e);
                }
                JsonObject o = new JsonObject();
                o.addProperty("currentPage", Math.max(1, req.getInt("page", 1)));
                o.addProperty("totalPages", 1);
                o.add("pageData", items);
                return o;
            }
            case "api/emoticons/apply":
                return applyEmoticon(profiles, me, req.get("url"));
            case "api/emoticons/collect": {
                String eid = String.valueOf(req.get("eid"));
                List<String> mine = profiles.of(me.userid).emoticons;
                if (!profiles.emoticons.containsKey(eid)) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such emoticon");
                if (mine.contains(eid) || mine.size() >= EMOTICON_LIMIT) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not collected");
                mine.add(0, eid);
                return null;
            }
            case "api/emoticons/del":
                profiles.of(me.userid).emoticons.remove(String.valueOf(req.get("eid")));
                return null;
            case "api/lover/detail":
                return loverDetail(state, user(state, parseLong(req.get("targetUserid"), me.userid)));
            case "api/lover/gift/send":
                return loverApply(state, me, req);
            case "api/lover/process":
                return loverProcess(state, me, req);
            case "api/lover/breakUp": {
                Profile mine = profiles.of(me.userid);
                if (mine.lover == 0) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no lover");
                profiles.of(mine.lover).lover = 0;
                mine.lover = 0;
                return null;
            }
            default:
                return relationList(state, me, req.getInt("type", 3), req.getInt("page", 1));
        }
    }

    private static StandInState.User needUser(BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        return req.user;
    }

    private static StandInState.User user(StandInState state, long userid) throws BackendStandIn.ApiError {
        StandInState.User u = state.users.get(userid);
        if (u == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such user");
        return u;
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    /** The user as the profile screens read it: the account, with avatar, introduction and photos. */
    static JsonObject info(StandInState state, StandInState.User u) {
        Profile p = profiles(state).of(u.userid);
        JsonObject o = u.info();
        o.addProperty("avatar", p.avatar);
        o.addProperty("intro", p.intro);
        JsonArray photos = new JsonArray();
        for (String photo : p.photos) photos.add(photo);
        o.add("photo", photos);
        o.add("medals", ProgressRoutes.wornMedals(state, u));
        o.add("levelInfo", ProgressRoutes.levelInfo(state, u));
        return o;
    }

    private static int fans(StandInState state, StandInState.User u) {
        int n = 0;
        for (StandInState.User other : state.users.values()) {
            if (other.follows.contains(u.userid)) n++;
        }
        return n;
    }

    private static JsonObject personal(StandInState state, StandInState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("follow", String.valueOf(u.follows.size()));
        o.addProperty("fans", String.valueOf(fans(state, u)));
        return o;
    }

    /** A friend is a user who follows back; a follow not yet returned is a pending request. */
    private static JsonObject relation(StandInState state, StandInState.User me, StandInState.User u) {
        boolean mine = me.follows.contains(u.userid);
        boolean back = u.follows.contains(me.userid);
        JsonObject o = new JsonObject();
        o.addProperty("isFriend", mine && back ? 1 : 0);
        o.addProperty("isApply", mine && !back ? 1 : 0);
        o.addProperty("isBlack", profiles(state).of(me.userid).blocks.contains(u.userid) ? 1 : 0);
        return o;
    }

    private static JsonObject userPage(StandInState state, StandInState.User me, StandInState.User u) {
        JsonObject o = new JsonObject();
        o.add("userInfo", info(state, u));
        o.add("personal", personal(state, u));
        o.add("relation", relation(state, me, u));
        long lover = profiles(state).of(u.userid).lover;
        if (lover != 0 && state.users.containsKey(lover)) o.add("loverUserInfo", info(state, state.users.get(lover)));
        JsonObject club = ClubRoutes.clubInfo(state, u.userid);
        if (club != null) o.add("clubInfo", club);
        StandInState.Room room = state.rooms.get(String.valueOf(u.userid));
        if (room != null) {
            JsonObject r = new JsonObject();
            r.addProperty("roomid", room.roomid);
            r.addProperty("followCount", String.valueOf(room.members.size()));
            o.add("room", r);
        }
        return o;
    }

    private static JsonObject link(String tg) {
        JsonObject link = new JsonObject();
        link.addProperty("type", 2);
        link.addProperty("tg", tg);
        return link;
    }

    private static JsonObject menu(int stype, String name, String tg) {
        JsonObject m = new JsonObject();
        m.addProperty("stype", stype);
        m.addProperty("name", name);
        m.addProperty("icon", "");
        m.addProperty("clr", "#333333");
        m.addProperty("line", 1);
        m.add("link", link(tg));
        return m;
    }

    private static JsonObject infoCenter(StandInState state, StandInState.User u) {
        JsonObject o = new JsonObject();
        o.add("userInfo", info(state, u));
        o.add("personal", personal(state, u));
        o.add("roomInfo", state.ownRoom(u).info());
        JsonArray menu = new JsonArray();
        menu.add(menu(1, "Wallet", "wallet"));
        menu.add(menu(1, "Tasks", "task"));
        menu.add(menu(0, "Edit profile", "profile"));
        menu.add(menu(0, "Settings", "setting"));
        for (JsonArray more : new JsonArray[]{ProgressRoutes.menu(), WalletRoutes.meMenu()}) {
            for (JsonElement row : more) {
                String tg = row.getAsJsonObject().getAsJsonObject("link").get("tg").getAsString();
                if (!menu.toString().contains("\"tg\":\"" + tg + "\"")) menu.add(row);
            }
        }
        o.add("menu", menu);
        JsonObject limit = new JsonObject();
        limit.addProperty("nickname", 20);
        limit.addProperty("intro", 100);
        o.add("wordLimit", limit);
        return o;
    }

    private static JsonObject update(StandInState state, StandInState.User u, BackendStandIn.Req req) {
        Profile p = profiles(state).of(u.userid);
        if (req.get("gender") != null) u.gender = req.getInt("gender", u.gender);
        if (req.get("nickname") != null && !req.get("nickname").isEmpty()) u.nickname = req.get("nickname");
        if (req.get("country") != null) u.country = req.get("country");
        if (req.get("avatar") != null && !req.get("avatar").isEmpty()) p.avatar = req.get("avatar");
        if (req.get("intro") != null) p.intro = req.get("intro");
        if (req.get("photo") != null) {
            p.photos = new ArrayList<>();
            for (String photo : req.get("photo").split(",")) {
                if (!photo.trim().isEmpty()) p.photos.add(photo.trim());
            }
        }
        JsonObject o = new JsonObject();
        o.add("userInfo", info(state, u));
        return o;
    }

    private static JsonObject countries() {
        JsonArray list = new JsonArray();
        JsonArray hots = new JsonArray();
        for (String[] c : COUNTRIES) {
            JsonObject o = new JsonObject();
            o.addProperty("country", c[0]);
            o.addProperty("name", c[1]);
            o.addProperty("img", "");
            list.add(o);
            if (hots.size() < 2) hots.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("hots", hots);
        return o;
    }

    /** Type 3: the users one follows; type 2: one's fans. */
    private static JsonObject relationList(StandInState state, StandInState.User me, int type, int page) {
        JsonArray items = new JsonArray();
        if (page <= 1) {
            for (StandInState.User u : state.users.values()) {
                boolean listed = type == 2 ? u.follows.contains(me.userid) : me.follows.contains(u.userid);
                if (!listed) continue;
                JsonObject item = new JsonObject();
                item.add("userInfo", info(state, u));
                item.add("relation", relation(state, me, u));
                items.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", Math.max(1, page));
        o.addProperty("totalPages", 1);
        o.add("pageData", items);
        return o;
    }

    /** Each file sent is kept under an address of its own, one entry per file (with a picture's size). */
    private static JsonObject upload(Profiles profiles, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.files.isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no file");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, byte[]> f : req.files) {
            int dot = f.getKey().lastIndexOf('.');
            String name = NEXT_FILE.getAndIncrement() + (dot < 0 ? ".png" : f.getKey().substring(dot).replaceAll("[^A-Za-z0-9.]", ""));
            profiles.files.put(name, f.getValue());
            JsonObject file = new JsonObject();
            file.addProperty("name", "http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/upload/" + name);
            file.add("displayName", file.get("name"));
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.getValue()));
                if (img != null) {
                    file.addProperty("width", img.getWidth());
                    file.addProperty("height", img.getHeight());
                }
            } catch (IOException | RuntimeException notAPicture) {
                // a video, or bytes no picture reader knows: no size
            }
            list.add(file);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** GET /upload/NAME, unsigned: an uploaded file's bytes as sent, also under the feed list's dashed name (3-.png). */
    static void serve(StandInState state, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst("^/upload/", "");
        byte[] bytes = profiles(state).files.get(name);
        if (bytes == null) bytes = profiles(state).files.get(name.replaceFirst("-(\\.[^./]*)?$", "$1"));
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        GameRoutes.send(ex, type == null ? "application/octet-stream" : type, bytes);
    }

    /** A custom emoticon's picture, or null for an unknown eid. */
    static String emoticonUrl(StandInState state, String eid) {
        return profiles(state).emoticons.get(eid);
    }

    /**
     * A new emoticon of the user from an uploaded picture: status 2 for the user's first, 1 (none kept) when
     * full, userCount the user's emoticons; the user's app reloads its panel on system notice 13 (type 6).
     */
    private static JsonObject applyEmoticon(Profiles profiles, StandInState.User me, String url) throws BackendStandIn.ApiError {
        if (url == null || url.isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no picture");
        List<String> mine = profiles.of(me.userid).emoticons;
        JsonObject o = new JsonObject();
        o.addProperty("status", mine.size() >= EMOTICON_LIMIT ? 1 : mine.isEmpty() ? 2 : 0);
        if (mine.size() < EMOTICON_LIMIT) {
            String eid = "e" + NEXT_FILE.getAndIncrement();
            profiles.emoticons.put(eid, url);
            mine.add(0, eid);
            JsonObject data = new JsonObject();
            data.addProperty("type", 6);
            BackendStandIn.systemNotice(me.userid, 13, data);
        }
        o.addProperty("userCount", mine.size());
        return o;
    }

    /** The pair's level: the intimacy (coins given between the two) that each one starts at, and what it unlocks. */
    static final long[] LOVER_LEVELS = {0, 100, 1000, 10000};
    static final String[] LOVER_PRIVILEGES = {"Couple badge", "Couple entry", "Couple frame", "Couple bubble"};

    private static JsonObject loverDetail(StandInState state, StandInState.User u) {
        long lover = profiles(state).of(u.userid).lover;
        Map<Long, Long> intimacy = ProgressRoutes.intimacy(state, u.userid);
        JsonObject o = new JsonObject();
        o.add("userInfo", info(state, u));
        JsonArray privileges = new JsonArray();
        if (lover != 0 && state.users.containsKey(lover)) {
            o.add("loverUserInfo", info(state, state.users.get(lover)));
            long ours = intimacy.getOrDefault(lover, 0L);
            int level = 1;
            while (level < LOVER_LEVELS.length && ours >= LOVER_LEVELS[level]) level++;
            o.addProperty("levelImg", GameRoutes.imageUrl("lover_level" + level + ".png"));
            o.addProperty("tips", "Lv." + level + " · intimacy " + ours + (level < LOVER_LEVELS.length
                    ? ", " + (LOVER_LEVELS[level] - ours) + " more to Lv." + (level + 1) : ""));
            for (int i = 0; i < level; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("name", LOVER_PRIVILEGES[i]);
                p.addProperty("icon", GameRoutes.imageUrl("lover_privilege" + (i + 1) + ".png"));
                privileges.add(p);
            }
        } else {
            o.addProperty("tips", "Single: a gift asks someone to pair up.");
        }
        o.add("privileges", privileges);
        JsonArray ranking = new JsonArray();
        for (Map.Entry<Long, Long> e : intimacy.entrySet()) {
            StandInState.User other = state.users.get(e.getKey());
            if (other == null) continue;
            JsonObject item = new JsonObject();
            item.add("userInfo", info(state, other));
            item.addProperty("intimacyTips", "Intimacy " + e.getValue());
            ranking.add(item);
        }
        o.add("intimacy", ranking);
        return o;
    }

    /** The gift is paid when asked; the request waits for the other user's answer (lover/process). */
    private static JsonObject loverApply(StandInState state, StandInState.User me, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.User to = user(state, parseLong(req.get("targetUserid"), 0));
        if (to.userid == me.userid) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not yourself");
        StandInState.Gift gift = state.gifts.get(req.getInt("gid", -1));
        if (gift == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such gift");
        synchronized (me) {
            if (me.coins < gift.price) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not enough coins");
            me.coins -= gift.price;
        }
        LoverApply apply = new LoverApply();
        apply.from = me.userid;
        apply.to = to.userid;
        apply.gid = gift.gid;
        String payId = String.valueOf(NEXT_PAY_ID.getAndIncrement());
        profiles(state).loverApplies.put(payId, apply);
        JsonObject o = new JsonObject();
        o.addProperty("payId", payId);
        return o;
    }

    /** Status 1 accepts (the two become lovers), 2 refuses; only the asked user answers. */
    private static JsonObject loverProcess(StandInState state, StandInState.User me, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        Profiles profiles = profiles(state);
        LoverApply apply = profiles.loverApplies.get(String.valueOf(req.get("payId")));
        if (apply == null || apply.to != me.userid) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such request");
        profiles.loverApplies.remove(String.valueOf(req.get("payId")));
        if (req.getInt("status", 0) == 1) {
            profiles.of(apply.from).lover = apply.to;
            profiles.of(apply.to).lover = apply.from;
        }
        return null;
    }
}
