package net.evlafen.server;

import static net.evlafen.server.AccountEndpoints.signedIn;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): a user's profile page, my profile (editing it, the
 * avatar), changing my username, with its rules (180 days between changes, three changes at most,
 * the price by age and posts, paid in pounds or the other credit) and its log. Follows and blocks
 * are SocialEndpoints' (SocialState); the profile shows them.
 */
public class ProfileEndpoints {

    static final long DAY = 24 * 3600_000L;
    static final int MAX_NAME_CHANGES = 3;

    public static void register(ForumServer server) {
        server.on("spacecp", ProfileEndpoints::spacecp);
        server.on("uploadavatar", call -> signedIn(call, user -> {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            user.avatar = true;
            return Answer.message("avatar_upload_succeed", "头像上传成功");
        }));
        server.on("changename", ProfileEndpoints::changename);
        server.on("profile_37", ProfileEndpoints::profile);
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
                "osspath", "", "profilebg", "", "doings", 0, "specialnum", 0, "normalnum", puzzles,
                "medal", new ArrayList<>(), "verifyicon", new ArrayList<>(), "leveltip", "", "groupprogress", 0);
        return Answer.of(ForumServer.obj("space", space, "isfollow", ForumServer.obj("status", status, "special", 0),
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
            if (pricetype == 2) {
                if (user.extcredits4 < price[1]) return Answer.message("ex4_no", "贝克币不足，改名需要 " + price[1] + " 贝克币");
                user.extcredits4 -= price[1];
            } else {
                if (user.credits < price[1]) return Answer.message("credits_no", "英镑不足，改名需要 " + price[1] + " 英镑");
                user.credits -= price[1];
            }
            user.namechanges.add(new Object[]{user.username, name, System.currentTimeMillis(), price[1], pricetype == 2 ? 2 : 1});
            user.username = name;
            return Answer.message("change_succeed", "用户名已改为 " + name);
        });
    }
}
