// Stand-in for the app's backend HTTP API: the feed (api/timeline/*: publish, list, detail,
// comments, likes, delete) and the feed tab's menu lists (api/app/page, module timeline). In memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class FeedRoutes {

    static final int PAGE_SIZE = 10;

    static final class Comment {
        String commentId;
        long userid;
        long to;
        String txt;
        long createdAt;
        final Set<Long> likedBy = new LinkedHashSet<>();
    }

    static final class Post {
        String timelineId;
        long userid;
        String txt;
        final List<String> pics = new ArrayList<>();
        JsonArray picinfos = new JsonArray();
        long createdAt;
        final Set<Long> likedBy = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static final Map<StandInState, List<Post>> POSTS = new WeakHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private FeedRoutes() {
    }

    static boolean handles(BackendStandIn.Req req) {
        if ("api/app/page".equals(req.path)) return "timeline".equals(req.get("module"));
        return req.path.startsWith("api/timeline/");
    }

    // The feed tab's pages: popular (1), following (2), friends' posts (3).
    static JsonArray navis() {
        JsonArray list = new JsonArray();
        list.add(menu("Popular", 1));
        list.add(menu("Following", 2));
        list.add(menu("Friends", 3));
        return list;
    }

    private static JsonObject menu(String name, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("module", "timeline");
        m.addProperty("name", name);
        m.addProperty("style", "1");
        m.addProperty("type", type);
        m.addProperty("mixData", "");
        return m;
    }

    /** The posts the stand-in holds for this state, newest last. */
    static List<Post> posts(StandInState state) {
        synchronized (POSTS) {
            return POSTS.computeIfAbsent(state, s -> new ArrayList<>());
        }
    }

    static JsonElement route(BackendStandIn backend, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState state = backend.state;
        List<Post> posts = posts(state);
        synchronized (posts) {
            switch (req.path) {
                case "api/timeline/publish":
                    return publish(state, posts, req);
                case "api/app/page":
                    return menuPage(state, posts, req);
                case "api/timeline/get": {
                    String target = String.valueOf(req.get("targetUserid"));
                    List<Post> found = new ArrayList<>();
                    for (Post p : posts) {
                        StandInState.User author = state.users.get(p.userid);
                        if (String.valueOf(p.userid).equals(target) || (author != null && target.equals(author.country))) found.add(p);
                    }
                    return page(state, found, req);
                }
                case "api/timeline/detail":
                    return info(state, find(posts, req.get("timelineId")), req.user);
                case "api/timeline/del": {
                    StandInState.User u = needUser(req);
                    Post p = find(posts, req.get("timelineId"));
                    if (p.userid != u.userid) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "not your post");
                    posts.remove(p);
                    return null;
                }
                case "api/timeline/like": {
                    StandInState.User u = needUser(req);
                    Post p = find(posts, req.get("timelineId"));
                    if (!p.likedBy.remove(u.userid)) p.likedBy.add(u.userid);
                    return null;
                }
                case "api/timeline/like/list": {
                    Post p = find(posts, req.get("timelineId"));
                    JsonArray items = new JsonArray();
                    for (Long uid : p.likedBy) {
                        StandInState.User liker = state.users.get(uid);
                        if (liker == null) continue;
                        JsonObject o = new JsonObject();
                        o.add("userInfo", liker.info());
                        items.add(o);
                    }
                    return slice(items, req.getInt("page", 1));
                }
                case "api/timeline/comment":
                    return comment(state, posts, req);
                case "api/timeline/getcomment": {
                    Post p = find(posts, req.get("timelineId"));
                    JsonArray items = new JsonArray();
                    for (int i = p.comments.size() - 1; i >= 0; i--) items.add(commentInfo(state, p.comments.get(i), req.user));
                    return slice(items, req.getInt("page", 1));
                }
                case "api/timeline/comment/like": {
                    StandInState.User u = needUser(req);
                    Post p = find(posts, req.get("timelineId"));
                    for (Comment c : p.comments) {
                        if (c.commentId.equals(req.get("commentId"))) {
                            if (!c.likedBy.remove(u.userid)) c.likedBy.add(u.userid);
                            return null;
                        }
                    }
                    throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such comment");
                }
                default:
                    return null;
            }
        }
    }

    private static JsonObject publish(StandInState state, List<Post> posts, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.User u = needUser(req);
        String txt = req.get("txt") == null ? "" : req.get("txt").trim();
        String pics = req.get("pics") == null ? "" : req.get("pics").trim();
        if (txt.isEmpty() && pics.isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "empty post");
        Post p = new Post();
        p.timelineId = String.valueOf(NEXT_ID.getAndIncrement());
        p.userid = u.userid;
        p.txt = txt;
        for (String name : pics.split(",")) {
            if (!name.isEmpty()) p.pics.add(name);
        }
        try {
            JsonElement sizes = JsonParser.parseString(String.valueOf(req.get("picinfos")));
            if (sizes.isJsonArray()) p.picinfos = sizes.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // no sizes: the pictures show at their own size
        }
        p.createdAt = System.currentTimeMillis() / 1000;
        posts.add(p);
        return info(state, p, u);
    }

    private static JsonObject comment(StandInState state, List<Post> posts, BackendStandIn.Req req) throws BackendStandIn.ApiError {
        StandInState.User u = needUser(req);
        Post p = find(posts, req.get("timelineId"));
        String txt = req.get("txt") == null ? "" : req.get("txt").trim();
        if (txt.isEmpty()) throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "empty comment");
        Comment c = new Comment();
        c.commentId = String.valueOf(NEXT_ID.getAndIncrement());
        c.userid = u.userid;
        c.to = parseLong(req.get("to"));
        c.txt = txt;
        c.createdAt = System.currentTimeMillis() / 1000;
        p.comments.add(c);
        return commentInfo(state, c, u);
    }

    // type 1 lists every post, 2 those of the users the viewer follows, 3 those and the viewer's own.
    private static JsonObject menuPage(StandInState state, List<Post> posts, BackendStandIn.Req req) {
        int type = req.getInt("type", 1);
        StandInState.User viewer = req.user;
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            boolean followed = viewer != null && viewer.follows.contains(p.userid);
            boolean own = viewer != null && viewer.userid == p.userid;
            if (type == 1 || (type == 2 && followed) || (type == 3 && (followed || own))) found.add(p);
        }
        return page(state, found, req);
    }

    private static JsonObject page(StandInState state, List<Post> found, BackendStandIn.Req req) {
        JsonArray items = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) items.add(info(state, found.get(i), req.user));
        return slice(items, req.getInt("page", 1));
    }

    private static JsonObject slice(JsonArray items, int page) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) part.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.addProperty("totalPages", pages);
        o.add("pageData", part);
        return o;
    }

    private static JsonObject info(StandInState state, Post p, StandInState.User viewer) {
        JsonObject t = new JsonObject();
        t.addProperty("timelineId", p.timelineId);
        t.addProperty("txt", p.txt);
        JsonArray pics = new JsonArray();
        for (String pic : p.pics) pics.add(pic);
        t.add("pics", pics);
        t.add("picinfos", p.picinfos);
        t.addProperty("created_at", p.createdAt);
        t.addProperty("likes", p.likedBy.size());
        t.addProperty("comments", String.valueOf(p.comments.size()));
        t.addProperty("gifts", "0");
        t.addProperty("countryImg", "");
        StandInState.User author = state.users.get(p.userid);
        JsonObject relation = new JsonObject();
        relation.addProperty("isFriend", viewer != null && viewer.follows.contains(p.userid) ? 1 : 0);
        relation.addProperty("isApply", 0);
        relation.addProperty("isBlack", 0);
        relation.addProperty("isSupport", viewer != null && p.likedBy.contains(viewer.userid) ? 1 : 0);
        JsonArray likeUsers = new JsonArray();
        for (Long uid : p.likedBy) {
            JsonObject l = new JsonObject();
            l.addProperty("userid", uid);
            l.addProperty("avatar", "");
            likeUsers.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("timelineInfo", t);
        if (author != null) o.add("userInfo", author.info());
        o.add("relation", relation);
        o.add("likeUsers", likeUsers);
        return o;
    }

    private static JsonObject commentInfo(StandInState state, Comment c, StandInState.User viewer) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", c.commentId);
        comment.addProperty("txt", c.txt);
        StandInState.User to = state.users.get(c.to);
        comment.addProperty("toNickname", to == null ? "" : to.nickname);
        comment.addProperty("created_at", c.createdAt);
        comment.addProperty("likes", c.likedBy.size());
        comment.addProperty("isLiked", viewer != null && c.likedBy.contains(viewer.userid) ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("comment", comment);
        StandInState.User author = state.users.get(c.userid);
        if (author != null) o.add("userInfo", author.info());
        return o;
    }

    private static Post find(List<Post> posts, String timelineId) throws BackendStandIn.ApiError {
        for (Post p : posts) {
            if (p.timelineId.equals(timelineId)) return p;
        }
        throw new BackendStandIn.ApiError(BackendStandIn.CODE_FAIL, "no such post");
    }

    private static StandInState.User needUser(BackendStandIn.Req req) throws BackendStandIn.ApiError {
        if (req.user == null) throw new BackendStandIn.ApiError(BackendStandIn.CODE_INVALID_TOKEN, "invalid token");
        return req.user;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
