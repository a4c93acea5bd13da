package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Post;
import net.evlafen.server.ForumState.Thread;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): the thread tools. Likes of a thread or a post and
 * who liked, how many keep a thread (the favourites are SocialState's, kept through
 * ProfileEndpoints' tofav), puzzle ratings and credit ratings of a post with their list,
 * attachments (paid ones bought with pounds), reports, the solving answer of a thread (cssolve),
 * poll votes, the notice to those who keep a thread in their favourites, and where a post stands.
 */
public class ThreadToolsEndpoints {

    public static final int LIKES_PER_PAGE = 20;

    /** A credit rating of a post, or a puzzle rating (score 1-5 and up to two merits). */
    public static class Rate {
        public int tid;
        public int pid;
        public int uid;
        public int score;
        public String reason = "";
        public final List<Integer> merits = new ArrayList<>();
        public long dateline = System.currentTimeMillis();
    }

    public static class Attachment {
        public int aid;
        public int tid;
        public int pid;
        public String name;
        public int price;
        public final Set<Integer> buyers = new LinkedHashSet<>();
    }

    private final ForumServer server;
    /** Who liked each thread (tid) and each post (pid), in order. */
    public final Map<Integer, Set<Integer>> threadLikes = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> postLikes = new LinkedHashMap<>();
    /** Each thread like through tolike, in order: its tid and the liker's uid. */
    public final List<List<Integer>> likeOrder = new ArrayList<>();
    public final List<Rate> rates = new ArrayList<>();
    public final List<Rate> puzzleRates = new ArrayList<>();
    public final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    /** Each report: its type, the two ids, the reason and the reporter's uid. */
    public final List<Object[]> reports = new ArrayList<>();
    /** The post each thread's author picked as its solving answer. */
    public final Map<Integer, Integer> solved = new LinkedHashMap<>();
    /** A poll's options (pollanswers) and the voters of each, per thread. */
    public final Map<Integer, Map<Integer, Set<Integer>>> polls = new LinkedHashMap<>();
    /** Each poll option's text, as its thread's author posted it (by polloptionid). */
    public final Map<Integer, String> pollOptions = new LinkedHashMap<>();
    /** The favourite notices each user may still send for free. */
    public final Map<Integer, Integer> freeFavNotices = new LinkedHashMap<>();
    public static final int FAV_NOTICE_PRICE = 2;

    private ThreadToolsEndpoints(ForumServer server) {
        this.server = server;
        attachment(1, 3601, "书单.txt", 0);
        attachment(2, 3601, "诡计分类表.pdf", 30);
        Map<Integer, Set<Integer>> poll = new LinkedHashMap<>();
        poll.put(1, new LinkedHashSet<>());
        poll.put(2, new LinkedHashSet<>());
        polls.put(3602, poll);
        pollOptions.put(1, "按密室的构成分类");
        pollOptions.put(2, "按诡计的手法分类");
    }

    public static ThreadToolsEndpoints register(ForumServer server) {
        ThreadToolsEndpoints tools = new ThreadToolsEndpoints(server);
        server.on("tolike", tools::tolike);
        server.on("ratepuzzle", tools::ratepuzzle);
        server.on("torate", tools::torate);
        server.on("ratelist", tools::ratelist);
        server.on("downloadattach", tools::downloadattach);
        server.on("buyattach", tools::buyattach);
        server.on("report", tools::report);
        server.on("cssolve", tools::cssolve);
        server.on("pollvote", tools::pollvote);
        server.on("favnotification", tools::favnotification);
        server.on("redirect", tools::redirect);
        return tools;
    }

    private Attachment attachment(int aid, int tid, String name, int price) {
        Attachment attachment = new Attachment();
        attachment.aid = aid;
        attachment.tid = tid;
        attachment.pid = server.state.threads.get(tid).posts.get(0).pid;
        attachment.name = name;
        attachment.price = price;
        attachments.put(aid, attachment);
        return attachment;
    }

    private static Answer toLogin() {
        return Answer.message("to_login", "您需要先登录才能继续本操作");
    }

    private static Answer noThread() {
        return Answer.message("thread_nonexistence", "抱歉，指定的主题不存在或已被删除或正在被审核");
    }

    /** A thread like (hash is the formhash), a post's support (type=postreview), or who liked a thread (type=getrecommend). */
    Answer tolike(Call call) {
        ForumState state = call.server.state;
        Thread thread = state.threads.get(call.intParam("tid"));
        User user = call.user();
        if (call.param("type").equals("getrecommend")) {
            List<Integer> likers = new ArrayList<>(threadLikes.getOrDefault(call.intParam("tid"), Set.of()));
            int maxpage = Math.max(1, (likers.size() + LIKES_PER_PAGE - 1) / LIKES_PER_PAGE);
            int page = Math.min(Math.max(1, call.intParam("page")), maxpage);
            List<Object> list = new ArrayList<>();
            for (int uid : likers.subList((page - 1) * LIKES_PER_PAGE, Math.min(likers.size(), page * LIKES_PER_PAGE))) {
                list.add(obj("recommenduid", uid, "username", state.username(uid), "osspath", "", "dateline", ""));
            }
            return Answer.of(obj("count", likers.size(), "page", page, "tpp", LIKES_PER_PAGE, "maxpage", maxpage, "list", list));
        }
        if (user == null) return toLogin();
        if (!call.param("hash").equals(call.formhash())) return AccountEndpoints.invalidFormhash();
        if (thread == null) return noThread();
        if (call.param("type").equals("postreview")) {
            Post post = state.post(call.intParam("pid"));
            if (post == null || post.tid != thread.tid) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在");
            if (!postLikes.computeIfAbsent(post.pid, pid -> new LinkedHashSet<>()).add(user.uid)) {
                return Answer.message("noreply_voted_error", "您已经表过态了");
            }
            return Answer.message("noreply_voted_succeed", "表态成功");
        }
        if (thread.authorid == user.uid) return Answer.message("recommend_self_disallow", "您不能赞自己的帖子");
        if (!threadLikes.computeIfAbsent(thread.tid, tid -> new LinkedHashSet<>()).add(user.uid)) {
            return Answer.message("recommend_duplicate", "您已赞过本帖");
        }
        likeOrder.add(List.of(thread.tid, user.uid));
        return Answer.message("recommend_succeed", "点赞成功");
    }

    /** The threads uid liked, newest like first (one put straight into threadLikes counts as the oldest). */
    public List<Integer> likedBy(int uid) {
        List<Integer> liked = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> likes : threadLikes.entrySet()) if (likes.getValue().contains(uid)) liked.add(likes.getKey());
        liked.sort(Comparator.comparingInt(tid -> -likeOrder.indexOf(List.of(tid, uid))));
        return liked;
    }

    /** How many keep the thread in a folder. */
    public int favtimes(int tid) {
        Set<Integer> users = new LinkedHashSet<>();
        for (SocialState.Fav fav : server.social.favs) if (fav.tid == tid) users.add(fav.uid);
        return users.size();
    }

    /** Adds to a thread's row (its tid) its likes, whether the user liked or keeps it (1 or 0) and how many keep it. */
    public Map<String, Object> withCounts(User user, Map<String, Object> row) {
        int tid = (int) row.get("tid");
        Set<Integer> likers = threadLikes.getOrDefault(tid, Set.of());
        boolean kept = false;
        for (SocialState.Fav fav : server.social.favs) kept |= user != null && fav.uid == user.uid && fav.tid == tid;
        row.putAll(obj("recommend_add", likers.size(), "islike", user != null && likers.contains(user.uid) ? 1 : 0, "isfav", kept ? 1 : 0, "favtimes", favtimes(tid)));
        return row;
    }

    /** What a thread's view shows of the tools: its likes, whether I liked or keep it (the favourite's id), how many keep it. */
    public void show(User user, Thread thread, Map<String, Object> threadVars, Map<String, Object> variables) {
        Set<Integer> likers = threadLikes.getOrDefault(thread.tid, Set.of());
        int favid = 0;
        for (SocialState.Fav fav : server.social.favs) if (user != null && fav.uid == user.uid && fav.tid == thread.tid) favid = Math.max(favid, fav.favid);
        threadVars.put("recommend_add", likers.size());
        threadVars.put("favtimes", favtimes(thread.tid));
        variables.put("islike", user != null && likers.contains(user.uid) ? 1 : 0);
        variables.put("isfav", favid);
        // the thread page draws each post's likes and tips (its attachments: ForumEndpoints), and the poll;
        // it offers tips to a member (torate takes 1 to 10) and the solving answer to the thread's author (to pick, or to drop
        // from the post marked with it: solve)
        variables.put("maxrate", user != null ? 10 : 0);
        variables.put("cansolve", user != null && user.uid == thread.authorid ? 1 : 0);
        for (Object row : (List<?>) variables.get("postlist")) {
            @SuppressWarnings("unchecked") Map<String, Object> post = (Map<String, Object>) row;
            if (post.get("pid").equals(solved.get(thread.tid))) post.put("solve", obj("pid", post.get("pid"), "status", 1));
            Set<Integer> supporters = postLikes.getOrDefault((int) post.get("pid"), Set.of());
            post.put("postreview", obj("support", supporters.size(), "agreed", user != null && supporters.contains(user.uid) ? 1 : 0));
            int tips = 0;
            for (Rate rate : rates) if (rate.pid == (int) post.get("pid")) tips += rate.score;
            post.put("totalrate", tips);
        }
        Map<Integer, Set<Integer>> poll = polls.get(thread.tid);
        if (poll == null) return;
        List<Object> options = new ArrayList<>();
        int voters = 0;
        boolean voted = false;
        for (Map.Entry<Integer, Set<Integer>> option : poll.entrySet()) {
            options.add(obj("polloptionid", option.getKey(), "polloption", pollOptions.get(option.getKey()), "votes", option.getValue().size()));
            voters += option.getValue().size();
            voted |= user != null && option.getValue().contains(user.uid);
        }
        variables.put("special_poll", obj("voterscount", voters, "allowvote", user != null && !voted ? 1 : 0, "multiple", 0, "maxchoices", 1, "polloptions", options));
    }

    private Rate puzzleRate(int tid, int uid) {
        for (Rate rate : puzzleRates) if (rate.tid == tid && rate.uid == uid) return rate;
        return null;
    }

    /** action=editratepuzzle: my rating of a puzzle; ratesubmit=yes: rates it (again), and answers the puzzle's scores. */
    Answer ratepuzzle(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        if (user == null) return toLogin();
        if (thread == null || state.puzzleOf(thread) == null) return noThread();
        Thread puzzle = state.puzzleOf(thread);
        Rate mine = puzzleRate(puzzle.tid, user.uid);
        if (call.param("action").equals("editratepuzzle")) {
            if (mine == null) return Answer.message("rate_puzzle_none", "您尚未评价本谜题");
            return Answer.of(obj("myrank", mine.score, "merit1", mine.merits.isEmpty() ? 0 : mine.merits.get(0),
                    "merit2", mine.merits.size() < 2 ? 0 : mine.merits.get(1)));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (puzzle.authorid == user.uid) return Answer.message("rate_puzzle_self", "您不能评价自己的谜题");
        int score = call.intParam("ratescore");
        if (score < 1 || score > 5) return Answer.message("rate_puzzle_noscore", "请选择评分");
        Rate given = new Rate();
        given.tid = puzzle.tid;
        given.uid = user.uid;
        given.pid = call.intParam("pid");
        given.score = score;
        for (int i = 0; i < 2; i++) if (call.intParam("merit[" + i + "]") > 0) given.merits.add(call.intParam("merit[" + i + "]"));
        // a second rating takes the place of the first
        if (mine == null) puzzleRates.add(given); else puzzleRates.set(puzzleRates.indexOf(mine), given);
        return Answer.message("rate_succeed", "评价成功").with(puzzleRateInfo(puzzle, user));
    }

    /** A puzzle's scores (point out of 10, the merits, each score's share) and the user's own score (myrate, 0 for none). */
    public Map<String, Object> puzzleRateInfo(Thread puzzle, User user) {
        int[] ranks = new int[6];
        int[] merits = new int[7];
        int total = 0;
        int count = 0;
        for (Rate rate : puzzleRates) {
            if (rate.tid != puzzle.tid) continue;
            ranks[rate.score]++;
            total += rate.score;
            count++;
            for (int merit : rate.merits) if (merit >= 1 && merit <= 6) merits[merit]++;
        }
        Rate mine = user == null ? null : puzzleRate(puzzle.tid, user.uid);
        Map<String, Object> scores = obj("point", count == 0 ? 0 : Math.round(total * 20.0 / count) / 10.0, "logic", merits[1], "trick", merits[2],
                "imagination", merits[3], "plot", merits[4], "story", merits[5], "ability", merits[6], "ratenum", count, "tid", puzzle.tid,
                "authorid", puzzle.authorid, "canrate", user != null && user.uid != puzzle.authorid ? 1 : 0, "myrate", mine == null ? 0 : mine.score);
        for (int rank = 1; rank <= 5; rank++) {
            scores.put("rank" + rank, ranks[rank]);
            scores.put("rank" + rank + "_percent", count == 0 ? "0%" : ranks[rank] * 100 / count + "%");
        }
        return scores;
    }

    /** Rates a post with pounds: score4 of the rater's pounds go to the post's author, once a post. */
    Answer torate(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Post post = state.post(call.intParam("pid"));
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (post == null || post.tid != call.intParam("tid")) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在");
        if (post.authorid == user.uid) return Answer.message("thread_rate_member_invalid", "您不能给自己的帖子评分");
        for (Rate rate : rates) {
            if (rate.pid == post.pid && rate.uid == user.uid) return Answer.message("thread_rate_duplicate", "您已经评过分了");
        }
        int score = call.intParam("score4");
        if (score < 1 || score > 10) return Answer.message("thread_rate_range_invalid", "请选择评分数额");
        if (!state.rewards.pay(user.uid, score, "RSC", "打赏 " + state.username(post.authorid))) return Answer.message("credits_balance_insufficient", "抱歉，您的英镑不足");
        state.rewards.add(post.authorid, RewardState.POUNDS, score, "PRC", "来自 " + user.username + " 的打赏");
        Rate rate = new Rate();
        rate.tid = post.tid;
        rate.pid = post.pid;
        rate.uid = user.uid;
        rate.score = score;
        rate.reason = call.param("reason").trim();
        rates.add(rate);
        return Answer.message("thread_rate_succeed", "评分成功");
    }

    Answer ratelist(Call call) {
        List<Object> loglist = new ArrayList<>();
        for (Rate rate : rates) {
            if (rate.tid != call.intParam("tid") || rate.pid != call.intParam("pid")) continue;
            loglist.add(obj("reason", rate.reason, "dateline", date(rate.dateline), "score", "+" + rate.score, "uid", rate.uid,
                    "username", call.server.state.username(rate.uid), "osspath", ""));
        }
        return Answer.of(obj("loglist", loglist));
    }

    private boolean mayDownload(Attachment attachment, User user) {
        return attachment.price == 0 || attachment.buyers.contains(user.uid)
                || server.state.threads.get(attachment.tid).authorid == user.uid;
    }

    /** The address of an attachment that the user may download: free, bought, or in a thread of theirs. */
    Answer downloadattach(Call call) {
        User user = call.user();
        Attachment attachment = attachments.get(call.intParam("aid"));
        ForumState.Attachment image = server.state.attachments.get(call.intParam("aid"));
        if (user == null) return toLogin();
        if (attachment == null && image != null && image.pid != 0) {
            return Answer.message("attachment_can_download", "").with(obj("attachment_path", server.baseUrl() + "data/attachment/forum/" + image.filename, "attachment_name", image.filename));
        }
        if (attachment == null) return Answer.message("attachment_nonexistence", "抱歉，附件不存在或已被删除");
        if (!mayDownload(attachment, user)) {
            return Answer.message("attachment_payto", "本附件需要支付 " + attachment.price + " 英镑才能下载");
        }
        return Answer.message("attachment_can_download", "")
                .with(obj("attachment_path", server.baseUrl() + "data/attachment/" + attachment.aid, "attachment_name", attachment.name));
    }

    /** Buys a paid attachment: its price goes from the buyer's pounds to the thread's author. */
    Answer buyattach(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Attachment attachment = attachments.get(call.intParam("aid"));
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (attachment == null || attachment.tid != call.intParam("tid")) return Answer.message("attachment_nonexistence", "抱歉，附件不存在或已被删除");
        if (mayDownload(attachment, user)) return Answer.message("attachment_yetpay", "您已购买过此附件");
        if (!state.rewards.pay(user.uid, attachment.price, "BAC", "购买附件 " + attachment.name)) {
            return Answer.message("credits_balance_insufficient", "抱歉，您的英镑不足，无法购买此附件");
        }
        state.rewards.add(state.threads.get(attachment.tid).authorid, RewardState.POUNDS, attachment.price, "SAC", "出售附件 " + attachment.name);
        attachment.buyers.add(user.uid);
        return Answer.message("attachment_buy", "附件购买成功");
    }

    /** A report of a thread, a post, an engram or a comment (rtype), once per reporter and item. */
    Answer report(Call call) {
        User user = call.user();
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        String reason = call.param("report_reason").trim();
        if (reason.isEmpty()) return Answer.message("report_reason_empty", "请填写举报理由");
        for (Object[] report : reports) {
            if (report[0].equals(call.param("rtype")) && (int) report[1] == call.intParam("firstid")
                    && (int) report[2] == call.intParam("secondid") && (int) report[4] == user.uid) {
                return Answer.message("report_duplicate", "您已经举报过了，请耐心等待处理");
            }
        }
        reports.add(new Object[]{call.param("rtype"), call.intParam("firstid"), call.intParam("secondid"), reason, user.uid});
        return Answer.message("report_succeed", "举报成功，感谢您的反馈");
    }

    /** The thread's author picks (no op, or op=toselect) or drops (op=remove) the post that solves it. */
    Answer cssolve(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        Post post = state.post(call.intParam("pid"));
        if (user == null) return toLogin();
        if (thread == null) return noThread();
        if (thread.authorid != user.uid) return Answer.message("solve_nopermission", "只有楼主才能选定答案");
        String op = call.param("op");
        if (op.equals("lzconfirm")) return Answer.of(obj("maxpoint", Math.min(10, state.rewards.ext(user.uid)[RewardState.POUNDS])));
        if (op.equals("remove")) {
            if (solved.remove(thread.tid) == null) return Answer.message("solve_none", "本帖尚未选定答案");
            return Answer.message("cssolve_remove_succeed", "已取消选定");
        }
        if (op.equals("toselect") && !call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (post == null || post.tid != thread.tid || post.first == 1) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在");
        if (post.authorid == user.uid) return Answer.message("solve_self", "不能选定自己的回帖");
        if (solved.containsKey(thread.tid)) return Answer.message("solve_exists", "本帖已选定答案");
        solved.put(thread.tid, post.pid);
        return Answer.message(op.equals("toselect") ? "select_succeed_lz" : "confirm_succeed", "已选定 " + state.username(post.authorid) + " 的回帖为答案");
    }

    /** One vote a user in a thread's poll: the options checked (pollanswers[n]). */
    Answer pollvote(Call call) {
        User user = call.user();
        Map<Integer, Set<Integer>> poll = polls.get(call.intParam("tid"));
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (poll == null) return Answer.message("poll_not_found", "本帖没有投票");
        for (Set<Integer> voters : poll.values()) {
            if (voters.contains(user.uid)) return Answer.message("thread_poll_voted", "您已经投过票了");
        }
        List<Integer> chosen = new ArrayList<>();
        for (int option : poll.keySet()) if (call.paramNames().contains("pollanswers[" + option + "]")) chosen.add(option);
        if (chosen.isEmpty()) return Answer.message("thread_poll_invalid", "请选择投票选项");
        for (int option : chosen) poll.get(option).add(user.uid);
        return Answer.message("thread_poll_succeed", "投票成功");
    }

    /**
     * GET: how many free notices the thread's author has left and the price of each other one;
     * sendsubmit: a notice to everyone who keeps the thread, free or at the price per reader.
     */
    Answer favnotification(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        Thread thread = state.threads.get(call.intParam("tid"));
        if (user == null) return toLogin();
        if (thread == null) return noThread();
        if (thread.authorid != user.uid) return Answer.message("favnotification_nopermission", "只有楼主才能发送收藏通知");
        int free = freeFavNotices.getOrDefault(user.uid, 1);
        if (!call.param("sendsubmit").equals("yes")) return Answer.of(obj("freecount", free, "perprice", FAV_NOTICE_PRICE));
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        Set<User> readers = new LinkedHashSet<>();
        for (SocialState.Fav fav : server.social.favs) if (fav.tid == thread.tid) readers.add(state.users.get(fav.uid));
        readers.remove(user);
        if (readers.isEmpty()) return Answer.message("favnotification_nofav", "当前帖子无人收藏，无法发送通知");
        int price = free > 0 ? 0 : readers.size() * FAV_NOTICE_PRICE;
        if (!state.rewards.pay(user.uid, price, "FVN", "收藏通知 " + thread.subject)) return Answer.message("credits_balance_insufficient", "抱歉，您的英镑不足");
        freeFavNotices.put(user.uid, Math.max(0, free - 1));
        String text = user.username + " 提醒您，您收藏的帖子「" + thread.subject + "」有了新动态";
        if (!call.param("customtext").trim().isEmpty()) text += "：" + call.param("customtext").trim();
        for (User reader : readers) {
            state.notice(reader, user.uid, "favorite", thread.tid, 0, text);
            server.pushNotice(reader);
        }
        return Answer.message("favnotification_succeed", "收藏通知发送成功");
    }

    /** Where a post stands: its thread, the page it is on, and the thread's type (the app opens an answer thread, type 15, on its own screen). */
    Answer redirect(Call call) {
        ForumState state = call.server.state;
        Post post = state.post(call.intParam("pid"));
        if (post == null) return Answer.message("post_nonexistence", "抱歉，指定的帖子不存在");
        Thread thread = state.threads.get(post.tid);
        return Answer.of(obj("tid", thread.tid, "pid", post.pid, "typeid", thread.typeid,
                "page", thread.posts.indexOf(post) / ForumEndpoints.POSTS_PER_PAGE + 1));
    }
}
