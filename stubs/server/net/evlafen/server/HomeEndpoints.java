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
 * Stand-in for the forum server (stubs/server): the home page's feeds and the daily sign. The news
 * feed lists the threads by last post, the running puzzles as banners and the announcement board's
 * threads as announcements, with whether the visitor has signed today; the teen feed the ordinary
 * threads; the followed feed the threads of the boards the user chose; the special feeds the
 * puzzles (with the weekly forum's as the official ones), the novel boards' and the knowledge
 * board's threads.
 */
public class HomeEndpoints {

    /** The board whose threads the home page announces. */
    static final int ANNOUNCEMENT_FID = 2;
    static final int SIGN_REWARD = 2;
    static final int WEEKLY_FID = 42;
    static final List<Integer> NOVEL_FIDS = java.util.Arrays.asList(85, 8);
    static final List<Integer> KNOWLEDGE_FIDS = java.util.Arrays.asList(78);

    public static void register(ForumServer server) {
        // the boards of the novel and knowledge feeds, a thread each
        long now = System.currentTimeMillis();
        server.state.board(85, "小说连载", "侦探小说的连载", "#8D6E63");
        server.state.thread(8501, 85, 0, "连载：雾都疑案 第一章", 5, now - 60 * 3600_000L, "伦敦的雾从未如此浓重。");
        server.state.board(78, "侦探知识", "鉴识与侦查的常识", "#00838F");
        server.state.thread(7801, 78, 0, "指纹鉴定的历史", 2, now - 70 * 3600_000L, "指纹鉴定始于十九世纪末。");
        server.on("home_new", HomeEndpoints::homeNew);
        server.on("home_new_teen", HomeEndpoints::homeNewTeen);
        server.on("home_myfollow", HomeEndpoints::homeMyfollow);
        server.on("home_special", HomeEndpoints::homeSpecial);
    }

    /** The threads a feed shows, newest last post first, and the page asked for (none past the last). */
    static List<Thread> page(Call call, List<Thread> threads, Map<String, Object> variables) {
        threads.sort(Comparator.comparingLong((Thread thread) -> thread.lastpost).reversed());
        int tpp = ForumEndpoints.THREADS_PER_PAGE;
        int maxpage = Math.max(1, (threads.size() + tpp - 1) / tpp);
        int page = Math.max(1, call.intParam("page"));
        variables.put("page", page);
        variables.put("tpp", tpp);
        variables.put("maxpage", maxpage);
        return threads.subList(Math.min(threads.size(), (page - 1) * tpp), Math.min(threads.size(), page * tpp));
    }

    /** The fields the home feeds' rows share, with the thread's likes and favourites as the calling member sees them. */
    static Map<String, Object> row(Call call, Thread thread) {
        ForumState state = call.server.state;
        Board board = state.boards.get(thread.fid);
        return call.server.tools.withCounts(call.user(), obj("tid", thread.tid, "fid", thread.fid, "fname", board.name, "typeid", thread.typeid,
                "type", board.types.get(thread.typeid), "subject", thread.subject, "message", thread.posts.get(0).message,
                "author", state.username(thread.authorid), "authorid", thread.authorid, "authoravt", "",
                "lastpost", date(thread.lastpost), "dateline", date(thread.dateline),
                "allreplies", String.valueOf(thread.posts.size() - 1), "replies", thread.posts.size() - 1,
                "views", thread.views, "threadimage", "null", "recommend", thread.isPuzzle() ? 3 : 0,
                "price", 0, "replycredit", 0, "iconid", 0, "sortid", 0));
    }

    static Answer homeNewTeen(Call call) {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : call.server.state.threads.values()) {
            if (thread.fid != ANNOUNCEMENT_FID && thread.puzzletid == 0 && !thread.isPuzzle()) threads.add(thread);
        }
        Map<String, Object> variables = obj();
        List<Object> rows = new ArrayList<>();
        for (Thread thread : page(call, threads, variables)) rows.add(row(call, thread));
        variables.put("data", rows);
        return Answer.of(variables);
    }

    /** The threads of the boards the user follows (choosefid "|6|10|", or "0" for none chosen: all). */
    static Answer homeMyfollow(Call call) {
        User user = call.user();
        if (user == null) {
            return Answer.message("to_login", "请先登录");
        }
        List<Integer> fids = new ArrayList<>();
        for (String fid : call.param("choosefid").split("\\|")) {
            if (!fid.isEmpty() && !fid.equals("0")) fids.add(Integer.parseInt(fid.trim()));
        }
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : call.server.state.threads.values()) {
            if (thread.fid != ANNOUNCEMENT_FID && (fids.isEmpty() || fids.contains(thread.fid))) threads.add(thread);
        }
        Map<String, Object> variables = obj("isqiandao", signedToday(call.server.state, user) ? 2 : 1);
        List<Object> rows = new ArrayList<>();
        for (Thread thread : page(call, threads, variables)) {
            Map<String, Object> row = row(call, thread);
            // 1: a puzzle, 3: the answer thread of one, 0: an ordinary thread
            row.put("puzzletype", thread.isPuzzle() ? 1 : thread.puzzletid > 0 ? 3 : 0);
            Thread puzzle = call.server.state.threads.get(thread.puzzletid);
            row.put("puzzleover", puzzle != null && puzzle.isOver() ? 1 : 0);
            row.put("overtime", puzzle != null ? date(puzzle.endtime) : "");
            rows.add(row);
        }
        variables.put("data", rows);
        return Answer.of(variables);
    }

    /** view=puzzle: the puzzles, with the weekly forum's as the official ones; novel, knowledge: those boards' threads. */
    static Answer homeSpecial(Call call) {
        ForumState state = call.server.state;
        String view = call.param("view");
        List<Thread> threads = new ArrayList<>();
        List<Object> official = new ArrayList<>();
        for (Thread thread : state.threads.values()) {
            if (view.equals("puzzle") ? thread.isPuzzle()
                    : (view.equals("novel") ? NOVEL_FIDS : KNOWLEDGE_FIDS).contains(thread.fid)) {
                threads.add(thread);
            }
            if (view.equals("puzzle") && thread.isPuzzle() && thread.fid == WEEKLY_FID) {
                official.add(obj("path", "", "subject", thread.subject, "tid", thread.tid));
            }
        }
        Map<String, Object> variables = obj();
        List<Object> rows = new ArrayList<>();
        for (Thread thread : page(call, threads, variables)) {
            Map<String, Object> row = row(call, thread);
            // a thread of no type (the novel and knowledge boards have none) goes by its board's name
            row.putIfAbsent("type", state.boards.get(thread.fid).name);
            rows.add(row);
        }
        variables.put("data", rows);
        if (view.equals("puzzle")) variables.put("ofpuz", official);
        return Answer.of(variables);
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
        User user = call.user();
        Map<String, Object> variables = obj("isqiandao", user == null ? 0 : signedToday(state, user) ? 2 : 1);
        List<Object> rows = new ArrayList<>();
        for (Thread thread : page(call, feed, variables)) rows.add(row(call, thread));
        variables.put("data", rows);
        if ((int) variables.get("page") == 1) {
            variables.put("banner", banners);
            variables.put("ann", announcements);
        }
        return Answer.of(variables);
    }

    /** The daily sign that RewardEndpoints' daysign runs for op=tosign: once a day, for a logged-in user, with the mood picked. */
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
        call.server.state.rewards.add(user.uid, RewardState.POUNDS, SIGN_REWARD, "DSR", "每日签到");
        return Answer.message("mobile_sign_succeed_message", "签到成功，获得 " + SIGN_REWARD + " 英镑");
    }

    static boolean signedToday(ForumState state, User user) {
        return today().equals(state.signDays.get(user.uid));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
