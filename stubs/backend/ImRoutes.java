// Stand-in for the app's backend HTTP API: IM messages that the app hands to the server, the user
// infos that the IM kit looks up, and friend requests (a follow not yet returned). In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImRoutes {

    /** A message the server accepted: from, to (a user id or a team id), p2p, type, content. */
    public static final class Sent {
        public long from;
        public String to;
        public boolean p2p;
        public int type;
        public String content;
    }

    private static final Map<StandInState, List<Sent>> SENT = new WeakHashMap<>();

    private ImRoutes() {
    }

    public static synchronized List<Sent> sent(StandInState state) {
        return SENT.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    static boolean handles(BackendStandIn.Req req) {
        switch (req.path) {
            case "api/im/send":
            case "api/friends/apply/list":
            case "api/friends/audit":
            case "api/user/info/list":
                return true;
            default:
                return false;
        }
    }

    static JsonElement route(BackendStandIn b, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = b.state;
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        StandInState.User me = req.user;
        switch (req.path) {
            case "api/im/send":
                return send(state, me, req);
            case "api/friends/apply/list": {
                JsonArray list = new JsonArray();
                for (StandInState.User u : state.users.values()) {
                    if (isPending(me, u)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("applyId", String.valueOf(u.userid));
                        item.add("userInfo", ProfileRoutes.info(state, u));
                        item.addProperty("txt", u.nickname + " wants to be your friend");
                        list.add(item);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "api/user/info/list": {
                JsonArray list = new JsonArray();
                for (String id : String.valueOf(req.get("userids")).split(",")) {
                    StandInState.User u = state.users.get(parseLong(id.trim()));
                    if (u != null) {
                        JsonObject item = new JsonObject();
                        item.add("userInfo", ProfileRoutes.info(state, u));
                        list.add(item);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            default: {
                StandInState.User applicant = state.users.get(parseLong(req.get("applyId")));
                if (applicant == null || !isPending(me, applicant)) fail("no such request");
                int status = req.getInt("status", 0);
                if (status == 1) {
                    me.follows.add(applicant.userid);
                } else if (status == 2) {
                    applicant.follows.remove(me.userid);
                } else {
                    fail("bad status");
                }
                return null;
            }
        }
    }

    /**
     * from 3 is a one-to-one message to a user, 1 a team or room message; a blank text is refused. A text is handed on
     * as the IM server would: to the user in a conversation with the sender, or to each other member of the club team.
     */
    private static JsonObject send(StandInState state, StandInState.User me, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        String to = req.get("targetUserid");
        boolean p2p = req.getInt("from", 0) == 3;
        int type = req.getInt("type", 0);
        String content = req.get("content");
        if (to == null || to.isEmpty()) fail("no target");
        if (p2p) {
            StandInState.User target = state.users.get(parseLong(to));
            if (target == null) fail("no such user");
            if (ProfileRoutes.isBlocked(state, target.userid, me.userid)) fail("blocked");
        }
        if (type == 1 && (content == null || content.trim().isEmpty())) fail("empty message");
        Sent sent = new Sent();
        sent.from = me.userid;
        sent.to = to;
        sent.p2p = p2p;
        sent.type = type;
        sent.content = content;
        List<Sent> all = sent(state);
        all.add(sent);
        if (type == 1) {
            String from = String.valueOf(me.userid);
            if (p2p) {
                handOn(to, from, SessionTypeEnum.P2P, from, content);
            } else {
                for (long member : ClubRoutes.teamMembers(state, to)) {
                    if (member != me.userid) handOn(String.valueOf(member), to, SessionTypeEnum.Team, from, content);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("msgid", all.size());
        return o;
    }

    /** The account gets the text in the conversation sessionId, now if signed in, else when it signs in. */
    private static void handOn(String account, String sessionId, SessionTypeEnum sessionType, String from, String content) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, content);
        message.setFromAccount(from);
        LocalIm.deliverTo(account, () -> LocalIm.deliverMessage(message));
    }

    /** u asked me: u follows me and I do not follow u back. */
    static boolean isPending(StandInState.User me, StandInState.User u) {
        return u.userid != me.userid && u.follows.contains(me.userid) && !me.follows.contains(u.userid);
    }

    static int pendingCount(StandInState state, StandInState.User me) {
        int n = 0;
        for (StandInState.User u : state.users.values()) {
            if (isPending(me, u)) n++;
        }
        return n;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static void fail(String msg) throws BackendStandIn.ApiError {
        throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, msg);
    }
}
