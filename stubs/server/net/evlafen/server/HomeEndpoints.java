package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Board;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): the home page's news feed (the threads by last
 * post, the running puzzles as banners, the announcement board's threads as announcements, and
 * whether the visitor has signed today) and the daily sign.
 */
public class HomeEndpoints {

    /** The board whose threads the home page announces. */
    static final int ANNOUNCEMENT_FID = 2;
    static final int SIGN_REWARD = 2;

    public static void register(ForumServer server) {
        server.on("home_new", HomeEndpoints::homeNew);
        server.on("daysign", HomeEndpoints::daysign);
    }

    static Answer homeNew(Call call) {
        ForumState state = call.server.state;
        List<Thread> feed = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        List<Object> announcements = new ArrayList<>();
        for (Thread thread : state.threads.values()) {
            if (thread.fid == ANNOUNCEMENT_FID) {
                announcements.add(obj("dateline", date(thread.dateline), "subject", thread.subject,
                        "type", 1, "message", String.valueOf(thread.tid)));
            } else if (thread.puzzletid == 0) {
                feed.add(thread);
                if (thread.isPuzzle() && !thread.isOver()) {
                    banners.add(obj("path", "", "tid", thread.tid, "ispuzzle", 1));
                }
            }
        }
        feed.sort(Comparator.comparingLong((Thread thread) -> thread.lastpost).reversed());
        int tpp = ForumEndpoints.THREADS_PER_PAGE;
        int maxpage = Math.max(1, (feed.size() + tpp - 1) / tpp);
        int page = Math.min(Math.max(1, call.intParam("page")), maxpage);
        List<Object> rows = new ArrayList<>();
        for (Thread thread : feed.subList((page - 1) * tpp, Math.min(feed.size(), page * tpp))) {
            Board board = state.boards.get(thread.fid);
            rows.add(obj("tid", thread.tid, "fid", thread.fid, "fname", board.name, "typeid", thread.typeid,
                    "type", board.types.get(thread.typeid), "subject", thread.subject, "message", thread.posts.get(0).message,
                    "author", state.username(thread.authorid), "authorid", thread.authorid, "authoravt", "",
                    "lastpost", date(thread.lastpost), "allreplies", String.valueOf(thread.posts.size() - 1),
                    "threadimage", "null", "recommend", thread.isPuzzle() ? 3 : 0, "recommend_add", 0,
                    "price", 0, "replycredit", 0, "iconid", 0, "sortid", 0));
        }
        User user = call.user();
        int isqiandao = user == null ? 0 : signedToday(state, user) ? 2 : 1;
        Map<String, Object> variables = obj("data", rows, "page", page, "tpp", tpp, "isqiandao", isqiandao);
        if (page == 1) {
            variables.put("banner", banners);
            variables.put("ann", announcements);
        }
        return Answer.of(variables);
    }

    /** The daily sign (op=tosign): once a day, for a logged-in user, with the mood picked. */
    static Answer daysign(Call call) {
        User user = call.user();
        if (user == null) {
            return Answer.message("to_login", "请先登录");
        }
        if (!call.param("op").equals("tosign")) {
            return Answer.message("undefined_action", "未定义的操作");
        }
        if (!call.formhashValid()) {
            return Answer.message("submit_invalid", "您的请求来路不正确或表单验证串不符，无法提交");
        }
        if (call.param("signmood").isEmpty()) {
            return Answer.message("sign_nomood", "请选择签到心情");
        }
        if (signedToday(call.server.state, user)) {
            return Answer.message("sign_already", "您今天已经签到过了");
        }
        call.server.state.signDays.put(user.uid, today());
        user.credits += SIGN_REWARD;
        return Answer.message("mobile_sign_succeed_message", "签到成功，获得 " + SIGN_REWARD + " 英镑");
    }

    static boolean signedToday(ForumState state, User user) {
        return today().equals(state.signDays.get(user.uid));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
