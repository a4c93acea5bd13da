package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Attachment;
import net.evlafen.server.ForumState.Board;
import net.evlafen.server.ForumState.Comment;
import net.evlafen.server.ForumState.Post;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): a new thread in a board, the edit of a thread's
 * first post by its author, the edit or deletion of one's post, a puzzle's answer bought with
 * pounds and who paid for it, the comments on a floor (preply), and the images uploaded for a post.
 */
public class ThreadEndpoints {

    /** What a puzzle's answer costs (the puzzle view's buypuzzle_price). */
    static final int PUZZLE_PRICE = 20;
    static final int PREPLIES_PER_PAGE = 20;

    public static void register(ForumServer server) {
        server.on("sendthread", ThreadEndpoints::sendthread);
        server.on("editthread", ThreadEndpoints::editthread);
        server.on("buythread", ThreadEndpoints::buythread);
        server.on("editreply", ThreadEndpoints::editreply);
        server.on("preply", ThreadEndpoints::preply);
        server.on("sendpreply", ThreadEndpoints::sendpreply);
        server.on("uploadattach", ThreadEndpoints::uploadattach);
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
                    "maxprice", 0, "mycredit", state.rewards.ext(user.uid)[RewardState.POUNDS]));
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
                    "mycredit", state.rewards.ext(user.uid)[RewardState.POUNDS], "unusedimg", new ArrayList<>(), "usedimg", new ArrayList<>(), "uploadhash", call.formhash()));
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

    /**
     * A puzzle's answer for PUZZLE_PRICE pounds, paid to the puzzle's author; free to whom may already read it.
     * action=viewpayments: who paid for it, what and when, the first buyer first.
     */
    static Answer buythread(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread puzzle = state.threads.get(call.intParam("tid"));
        if (call.param("action").equals("viewpayments")) {
            if (puzzle == null) return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
            List<Object> payments = new ArrayList<>();
            for (Map.Entry<Integer, Long> buyer : puzzle.buyers.entrySet()) {
                payments.add(obj("uid", buyer.getKey(), "username", state.username(buyer.getKey()), "extcredits4", PUZZLE_PRICE,
                        "dateline", date(buyer.getValue()), "osspath", ""));
            }
            return Answer.of(obj("data", payments));
        }
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (puzzle == null || !puzzle.isPuzzle()) return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (state.answerPerm(puzzle, user)) return Answer.message("thread_pay_succeed", "购买成功");
        if (!state.rewards.pay(user.uid, PUZZLE_PRICE, "BTC", "购买答案 " + puzzle.subject)) {
            return Answer.message("credits_balance_insufficient", "抱歉，您的英镑不足 " + PUZZLE_PRICE + "，无法购买");
        }
        state.rewards.add(puzzle.authorid, RewardState.POUNDS, PUZZLE_PRICE, "STC", "出售答案 " + puzzle.subject);
        puzzle.buyers.put(user.uid, System.currentTimeMillis());
        return Answer.message("thread_pay_succeed", "购买成功");
    }

    /**
     * GET: my post as the editor loads it. POST (editsubmit=yes): its new text, or with delete=1 the
     * post is gone (a thread's first post takes the thread with it, while it has no replies).
     */
    static Answer editreply(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        Post post = state.post(call.intParam("pid"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (thread == null || post == null || post.tid != thread.tid) {
            return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        }
        if (post.authorid != user.uid) return Answer.message("post_edit_nopermission", "抱歉，您没有权限编辑此帖");
        if (!call.param("editsubmit").equals("yes")) {
            List<Object> used = new ArrayList<>();
            List<Object> unused = new ArrayList<>();
            for (Attachment image : state.attachments.values()) {
                if (image.pid == post.pid) used.add(obj("aid", image.aid, "attachment", image.filename));
                if (image.pid == 0 && image.uid == user.uid) unused.add(obj("aid", image.aid, "attachment", image.filename));
            }
            return Answer.of(obj("tid", thread.tid, "pid", post.pid, "message", post.message, "isanonymous", 0,
                    "usedimg", used, "unusedimg", unused, "uploadhash", call.formhash()));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (call.intParam("delete") == 1) {
            if (post.first == 1 && thread.posts.size() > 1) {
                return Answer.message("post_edit_delete_noreply", "对不起，不能删除已经有回复的主题");
            }
            if (post.first == 1) state.threads.remove(thread.tid);
            thread.posts.remove(post);
            return Answer.message("post_edit_delete_succeed", "帖子删除成功");
        }
        String message = call.param("message").trim();
        if (message.length() < 2) return Answer.message("post_sm_isnull", "抱歉，您尚未输入标题或内容");
        post.message = message;
        attach(call, user, post);
        return Answer.message("post_edit_succeed", "帖子编辑成功").with(obj("tid", thread.tid, "pid", post.pid));
    }

    /** My uploaded images the form names as attachnew[aid][...] become the post's. */
    static void attach(Call call, User user, Post post) {
        for (String name : call.paramNames()) {
            Attachment image = name.startsWith("attachnew[") ? call.server.state.attachments.get(Integer.parseInt(name.replaceAll("\\D+", " ").trim().split(" ")[0])) : null;
            if (image != null && image.uid == user.uid && image.pid == 0) image.pid = post.pid;
        }
    }

    /** A floor's comments, a page at a time; ordertype 1 puts the newest first. */
    static Answer preply(Call call) {
        ForumState state = call.server.state;
        Post post = state.post(call.intParam("pid"));
        if (post == null || post.tid != call.intParam("tid")) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        List<Comment> comments = new ArrayList<>(post.comments);
        if (call.intParam("ordertype") == 1) Collections.reverse(comments);
        int maxpage = Math.max(1, (comments.size() + PREPLIES_PER_PAGE - 1) / PREPLIES_PER_PAGE);
        int page = Math.min(Math.max(1, call.intParam("p")), maxpage);
        List<Object> replies = new ArrayList<>();
        for (Comment comment : comments.subList((page - 1) * PREPLIES_PER_PAGE, Math.min(comments.size(), page * PREPLIES_PER_PAGE))) {
            replies.add(obj("rid", comment.rid, "pid", post.pid, "uid", comment.authorid, "authorid", post.authorid,
                    "username", state.username(comment.authorid), "tuid", comment.tuid, "tusername", comment.tuid == 0 ? null : state.username(comment.tuid),
                    "reply", comment.reply, "dateline", date(comment.dateline), "osspath", "", "anonymous", 0));
        }
        return Answer.of(obj("page", page, "maxpage", maxpage, "total", comments.size(), "replies", replies));
    }

    /** A new comment on a floor (answering the comment rid of tuid, when given); the floor's author gets a notice. */
    static Answer sendpreply(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Post post = state.post(call.intParam("pid"));
        if (user == null) return Answer.message("to_login", "您需要先登录才能继续本操作");
        if (post == null || post.tid != call.intParam("tid")) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        String reply = call.param("preplymessage").trim();
        if (reply.isEmpty()) return Answer.message("preply_msg_empty", "抱歉，点评内容不能为空");
        Comment comment = state.comment(post, user.uid, call.intParam("tuid"), System.currentTimeMillis(), reply);
        User author = state.users.get(post.authorid);
        if (author != user) {
            state.notice(author, user.uid, "pcomment", post.tid, post.pid, user.username + " 点评了您的回帖");
            call.server.pushNotice(author);
        }
        return Answer.message("preply_msg_post_succeed", "点评成功").with(obj("newrid", comment.rid, "uid", user.uid,
                "username", user.username, "reply", reply, "dateline", date(comment.dateline), "osspath", ""));
    }

    /** POST: an image (the part Filedata) kept for the uploader's next post; action=deleteattach: my image aids is gone. */
    static Answer uploadattach(Call call) throws Exception {
        ForumState state = call.server.state;
        User user = call.user();
        if (call.param("action").equals("deleteattach")) {
            Attachment image = state.attachments.get(call.intParam("aids"));
            if (user == null || image == null || image.uid != user.uid) return Answer.message("attachment_nonexistence", "附件不存在");
            state.attachments.remove(image.aid);
            return Answer.message("attachment_delete_succeed", "附件已删除");
        }
        Map<String, String> parts = SocialEndpoints.multipart(call);
        if (user == null || !parts.getOrDefault("hash", "").equals(call.formhash())) return Answer.of(obj("aid", 0, "returnmessage", "上传失败，请重新登录"));
        if (parts.getOrDefault("Filedata", "").isEmpty()) return Answer.of(obj("aid", 0, "returnmessage", "上传失败，没有选择图片"));
        // the picture is served where a thread's view names it (data/attachment/forum/<filename>)
        call.server.files.put("/data/attachment/forum/" + parts.get("Filedata"), parts.getOrDefault("Filedata" + SocialEndpoints.FILE_BYTES, "").getBytes(StandardCharsets.ISO_8859_1));
        return Answer.of(obj("aid", state.attachment(user.uid, 0, parts.get("Filedata")).aid, "returnmessage", "上传成功"));
    }
}
