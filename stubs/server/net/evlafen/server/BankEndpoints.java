package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum server (stubs/server): the bank. A user opens an account with a bank
 * password given twice; the current deposit takes pounds from the purse (RewardState's extcredits,
 * the credits the rest of the server uses) and gives them back, and earns interest by the day;
 * a fixed deposit takes pounds from the purse for a term in days and pays them back with its
 * interest once the term is over (without it before). Every move needs the bank password and
 * stays within what the purse or the account holds; the password can be changed.
 */
public class BankEndpoints {

    static final long DAY = 24 * 3600_000L;
    /** Interest per day, in thousandths: current and fixed deposits. */
    static final int CUR_RATE = 1;
    static final int FIX_RATE = 2;
    static final int MIN_DAYS = 30;
    static final int FIX_PER_PAGE = 10;

    static class Account {
        String password;
        int cur;
        long curSince;
        final List<Fixed> fixed = new ArrayList<>();
    }

    static class Fixed {
        int id;
        int num;
        int days;
        long begin;
    }

    private final Map<Integer, Account> accounts = new HashMap<>();
    private int nextFixed = 1;

    public static void register(ForumServer server) {
        server.on("bank", new BankEndpoints()::bank);
    }

    Answer bank(Call call) {
        User user = call.user();
        if (user == null) return RewardEndpoints.toLogin();
        RewardState rewards = call.server.state.rewards;
        long now = rewards.now();
        Account account = accounts.get(user.uid);
        if (account != null) accrue(account, now);
        String op = call.param("op");
        if (call.method.equals("GET")) {
            return op.equals("fix") ? fixPage(call, rewards, user, account, now) : Answer.of(obj("mybankstatus", account == null ? 0 : 1,
                    "cur_myshow", account == null ? "" : "活期存款 " + account.cur + " 英镑，钱包 " + rewards.ext(user.uid)[RewardState.POUNDS] + " 英镑",
                    "mycurratenum", "活期日息 " + CUR_RATE + "‰"));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        if (op.equals("open")) {
            if (account != null) return Answer.message("bank_opened", "您已开户");
            String pass = call.param("bankpass");
            if (pass.isEmpty() || !pass.equals(call.param("bankpass2"))) return Answer.message("bank_pass_mismatch", "两次输入的密码不一致");
            account = new Account();
            account.password = pass;
            account.curSince = now;
            accounts.put(user.uid, account);
            return Answer.message("open_success", "银行开户成功");
        }
        if (account == null) return Answer.message("bank_noaccount", "您尚未开户");
        if (!account.password.equals(call.param("bankpass"))) return Answer.message("bank_pass_invalid", "银行密码错误");
        String type = call.param("type");
        int num = call.intParam("num");
        int purse = rewards.ext(user.uid)[RewardState.POUNDS];
        if (op.equals("pas")) {
            String pass = call.param("newbankpass");
            if (pass.isEmpty() || !pass.equals(call.param("newbankpass2"))) return Answer.message("bank_pass_mismatch", "两次输入的密码不一致");
            account.password = pass;
            return Answer.message("action_success", "银行密码已修改");
        }
        if (op.equals("fix") && type.equals("out")) {
            Fixed fixed = null;
            for (Fixed each : account.fixed) if (each.id == call.intParam("fid")) fixed = each;
            if (fixed == null) return Answer.message("bank_fix_nonexistence", "该定期存款不存在");
            account.fixed.remove(fixed);
            int back = fixed.num + (now >= fixed.begin + fixed.days * DAY ? interest(fixed, now) : 0);
            rewards.add(user.uid, RewardState.POUNDS, back, "BNK", "定期存款取出");
            return Answer.message("action_success", "已取出 " + back + " 英镑");
        }
        if (num <= 0) return Answer.message("bank_num_invalid", "操作金额有误");
        if (op.equals("cur") && type.equals("out")) {
            if (account.cur < num) return Answer.message("bank_balance_insufficient", "您的活期存款不足");
            account.cur -= num;
            rewards.add(user.uid, RewardState.POUNDS, num, "BNK", "活期存款取出");
            return Answer.message("action_success", "已取出 " + num + " 英镑");
        }
        if (!(op.equals("cur") || op.equals("fix")) || !type.equals("in")) return Answer.message("undefined_action", "未定义的操作");
        if (purse < num) return Answer.message("bank_purse_insufficient", "您的英镑不足");
        if (op.equals("fix")) {
            if (call.intParam("days") < MIN_DAYS) return Answer.message("bank_days_invalid", "存期不得少于 " + MIN_DAYS + " 天");
            Fixed fixed = new Fixed();
            fixed.id = nextFixed++;
            fixed.num = num;
            fixed.days = call.intParam("days");
            fixed.begin = now;
            account.fixed.add(0, fixed);
        } else {
            account.cur += num;
        }
        rewards.add(user.uid, RewardState.POUNDS, -num, "BNK", op.equals("fix") ? "存入定期存款" : "存入活期存款");
        return Answer.message("action_success", "已存入 " + num + " 英镑");
    }

    /** The current deposit's interest for each whole day since it was last counted. */
    static void accrue(Account account, long now) {
        long days = (now - account.curSince) / DAY;
        account.cur += (int) (account.cur * days * CUR_RATE / 1000);
        account.curSince += days * DAY;
    }

    /** What a fixed deposit has earned so far, up to its term. */
    static int interest(Fixed fixed, long now) {
        long days = Math.min(fixed.days, (now - fixed.begin) / DAY);
        return (int) (fixed.num * days * FIX_RATE / 1000);
    }

    static Answer fixPage(Call call, RewardState rewards, User user, Account account, long now) {
        if (account == null) return Answer.of(obj("mybankstatus", 0, "datalist", new ArrayList<>()));
        int page = Math.max(1, call.intParam("page")), total = 0;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < account.fixed.size(); i++) {
            Fixed fixed = account.fixed.get(i);
            total += fixed.num;
            if (i < (page - 1) * FIX_PER_PAGE || i >= page * FIX_PER_PAGE) continue;
            list.add(obj("id", fixed.id, "opnum", fixed.num, "cur_accrual", interest(fixed, now), "begintimeshow", date(fixed.begin),
                    "endtimeshow", date(fixed.begin + fixed.days * DAY), "rate", "日息 " + FIX_RATE + "‰"));
        }
        return Answer.of(obj("mybankstatus", 1, "tpp", FIX_PER_PAGE, "maxpage", Math.max(1, (account.fixed.size() + FIX_PER_PAGE - 1) / FIX_PER_PAGE),
                "fix_myshow", "定期存款 <b>" + account.fixed.size() + "</b> 笔，共 <b>" + total + "</b> 英镑；钱包 <b>"
                        + rewards.ext(user.uid)[RewardState.POUNDS] + "</b> 英镑。存期满 " + MIN_DAYS + " 天起，期满取出方计息",
                "datalist", list));
    }
}
