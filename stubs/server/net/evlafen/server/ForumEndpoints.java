package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Board;
import net.evlafen.server.ForumState.Post;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): the forum list, a forum's threads and sub-forums (the ordinary
 * list, and those of the competition forum 7 and the weekly forum 42), a thread with its posts
 * (ordinary, puzzle and answer views) and a new reply.
 */
public class ForumEndpoints {

    static final int THREADS_PER_PAGE = 20;
    static final int POSTS_PER_PAGE = 10;

    public static void register(ForumServer server) {
        // the two boards whose list the forum screen filters to unsolved (unsolve) or original (original) threads
        ForumState state = server.state;
        long now = System.currentTimeMillis(), hour = 3600_000L;
        state.board(6, "推理创作", "原创与转载的推理作品", "#4E342E", 1, "原创", 2, "转载");
        state.thread(601, 6, 1, "原创短篇：最后的证词", 1, now - 300 * hour, "证人在开庭前一晚改了口供。");
        state.thread(602, 6, 2, "转载：经典诡计赏析", 1, now - 290 * hour, "哪一个诡计最经典？");
        state.board(10, "谜题求助", "解不开的谜题在这里求助", "#EF6C00", 1, "求助", 2, "原创");
        state.reply(state.thread(1001, 10, 1, "求助：钟楼上的密码", 1, now - 270 * hour, "钟停在了三点一刻。"), 4, now - 260 * hour, "指针指向的是字母表。");
        state.thread(1002, 10, 2, "原创谜题：沉默的邮差", 1, now - 250 * hour, "邮差为什么没有按门铃？");
        state.thread(1003, 10, 1, "求助：消失的信", 1, now - 240 * hour, "信封还在，信却不见了。");
        server.on("forums", ForumEndpoints::forums);
        server.on("forumdisplay", call -> forumdisplay(call, call.intParam("fid"), false));
        server.on("forumdisplay_week", call -> forumdisplay(call, HomeEndpoints.WEEKLY_FID, true));
        server.on("forumdisplay_com", call -> forumdisplay(call, 7, true));
        server.on("viewthread_36", call -> viewthread(call, "viewthread"));
        server.on("viewthread_puzzle", call -> viewthread(call, "puzzle"));
        server.on("viewthread_answer", call -> viewthread(call, "answer"));
        server.on("sendreply", ForumEndpoints::sendreply);
    }

    static Answer forums(Call call) {
        List<Object> list = new ArrayList<>();
        for (Board board : call.server.state.boards.values()) list.add(boardRow(call, board));
        return Answer.of(obj("forumlist", list));
    }

    /** A board as the forum list and a forum's sub-forum list show it: its posts, and those of today. */
    static Map<String, Object> boardRow(Call call, Board board) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        int posts = 0, todayposts = 0;
        for (Thread thread : threads(call, board.fid)) {
            for (Post post : thread.posts) {
                posts++;
                if (post.dateline >= today.getTimeInMillis()) todayposts++;
            }
        }
        return obj("fid", board.fid, "name", board.name, "description", board.description,
                "posts", String.valueOf(posts), "todayposts", String.valueOf(todayposts), "iconpath", "");
    }

    /**
     * A forum's threads: sticky ones first, then by last post, by dateline or by replies; filtered by
     * typeid, to those with no solving answer (unsolve=1) or to those of the type 原创 (original=1).
     * The puzzle list (forums 7 and 42) keeps its sticky puzzles in every type and adds the
     * puzzles' details and the guide.
     */
    static Answer forumdisplay(Call call, int fid, boolean puzzleList) {
        Board board = call.server.state.boards.get(fid);
        if (board == null) {
            return Answer.message("forum_nonexistence", "抱歉，指定的版块不存在").with(obj("page", 1, "maxpage", 1, "threadcount", 0));
        }
        List<Thread> all = threads(call, fid);
        int posts = 0;
        for (Thread thread : all) posts += thread.posts.size();
        String order = call.param("orderby").isEmpty() ? call.param("filter") : call.param("orderby");
        long since = call.intParam("dateline") * 1000L;
        List<Thread> list = new ArrayList<>();
        for (Thread thread : all) {
            boolean keepSticky = thread.displayorder > 0 && thread.isPuzzle() && puzzleList;
            if (call.intParam("typeid") > 0 && thread.typeid != call.intParam("typeid") && !keepSticky) continue;
            if (since > 0 && thread.dateline < System.currentTimeMillis() - since) continue;
            if (call.intParam("unsolve") == 1 && call.server.tools.solved.containsKey(thread.tid)) continue;
            if (call.intParam("original") == 1 && !"原创".equals(board.types.get(thread.typeid))) continue;
            list.add(thread);
        }
        Comparator<Thread> byOrder = order.equals("dateline") ? Comparator.comparingLong(thread -> thread.dateline)
                : order.equals("heats") ? Comparator.comparingInt(thread -> thread.posts.size()) : Comparator.comparingLong(thread -> thread.lastpost);
        list.sort(Comparator.<Thread>comparingInt(thread -> thread.displayorder).thenComparing(byOrder).reversed());

        int maxpage = Math.max(1, (list.size() + THREADS_PER_PAGE - 1) / THREADS_PER_PAGE);
        int page = Math.min(Math.max(1, call.intParam("page")), maxpage);
        List<Object> sublist = new ArrayList<>();
        for (Board sub : call.server.state.boards.values()) if (sub.parent == fid) sublist.add(boardRow(call, sub));
        List<Object> rows = new ArrayList<>();
        for (Thread thread : list.subList((page - 1) * THREADS_PER_PAGE, Math.min(list.size(), page * THREADS_PER_PAGE))) {
            rows.add(puzzleList ? puzzleRow(call, board, thread) : threadRow(call, board, thread));
        }
        Map<String, Object> variables = obj("page", page, "maxpage", maxpage, "tpp", THREADS_PER_PAGE, "threadcount", list.size(),
                "forum", obj("name", board.name, "description", board.description, "posts", posts, "threads", all.size(),
                        "iconpath", "", "bgpath", "", "bgcolor", board.bgcolor),
                "forum_threadlist", rows, "sublist", sublist, "sublistcount", sublist.size());
        variables.put("threadtypes_b", new ArrayList<>(board.types.values()));
        variables.put("threadtypes_m", new ArrayList<>(board.types.keySet()));
        if (puzzleList) {
            int rules = 0;
            for (Thread thread : all) if (rules == 0 && thread.displayorder > 0) rules = thread.tid;
            // no guide_pass: the competition's entry passes are the competition part's (the screen says it is not open)
            variables.put("guide_rule", rules);
            variables.put("guide_group", 0);
        }
        return Answer.of(variables);
    }

    static Map<String, Object> threadRow(Call call, Board board, Thread thread) {
        return call.server.tools.withCounts(call.user(), obj("tid", thread.tid, "typeid", thread.typeid, "typename", board.types.getOrDefault(thread.typeid, "none"),
                "displayorder", thread.displayorder, "author", call.server.state.username(thread.authorid), "authorid", thread.authorid,
                "subject", thread.subject, "dateline", date(thread.dateline), "lastpost", date(thread.lastpost),
                "views", String.valueOf(thread.views), "allreplies", String.valueOf(thread.posts.size() - 1),
                "message", thread.posts.get(0).message, "authoravt", "", "threadimage", "", "appcolor", ""));
    }

    /** A thread row of the competition and weekly forums, with its puzzle's details. */
    static Map<String, Object> puzzleRow(Call call, Board board, Thread thread) {
        Map<String, Object> row = call.server.tools.withCounts(call.user(), obj("tid", thread.tid, "typeid", thread.typeid, "typename", board.types.getOrDefault(thread.typeid, "none"),
                "subject", thread.subject, "dateline", date(thread.dateline), "displayorder", thread.displayorder,
                "lastpost", date(thread.lastpost), "allreplies", String.valueOf(thread.posts.size() - 1), "issticky", thread.displayorder > 0 ? 1 : 0));
        if (thread.isPuzzle()) {
            row.put("puzzleinfo", obj("tid", thread.tid, "osspath", "", "authorid", thread.authorid,
                    "username", call.server.state.username(thread.authorid), "summary", thread.summary, "answertid", thread.answertid,
                    "endtime", date(thread.endtime), "isover", thread.isOver() ? 1 : 0,
                    "num", call.server.state.threads.get(thread.answertid).posts.size() - 1, "cover", ""));
        }
        return row;
    }

    /**
     * A thread and a page of its posts (or the one post viewpid, in the puzzle view also one of its
     * answer thread: the bought answer), as the ordinary, the puzzle or the answer view reads it.
     * authorid keeps that author's posts, ordertype 1 puts the newest first.
     */
    static Answer viewthread(Call call, String view) {
        ForumState state = call.server.state;
        Thread thread = state.threads.get(call.intParam("tid"));
        Thread puzzle = thread == null ? null : state.puzzleOf(thread);
        if (thread == null || view.equals("puzzle") && puzzle != thread || view.equals("answer") && (puzzle == null || puzzle == thread)) {
            return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核").with(obj("fid", 0));
        }
        User user = call.user();
        thread.views++;
        List<Post> posts = new ArrayList<>();
        for (Post post : thread.posts) {
            if (call.intParam("authorid") == 0 || post.authorid == call.intParam("authorid")) posts.add(post);
        }
        if (call.intParam("ordertype") == 1 && !posts.isEmpty()) Collections.reverse(posts.subList(posts.get(0).first, posts.size()));
        int maxpage = Math.max(1, (posts.size() + POSTS_PER_PAGE - 1) / POSTS_PER_PAGE);
        int page = Math.min(Math.max(1, call.intParam("page")), maxpage);
        List<Post> shown = posts.subList((page - 1) * POSTS_PER_PAGE, Math.min(posts.size(), page * POSTS_PER_PAGE));
        Post viewpid = state.post(call.intParam("viewpid"));
        Thread postsOf = view.equals("puzzle") && viewpid != null && viewpid.tid == puzzle.answertid ? state.threads.get(puzzle.answertid) : thread;
        if (viewpid != null && viewpid.tid == postsOf.tid) {
            page = postsOf.posts.indexOf(viewpid) / POSTS_PER_PAGE + 1;
            shown = List.of(viewpid);
        }
        List<Object> postlist = new ArrayList<>();
        for (Post post : shown) postlist.add(post(call, postsOf, post, user));

        int closed = state.closed(thread);
        int replies = thread.posts.size() - 1;
        Map<String, Object> threadVars = obj("subject", thread.subject, "views", String.valueOf(thread.views), "typeid", thread.typeid,
                "typename", state.boards.get(thread.fid).types.getOrDefault(thread.typeid, "none"), "closed", closed,
                "allrepliesint", replies, "allreplies", String.valueOf(replies), "replies", replies,
                "authorid", thread.authorid, "author", state.username(thread.authorid));
        Map<String, Object> variables = obj("fid", thread.fid, "fidname", state.boards.get(thread.fid).name, "page", page,
                "ppp", POSTS_PER_PAGE, "maxpage", maxpage, "ordertype", call.intParam("ordertype"),
                "allowpostreply", user != null && closed == 0 ? 1 : 0, "allowpreply", user != null ? 1 : 0,
                "firstpid", thread.posts.get(0).pid, "thread", threadVars, "postlist", postlist);
        call.server.tools.show(user, thread, threadVars, variables);
        if (puzzle != null) {
            Post answer = state.answer(puzzle, user);
            Thread answers = state.threads.get(puzzle.answertid);
            Set<Integer> answerers = new HashSet<>();
            for (Post post : answers.posts) if (post.first == 0) answerers.add(post.authorid);
            long left = Math.max(0, puzzle.endtime - System.currentTimeMillis()) / 60_000;
            variables.put("ispuzzle", puzzle == thread ? 1 : 0);
            variables.put("answerperm", state.answerPerm(puzzle, user) ? 1 : 0);
            variables.put("puzzle_info", obj("tid", puzzle.tid, "subject", puzzle.subject, "summary", puzzle.summary,
                    "answertid", puzzle.answertid, "answerpid", answers.posts.get(0).pid, "isover", puzzle.isOver() ? 1 : 0,
                    "lefttime", left == 0 ? "" : left / 1440 + "天" + left / 60 % 24 + "小时" + left % 60 + "分",
                    "myreply", answer == null ? 0 : answer.pid, "num", answerers.size(), "buypuzzle_price", String.valueOf(ThreadEndpoints.PUZZLE_PRICE), "cover", ""));
            variables.put("puzzle_author_info", List.of(obj("authorid", puzzle.authorid, "username", state.username(puzzle.authorid),
                    "osspath", "", "isfollow", 0)));
            threadVars.put("puzzleOver", puzzle.isOver() ? 1 : 0);
            threadVars.put("puzzleAnwserThread", puzzle.answertid);
            threadVars.put("puzzleAnwserTime", date(puzzle.endtime));
            threadVars.put("puzzleAuthorid", List.of(puzzle.authorid));
            threadVars.put("puzzleAuthor", List.of(state.username(puzzle.authorid)));
            threadVars.put("puzzleAvatar", List.of(""));
            threadVars.put("puzzleFollow", List.of(0));
            // its scores and my rating, to one who may read its answer (its author may not rate it)
            if (state.answerPerm(puzzle, user)) variables.put("puzzle_rate_info", call.server.tools.puzzleRateInfo(puzzle, user));
        }
        call.server.games.threadView(thread, user, variables);
        return Answer.of(variables);
    }

    static Map<String, Object> post(Call call, Thread thread, Post post, User user) {
        ForumState state = call.server.state;
        User author = state.users.get(post.authorid);
        boolean visible = state.visible(thread, post, user);
        return obj("pid", post.pid, "tid", post.tid, "number", thread.posts.indexOf(post) + 1, "dateline", date(post.dateline),
                "authorid", post.authorid, "author", author.username, "username", author.username, "first", post.first,
                "groupid", author.groupid, "authortitletext", author.groupname, "canedit", user != null && user.uid == post.authorid ? 1 : 0,
                "message", visible ? post.message : "", "needhiddenreply", visible ? 0 : 1, "osspath", "", "edittime", "",
                "attachments", attachments(call, thread, post, user), "ratelist", new ArrayList<>(), "preplylist", new ArrayList<>(),
                "verifyicon", new ArrayList<>(), "postreview", obj("support", 0, "agreed", 0));
    }

    /**
     * The files of a post (ThreadToolsEndpoints' attachments), free or for a price, and whether the reader has them,
     * then its pictures (ForumState's attachments).
     */
    static List<Object> attachments(Call call, Thread thread, Post post, User user) {
        List<Object> files = new ArrayList<>();
        for (ThreadToolsEndpoints.Attachment file : call.server.tools.attachments.values()) {
            if (file.pid != post.pid) continue;
            boolean payed = user != null && (file.buyers.contains(user.uid) || thread.authorid == user.uid);
            files.add(obj("aid", file.aid, "tid", file.tid, "filename", file.name, "ext", file.name.substring(file.name.lastIndexOf('.') + 1),
                    "price", file.price, "payed", payed ? 1 : 0, "readperm", 0, "isimage", 0, "attachsize", "", "url", "", "osspath", "", "aidencode", ""));
        }
        for (ForumState.Attachment image : call.server.state.attachments.values()) {
            if (image.pid != post.pid) continue;
            files.add(obj("aid", image.aid, "tid", thread.tid, "filename", image.filename, "ext", image.filename.substring(image.filename.lastIndexOf('.') + 1),
                    "price", 0, "payed", 1, "readperm", 0, "isimage", 1, "attachsize", "", "url", call.server.baseUrl() + "data/attachment/forum/" + image.filename, "osspath", "", "aidencode", ""));
        }
        return files;
    }

    /**
     * GET: what the reply form needs (the quoted post, with repquote). POST (replysubmit=yes):
     * stores the reply, gives the thread's author (and a quoted post's author) a notice and pushes it.
     */
    static Answer sendreply(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        Post quoted = state.post(call.intParam("repquote"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (thread == null) return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        if (!call.param("replysubmit").equals("yes")) {
            String trim = quoted == null ? "" : "[quote]" + state.username(quoted.authorid) + ": " + quoted.message + "[/quote]";
            return Answer.of(obj("tid", thread.tid, "uploadhash", call.formhash(), "unusedimg", new ArrayList<>(),
                    "noticetrimstr", trim, "noticeauthor", quoted == null ? "" : state.username(quoted.authorid)));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (state.closed(thread) == 1) return Answer.message("post_thread_closed", "抱歉，本主题已关闭，不再接受新内容");
        String message = call.param("message").trim();
        if (message.length() < 2) return Answer.message("post_sm_isnull", "抱歉，您尚未输入标题或内容");
        Post post = state.reply(thread, user.uid, System.currentTimeMillis(), call.param("noticetrimstr") + message);
        ThreadEndpoints.attach(call, user, post);
        Set<User> noticed = new HashSet<>();
        noticed.add(state.users.get(thread.authorid));
        if (quoted != null) noticed.add(state.users.get(quoted.authorid));
        noticed.remove(user);
        for (User to : noticed) {
            state.notice(to, user.uid, "post", thread.tid, post.pid, user.username + " 回复了您的帖子 " + thread.subject);
            call.server.pushNotice(to);
        }
        return Answer.message("post_reply_succeed", "非常感谢，回复发布成功，现在将转入主题页")
                .with(obj("tid", thread.tid, "pid", post.pid));
    }

    static List<Thread> threads(Call call, int fid) {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : call.server.state.threads.values()) if (thread.fid == fid) threads.add(thread);
        return threads;
    }
}
