// Stand-in for the backend's room red packets (hongbao): config, send (paid from the sender's
// coins, announced to the room) and grab, over HTTP or the room socket's "receive" (a seeded
// random share of what is left), in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

public final class RedPacketRoutes {
    static final int[] PRICES = {100, 500};
    static final int[] QUANTITIES = {5, 10};

    /** One sent packet: what is left to grab and who has grabbed. */
    static final class Packet {
        final String id;
        final long sender;
        final String roomid;
        final int amount;
        int left;
        int quantity;
        final Set<Long> grabbed = new HashSet<>();

        Packet(String id, long sender, String roomid, int amount, int quantity) {
            this.id = id;
            this.sender = sender;
            this.roomid = roomid;
            this.amount = amount;
            this.left = amount;
            this.quantity = quantity;
        }
    }

    private static final Map<StandInState, Map<String, Packet>> PACKETS = new WeakHashMap<>();
    private static Random draws = new Random();

    private RedPacketRoutes() {
    }

    /** Shares of later grabs follow this seed. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    static synchronized Map<String, Packet> packets(StandInState state) {
        return PACKETS.computeIfAbsent(state, s -> new LinkedHashMap<>());
    }

    /** The newest packet, as the room's packet card carries it (hongbaoid, amount, userInfo). */
    public static JsonObject lastPacket(StandInState state) {
        List<Packet> all;
        synchronized (RedPacketRoutes.class) {
            all = new ArrayList<>(packets(state).values());
        }
        if (all.isEmpty()) return null;
        return card(state, all.get(all.size() - 1));
    }

    static boolean handles(BackendStandIn.Req req) {
        return req.path.startsWith("api/hongbao/");
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = backend.state;
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User u = req.user;
        switch (req.path) {
            case "api/hongbao/init":
                return config();
            case "api/hongbao/send":
                send(backend, u, req.get("roomid"), req.getInt("price", 0), req.getInt("quantity", 0));
                return new JsonObject();
            case "api/hongbao/grab": {
                Packet p;
                synchronized (RedPacketRoutes.class) {
                    p = packets(state).get(req.get("hongbaoid"));
                }
                if (p == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such red packet");
                JsonObject o = new JsonObject();
                o.addProperty("amount", grab(p, u));
                return o;
            }
            default:
                throw new BackendStandIn.ApiError(404, "no such path");
        }
    }

    /** Test hook: another member sends a red packet in the room, as api/hongbao/send does. */
    public static void sendIn(BackendStandIn backend, StandInState.Room room, StandInState.User sender, int price, int quantity) {
        try {
            send(backend, sender, room.roomid, price, quantity);
        } catch (BackendStandIn.ApiError e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static void send(BackendStandIn backend, StandInState.User u, String roomid, int price, int quantity) throws BackendStandIn.ApiError {
        if (indexOf(PRICES, price) < 0 || indexOf(QUANTITIES, quantity) < 0) {
            throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "invalid red packet");
        }
        synchronized (u) {
            if (u.coins < price) throw new BackendStandIn.ApiError(GameActions.CODE_NO_BALANCE, "insufficient balance");
            u.coins -= price;
        }
        Packet p = new Packet(backend.state.hex(8), u.userid, roomid, price, quantity);
        synchronized (RedPacketRoutes.class) {
            packets(backend.state).put(p.id, p);
        }
        announce(backend, p);
    }

    private static int grab(Packet p, StandInState.User u) {
        int share = 0;
        synchronized (p) {
            if (p.quantity > 0 && p.grabbed.add(u.userid)) {
                share = p.quantity == 1 ? p.left : 1 + draw(Math.max(1, 2 * p.left / p.quantity - 1));
                share = Math.min(share, p.left - (p.quantity - 1));
                p.left -= share;
                p.quantity--;
            }
        }
        synchronized (u) {
            u.coins += share;
        }
        return share;
    }

    private static JsonObject card(StandInState state, Packet p) {
        JsonObject o = new JsonObject();
        o.addProperty("hongbaoid", p.id);
        o.addProperty("amount", String.valueOf(p.amount));
        o.add("userInfo", state.users.get(p.sender).info());
        return o;
    }

    // A packet sent in a room: a red-packet chat line and the room's packet icon ("play" hongbao).
    private static void announce(BackendStandIn backend, Packet p) {
        StandInState.Room room = p.roomid == null ? null : backend.state.rooms.get(p.roomid);
        if (room == null) return;
        JsonObject body = new JsonObject();
        body.add("userInfo", backend.state.users.get(p.sender).info());
        body.add("hongbao", card(backend.state, p));
        JsonObject chat = new JsonObject();
        chat.addProperty("type", 7);
        chat.add("body", body);
        backend.roomServer.toRoom(room, "chat", chat);
        JsonObject play = RoomSeatActions.play(room);
        play.add("hongbao", card(backend.state, p));
        backend.roomServer.toRoom(room, "play", play);
    }

    /** The room socket's "receive": the user's share, and the room's next packet left for them. */
    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.User user, String action, JsonObject data) {
        if (!"receive".equals(action)) return false;
        StandInState state = server.backendState();
        Packet p;
        List<Packet> all;
        synchronized (RedPacketRoutes.class) {
            p = packets(state).get(data.has("hongbaoid") ? data.get("hongbaoid").getAsString() : "");
            all = new ArrayList<>(packets(state).values());
        }
        if (user == null || p == null) return true;
        JsonObject o = new JsonObject();
        o.addProperty("amount", grab(p, user));
        for (Packet next : all) {
            synchronized (next) {
                if (next.roomid != null && next.roomid.equals(p.roomid) && next.quantity > 0 && !next.grabbed.contains(user.userid)) {
                    o.add("hongbao", card(state, next));
                    break;
                }
            }
        }
        conn.send(StandInSocketServer.frame("receive", 0, o));
        return true;
    }

    private static synchronized int draw(int bound) {
        return draws.nextInt(bound);
    }

    private static int indexOf(int[] values, int v) {
        for (int i = 0; i < values.length; i++) if (values[i] == v) return i;
        return -1;
    }

    private static JsonObject config() {
        JsonObject type = new JsonObject();
        type.addProperty("type", 1);
        type.addProperty("name", "Room red packet");
        JsonArray prices = new JsonArray();
        for (int p : PRICES) {
            JsonObject c = new JsonObject();
            c.addProperty("price", p);
            c.addProperty("reality", String.valueOf(p));
            prices.add(c);
        }
        type.add("priceConfig", prices);
        type.addProperty("priceIndex", PRICES[0]);
        JsonArray quantities = new JsonArray();
        for (int q : QUANTITIES) quantities.add(q);
        type.add("quantityConfig", quantities);
        type.addProperty("quantityIndex", QUANTITIES[0]);
        JsonArray types = new JsonArray();
        types.add(type);
        JsonObject o = new JsonObject();
        o.add("typeConfig", types);
        o.addProperty("typeIndex", 1);
        return o;
    }
}
