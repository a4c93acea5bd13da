package net.evlafen.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): its whole state, in memory. The boards, users,
 * threads and posts are seeded in code at start; the endpoints read and change them.
 */
public class ForumState {

    public static class User {
        public int uid;
        public String username;
        public String password;
        public int questionid;
        public String answer;
        public String phone = "";
        public String email = "";
        /** An e-mail waiting for its check mail to be confirmed; "" when none. */
        public String newemail = "";
        public String qqOpenid = "";
        public String weiboUid = "";
        /** The profile a user edits: 0 for a gender or a birthday not set yet (each is set once). */
        public int gender;
        public String birth = "0-0-0";
        public String field1 = "";
        public String qq = "";
        public String interest = "";
        public String bio = "";
        public boolean avatar;
        public long regdate = System.currentTimeMillis() - 400 * 24 * 3600_000L;
        /** Each name change: the old name, the new one, when, the price and its credit type. */
        public final List<Object[]> namechanges = new ArrayList<>();
        public int groupid;
        public String groupname;
        /** When a group such as BANNED ends; 0 for never. */
        public long groupexpiry;
        public int credits;
        public int failedLogins;
        /** Passed the newcomer quiz (its reward is paid once). */
        public boolean newbiePassed;
        public int newpm;
        public final List<Notice> notices = new ArrayList<>();

        public int newNotices() {
            int count = 0;
            for (Notice notice : notices) count += notice.isnew;
            return count;
        }
    }

    /** The group of the members banned from the site (禁止访问). */
    public static final int BANNED = 5;
    /** The uid of the anonymous poster, whom the app's feeds show as 匿名. */
    public static final int ANONYMOUS = 3;

    /** The members' ranks by group name, and the total credits each starts at; the last is the top. */
    public static final String[] RANKS = {"见习侦探", "资深侦探"};
    public static final int[] RANK_FROM = {0, 1000};

    public static class Board {
        public int fid;
        public String name;
        public String description;
        public String bgcolor;
        /** The board that this one is a sub-forum of; 0 for a top board. */
        public int parent;
        /** Thread type ids and their names, in the order the board shows them. */
        public final Map<Integer, String> types = new LinkedHashMap<>();
    }

    public static class Thread {
        public int tid;
        public int fid;
        public int typeid;
        public String subject;
        public int authorid;
        public long dateline;
        public long lastpost;
        public int views;
        public int displayorder;
        public int closed;
        /** A puzzle thread: its answer thread, when answering ends, and a summary. While it runs, the
     * puzzle thread is closed and the answer thread takes the answers; then it is the other way round. */
        public int answertid;
        public long endtime;
        public String summary;
        /** An answer thread: the puzzle it solves. */
        public int puzzletid;
        /** Who bought a puzzle's answer, and when. */
        public final Map<Integer, Long> buyers = new LinkedHashMap<>();
        public final List<Post> posts = new ArrayList<>();

        public boolean isPuzzle() {
            return endtime > 0;
        }

        public boolean isOver() {
            return System.currentTimeMillis() >= endtime;
        }
    }

    public static class Post {
        public int pid;
        public int tid;
        public int authorid;
        public long dateline;
        public String message;
        public int first;
        /** The comments on this floor (preply), oldest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a floor: its author, the comment's author it answers (0 for none), and its text. */
    public static class Comment {
        public int rid;
        public int authorid;
        public int tuid;
        public long dateline;
        public String reply;
    }

    /** An image uploaded for a post: its owner, its file, and its post (0 while it waits for one). */
    public static class Attachment {
        public int aid;
        public int uid;
        public int pid;
        public String filename;
    }

    public static class Notice {
        public int id;
        public int authorid;
        public int tid;
        public int pid;
        public String type;
        public String message;
        public long dateline;
        public int isnew = 1;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Board> boards = new LinkedHashMap<>();
    public final Map<Integer, Thread> threads = new LinkedHashMap<>();
    public final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    /** The last SMS code sent to each phone number: the SMS gateway's stand-in. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The bindauth handed out for a logged-in phone that no account has yet, and that phone. */
    public final Map<String, String> phoneAuths = new LinkedHashMap<>();
    /** A password reset that a phone's SMS code opened: its id, and the uid and sign it is for. */
    public final Map<String, String[]> passwordResets = new LinkedHashMap<>();
    /** The mails the forum sent: to whom, and what about. */
    public final List<String[]> mails = new ArrayList<>();
    /** Why the site is closed to all but the admins; empty while it is open. */
    public String closedReason = "";
    /** The day each user last signed (yyyy-MM-dd): the daily sign's record. */
    public final Map<Integer, String> signDays = new LinkedHashMap<>();
    /** Credits, medals, tasks, signs and the rest of the rewards part (RewardState). */
    public final RewardState rewards = new RewardState(this);
    private int nextPid = 1;
    private int nextNoticeId = 1;
    private int nextRid = 1;
    /** Past ThreadToolsEndpoints' seeded files (aids 1 and 2): a thread's view and downloadattach take one aid for one file. */
    private int nextAid = 101;

    public ForumState() {
        long hour = 3600_000L;
        long now = System.currentTimeMillis();
        user(1, "admin", "admin-pass", 0, "", 1, "管理员", 9999).email = "admin@forum.example";
        user(2, "watson", "baker221b", 0, "", 10, "见习侦探", 120).phone = "13800000002";
        user(5, "holmes", "violin", 3, "爱丁堡", 10, "见习侦探", 860);
        user(4, "moriarty", "falls1891", 0, "", 10, "资深侦探", 2400);
        // the account the app shows as 匿名 whoever posts through it; no one logs in to it
        user(ANONYMOUS, "匿名", java.util.UUID.randomUUID().toString(), 0, "", 10, "见习侦探", 0);

        board(2, "站务公告", "学院的公告与规则", "#37474F");
        board(7, "对战赛", "组队解谜，限时作答", "#6A1B9A", 17, "谜题", 15, "解答");
        board(42, "每周谜题", "每周一题，答对得分", "#1565C0", 71, "每谜", 72, "答案");
        board(36, "推理讨论", "推理小说与诡计的讨论", "#2E7D32", 1, "讨论", 2, "求助");
        board(37, "诡计考据", "密室与不在场证明的考据", "#558B2F").parent = 36;
        board(109, "投诉反馈", "对学院的意见与建议", "#C62828");

        rules(101, 2, "学院规则", now - 900 * hour, "发帖前请先阅读本规则。");
        rules(700, 7, "对战赛规则", now - 800 * hour, "组队报名，限时作答。");
        rules(4200, 42, "每周谜题规则", now - 700 * hour, "每周一题，截止后公布答案。");
        Thread talk = thread(3601, 36, 1, "黄金时代的推理小说推荐", 2, now - 50 * hour, "大家最喜欢哪一本？");
        comment(reply(talk, 5, now - 40 * hour, "当然是《四签名》。"), 4, 0, now - 35 * hour, "《血字的研究》更好。");
        reply(talk, 4, now - 30 * hour, "我更喜欢短篇集。");
        thread(3602, 36, 2, "求助：密室诡计的分类", 5, now - 20 * hour, "有没有系统的分类方法？");

        puzzle(60001, 42, 71, "第12期：消失的钥匙", 4, now - 24 * hour, now + 72 * hour,
                "钥匙在上锁的房间里消失了。", "钥匙从未离开房间，管家把它藏在了花瓶里。", 60002, 72);
        reply(threads.get(60002), 2, now - 10 * hour, "钥匙被猫叼走了。");
        Thread lastWeek = puzzle(58001, 42, 71, "第11期：雨夜的脚印", 1, now - 200 * hour, now - 30 * hour,
                "雨夜里只有一行脚印。", "凶手倒着走回了房子。", 58002, 72);
        reply(threads.get(58002), 5, now - 100 * hour, "凶手倒退着走。");
        reply(threads.get(58002), 2, now - 90 * hour, "是双胞胎。");
        reply(lastWeek, 2, now - 20 * hour, "原来如此，好题。");
        puzzle(7001, 7, 17, "对战赛第3轮：密码信", 4, now - 5 * hour, now + 19 * hour,
                "一封只有数字的信。", "数字是书页与行号。", 7002, 15);
    }

    public User user(int uid, String username, String password, int questionid, String answer, int groupid, String groupname, int credits) {
        User user = new User();
        user.uid = uid;
        user.username = username;
        user.password = password;
        user.questionid = questionid;
        user.answer = answer;
        user.groupid = groupid;
        user.groupname = groupname;
        user.credits = credits;
        users.put(uid, user);
        return user;
    }

    /** The users member lists show: all but the anonymous account. */
    public List<User> members() {
        List<User> members = new ArrayList<>(users.values());
        members.remove(users.get(ANONYMOUS));
        return members;
    }

    public User userByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) return user;
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && user.phone.equals(phone)) return user;
        }
        return null;
    }

    /** typesAndNames: type id, name, type id, name, ... */
    public Board board(int fid, String name, String description, String bgcolor, Object... typesAndNames) {
        Board board = new Board();
        board.fid = fid;
        board.name = name;
        board.description = description;
        board.bgcolor = bgcolor;
        for (int i = 0; i < typesAndNames.length; i += 2) {
            board.types.put((Integer) typesAndNames[i], (String) typesAndNames[i + 1]);
        }
        boards.put(fid, board);
        return board;
    }

    public Thread thread(int tid, int fid, int typeid, String subject, int authorid, long dateline, String message) {
        Thread thread = new Thread();
        thread.tid = tid;
        thread.fid = fid;
        thread.typeid = typeid;
        thread.subject = subject;
        thread.authorid = authorid;
        thread.dateline = dateline;
        threads.put(tid, thread);
        reply(thread, authorid, dateline, message).first = 1;
        return thread;
    }

    /** A sticky thread that takes no replies. */
    public Thread rules(int tid, int fid, String subject, long dateline, String message) {
        Thread rules = thread(tid, fid, 0, subject, 1, dateline, message);
        rules.displayorder = 1;
        rules.closed = 1;
        return rules;
    }

    /** A puzzle thread to ordinary replies while it runs, and its answer thread. */
    public Thread puzzle(int tid, int fid, int typeid, String subject, int authorid, long dateline, long endtime,
                         String question, String solution, int answertid, int answertypeid) {
        Thread puzzle = thread(tid, fid, typeid, subject, authorid, dateline, question);
        puzzle.endtime = endtime;
        puzzle.summary = question;
        puzzle.answertid = answertid;
        thread(answertid, fid, answertypeid, subject + " 答案", authorid, dateline, solution).puzzletid = tid;
        return puzzle;
    }

    public Post reply(Thread thread, int authorid, long dateline, String message) {
        Post post = new Post();
        post.pid = nextPid++;
        post.tid = thread.tid;
        post.authorid = authorid;
        post.dateline = dateline;
        post.message = message;
        thread.posts.add(post);
        thread.lastpost = dateline;
        return post;
    }

    public Comment comment(Post post, int authorid, int tuid, long dateline, String reply) {
        Comment comment = new Comment();
        comment.rid = nextRid++;
        comment.authorid = authorid;
        comment.tuid = tuid;
        comment.dateline = dateline;
        comment.reply = reply;
        post.comments.add(comment);
        return comment;
    }

    public Attachment attachment(int uid, int pid, String filename) {
        Attachment attachment = new Attachment();
        attachment.aid = nextAid++;
        attachment.uid = uid;
        attachment.pid = pid;
        attachment.filename = filename;
        attachments.put(attachment.aid, attachment);
        return attachment;
    }

    public Notice notice(User to, int authorid, String type, int tid, int pid, String message) {
        Notice notice = new Notice();
        notice.id = nextNoticeId++;
        notice.authorid = authorid;
        notice.type = type;
        notice.tid = tid;
        notice.pid = pid;
        notice.message = message;
        notice.dateline = System.currentTimeMillis();
        to.notices.add(notice);
        return notice;
    }

    /** The puzzle that a puzzle thread or an answer thread belongs to, or null. */
    public Thread puzzleOf(Thread thread) {
        return thread.isPuzzle() ? thread : threads.get(thread.puzzletid);
    }

    public int closed(Thread thread) {
        Thread puzzle = puzzleOf(thread);
        if (puzzle == null) return thread.closed;
        return (thread == puzzle) != puzzle.isOver() ? 1 : 0;
    }

    /** The user's answer to a puzzle, or null. */
    public Post answer(Thread puzzle, User user) {
        for (Post post : threads.get(puzzle.answertid).posts) {
            if (user != null && post.first == 0 && post.authorid == user.uid) return post;
        }
        return null;
    }

    /** Whether the user may read the puzzle's solution: its author, one who bought it, or one who answered, once it is over. */
    public boolean answerPerm(Thread puzzle, User user) {
        return user != null && (puzzle.authorid == user.uid || puzzle.buyers.containsKey(user.uid) || puzzle.isOver() && answer(puzzle, user) != null);
    }

    /** In an answer thread the solution and the others' answers stay hidden while they may not be read. */
    public boolean visible(Thread thread, Post post, User user) {
        Thread puzzle = puzzleOf(thread);
        if (puzzle == null || puzzle == thread || user != null && (post.authorid == user.uid || puzzle.authorid == user.uid)) return true;
        return post.first == 1 ? answerPerm(puzzle, user) : puzzle.isOver();
    }

    public Post post(int pid) {
        for (Thread thread : threads.values()) {
            for (Post post : thread.posts) {
                if (post.pid == pid) return post;
            }
        }
        return null;
    }

    public String username(int uid) {
        User user = users.get(uid);
        return user == null ? "" : user.username;
    }
}
