// Stand-in for the app's backend room socket: seat lock, mic, take-off and kick, mic invites,
// chat and faces relayed to the room (an interactive face with a drawn outcome), clearing the
// chat; seat layouts and the seated users' voice ids.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.Arrays;

final class RoomSeatActions {

    /** The seat layouts offered, {type, seats}, as the app draws them: 1 (1+8), 2, 3 (2+10), 4, 5, 7 (the movie room). */
    private static final int[][] LAYOUTS = {{1, 9}, {2, 10}, {3, 12}, {4, 15}, {5, 20}, {7, 8}};

    private RoomSeatActions() {
    }

    /** True when the action was answered here; false leaves it to StandInSocketServer. */
    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.Room room,
                          StandInState.User user, String action, JsonObject data) {
        if (room == null) room = server.roomOf(conn);
        if (room == null || user == null || action == null) return false;
        int seat = (data.has("seat") ? data.get("seat").getAsInt() : 0) - 1;
        boolean validSeat = seat >= 0 && seat < room.seats.length;
        boolean owner = room.owner == user.userid;
        switch (action) {
            case "sit":
                if (validSeat && room.seatStatus[seat] == 3 && !owner) {
                    conn.send(StandInSocketServer.frame("sitdown", 1, null));
                    return true;
                }
                if (validSeat) room.offmic[seat] = 0;
                return false;
            case "status":
                if (!validSeat || !owner) return true;
                room.seatStatus[seat] = data.has("status") ? data.get("status").getAsInt() : 1;
                break;
            case "offmic":
                if (!validSeat || room.seats[seat] == null || room.seats[seat] != user.userid) return true;
                room.offmic[seat] = data.has("offmic") ? data.get("offmic").getAsInt() : 0;
                break;
            case "downmic":
                if (!validSeat || !owner) return true;
                room.seats[seat] = null;
                room.offmic[seat] = 0;
                break;
            case "kick": {
                // The owner's kick: the user leaves the room ("leaved" closes their room screen) and is on its blacklist until removed.
                long target = data.has("userid") ? data.get("userid").getAsLong() : 0;
                if (!owner || target == 0 || target == room.owner) return true;
                room.blacklist.add(target);
                WebSocket targetConn = server.connOf(room, target);
                if (targetConn != null) targetConn.send(StandInSocketServer.frame("leaved", 0, null));
                server.leaveRoom(targetConn, room, target);
                JsonObject late = new JsonObject();
                late.add("late", server.late(room));
                server.toRoom(room, "late", late);
                return true;
            }
            case "invmic": {
                long target = data.has("userid") ? data.get("userid").getAsLong() : 0;
                WebSocket targetConn = owner ? server.connOf(room, target) : null;
                if (targetConn != null) {
                    JsonObject inv = new JsonObject();
                    int rand = (int) (Math.random() * 100000);
                    room.invites.put(target, rand);
                    inv.addProperty("rand", rand);
                    inv.add("userInfo", user.info());
                    targetConn.send(StandInSocketServer.frame("invmic", 0, inv));
                }
                return true;
            }
            case "acceptmic": {
                // The invited user's yes, with the invite's rand: they sit on the first free open seat, as by "sit".
                Integer rand = room.invites.get(user.userid);
                int free = 0;
                while (free < room.seats.length && (room.seats[free] != null || room.seatStatus[free] == 3)) free++;
                if (rand == null || !data.has("rand") || data.get("rand").getAsInt() != rand || free == room.seats.length) return true;
                room.invites.remove(user.userid);
                data.addProperty("seat", free + 1);
                server.onRoomAction(conn, user, "sit", data);
                return true;
            }
            case "roomType": {
                JsonArray config = new JsonArray();
                for (int[] layout : LAYOUTS) {
                    JsonObject type = new JsonObject();
                    type.addProperty("type", layout[0]);
                    type.addProperty("name", layout[0] == 7 ? "Movie" : layout[1] + " seats");
                    type.addProperty("icon", GameRoutes.imageUrl("seats" + layout[0] + ".png"));
                    config.add(type);
                }
                JsonObject types = new JsonObject();
                types.add("config", config);
                types.addProperty("type", room.roomType);
                conn.send(StandInSocketServer.frame("roomType", 0, types));
                return true;
            }
            case "typeSave": {
                int type = data.has("type") ? data.get("type").getAsInt() : 0;
                int[] layout = null;
                for (int[] l : LAYOUTS) if (l[0] == type) layout = l;
                if (!owner || layout == null) return true;
                synchronized (room) {
                    int old = room.seats.length;
                    room.roomType = type;
                    room.seats = Arrays.copyOf(room.seats, layout[1]);
                    room.offmic = Arrays.copyOf(room.offmic, layout[1]);
                    room.seatStatus = Arrays.copyOf(room.seatStatus, layout[1]);
                    if (layout[1] > old) Arrays.fill(room.seatStatus, old, layout[1], 1);
                }
                server.toRoom(room, "room", server.roomResult(room));
                break;
            }
            case "voiceId":
                if (data.has("id")) room.voiceIds.put(user.userid, data.get("id").getAsInt());
                server.toRoom(room, "voiceId", voiceIds(room));
                return true;
            case "chat": {
                String txt = data.has("content") ? data.get("content").getAsString() : "";
                // A custom emoticon (eid) goes out as type 12 with its picture, which others may collect.
                boolean emoji = data.has("eid");
                String url = emoji ? ProfileRoutes.emoticonUrl(server.backendState(), data.get("eid").getAsString()) : null;
                if (emoji ? url == null : txt.trim().isEmpty()) return true;
                JsonObject body = new JsonObject();
                body.addProperty("txt", txt);
                body.add("userInfo", user.info());
                if (emoji) {
                    JsonObject emoticon = new JsonObject();
                    emoticon.add("eid", data.get("eid"));
                    emoticon.addProperty("url", url);
                    body.add("emoticon", emoticon);
                }
                JsonObject chat = new JsonObject();
                chat.addProperty("type", emoji ? 12 : 1);
                chat.add("body", body);
                server.toRoom(room, "chat", chat);
                return true;
            }
            case "face": {
                JsonObject face = data.deepCopy();
                face.remove("roomid");
                face.add("userInfo", user.info());
                server.toRoom(room, "face", face);
                return true;
            }
            case "guessFace": {
                // An interactive face's outcome, drawn here: 1 two digits, 2 three digits, 3 a die, 4 rock/paper/scissors.
                int type = data.has("faceType") ? data.get("faceType").getAsInt() : 0;
                int[] bounds = {0, 100, 1000, 6, 3};
                if (type < 1 || type > 4) return true;
                JsonObject body = new JsonObject();
                body.addProperty("faceType", type);
                body.addProperty("num", (int) (Math.random() * bounds[type]) + (type > 2 ? 1 : 0));
                body.add("userInfo", user.info());
                JsonObject chat = new JsonObject();
                chat.addProperty("type", 4);
                chat.add("body", body);
                server.toRoom(room, "chat", chat);
                return true;
            }
            case "clear":
                if (owner) server.toRoom(room, "clear", new JsonObject());
                return true;
            default:
                return false;
        }
        JsonObject mem = new JsonObject();
        mem.add("list", server.backendState().seats(room));
        server.toRoom(room, "mem", mem);
        server.toRoom(room, "play", play(room));
        server.toRoom(room, "voiceId", voiceIds(room));
        return true;
    }

    // The seated users' voice-channel ids, [{id, seat}] (the app's "voiceId" list).
    static JsonArray voiceIds(StandInState.Room room) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < room.seats.length; i++) {
            Integer id = room.seats[i] == null ? null : room.voiceIds.get(room.seats[i]);
            if (id == null) continue;
            JsonObject voice = new JsonObject();
            voice.addProperty("id", id);
            voice.addProperty("seat", i + 1);
            list.add(voice);
        }
        return list;
    }

    // The seats' states as the app reads them: st "1=1&2=3" (3 locked), offmic {"1": 0}; nu, the
    // people in the room (the app keeps the voice channel only with more than one).
    static JsonObject play(StandInState.Room room) {
        StringBuilder st = new StringBuilder();
        JsonObject offmic = new JsonObject();
        JsonObject banned = new JsonObject(); // {"1": 1}: the seated user's mic is banned (blackdeal)
        for (int i = 0; i < room.seats.length; i++) {
            if (i > 0) st.append('&');
            st.append(i + 1).append('=').append(room.seatStatus[i]);
            offmic.addProperty(String.valueOf(i + 1), room.offmic[i]);
            banned.addProperty(String.valueOf(i + 1), room.seats[i] != null && room.micBans.contains(room.seats[i]) ? 1 : 0);
        }
        JsonObject play = new JsonObject();
        play.addProperty("st", st.toString());
        play.add("offmic", offmic);
        play.add("banned", banned);
        play.addProperty("nu", room.members.size());
        play.addProperty("music", room.music);
        if (RoomGameActions.luckyOpen(room)) play.addProperty("lucky", 1);
        // The room's H5 game (its icon opens the page with "&roomId=<room>_<code>" added).
        JsonObject pm = new JsonObject();
        pm.addProperty("p1", GameRoutes.pageUrl("roomgame") + "?lang=en");
        pm.addProperty("p2", "roomgame");
        JsonObject link = new JsonObject();
        link.addProperty("type", 1);
        link.add("pm", pm);
        JsonObject game = new JsonObject();
        game.addProperty("ico", "");
        game.add("link", link);
        JsonArray games = new JsonArray();
        games.add(game);
        play.add("meGames", games);
        RoomPkActions.addPlay(room, play);
        RoomTreasures.addPlay(room, play);
        return play;
    }
}
