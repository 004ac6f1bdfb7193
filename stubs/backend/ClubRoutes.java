// Stand-in for the app's backend HTTP API: clubs, families, live unions and country
// agencies. In memory, per StandInState.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ClubRoutes {

    static final int CLUB_PRICE = 100;
    /** The experience (coins its members gave) that each club level starts at. */
    private static final long[] LEVELS = {0, 1000, 5000, 20000};

    static final class Club {
        String clubId;
        String name;
        String medalName;
        String intro;
        String img;
        long creator;
        /** userid to role: 1 creator, 2 admin, 3 member. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        final List<Long> applies = new ArrayList<>();
    }

    /** A family (union false) or a live union (union true). */
    static final class Family {
        String id;
        String name;
        String intro;
        String img;
        long owner;
        final List<Long> members = new ArrayList<>();
    }

    /** An invitation of userid to a club or (club null) a live union. */
    static final class Invite {
        long userid;
        Club club;
        Family union;
    }

    static final class Data {
        final Map<String, Club> clubs = new LinkedHashMap<>();
        final Map<Long, Family> families = new LinkedHashMap<>();
        final Map<Long, Family> unions = new LinkedHashMap<>();
        final Map<Long, List<Long>> agencies = new LinkedHashMap<>();
        final Map<String, Invite> invites = new LinkedHashMap<>();
    }

    private static final Map<StandInState, Data> DATA = new WeakHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1001);

    private ClubRoutes() {
    }

    static Data data(StandInState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    /** Test hook: a club that creator made; returns its id. */
    public static String addClub(StandInState state, StandInState.User creator, String name) {
        Data d = data(state);
        synchronized (d) {
            Club c = new Club();
            c.clubId = String.valueOf(NEXT_ID.getAndIncrement());
            c.name = name;
            c.creator = creator.userid;
            c.members.put(creator.userid, 1);
            d.clubs.put(c.clubId, c);
            return c.clubId;
        }
    }

    /** Test hook: whether userid applied to the club, and whether the club still exists. */
    public static boolean applied(StandInState state, String clubId, long userid) {
        Club c = data(state).clubs.get(clubId);
        return c != null && c.applies.contains(userid);
    }

    public static boolean exists(StandInState state, String clubId) {
        return data(state).clubs.containsKey(clubId);
    }

    /** Test hook: a family owned by owner. */
    public static void addFamily(StandInState state, StandInState.User owner, String name) {
        Data d = data(state);
        synchronized (d) {
            Family f = new Family();
            f.id = String.valueOf(NEXT_ID.getAndIncrement());
            f.name = name;
            f.owner = owner.userid;
            f.members.add(owner.userid);
            d.families.put(owner.userid, f);
        }
    }

    static boolean handles(BackendStandIn.Req req) {
        return req.path.startsWith("api/club/") || req.path.startsWith("api/family/") || req.path.startsWith("api/liveUnion/")
                || req.path.startsWith("api/veroom/action/");
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User me = req.user;
        Data d = data(backend.state);
        synchronized (d) {
            switch (req.path) {
                case "api/club/detail":
                    return clubDetail(backend.state, d, me, req.get("clubId"));
                case "api/club/create":
                    return createClub(d, me, req);
                case "api/club/member":
                    return members(backend.state, need(d, req.get("clubId")), req.get("chatid"));
                case "api/club/manager": {
                    Club c = need(d, req.get("clubId"));
                    if (c.creator != me.userid) throw fail("only the creator manages members");
                    long target = Long.parseLong(req.get("targetUserid"));
                    if (target == c.creator || !c.members.containsKey(target)) throw fail("no such member");
                    int status = req.getInt("status", 0);
                    if (status == 3) c.members.remove(target);
                    else c.members.put(target, status == 2 ? 2 : 3);
                    return null;
                }
                case "api/club/delete":
                case "api/club/deleteRoom": {
                    Club c = need(d, req.get(req.path.endsWith("deleteRoom") ? "roomid" : "clubId"));
                    if (c.creator != me.userid) throw fail("only the creator deletes the club");
                    d.clubs.remove(c.clubId);
                    return new JsonObject();
                }
                case "api/club/leave": {
                    Club c = need(d, req.get("clubId"));
                    if (c.creator == me.userid) throw fail("the creator deletes the club instead");
                    c.members.remove(me.userid);
                    return new JsonObject();
                }
                case "api/club/applyJoin": {
                    Club c = need(d, req.get("clubId"));
                    if (clubOf(d, me.userid) != null) throw fail("already in a club");
                    if (!c.applies.contains(me.userid)) c.applies.add(me.userid);
                    return null;
                }
                case "api/club/applyList": {
                    // The applies to the club that the user runs (creator or admin); id is the applicant, as dealApply takes it.
                    Club c = clubOf(d, me.userid);
                    JsonArray list = new JsonArray();
                    if (c != null && c.members.get(me.userid) <= 2) {
                        for (long uid : c.applies) {
                            StandInState.User u = backend.state.users.get(uid);
                            if (u == null) continue;
                            JsonObject item = new JsonObject();
                            item.addProperty("id", String.valueOf(uid));
                            item.add("userInfo", ProfileRoutes.info(backend.state, u));
                            item.addProperty("txt", u.nickname + " applies to join " + c.name);
                            list.add(item);
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return o;
                }
                case "api/club/dealApply": {
                    Club c = clubOf(d, me.userid);
                    long uid = Long.parseLong(req.get("id"));
                    if (c == null || c.members.get(me.userid) > 2 || !c.applies.remove(uid)) throw fail("no such apply");
                    if (req.getInt("status", 0) == 1) c.members.put(uid, 3);
                    return null;
                }
                case "api/club/room": {
                    // The rooms whose owner is in the club, as room cards.
                    Club c = need(d, req.get("clubId"));
                    JsonArray list = new JsonArray();
                    for (StandInState.Room r : backend.state.roomList()) {
                        StandInState.User owner = backend.state.users.get(r.owner);
                        if (owner == null || !c.members.containsKey(r.owner) || req.getInt("page", 1) > 1) continue;
                        JsonObject item = new JsonObject();
                        item.add("roomInfo", r.info());
                        item.add("userInfo", owner.info());
                        list.add(item);
                    }
                    return page(list);
                }
                case "api/club/invite": {
                    Club c = clubOf(d, me.userid);
                    if (c == null || c.members.get(me.userid) > 2) throw fail("only the creator or an admin invites");
                    StandInState.User u = byChatid(backend.state, req.get("chatid"));
                    if (c.members.containsKey(u.userid)) throw fail("already a member");
                    return invite(d, me, u, c, null);
                }
                case "api/liveUnion/invite": {
                    Family f = d.unions.get(me.userid);
                    if (f == null) throw fail("no live union");
                    StandInState.User u = byChatid(backend.state, req.get("chatid"));
                    if (f.members.contains(u.userid)) throw fail("already a member");
                    return invite(d, me, u, null, f);
                }
                case "api/veroom/action/post":
                case "api/veroom/action/update":
                case "api/veroom/action/apply": {
                    // The invitation card's answer (value 1 join, 2 refuse): update answers a club's, apply a live union's, post a family's.
                    Invite inv = d.invites.get(req.get("roomid"));
                    int value = req.getInt("value", 0);
                    boolean club = req.path.endsWith("update");
                    if (inv == null || inv.userid != me.userid || req.path.endsWith("post") || (inv.club != null) != club) throw fail("no such invite");
                    if (value != 1 && value != 2) throw fail("bad answer");
                    if (value == 1 && club) {
                        if (d.clubs.get(inv.club.clubId) != inv.club) throw fail("no such club");
                        if (clubOf(d, me.userid) != null) throw fail("already in a club");
                        inv.club.members.put(me.userid, 3);
                        inv.club.applies.remove(Long.valueOf(me.userid));
                    } else if (value == 1) {
                        if (d.unions.get(inv.union.owner) != inv.union) throw fail("no such live union");
                        if (!inv.union.members.contains(me.userid)) inv.union.members.add(me.userid);
                    }
                    d.invites.remove(req.get("roomid"));
                    return null;
                }
                case "api/club/level":
                    return levels(backend.state, need(d, req.get("clubId")));
                case "api/family/detail":
                    return familyResult(d.families.get(me.userid), false);
                case "api/liveUnion/detail":
                    return familyResult(unionOf(d, me.userid), true);
                case "api/family/create":
                    return saveFamily(d.families, me, req);
                case "api/liveUnion/create":
                    return saveFamily(d.unions, me, req);
                case "api/family/delete":
                    d.families.remove(me.userid);
                    return null;
                case "api/family/board/init":
                case "api/liveUnion/board/init":
                    return board(backend.state, d, me, req.path.startsWith("api/liveUnion"));
                case "api/family/board/data":
                case "api/liveUnion/board/data": {
                    Family f = req.path.startsWith("api/liveUnion") ? unionOf(d, me.userid) : d.families.get(me.userid);
                    return boardData(backend.state, f, req.get("chatid"));
                }
                case "api/family/member/delete":
                case "api/liveUnion/member/delete": {
                    Family f = (req.path.startsWith("api/liveUnion") ? d.unions : d.families).get(me.userid);
                    if (f != null) f.members.remove(Long.valueOf(req.get("targetUserid")));
                    return null;
                }
                case "api/family/agencyList": {
                    JsonArray list = new JsonArray();
                    for (long uid : d.agencies.getOrDefault(me.userid, new ArrayList<>())) {
                        JsonObject o = new JsonObject();
                        o.add("userInfo", backend.state.users.get(uid).info());
                        list.add(o);
                    }
                    return page(list);
                }
                case "api/family/agencyAdd": {
                    StandInState.User u = byChatid(backend.state, req.get("chatid"));
                    List<Long> list = d.agencies.computeIfAbsent(me.userid, k -> new ArrayList<>());
                    if (!list.contains(u.userid)) list.add(u.userid);
                    return null;
                }
                case "api/family/agencyDelete": {
                    List<Long> list = d.agencies.get(me.userid);
                    if (list != null) list.remove(Long.valueOf(req.get("userid")));
                    return null;
                }
                default:
                    return null;
            }
        }
    }

    private static BackendStandIn.ApiError fail(String msg) {
        return new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, msg);
    }

    private static Club need(Data d, String clubId) throws BackendStandIn.ApiError {
        Club c = clubId == null ? null : d.clubs.get(clubId);
        if (c == null) throw fail("no such club");
        return c;
    }

    static Club clubOf(Data d, long userid) {
        for (Club c : d.clubs.values()) {
            if (c.members.containsKey(userid)) return c;
        }
        return null;
    }

    /** The members of the club whose IM team is tid; none for another id. */
    static List<Long> teamMembers(StandInState state, String tid) {
        Data d = data(state);
        synchronized (d) {
            for (Club c : d.clubs.values()) {
                if (tid(c).equals(tid)) return new ArrayList<>(c.members.keySet());
            }
        }
        return Collections.emptyList();
    }

    /** The club's IM team id, which its page hands to the team chat. */
    private static String tid(Club c) {
        return "team" + c.clubId;
    }

    /** The live union that userid owns, else the one it joined as a host; null for none. */
    private static Family unionOf(Data d, long userid) {
        if (d.unions.containsKey(userid)) return d.unions.get(userid);
        for (Family f : d.unions.values()) {
            if (f.members.contains(userid)) return f;
        }
        return null;
    }

    private static StandInState.User byChatid(StandInState state, String chatid) throws BackendStandIn.ApiError {
        for (StandInState.User u : state.users.values()) {
            if (String.valueOf(u.chatid).equals(chatid) || String.valueOf(u.userid).equals(chatid)) return u;
        }
        throw fail("no such user");
    }

    /** Keeps the invitation and hands the invitee the card (IM custom message 60 a club's, 63 a live union's) from the inviter. */
    private static JsonElement invite(Data d, StandInState.User me, StandInState.User u, Club club, Family union) {
        Invite inv = new Invite();
        inv.userid = u.userid;
        inv.club = club;
        inv.union = union;
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        d.invites.put(id, inv);
        JsonObject data = new JsonObject();
        data.addProperty("type", club != null ? 1 : 3);
        data.addProperty("inviteId", id);
        data.add(club != null ? "clubInfo" : "unionInfo", club != null ? info(club) : familyInfo(union, true));
        JsonObject msg = new JsonObject();
        msg.addProperty("type", club != null ? 60 : 63);
        msg.add("data", data);
        String from = String.valueOf(me.userid);
        LocalIm.deliverTo(String.valueOf(u.userid), () -> LocalIm.deliverCustomMessage(from, from, SessionTypeEnum.P2P, msg.toString()));
        return null;
    }

    /** Test hook (another user's client): inviter invites the user with chatid to the club that inviter runs. */
    public static void invite(BackendStandIn backend, StandInState.User inviter, String chatid) throws BackendStandIn.ApiError {
        BackendStandIn.Req req = new BackendStandIn.Req();
        req.path = "api/club/invite";
        req.user = inviter;
        req.params.put("chatid", chatid);
        route(backend, req);
    }

    private static JsonObject page(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", list);
        return o;
    }

    private static JsonObject clubDetail(StandInState state, Data d, StandInState.User me, String clubId) {
        Club c = clubId == null || clubId.isEmpty() ? clubOf(d, me.userid) : d.clubs.get(clubId);
        JsonObject o = new JsonObject();
        o.addProperty("price", String.valueOf(CLUB_PRICE));
        if (c == null) {
            return o;
        }
        Integer role = c.members.get(me.userid);
        o.addProperty("role", role == null ? 4 : role);
        o.addProperty("status", c.applies.contains(me.userid) ? 1 : 0);
        o.add("clubInfo", info(c));
        o.add("grade", level(state, d, c));
        StandInState.User creator = state.users.get(c.creator);
        if (creator != null) o.add("userInfo", creator.info());
        o.add("rank", rank(state, c));
        return o;
    }

    private static JsonObject info(Club c) {
        JsonObject info = new JsonObject();
        info.addProperty("clubId", c.clubId);
        info.addProperty("tid", tid(c));
        info.addProperty("name", c.name);
        info.addProperty("medalName", c.medalName);
        info.addProperty("intro", c.intro);
        info.addProperty("img", c.img);
        info.addProperty("memberCount", String.valueOf(c.members.size()));
        return info;
    }

    /** The club that the user owns or is a member of, as a user page carries it; null when none. */
    static JsonObject clubInfo(StandInState state, long userid) {
        Data d = data(state);
        synchronized (d) {
            Club c = clubOf(d, userid);
            return c == null ? null : info(c);
        }
    }

    /** The applies waiting for the club that the user runs (creator or admin), as api/club/applyList lists them. */
    static int waitingApplies(StandInState state, long userid) {
        Data d = data(state);
        synchronized (d) {
            Club c = clubOf(d, userid);
            if (c == null || c.members.get(userid) > 2) return 0;
            int n = 0;
            for (long uid : c.applies) {
                if (state.users.containsKey(uid)) n++;
            }
            return n;
        }
    }

    /** Coins that the club's members gave since the given time: the club's experience. */
    static long exp(StandInState state, Club c, long since) {
        long sum = 0;
        for (long uid : c.members.keySet()) sum += ProgressRoutes.tally(state, uid, true, false, since);
        return sum;
    }

    private static int levelOf(long exp) {
        int level = 1;
        while (level < LEVELS.length && exp >= LEVELS[level]) level++;
        return level;
    }

    /** The level card: level, experience towards the next level, and the club's place among all clubs. */
    static JsonObject level(StandInState state, Data d, Club c) {
        long exp = exp(state, c, 0);
        int level = levelOf(exp);
        int top = 1;
        for (Club other : d.clubs.values()) {
            if (other != c && exp(state, other, 0) > exp) top++;
        }
        JsonObject g = new JsonObject();
        g.addProperty("clubId", c.clubId);
        g.addProperty("level", level);
        g.addProperty("name", "Lv." + level);
        g.addProperty("value", exp);
        g.addProperty("total", level < LEVELS.length ? LEVELS[level] : exp);
        g.addProperty("top", String.valueOf(top));
        g.addProperty("icon", "club_level_" + level);
        return g;
    }

    /** The club level page: each level with its range and the club's progress, the current one marked. */
    private static JsonObject levels(StandInState state, Club c) {
        long exp = exp(state, c, 0);
        int current = levelOf(exp);
        JsonArray list = new JsonArray();
        for (int level = 1; level <= LEVELS.length; level++) {
            JsonObject details = new JsonObject();
            details.addProperty("level", level);
            details.addProperty("value", exp);
            details.addProperty("keep", LEVELS[level - 1]);
            details.addProperty("total", level < LEVELS.length ? LEVELS[level] : LEVELS[level - 1]);
            details.addProperty("tips", "Members' gifts count as experience.");
            JsonObject reward = new JsonObject();
            reward.addProperty("name", "Lv." + level + " badge");
            reward.addProperty("icon", "club_level_" + level);
            JsonArray rewards = new JsonArray();
            rewards.add(reward);
            JsonObject item = new JsonObject();
            item.addProperty("level", level);
            item.addProperty("name", "Lv." + level);
            item.addProperty("decs", "Club level " + level);
            item.addProperty("icon", "club_level_" + level);
            item.addProperty("expire", level == current ? "Current level" : "");
            item.addProperty("current", level == current ? 1 : 0);
            item.add("details", details);
            item.add("reward", rewards);
            list.add(item);
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("title", "Club level");
        JsonArray txts = new JsonArray();
        txts.add("Every coin that a member gives in gifts is one experience point of the club.");
        rule.add("txts", txts);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("rule", rule);
        return o;
    }

    /** The club's rank strip: the member who gave most (wealth) and who received most (charm) today. */
    private static JsonArray rank(StandInState state, Club c) {
        JsonArray list = new JsonArray();
        String[] names = {"Wealth", "Charm"};
        for (int type = 1; type <= 2; type++) {
            StandInState.User best = null;
            long most = 0;
            for (long uid : c.members.keySet()) {
                long value = ProgressRoutes.tally(state, uid, type == 1, false, ProgressRoutes.since(1));
                if (value > most && state.users.containsKey(uid)) {
                    most = value;
                    best = state.users.get(uid);
                }
            }
            if (best == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("ctype", 1);
            o.addProperty("name", names[type - 1]);
            o.addProperty("nickname", best.nickname);
            o.addProperty("avatar", "");
            list.add(o);
        }
        return list;
    }

    private static JsonElement createClub(Data d, StandInState.User me, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        String name = req.get("name");
        if (name == null || name.trim().isEmpty()) throw fail("name required");
        Club c = clubOf(d, me.userid);
        if (c != null && c.creator != me.userid) throw fail("already in a club");
        if (c == null) {
            if (me.coins < CLUB_PRICE) throw fail("not enough coins");
            me.coins -= CLUB_PRICE;
            c = new Club();
            c.clubId = String.valueOf(NEXT_ID.getAndIncrement());
            c.creator = me.userid;
            c.members.put(me.userid, 1);
            d.clubs.put(c.clubId, c);
        }
        c.name = name;
        c.medalName = req.get("medalName");
        c.intro = req.get("intro");
        c.img = req.get("img");
        return new JsonObject();
    }

    private static JsonElement members(StandInState state, Club c, String chatid) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Integer> e : c.members.entrySet()) {
            StandInState.User u = state.users.get(e.getKey());
            if (u == null || (chatid != null && !chatid.isEmpty() && !String.valueOf(u.chatid).contains(chatid))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("clubId", c.clubId);
            m.addProperty("role", e.getValue());
            m.add("userInfo", u.info());
            list.add(m);
        }
        return page(list);
    }

    private static JsonObject familyInfo(Family f, boolean union) {
        JsonObject info = new JsonObject();
        info.addProperty(union ? "unionId" : "familyId", f.id);
        info.addProperty("name", f.name);
        info.addProperty("intro", f.intro);
        info.addProperty("img", f.img);
        info.addProperty("memberCount", String.valueOf(f.members.size()));
        return info;
    }

    private static JsonObject familyResult(Family f, boolean union) {
        JsonObject o = new JsonObject();
        if (f != null) o.add(union ? "unionInfo" : "familyInfo", familyInfo(f, union));
        return o;
    }

    private static JsonElement saveFamily(Map<Long, Family> all, StandInState.User me, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        String name = req.get("name");
        if (name == null || name.trim().length() < 5) throw fail("name too short");
        Family f = all.get(me.userid);
        if (f == null) {
            f = new Family();
            f.id = String.valueOf(NEXT_ID.getAndIncrement());
            f.owner = me.userid;
            f.members.add(me.userid);
            all.put(me.userid, f);
        }
        f.name = name;
        f.intro = req.get("intro");
        f.img = req.get("img");
        return new JsonObject();
    }

    private static JsonObject board(StandInState state, Data d, StandInState.User me, boolean union) {
        Family f = union ? unionOf(d, me.userid) : d.families.get(me.userid);
        JsonObject o = new JsonObject();
        if (f != null) o.add(union ? "unionInfo" : "familyInfo", familyInfo(f, union));
        StandInState.User owner = f == null ? null : state.users.get(f.owner);
        if (owner != null) o.add("userInfo", owner.info());
        JsonArray types = new JsonArray();
        types.add(option(1, "Income"));
        JsonArray ctypes = new JsonArray();
        ctypes.add(option(1, "Today"));
        ctypes.add(option(2, "Week"));
        o.add("typeOptions", types);
        o.add("ctypeOptions", ctypes);
        return o;
    }

    private static JsonObject option(int ctype, String tle) {
        JsonObject o = new JsonObject();
        o.addProperty("ctype", ctype);
        o.addProperty("tle", tle);
        return o;
    }

    private static JsonElement boardData(StandInState state, Family f, String chatid) {
        JsonArray list = new JsonArray();
        if (f != null) {
            for (long uid : f.members) {
                StandInState.User u = state.users.get(uid);
                if (u == null || (chatid != null && !chatid.isEmpty() && !String.valueOf(u.chatid).equals(chatid))) continue;
                JsonObject item = new JsonObject();
                item.add("userInfo", u.info());
                JsonObject value = new JsonObject();
                value.addProperty("valueStr", "0");
                item.add("item", value);
                list.add(item);
            }
        }
        return page(list);
    }
}
