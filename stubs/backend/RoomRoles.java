// Stand-in for the app's backend room socket: the room's followers, its admins and members (set by the
// owner, or joined on an invite or apply) and the users whose mic is banned.
package backend;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

final class RoomRoles {

    private RoomRoles() {
    }

    /** True when the action was answered here; false leaves it to the others. */
    static boolean handle(StandInSocketServer server, WebSocket conn, StandInState.Room room,
                          StandInState.User user, String action, JsonObject data) {
        if (room == null) room = server.roomOf(conn);
        if (room == null || user == null || action == null) return false;
        StandInState state = server.backendState();
        StandInState.User target = state.users.get(data.has("targetUserid") ? data.get("targetUserid").getAsLong() : 0L);
        int status = data.has("status") ? data.get("status").getAsInt() : 0;
        switch (action) {
            case "follow":
                if (status == 1 && room.owner != user.userid) room.followers.add(user.userid);
                else room.followers.remove(user.userid);
                conn.send(StandInSocketServer.frame("relation", 0, relation(room, user)));
                return true;
            case "manager":
                // The owner's member list and user cards: status 1 member, 2 admin, 3 no longer a member.
                if (room.owner != user.userid || target == null || target.userid == room.owner || status < 1 || status > 3) return true;
                if (status == 3) room.roles.remove(target.userid);
                else room.roles.put(target.userid, status == 2 ? 2 : 3);
                conn.send(StandInSocketServer.frame("manager", 0, BackendStandIn.userCard(state, user, target, room)));
                sendRole(server, room, target.userid);
                return true;
            case "inviteMember": {
                WebSocket targetConn = room.owner == user.userid && target != null && room.role(target.userid) == 4
                        ? server.connOf(room, target.userid) : null;
                if (targetConn != null) {
                    JsonObject inv = new JsonObject();
                    inv.addProperty("txt", user.nickname + " invites you to be a member of " + room.name);
                    targetConn.send(StandInSocketServer.frame("inviteMember", 0, inv));
                }
                return true;
            }
            case "join":
                // The invite's confirm (isInvite 1) or the apply dialog's join (0): a visitor becomes a member.
                if (room.role(user.userid) == 4) room.roles.put(user.userid, 3);
                sendRole(server, room, user.userid);
                return true;
            case "blackdeal": {
                // An owner's or admin's mute (process 1) or unmute (0) of a user's mic; the room gets its seats.
                long uid = data.has("userid") ? data.get("userid").getAsLong() : 0;
                if (room.role(user.userid) > 2 || uid == room.owner) return true;
                if (data.has("process") && data.get("process").getAsInt() == 1) room.micBans.add(uid);
                else room.micBans.remove(uid);
                JsonObject mem = new JsonObject();
                mem.add("list", state.seats(room));
                server.toRoom(room, "mem", mem);
                server.toRoom(room, "play", RoomSeatActions.play(room));
                return true;
            }
            default:
                return false;
        }
    }

    /** The "roleInfo" frame's data: the user's role in the room. */
    static JsonObject roleInfo(StandInState.Room room, long uid) {
        JsonObject role = new JsonObject();
        role.addProperty("roleType", room.role(uid));
        JsonObject roleInfo = new JsonObject();
        roleInfo.add("roleInfo", role);
        return roleInfo;
    }

    /** The "relation" frame's data: whether the user follows the room. */
    static JsonObject relation(StandInState.Room room, StandInState.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("isFollowed", room.followers.contains(user.userid) ? 1 : 0);
        return o;
    }

    private static void sendRole(StandInSocketServer server, StandInState.Room room, long uid) {
        WebSocket conn = server.connOf(room, uid);
        if (conn != null) conn.send(StandInSocketServer.frame("roleInfo", 0, roleInfo(room, uid)));
    }
}
