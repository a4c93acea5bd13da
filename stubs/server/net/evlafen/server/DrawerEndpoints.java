package net.evlafen.server;

import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the forum server (stubs/server): registering with a name, a password and an email
 * (api/android/register, the older drawer's register dialog). The rules on names and passwords
 * are the phone registration's (AccountEndpoints.newUser); an email is taken once. The new member
 * is logged in. My friends (api/android/friend): the users that I follow and that follow me back
 * (SocialState's follows), a page of them.
 */
public class DrawerEndpoints {

    public static void register(ForumServer server) {
        server.on("register", DrawerEndpoints::registerByEmail);
        server.on("friend", DrawerEndpoints::friends);
    }

    static Answer registerByEmail(Call call) {
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (!call.param("agreebbrule").equals("true")) return Answer.message("register_rule_disagree", "请同意用户协议");
        String email = call.param("hqfos");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Answer.message("profile_email_illegal", "Email 地址无效");
        for (User user : call.server.state.users.values()) {
            if (user.email.equalsIgnoreCase(email)) return Answer.message("profile_email_duplicate", "该 Email 地址已被注册");
        }
        Object made = AccountEndpoints.newUser(call.server.state, call.param("vuhvsgtm"), call.param("qcvwbuyl"));
        if (made instanceof Answer) return (Answer) made;
        User user = (User) made;
        user.email = email;
        call.login(user);
        return Answer.message("register_succeed", "感谢您注册，现在将以 " + user.username + " 身份登录");
    }

    static Answer friends(Call call) {
        User user = call.user();
        if (user == null) return SocialEndpoints.toLogin();
        SocialState social = call.server.social;
        List<Object> rows = new ArrayList<>();
        for (int uid : new TreeSet<>(social.following(user.uid))) {
            if (social.following(uid).contains(user.uid)) {
                rows.add(obj("uid", uid, "username", call.server.state.username(uid), "note", "note_empty", "recentnote", "recentnote_empty", "osspath", ""));
            }
        }
        return Answer.of(obj("count", rows.size(), "maxpage", SocialEndpoints.maxpage(rows.size(), SocialEndpoints.ROWS_PER_PAGE),
                "tpp", SocialEndpoints.ROWS_PER_PAGE, "list", SocialEndpoints.page(rows, call.intParam("page"), SocialEndpoints.ROWS_PER_PAGE)));
    }
}
