package net.evlafen.server;

import static net.evlafen.server.AccountEndpoints.signedIn;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): a user's profile page, my profile (editing it, the
 * avatar), changing my username, with its rules (180 days between changes, three changes at most,
 * the price by age and posts, paid in pounds or the other credit) and its log. Follows and blocks
 * are SocialEndpoints' (SocialState); the profile shows them. A user's threads, replies, liked threads and puzzles;
 * my favourites and their folders (SocialState's favs and folders).
 */
public class ProfileEndpoints {

    static final long DAY = 24 * 3600_000L;
    static final int MAX_NAME_CHANGES = 3;

    public static void register(ForumServer server) {
        server.on("spacecp", ProfileEndpoints::spacecp);
        server.on("uploadavatar", call -> signedIn(call, user -> {
            // a multipart form: its formhash is one of its parts
            if (!call.formhash().equals(SocialEndpoints.multipart(call).get("formhash"))) return AccountEndpoints.invalidFormhash();
            // The uploaded image is never read or stored; only the user's avatar flag is set, so
            // any valid upload succeeds, unlike a real forum server, which keeps the picture it is
            // sent.
            user.avatar = true;
            return Answer.message("avatar_upload_succeed", "头像上传成功");
        }));
        server.on("changename", ProfileEndpoints::changename);
        server.on("profile_37", ProfileEndpoints::profile);
        server.on("userpost", ProfileEndpoints::userpost);
        server.on("userlike", ProfileEndpoints::userlike);
        server.on("userpuzzle", ProfileEndpoints::userpuzzle);
        server.on("mypuzzle", ProfileEndpoints::mypuzzle);
        server.on("myfavs", ProfileEndpoints::myfavs);
        server.on("tofav", ProfileEndpoints::tofav);
    }

    static final int TPP = 20;

    /** A page of uid's threads (newest first), or with type reply of the replies uid wrote; count is the page's rows. */
    static Answer userpost(Call call) {
        ForumState state = call.server.state;
        int uid = call.intParam("uid");
        boolean replies = call.param("type").equals("reply");
        List<ForumState.Post> posts = new ArrayList<>();
        for (ForumState.Thread thread : state.threads.values()) {
            for (ForumState.Post post : thread.posts) if (post.authorid == uid && post.first == (replies ? 0 : 1)) posts.add(post);
        }
        posts.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        List<Object> rows = new ArrayList<>();
        for (ForumState.Post post : SocialEndpoints.page(posts, call.intParam("page"), TPP)) {
            ForumState.Thread thread = state.threads.get(post.tid);
            rows.add(call.server.tools.withCounts(call.user(), ForumServer.obj("tid", thread.tid, "pid", post.pid, "subject", thread.subject, "typeid", thread.typeid,
                    "allreplies", String.valueOf(thread.posts.size() - 1), "views", String.valueOf(thread.views),
                    "author", state.username(thread.authorid), "posts", post.message, "message", post.message,
                    "lastpost", ForumServer.date(thread.lastpost), "dateline", ForumServer.date(thread.dateline),
                    "forumname", state.boards.get(thread.fid).name)));
        }
        return Answer.of(ForumServer.obj("tpp", TPP, "count", rows.size(), "data", rows));
    }

    /** A page of the threads uid liked (ThreadToolsEndpoints' likes), newest like first; count is the page's rows. */
    static Answer userlike(Call call) {
        ForumState state = call.server.state;
        List<Object> rows = new ArrayList<>();
        for (int tid : SocialEndpoints.page(call.server.tools.likedBy(call.intParam("uid")), call.intParam("page"), TPP)) {
            ForumState.Thread thread = state.threads.get(tid);
            rows.add(call.server.tools.withCounts(call.user(), ForumServer.obj("tid", thread.tid, "subject", thread.subject, "typeid", thread.typeid,
                    "allreplies", String.valueOf(thread.posts.size() - 1), "views", String.valueOf(thread.views),
                    "lastpost", ForumServer.date(thread.lastpost))));
        }
        return Answer.of(ForumServer.obj("tpp", TPP, "count", rows.size(), "data", rows));
    }

    /** A page of the puzzles uid posted (type normal; special puzzles are the competition board's). */
    static Answer userpuzzle(Call call) {
        ForumState state = call.server.state;
        boolean special = call.param("type").equals("special");
        List<ForumState.Thread> puzzles = new ArrayList<>();
        for (ForumState.Thread thread : state.threads.values()) {
            if (thread.authorid == call.intParam("uid") && thread.isPuzzle() && (thread.fid == 7) == special) puzzles.add(thread);
        }
        List<Object> rows = new ArrayList<>();
        for (ForumState.Thread thread : SocialEndpoints.page(puzzles, call.intParam("page"), TPP)) {
            rows.add(ForumServer.obj("tid", thread.tid, "fid", thread.fid, "subject", thread.subject, "message", thread.summary,
                    "sortid", 0, "image", ""));
        }
        return Answer.of(ForumServer.obj("perpage", TPP, "maxpage", SocialEndpoints.maxpage(puzzles.size(), TPP),
                "count", puzzles.size(), "data", rows));
    }

    static int followers(SocialState social, ForumState state, int uid) {
        int count = 0;
        for (ForumState.User other : state.users.values()) if (social.following(other.uid).contains(uid)) count++;
        return count;
    }

    static int posts(ForumState state, int uid, boolean first) {
        int count = 0;
        for (ForumState.Thread thread : state.threads.values()) {
            for (ForumState.Post post : thread.posts) if (post.authorid == uid && (!first || post.first == 1)) count++;
        }
        return count;
    }

    static int doings(SocialState social, int uid) {
        int count = 0;
        for (SocialState.Engram engram : social.engrams.values()) if (engram.uid == uid) count++;
        return count;
    }

    static Answer profile(Call call) {
        ForumState state = call.server.state;
        ForumState.User user = state.users.get(call.intParam("uid"));
        if (user == null) return Answer.message("space_does_not_exist", "抱歉，您指定的用户空间不存在");
        ForumState.User viewer = call.user();
        SocialState social = call.server.social;
        int puzzles = 0;
        for (ForumState.Thread thread : state.threads.values()) if (thread.authorid == user.uid && thread.isPuzzle()) puzzles++;
        int status = 0;
        if (viewer != null && social.following(viewer.uid).contains(user.uid)) {
            status = social.following(user.uid).contains(viewer.uid) ? 3 : 2;
        }
        Map<String, Object> space = ForumServer.obj("username", user.username, "groupname", user.groupname, "groupid", user.groupid,
                "threads", posts(state, user.uid, true), "posts", posts(state, user.uid, false),
                "following", String.valueOf(social.following(user.uid).size()), "follower", String.valueOf(followers(social, state, user.uid)),
                "bio", user.bio, "gender", user.gender, "regdate", ForumServer.date(user.regdate), "extcredits2", String.valueOf(user.credits),
                "osspath", "", "profilebg", "", "doings", doings(call.server.social, user.uid), "specialnum", 0, "normalnum", puzzles,
                "medal", new ArrayList<>(), "verifyicon", new ArrayList<>(), "leveltip", "", "groupprogress", 0);
        // The online flag, rank info, medals, verify icons, items and extra profile fields are
        // fixed values or empty lists in this stub, whatever the user's state, unlike a real forum
        // server, which fills them from the user's data.
        return Answer.of(ForumServer.obj("space", space, "isfollow", ForumServer.obj("status", status,
                "special", viewer != null && social.special(viewer.uid).contains(user.uid) ? 1 : 0),
                "isblack", viewer != null && social.blocked(viewer.uid).contains(user.uid) ? 1 : 0, "isonline", 0,
                "rankinfo", ForumServer.obj("ranktitle", "", "rankid", 0, "rank", 0, "rankpoints", "0", "order", 0),
                "useritem", new ArrayList<>(), "moreprofiles", new ArrayList<>()));
    }

    static Answer spacecp(Call call) throws Exception {
        return signedIn(call, user -> {
            if (!call.param("profilesubmit").equals("yes")) {
                return Answer.of(ForumServer.obj("qq", user.qq, "gender", user.gender, "bindqq", user.qqOpenid.isEmpty() ? 0 : 1,
                        "birth", user.birth, "field1", user.field1, "bindweibo", user.weiboUid.isEmpty() ? 0 : 1,
                        "bio", user.bio, "interest", user.interest));
            }
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (!call.param("qq").matches("[0-9]{0,12}")) return Answer.message("profile_qq_illegal", "QQ 号码格式不正确");
            if (user.gender == 0 && call.intParam("gender") > 0) user.gender = call.intParam("gender");
            if (user.birth.equals("0-0-0") && call.intParam("birthyear") > 0) {
                user.birth = call.intParam("birthyear") + "-" + call.intParam("birthmonth") + "-" + call.intParam("birthday");
            }
            user.field1 = call.param("field1");
            user.qq = call.param("qq");
            user.interest = call.param("interest");
            user.bio = call.param("bio");
            return Answer.message("update_date_success", "个人资料保存成功");
        });
    }

    /** What the name change costs the user: its tier (1 free ... 4) and the price in pounds. */
    static int[] price(ForumState state, ForumState.User user) {
        long age = System.currentTimeMillis() - user.regdate;
        if (age < 7 * DAY && user.namechanges.isEmpty()) return new int[]{1, 0};
        if (age < 30 * DAY) return new int[]{2, 8};
        int posts = 0;
        for (ForumState.Thread thread : state.threads.values()) {
            for (ForumState.Post post : thread.posts) if (post.authorid == user.uid) posts++;
        }
        return posts < 500 ? new int[]{3, 10} : new int[]{4, 20};
    }

    static Answer changename(Call call) throws Exception {
        ForumState state = call.server.state;
        return signedIn(call, user -> {
            if (call.param("sid").equals("log")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object[] change : user.namechanges) {
                    list.add(0, ForumServer.obj("oldusername", change[0], "newusername", change[1], "dateline", ForumServer.date((Long) change[2]),
                            "price", change[3], "pricetype", change[4]));
                }
                return Answer.of(ForumServer.obj("list", list));
            }
            long last = user.namechanges.isEmpty() ? 0 : (Long) user.namechanges.get(user.namechanges.size() - 1)[2];
            int lastcheck = System.currentTimeMillis() - last >= 180 * DAY ? 1 : 0;
            int maxcheck = user.namechanges.size() < MAX_NAME_CHANGES ? 1 : 0;
            int groupcheck = user.groupid == 7 ? 0 : 1;
            int[] price = price(state, user);
            if (!call.param("changesubmit").equals("yes")) {
                return Answer.of(ForumServer.obj("crimecheck", 1, "groupcheck", groupcheck, "maxtimes", MAX_NAME_CHANGES, "crimetimes", 3,
                        "maxcheck", maxcheck, "lastcheck", lastcheck, "price", price[1], "userprice", price[0]));
            }
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (lastcheck == 0) return Answer.message("changename_lasttime", "两次改名间隔需在180天以上");
            if (maxcheck == 0) return Answer.message("changename_maxtimes", "改名次数已达上限");
            String name = call.param("newusername").trim();
            if (name.length() < 3 || name.length() > 15) return Answer.message("profile_username_illegal", "用户名长度需在 3 到 15 个字符之间");
            if (state.userByName(name) != null) return Answer.message("profile_username_duplicate", "该用户名已被注册");
            int pricetype = call.intParam("pricetype");
            // paid in shells (type 2) or in pounds, the credits of 我的积分; too few pounds is ex4_no (extcredits4), which the app answers with the no-pounds notice
            int credit = pricetype == 2 ? 8 : RewardState.POUNDS;
            String coin = RewardState.TITLES[credit];
            if (state.rewards.ext(user.uid)[credit] < price[1]) return Answer.message(pricetype == 2 ? "credits_no" : "ex4_no", coin + "不足，改名需要 " + price[1] + " " + coin);
            state.rewards.add(user.uid, credit, -price[1], "CUN", "改名为 " + name);
            user.namechanges.add(new Object[]{user.username, name, System.currentTimeMillis(), price[1], pricetype == 2 ? 2 : 1});
            user.username = name;
            return Answer.message("change_succeed", "用户名已改为 " + name);
        });
    }

    static Map<String, Object> folderRow(SocialState social, SocialState.Folder folder, int uid) {
        int num = 0;
        for (SocialState.Fav fav : social.favs) if (fav.uid == uid && fav.flid == folder.flid) num++;
        return ForumServer.obj("flid", folder.flid, "favname", folder.name, "description", folder.description, "num", num, "privacy", 0);
    }

    static List<Object> folders(SocialState social, int uid, int except) {
        List<Object> rows = new ArrayList<>();
        for (SocialState.Folder folder : social.folders.values()) {
            if (folder.uid == uid && folder.flid != except) rows.add(folderRow(social, folder, uid));
        }
        return rows;
    }

    /** The puzzles I took part in (answered in their puzzle or answer thread), newest first; acttype mysolved:
     * those solved by me, none here, as no answer is picked as the solving one (cssolve has no screen). */
    static Answer mypuzzle(Call call) throws Exception {
        ForumState state = call.server.state;
        return signedIn(call, user -> {
            List<ForumState.Thread> joined = new ArrayList<>();
            for (ForumState.Thread thread : state.threads.values()) {
                ForumState.Thread answers = state.threads.get(thread.answertid);
                boolean answered = false;
                for (ForumState.Post post : thread.posts) answered |= post.first == 0 && post.authorid == user.uid;
                for (ForumState.Post post : answers == null ? new ArrayList<ForumState.Post>() : answers.posts) answered |= post.authorid == user.uid;
                if (thread.isPuzzle() && answered && !call.param("acttype").equals("mysolved")) joined.add(thread);
            }
            joined.sort((a, b) -> Long.compare(b.dateline, a.dateline));
            List<Object> rows = new ArrayList<>();
            for (ForumState.Thread thread : SocialEndpoints.page(joined, call.intParam("page"), TPP)) {
                rows.add(call.server.tools.withCounts(user, ForumServer.obj("tid", thread.tid, "subject", thread.subject, "type", state.boards.get(thread.fid).types.get(thread.typeid),
                        "authorid", thread.authorid, "author", state.username(thread.authorid), "authoravt", "", "allreplies", thread.posts.size() - 1,
                        "iconid", 0, "sortid", 0)));
            }
            return Answer.of(ForumServer.obj("list", rows, "maxpage", SocialEndpoints.maxpage(joined.size(), TPP), "tpp", TPP));
        });
    }

    /** The ids a form lists as name[id] (favorite[3], flids[2]). */
    static Set<Integer> listed(Call call, String name) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String param : call.paramNames()) if (param.startsWith(name + "[")) ids.add(call.intParam(param));
        return ids;
    }

    /** A page of my favourites in folder flid (0: the default one), newest first, of forum fid when given; my folders and the forums. */
    static Answer myfavs(Call call) throws Exception {
        SocialState social = call.server.social;
        ForumState state = call.server.state;
        return signedIn(call, user -> {
            List<SocialState.Fav> shown = new ArrayList<>();
            Map<Integer, Object> forums = new LinkedHashMap<>();
            for (SocialState.Fav fav : social.favs) {
                ForumState.Thread thread = state.threads.get(fav.tid);
                if (fav.uid != user.uid || fav.flid != call.intParam("flid")) continue;
                forums.put(thread.fid, ForumServer.obj("fid", thread.fid, "name", state.boards.get(thread.fid).name));
                if (call.intParam("fid") == 0 || call.intParam("fid") == thread.fid) shown.add(0, fav);
            }
            List<Object> rows = new ArrayList<>();
            for (SocialState.Fav fav : SocialEndpoints.page(shown, call.intParam("page"), TPP)) {
                ForumState.Thread thread = state.threads.get(fav.tid);
                rows.add(ForumServer.obj("favid", fav.favid, "id", thread.tid, "title", thread.subject, "typeid", thread.typeid,
                        "author", state.username(thread.authorid), "realdateline", ForumServer.date(fav.dateline)));
            }
            return Answer.of(ForumServer.obj("tpp", TPP, "maxpage", SocialEndpoints.maxpage(shown.size(), TPP), "count", shown.size(),
                    "list", rows, "favlist", folders(social, user.uid, -1), "forumlist", new ArrayList<>(forums.values())));
        });
    }

    /** The folders a thread can go to and which hold it (op view), keeping it in the folders chosen (toact),
     * the folders to move to (moveact), moving, deleting favourites, creating, editing and deleting folders. */
    static Answer tofav(Call call) throws Exception {
        SocialState social = call.server.social;
        return signedIn(call, user -> {
            String op = call.param("op");
            int tid = call.intParam("id");
            int flid = call.intParam("flid");
            SocialState.Folder folder = social.folders.get(flid);
            if (op.equals("view")) {
                SocialState.Folder byDefault = new SocialState.Folder();
                byDefault.name = "默认收藏夹";
                byDefault.description = "";
                List<Object> rows = new ArrayList<>();
                for (SocialState.Folder each : social.folders.values()) if (each.uid == user.uid) rows.add(each);
                rows.add(0, byDefault);
                for (int i = 0; i < rows.size(); i++) {
                    SocialState.Folder each = (SocialState.Folder) rows.get(i);
                    Map<String, Object> row = folderRow(social, each, user.uid);
                    boolean holds = social.favs.stream().anyMatch(fav -> fav.uid == user.uid && fav.tid == tid && fav.flid == each.flid);
                    row.put("isfav", holds ? 1 : 0);
                    rows.set(i, row);
                }
                return Answer.of(ForumServer.obj("viewlist", rows));
            }
            if (op.equals("moveact")) {
                int defaults = 0;
                for (SocialState.Fav fav : social.favs) if (fav.uid == user.uid && fav.flid == 0) defaults++;
                return Answer.of(ForumServer.obj("defaultfavnum", defaults, "flid", flid, "movelist", folders(social, user.uid, flid)));
            }
            if (op.equals("move")) {
                int to = call.intParam("tofavid");
                if (to != 0 && (social.folders.get(to) == null || social.folders.get(to).uid != user.uid)) {
                    return Answer.message("favorite_move_nonexistence", "目标收藏夹不存在");
                }
                Set<Integer> moved = listed(call, "favorite");
                for (SocialState.Fav fav : social.favs) if (fav.uid == user.uid && moved.contains(fav.favid)) fav.flid = to;
                return Answer.message("favorite_move_do_success", "移动成功");
            }
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            switch (op) {
                case "toact": {
                    Set<Integer> chosen = listed(call, "flids");
                    // no folder named for a thread not kept (the thread screen's button): it goes to the default folder
                    if (chosen.isEmpty() && social.favs.stream().noneMatch(fav -> fav.uid == user.uid && fav.tid == tid)) {
                        social.fav(user.uid, tid, 0);
                        return Answer.message("favorite_do_success", "收藏成功");
                    }
                    chosen.removeIf(id -> id != 0 && (social.folders.get(id) == null || social.folders.get(id).uid != user.uid));
                    boolean before = social.favs.removeIf(fav -> fav.uid == user.uid && fav.tid == tid && !chosen.contains(fav.flid))
                            | social.favs.stream().anyMatch(fav -> fav.uid == user.uid && fav.tid == tid);
                    for (int id : chosen) {
                        if (social.favs.stream().noneMatch(fav -> fav.uid == user.uid && fav.tid == tid && fav.flid == id)) social.fav(user.uid, tid, id);
                    }
                    // 1: now kept, 2: no longer kept, 0: kept before and still (FavChangedEvent's actions)
                    return Answer.message("do_success_" + (chosen.isEmpty() ? 2 : before ? 0 : 1), "收藏已更新");
                }
                case "delete": {
                    Set<Integer> gone = call.param("delsubmit").equals("yes") ? listed(call, "favorite") : Set.of(call.intParam("favid"));
                    if (!social.favs.removeIf(fav -> fav.uid == user.uid && gone.contains(fav.favid))) {
                        return Answer.message("favorite_does_not_exist", "抱歉，您指定的收藏不存在");
                    }
                    return call.param("delsubmit").equals("yes") ? Answer.message("favorite_delete_succeed", "删除成功") : Answer.message("do_success", "已取消收藏");
                }
                case "create":
                case "edit": {
                    String name = call.param("favname").trim();
                    if (name.isEmpty()) return Answer.message("favorite_name_empty", "请填写收藏夹名称");
                    if (op.equals("create")) {
                        return Answer.message("favorite_create_success", "收藏夹创建成功")
                                .with(ForumServer.obj("flid", social.folder(user.uid, name, call.param("description")).flid));
                    }
                    if (folder == null || folder.uid != user.uid) return Answer.message("favorite_nonexistence", "收藏夹不存在");
                    folder.name = name;
                    folder.description = call.param("description");
                    return Answer.message("favorite_edit_success", "收藏夹已修改");
                }
                case "delfav":
                    if (folder == null || folder.uid != user.uid) return Answer.message("favorite_nonexistence", "收藏夹不存在");
                    social.folders.remove(flid);
                    social.favs.removeIf(fav -> fav.flid == flid);
                    return Answer.message("favorite_del_success", "收藏夹已删除");
                default:
                    return Answer.message("undefined_action", "未定义操作");
            }
        });
    }
}
