// Stand-in for the app's backend server: its in-memory state (users, sessions, rooms, seats, gifts,
// balances, follows, switches, verification codes). Nothing is persisted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInState {

    public static final int SEATS = 8;

    public static class User {
        public long userid;
        public String chatid;
        public String email;
        public String password;
        public String nickname;
        public int gender;
        public String country = "US";
        public long coins;
        public final Set<Long> follows = ConcurrentHashMap.newKeySet();
        public final Map<String, Integer> switches = new ConcurrentHashMap<>();

        public JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("userid", userid);
            o.addProperty("chatid", chatid);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", "");
            o.addProperty("gender", gender);
            o.addProperty("country", country);
            o.addProperty("countryImg", "");
            return o;
        }
    }

    public static class Room {
        public String roomid;
        public long owner;
        public String name;
        public String intro = "";
        public String pwd = "";
        public int roomType = 1;
        public String label = "";
        public String cover = "";
        public String backpic = "";
        public int guestMic;
        public final Set<Long> blacklist = ConcurrentHashMap.newKeySet();
        public final Long[] seats = new Long[SEATS];
        public final int[] seatStatus = {1, 1, 1, 1, 1, 1, 1, 1};
        public final int[] offmic = new int[SEATS];
        public final Set<Long> members = ConcurrentHashMap.newKeySet();

        public JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("roomid", roomid);
            o.addProperty("chatid", roomid);
            o.addProperty("owner", owner);
            o.addProperty("name", name);
            o.addProperty("intro", intro);
            o.addProperty("cover", cover);
            o.addProperty("pwd", pwd);
            o.addProperty("roomType", roomType);
            o.addProperty("label", label);
            o.addProperty("guestMic", guestMic);
            o.addProperty("onlineNum", members.size());
            o.addProperty("activeDesc", String.valueOf(members.size()));
            o.add("grade", RoomTreasures.medal(this));
            return o;
        }
    }

    public static class Gift {
        public final int gid;
        public final long price;

        Gift(int gid, long price) {
            this.gid = gid;
            this.price = price;
        }

        public JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("gid", gid);
            o.addProperty("price", price);
            o.addProperty("gimg", "");
            o.add("func", new JsonArray());
            return o;
        }
    }

    /** The region that init and config answer: "CNCHN" is the app's normal user, any other one its email-login mode. */
    public volatile String appCountry = "CNCHN";
    /** The release that api/app/config offers ({desc, url, force, update}), null for none: set as a release would. */
    public volatile JsonObject release;
    private final Random random = new Random();
    private final AtomicLong nextUserId = new AtomicLong(100001);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<String, Long> snsAccounts = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<>();

    StandInState() {
        gifts.put(1, new Gift(1, 1));
        gifts.put(2, new Gift(2, 10));
        gifts.put(3, new Gift(3, 99));
        for (int i = 1; i <= 2; i++) {
            User host = addUser(null, null, "host" + i);
            createRoom(host, "room " + i);
        }
    }

    public synchronized User addUser(String email, String password, String nickname) {
        User u = new User();
        u.userid = nextUserId.getAndIncrement();
        u.chatid = String.valueOf(u.userid);
        u.email = email;
        u.password = password;
        u.nickname = nickname;
        users.put(u.userid, u);
        return u;
    }

    public User findByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    public User findByChatid(String chatid) {
        for (User u : users.values()) {
            if (u.chatid.equals(chatid)) return u;
        }
        return null;
    }

    public synchronized Room createRoom(User owner, String name) {
        Room r = new Room();
        r.roomid = String.valueOf(owner.userid);
        r.owner = owner.userid;
        r.name = name;
        rooms.put(r.roomid, r);
        return r;
    }

    public synchronized List<Room> roomList() {
        return new ArrayList<>(rooms.values());
    }

    public String newSession(User u) {
        String token = hex(16);
        sessions.put(token, u.userid);
        return token;
    }

    public String newCode(String email) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        return code;
    }

    public String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    // The taken seats, numbered from 1 (0 means "no seat" to the app); the state of every seat
    // goes in the room's "play" (RoomSeatActions.play).
    public JsonArray seats(Room r) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < SEATS; i++) {
            Long uid = r.seats[i];
            if (uid == null || !users.containsKey(uid)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("seat", i + 1);
            s.addProperty("st", r.seatStatus[i]);
            s.addProperty("offmic", r.offmic[i]);
            s.add("userInfo", users.get(uid).info());
            RoomTreasures.addSeat(r, uid, s);
            list.add(s);
        }
        return list;
    }
}
