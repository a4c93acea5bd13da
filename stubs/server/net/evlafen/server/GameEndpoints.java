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
 * costs pounds), Rosetta (a puzzle opened for its price, an answer checked against its solution;
 * a right one pays the reward and opens the next level and the discussion, wrong ones reveal the
 * second tip and then the discussion) and the password game (one answer a level, checked against
 * the level's password), Logicox's guess the number (a secret of four digits, each guess told its
 * right digits, a limited number of guesses by difficulty, right games counting in the ranking),
 * Logicox's fish (a logic grid opened for its price, a tip bought once, an answer checked against
 * the grid's solution, right ones counting in the ranking, three wrong ones ending the go), the
 * Pokemon met while reading threads (caught with a ball strong enough, running after three
 * failed tries), and the puzzle competitions' teams (signed up by a leader with members
 * found by name, up to TEAM_SIZE a team, each member in one team a competition, while the
 * sign-up is open) and the courses (a subject's lessons after the first for those who bought it,
 * once, for its price).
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

    /** A player's turtle-soup record: when each puzzle was first opened, and the time spent on those solved. */
    public static class TurtlePlayer {
        public int level, points;
        public long solvingMillis;
        public final Map<Integer, Long> opened = new HashMap<>();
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
        server.on("competition", games::competition);
        server.on("logicox", games::logicox);
        server.on("pokemonxy", games::pokemonxy);
        server.on("plugin.php?id=pokemonxy", games::pokemonPage);
        server.on("learn", games::learn);
        // a competition thread of the competition forum, its sign-up open
        server.state.thread(70, 7, 0, "对战赛：队伍报名", 1, System.currentTimeMillis(), "每队一名队长和两名队员。");
        games.competitions.put(70, false);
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
        subject(1, "推理入门", 30, "观察", "演绎", "归纳");
        subject(2, "密码学", 0, "替换密码");
        List<String> houses = Arrays.asList("1号房", "2号房", "3号房");
        fishPuzzle(1, 1, "鸟住在1号房", new int[] {1, 3, 2, 3, 1, 2}, houses,
                Arrays.asList(Arrays.asList("英国人", "瑞典人", "丹麦人"), Arrays.asList("狗", "鸟", "鱼")),
                "英国人住在1号房", "瑞典人养狗", "丹麦人住在瑞典人的左边", "鸟和英国人住在一起");
        fishPuzzle(2, 2, "狗住在3号房", new int[] {2, 1, 3, 3, 2, 1}, houses,
                Arrays.asList(Arrays.asList("英国人", "瑞典人", "丹麦人"), Arrays.asList("狗", "鸟", "鱼")),
                "瑞典人住在1号房", "丹麦人住在英国人的右边", "养鱼的住在瑞典人家", "英国人养鸟");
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
        player.opened.putIfAbsent(turtle.puzzleid, System.currentTimeMillis());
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
            if (!call.server.state.rewards.pay(user.uid, turtle.price, "TTL", "海龟汤提问")) return Answer.message("credits_not_enough", "英镑不足，无法提问");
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
                if (!call.server.state.rewards.pay(user.uid, UNDO_PRICE * count, "TTL", "海龟汤撤销")) {
                    return Answer.message("credits_not_enough", "英镑不足，无法撤销");
                }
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
        long now = System.currentTimeMillis();
        player.solvingMillis += now - player.opened.getOrDefault(turtle.puzzleid, now);
        if (turtle.level == player.level + 1) player.level = turtle.level;
        call.server.state.rewards.add(user.uid, RewardState.POUNDS, turtle.reward, "TTL", "海龟汤解答 " + turtle.subject);
        return Answer.message("right_answer", "回答正确！获得 " + turtle.reward + " 英镑").with(obj("grade", grade));
    }

    /** order level, point or time: the players who solved a puzzle, best first. */
    Answer turtleRank(Call call) {
        String order = call.param("order");
        List<Map.Entry<Integer, TurtlePlayer>> players = new ArrayList<>();
        for (Map.Entry<Integer, TurtlePlayer> entry : turtlePlayers.entrySet()) {
            if (entry.getValue().level > 0) players.add(entry);
        }
        players.sort((a, b) -> order.equals("time") ? Long.compare(avgMillis(a.getValue()), avgMillis(b.getValue()))
                : order.equals("point") ? b.getValue().points - a.getValue().points
                : b.getValue().level - a.getValue().level);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, TurtlePlayer> entry : players) {
            User user = call.server.state.users.get(entry.getKey());
            list.add(obj("point", entry.getValue().points, "order", list.size() + 1, "username", user.username, "uid", user.uid,
                    "avgtime", avgMillis(entry.getValue()) / 1000 + "秒", "grouptitle", user.groupname, "osspath", "",
                    "level", entry.getValue().level));
        }
        return Answer.of(obj("list", list));
    }

    /** The average time from first opening a puzzle to solving it, over the puzzles solved. */
    static long avgMillis(TurtlePlayer player) {
        return player.grades.isEmpty() ? 0 : player.solvingMillis / player.grades.size();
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
                if (!call.server.state.rewards.pay(user.uid, rosetta.price, "RST", "开启罗塞塔 " + rosetta.title)) {
                    return Answer.message("ex4_no", "英镑不足，开启本题需要 " + rosetta.price + " 英镑");
                }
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
                call.server.state.rewards.add(user.uid, RewardState.POUNDS, rosetta.reward, "RST", "解开罗塞塔 " + rosetta.title);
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

    /** order level, point or time (the average time to solve, shortest first): the Rosetta players, best first. */
    Answer rosettaRank(Call call) {
        String order = call.param("order");
        List<User> players = new ArrayList<>();
        for (int uid : rosettaTries.keySet()) {
            User user = call.server.state.users.get(uid);
            if (rosettaLevel(user) > 0) players.add(user);
        }
        players.sort((a, b) -> order.equals("point") ? Float.compare(rosettaPoints(b), rosettaPoints(a))
                : order.equals("time") ? Long.compare(rosettaMillis(a), rosettaMillis(b)) : rosettaLevel(b) - rosettaLevel(a));
        List<Object> list = new ArrayList<>();
        for (User user : players) {
            list.add(obj("point", rosettaPoints(user), "order", list.size() + 1, "username", user.username, "uid", user.uid,
                    "avgtime", rosettaMillis(user) / 1000 + "秒", "grouptitle", user.groupname, "osspath", "", "level", rosettaLevel(user)));
        }
        return Answer.of(obj("list", list));
    }

    /** The average time from opening a puzzle to solving it, over the puzzles solved. */
    long rosettaMillis(User user) {
        long time = 0;
        int solved = 0;
        for (RosettaTry attempt : rosettaTries(user).values()) {
            if (attempt.solved == 0) continue;
            time += attempt.solved - attempt.started;
            solved++;
        }
        return solved == 0 ? 0 : time / solved;
    }

    float rosettaPoints(User user) {
        float points = 0;
        for (RosettaTry attempt : rosettaTries(user).values()) points += attempt.point;
        return points;
    }

    // Puzzle competitions: teams signed up for a competition thread

    static final int TEAM_SIZE = 3;

    /** A team of a competition: its leader, name, and members with their public nicknames. */
    public static class Team {
        public int tid, leader, pid;
        public String teamname;
        public final Map<Integer, String> members = new LinkedHashMap<>();
    }

    public final List<Team> teams = new ArrayList<>();
    /** The competition threads: tid to whether their sign-up is closed. */
    public final Map<Integer, Boolean> competitions = new LinkedHashMap<>();

    /**
     * What a thread view adds for the games: the Pokemon the reader has met, and of a competition
     * thread the reader's team (by its leader) and the members a leader may add.
     */
    void threadView(ForumState.Thread thread, User user, Map<String, Object> variables) {
        // the first look at each puzzle (its thread or its answer thread) meets one, while none is met
        int puzzle = thread.isPuzzle() ? thread.tid : thread.puzzletid;
        if (user != null && puzzle > 0 && !metPokemon.containsKey(user.uid) && pokemonSeen.add(user.uid + "|" + puzzle)) {
            Object[] wild = WILD[puzzle % WILD.length];
            meet(user, (int) wild[0], (String) wild[1], (int) wild[2]);
        }
        Pokemon met = user == null ? null : metPokemon.get(user.uid);
        if (met != null) variables.put("pmmet", obj("name", met.name, "path", "", "shiny", met.shiny));
        if (!competitions.containsKey(thread.tid)) return;
        Team team = user == null ? null : teamOf(thread.tid, user.uid);
        variables.put("is_thread_competition", 1);
        variables.put("thread_competition", obj("ismyteam", team == null ? 0 : team.leader, "signupclose", competitions.get(thread.tid) ? 1 : 0,
                "threadinfo", obj("tid", thread.tid, "maxnum", TEAM_SIZE - 1, "endtime", "", "subject", thread.subject), "teamlist", new ArrayList<>()));
    }
    int nextTeamPid = 1;

    Team teamOf(int tid, int uid) {
        for (Team team : teams) {
            if (team.tid == tid && (team.leader == uid || team.members.containsKey(uid))) return team;
        }
        return null;
    }

    /**
     * The members a form names: tuserid[i] the uid of each, teamnickname[uid] their nicknames. A
     * member already in another team, or more members than the team holds, refuse the form.
     */
    Answer readMembers(Call call, int tid, User leader, Team own, Map<Integer, String> members) {
        for (String key : call.paramNames()) {
            if (!key.startsWith("tuserid[")) continue;
            User member = call.server.state.users.get(call.intParam(key));
            if (member == null) return Answer.message("user_not_exist", "用户不存在");
            Team other = teamOf(tid, member.uid);
            if (member.uid == leader.uid || other != null && other != own) return Answer.message("user_has_team", member.username + " 已加入其他队伍");
            members.put(member.uid, call.param("teamnickname[" + member.uid + "]"));
        }
        if (members.size() + 1 > TEAM_SIZE) return Answer.message("team_full", "队伍人数已满，每队最多 " + TEAM_SIZE + " 人");
        return null;
    }

    Answer competition(Call call) {
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录");
        int tid = call.intParam("tid");
        String op = call.param("op"), act = call.param("act");
        Team team = teamOf(tid, user.uid);
        if (op.equals("tosign") && act.equals("getuser")) {
            User member = call.server.state.userByName(call.param("userinput"));
            if (member == null) return Answer.message("user_not_exist", "用户不存在");
            if (member.uid == user.uid || teamOf(tid, member.uid) != null) return Answer.message("user_has_team", member.username + " 已加入队伍");
            return Answer.message("save_success", "已添加").with(obj("userinfo_osspath", "", "userinfo_uid", member.uid,
                    "userinfo_username", member.username));
        }
        if (op.equals("tosign") && act.equals("getmyteam")) {
            if (team == null) return Answer.message("no_team", "您还没有加入队伍");
            User leader = call.server.state.users.get(team.leader);
            List<Object> members = new ArrayList<>();
            for (Map.Entry<Integer, String> member : team.members.entrySet()) {
                members.add(obj("tuseruid", member.getKey(), "tnick", member.getValue().isEmpty() ? "empty_nick" : member.getValue(),
                        "username", call.server.state.users.get(member.getKey()).username, "osspath", ""));
            }
            return Answer.message("save_success", "").with(obj("teamleader", obj("teamuid", leader.uid, "teamname", team.teamname,
                    "username", leader.username, "osspath", ""), "teammember", members));
        }
        if (op.equals("tosign") && call.param("signsubmit").equals("yes")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (competitions.getOrDefault(tid, false)) return Answer.message("signup_closed", "报名已截止");
            if (team != null) return Answer.message("team_exist", "您已经加入了队伍");
            Team signed = new Team();
            Answer refused = readMembers(call, tid, user, null, signed.members);
            if (refused != null) return refused;
            signed.tid = tid;
            signed.leader = user.uid;
            signed.teamname = call.param("teamname");
            signed.pid = nextTeamPid++;
            teams.add(signed);
            return Answer.message("add_success", "报名成功").with(obj("pid", signed.pid));
        }
        if (op.equals("manage")) {
            if (team == null || team.leader != user.uid) return Answer.message("not_team_leader", "只有队长可以管理队伍");
            if (act.equals("del")) {
                teams.remove(team);
                return Answer.message("del_success", "已取消报名");
            }
            if (act.equals("editnick")) {
                int tuid = call.intParam("tuid");
                if (!team.members.containsKey(tuid)) return Answer.message("user_not_member", "该用户不在队伍中");
                team.members.put(tuid, call.param("nickinput"));
                return Answer.message("edit_success", "昵称已修改");
            }
            if (call.param("signsubmit").equals("yes")) {
                if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                Map<Integer, String> members = new LinkedHashMap<>();
                Answer refused = readMembers(call, tid, user, team, members);
                if (refused != null) return refused;
                team.members.clear();
                team.members.putAll(members);
                if (!call.param("teamname").isEmpty()) team.teamname = call.param("teamname");
                return Answer.message("save_success", "队伍已保存");
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> member : team.members.entrySet()) {
                list.add(obj("tuseruid", member.getKey(), "tnick", member.getValue().isEmpty() ? "empty_nick" : member.getValue(),
                        "username", call.server.state.users.get(member.getKey()).username, "osspath", ""));
            }
            return Answer.of(obj("teaminfo", obj("teamname", team.teamname), "team_member_list", list, "pid", team.pid));
        }
        return Answer.message("undefined_action", "未定义的操作");
    }

    // Logicox: guess the number (four digits; each guess told "xAyB": x right in place, y right elsewhere)

    static final int[] GUESS_TIMES = {0, 10, 8, 6};

    /** One guess-the-number game of a player. */
    public static class GuessGame {
        public int gnid, difficulty;
        public String secret;
        public long started, ended;
        public boolean right;
        public final List<String[]> guesses = new ArrayList<>();
    }

    /** uid to the player's games, the last one the current. */
    public final Map<Integer, List<GuessGame>> guessGames = new LinkedHashMap<>();
    int nextGnid = 1;
    final java.util.Random random = new java.util.Random();

    List<GuessGame> guessGames(User user) {
        return guessGames.computeIfAbsent(user.uid, uid -> new ArrayList<>());
    }

    GuessGame currentGuess(User user, int difficulty) {
        for (GuessGame game : guessGames(user)) {
            if (game.ended == 0 && game.difficulty == difficulty) return game;
        }
        return null;
    }

    static String feedbackOf(String secret, String guess) {
        int a = 0, b = 0;
        int[] left = new int[10], guessed = new int[10];
        for (int i = 0; i < 4; i++) {
            if (secret.charAt(i) == guess.charAt(i)) a++;
            else {
                left[secret.charAt(i) - '0']++;
                guessed[guess.charAt(i) - '0']++;
            }
        }
        for (int d = 0; d < 10; d++) b += Math.min(left[d], guessed[d]);
        return a + "A" + b + "B";
    }

    Answer logicox(Call call) {
        String type = call.param("type");
        if (type.equals("rank")) return call.param("order").equals("fish") ? fishRank(call) : guessRank(call);
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录后再参与游戏");
        if (type.equals("my")) {
            if (call.param("order").equals("fish")) {
                List<Object> data = new ArrayList<>();
                for (FishPlay play : fishPlays(user)) {
                    if (play.ended > 0) data.add(obj("difficulty", play.puzzle.difficulty, "starttime", ForumServer.date(play.started),
                            "usetime", (play.ended - play.started) / 1000 + "秒", "isright", play.right ? 1 : 0, "porder", play.puzzle.porder));
                }
                return Answer.of(obj("data", data, "maxpage", 1, "page", 1, "tpp", 20));
            }
            List<Object> data = new ArrayList<>();
            for (GuessGame game : guessGames(user)) {
                List<Object> detail = new ArrayList<>();
                for (String[] guess : game.guesses) detail.add(obj("dateline", guess[2], "feedback", guess[1], "uanswer", guess[0]));
                data.add(obj("difficulty", game.difficulty, "usetime", useTime(game), "starttime", ForumServer.date(game.started),
                        "isright", game.right ? 1 : 0, "detail", detail));
            }
            return Answer.of(obj("data", data, "maxpage", 1, "page", 1, "tpp", 20));
        }
        String id = call.param("id");
        if (id.equals("logicox:guessnum")) return guessnum(call, user);
        if (id.equals("logicox:fish")) return fish(call, user);
        if (id.isEmpty()) {
            List<Object> gn = new ArrayList<>(), fish = new ArrayList<>();
            int solving = 0;
            for (int difficulty = 1; difficulty <= 3; difficulty++) {
                if (currentGuess(user, difficulty) != null) solving = difficulty;
                Map<String, Object> stats = guessStats(user, difficulty);
                if (stats != null) gn.add(stats);
                if (fishStats(user, difficulty) != null) fish.add(fishStats(user, difficulty));
            }
            return Answer.of(obj("fish", fish, "fish_dif", java.util.Arrays.asList("10", "20", "30"), "gn", gn,
                    "gn_solving", solving, "gn_dif", java.util.Arrays.asList("免费", "免费", "免费")));
        }
        return Answer.message("undefined_action", "未定义的操作");
    }

    static String useTime(GuessGame game) {
        return ((game.ended > 0 ? game.ended : System.currentTimeMillis()) - game.started) / 1000 + "秒";
    }

    /** A player's finished games of one difficulty: accuracy, average guesses and time, points (10 a right game). */
    Map<String, Object> guessStats(User user, int difficulty) {
        int games = 0, right = 0, guesses = 0;
        long time = 0;
        for (GuessGame game : guessGames(user)) {
            if (game.ended == 0 || difficulty > 0 && game.difficulty != difficulty) continue;
            games++;
            if (game.right) right++;
            guesses += game.guesses.size();
            time += game.ended - game.started;
        }
        if (games == 0) return null;
        return obj("point", right * 10 * Math.max(difficulty, 1), "avgusetime", time / games / 1000 + "秒", "avgtimes",
                String.valueOf(guesses / games), "difficulty", difficulty, "acc", right * 100 / games + "%", "isreward", 0);
    }

    Answer guessnum(Call call, User user) {
        int difficulty = call.intParam("difficulty");
        if (difficulty < 1 || difficulty > 3) return Answer.message("difficulty_invalid", "难度不存在");
        GuessGame game = currentGuess(user, difficulty);
        String op = call.param("op");
        if (op.isEmpty()) {
            if (game == null) {
                game = new GuessGame();
                game.gnid = nextGnid++;
                game.difficulty = difficulty;
                game.secret = String.format("%04d", random.nextInt(10000));
                game.started = System.currentTimeMillis();
                guessGames(user).add(game);
            }
            return Answer.of(guessData(game));
        }
        if (op.equals("getlog")) {
            // asked after each guess: the game with only that newest guess, which the page puts on top of those it shows
            for (GuessGame any : guessGames(user)) {
                if (any.gnid != call.intParam("gnid")) continue;
                Map<String, Object> data = guessData(any);
                List<?> log = (List<?>) data.get("guesslog");
                data.put("guesslog", log.subList(Math.max(0, log.size() - 1), log.size()));
                return Answer.of(data);
            }
            return Answer.message("game_nonexistence", "对局不存在");
        }
        if (op.equals("toanswer") && call.param("examsubmit").equals("yes")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (game == null) return Answer.message("game_over", "本局已结束");
            String guess = call.param("answer").trim();
            if (!guess.matches("[0-9]{4}")) return Answer.message("answer_invalid", "请输入4位数字");
            String feedback = feedbackOf(game.secret, guess);
            game.guesses.add(new String[] {guess, feedback, ForumServer.date(System.currentTimeMillis())});
            if (guess.equals(game.secret)) {
                game.right = true;
                game.ended = System.currentTimeMillis();
                return Answer.message("de_success", "恭喜答对！");
            }
            if (game.guesses.size() >= GUESS_TIMES[difficulty]) {
                game.ended = System.currentTimeMillis();
                return Answer.message("de_fail", "很遗憾答错！答案是 " + game.secret);
            }
            return Answer.message("wrong_answer", feedback);
        }
        return Answer.message("undefined_action", "未定义的操作");
    }

    static Map<String, Object> guessData(GuessGame game) {
        List<Object> log = new ArrayList<>();
        for (String[] guess : game.guesses) {
            log.add(obj("order", log.size() + 1, "dateline", guess[2], "uanswer", guess[0], "feedback", guess[1]));
        }
        return obj("gnid", game.gnid, "addmax", 0, "extimes", 0, "maxtimes", GUESS_TIMES[game.difficulty],
                "usenum", game.guesses.size(), "guesslog", log);
    }

    /** The guess-the-number players by points, most first. */
    Answer guessRank(Call call) {
        List<User> players = new ArrayList<>();
        for (int uid : guessGames.keySet()) {
            User user = call.server.state.users.get(uid);
            if (guessStats(user, 0) != null) players.add(user);
        }
        players.sort((a, b) -> points(b) - points(a));
        List<Object> list = new ArrayList<>();
        for (User user : players) {
            Map<String, Object> stats = guessStats(user, 0);
            list.add(obj("username", user.username, "uid", user.uid, "grouptitle", user.groupname, "osspath", "",
                    "avgtime", stats.get("avgusetime"), "avgtotimes", stats.get("avgtimes"), "allpoints", points(user),
                    "order", list.size() + 1, "acc", stats.get("acc")));
        }
        return Answer.of(obj("list", list));
    }

    int points(User user) {
        int points = 0;
        for (GuessGame game : guessGames(user)) if (game.right) points += 10 * game.difficulty;
        return points;
    }

    // Logicox: the fish puzzles (logic grids: each row of the side groups belongs in one column)

    static final int[] FISH_PRICE = {0, 10, 20, 30};
    static final int[] FISH_TIP_PRICE = {0, 4, 6, 8};
    static final int FISH_ERRORS = 3;

    /** A fish puzzle: the question, the columns, the side groups (a title and rows each), the clues, a tip, and the column (from 1) of each row. */
    public static class FishPuzzle {
        public int lid, difficulty, porder;
        public String question, tip;
        public List<String> columns, titles, clues;
        public List<List<String>> groups;
        public int[] solution;
    }

    /** A player's go at a puzzle: the answer saved, the wrong answers, the tip and the clues marked. */
    public static class FishPlay {
        public FishPuzzle puzzle;
        public int[] saved;
        public int errors;
        public boolean right, tipped;
        public long started, ended;
        public final List<Integer> marked = new ArrayList<>();
    }

    public final List<FishPuzzle> fishPuzzles = new ArrayList<>();
    /** uid to the player's goes, in the order played. */
    public final Map<Integer, List<FishPlay>> fishPlays = new LinkedHashMap<>();

    void fishPuzzle(int lid, int difficulty, String tip, int[] solution, List<String> columns, List<List<String>> groups, String... clues) {
        FishPuzzle puzzle = new FishPuzzle();
        puzzle.lid = lid;
        puzzle.difficulty = difficulty;
        puzzle.porder = (int) fishPuzzles.stream().filter(other -> other.difficulty == difficulty).count() + 1;
        puzzle.question = "谁养鱼？";
        puzzle.tip = tip;
        puzzle.solution = solution;
        puzzle.columns = columns;
        puzzle.titles = Arrays.asList("国籍", "宠物");
        puzzle.groups = groups;
        puzzle.clues = Arrays.asList(clues);
        fishPuzzles.add(puzzle);
    }

    List<FishPlay> fishPlays(User user) {
        return fishPlays.computeIfAbsent(user.uid, uid -> new ArrayList<>());
    }

    /**
     * The player's puzzle of a difficulty: the one open, or else the next one not played, for its
     * price. An answer is checked against the solution: a right one ends the go and counts in the
     * ranking, FISH_ERRORS wrong ones end it; an ended go takes no more answers.
     */
    Answer fish(Call call, User user) {
        int difficulty = call.intParam("difficulty");
        if (difficulty < 1 || difficulty > 3) return Answer.message("difficulty_invalid", "难度不存在");
        String op = call.param("op");
        boolean submit = call.param("fishsubmit").equals("yes"), pay = call.param("paysubmit").equals("yes");
        FishPlay play = null;
        for (FishPlay any : fishPlays(user)) if (any.puzzle.difficulty == difficulty && any.ended == 0) play = any;
        if (play == null && op.isEmpty() && !submit && !pay) {
            FishPuzzle next = null;
            for (FishPuzzle puzzle : fishPuzzles) {
                if (next == null && puzzle.difficulty == difficulty && fishPlays(user).stream().noneMatch(any -> any.puzzle == puzzle)) next = puzzle;
            }
            if (next == null) return Answer.message("fish_none", "该难度暂无新题");
            if (!call.server.state.rewards.pay(user.uid, FISH_PRICE[difficulty], "FSH", "谁养鱼开题")) {
                return Answer.message("ex4_no", "英镑不足，本题需要 " + FISH_PRICE[difficulty] + " 英镑");
            }
            play = new FishPlay();
            play.puzzle = next;
            play.started = System.currentTimeMillis();
            fishPlays(user).add(play);
        }
        if (play == null) return Answer.message("game_over", "本题已结束");
        if ((submit || pay) && !call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (pay && op.equals("totip")) {
            if (play.tipped) return Answer.message("tip_bought", "本题的线索已解锁");
            int price = FISH_TIP_PRICE[difficulty];
            if (!call.server.state.rewards.pay(user.uid, price, "FSH", "谁养鱼线索")) {
                return Answer.message("credits_balance_insufficient", "英镑不足，解锁线索需要 " + price + " 英镑");
            }
            play.tipped = true;
            return Answer.message("gettip_succeed", "已解锁新线索").with(obj("tip", play.puzzle.tip));
        }
        if (submit) {
            int[] answer = new int[play.puzzle.solution.length];
            for (int row = 0; row < answer.length; row++) answer[row] = call.intParam("myanswer[" + (row + 1) + "]");
            if (op.equals("tosave")) {
                play.saved = answer;
                return Answer.message("save_succeed", "进度已保存");
            }
            if (Arrays.equals(answer, play.puzzle.solution)) {
                play.right = true;
                play.ended = System.currentTimeMillis();
                return Answer.message("right_answer", "回答正确");
            }
            if (++play.errors >= FISH_ERRORS) {
                play.ended = System.currentTimeMillis();
                return Answer.message("fish_errornum_max", "已答错 " + FISH_ERRORS + " 次，本题结束");
            }
            return Answer.message("wrong_answer", "答案错误，还可以尝试 " + (FISH_ERRORS - play.errors) + " 次");
        }
        if (op.equals("marked")) {
            if (!play.marked.remove((Integer) call.intParam("clueid"))) play.marked.add(call.intParam("clueid"));
            return Answer.message("mark_succeed", "");
        }
        FishPuzzle puzzle = play.puzzle;
        List<Integer> sizes = new ArrayList<>(), saved = new ArrayList<>();
        for (List<String> group : puzzle.groups) sizes.add(group.size());
        if (play.saved != null) for (int column : play.saved) saved.add(column);
        return Answer.of(obj("lid", puzzle.lid, "gameinfo", obj("porder", puzzle.porder, "stip", play.tipped ? puzzle.tip : "null", "stip2", "null",
                "difficulty", puzzle.difficulty, "maxtime", 600), "checktip", play.tipped ? 1 : 0, "tiptimes", play.tipped ? 1 : 0,
                "contentmsg", puzzle.question, "contentlist", puzzle.clues, "markinfo", play.marked, "titles", puzzle.titles,
                "culemains", puzzle.columns, "rowspannums", sizes, "culesides_hang", puzzle.groups, "myanswer", saved, "crossMarkCoordinateData", ""));
    }

    /** A player's ended goes of one difficulty (0: all): accuracy, points (10 a right go, times the difficulty), average time. */
    Map<String, Object> fishStats(User user, int difficulty) {
        int games = 0, right = 0, points = 0;
        long time = 0;
        for (FishPlay play : fishPlays(user)) {
            if (play.ended == 0 || difficulty > 0 && play.puzzle.difficulty != difficulty) continue;
            games++;
            if (play.right) {
                right++;
                points += 10 * play.puzzle.difficulty;
            }
            time += play.ended - play.started;
        }
        if (games == 0) return null;
        return obj("point", points, "avgusetime", time / games / 1000 + "秒", "avgtimes", "0", "difficulty", difficulty,
                "acc", right * 100 / games + "%", "isreward", 0);
    }

    Answer fishRank(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : fishPlays.keySet()) {
            User user = call.server.state.users.get(uid);
            Map<String, Object> stats = fishStats(user, 0);
            if (stats == null) continue;
            list.add(obj("username", user.username, "uid", user.uid, "grouptitle", user.groupname, "osspath", "",
                    "avgtime", stats.get("avgusetime"), "avgtotimes", "0", "allpoints", stats.get("point"), "acc", stats.get("acc")));
        }
        list.sort((a, b) -> (int) b.get("allpoints") - (int) a.get("allpoints"));
        for (int i = 0; i < list.size(); i++) list.get(i).put("order", i + 1);
        return Answer.of(obj("list", list));
    }

    // Pokemon met while reading threads, and caught with the player's balls

    static final int[] BALL_POWER = {0, 10, 30, 100};
    static final String[] BALL_NAMES = {"", "精灵球", "超级球", "大师球"};
    static final int CATCH_TRIES = 3;

    /** A met Pokemon, and the tries at catching it. */
    public static class Pokemon {
        public int pmid, level, sex, shiny, tries;
        public String name;
    }

    public final Map<Integer, Pokemon> metPokemon = new LinkedHashMap<>();
    /** The wild Pokemon (pmid, name, level), one a puzzle by its tid; and the puzzles each user met one on ("uid|tid"). */
    static final Object[][] WILD = {{1, "妙蛙种子", 5}, {4, "小火龙", 15}, {25, "皮卡丘", 8}};
    public final java.util.Set<String> pokemonSeen = new java.util.HashSet<>();
    /** uid to ball item id to how many the player has. */
    public final Map<Integer, Map<Integer, Integer>> balls = new LinkedHashMap<>();
    public final Map<Integer, List<Pokemon>> caught = new LinkedHashMap<>();

    /** The player meets a Pokemon (as the thread pages tell it). */
    public void meet(User user, int pmid, String name, int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.pmid = pmid;
        pokemon.name = name;
        pokemon.level = level;
        pokemon.sex = 1;
        metPokemon.put(user.uid, pokemon);
    }

    Map<Integer, Integer> balls(User user) {
        return balls.computeIfAbsent(user.uid, uid -> {
            Map<Integer, Integer> seeded = new LinkedHashMap<>();
            seeded.put(1, 5);
            seeded.put(2, 2);
            return seeded;
        });
    }

    /** A ball catches a Pokemon of a level up to its power; after CATCH_TRIES failures the Pokemon runs. */
    Answer pokemonxy(Call call) {
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录");
        Pokemon pokemon = metPokemon.get(user.uid);
        if (pokemon == null) return Answer.message("pm_left", "精灵已经离开");
        if (!call.param("getsubmit").equals("yes")) {
            List<Object> balllist = new ArrayList<>();
            for (Map.Entry<Integer, Integer> ball : balls(user).entrySet()) {
                if (ball.getValue() > 0) balllist.add(obj("itemid", ball.getKey(), "imgpath", "", "name", BALL_NAMES[ball.getKey()], "num", ball.getValue()));
            }
            return Answer.of(obj("pmdata", obj("isdex", caught.getOrDefault(user.uid, new ArrayList<>()).stream().anyMatch(p -> p.pmid == pokemon.pmid) ? 1 : 0,
                    "shiny", pokemon.shiny, "name", pokemon.name, "pmid", pokemon.pmid, "sex", pokemon.sex, "pmlevel", pokemon.level, "imgpath", ""),
                    "balllist", balllist));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        int ball = call.intParam("toball");
        if (balls(user).getOrDefault(ball, 0) <= 0) return Answer.message("no_ball", "没有这种精灵球了");
        balls(user).put(ball, balls(user).get(ball) - 1);
        pokemon.tries++;
        if (BALL_POWER[ball] >= pokemon.level) {
            metPokemon.remove(user.uid);
            caught.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(pokemon);
            return Answer.message("is_succeed", "收服成功").with(obj("returntimes", 3, "msg", "成功收服了 " + pokemon.name, "addexp", String.valueOf(pokemon.level)));
        }
        if (pokemon.tries >= CATCH_TRIES) {
            metPokemon.remove(user.uid);
            return Answer.message("is_failed_and_run", pokemon.name + " 逃跑了").with(obj("returntimes", pokemon.tries, "msg", "", "addexp", "0"));
        }
        return Answer.message("is_failed", "收服失败").with(obj("returntimes", pokemon.tries, "msg", "", "addexp", "0"));
    }

    /** The Pokemon page (plugin.php?id=pokemonxy, a web page): the player's Pokemon and balls. */
    Answer pokemonPage(Call call) {
        User user = call.user();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>精灵</title></head><body>");
        if (user == null) return Answer.page(html.append("<p>请先登录</p></body></html>").toString());
        html.append("<h1>").append(user.username).append(" 的精灵</h1><ul>");
        for (Pokemon pokemon : caught.getOrDefault(user.uid, new ArrayList<>())) {
            html.append("<li>").append(pokemon.name).append(" Lv.").append(pokemon.level).append("</li>");
        }
        html.append("</ul><ul>");
        for (Map.Entry<Integer, Integer> ball : balls(user).entrySet()) {
            html.append("<li>").append(BALL_NAMES[ball.getKey()]).append(" ×").append(ball.getValue()).append("</li>");
        }
        return Answer.page(html.append("</ul></body></html>").toString());
    }

    // Courses: subjects of lessons; a subject is bought once for its price, its first lesson is free

    /** A subject: its price and teacher, its lessons, and comments on it and its lessons. */
    public static class Subject {
        public int sid, price, teacher;
        public String title, description;
        public final List<String[]> lessons = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<Integer, Integer> commentLids = new HashMap<>();
    }

    public final Map<Integer, Subject> subjects = new LinkedHashMap<>();
    /** uid to the subjects bought. */
    public final Map<Integer, List<Integer>> boughtSubjects = new LinkedHashMap<>();

    void subject(int sid, String title, int price, String... lessons) {
        Subject subject = new Subject();
        subject.sid = sid;
        subject.title = title;
        subject.description = title + "入门";
        subject.price = price;
        subject.teacher = 5;
        for (String lesson : lessons) subject.lessons.add(new String[] {lesson, "<p>" + lesson + "的内容</p>"});
        subjects.put(sid, subject);
    }

    boolean bought(User user, Subject subject) {
        return subject.price == 0 || boughtSubjects.getOrDefault(user.uid, new ArrayList<>()).contains(subject.sid);
    }

    /** Lessons are numbered from 1 within their subject (lid = sid * 100 + order); the first is free. */
    static int lid(Subject subject, int order) {
        return subject.sid * 100 + order;
    }

    List<Object> lessonList(Subject subject) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= subject.lessons.size(); i++) {
            // first=1 marks a chapter's header row, which these subjects don't have; the free lesson is isprice 0
            list.add(obj("lid", lid(subject, i), "sid", subject.sid, "title", subject.lessons.get(i - 1)[0], "first", 0,
                    "isprice", i == 1 ? 0 : 1, "description", ""));
        }
        return list;
    }

    List<Object> commentList(Call call, Subject subject, int lid) {
        List<Object> list = new ArrayList<>();
        for (Comment comment : subject.comments) {
            int rid = subject.comments.indexOf(comment) + 1;
            if (subject.commentLids.getOrDefault(rid, 0) != lid) continue;
            list.add(commentData(call, rid, comment));
        }
        return list;
    }

    static Map<String, Object> commentData(Call call, int rid, Comment comment) {
        User author = call.server.state.users.get(comment.uid);
        User to = call.server.state.users.get(comment.tuid);
        return obj("rid", rid, "uid", comment.uid, "tuid", comment.tuid, "username", author.username,
                "tusername", to == null ? "" : to.username, "reply", comment.reply, "dateline", ForumServer.date(comment.dateline));
    }

    Answer learn(Call call) {
        User user = call.user();
        if (user == null) return Answer.message("to_login", "请先登录");
        String op = call.param("op");
        if (op.isEmpty() || op.equals("my")) {
            List<Object> list = new ArrayList<>();
            for (Subject subject : subjects.values()) {
                if (op.equals("my") && !boughtSubjects.getOrDefault(user.uid, new ArrayList<>()).contains(subject.sid)) continue;
                int buyers = 0;
                for (List<Integer> bought : boughtSubjects.values()) if (bought.contains(subject.sid)) buyers++;
                list.add(op.equals("my")
                        ? obj("sid", subject.sid, "title", subject.title, "lessonnum", subject.lessons.size(), "lastlid", lid(subject, 1),
                                "lastorder", 1, "ltitle", subject.lessons.get(0)[0], "lastdateline", "")
                        : obj("sid", subject.sid, "title", subject.title, "type", "推理", "lessonnum", subject.lessons.size(),
                                "price", subject.price, "buyer", buyers, "teacherlist", call.server.state.users.get(subject.teacher).username));
            }
            return Answer.of(obj("list", list, "tpp", 20, "maxpage", 1));
        }
        Subject subject = subjects.get(call.intParam("sid"));
        if (subject == null) return Answer.message("subject_nonexistence", "课程不存在");
        User teacher = call.server.state.users.get(subject.teacher);
        switch (op) {
            case "subject":
                return Answer.of(obj("subject", obj("sid", subject.sid, "title", subject.title, "price", subject.price, "type", "推理",
                        "description", subject.description, "lessonnum", subject.lessons.size(), "message", subject.description,
                        "teacherlist", java.util.Collections.singletonList(obj("uid", teacher.uid, "name", teacher.username))),
                        "buyed", bought(user, subject) ? 1 : 0, "lessonlist", lessonList(subject), "firstlid", lid(subject, 1),
                        "sid", subject.sid, "commentlist", commentList(call, subject, 0), "per", 20, "maxpage", 1));
            case "lesson": {
                int order = call.intParam("lid") - subject.sid * 100;
                if (order < 1 || order > subject.lessons.size()) return Answer.message("lesson_nonexistence", "课时不存在");
                String[] lesson = subject.lessons.get(order - 1);
                Map<String, Object> data = obj("prevlid", order > 1 ? lid(subject, order - 1) : 0,
                        "nextlid", order < subject.lessons.size() ? lid(subject, order + 1) : 0,
                        "commentnum", commentList(call, subject, lid(subject, order)).size(), "buyed", bought(user, subject) ? 1 : 0,
                        "lid", lid(subject, order), "sid", subject.sid, "title", lesson[0], "price", subject.price,
                        "subject", obj("title", subject.title, "description", subject.description),
                        "teacher", obj("name", teacher.username, "uid", teacher.uid, "desc", ""),
                        "lessonlist", lessonList(subject));
                // a paid lesson shows only to those who bought its subject: the page offers to buy it
                if (order > 1 && !bought(user, subject)) return Answer.message("learn_view_nobuy", "购买课程后才能学习本课时").with(data);
                data.put("lesson", obj("title", lesson[0], "message", lesson[1], "dateline", ""));
                return Answer.of(data);
            }
            case "comment": {
                List<Object> list = commentList(call, subject, call.intParam("lid"));
                return Answer.of(obj("commentlist", list, "per", 20, "total", list.size(), "maxpage", 1));
            }
            case "getcomment": {
                int rid = call.intParam("rid");
                if (rid < 1 || rid > subject.comments.size()) return Answer.message("comment_nonexistence", "评论不存在");
                return Answer.of(commentData(call, rid, subject.comments.get(rid - 1)));
            }
            case "buy": {
                if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                if (bought(user, subject)) return Answer.message("subject_buyed", "你已购买本课程");
                if (!call.server.state.rewards.pay(user.uid, subject.price, "LSN", "购买课程 " + subject.title)) {
                    return Answer.message("credits_not_enough", "英镑不足，购买本课程需要 " + subject.price + " 英镑");
                }
                boughtSubjects.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(subject.sid);
                return Answer.message("thread_pay_succeed", "购买成功");
            }
            case "tocomment": {
                if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
                if (call.param("message").trim().isEmpty()) return Answer.message("post_sm_isnull", "内容不能为空");
                Comment comment = new Comment();
                comment.uid = user.uid;
                comment.tuid = call.intParam("tuid");
                comment.reply = call.param("message");
                comment.dateline = System.currentTimeMillis();
                subject.comments.add(comment);
                subject.commentLids.put(subject.comments.size(), call.param("type").equals("lesson") ? call.intParam("lid") : 0);
                return Answer.message("preply_msg_post_succeed", "评论成功").with(obj("rid", subject.comments.size()));
            }
            default:
                return Answer.message("undefined_action", "未定义的操作");
        }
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
