// Stand-in for the app's backend HTTP API: the wallet, store orders and their server checks (Google
// and Huawei), recharge bags, VIP tiers, stars, recharge agents and proceeds. In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class WalletRoutes {

    /** Coins that each store product gives, in list order, its price and its old price (none: ""); "svip_N" products buy VIP tier N. */
    public static final String[][] PRODUCTS = {{"coins_100", "100", "$0.99", ""}, {"coins_500", "500", "$4.99", ""}, {"coins_1000", "1000", "$9.99", "$12.99"}};
    static final int[][] SVIP_TIERS = {{1, 1, 1000}, {2, 0, 0}};
    /** The SSVIP levels and the points (coins given in gifts) that each one starts at. */
    static final int[][] SSVIP_LEVELS = {{1, 1000}, {2, 5000}, {3, 20000}};
    /** The withdrawal options of the stars screen, in stars: each 1000 stars pay out $1. */
    static final int[] STAR_CASH = {1000, 5000, 10000};

    /** What the stand-in keeps per user beside StandInState.User.coins. */
    public static final class Account {
        public long stars;
        public int svip;
        public long agentCoins;
        public String bankAccount;
        public String rid = "";
        public String income = "0";
        public final List<String[]> agentRecords = new ArrayList<>();
    }

    public static final class Wallet {
        public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
        /** Open orders: order id to "userid typeid". */
        public final Map<String, String> orders = new ConcurrentHashMap<>();
        /** Open orders placed from a recharge bag (btype 4). */
        public final Set<String> bagOrders = ConcurrentHashMap.newKeySet();
        /** Purchase tokens already credited. */
        public final Set<String> tokens = ConcurrentHashMap.newKeySet();

        public Account of(StandInState.User u) {
            return accounts.computeIfAbsent(u.userid, id -> new Account());
        }
    }

    private static final Map<StandInState, Wallet> WALLETS = new WeakHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);

    private WalletRoutes() {
    }

    public static Wallet wallet(StandInState state) {
        synchronized (WALLETS) {
            return WALLETS.computeIfAbsent(state, s -> new Wallet());
        }
    }

    static boolean handles(BackendStandIn.Req req) {
        String p = req.path;
        return p.startsWith("api/payment/") && !p.equals("api/payment/coins") || p.startsWith("api/pay/")
                || p.startsWith("api/svip/") || p.startsWith("api/ssvip/") || p.startsWith("api/stars/")
                || p.startsWith("api/agent/") || p.startsWith("api/family/income") || p.startsWith("api/family/cash")
                || p.equals("api/family/agencyCash") || p.equals("api/family/savePayoneer")
                || p.equals("api/app/page") && "bill".equals(req.get("module"));
    }

    /** The Me tab's rows that open the wallet screens. */
    static JsonArray meMenu() {
        JsonArray menu = new JsonArray();
        String[][] rows = {{"Wallet", "wallet"}, {"Stars", "stars"}, {"Proceeds", "proceeds"}, {"SVIP", "svip"},
                {"SSVIP", "ssvip"}, {"Recharge agent", "rechargeAgent"}, {"Agent admin", "agentAdmin"}};
        for (String[] row : rows) {
            JsonObject link = new JsonObject();
            link.addProperty("type", 2);
            link.addProperty("tg", row[1]);
            JsonObject item = new JsonObject();
            item.addProperty("name", row[0]);
            item.addProperty("icon", "");
            item.addProperty("clr", "#222222");
            item.addProperty("stype", 0);
            item.add("link", link);
            menu.add(item);
        }
        return menu;
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.User u = req.user;
        if (u == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        Wallet w = wallet(backend.state);
        Account a = w.of(u);
        synchronized (w) {
            switch (req.path) {
                case "api/payment/list":
                    return purchaseList(u, req.get("country"));
                case "api/payment/order": {
                    String orderId = "o" + NEXT_ORDER.getAndIncrement();
                    w.orders.put(orderId, u.userid + " " + req.get("typeid"));
                    if (req.getInt("btype", 0) == 4) w.bagOrders.add(orderId);
                    JsonObject o = new JsonObject();
                    o.addProperty("orderId", orderId);
                    return o;
                }
                case "api/payment/placeOrder": {
                    JsonObject o = new JsonObject();
                    o.addProperty("redirectUrl", "");
                    return o;
                }
                case "api/pay/google":
                    credit(w, u, a, req.get("typeid"), req.get("purchaseToken"));
                    return null;
                case "api/pay/huawei":
                    credit(w, u, a, req.get("productId"), req.get("purchaseToken"));
                    return null;
                case "api/pay/record":
                    return null;
                case "api/payment/bags":
                    return bags();
                case "api/svip/init":
                    return svip(a);
                case "api/ssvip/init":
                    return ssvip(ProgressRoutes.tally(backend.state, u.userid, true, false, 0));
                case "api/svip/submit":
                    return openSvip(u, a, req.getInt("level", 0), w, backend.state.users.get((long) req.getInt("userid", 0)));
                case "api/stars/init":
                    return stars(a);
                case "api/stars/submit": {
                    // a withdrawal: one of the options, paid from the stars, to the email given
                    int stars = req.getInt("stars", 0);
                    boolean option = false;
                    for (int c : STAR_CASH) option |= c == stars;
                    String email = req.get("email");
                    if (!option || email == null || email.indexOf('@') <= 0) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such option or email");
                    if (stars > a.stars) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not enough stars");
                    a.stars -= stars;
                    return null;
                }
                case "api/stars/exchange": {
                    int stars = req.getInt("stars", 0);
                    if (stars < 100 || stars > a.stars) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not enough stars");
                    a.stars -= stars;
                    u.coins += stars;
                    return null;
                }
                case "api/agent/rechargeAgency": {
                    JsonObject o = new JsonObject();
                    o.addProperty("coins", String.valueOf(a.agentCoins));
                    return o;
                }
                case "api/agent/rechargeAgent": {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<Long, Account> e : w.accounts.entrySet()) {
                        StandInState.User agent = backend.state.users.get(e.getKey());
                        if (e.getValue().agentCoins > 0 && agent != null) {
                            JsonObject o = new JsonObject();
                            o.add("userInfo", agent.info());
                            o.addProperty("phone", "");
                            // the agent serves its own country
                            JsonObject country = new JsonObject();
                            country.addProperty("country", agent.country);
                            country.addProperty("name", agent.country);
                            country.addProperty("img", GameRoutes.imageUrl("flag.png"));
                            JsonArray countries = new JsonArray();
                            countries.add(country);
                            o.add("country", countries);
                            list.add(o);
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return o;
                }
                case "api/agent/postRecharge":
                    return payAgent(backend.state, a, req);
                case "api/agent/rechargeFlow":
                case "api/agent/list": {
                    JsonArray list = new JsonArray();
                    for (String[] r : a.agentRecords) {
                        JsonObject o = new JsonObject();
                        o.addProperty("chatid", r[0]);
                        o.addProperty("num", r[1]);
                        o.addProperty("name", "");
                        // the time as the history screen shows it
                        o.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(r[2]) * 1000)));
                        list.add(o);
                    }
                    return page(list);
                }
                case "api/family/income":
                    return income(a);
                case "api/family/savePayoneer":
                    a.bankAccount = req.get("account");
                    return null;
                case "api/family/cash": {
                    if (a.bankAccount == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no payout account");
                    a.rid = "r" + NEXT_ORDER.getAndIncrement();
                    a.income = String.valueOf(Double.parseDouble(a.income) - Double.parseDouble(req.get("num")));
                    return null;
                }
                case "api/family/agencyCash":
                    a.rid = "";
                    return null;
                case "api/app/page":
                case "api/family/cashRecord":
                    return page(new JsonArray());
                default:
                    return null;
            }
        }
    }

    /** The server check of a store purchase: an open order of this user for this product, each token once. */
    private static void credit(Wallet w, StandInState.User u, Account a, String typeid, String token) throws BackendStandIn.ApiError {
        if (token == null || token.isEmpty() || w.tokens.contains(token)) {
            throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "invalid purchase token");
        }
        String order = null;
        // the newest open order of this user for this product
        for (Map.Entry<String, String> e : w.orders.entrySet()) {
            if (e.getValue().equals(u.userid + " " + typeid)
                    && (order == null || Long.parseLong(e.getKey().substring(1)) > Long.parseLong(order.substring(1)))) order = e.getKey();
        }
        if (order == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no order");
        w.orders.remove(order);
        w.tokens.add(token);
        JsonArray rewards = bagRewards(typeid);
        if (w.bagOrders.remove(order) && rewards != null) {
            // the buyer's app gets the bag's rewards as system notification 15 (a recharge-bag reward list)
            JsonObject data = new JsonObject();
            data.addProperty("type", 1);
            data.addProperty("tle", "Recharge bag");
            data.add("list", rewards);
            BackendStandIn.systemNotice(u.userid, 15, data);
        }
        if (typeid.startsWith("svip_")) {
            a.svip = Math.max(a.svip, Integer.parseInt(typeid.substring(5)));
            return;
        }
        for (String[] p : PRODUCTS) {
            if (p[0].equals(typeid)) u.coins += Long.parseLong(p[1]);
        }
    }

    private static JsonObject purchaseList(StandInState.User u, String country) {
        JsonArray list = new JsonArray();
        for (String[] p : PRODUCTS) {
            JsonObject item = new JsonObject();
            item.addProperty("typeid", p[0]);
            item.addProperty("coins", p[1]);
            item.addProperty("coinsStr", p[1]);
            item.addProperty("realPrice", p[2]);
            // the old price, struck through beside the price, only where the pack had a higher one
            item.addProperty("salePrice", p[3]);
            item.addProperty("ico", "");
            list.add(item);
        }
        JsonArray countrys = new JsonArray();
        for (String c : new String[]{"US", "PH"}) {
            JsonObject o = new JsonObject();
            o.addProperty("country", c);
            o.addProperty("name", c);
            countrys.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("balance", String.valueOf(u.coins));
        o.addProperty("freeCoins", "0");
        o.addProperty("agent", 1);
        o.add("list", list);
        o.add("pl", payTypes());
        o.addProperty("country", country == null || country.isEmpty() ? u.country : country);
        o.add("countrys", countrys);
        return o;
    }

    /** The pay types that the wallet and the recharge bag offer beside the store. */
    private static JsonArray payTypes() {
        JsonObject card = new JsonObject();
        card.addProperty("paytype", 1);
        card.addProperty("name", "Card");
        card.addProperty("ico", "");
        card.addProperty("mixdata", "");
        JsonArray pl = new JsonArray();
        pl.add(card);
        return pl;
    }

    /** What the recharge bag of this product gives (its product's coins), or null when no bag sells it. */
    private static JsonArray bagRewards(String typeid) {
        if (!PRODUCTS[1][0].equals(typeid)) return null;
        JsonObject coins = new JsonObject();
        coins.addProperty("name", "Coins");
        coins.addProperty("value", "Coins");
        coins.addProperty("price", PRODUCTS[1][1]);
        coins.addProperty("icon", GameRoutes.imageUrl("coins.png"));
        JsonArray detail = new JsonArray();
        detail.add(coins);
        return detail;
    }

    private static JsonObject bags() {
        JsonArray list = new JsonArray();
        JsonObject bag = new JsonObject();
        bag.addProperty("typeid", PRODUCTS[1][0]);
        bag.addProperty("coins", PRODUCTS[1][1]);
        bag.addProperty("price", PRODUCTS[1][2]);
        bag.addProperty("oldPrice", "$9.99");
        bag.add("detail", bagRewards(PRODUCTS[1][0]));
        bag.add("pl", payTypes());
        list.add(bag);
        JsonObject o = new JsonObject();
        o.addProperty("icon", "");
        o.add("list", list);
        return o;
    }

    private static JsonObject svip(Account a) {
        JsonArray list = new JsonArray();
        for (int[] t : SVIP_TIERS) {
            JsonObject o = new JsonObject();
            o.addProperty("level", t[0]);
            o.addProperty("name", "SVIP" + t[0]);
            o.addProperty("typeid", "svip_" + t[0]);
            o.addProperty("buyType", t[1]);
            o.addProperty("priceTxt", t[1] == 1 ? t[2] + " coins" : "$4.99");
            o.addProperty("give", "");
            o.addProperty("icon", "");
            o.addProperty("etime", a.svip == t[0] ? "active" : "");
            o.add("item", perks(new String[]{"Badge", "Entry effect", "Name color", "Profile frame", "Chat bubble", "Top of list"}, 3 * t[0]));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("level", a.svip);
        o.addProperty("point", 0);
        o.add("list", list);
        o.add("broadcast", new JsonArray());
        o.add("description", new JsonArray());
        return o;
    }

    /** A tier's privileges, the first `has` of them held. */
    private static JsonArray perks(String[] names, int has) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject perk = new JsonObject();
            perk.addProperty("title", names[i]);
            perk.addProperty("desc", names[i]);
            perk.addProperty("icon", "");
            perk.addProperty("has", i < has ? 1 : 0);
            items.add(perk);
        }
        return items;
    }

    /** The SSVIP page: the level reached with the points (coins given in gifts), and each level's medal and privileges. */
    private static JsonObject ssvip(long points) {
        int reached = 0;
        JsonArray list = new JsonArray();
        String[] privileges = {"Gold name", "Entry effect", "Private room", "Hidden visits", "Top of list", "Own ID"};
        for (int[] t : SSVIP_LEVELS) {
            if (points >= t[1]) reached = t[0];
            JsonObject anim = new JsonObject();
            anim.addProperty("moduleDir", "ssvip");
            anim.addProperty("svgaDir", "");
            anim.addProperty("iconDir", t[0] + ".png");
            JsonObject o = new JsonObject();
            o.addProperty("level", t[0]);
            o.addProperty("name", "SSVIP" + t[0]);
            o.addProperty("icon", "");
            o.addProperty("point", t[1]);
            o.addProperty("etime", "");
            o.add("animateShow", anim);
            o.add("item", perks(privileges, 2 * t[0]));
            list.add(o);
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("tle", "SSVIP");
        JsonArray txt = new JsonArray();
        txt.add("Every coin given in gifts is one SSVIP point.");
        rule.add("txt", txt);
        JsonArray description = new JsonArray();
        description.add(rule);
        JsonObject o = new JsonObject();
        o.addProperty("level", reached);
        o.addProperty("point", points);
        o.add("list", list);
        o.add("broadcast", new JsonArray());
        o.add("description", description);
        o.add("rule", rule);
        return o;
    }

    // The buyer pays; the tier goes to the user named in the request (a friend, from the share screen), or to the buyer.
    private static JsonObject openSvip(StandInState.User u, Account a, int level, Wallet w, StandInState.User to) throws BackendStandIn.ApiError {
        for (int[] t : SVIP_TIERS) {
            if (t[0] == level && t[1] == 1) {
                if (u.coins < t[2]) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not enough coins");
                u.coins -= t[2];
                (to == null ? a : w.of(to)).svip = level;
                return svip(a);
            }
        }
        throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not a coin tier");
    }

    private static JsonObject tips(String tle, JsonArray txt) {
        JsonObject o = new JsonObject();
        o.addProperty("tle", tle);
        o.add("txt", txt);
        return o;
    }

    private static JsonObject stars(Account a) {
        JsonObject exchange = new JsonObject();
        exchange.addProperty("ratio", 1);
        exchange.addProperty("tips", "100 stars = 100 coins");
        JsonObject o = new JsonObject();
        o.addProperty("stars", a.stars);
        o.addProperty("status", 1);
        o.addProperty("email", "");
        JsonArray config = new JsonArray();
        JsonArray how = new JsonArray();
        for (int c : STAR_CASH) {
            JsonObject option = new JsonObject();
            option.addProperty("stars", c);
            option.addProperty("price", "$" + c / 1000);
            config.add(option);
            how.add(c + " stars go out as $" + c / 1000 + (a.stars >= c ? "" : " (" + (c - a.stars) + " more stars)"));
        }
        o.add("config", config);
        JsonArray rules = new JsonArray();
        rules.add("The email given with a withdrawal receives it.");
        rules.add("Stars are taken when the withdrawal is sent.");
        o.add("HowtoExplain", tips("How to", how));
        o.add("ruleExplain", tips("Rules", rules));
        o.add("exchange", exchange);
        return o;
    }

    private static JsonElement payAgent(StandInState state, Account a, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        long coins = Long.parseLong(req.get("coins"));
        StandInState.User to = state.findByChatid(req.get("chatid"));
        if (to == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such user");
        if (coins <= 0 || coins > a.agentCoins) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not enough coins");
        a.agentCoins -= coins;
        to.coins += coins;
        a.agentRecords.add(0, new String[]{to.chatid, String.valueOf(coins), String.valueOf(System.currentTimeMillis() / 1000)});
        return null;
    }

    private static JsonObject income(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("income", a.income);
        if (a.bankAccount != null) {
            JsonObject bank = new JsonObject();
            bank.addProperty("account", a.bankAccount);
            o.add("bank", bank);
        }
        o.addProperty("rid", a.rid);
        o.addProperty("pending", a.rid.isEmpty() ? "" : "waiting");
        return o;
    }

    private static JsonObject page(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", 1);
        o.add("pageData", items);
        return o;
    }
}
