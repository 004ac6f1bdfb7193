// Stand-in for the app's backend server: its in-memory state (users, sessions, rooms, seats, gifts,
// balances, follows, switches, verification codes, the advert and release). Nothing is persisted.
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

    /** A new room's seats: its type 1 layout shows 1 + 8. */
    public static final int SEATS = 9;
    /** The people that one room holds at most (the room card's "nums"). */
    public static final int MEMBER_LIMIT = 500;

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
        public String cover = GameRoutes.imageUrl("cover.png");
        public String backpic = "";
        public int guestMic;
        /** The room's music switch (the socket's playMusic), carried by every "play" frame. */
        public volatile int music;
        public final Set<Long> blacklist = ConcurrentHashMap.newKeySet();
        /** The seats (their number follows the seat layout that the owner's typeSave picks). */
        public Long[] seats = new Long[SEATS];
        public int[] seatStatus = {1, 1, 1, 1, 1, 1, 1, 1, 1};
        public int[] offmic = new int[SEATS];
        public final Set<Long> members = ConcurrentHashMap.newKeySet();
        /** Who follows the room, its admins (2) and members (3) by user, and the users whose mic is banned. */
        public final Set<Long> followers = ConcurrentHashMap.newKeySet();
        public final Map<Long, Integer> roles = new ConcurrentHashMap<>();
        public final Set<Long> micBans = ConcurrentHashMap.newKeySet();
        /** Pending seat invites (the invited user's "rand") and each user's voice-channel id. */
        public final Map<Long, Integer> invites = new ConcurrentHashMap<>(), voiceIds = new ConcurrentHashMap<>();

        /** The user's role as the app's roleType reads it: 1 owner, 2 admin, 3 member, 4 visitor. */
        public int role(long uid) {
            return uid == owner ? 1 : roles.getOrDefault(uid, 4);
        }

        /** The info as the viewer reads it: with whether they follow the room. */
        public JsonObject info(User viewer) {
            JsonObject o = info();
            o.addProperty("isFollowed", viewer != null && followers.contains(viewer.userid) ? 1 : 0);
            return o;
        }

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
            // The room draws its own uploaded background; the listed ones carry no picture.
            o.addProperty("backs", backpic.startsWith("http") ? backpic : "");
            o.addProperty("guestMic", guestMic);
            o.addProperty("onlineNum", members.size());
            o.addProperty("activeDesc", String.valueOf(members.size()));
            // The room card's "member/nums": the people in it (its member list) of the room's limit.
            o.addProperty("member", String.valueOf(members.size()));
            o.addProperty("nums", String.valueOf(MEMBER_LIMIT));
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
            o.addProperty("gimg", GameRoutes.imageUrl("gift" + gid + ".png"));
            o.add("func", new JsonArray());
            return o;
        }
    }

    /** Server content: the advert (api/sys/advert) and the latest release (api/app/config's version); none until set. */
    private volatile String advertName;
    private volatile int advertSeconds;
    private volatile int releaseCode;
    private volatile String releaseNotes;

    /** The region that init and config answer: "CNCHN" is the app's normal user, any other one its email-login mode. */
    public volatile String appCountry = "CNCHN";
    private final Random random = new Random();
    private final AtomicLong nextUserId = new AtomicLong(100001);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<String, Long> snsAccounts = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    /** The blind gift (gift type 5): its price buys the receiver one gift drawn from BLIND_DRAWS, each gid as often as listed. */
    public final Gift blind = new Gift(4, 15);
    static final int[] BLIND_DRAWS = {1, 1, 1, 1, 1, 2, 2, 2, 2, 3};

    StandInState() {
        gifts.put(1, new Gift(1, 1));
        gifts.put(2, new Gift(2, 10));
        gifts.put(3, new Gift(3, 99));
        for (int i = 1; i <= 2; i++) {
            User host = addUser(null, null, "host" + i);
            createRoom(host, "room " + i);
        }
        createRoom(addUser(null, null, "host3"), "locked room").pwd = "1234";
        createRoom(addUser("cinema@example.com", "password1", "host4"), "movie room").roomType = 7;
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

    /** The user's own room, made on first need. */
    public synchronized Room ownRoom(User owner) {
        Room r = rooms.get(String.valueOf(owner.userid));
        return r != null ? r : createRoom(owner, owner.nickname);
    }

    public synchronized List<Room> roomList() {
        return new ArrayList<>(rooms.values());
    }

    /** The server puts up an advert: an image and a page named `name`, shown `seconds` on the splash; null takes it down. */
    public void setAdvert(String name, int seconds) {
        advertName = name;
        advertSeconds = seconds;
    }

    /** The server publishes a release with this version code and its notes ('@' between lines); 0 takes it back. */
    public void release(int versionCode, String notes) {
        releaseCode = versionCode;
        releaseNotes = notes;
    }

    JsonObject advert() {
        String name = advertName;
        JsonObject ad = new JsonObject();
        ad.addProperty("banner", name == null ? "" : GameRoutes.imageUrl(name + ".png"));
        ad.addProperty("duration", name == null ? 0 : advertSeconds);
        if (name != null) {
            JsonObject link = new JsonObject();
            link.addProperty("type", 1);
            link.addProperty("tg", GameRoutes.pageUrl(name));
            ad.add("link", link);
        }
        return ad;
    }

    /** The latest release as the app's config gives it to an app of this version code, or null when there is none. */
    JsonObject version(int appVersion) {
        int code = releaseCode;
        if (code <= 0) return null;
        JsonObject v = new JsonObject();
        v.addProperty("update", appVersion < code ? 1 : 0);
        v.addProperty("force", 0);
        v.addProperty("desc", releaseNotes);
        v.addProperty("url", GameRoutes.pageUrl("release" + code));
        return v;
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
        for (int i = 0; i < r.seats.length; i++) {
            Long uid = r.seats[i];
            if (uid == null || !users.containsKey(uid)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("seat", i + 1);
            s.addProperty("st", r.seatStatus[i]);
            s.addProperty("offmic", r.offmic[i]);
            s.addProperty("banned", r.micBans.contains(uid) ? 1 : 0);
            s.add("userInfo", users.get(uid).info());
            RoomTreasures.addSeat(r, uid, s);
            list.add(s);
        }
        return list;
    }
}
