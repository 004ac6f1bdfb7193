// Stand-in for the room socket's lucky pan (Super 777): the panel's prices, and a spin paid at the
// price that the panel marked, whose prize index comes from a seeded Random.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomGameActions {
    static final int[] PRICES = {10, 50, 100, 500, 1000, 5000};
    private static final Set<String> LUCKY_ROOMS = ConcurrentHashMap.newKeySet();
    private static Random draws = new Random();

    private RoomGameActions() {
    }

    /** Spins that follow land on prizes drawn from this seed. */
    public static synchronized void seedDraws(long seed) {
        draws = new Random(seed);
    }

    /** Opens the lucky pan in a room: its play state then shows the pan's icon. */
    public static void openLucky(StandInState.Room room) {
        LUCKY_ROOMS.add(room.roomid);
    }

    static boolean luckyOpen(StandInState.Room room) {
        return LUCKY_ROOMS.contains(room.roomid);
    }

    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.User user, String action, JsonObject data) {
        if (!"luckyList".equals(action) && !"luckyInit".equals(action) && !"luckyStart".equals(action)) return false;
        StandInState.Room room = server.roomOf(conn);
        if (user == null || room == null || !luckyOpen(room)) return true;
        if ("luckyStart".equals(action)) {
            // the spin costs the value sent, one of the pan's prices
            int price = RoomPkActions.intOf(data, "value");
            boolean offered = false;
            for (int p : PRICES) offered |= p == price;
            if (!offered) {
                conn.send(RoomPkActions.error("luckyStart", BackendStandIn.CODE_FAIL, "no such price"));
                return true;
            }
            synchronized (user) {
                if (user.coins < price) {
                    conn.send(RoomPkActions.error("luckyStart", GameActions.CODE_NO_BALANCE, "insufficient balance"));
                    return true;
                }
                user.coins -= price;
                int index;
                synchronized (RoomGameActions.class) {
                    index = draws.nextInt(PRICES.length);
                }
                user.coins += PRICES[index];
                conn.send(StandInSocketServer.frame("luckyWin", 0, panel(index)));
            }
        } else {
            // the panel marks its first price, which the panel's rules word as the spin's price
            JsonObject panel = panel(0);
            JsonObject help = new JsonObject();
            help.addProperty("tle", "Rules");
            JsonArray txt = new JsonArray();
            txt.add("A spin costs " + PRICES[0] + " coins,");
            txt.add("the marked price.");
            txt.add("It wins where it stops.");
            help.add("txt", txt);
            panel.add("help", help);
            conn.send(StandInSocketServer.frame(action, 0, panel));
        }
        return true;
    }

    private static JsonObject panel(int index) {
        JsonObject o = new JsonObject();
        JsonArray prices = new JsonArray();
        for (int p : PRICES) prices.add(p);
        o.add("prices", prices);
        o.addProperty("index", index);
        return o;
    }
}
