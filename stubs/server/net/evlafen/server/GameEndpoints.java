package net.evlafen.server;

import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): the puzzle games. The turtle soup (a story whose
 * questions are asked, then a quiz checked against the puzzle's solution; a right quiz moves the
 * player to the next level and counts in the rankings, a wrong one clears the choices, an undo
 * costs credits), Rosetta (a puzzle opened for its price, an answer checked against its solution;
 * a right one pays the reward and opens the next level and the discussion, wrong ones reveal the
 * second tip and then the discussion) and the password game (one answer a level, checked against
 * the level's password).
 */
public class GameEndpoints {

    static final int UNDO_PRICE = 2;

    /** A turtle-soup puzzle: its story, the questions that can be asked, and the quiz. */
    public static class Turtle {
        public int puzzleid, level, reward, price;
        public String subject, message, answer;
        public final Map<Integer, Ask> asks = new LinkedHashMap<>();
        public final List<Quiz> quiz = new ArrayList<>();
    }

    /** A question to ask: its answer (1 yes, 2 no, 3 irrelevant), and the questions it opens. */
    public static class Ask {
        public int pqid, answer;
        public boolean first;
        public String message, extramsg;
        public List<Integer> opens = new ArrayList<>();
    }

    /** A quiz question and the index of its right option. */
    public static class Quiz {
        public int aqid, right;
        public String question;
        public List<String> options;
    }

    /** A player's turtle-soup record. */
    public static class TurtlePlayer {
        public int level, points;
        public long solvedMillis;
        public final Map<Integer, Integer> grades = new HashMap<>();
        public final Map<Integer, List<Integer>> asked = new HashMap<>();
        public final Map<Integer, List<Integer>> choices = new HashMap<>();
    }

    public final Map<Integer, Turtle> turtles = new LinkedHashMap<>();
    public final Map<Integer, TurtlePlayer> turtlePlayers = new LinkedHashMap<>();
    /** The password game's levels: level to its password. */
    public final Map<Integer, String> passwords = new LinkedHashMap<>();
    /** A player's password level: the first level not passed yet. */
    public final Map<Integer, Integer> passwordLevels = new LinkedHashMap<>();

    /** A Rosetta puzzle: its text, tips, solution, and the discussion (talks with their comments). */
    public static class Rosetta {
        public int roid, level, price, reward;
        public String title, message, tip, stip, answer, explain;
        public final List<Talk> talks = new ArrayList<>();
    }

    public static class Talk {
        public int pid, authorid;
        public String message;
        public long dateline;
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int uid, tuid;
        public String reply;
        public long dateline;
    }

    /** A player's try at a Rosetta puzzle: when it was opened, the wrong answers, when it was solved. */
    public static class RosettaTry {
        public long started, solved;
        public int errors;
        public float point;
    }

    public final Map<Integer, Rosetta> rosettas = new LinkedHashMap<>();
    /** uid to roid to the player's try. */
    public final Map<Integer, Map<Integer, RosettaTry>> rosettaTries = new LinkedHashMap<>();
    int nextTalkPid = 1;

    public static GameEndpoints register(ForumServer server) {
        GameEndpoints games = new GameEndpoints();
        games.seed();
        server.on("turtlesoup", games::turtlesoup);
        server.on("password", games::password);
        server.on("rosetta", games::rosetta);
        return games;
    }

    void seed() {
        Turtle first = turtle(1, 1, "海边的餐厅", "一个男人在海边餐厅点了一碗海龟汤，喝了一口后回家自杀了。为什么？",
                "他曾在海难中被骗吃下“海龟汤”，今天才知道当年吃的不是海龟。", 10, 1);
        ask(first, 1, true, "他以前喝过海龟汤吗？", 1, "他以为自己喝过", 3);
        ask(first, 2, true, "汤有毒吗？", 2, "", 0);
        ask(first, 3, false, "他当年遇到过海难吗？", 1, "", 0);
        quiz(first, 1, "他为什么自杀？", 1, "汤有毒", "得知当年吃的是人肉", "欠债");
        quiz(first, 2, "当年的汤是谁给他的？", 0, "同伴", "厨师", "船长");
        Turtle second = turtle(2, 2, "半根火柴", "沙漠里躺着一个死去的男人，手里握着半根火柴。发生了什么？",
                "热气球坠落时众人抽火柴，抽到短火柴的他跳了下去。", 20, 2);
        ask(second, 4, true, "他是从高处掉下来的吗？", 1, "", 0);
        quiz(second, 3, "火柴用来做什么？", 2, "生火", "照明", "抽签");
        for (int level = 1; level <= 25; level++) passwords.put(level, "pw" + level);
        rosetta(1, 1, "数字", "<p>3 1 4 1 5 9 2 6 ...</p>", "圆", "这是一个常数", "pi", "圆周率的前几位");
        rosetta(2, 2, "字母", "<p>J F M A M J J A S O N ?</p>", "月份", "首字母", "D", "十二个月份的首字母");
    }

    void rosetta(int roid, int level, String title, String message, String tip, String stip, String answer, String explain) {
        Rosetta rosetta = new Rosetta();
        rosetta.roid = roid;
        rosetta.level = level;
        rosetta.price = 5;
        rosetta.reward = 20 * level;
        rosetta.title = title;
        rosetta.message = message;
        rosetta.tip = tip;
        rosetta.stip = stip;
        rosetta.answer = answer;
        rosetta.explain = explain;
        rosettas.put(roid, rosetta);
    }

    Turtle turtle(int id, int level, String subject, String message, String answer, int reward, int price) {
        Turtle turtle = new Turtle();
        turtle.puzzleid = id;
        turtle.level = level;
        turtle.subject = subject;
        turtle.message = message;
        turtle.answer = answer;
        turtle.reward = reward;
        turtle.price = price;
        turtles.put(id, turtle);
        return turtle;
    }

    void ask(Turtle turtle, int pqid, boolean first, String message, int answer, String extramsg, int opens) {
        Ask ask = new Ask();
        ask.pqid = pqid;
        ask.first = first;
        ask.message = message;
        ask.answer = answer;
        ask.extramsg = extramsg;
        if (opens > 0) ask.opens.add(opens);
        turtle.asks.put(pqid, ask);
    }

    void quiz(Turtle turtle, int aqid, String question, int right, String... options) {
        Quiz quiz = new Quiz();
        quiz.aqid = aqid;
        quiz.question = question;
        quiz.right = right;
        quiz.options = Arrays.asList(options);
        turtle.quiz.add(quiz);
    }

    public TurtlePlayer turtlePlayer(User user) {
        return turtlePlayers.computeIfAbsent(user.uid, uid -> new TurtlePlayer());
    }

    // The turtle soup

    Answer turtlesoup(Call call) {
        if (call.param("type").equals("rank")) return turtleRank(call);
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录后再参与游戏");
        TurtlePlayer player = turtlePlayer(user);
        String op = call.param("op");
        if (op.isEmpty()) return turtleIndex(call, player);
        Turtle turtle = turtles.get(call.intParam("puzzleid"));
        if (turtle == null) return Answer.message("turtle_nonexistence", "谜题不存在");
        // a puzzle opens once the one before it is solved
        if (turtle.level > player.level + 1) return Answer.message("turtle_level_limit", "您尚未解开之前的谜题，无法参与本题");
        switch (op) {
            case "view":
                return turtleView(turtle, player);
            case "quiz":
                return turtleAsk(call, user, turtle, player);
            case "answer":
                return turtleAnswer(call, user, turtle, player);
            default:
                return Answer.message("undefined_action", "未定义的操作");
        }
    }

    Answer turtleIndex(Call call, TurtlePlayer player) {
        List<Object> list = new ArrayList<>();
        for (Turtle turtle : turtles.values()) {
            list.add(obj("puzzleid", turtle.puzzleid, "grade", player.grades.getOrDefault(turtle.puzzleid, 0),
                    "price", turtle.price, "reward", turtle.reward, "cover", "", "level", turtle.level, "subject", turtle.subject));
        }
        return Answer.of(obj("tpp", 100, "count", list.size(), "maxpage", 1, "mylevel", player.level,
                "page", 1, "data", list));
    }

    List<Integer> asked(TurtlePlayer player, Turtle turtle) {
        return player.asked.computeIfAbsent(turtle.puzzleid, id -> new ArrayList<>());
    }

    List<Integer> choices(TurtlePlayer player, Turtle turtle) {
        return player.choices.computeIfAbsent(turtle.puzzleid, id -> new ArrayList<>());
    }

    Answer turtleView(Turtle turtle, TurtlePlayer player) {
        List<Integer> asked = asked(player, turtle);
        List<Object> asklist = new ArrayList<>();
        for (Ask ask : turtle.asks.values()) {
            if (!isOpen(turtle, asked, ask)) continue;
            boolean done = asked.contains(ask.pqid);
            asklist.add(obj("message", ask.message, "isfirst", ask.first ? 1 : 0, "pquestionid", ask.pqid,
                    "extramsg", done ? ask.extramsg : "empty", "answer", done ? ask.answer : 0));
        }
        int grade = player.grades.getOrDefault(turtle.puzzleid, 0);
        return Answer.of(obj("subject", turtle.subject, "message", turtle.message, "answer", grade > 0 ? turtle.answer : "empty",
                "grade", grade, "puzzleid", turtle.puzzleid, "level", turtle.level, "asklist", asklist, "myasknum", asked.size()));
    }

    static boolean isOpen(Turtle turtle, List<Integer> asked, Ask ask) {
        if (ask.first) return true;
        for (int pqid : asked) {
            if (turtle.asks.get(pqid).opens.contains(ask.pqid)) return true;
        }
        return false;
    }

    /** Asking a question costs the puzzle's price once; asking it again shows the same answer. */
    Answer turtleAsk(Call call, User user, Turtle turtle, TurtlePlayer player) {
        Ask ask = turtle.asks.get(call.intParam("pqid"));
        List<Integer> asked = asked(player, turtle);
        if (ask == null || !isOpen(turtle, asked, ask)) return Answer.message("turtle_quiz_closed", "该提问尚未开启");
        if (player.grades.containsKey(turtle.puzzleid)) return Answer.message("turtle_solved", "你已解答本题");
        int addtimes = 0;
        List<Object> openlist = new ArrayList<>();
        if (!asked.contains(ask.pqid)) {
            if (user.credits < turtle.price) return Answer.message("credits_not_enough", "英镑不足，无法提问");
            user.credits -= turtle.price;
            asked.add(ask.pqid);
            addtimes = 1;
            for (int pqid : ask.opens) {
                Ask opened = turtle.asks.get(pqid);
                openlist.add(obj("message", opened.message, "isfirst", opened.first ? 1 : 0, "pquestionid", opened.pqid));
            }
        }
        return Answer.of(obj("extramsg", ask.extramsg, "openlist", openlist, "addtimes", addtimes, "answer", ask.answer));
    }

    Answer turtleAnswer(Call call, User user, Turtle turtle, TurtlePlayer player) {
        List<Integer> choices = choices(player, turtle);
        String act = call.param("act");
        boolean submit = call.param("examsubmit").equals("yes");
        if (player.grades.containsKey(turtle.puzzleid) && (submit || !act.isEmpty())) {
            return Answer.message("turtle_solved", "你已解答本题");
        }
        if (submit) return turtleSubmit(call, user, turtle, player, choices);
        switch (act) {
            case "":
                return turtleQuiz(turtle, choices, choices.size() + 1);
            case "load":
                Quiz next = choices.size() < turtle.quiz.size() ? turtle.quiz.get(choices.size()) : null;
                if (next == null) return Answer.message("turtle_quiz_end", "已无更多题目");
                return Answer.of(obj("exam", obj("aquestionid", next.aqid, "question", next.question,
                        "aorder", choices.size() + 1, "option", next.options)));
            case "checked": {
                // only the next unanswered question takes a choice
                int index = indexOf(turtle, call.intParam("aqid"));
                int option = call.intParam("opid");
                if (index != choices.size()) return Answer.message("turtle_quiz_order", "请按顺序作答");
                if (option < 0 || option >= turtle.quiz.get(index).options.size()) return Answer.message("turtle_option_invalid", "选项不存在");
                Answer answer = turtleQuiz(turtle, choices, choices.size() + 1);
                choices.add(option);
                answer.messageval = "xuanzele";
                answer.messagestr = "已选择";
                return answer;
            }
            case "toundo": {
                // one choice (the last) or all of them, at UNDO_PRICE each
                int aqid = call.intParam("aqid");
                int count = aqid == 0 ? choices.size() : 1;
                if (count == 0) return Answer.message("turtle_undo_none", "你还没有进行答题选择，无法撤销");
                if (aqid != 0 && indexOf(turtle, aqid) != choices.size() - 1) return Answer.message("turtle_undo_last", "只能撤销最后一次选择");
                if (user.credits < UNDO_PRICE * count) return Answer.message("credits_not_enough", "英镑不足，无法撤销");
                user.credits -= UNDO_PRICE * count;
                for (int i = 0; i < count; i++) choices.remove(choices.size() - 1);
                Answer answer = turtleQuiz(turtle, choices, choices.size() + 1);
                answer.messageval = aqid == 0 ? "undoall_msg" : "undoone_msg";
                answer.messagestr = "已撤销";
                return answer;
            }
            default:
                return Answer.message("undefined_action", "未定义的操作");
        }
    }

    static int indexOf(Turtle turtle, int aqid) {
        for (int i = 0; i < turtle.quiz.size(); i++) {
            if (turtle.quiz.get(i).aqid == aqid) return i;
        }
        return -1;
    }

    /** The quiz so far: the answered questions with their choices, and the next one. */
    Answer turtleQuiz(Turtle turtle, List<Integer> choices, int shown) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < turtle.quiz.size() && i < shown; i++) {
            Quiz quiz = turtle.quiz.get(i);
            list.add(obj("aquestionid", quiz.aqid, "question", quiz.question, "checkopt", i < choices.size() ? choices.get(i) : -1,
                    "aorder", i + 1, "option", quiz.options));
        }
        return Answer.of(obj("question_num", turtle.quiz.size(), "user_exam_num", choices.size(), "level", turtle.level,
                "subject", turtle.subject, "list", list));
    }

    /**
     * All quiz questions answered: right when each choice is the right option. A right quiz grades
     * the puzzle by the questions asked (A up to 2, B up to 4, C up to 6, else D), pays its reward
     * and, on the player's next level, moves the player on; a wrong one clears the choices.
     */
    Answer turtleSubmit(Call call, User user, Turtle turtle, TurtlePlayer player, List<Integer> choices) {
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (choices.size() < turtle.quiz.size()) return Answer.message("turtle_quiz_unfinished", "请先完成全部题目");
        for (int i = 0; i < turtle.quiz.size(); i++) {
            if (turtle.quiz.get(i).right != choices.get(i)) {
                choices.clear();
                return Answer.message("error_answer", "回答错误，请重新作答").with(obj("grade", 0));
            }
        }
        int asks = asked(player, turtle).size();
        int grade = asks <= 2 ? 1 : asks <= 4 ? 2 : asks <= 6 ? 3 : 4;
        player.grades.put(turtle.puzzleid, grade);
        player.points += turtle.reward;
        player.solvedMillis = System.currentTimeMillis();
        if (turtle.level == player.level + 1) player.level = turtle.level;
        user.credits += turtle.reward;
        return Answer.message("right_answer", "回答正确！获得 " + turtle.reward + " 英镑").with(obj("grade", grade));
    }

    /** order level, point or time: the players who solved a puzzle, best first. */
    Answer turtleRank(Call call) {
        String order = call.param("order");
        List<Map.Entry<Integer, TurtlePlayer>> players = new ArrayList<>();
        for (Map.Entry<Integer, TurtlePlayer> entry : turtlePlayers.entrySet()) {
            if (entry.getValue().level > 0) players.add(entry);
        }
        players.sort((a, b) -> order.equals("time") ? Long.compare(a.getValue().solvedMillis, b.getValue().solvedMillis)
                : order.equals("point") ? b.getValue().points - a.getValue().points
                : b.getValue().level - a.getValue().level);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, TurtlePlayer> entry : players) {
            User user = call.server.state.users.get(entry.getKey());
            list.add(obj("point", entry.getValue().points, "order", list.size() + 1, "username", user.username, "uid", user.uid,
                    "avgtime", ForumServer.date(entry.getValue().solvedMillis), "grouptitle", user.groupname, "osspath", "",
                    "level", entry.getValue().level));
        }
        return Answer.of(obj("list", list));
    }

    // Rosetta

    static final int ROSETTA_ERRORS_FOR_TIP = 2, ROSETTA_ERRORS_FOR_TALK = 3;

    Map<Integer, RosettaTry> rosettaTries(User user) {
        return rosettaTries.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>());
    }

    /** The highest level solved. */
    int rosettaLevel(User user) {
        int level = 0;
        for (Map.Entry<Integer, RosettaTry> entry : rosettaTries(user).entrySet()) {
            if (entry.getValue().solved > 0) level = Math.max(level, rosettas.get(entry.getKey()).level);
        }
        return level;
    }

    Answer rosetta(Call call) {
        if (call.param("type").equals("rank")) return rosettaRank(call);
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录后再参与游戏");
        String op = call.param("op");
        if (op.isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (Rosetta rosetta : rosettas.values()) {
                RosettaTry attempt = rosettaTries(user).get(rosetta.roid);
                list.add(obj("endtime", attempt != null && attempt.solved > 0 ? 1 : 0, "price", rosetta.price, "reward", rosetta.reward,
                        "level", rosetta.level, "starttime", attempt != null ? 1 : 0, "point", attempt != null ? attempt.point : 0,
                        "roid", rosetta.roid));
            }
            return Answer.of(obj("tpp", 100, "count", list.size(), "maxpage", 1, "data", list));
        }
        Rosetta rosetta = rosettas.get(call.intParam("roid"));
        if (rosetta == null) return Answer.message("rosetta_nonexistence", "谜题不存在");
        // a level opens once the one before it is solved
        if (rosetta.level > rosettaLevel(user) + 1) return Answer.message("rosetta_closed", "您尚未解开之前的谜题，无法参与本题");
        RosettaTry attempt = rosettaTries(user).get(rosetta.roid);
        if (op.equals("view")) {
            if (attempt == null) {
                // opening a puzzle costs its price once
                if (user.credits < rosetta.price) return Answer.message("ex4_no", "英镑不足，开启本题需要 " + rosetta.price + " 英镑");
                user.credits -= rosetta.price;
                attempt = new RosettaTry();
                attempt.started = System.currentTimeMillis();
                rosettaTries(user).put(rosetta.roid, attempt);
            }
            return Answer.of(rosettaView(call, rosetta, attempt));
        }
        if (attempt == null) return Answer.message("rosetta_not_started", "请先开启本题");
        boolean talkOpen = attempt.solved > 0 || attempt.errors >= ROSETTA_ERRORS_FOR_TALK;
        switch (op) {
            case "answer": {
                if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                if (attempt.solved > 0) return Answer.message("rosetta_solved", "你已解答本题");
                if (!call.param("answer").trim().equalsIgnoreCase(rosetta.answer)) {
                    attempt.errors++;
                    return Answer.message("error_answer", "回答错误").with(obj("reward", 0, "explain", "", "answer", "",
                            "stip", attempt.errors >= ROSETTA_ERRORS_FOR_TIP ? rosetta.stip : "empty"));
                }
                attempt.solved = System.currentTimeMillis();
                attempt.point = rosetta.reward;
                user.credits += rosetta.reward;
                return Answer.message("right_answer", "回答正确！获得 " + rosetta.reward + " 英镑").with(obj("reward", rosetta.reward,
                        "explain", rosetta.explain, "answer", rosetta.answer, "stip", rosetta.stip));
            }
            case "gettalk":
            case "getsingletalk": {
                if (!talkOpen) return Answer.message("rosetta_talk_closed", "讨论区尚未开启");
                List<Object> postlist = new ArrayList<>();
                for (Talk talk : rosetta.talks) {
                    if (op.equals("getsingletalk") && talk.pid != call.intParam("viewpid")) continue;
                    User author = call.server.state.users.get(talk.authorid);
                    postlist.add(obj("author", author.username, "authorid", author.uid, "dateline", ForumServer.date(talk.dateline),
                            "message", talk.message, "pid", talk.pid, "authoravt", "", "preplytotal", talk.comments.size(),
                            "preplylist", new ArrayList<>()));
                }
                return Answer.of(obj("page", 1, "maxpage", 1, "total", postlist.size(), "per", 20, "postlist", postlist));
            }
            case "totalk": {
                if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                if (!talkOpen) return Answer.message("rosetta_talk_closed", "讨论区尚未开启");
                if (call.param("message").trim().isEmpty()) return Answer.message("post_sm_isnull", "内容不能为空");
                Talk talk = new Talk();
                talk.pid = nextTalkPid++;
                talk.authorid = user.uid;
                talk.message = call.param("message");
                talk.dateline = System.currentTimeMillis();
                rosetta.talks.add(talk);
                return Answer.message("preply_msg_post_succeed", "发表成功").with(obj("pid", talk.pid));
            }
            case "toreply":
            case "getcomment": {
                Talk talk = null;
                for (Talk t : rosetta.talks) if (t.pid == call.intParam("pid")) talk = t;
                if (!talkOpen || talk == null) return Answer.message("rosetta_talk_closed", "讨论区尚未开启");
                if (op.equals("toreply")) {
                    if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                    if (call.param("message").trim().isEmpty()) return Answer.message("post_sm_isnull", "内容不能为空");
                    Comment comment = new Comment();
                    comment.uid = user.uid;
                    comment.tuid = call.intParam("tuid");
                    comment.reply = call.param("message");
                    comment.dateline = System.currentTimeMillis();
                    talk.comments.add(comment);
                    return Answer.message("preply_msg_post_succeed", "回复成功");
                }
                List<Object> preplylist = new ArrayList<>();
                for (Comment comment : talk.comments) {
                    User author = call.server.state.users.get(comment.uid);
                    User to = call.server.state.users.get(comment.tuid);
                    preplylist.add(obj("uid", author.uid, "reply", comment.reply, "dateline", ForumServer.date(comment.dateline),
                            "rid", preplylist.size() + 1, "tuid", comment.tuid, "tusername", to == null ? "" : to.username,
                            "username", author.username, "osspath", ""));
                }
                return Answer.of(obj("page", 1, "maxpage", 1, "per", 20, "preplylist", preplylist));
            }
            default:
                return Answer.message("undefined_action", "未定义的操作");
        }
    }

    Map<String, Object> rosettaView(Call call, Rosetta rosetta, RosettaTry attempt) {
        List<Object> ranklist = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, RosettaTry>> entry : rosettaTries.entrySet()) {
            RosettaTry other = entry.getValue().get(rosetta.roid);
            if (other == null || other.solved == 0) continue;
            User player = call.server.state.users.get(entry.getKey());
            ranklist.add(obj("order", ranklist.size() + 1, "usetime", (other.solved - other.started) / 1000 + "秒", "uid", player.uid,
                    "username", player.username, "point", other.point, "osspath", ""));
        }
        boolean solved = attempt.solved > 0;
        return obj("opentalk", solved || attempt.errors >= ROSETTA_ERRORS_FOR_TALK ? 1 : 0, "errornum", attempt.errors,
                "endtime", solved ? 1 : 0, "stip", solved || attempt.errors >= ROSETTA_ERRORS_FOR_TIP ? rosetta.stip : "empty",
                "message", rosetta.message, "explain", solved ? rosetta.explain : "", "answer", solved ? rosetta.answer : "",
                "tip", rosetta.tip, "authorid", 1, "ranklist", ranklist, "title", rosetta.title, "level", rosetta.level);
    }

    /** order level or point: the Rosetta players, best first. */
    Answer rosettaRank(Call call) {
        String order = call.param("order");
        List<User> players = new ArrayList<>();
        for (int uid : rosettaTries.keySet()) {
            User user = call.server.state.users.get(uid);
            if (rosettaLevel(user) > 0) players.add(user);
        }
        players.sort((a, b) -> order.equals("point") ? Float.compare(rosettaPoints(b), rosettaPoints(a)) : rosettaLevel(b) - rosettaLevel(a));
        List<Object> list = new ArrayList<>();
        for (User user : players) {
            list.add(obj("point", rosettaPoints(user), "order", list.size() + 1, "username", user.username, "uid", user.uid,
                    "avgtime", "", "grouptitle", user.groupname, "osspath", "", "level", rosettaLevel(user)));
        }
        return Answer.of(obj("list", list));
    }

    float rosettaPoints(User user) {
        float points = 0;
        for (RosettaTry attempt : rosettaTries(user).values()) points += attempt.point;
        return points;
    }

    // The password game

    Answer password(Call call) {
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录后再参与游戏");
        int reached = passwordLevels.getOrDefault(user.uid, 1);
        if (call.param("anssubmit").equals("yes")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            int level = call.intParam("level");
            if (!passwords.containsKey(level) || level > reached) return Answer.message("stage_closed", "该关卡尚未开启");
            if (level < reached) return Answer.message("stage_passed", "该关卡已通过");
            if (!passwords.get(level).equals(call.param("answer").trim())) return Answer.message("stage_error", "回答错误");
            passwordLevels.put(user.uid, level + 1);
            return Answer.message("stage_succeed", "回答正确，进入第 " + (level + 1) + " 关");
        }
        if (call.param("op").equals("level")) {
            int level = call.intParam("level");
            if (!passwords.containsKey(level) || level > reached) return Answer.message("stage_closed", "该关卡尚未开启");
            return Answer.of(obj("leveltitle", "第" + level + "关", "levelcontent", "<p>第" + level + "关的密码藏在这里</p>",
                    "leveltip", "密码以 pw 开头"));
        }
        List<Object> rank = new ArrayList<>();
        List<Map.Entry<Integer, Integer>> players = new ArrayList<>(passwordLevels.entrySet());
        players.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<Integer, Integer> entry : players) {
            User player = call.server.state.users.get(entry.getKey());
            rank.add(obj("username", player.username, "level", entry.getValue(), "userid", player.uid, "osspath", ""));
        }
        return Answer.of(obj("rank", rank, "uinfo", reached, "p_level", passwords.size(), "p_ann", "", "fst", 0));
    }
}
