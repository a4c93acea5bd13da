package net.evlafen.server;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the forum server (stubs/server): login (by password and security question, or by
 * an SMS code to a phone), logout and the base data (the formhash in GlobalVars).
 */
public class AccountEndpoints {

    static final int MAX_FAILED_LOGINS = 5;

    public static void register(ForumServer server) {
        server.on("login", AccountEndpoints::login);
        server.on("form", call -> Answer.of(ForumServer.obj()));
        server.on("phoneact", AccountEndpoints::phoneact);
    }

    /** act=send: an SMS code for the phone (kept in the state); act=login: logs in the user whose phone it is. */
    static Answer phoneact(Call call) {
        ForumState state = call.server.state;
        String act = call.param("act");
        if (act.equals("send")) {
            String phone = call.param("sms_phone");
            if (!phone.matches("1[3-9][0-9]{9}")) return Answer.message("sms_phone_invalid", "手机号码格式不正确");
            state.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1_000_000)));
            return Answer.message("sms_send_succeed", "验证码已发送");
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
