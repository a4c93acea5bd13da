package net.evlafen.server;

import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Board;
import net.evlafen.server.ForumState.Post;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): a new thread in a board, the edit of a thread's
 * first post by its author, and a puzzle's answer bought with credits.
 */
public class ThreadEndpoints {

    /** What a puzzle's answer costs (the puzzle view's buypuzzle_price). */
    static final int PUZZLE_PRICE = 20;

    public static void register(ForumServer server) {
        server.on("sendthread", ThreadEndpoints::sendthread);
        server.on("editthread", ThreadEndpoints::editthread);
        server.on("buythread", ThreadEndpoints::buythread);
    }

    static List<Object> types(Board board) {
        List<Object> types = new ArrayList<>();
        for (Map.Entry<Integer, String> type : board.types.entrySet()) {
            types.add(obj("typeid", type.getKey(), "typename", type.getValue()));
        }
        return types;
    }

    static Answer sendthread(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Board board = state.boards.get(call.intParam("fid"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (board == null) return Answer.message("forum_nonexistence", "抱歉，指定的版块不存在");
        if (!call.param("topicsubmit").equals("yes")) {
            return Answer.of(obj("threadtypes", types(board), "unusedimg", new ArrayList<>(), "uploadhash", call.formhash(),
                    "maxprice", 0, "mycredit", user.credits));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        String subject = call.param("subject").trim();
        String message = call.param("message").trim();
        if (subject.isEmpty() || message.length() < 2) return Answer.message("post_sm_isnull", "抱歉，您尚未输入标题或内容");
        int typeid = call.intParam("typeid");
        if (!board.types.isEmpty() && !board.types.containsKey(typeid)) {
            return Answer.message("post_type_isnull", "抱歉，您尚未选择主题分类");
        }
        int tid = 1;
        for (int existing : state.threads.keySet()) tid = Math.max(tid, existing + 1);
        Thread thread = state.thread(tid, board.fid, typeid, subject, user.uid, System.currentTimeMillis(), message);
        return Answer.message("post_newthread_succeed", "非常感谢，您的主题已发布，现在将转入主题页")
                .with(obj("tid", thread.tid, "pid", thread.posts.get(0).pid));
    }

    static Answer editthread(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (thread == null) return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        Post first = thread.posts.get(0);
        if (thread.authorid != user.uid) return Answer.message("post_edit_nopermission", "抱歉，您没有权限编辑此帖");
        Board board = state.boards.get(thread.fid);
        if (!call.param("editsubmit").equals("yes")) {
            return Answer.of(obj("tid", thread.tid, "pid", first.pid, "subject", thread.subject, "message", first.message,
                    "typeid", thread.typeid, "threadtypes", types(board), "isanonymous", 0, "price", 0, "maxprice", 0,
                    "mycredit", user.credits, "unusedimg", new ArrayList<>(), "usedimg", new ArrayList<>(), "uploadhash", call.formhash()));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        String subject = call.param("subject").trim();
        String message = call.param("message").trim();
        if (subject.isEmpty() || message.length() < 2) return Answer.message("post_sm_isnull", "抱歉，您尚未输入标题或内容");
        thread.subject = subject;
        if (board.types.containsKey(call.intParam("typeid"))) thread.typeid = call.intParam("typeid");
        first.message = message;
        return Answer.message("post_edit_succeed", "帖子编辑成功").with(obj("tid", thread.tid, "pid", first.pid));
    }

    /** A puzzle's answer for PUZZLE_PRICE credits, paid to the puzzle's author; free to whom may already read it. */
    static Answer buythread(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread puzzle = state.threads.get(call.intParam("tid"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (puzzle == null || !puzzle.isPuzzle()) return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (state.answerPerm(puzzle, user)) return Answer.message("thread_pay_succeed", "购买成功");
        if (user.credits < PUZZLE_PRICE) {
            return Answer.message("credits_balance_insufficient", "抱歉，您的英镑不足 " + PUZZLE_PRICE + "，无法购买");
        }
        user.credits -= PUZZLE_PRICE;
        state.users.get(puzzle.authorid).credits += PUZZLE_PRICE;
        puzzle.buyers.add(user.uid);
        return Answer.message("thread_pay_succeed", "购买成功");
    }
}
