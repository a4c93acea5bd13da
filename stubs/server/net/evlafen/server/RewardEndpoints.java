/*
 * Answers the reward actions registered on the server (medals, tasks, credits, daily sign, ad
 * bonus, lucky posts, punishment records and linked accounts) by reading request parameters from a
 * Call and reading or changing the shared RewardState reached through the server state. Most
 * branches need a logged-in user and return the to_login message otherwise; the special medal list
 * is the exception. Several changing branches check the formhash first, and the task actions do
 * not. Balance changes go through RewardState.add with a type code and a text.
 */
package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.User;
import net.evlafen.server.RewardState.Crime;
import net.evlafen.server.RewardState.LogEntry;
import net.evlafen.server.RewardState.LuckyPost;
import net.evlafen.server.RewardState.Medal;
import net.evlafen.server.RewardState.SpecialMedal;
import net.evlafen.server.RewardState.Task;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): credits and rewards. Medals (list, detail, buy,
 * get or apply), tasks (new and taken, detail, take and claim), credits (balances, log, exchange
 * between types, transfer to a user), the daily sign (sign, make up a missed day of this week, the
 * ad bonus), lucky posts and their statistics, punishment records (list, price, pay to remove) and
 * alternate accounts (list, add, remove). All worked out from {@link RewardState}.
 */
public class RewardEndpoints {

    static final int LOG_PER_PAGE = 20;
    static final int FIX_PRICE = 10;
    static final int AD_REWARD = 2;

    public static void register(ForumServer server) {
        server.on("medal", RewardEndpoints::medal);
        server.on("task", RewardEndpoints::task);
        server.on("credits", RewardEndpoints::credits);
        server.on("daysign", RewardEndpoints::daysign);
        server.on("adreward", RewardEndpoints::adreward);
        server.on("luckypost", RewardEndpoints::luckypost);
        server.on("crime", RewardEndpoints::crime);
        server.on("myrepeats", RewardEndpoints::myrepeats);
    }

    static RewardState rewards(Call call) {
        return call.server.state.rewards;
    }

    static Answer toLogin() {
        return Answer.message("to_login", "请先登录后才能继续浏览");
    }

    // medals

    static Answer medal(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        String action = call.param("action");
        if (action.equals("special")) {
            List<Object> list = new ArrayList<>();
            for (SpecialMedal medal : rewards.specialMedals) {
                List<String> names = new ArrayList<>(), avatars = new ArrayList<>();
                for (int uid : medal.owners) {
                    names.add(call.server.state.username(uid));
                    avatars.add("avatar/" + uid + ".png");
                }
                list.add(obj("title", medal.title, "icon", "medal/special.png", "desc", medal.desc,
                        "owners", obj("uid", medal.owners, "username", names, "avatar", avatars)));
            }
            return Answer.of(obj("medallist", list));
        }
        if (user == null) return toLogin();
        if (action.equals("confirm")) {
            Medal medal = rewards.medals.get(call.intParam("medalid"));
            if (medal == null) return Answer.message("medal_nonexistence", "勋章不存在");
            return Answer.of(obj("medal", obj("medalid", medal.medalid, "name", medal.name, "image", "medal/" + medal.medalid + ".png",
                    "description", medal.description, "extra", medal.extra, "status", status(rewards, medal, user))));
        }
        if (action.equals("apply")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            Medal medal = rewards.medals.get(call.intParam("medalid"));
            if (medal == null) return Answer.message("medal_nonexistence", "勋章不存在");
            if (status(rewards, medal, user) == 4) return Answer.message("medal_apply_existence", "您已经拥有该勋章");
            if (medal.type == 2) {
                if (!rewards.set(rewards.appliedMedals, user.uid).add(medal.medalid)) {
                    return Answer.message("medal_apply_existence", "您已申请过该勋章，请等待审核");
                }
                return Answer.message("medal_apply_succeed", "勋章申请成功，请等待审核");
            }
            if (medal.type == 1) {
                if (rewards.ext(user.uid)[RewardState.POUNDS] < medal.price) {
                    return Answer.message("medal_not_get_credit", "抱歉，购买该勋章需要 " + medal.price + " 英镑，您的英镑不足");
                }
                rewards.add(user.uid, RewardState.POUNDS, -medal.price, "BMC", "购买勋章 " + medal.name);
            } else if (user.credits < medal.price) {
                return Answer.message("medal_permforum_nopermission", "抱歉，您的总积分未达到 " + medal.price);
            }
            rewards.set(rewards.ownedMedals, user.uid).add(medal.medalid);
            return Answer.message("medal_get_succeed", "恭喜您获得勋章 " + medal.name);
        }
        List<Object> list = new ArrayList<>();
        for (Medal medal : rewards.medals.values()) {
            list.add(obj("medalid", medal.medalid, "name", medal.name, "image", "medal/" + medal.medalid + ".png", "status", status(rewards, medal, user)));
        }
        return Answer.of(obj("medallist", list));
    }

    /** 4 owned, 0 applied for and waiting, else the medal's type (1 buy, 2 apply, 3 get). */
    static int status(RewardState rewards, Medal medal, User user) {
        if (rewards.set(rewards.ownedMedals, user.uid).contains(medal.medalid)) return 4;
        if (rewards.set(rewards.appliedMedals, user.uid).contains(medal.medalid)) return 0;
        return medal.type;
    }

    // tasks

    static Answer task(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        Map<Integer, Long> taken = rewards.takenTasks.computeIfAbsent(user.uid, id -> new HashMap<>());
        String todo = call.param("do");
        Task task = rewards.tasks.get(call.intParam("id"));
        if (todo.isEmpty()) {
            List<Object> list = new ArrayList<>();
            boolean doing = call.param("item").equals("doing");
            for (Task each : rewards.tasks.values()) {
                if (rewards.set(rewards.doneTasks, user.uid).contains(each.taskid) || taken.containsKey(each.taskid) != doing) continue;
                list.add(obj("taskid", each.taskid, "name", each.name, "description", each.description, "icon", "task/" + each.taskid + ".png",
                        "taskreward", reward(each), "csc", doing ? rewards.progress(each, user.uid) : 0));
            }
            return Answer.of(obj("count", list.size(), "tasklist", list));
        }
        if (task == null) return Answer.message("task_nonexistence", "任务不存在");
        if (todo.equals("view")) {
            return Answer.of(obj("allowapply", allowApply(rewards, task, user),
                    "task", obj("taskid", task.taskid, "name", task.name, "description", task.description, "viewmessage", task.viewmessage,
                            "grouprequired", task.grouprequired, "taskreward", reward(task), "csc", rewards.progress(task, user.uid))));
        }
        if (rewards.set(rewards.doneTasks, user.uid).contains(task.taskid)) {
            return Answer.message("task_duplicate", "您已完成该任务，奖励已发放");
        }
        if (todo.equals("apply")) {
            if (allowApply(rewards, task, user) == -2) return Answer.message("task_group_nopermission", "您所在的用户组无法申请此任务");
            if (taken.containsKey(task.taskid)) return Answer.message("task_duplicate", "您已申请过此任务");
            taken.put(task.taskid, System.currentTimeMillis());
            return Answer.message("task_applied", "任务申请成功");
        }
        if (todo.equals("draw")) {
            if (!taken.containsKey(task.taskid)) return Answer.message("task_nonexistence", "您尚未申请此任务");
            int progress = rewards.progress(task, user.uid);
            if (progress < 100) return Answer.message("task_not_finished", "任务尚未完成，当前进度 " + progress + "%");
            taken.remove(task.taskid);
            rewards.set(rewards.doneTasks, user.uid).add(task.taskid);
            rewards.add(user.uid, task.rewardtype, task.reward, "TRC", "完成任务 " + task.name);
            return Answer.message("task_completed", "恭喜您完成任务，获得 " + reward(task));
        }
        return Answer.message("undefined_action", "未定义的操作: task " + todo);
    }

    static String reward(Task task) {
        return RewardState.TITLES[task.rewardtype] + " " + task.reward;
    }

    /** -5 done, -1 taken (claim), -2 not in the required group, else 1 (may take it). */
    static int allowApply(RewardState rewards, Task task, User user) {
        if (rewards.set(rewards.doneTasks, user.uid).contains(task.taskid)) return -5;
        if (rewards.takenTasks.computeIfAbsent(user.uid, id -> new HashMap<>()).containsKey(task.taskid)) return -1;
        if (task.grouprequired != null && !task.grouprequired.equals(user.groupname)) return -2;
        return 1;
    }

    // credits

    static Answer credits(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        int[] ext = rewards.ext(user.uid);
        String op = call.param("op");
        if (op.equals("log")) {
            List<LogEntry> log = rewards.logs.getOrDefault(user.uid, new ArrayList<>());
            int page = Math.max(1, call.intParam("page"));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * LOG_PER_PAGE; i < Math.min(log.size(), page * LOG_PER_PAGE); i++) {
                LogEntry entry = log.get(i);
                list.add(obj("optype", entry.optype, "opinfo", entry.opinfo, "dateline", date(entry.dateline),
                        "credit", RewardState.TITLES[entry.credittype] + " " + (entry.amount > 0 ? "+" : "") + entry.amount));
            }
            return Answer.of(obj("tpp", LOG_PER_PAGE, "maxpage", Math.max(1, (log.size() + LOG_PER_PAGE - 1) / LOG_PER_PAGE), "list", list));
        }
        if (op.equals("exchange") || op.equals("transfer")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (!user.password.equals(call.param("password"))) return Answer.message("credits_password_invalid", "您没有输入密码或密码错误，无法进行积分操作");
            return op.equals("exchange") ? exchange(call, rewards, user, ext) : transfer(call, rewards, user, ext);
        }
        Map<String, Object> vars = obj("credits", user.credits, "crimes", crimesOf(rewards, user.uid).size(),
                "creditsformulaexp", "总积分=推理积分+破案经验×2+原创度×5", "formulaexptip", "总积分决定您的用户组");
        for (int i = 1; i <= 8; i++) vars.put("extcredits" + i, obj("title", RewardState.TITLES[i], "num", String.valueOf(ext[i])));
        return Answer.of(vars);
    }

    /** Exchanges into case experience (2) from brain points (6) at 2:1, or into pounds (4) from shells (8) at 1:10, rounded up. */
    static Answer exchange(Call call, RewardState rewards, User user, int[] ext) {
        int amount = call.intParam("exchangeamount");
        int to = call.intParam("tocredits"), from = call.intParam("fromcredits");
        int cost;
        if (to == 2 && from == 6) {
            cost = amount * 2;
        } else if (to == RewardState.POUNDS && from == 8) {
            cost = (amount + 9) / 10;
        } else {
            return Answer.message("credits_exchange_invalid", "此类积分不可兑换");
        }
        if (amount <= 0) return Answer.message("credits_transaction_amount_invalid", "您要转账或兑换的积分输入有误");
        if (ext[from] < cost) return Answer.message("credits_balance_insufficient", "对不起，您的" + RewardState.TITLES[from] + "不足，兑换失败");
        rewards.add(user.uid, from, -cost, "CEC", "兑换 " + RewardState.TITLES[to]);
        rewards.add(user.uid, to, amount, "CEC", "由 " + RewardState.TITLES[from] + " 兑换");
        return Answer.message("credits_transaction_succeed", "积分操作成功");
    }

    /** Sends pounds to a user by name, never more than the sender holds. */
    static Answer transfer(Call call, RewardState rewards, User user, int[] ext) {
        int amount = call.intParam("transferamount");
        User to = call.server.state.userByName(call.param("to"));
        if (amount <= 0) return Answer.message("credits_transaction_amount_invalid", "您要转账或兑换的积分输入有误");
        if (to == null) return Answer.message("credits_transfer_user_nonexistence", "对不起，您指定的用户不存在");
        if (to.uid == user.uid) return Answer.message("credits_transfer_self", "对不起，您不能给自己转账");
        if (ext[RewardState.POUNDS] < amount) return Answer.message("credits_balance_insufficient", "对不起，您的英镑不足，转账失败");
        String message = call.param("transfermessage");
        rewards.add(user.uid, RewardState.POUNDS, -amount, "TFR", "转账给 " + to.username + (message.isEmpty() ? "" : ": " + message));
        rewards.add(to.uid, RewardState.POUNDS, amount, "RCV", "来自 " + user.username + " 的转账" + (message.isEmpty() ? "" : ": " + message));
        return Answer.message("credits_transfer_succeed", "转账成功");
    }

    // daily sign

    static int day(long millis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(millis)));
    }

    /** The days of the week of now, Monday first, as yyyyMMdd. */
    static List<Integer> week(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) cal.add(Calendar.DATE, -1);
        cal.add(Calendar.DATE, Calendar.MONDAY - cal.get(Calendar.DAY_OF_WEEK));
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(day(cal.getTimeInMillis()));
            cal.add(Calendar.DATE, 1);
        }
        return days;
    }

    static Answer daysign(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        Map<Integer, String> signs = rewards.signs.computeIfAbsent(user.uid, id -> new java.util.TreeMap<>());
        int today = day(rewards.now());
        String op = call.param("op");
        if (op.equals("tosign")) {
            // the sign itself, with the pounds it names, is the home page's quick sign (HomeEndpoints); the page keeps the mood
            Answer answer = HomeEndpoints.daysign(call);
            if (answer.messageval.equals("mobile_sign_succeed_message")) {
                signs.put(today, call.param("signmood"));
                rewards.signTimes(user.uid).add(System.currentTimeMillis());
            }
            return answer;
        }
        if (op.equals("fixed")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            int index = call.intParam("fixedday");
            List<Integer> week = week(rewards.now());
            if (index < 1 || index > 7 || week.get(index - 1) >= today) return Answer.message("fixed_day_invalid", "只能补签本周今天之前的日子");
            int day = week.get(index - 1);
            if (signs.containsKey(day)) return Answer.message("fixed_already", "这一天已经签到过了");
            if (rewards.ext(user.uid)[RewardState.POUNDS] < FIX_PRICE) return Answer.message("fixed_credits_insufficient", "补签需要 " + FIX_PRICE + " 英镑，您的英镑不足");
            rewards.add(user.uid, RewardState.POUNDS, -FIX_PRICE, "DSF", "补签 " + day);
            signs.put(day, "kx");
            return Answer.message("fixed_succeed", "补签成功");
        }
        List<String> weekList = new ArrayList<>();
        for (int day : week(rewards.now())) weekList.add(signs.getOrDefault(day, "none"));
        int lasted = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(rewards.now());
        if (!signs.containsKey(today)) cal.add(Calendar.DATE, -1);
        while (signs.containsKey(day(cal.getTimeInMillis()))) {
            lasted++;
            cal.add(Calendar.DATE, -1);
        }
        int month = today / 100, mdays = 0, last = 0;
        for (int day : signs.keySet()) {
            if (day / 100 == month) mdays++;
            last = day;
        }
        return Answer.of(obj("sign_status", signs.containsKey(today) ? 2 : 1, "sign_days", signs.size(), "sign_mdays", mdays, "sign_lasted", lasted,
                "sign_lastreward", signs.isEmpty() ? 0 : HomeEndpoints.SIGN_REWARD, "sign_reward", signs.size() * HomeEndpoints.SIGN_REWARD, "showReward", HomeEndpoints.SIGN_REWARD,
                "sign_level", "Lv." + (1 + signs.size() / 7), "qtime", last == 0 ? "从未签到" : String.valueOf(last), "myregday", 100 + user.uid,
                "signWeekList", weekList));
    }

    /** op=add: the time a reward ad starts (what the token must carry back); op=checked: pays the bonus once per signed day. */
    static Answer adreward(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (call.param("op").equals("add")) {
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            rewards.adTimes.put(user.uid, now);
            return Answer.message("succeed", "").with(obj("nowtime", now));
        }
        String token = new String(Base64.getMimeDecoder().decode(call.param("token")), StandardCharsets.UTF_8).trim();
        if (!token.equals(user.uid + "|sign|" + rewards.adTimes.get(user.uid) + "|0")) return Answer.message("adreward_invalid", "奖励校验失败");
        rewards.adTimes.remove(user.uid);
        if (!rewards.signs.getOrDefault(user.uid, new HashMap<>()).containsKey(day(rewards.now()))) {
            return Answer.message("adreward_invalid", "今天尚未签到");
        }
        rewards.add(user.uid, RewardState.POUNDS, AD_REWARD, "ADR", "签到广告奖励");
        return Answer.message("succeed", "奖励已发放");
    }

    // lucky posts

    static Answer luckypost(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        if (call.param("ac").equals("stat")) {
            Map<Integer, Integer> good = new HashMap<>(), bad = new HashMap<>();
            for (LuckyPost post : rewards.luckyPosts) (post.credits > 0 ? good : bad).merge(post.uid, 1, Integer::sum);
            return Answer.of(obj("gllist", stat(call, good), "bllist", stat(call, bad)));
        }
        boolean mine = call.param("op").equals("my");
        List<Object> list = new ArrayList<>();
        int goodtimes = 0, badtimes = 0;
        for (int i = rewards.luckyPosts.size() - 1; i >= 0; i--) {
            LuckyPost post = rewards.luckyPosts.get(i);
            if (post.uid == user.uid) {
                if (post.credits > 0) goodtimes++;
                else badtimes++;
            }
            if (mine && post.uid != user.uid) continue;
            list.add(obj("uid", post.uid, "username", call.server.state.username(post.uid), "tid", post.tid, "pid", post.pid, "anonymous", 0,
                    "credits", post.credits, "event", post.event + "，" + (post.credits > 0 ? "获得 " : "失去 ") + Math.abs(post.credits) + " 英镑",
                    "dateline", date(post.dateline)));
        }
        return Answer.of(obj("page", Math.max(1, call.intParam("page")), "maxpage", SocialEndpoints.maxpage(list.size(), 20), "tpp", 20,
                "list", SocialEndpoints.page(list, call.intParam("page"), 20), "goodtimes", goodtimes, "badtimes", badtimes));
    }

    static List<Object> stat(Call call, Map<Integer, Integer> times) {
        List<Object> list = new ArrayList<>();
        times.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(entry -> list.add(obj("uid", entry.getKey(),
                "username", call.server.state.username(entry.getKey()), "times", entry.getValue(), "osspath", "avatar/" + entry.getKey() + ".png")));
        return list;
    }

    // punishment records

    static List<Crime> crimesOf(RewardState rewards, int uid) {
        List<Crime> list = new ArrayList<>();
        for (Crime crime : rewards.crimes.values()) if (crime.uid == uid) list.add(crime);
        return list;
    }

    static int price(Crime crime) {
        return 20 * crime.type;
    }

    static Answer crime(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        if (call.param("act").equals("delcrime")) {
            Crime crime = rewards.crimes.get(call.intParam("cid"));
            if (crime == null || crime.uid != user.uid) return Answer.message("crime_nonexistence", "记录不存在");
            if (!call.param("delcrimesubmit").equals("yes")) return Answer.of(obj("price", price(crime), "monthtimes", 1));
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (rewards.ext(user.uid)[RewardState.POUNDS] < price(crime)) {
                return Answer.message("credits_balance_insufficient", "消除该记录需要 " + price(crime) + " 英镑，您的英镑不足");
            }
            rewards.add(user.uid, RewardState.POUNDS, -price(crime), "CRM", "消除记录 " + crime.title);
            rewards.crimes.remove(crime.cid);
            return Answer.message("消除成功", "记录已消除");
        }
        int uid = call.intParam("uid") > 0 ? call.intParam("uid") : user.uid;
        List<Object> list = new ArrayList<>();
        for (Crime crime : crimesOf(rewards, uid)) {
            list.add(obj("cid", crime.cid, "type", crime.type, "title", crime.title, "content", crime.content,
                    "dateline", date(crime.dateline), "statu", crime.type == 2 ? "禁言" : "警告"));
        }
        return Answer.of(obj("maxpage", 1, "tpp", 20, "clist", list));
    }

    // alternate accounts

    static Answer myrepeats(Call call) {
        RewardState rewards = rewards(call);
        User user = call.user();
        if (user == null) return toLogin();
        java.util.Set<String> mine = rewards.repeats.computeIfAbsent(user.uid, id -> new java.util.LinkedHashSet<>());
        String pluginop = call.param("pluginop");
        if (pluginop.equals("add")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            User other = call.server.state.userByName(call.param("usernamenew"));
            if (other == null || !other.password.equals(call.param("passwordnew"))
                    || other.questionid > 0 && (call.intParam("questionidnew") != other.questionid || !other.answer.equals(call.param("answernew")))) {
                return Answer.message("myrepeats_login_failed", "登录失败，请检查用户名、密码和安全提问");
            }
            if (other.uid == user.uid || !mine.add(other.username)) return Answer.message("myrepeats_duplicate", "该账号已经关联");
            return Answer.message("adduser_succeed", "关联账号成功");
        }
        if (pluginop.equals("update")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            mine.remove(call.param("delete"));
            return Answer.message("myrepeats_update_succeed", "关联账号已删除");
        }
        if (call.param("act").equals("switch")) {
            User other = call.server.state.userByName(call.param("username"));
            if (other == null || !mine.contains(other.username)) return Answer.message("myrepeats_switch_nopermission", "您不能切换到该账号");
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            // the accounts are linked both ways: the new one can switch back
            rewards.repeats.computeIfAbsent(other.uid, id -> new java.util.LinkedHashSet<>()).add(user.username);
            call.login(other);
            return Answer.message("login_succeed", "欢迎您回来，" + other.groupname + " " + other.username);
        }
        List<Object> list = new ArrayList<>();
        for (String name : mine) {
            User other = call.server.state.userByName(name);
            list.add(obj("uuid", other.uid, "username", other.username, "usernameenc", other.username, "avatar", "avatar/" + other.uid + ".png",
                    "comment", "comment_empty", "lastswitch", "尚未使用", "locked", 0));
        }
        return Answer.of(obj("data", list));
    }
}
