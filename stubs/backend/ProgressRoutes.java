// Stand-in for the app's backend HTTP API: props and bag, medals, levels, search, rank lists, tasks
// and daily sign-in, invite codes, languages, friends, blacklist and feedback. In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ProgressRoutes {

    /** What one user did here: props owned (pid -> in use), gifts held (gid -> how many, the gift panel's bag), medals fetched and worn, tasks, sign-in. */
    public static final class Mine {
        public final Map<Integer, Integer> props = new LinkedHashMap<>();
        public final Map<Integer, Integer> gifts = new LinkedHashMap<>();
        public final Set<Integer> medals = ConcurrentHashMap.newKeySet();
        public String wear = "";
        public final Set<String> claimed = ConcurrentHashMap.newKeySet();
        public boolean signed;
        public String inviteCode;
        /** The same set as the profile routes' blocks, which answer api/blacklist/add and del. */
        public final Set<Long> blocked;
        /** Each feedback as "type:text", with a line "photos:..." and "videos:..." for the uploads sent with it. */
        public final List<String> feedback = new ArrayList<>();
        public final List<String> applied = new ArrayList<>();

        Mine(Set<Long> blocked) {
            this.blocked = blocked;
        }
    }

    // pid, cateid, name, kit id, price, days that the kit lasts
    private static final Object[][] PROPS = {{1, 1, "Entry car", 11, 100, 7}, {2, 2, "Chat bubble", 21, 50, 3}};
    // medal type, group (1 achievement, 2 activity), name, what counts (signed up, gifts sent, gifts received), require
    private static final Object[][] MEDALS = {{101, 1, "Newcomer", "joined", 1}, {102, 1, "Gifter", "sent", 1}, {201, 2, "Party star", "received", 5}};
    // The level table: experience per level, and the badge that each level from the given one on wears.
    private static final int LEVEL_EXP = 100;
    private static final Object[][] LEVEL_BADGES = {{1, "Bronze"}, {5, "Silver"}, {10, "Gold"}, {20, "Diamond"}};
    private static final int SIGN_ITEMS = 8;
    private static final long TASK_REWARD = 10;
    /** The newcomer task's reward: one of this gift, held. */
    private static final int NEWCOMER_GIFT = 2;

    /** One gift as the tallies count it: giver, receiver, pieces, coins, the room ("" outside one) and when. */
    private static final class Given {
        final long from;
        final long to;
        final int pieces;
        final long coins;
        final String roomid;
        final long time = System.currentTimeMillis();

        Given(long from, long to, int pieces, long coins, String roomid) {
            this.from = from;
            this.to = to;
            this.pieces = pieces;
            this.coins = coins;
            this.roomid = roomid;
        }
    }

    private static final Map<StandInState, Map<Long, Mine>> MINE = new WeakHashMap<>();
    private static final Map<StandInState, List<Given>> GIVEN = new WeakHashMap<>();
    private static Random draws = new Random();

    private ProgressRoutes() {
    }

    /** The sign-in wheel's draws follow this seed from now on. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    public static Mine mine(StandInState state, long userid) {
        synchronized (MINE) {
            return MINE.computeIfAbsent(state, s -> new ConcurrentHashMap<>()).computeIfAbsent(userid, u -> new Mine(ProfileRoutes.profiles(state).of(u).blocks));
        }
    }

    /** A gift sent, as api/gift/send counts each one; test hook: another user's gift. */
    public static void giftSent(StandInState state, StandInState.User from, StandInState.User to, int pieces, long coins, String roomid) {
        synchronized (GIVEN) {
            GIVEN.computeIfAbsent(state, s -> new ArrayList<>()).add(new Given(from.userid, to.userid, pieces, coins, roomid));
        }
    }

    private static List<Given> given(StandInState state) {
        synchronized (GIVEN) {
            return new ArrayList<>(GIVEN.getOrDefault(state, new ArrayList<>()));
        }
    }

    /** Coins (or pieces) that userid gave (sent) or got, since the given time. */
    static long tally(StandInState state, long userid, boolean sent, boolean pieces, long since) {
        long sum = 0;
        for (Given g : given(state)) {
            if ((sent ? g.from : g.to) == userid && g.time >= since) sum += pieces ? g.pieces : g.coins;
        }
        return sum;
    }

    /** Coins that went between userid and each other user in gifts, either way: their intimacy, most first. */
    static Map<Long, Long> intimacy(StandInState state, long userid) {
        Map<Long, Long> sums = new HashMap<>();
        for (Given g : given(state)) {
            if (g.from == userid && g.to != userid) sums.merge(g.to, g.coins, Long::sum);
            else if (g.to == userid && g.from != userid) sums.merge(g.from, g.coins, Long::sum);
        }
        Map<Long, Long> sorted = new LinkedHashMap<>();
        sums.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** The start of the period a board's ctype names: 1 today, 2 this week, any other all time. */
    static long since(int ctype) {
        java.time.LocalDate today = java.time.LocalDate.now();
        if (ctype == 1) return today.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (ctype == 2) return today.with(java.time.DayOfWeek.MONDAY).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return 0;
    }

    /** The wealth (coins given) and charm (coins received) levels, as user info carries them. */
    static JsonObject levelInfo(StandInState state, StandInState.User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"wealth", "charm"}) {
            long exp = tally(state, u.userid, "wealth".equals(k), false, 0);
            JsonObject level = new JsonObject();
            level.addProperty("level", (int) (exp / LEVEL_EXP));
            level.addProperty("experience", exp);
            level.addProperty("nextExperience", (exp / LEVEL_EXP + 1) * LEVEL_EXP);
            level.add("clr", levelColours(k));
            o.add(k, level);
        }
        return o;
    }

    private static JsonArray levelColours(String k) {
        JsonArray clr = new JsonArray();
        clr.add("wealth".equals(k) ? "#F5A623" : "#F0609A");
        clr.add("wealth".equals(k) ? "#F8E71C" : "#FFC2D9");
        return clr;
    }

    /** The level page of one type (wealth or charm): how its experience comes, and the level table's badges. */
    private static JsonObject levelPage(StandInState.User u, String k, JsonElement experience) {
        JsonObject level = new JsonObject();
        level.add("userInfo", u.info());
        level.add("experienceInfo", experience);
        JsonArray up = new JsonArray();
        String[] ways = {"wealth".equals(k) ? "Send gifts: 1 coin sent = 1 wealth point" : "Receive gifts: 1 coin received = 1 charm point",
                "Every " + LEVEL_EXP + " points: one level up"};
        for (String way : ways) {
            JsonObject row = new JsonObject();
            row.addProperty("img", GameRoutes.imageUrl("gift1.png"));
            row.addProperty("tle", way);
            up.add(row);
        }
        level.add("levelUp", up);
        JsonArray badges = new JsonArray();
        for (Object[] b : LEVEL_BADGES) {
            JsonObject badge = new JsonObject();
            badge.addProperty("level", (int) b[0]);
            badge.addProperty("tle", b[1] + " " + k + " badge, from Lv " + b[0]);
            badge.add("clr", levelColours(k));
            badges.add(badge);
        }
        level.add("badgeList", badges);
        return level;
    }

    /** The icons of the medals that the user wears, in slot order, as user info carries them. */
    static JsonArray wornMedals(StandInState state, StandInState.User u) {
        Mine mine = mine(state, u.userid);
        JsonArray list = new JsonArray();
        synchronized (mine) {
            for (String t : mine.wear.isEmpty() ? new String[0] : mine.wear.split(",")) {
                Object[] m = medalRow(Integer.parseInt(t.trim()));
                if (m != null) list.add(medal(state, u, m, mine, true).get("icon"));
            }
        }
        return list;
    }

    static boolean handles(BackendStandIn.Req req) {
        if ("api/app/page".equals(req.path)) return "blacklist".equals(req.get("module"));
        String p = req.path;
        return p.startsWith("api/prop/") || p.startsWith("api/medal/") || p.startsWith("api/task/")
                || p.startsWith("api/daily/") || p.startsWith("api/search/")
                || p.startsWith("api/feedback/") || p.equals("api/language") || p.equals("api/level/detail")
                || p.equals("api/board/list") || p.equals("api/friends/list");
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = backend.state;
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User u = req.user;
        Mine mine = mine(state, u.userid);
        synchronized (mine) {
            switch (req.path) {
                case "api/prop/single":
                    return props(req.getInt("cateid", 1), null);
                case "api/prop/pack":
                    return props(req.getInt("menu", 1), mine);
                case "api/prop/buy":
                    return buy(state, u, req);
                case "api/prop/packConsume":
                    return backend.sendGift(req, mine.gifts);
                case "api/prop/consume": {
                    int pid = req.getInt("pid", 0);
                    if (!mine.props.containsKey(pid)) fail("prop not owned");
                    int cate = (int) prop(pid)[1];
                    if (req.getInt("used", 0) == 1) {
                        for (Object[] p : PROPS) {
                            if ((int) p[1] == cate && mine.props.containsKey((int) p[0])) mine.props.put((int) p[0], 0);
                        }
                    }
                    mine.props.put(pid, req.getInt("used", 0) == 1 ? 1 : 0);
                    return null;
                }
                case "api/prop/applyProp":
                    if (prop(req.getInt("pid", 0)) == null) fail("no such prop");
                    mine.applied.add(req.get("pid") + ":" + req.get("day") + ":" + req.get("toid"));
                    return null;
                case "api/medal/mlist":
                    return medalGroups(state, u, mine, false);
                case "api/medal/ownList": {
                    JsonObject o = new JsonObject();
                    o.add("medals", medalGroups(state, u, mine, true).get("list"));
                    JsonArray use = new JsonArray();
                    String[] worn = mine.wear.isEmpty() ? new String[0] : mine.wear.split(",");
                    for (int i = 0; i < 10; i++) {
                        int type = i < worn.length ? Integer.parseInt(worn[i].trim()) : 0;
                        use.add(type == 0 ? new JsonObject() : medal(state, u, medalRow(type), mine, true));
                    }
                    o.add("useList", use);
                    return o;
                }
                case "api/medal/fetchMedal": {
                    Object[] m = medalRow(req.getInt("type", 0));
                    if (m == null) fail("no such medal");
                    if (mine.medals.contains((int) m[0]) || progress(state, u, m) < (int) m[4]) fail("medal not reached");
                    mine.medals.add((int) m[0]);
                    JsonObject o = new JsonObject();
                    o.add("medal", medal(state, u, m, mine, false));
                    return o;
                }
                case "api/medal/wearMedal": {
                    String wear = String.valueOf(req.get("wear"));
                    for (String t : wear.split(",")) {
                        int type = Integer.parseInt(t.trim());
                        if (type != 0 && !mine.medals.contains(type)) fail("medal not owned");
                    }
                    mine.wear = wear;
                    return null;
                }
                case "api/level/detail": {
                    JsonObject o = new JsonObject();
                    JsonObject levels = levelInfo(state, u);
                    for (String k : new String[]{"wealth", "charm"}) o.add(k, levelPage(u, k, levels.get(k)));
                    return o;
                }
                case "api/search/init": {
                    JsonArray list = new JsonArray();
                    list.add(named("type", 2, "Rooms"));
                    list.add(named("type", 3, "Users"));
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return o;
                }
                case "api/search/query":
                    return search(state, req.getInt("type", 0), String.valueOf(req.get("ids")).trim().toLowerCase());
                case "api/board/list":
                    return board(state, u, req);
                case "api/task/init": {
                    JsonArray lists = new JsonArray();
                    lists.add(named("type", 1, "Daily"));
                    lists.add(named("type", 2, "Newcomer"));
                    if (ClubRoutes.clubOf(ClubRoutes.data(state), u.userid) != null) lists.add(named("type", 3, "Club"));
                    JsonObject o = new JsonObject();
                    o.addProperty("index", 1);
                    o.add("lists", lists);
                    return o;
                }
                case "api/task/list":
                    return req.getInt("type", 1) == 3 ? clubTasks(state, u, mine) : tasks(state, req.getInt("type", 1), u, mine);
                case "api/task/receive": {
                    String task = String.valueOf(req.get("task"));
                    if (taskStatus(state, task, u, mine) != 1) fail("task not finished");
                    mine.claimed.add(task);
                    JsonObject o = reward("Task reward", null);
                    if (task.equals("BIND_INVITE")) {
                        mine.gifts.merge(NEWCOMER_GIFT, 1, Integer::sum);
                        o.getAsJsonArray("reward").set(0, newcomerGift());
                    } else {
                        u.coins += TASK_REWARD;
                    }
                    return o;
                }
                case "api/task/taskNum": {
                    JsonObject o = new JsonObject();
                    o.addProperty("task", mine.signed ? 0 : 1);
                    o.addProperty("friendAudit", ImRoutes.pendingCount(state, u));
                    o.addProperty("clubAudit", ClubRoutes.waitingApplies(state, u.userid));
                    return o;
                }
                case "api/daily/init": {
                    JsonArray items = new JsonArray();
                    for (int i = 0; i < SIGN_ITEMS; i++) {
                        JsonObject item = new JsonObject();
                        item.addProperty("itemsid", String.valueOf(i + 1));
                        item.addProperty("icon", "");
                        item.addProperty("value", "+" + (i + 1) * 5);
                        items.add(item);
                    }
                    JsonObject o = new JsonObject();
                    o.add("items", items);
                    return o;
                }
                case "api/daily/draw": {
                    if (mine.signed) fail("already signed in today");
                    int won;
                    synchronized (ProgressRoutes.class) {
                        won = draws.nextInt(SIGN_ITEMS) + 1;
                    }
                    mine.signed = true;
                    u.coins += won * 5L;
                    return reward("Sign-in reward", String.valueOf(won));
                }
                case "api/task/bindInvite": {
                    String code = String.valueOf(req.get("inviteCode")).trim();
                    StandInState.User inviter = state.findByChatid(code);
                    if (inviter == null || inviter == u) fail("invalid invite code");
                    if (mine.inviteCode != null) fail("invite code already bound");
                    mine.inviteCode = code;
                    return null;
                }
                case "api/task/shareContent": {
                    JsonObject o = new JsonObject();
                    o.addProperty("inviteTips", "My invite code: " + u.chatid);
                    o.addProperty("url", "http://127.0.0.1:18080/invite/" + u.chatid);
                    return o;
                }
                case "api/language": {
                    JsonArray list = new JsonArray();
                    list.add(language("en", "English"));
                    list.add(language("ar", "العربية"));
                    JsonObject o = new JsonObject();
                    o.add("language", list);
                    return o;
                }
                case "api/app/page": {
                    JsonArray items = new JsonArray();
                    for (Long id : mine.blocked) {
                        StandInState.User b = state.users.get(id);
                        if (b == null) continue;
                        JsonObject item = new JsonObject();
                        item.add("userInfo", b.info());
                        items.add(item);
                    }
                    return pageOf(items);
                }
                case "api/friends/list": {
                    JsonArray items = new JsonArray();
                    for (Long id : u.follows) {
                        StandInState.User f = state.users.get(id);
                        if (f == null) continue;
                        JsonObject item = new JsonObject();
                        item.add("userInfo", f.info());
                        items.add(item);
                    }
                    return pageOf(items);
                }
                case "api/feedback/init": {
                    JsonArray types = new JsonArray();
                    types.add(named("type", 1, "Problem"));
                    types.add(named("type", 2, "Suggestion"));
                    JsonObject o = new JsonObject();
                    o.add("typeConfig", types);
                    return o;
                }
                case "api/feedback/enter": {
                    String desc = req.get("desc");
                    if (desc == null || desc.trim().isEmpty()) fail("empty feedback");
                    String entry = req.get("type") + ":" + desc;
                    for (String media : new String[]{"photos", "videos"}) {
                        if (req.get(media) != null && !req.get(media).isEmpty()) entry += "\n" + media + ":" + req.get(media);
                    }
                    mine.feedback.add(entry);
                    return new JsonObject();
                }
                default:
                    return null;
            }
        }
    }

    /** The shop and bag tabs that the app config hands out. */
    static JsonObject entrances() {
        JsonArray tabs = new JsonArray();
        for (Object[] p : PROPS) {
            JsonObject tab = new JsonObject();
            tab.addProperty("cateid", (int) p[1]);
            tab.addProperty("menu", (int) p[1]);
            tab.addProperty("mname", (String) p[2]);
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.add("propEntrance", tabs);
        o.add("packEntrance", tabs);
        o.add("applyEntrance", tabs);
        o.add("pointsEntrance", tabs);
        return o;
    }

    /**
     * The rank lists that the app's links open: position 1 (everyone), 7 (a club's members) with wealth and
     * charm boards, 8 (who gave to one user); each daily and weekly.
     */
    static JsonArray rankConfig() {
        JsonArray list = new JsonArray();
        String[] names = {"Wealth", "Charm"};
        String[][] colours = {{"#7B5CF0", "#C4B5FF"}, {"#F0609A", "#FFC2D9"}};
        for (int position : new int[]{1, 7, 8}) {
            JsonArray items = new JsonArray();
            for (int i = 0; i < (position == 8 ? 1 : names.length); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", i + 1);
                item.addProperty("index", 1);
                item.addProperty("typeName", position == 8 ? "Supporters" : names[i]);
                item.addProperty("bgStartClr", colours[i][0]);
                item.addProperty("bgEndClr", colours[i][1]);
                item.addProperty("ctypeActiveClr", colours[i][0]);
                JsonArray ctypes = new JsonArray();
                ctypes.add(named("ctype", 1, "Daily"));
                ctypes.add(named("ctype", 2, "Weekly"));
                item.add("ctypes", ctypes);
                items.add(item);
            }
            JsonObject config = new JsonObject();
            config.addProperty("position", position);
            config.addProperty("index", 1);
            config.add("items", items);
            JsonArray tips = new JsonArray();
            tips.add(position == 8 ? "Counts the coins each supporter gave in gifts." : "Wealth counts coins given in gifts, charm coins received.");
            config.add("tips", tips);
            list.add(config);
        }
        return list;
    }

    /** The Mine tab's menu rows, each opening its screen by a link. */
    static JsonArray menu() {
        JsonArray list = new JsonArray();
        String[][] rows = {{"Tasks", "task"}, {"Shop", "propShop"}, {"My bag", "propShopPack"}, {"Medals", "mymedals"},
                {"Level", "levelDetail"}, {"Rank", "rank"}, {"Settings", "setting"}};
        for (String[] row : rows) {
            JsonObject link = new JsonObject();
            link.addProperty("type", 2);
            link.addProperty("tg", row[1]);
            JsonObject pm = new JsonObject();
            if ("rank".equals(row[1])) pm.addProperty("p3", "1");
            link.add("pm", pm);
            JsonObject item = named("stype", 0, row[0]);
            item.addProperty("icon", "");
            item.addProperty("clr", "#222222");
            item.add("link", link);
            list.add(item);
        }
        return list;
    }

    private static JsonObject props(int cateid, Mine mine) {
        JsonArray list = new JsonArray();
        for (Object[] p : PROPS) {
            if ((int) p[1] != cateid || (mine != null && !mine.props.containsKey((int) p[0]))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("pid", (int) p[0]);
            o.addProperty("cateid", cateid);
            o.addProperty("pname", (String) p[2]);
            o.addProperty("propIcon", "");
            o.add("animateShow", new JsonObject());
            JsonObject kit = new JsonObject();
            kit.addProperty("kid", (int) p[3]);
            kit.addProperty("coins", String.valueOf(p[4]));
            // the shop's price bar: the kit's price for its days
            kit.addProperty("dayConsume", p[4] + "/" + p[5] + " days");
            JsonArray kits = new JsonArray();
            kits.add(kit);
            o.add("kit", kits);
            if (mine != null) {
                o.addProperty("used", mine.props.get((int) p[0]));
                o.addProperty("remain", p[5] + "d");
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cateid", cateid);
        o.add("propList", list);
        return o;
    }

    private static JsonElement buy(StandInState state, StandInState.User u, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        Object[] p = prop(req.getInt("pid", 0));
        if (p == null || (int) p[3] != req.getInt("kid", 0)) fail("no such prop");
        long to = 0;
        try {
            to = Long.parseLong(String.valueOf(req.get("guserid")));
        } catch (NumberFormatException ignored) {
        }
        StandInState.User owner = to > 0 ? state.users.get(to) : u;
        if (owner == null) fail("no such user");
        if (u.coins < (int) p[4]) fail("insufficient balance");
        u.coins -= (int) p[4];
        mine(state, owner.userid).props.putIfAbsent((int) p[0], 0);
        return null;
    }

    private static Object[] prop(int pid) {
        for (Object[] p : PROPS) if ((int) p[0] == pid) return p;
        return null;
    }

    private static Object[] medalRow(int type) {
        for (Object[] m : MEDALS) if ((int) m[0] == type) return m;
        return null;
    }

    private static JsonObject medalGroups(StandInState state, StandInState.User u, Mine mine, boolean ownedOnly) {
        JsonArray groups = new JsonArray();
        String[] names = {"Achievement", "Activity"};
        for (int g = 1; g <= 2; g++) {
            JsonArray list = new JsonArray();
            for (Object[] m : MEDALS) {
                if ((int) m[1] == g && (!ownedOnly || mine.medals.contains((int) m[0]))) list.add(medal(state, u, m, mine, ownedOnly));
            }
            JsonObject group = named("type", g, names[g - 1]);
            group.add("list", list);
            groups.add(group);
        }
        JsonObject o = new JsonObject();
        o.add("list", groups);
        return o;
    }

    /** A medal's progress, counted from what the user did. */
    private static int progress(StandInState state, StandInState.User u, Object[] m) {
        if ("joined".equals(m[3])) return 1;
        return (int) tally(state, u.userid, "sent".equals(m[3]), true, 0);
    }

    private static JsonObject medal(StandInState state, StandInState.User u, Object[] m, Mine mine, boolean withSlot) {
        int type = (int) m[0];
        boolean owned = mine.medals.contains(type);
        int value = Math.min(progress(state, u, m), (int) m[4]);
        JsonObject o = named("type", type, (String) m[2]);
        o.addProperty("icon", owned || !withSlot ? GameRoutes.imageUrl("medal" + type + ".png") : "");
        o.addProperty("value", value);
        o.addProperty("require", (int) m[4]);
        o.addProperty("points", value + "/" + m[4]);
        o.addProperty("isFetch", !owned && value >= (int) m[4] ? 1 : 0);
        o.addProperty("barHide", owned ? 1 : 0);
        o.addProperty("level", owned ? 1 : 0);
        int need = (int) m[4];
        o.addProperty("explain", "joined".equals(m[3]) ? "Join the app." : ("sent".equals(m[3]) ? "Send " : "Receive ") + need + (need == 1 ? " gift." : " gifts."));
        if (withSlot) o.addProperty("slot", mine.wear.matches("(.*,)?\\s*" + type + "\\s*(,.*)?") ? 1 : 0);
        JsonObject grade = o.deepCopy();
        grade.addProperty("level", 1);
        JsonArray grades = new JsonArray();
        grades.add(grade);
        o.add("grade", grades);
        return o;
    }

    private static JsonObject search(StandInState state, int type, String key) {
        JsonArray items = new JsonArray();
        if (!key.isEmpty()) {
            if (type == 3) {
                for (StandInState.User u : state.users.values()) {
                    if (String.valueOf(u.chatid).toLowerCase().contains(key) || String.valueOf(u.nickname).toLowerCase().contains(key)) {
                        JsonObject item = new JsonObject();
                        item.add("userInfo", u.info());
                        items.add(item);
                    }
                }
            } else {
                for (StandInState.Room r : state.roomList()) {
                    if (r.roomid.toLowerCase().contains(key) || String.valueOf(r.name).toLowerCase().contains(key)) {
                        JsonObject item = new JsonObject();
                        item.add("roomInfo", r.info());
                        items.add(item);
                    }
                }
            }
        }
        return pageOf(items);
    }

    // Task status: 0 to do (opens its link), 1 done and claimable, 2 claimed.
    private static int taskStatus(StandInState state, String task, StandInState.User u, Mine mine) {
        if (mine.claimed.contains(task)) return 2;
        switch (task) {
            case "SIGN_IN":
                return mine.signed ? 1 : 0;
            case "ADD_FRIENDS":
                return u.follows.isEmpty() ? 0 : 1;
            case "BIND_INVITE":
                return mine.inviteCode == null ? 0 : 1;
            case "SEND_GIFTS":
                return tally(state, u.userid, true, true, since(1)) == 0 ? 0 : 1;
            default:
                return -1;
        }
    }

    private static JsonObject tasks(StandInState state, int type, StandInState.User u, Mine mine) {
        String[][] rows = type == 1 ? new String[][]{{"SIGN_IN", "Daily sign-in", "continuitySign"}, {"ADD_FRIENDS", "Add a friend", "msg"}}
                : type == 3 ? new String[][]{{"SEND_GIFTS", "Send a gift in a room", "veRoom"}}
                : new String[][]{{"BIND_INVITE", "Enter an invite code", "inviteCode"}};
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            int status = taskStatus(state, row[0], u, mine);
            JsonObject o = new JsonObject();
            o.addProperty("task", row[0]);
            o.addProperty("name", row[1]);
            o.addProperty("title", row[1]);
            if (type == 3) o.addProperty("icon", "task_" + row[0].toLowerCase());
            JsonObject coins = new JsonObject();
            coins.addProperty("valueStr", "+" + TASK_REWARD + " coins");
            JsonObject reward = row[0].equals("BIND_INVITE") ? newcomerGift() : coins;
            o.addProperty("desc", reward == coins ? "+" + TASK_REWARD : reward.get("valueStr").getAsString());
            JsonArray rewards = new JsonArray();
            rewards.add(reward);
            o.add("reward", rewards);
            o.addProperty("act", status == 0 ? "Go" : status == 1 ? "Claim" : "Done");
            o.addProperty("status", status);
            JsonObject link = new JsonObject();
            link.addProperty("type", 2);
            link.addProperty("tg", row[2]);
            link.add("pm", new JsonObject());
            o.add("link", link);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The club tab: the club's level card, what its members gave today and this month, and the club tasks. */
    private static JsonObject clubTasks(StandInState state, StandInState.User u, Mine mine) {
        JsonObject o = tasks(state, 3, u, mine);
        ClubRoutes.Data d = ClubRoutes.data(state);
        synchronized (d) {
            ClubRoutes.Club c = ClubRoutes.clubOf(d, u.userid);
            if (c == null) return o;
            o.add("grade", ClubRoutes.level(state, d, c));
            long month = java.time.LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            o.addProperty("daily", String.valueOf(ClubRoutes.exp(state, c, since(1))));
            o.addProperty("monthly", String.valueOf(ClubRoutes.exp(state, c, month)));
        }
        return o;
    }

    /**
     * A rank board: position 1 over everyone, 2 a room's gifts, 7 a club's members (mixdata names them),
     * 8 those who gave to one user; type 1 counts coins given, 2 coins received; the ctype its period.
     * The game boards (9 and 14 the ferris wheels, 11 racing, 12 greedy box, 13 dragon-tiger) rank the game's winners.
     */
    private static JsonObject board(StandInState state, StandInState.User me, BackendStandIn.Req req) {
        int position = req.getInt("position", 1);
        String game = position == 9 ? "ferrisWheel" : position == 14 ? "ferrisWheel2" : position == 11 ? "racing" : position == 12 ? "greedyBox" : position == 13 ? "dragonTiger" : null;
        if (game != null) {
            JsonArray rows = GameActions.board(game, state).getAsJsonArray("list");
            for (int i = 0; i < rows.size(); i++) rows.get(i).getAsJsonObject().addProperty("rank", i + 1);
            return pageOf(rows);
        }
        boolean wealth = position == 8 || req.getInt("type", 1) != 2;
        long since = since(req.getInt("ctype", 1));
        JsonObject mix;
        try {
            mix = com.google.gson.JsonParser.parseString(String.valueOf(req.get("mixdata"))).getAsJsonObject();
        } catch (RuntimeException e) {
            mix = new JsonObject();
        }
        String id = mix.has("clubId") ? mix.get("clubId").getAsString() : mix.has("roomid") ? mix.get("roomid").getAsString() : "";
        Set<Long> members = null;
        if (position == 7) {
            ClubRoutes.Data d = ClubRoutes.data(state);
            synchronized (d) {
                ClubRoutes.Club c = d.clubs.get(id);
                members = c == null ? java.util.Collections.emptySet() : new java.util.HashSet<>(c.members.keySet());
            }
        }
        Map<Long, Long> values = new LinkedHashMap<>();
        for (Given g : given(state)) {
            if (g.time < since || position == 2 && !g.roomid.equals(id) || position == 8 && !String.valueOf(g.to).equals(id)) continue;
            long uid = wealth ? g.from : g.to;
            if (members == null || members.contains(uid)) values.merge(uid, g.coins, Long::sum);
        }
        List<Map.Entry<Long, Long>> order = new ArrayList<>(values.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray items = new JsonArray();
        JsonObject self = new JsonObject();
        self.add("userInfo", me.info());
        self.addProperty("value", String.valueOf(values.getOrDefault(me.userid, 0L)));
        for (int i = 0; i < order.size(); i++) {
            StandInState.User u = state.users.get(order.get(i).getKey());
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(u.userid));
            row.add("userInfo", u.info());
            row.addProperty("rank", i + 1);
            row.addProperty("value", String.valueOf(order.get(i).getValue()));
            row.addProperty("type", req.getInt("type", 1));
            items.add(row);
            if (u == me) self.addProperty("rank", i + 1);
        }
        JsonObject o = pageOf(items);
        o.add("userData", self);
        return o;
    }

    private static JsonObject reward(String title, String luckyid) {
        JsonObject item = new JsonObject();
        item.addProperty("icon", "");
        item.addProperty("value", luckyid == null ? "+" + TASK_REWARD : "+" + Integer.parseInt(luckyid) * 5);
        JsonArray rewards = new JsonArray();
        rewards.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("tle", title);
        if (luckyid != null) o.addProperty("luckyid", luckyid);
        o.add("reward", rewards);
        o.add("item", rewards);
        return o;
    }

    private static JsonObject newcomerGift() {
        JsonObject gift = new JsonObject();
        gift.addProperty("icon", GameRoutes.imageUrl("gift" + NEWCOMER_GIFT + ".png"));
        gift.addProperty("value", "x1");
        gift.addProperty("valueStr", "Gift x1");
        return gift;
    }

    private static JsonObject language(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("language", code);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject named(String key, int value, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject pageOf(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", items);
        return o;
    }

    private static void fail(String msg) throws BackendStandIn.ApiError {
        throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, msg);
    }
}
