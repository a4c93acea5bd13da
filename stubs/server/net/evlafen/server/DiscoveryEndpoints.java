package net.evlafen.server;

import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): discovery. Hot threads and puzzles (by heat: views
 * and replies), hot members (by posts), the rankings (users by their credits, in tiers), the thread
 * and user search (by the text of subjects, posts and names), the collections (thread albums that
 * users subscribe to) and the app's latest release.
 */
public class DiscoveryEndpoints {

    /** A collection: its threads, in the order they were added, and its subscribers. */
    public static class Collection {
        public int ctid;
        public String name;
        public String desc;
        public final List<Integer> tids = new ArrayList<>();
        public final Set<Integer> followers = new LinkedHashSet<>();
    }

    /** The kinds of notice a user can have pushed, and each user's switches (all on until changed). */
    static final String[] PUSH_KINDS = {"at", "comment", "friend", "pcomment", "pms", "post", "system"};
    public final Map<Integer, Map<String, Integer>> pushSettings = new LinkedHashMap<>();

    /** The collections by ctid, seeded from the forum's threads. */
    public final Map<Integer, Collection> collections = new LinkedHashMap<>();

    static final int PER_PAGE = 20;
    /** Tier names by rankid, and the credits a tier starts at. */
    static final String[] TIERS = {"", "热血青铜", "机智白银", "荣耀黄金", "正义铂金", "天才钻石", "侦探大师"};
    static final int[] TIER_FROM = {0, 0, 100, 500, 1000, 2000, 5000};
    /** The latest release: version code, name, date, what is new, the size of its package. */
    static final int LATEST_CODE = 42;
    static final String LATEST_NAME = "1.4.2";
    static final String LATEST_SIZE = "18.6MB";

    public static void register(ForumServer server) {
        DiscoveryEndpoints discovery = new DiscoveryEndpoints();
        discovery.collection(1, "学院规则汇编", "各版块的规则", 101, 700, 4200);
        discovery.collection(2, "每周谜题合集", "每周一题，附答案", 60001, 58001).followers.add(5);
        server.on("collection", discovery::collection);
        server.on("pushset", discovery::pushset);
        server.on("hot", DiscoveryEndpoints::hot);
        server.on("rank", DiscoveryEndpoints::rank);
        server.on("opensearch", DiscoveryEndpoints::search);
        server.on("searchuser", DiscoveryEndpoints::searchUser);
        // the release's package, where the update notice offers it: a small stand-in file that names the release
        server.files.put("/evlafen_release_official.apk", ("evlafen " + LATEST_NAME + "(" + LATEST_CODE + ")").getBytes(StandardCharsets.UTF_8));
        server.on("checknew", call -> Answer.of(obj("isLasted", call.intParam("appversion") >= LATEST_CODE ? 1 : 0,
                "lasted_version", LATEST_NAME + "(" + LATEST_CODE + ")", "lasted_version_name", LATEST_NAME,
                "lasted_version_code", LATEST_CODE, "lasted_version_date", "2026-12-01",
                "lasted_version_content", "修复已知问题", "dlpath", call.server.baseUrl() + "evlafen_release_official.apk", "dlsize", LATEST_SIZE)));
    }

    Collection collection(int ctid, String name, String desc, Integer... tids) {
        Collection collection = new Collection();
        collection.ctid = ctid;
        collection.name = name;
        collection.desc = desc;
        collection.tids.addAll(List.of(tids));
        collections.put(ctid, collection);
        return collection;
    }

    /** op "" all collections, op my the ones the user subscribes to; action view one, action follow (op follow / unfo). */
    Answer collection(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Collection one = collections.get(call.intParam("ctid"));
        String action = call.param("action");
        if (action.equals("follow")) {
            if (user == null) return Answer.message("to_login", "请先登录");
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (one == null) return Answer.message("collection_nonexistence", "专题不存在");
            if (call.param("op").equals("follow")) one.followers.add(user.uid);
            else one.followers.remove(user.uid);
            return Answer.message("collection_follow_succ", "操作成功");
        }
        if (action.equals("view")) {
            if (one == null) return Answer.message("collection_nonexistence", "专题不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int tid : one.tids) {
                Thread thread = state.threads.get(tid);
                rows.add(call.server.tools.withCounts(call.user(), obj("tid", tid, "subject", thread.subject, "authorid", thread.authorid, "author", state.username(thread.authorid),
                        "authoravt", "", "dateline", ForumServer.date(thread.dateline), "allreplies", thread.posts.size() - 1,
                        "typeid", thread.typeid, "reason", "", "price", 0)));
            }
            Map<String, Object> variables = page(call, rows, "data");
            variables.putAll(obj("name", one.name, "desc", one.desc, "cover", "", "tpp", PER_PAGE,
                    "isfollow", user != null && one.followers.contains(user.uid) ? 1 : 0, "follownum", one.followers.size()));
            return Answer.of(variables);
        }
        if (call.param("op").equals("my") && user == null) return Answer.message("to_login", "请先登录").with(obj("data", new ArrayList<>()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Collection collection : collections.values()) {
            if (call.param("op").equals("my") && !collection.followers.contains(user.uid)) continue;
            rows.add(obj("ctid", collection.ctid, "name", collection.name, "cover", "", "updated", collection.tids.size()));
        }
        Map<String, Object> variables = page(call, rows, "data");
        variables.put("tpp", PER_PAGE);
        return Answer.of(variables);
    }

    /** The user's push switches; privacy2submit=yes stores the filter_push[kind] values sent. */
    Answer pushset(Call call) {
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录");
        Map<String, Integer> switches = pushSettings.computeIfAbsent(user.uid, uid -> {
            Map<String, Integer> all = new LinkedHashMap<>();
            for (String kind : PUSH_KINDS) all.put(kind, 1);
            return all;
        });
        if (call.param("privacy2submit").equals("yes")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            for (String kind : PUSH_KINDS) switches.put(kind, call.intParam("filter_push[" + kind + "]") == 1 ? 1 : 0);
            return Answer.message("do_success", "设置已保存");
        }
        return Answer.of(obj("filter_push", switches));
    }

    static int heat(Thread thread) {
        return thread.views + 10 * (thread.posts.size() - 1);
    }

    static int posts(ForumState state, User user) {
        int posts = 0;
        for (Thread thread : state.threads.values()) {
            for (ForumState.Post post : thread.posts) if (post.authorid == user.uid) posts++;
        }
        return posts;
    }

    static Answer hot(Call call) {
        ForumState state = call.server.state;
        List<Object> rows = new ArrayList<>();
        if (call.param("type").equals("member")) {
            List<User> users = state.members();
            users.sort(Comparator.comparingInt((User u) -> -posts(state, u)));
            SocialState social = call.server.social;
            User me = call.user();
            for (User user : users) {
                // -1: I don't follow them, 0: I do, 1: and they follow me
                int isfollow = me == null || !social.following(me.uid).contains(user.uid) ? -1 : social.following(user.uid).contains(me.uid) ? 1 : 0;
                rows.add(obj("uid", user.uid, "username", user.username, "bio", user.groupname, "osspath", "",
                        "isfollow", isfollow, "rank", rows.size() + 1));
            }
            return Answer.of(obj("memberdata", rows));
        }
        boolean puzzles = call.param("orderby").equals("puzzle");
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : state.threads.values()) {
            if (thread.displayorder == 0 && thread.isPuzzle() == puzzles) threads.add(thread);
        }
        threads.sort(Comparator.comparingInt((Thread t) -> -heat(t)));
        for (Thread thread : threads) {
            rows.add(obj("tid", thread.tid, "type", state.boards.get(thread.fid).name, "subject", thread.subject,
                    "author", state.username(thread.authorid), "authorid", thread.authorid, "heat", heat(thread),
                    "rank", rows.size() + 1, "threadimage", "", "osspath", ""));
        }
        return Answer.of(obj("threaddata", rows));
    }

    static int tier(User user) {
        int tier = 1;
        while (tier < 6 && user.credits >= TIER_FROM[tier + 1]) tier++;
        return tier;
    }

    /** type all, rank (one tier, rankid), friend (the user and those the user follows), credits or competition; by credits, most first. */
    static Answer rank(Call call) {
        ForumState state = call.server.state;
        String type = call.param("type");
        User me = call.user();
        List<User> users = new ArrayList<>();
        for (User user : state.members()) {
            if (type.equals("rank") && tier(user) != call.intParam("rankid")) continue;
            if (type.equals("friend") && (me == null || user != me && !call.server.social.following(me.uid).contains(user.uid))) continue;
            users.add(user);
        }
        users.sort(Comparator.comparingInt((User u) -> -u.credits));
        List<Object> rows = new ArrayList<>();
        for (User user : users) {
            int order = rows.size() + 1;
            if (type.equals("credits")) {
                rows.add(obj("rank", order, "uid", user.uid, "username", user.username, "grouptitle", user.groupname,
                        "credit", String.valueOf(user.credits), "osspath", ""));
            } else if (type.equals("competition")) {
                rows.add(obj("order", order, "uid", user.uid, "username", user.username, "credits", user.credits,
                        "osspath", "", "achievement", new ArrayList<>()));
            } else {
                rows.add(obj("noworder", order, "uid", user.uid, "username", user.username, "grouptitle", user.groupname,
                        "rankid", tier(user), "ranktitle", TIERS[tier(user)], "rankpoints", String.valueOf(user.credits), "osspath", ""));
            }
        }
        Map<String, Object> variables = obj("list", rows, "count", rows.size());
        if (me != null) {
            int pos = users.indexOf(me) + 1;
            variables.putAll(obj("now_pos", pos, "now_pass", pos > 0 ? 1 : 0, "mypoint", String.valueOf(me.credits),
                    "myrank", TIERS[tier(me)], "myrankid", tier(me), "mycredits", me.credits, "mycreditstitle", "积分"));
        }
        if (type.equals("credits")) {
            variables.putAll(obj("credits_id", List.of(0), "credits_title", List.of("积分")));
        }
        return Answer.of(variables);
    }

    static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** Threads whose subject or posts hold kw; inforum keeps one forum's, isuid one author's. */
    static Answer search(Call call) {
        ForumState state = call.server.state;
        String keyword = call.param("kw").trim();
        if (keyword.isEmpty()) return Answer.message("search_invalid", "请输入搜索关键字");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Thread thread : state.threads.values()) {
            if (call.intParam("inforum") > 0 && thread.fid != call.intParam("inforum")) continue;
            if (call.intParam("isuid") > 0 && thread.authorid != call.intParam("isuid")) continue;
            boolean hit = matches(thread.subject, keyword);
            for (ForumState.Post post : thread.posts) hit |= matches(post.message, keyword);
            if (!hit) continue;
            found.add(obj("tid", thread.tid, "typeid", thread.typeid, "subject", thread.subject,
                    "forumname", state.boards.get(thread.fid).name, "author", state.username(thread.authorid),
                    "message", thread.posts.get(0).message, "replies", thread.posts.size() - 1, "prcount", 0));
        }
        return Answer.of(page(call, found, "threadlist"));
    }

    static Answer searchUser(Call call) {
        String keyword = call.param("username").trim();
        if (keyword.isEmpty()) return Answer.message("search_invalid", "请输入用户名");
        List<Map<String, Object>> found = new ArrayList<>();
        for (User user : call.server.state.members()) {
            if (matches(user.username, keyword)) {
                found.add(obj("uid", user.uid, "username", user.username, "avatar", "", "group", user.groupname));
            }
        }
        Map<String, Object> variables = page(call, found, "list");
        variables.put("tpp", PER_PAGE);
        return Answer.of(variables);
    }

    static Map<String, Object> page(Call call, List<Map<String, Object>> found, String key) {
        int maxpage = Math.max(1, (found.size() + PER_PAGE - 1) / PER_PAGE);
        // no page asked: the page that holds the row'th entry (a collection's sheet around a thread)
        int asked = call.intParam("page") > 0 ? call.intParam("page") : (call.intParam("row") + PER_PAGE - 1) / PER_PAGE;
        int page = Math.min(Math.max(1, asked), maxpage);
        return obj("count", found.size(), "page", page, "maxpage", maxpage, "perpage", PER_PAGE,
                key, found.subList((page - 1) * PER_PAGE, Math.min(found.size(), page * PER_PAGE)));
    }
}
