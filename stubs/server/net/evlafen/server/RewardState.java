package net.evlafen.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): the credits and rewards part of its state, in
 * memory. Each user's eight credit types (seeded on first use), the credit log, medals and their
 * owners, tasks and who took them, daily signs, lucky posts, punishment records and alternate
 * accounts.
 */
public class RewardState {

    /** Titles of extcredits1..8; 4 (pounds) is what is spent and transferred. */
    public static final String[] TITLES = {"", "推理积分", "破案经验", "原创度", "英镑", "人气", "脑洞", "活跃度", "贝壳币"};
    public static final int POUNDS = 4;

    public static class Medal {
        public int medalid;
        public String name;
        public String description;
        public String extra;
        /** 1 bought with pounds (price), 2 applied for, 3 got once the total credits reach price. */
        public int type;
        public int price;
    }

    public static class SpecialMedal {
        public String title;
        public String desc;
        public final List<Integer> owners = new ArrayList<>();
    }

    public static class Task {
        public int taskid;
        public String name;
        public String description;
        public String viewmessage;
        /** The group name a user must be in, or null. */
        public String grouprequired;
        /** Credit type and amount paid once the task is done. */
        public int rewardtype;
        public int reward;
        /** "reply": replies posted since taking the task; "sign": signs since then. */
        public String condition;
        public int needed;
    }

    public static class LogEntry {
        public String optype;
        public String opinfo;
        public int credittype;
        public int amount;
        public long dateline;
    }

    public static class LuckyPost {
        public int uid;
        public int tid;
        public int pid;
        public int credits;
        public String event;
        public long dateline;
    }

    public static class Crime {
        public int cid;
        public int uid;
        /** 1 a warning, 2 a ban; the price in pounds to remove it grows with the type. */
        public int type;
        public String title;
        public String content;
        public long dateline;
    }

    private final ForumState state;
    private final Map<Integer, int[]> extcredits = new HashMap<>();
    public final Map<Integer, List<LogEntry>> logs = new HashMap<>();
    public final Map<Integer, Medal> medals = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> ownedMedals = new HashMap<>();
    public final Map<Integer, Set<Integer>> appliedMedals = new HashMap<>();
    public final List<SpecialMedal> specialMedals = new ArrayList<>();
    public final Map<Integer, Task> tasks = new LinkedHashMap<>();
    /** uid to the tasks taken (task id to when) and those done. */
    public final Map<Integer, Map<Integer, Long>> takenTasks = new HashMap<>();
    public final Map<Integer, Set<Integer>> doneTasks = new HashMap<>();
    /** uid to the days signed (yyyyMMdd, in order) and their moods. */
    public final Map<Integer, Map<Integer, String>> signs = new HashMap<>();
    public final List<LuckyPost> luckyPosts = new ArrayList<>();
    public final Map<Integer, Crime> crimes = new LinkedHashMap<>();
    /** uid to the usernames of its alternate accounts. */
    public final Map<Integer, Set<String>> repeats = new HashMap<>();
    private int nextCid = 1;

    public RewardState(ForumState state) {
        this.state = state;
        medal(1, "新人勋章", "注册满一天即可领取", "null", 3, 0);
        medal(2, "福尔摩斯勋章", "以 50 英镑购买", "收藏用勋章", 1, 50);
        medal(3, "解谜达人", "解出十道谜题后申请", "需版主审核", 2, 0);
        medal(4, "千分勋章", "总积分达到 1000 可领取", "null", 3, 1000);
        SpecialMedal founder = new SpecialMedal();
        founder.title = "元老";
        founder.desc = "论坛创立时的成员";
        founder.owners.add(1);
        founder.owners.add(4);
        specialMedals.add(founder);
        SpecialMedal star = new SpecialMedal();
        star.title = "年度之星";
        star.desc = "年度评选得主";
        specialMedals.add(star);

        task(1, "新手报到", "<b>回复</b>一个帖子", "回复 1 次", null, POUNDS, 10, "reply", 1);
        task(2, "每日签到", "签到一次", "签到 1 次", null, 8, 5, "sign", 1);
        task(3, "资深侦探的委托", "回复三个帖子", "回复 3 次", "资深侦探", POUNDS, 30, "reply", 3);

        crime(2, 1, "警告", "在推理讨论版发布无关内容", 90 * 3600_000L);
        crime(2, 2, "禁言三天", "多次剧透谜题答案", 30 * 3600_000L);
        lucky(2, 3601, 2, 5, "捡到了一枚金币", 20 * 3600_000L);
        lucky(5, 3601, 3, -3, "被猫抓伤了手", 10 * 3600_000L);
        lucky(2, 3602, 4, -2, "踩到了香蕉皮", 5 * 3600_000L);
    }

    private void medal(int id, String name, String description, String extra, int type, int price) {
        Medal medal = new Medal();
        medal.medalid = id;
        medal.name = name;
        medal.description = description;
        medal.extra = extra;
        medal.type = type;
        medal.price = price;
        medals.put(id, medal);
    }

    private void task(int id, String name, String description, String viewmessage, String grouprequired, int rewardtype, int reward, String condition, int needed) {
        Task task = new Task();
        task.taskid = id;
        task.name = name;
        task.description = description;
        task.viewmessage = viewmessage;
        task.grouprequired = grouprequired;
        task.rewardtype = rewardtype;
        task.reward = reward;
        task.condition = condition;
        task.needed = needed;
        tasks.put(id, task);
    }

    private void crime(int uid, int type, String title, String content, long ago) {
        Crime crime = new Crime();
        crime.cid = nextCid++;
        crime.uid = uid;
        crime.type = type;
        crime.title = title;
        crime.content = content;
        crime.dateline = System.currentTimeMillis() - ago;
        crimes.put(crime.cid, crime);
    }

    private void lucky(int uid, int tid, int pid, int credits, String event, long ago) {
        LuckyPost post = new LuckyPost();
        post.uid = uid;
        post.tid = tid;
        post.pid = pid;
        post.credits = credits;
        post.event = event;
        post.dateline = System.currentTimeMillis() - ago;
        luckyPosts.add(post);
    }

    /** The user's credits by type (index 1..8), seeded from the uid on first use. */
    public int[] ext(int uid) {
        return extcredits.computeIfAbsent(uid, id -> new int[]{0, 10 * id, 20 * id, id, 100, 5, 40, 3 * id, 30});
    }

    /** Moves amount of a credit type to or from a user (negative takes), and logs it. */
    public void add(int uid, int type, int amount, String optype, String opinfo) {
        ext(uid)[type] += amount;
        LogEntry entry = new LogEntry();
        entry.optype = optype;
        entry.opinfo = opinfo;
        entry.credittype = type;
        entry.amount = amount;
        entry.dateline = System.currentTimeMillis();
        logs.computeIfAbsent(uid, id -> new ArrayList<>()).add(0, entry);
    }

    /** Takes amount pounds from a user, logged (none when the amount is 0); false, taking none, when the user holds fewer. */
    public boolean pay(int uid, int amount, String optype, String opinfo) {
        if (ext(uid)[POUNDS] < amount) return false;
        if (amount != 0) add(uid, POUNDS, -amount, optype, opinfo);
        return true;
    }

    public Set<Integer> set(Map<Integer, Set<Integer>> map, int uid) {
        return map.computeIfAbsent(uid, id -> new LinkedHashSet<>());
    }

    /** How far a taken task is, in percent: its replies or signs since it was taken. */
    public int progress(Task task, int uid) {
        long since = takenTasks.computeIfAbsent(uid, id -> new HashMap<>()).getOrDefault(task.taskid, Long.MAX_VALUE);
        int count = 0;
        if (task.condition.equals("reply")) {
            for (ForumState.Thread thread : state.threads.values()) {
                for (ForumState.Post post : thread.posts) {
                    if (post.authorid == uid && post.first == 0 && post.dateline >= since) count++;
                }
            }
        } else {
            for (long day : signTimes(uid)) if (day >= since) count++;
        }
        return Math.min(100, count * 100 / task.needed);
    }

    /** When each of the user's signs was made. */
    public List<Long> signTimes(int uid) {
        return signTimes.computeIfAbsent(uid, id -> new ArrayList<>());
    }

    private final Map<Integer, List<Long>> signTimes = new HashMap<>();
    /** The day the sign pages count from: the server's date, unless a moment is set here. */
    public long clock;

    public long now() {
        return clock > 0 ? clock : System.currentTimeMillis();
    }
    /** uid to the time its last reward ad started, which the ad's token must carry back. */
    public final Map<Integer, String> adTimes = new HashMap<>();
}
