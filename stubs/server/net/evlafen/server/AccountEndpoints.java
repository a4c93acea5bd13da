package net.evlafen.server;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the forum server (stubs/server): login (by password and security question, by an
 * SMS code to a phone, or by a bound QQ or Weibo), logout, registering, finding a lost password,
 * the account's security (e-mail, password, phone, QQ and Weibo bindings) and the base data (the
 * formhash in GlobalVars).
 */
public class AccountEndpoints {

    static final int MAX_FAILED_LOGINS = 5;

    public static void register(ForumServer server) {
        server.on("login", AccountEndpoints::login);
        server.on("form", call -> Answer.of(ForumServer.obj()));
        server.on("phoneact", AccountEndpoints::phoneact);
        server.on("getpasswd", AccountEndpoints::getpasswd);
        server.on("account", AccountEndpoints::account);
        server.on("accountset", call -> signedIn(call, user -> Answer.of(ForumServer.obj("email", user.email,
                "phone", user.phone.isEmpty() ? "unbind" : user.phone, "bindqq", user.qqOpenid.isEmpty() ? 0 : 1,
                "bindweibo", user.weiboUid.isEmpty() ? 0 : 1))));
        server.on("qqcallback", call -> thirdParty(call, "connectsubmit", true));
        server.on("weibocallback", call -> thirdParty(call, "unbindsubmit", false));
        server.on("newbieqes", AccountEndpoints::newbieqes);
    }

    /** The newcomer quiz: each question, its four answers and the right one (1-4). */
    static final String[][] QUIZ = {
            {"发帖前应当先做什么？", "阅读版块规则", "直接发帖", "私信管理员", "随便回复", "1"},
            {"谜题的答案应当发在哪里？", "谜题帖的回复里", "答案帖里", "印迹里", "私信里", "2"},
            {"看到别人的答案可以怎样做？", "转发到别处", "在谜题帖剧透", "不剧透", "改写后发布", "3"},
            {"遇到违规内容应当？", "跟帖争吵", "举报", "转发", "无视并模仿", "2"},
            {"用户名可以多久改一次？", "每天", "每周", "每月", "间隔 180 天以上", "4"},
            {"回复应当？", "言之有物", "只发表情", "刷屏", "复制他人回复", "1"},
            {"转载他人作品需要？", "注明出处", "改掉作者名", "无需说明", "收费", "1"},
            {"对战赛的队伍名可以？", "冒充他队", "含广告", "文明友善", "含辱骂", "3"},
            {"账号可以？", "出借他人", "买卖", "多人共用", "自己使用", "4"},
            {"本站的货币是？", "金币", "英镑", "积分", "钻石", "2"}};

    /** act check: the quiz (passed ones get a message); act save: the answers toanwser[i], each right, pass it once for 5 pounds. */
    static Answer newbieqes(Call call) throws Exception {
        return signedIn(call, user -> {
            if (user.newbiePassed) return Answer.message("newbieqes_passed", "您已通过社区规范测验");
            if (call.param("act").equals("check")) {
                java.util.List<Object> questions = new java.util.ArrayList<>();
                for (int i = 0; i < QUIZ.length; i++) {
                    questions.add(ForumServer.obj("id", i + 1, "question", QUIZ[i][0], "anwser_1", QUIZ[i][1], "anwser_2", QUIZ[i][2],
                            "anwser_3", QUIZ[i][3], "anwser_4", QUIZ[i][4], "anwser", Integer.parseInt(QUIZ[i][5])));
                }
                return Answer.of(ForumServer.obj("data", questions));
            }
            int wrong = 0;
            for (int i = 0; i < QUIZ.length; i++) if (!call.param("toanwser[" + i + "]").equals(QUIZ[i][5])) wrong++;
            if (wrong > 0) return Answer.message("newbieqes_wrong", "有 " + wrong + " 题回答错误，请重新作答");
            user.newbiePassed = true;
            call.server.state.rewards.add(user.uid, RewardState.POUNDS, 5, "NBQ", "通过社区规范测验");
            return Answer.message("do_success", "恭喜你通过测验");
        });
    }

    interface UserAnswer {
        Answer answer(ForumState.User user) throws Exception;
    }

    /** What a logged-in user may do; a visitor is sent to log in. */
    static Answer signedIn(Call call, UserAnswer action) throws Exception {
        ForumState.User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录后才能继续浏览");
        return action.answer(user);
    }

    /** A new account, or why it can't be had: the name's length and that it is free, the password's length. */
    static Object newUser(ForumState state, String username, String password) {
        int length = username.trim().length();
        if (length < 3) return Answer.message("profile_username_tooshort", "抱歉，用户名小于 3 个字符，请输入一个较长的用户名");
        if (length > 15) return Answer.message("profile_username_toolong", "抱歉，用户名超过 15 个字符，请输入一个较短的用户名");
        if (state.userByName(username.trim()) != null) return Answer.message("profile_username_duplicate", "该用户名已被注册");
        if (password.length() < 6) return Answer.message("profile_password_tooshort", "密码太短了，至少要 6 个字符");
        int uid = 1;
        for (int taken : state.users.keySet()) uid = Math.max(uid, taken + 1);
        return state.user(uid, username.trim(), password, 0, "", 10, "见习侦探", 0);
    }

    /** The SMS code last sent to the phone, used up; false when it isn't that code. */
    static boolean smsCode(ForumState state, String phone, String code) {
        if (code.isEmpty() || !code.equals(state.smsCodes.get(phone))) return false;
        state.smsCodes.remove(phone);
        return true;
    }

    static Answer smsCodeInvalid() {
        return Answer.message("sms_code_invalid", "验证码错误或已过期");
    }

    /** QQ or Weibo: a token logs in the account it is bound to, or binds it to the logged-in one; the submit unbinds. */
    static Answer thirdParty(Call call, String unbindSubmit, boolean qq) throws Exception {
        ForumState state = call.server.state;
        if (call.param(unbindSubmit).equals("yes")) {
            return signedIn(call, user -> {
                if (!call.formhashValid()) return invalidFormhash();
                if (qq) user.qqOpenid = ""; else user.weiboUid = "";
                return qq ? Answer.message("connect_config_unbind_success", "已解除QQ绑定") : Answer.message("unbind_succeed", "已解除微博绑定");
            });
        }
        String id = call.param(qq ? "openid" : "token_uid");
        if (call.param("access_token").isEmpty() || id.isEmpty()) return Answer.message("connect_get_access_token_failed", "授权失败，请重试");
        ForumState.User user = call.user();
        for (ForumState.User other : state.users.values()) {
            if (id.equals(qq ? other.qqOpenid : other.weiboUid)) {
                if (user != null) return Answer.message("connect_register_bind_uin_already", "该帐号已绑定其他用户");
                call.login(other);
                return Answer.message("login_succeed", "欢迎您回来，" + other.groupname + " " + other.username + "，现在将转入登录前页面");
            }
        }
        if (user == null) return Answer.message("connect_login_first", "该帐号尚未绑定论坛帐号，请先登录后绑定");
        if (qq) user.qqOpenid = id; else user.weiboUid = id;
        return qq ? Answer.message("connect_register_bind_success", "绑定QQ成功") : Answer.message("bind_succeed", "绑定微博成功");
    }

    /** The account page: the e-mail (op), resending the check mail (resend), a new e-mail or password (passwordsubmit). */
    static Answer account(Call call) throws Exception {
        return signedIn(call, user -> {
            if (!call.param("passwordsubmit").equals("yes")) {
                if (call.intParam("resend") == 1) {
                    if (user.newemail.isEmpty()) return Answer.message("send_activate_mail_error", "没有等待验证的邮箱");
                    call.server.state.mails.add(new String[]{user.newemail, "activate"});
                    return Answer.message("send_activate_mail_succeed", "验证邮件已发送");
                }
                return Answer.of(ForumServer.obj("myemail", user.email, "newemail", user.newemail.isEmpty() ? "empty" : user.newemail));
            }
            if (!call.formhashValid()) return invalidFormhash();
            if (!user.password.equals(call.param("oldpassword"))) return Answer.message("profile_passwd_wrong", "原密码不正确，您不能修改密码或 Email 或安全提问");
            String email = call.param("emailnew");
            if (!email.isEmpty()) {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Answer.message("profile_email_illegal", "Email 地址无效");
                user.newemail = email;
                call.server.state.mails.add(new String[]{email, "activate"});
                return Answer.message("profile_email_verify", "验证邮件已发送到新邮箱，验证后即可生效");
            }
            String password = call.param("newpassword");
            if (password.length() < 6) return Answer.message("profile_password_tooshort", "密码太短了，至少要 6 个字符");
            if (!password.equals(call.param("newpassword2"))) return Answer.message("profile_passwd_notmatch", "两次输入的密码不一致");
            user.password = password;
            call.logout();
            return Answer.message("profile_succeed", "密码已修改，请重新登录");
        });
    }

    /** The new password of a reset that a phone's SMS code opened (uid, id, sign). */
    static Answer getpasswd(Call call) {
        ForumState state = call.server.state;
        String[] reset = state.passwordResets.get(call.param("id"));
        if (reset == null || !reset[0].equals(call.param("uid")) || !reset[1].equals(call.param("sign"))) {
            return Answer.message("getpasswd_illegal", "您所用的 ID 不存在或已经过期，无法取回密码");
        }
        String password = call.param("newpasswd1");
        if (password.length() < 6) return Answer.message("profile_password_tooshort", "密码太短了，至少要 6 个字符");
        if (!password.equals(call.param("newpasswd2"))) return Answer.message("profile_passwd_notmatch", "两次输入的密码不一致");
        state.passwordResets.remove(call.param("id"));
        state.users.get(Integer.parseInt(reset[0])).password = password;
        return Answer.message("getpasswd_succeed//1", "您的密码已重新设置，请使用新密码登录");
    }

    /** act=send: an SMS code for the phone (kept in the state); act=login: logs in the user whose phone it is. */
    static Answer phoneact(Call call) throws Exception {
        ForumState state = call.server.state;
        String act = call.param("act");
        if (act.equals("send")) {
            String phone = call.param("sms_phone");
            if (!phone.matches("1[3-9][0-9]{9}")) return Answer.message("sms_phone_invalid", "手机号码格式不正确");
            state.smsCodes.put(phone, String.format("%04d", new Random().nextInt(10_000)));
            return Answer.message("sms_send_succeed", "验证码已发送");
        }
        if (call.param("id").equals("smsauth:bind")) {
            return signedIn(call, user -> {
                String phone = call.param("sms_phone");
                if (!smsCode(state, phone, call.param("sms_code"))) return smsCodeInvalid();
                ForumState.User owner = state.userByPhone(phone);
                if (owner != null && owner != user) return Answer.message("phone_already_bind", "该手机号已绑定其他帐号");
                user.phone = phone;
                return Answer.message("bind_succeed", "手机绑定成功");
            });
        }
        if (call.param("id").equals("smsauth:loginbind")) {
            String phone = state.phoneAuths.get(call.param("auth"));
            if (phone == null) return Answer.message("bindauth_invalid", "手机验证已过期，请重新验证");
            ForumState.User user;
            if (call.param("lotype").equals("newuser")) {
                Object made = newUser(state, call.param("phone_vuhvsgtm"), call.param("phone_qcvwbuyl"));
                if (made instanceof Answer) return (Answer) made;
                user = (ForumState.User) made;
            } else {
                user = state.userByName(call.param("username"));
                if (user == null || !user.password.equals(call.param("password"))
                        || user.questionid > 0 && (call.intParam("questionid") != user.questionid || !user.answer.equals(call.param("answer")))) {
                    return Answer.message("login_invalid", "帐号、密码或安全提问不正确");
                }
            }
            state.phoneAuths.remove(call.param("auth"));
            user.phone = phone;
            call.login(user);
            return call.param("lotype").equals("newuser") ? Answer.message("register_succeed", "感谢您注册，现在将以 " + user.username + " 身份登录")
                    : Answer.message("login_succeed", "欢迎您回来，" + user.groupname + " " + user.username);
        }
        if (act.equals("reg") && call.param("regsubmit").equals("yes")) {
            String phone = call.param("userphone");
            if (!call.param("agreebbrule").equals("true")) return Answer.message("register_rule_disagree", "请同意用户协议");
            if (state.userByPhone(phone) != null) return Answer.message("phone_already_bind", "该手机号已绑定其他帐号");
            if (call.param("smscode").isEmpty() || !call.param("smscode").equals(state.smsCodes.get(phone))) return smsCodeInvalid();
            Object made = newUser(state, call.param("phone_vuhvsgtm"), call.param("phone_qcvwbuyl"));
            if (made instanceof Answer) return (Answer) made;
            state.smsCodes.remove(phone);
            ForumState.User user = (ForumState.User) made;
            user.phone = phone;
            call.login(user);
            return Answer.message("register_succeed", "感谢您注册，现在将以 " + user.username + " 身份登录");
        }
        if (act.equals("getpass") && call.param("lostpwsubmit").equals("yes")) {
            String phone = call.param("userphone");
            if (!smsCode(state, phone, call.param("smscode"))) return smsCodeInvalid();
            ForumState.User user = state.userByPhone(phone);
            if (user == null) return Answer.message("getpasswd_phone_nomatch", "该手机号没有绑定帐号");
            String id = UUID.randomUUID().toString().substring(0, 8);
            String sign = UUID.randomUUID().toString().substring(0, 16);
            state.passwordResets.put(id, new String[]{String.valueOf(user.uid), sign});
            return Answer.message("location_getpw_phone_succeed", "请设置新密码")
                    .with(ForumServer.obj("idstring", id, "sign", sign, "userbinduid", user.uid));
        }
        if (act.equals("login") && call.param("loginsubmit").equals("yes")) {
            String phone = call.param("userphone");
            if (!call.param("smscode").equals(state.smsCodes.get(phone))) {
                return Answer.message("sms_code_invalid", "验证码错误或已过期");
            }
            state.smsCodes.remove(phone);
            ForumState.User user = state.userByPhone(phone);
            if (user == null) {
                // an unbound phone goes on to bind an account or register one, with this auth
                String auth = UUID.randomUUID().toString();
                state.phoneAuths.put(auth, phone);
                return Answer.message("location_login_phone_succeed", "该手机号尚未绑定账号").with(ForumServer.obj("bindauth", auth));
            }
            call.login(user);
            return Answer.message("login_succeed", "欢迎您回来，" + user.groupname + " " + user.username + "，现在将转入登录前页面")
                    .with(ForumServer.obj("bindauth", ""));
        }
        return Answer.message("undefined_action", "未定义的操作: phoneact " + call.param("id") + " " + act);
    }

    static Answer login(Call call) {
        if (call.param("action").equals("logout")) {
            if (!call.formhashValid()) return invalidFormhash();
            call.logout();
            return Answer.message("location_logout_succeed_mobile", "您已退出站点，现在将以游客身份转入退出前页面");
        }
        if (call.param("lostpwsubmit").equals("yes")) {
            for (ForumState.User user : call.server.state.users.values()) {
                if (!user.email.isEmpty() && user.email.equals(call.param("email"))) {
                    call.server.state.mails.add(new String[]{user.email, "getpasswd"});
                    return Answer.message("getpasswd_send_succeed", "取回密码的方法已通过 Email 发送到您的信箱中");
                }
            }
            return Answer.message("getpasswd_account_notmatch", "没有使用该 Email 的帐号");
        }
        if (!call.param("loginsubmit").equals("yes")) return Answer.of(ForumServer.obj());
        ForumState.User user = call.server.state.userByName(call.param("username"));
        if (user != null && user.failedLogins >= MAX_FAILED_LOGINS) {
            return Answer.message("login_strike", "密码错误次数过多，请 15 分钟后重新登录");
        }
        if (user != null && user.password.equals(call.param("password")) && user.questionid > 0 && call.intParam("questionid") == 0) {
            return Answer.message("login_question_empty", "请选择安全提问以及填写正确的答案");
        }
        if (user == null || !user.password.equals(call.param("password"))
                || user.questionid > 0 && (call.intParam("questionid") != user.questionid || !user.answer.equals(call.param("answer")))) {
            int left = MAX_FAILED_LOGINS;
            if (user != null) left -= ++user.failedLogins;
            return Answer.message("login_invalid", "登录失败，您还可以尝试 " + left + " 次");
        }
        user.failedLogins = 0;
        call.login(user);
        return Answer.message("login_succeed", "欢迎您回来，" + user.groupname + " " + user.username + "，现在将转入登录前页面");
    }

    static Answer invalidFormhash() {
        return Answer.message("submit_invalid", "抱歉，您的请求来路不正确或表单验证串不符，无法提交");
    }
}
