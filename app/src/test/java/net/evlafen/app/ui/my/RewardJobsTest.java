/*
 * Drives the credits and rewards screens under Robolectric against a local forum server, and
 * checks both what the UI shows and the balances the server holds. Each test gets a fresh server
 * from start, which points ApiClient at it and signs in as watson (uid 2); stop shuts the server
 * and restores the default base URL. Tests read and set the server's RewardState directly, through
 * ext(uid) arrays indexed by credit type, to arrange balances and check payments. Helpers find a
 * pager page's RecyclerView, lay it out to reach a row, and read views of the latest dialog, and
 * each step is gated by waitFor on the condition it needs.
 */
package net.evlafen.app.ui.my;

import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.AccountJobs.request;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.touch;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import java.util.Calendar;
import java.util.GregorianCalendar;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.CreditsApi;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.MyrepeatActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.setting.CrimeActivity;
import net.evlafen.app.ui.home.DailySignActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscriber;

/**
 * The credits and rewards jobs from the screens the me tab and the home page open, against the
 * forum server's stand-in (stubs/server) over real HTTP, logged in as watson.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    /**
     * Started fresh in start and stopped in stop, so no server state carries from one test to the
     * next.
     */
    private ForumServer server;
    /**
     * The server's own reward state, held as a field so tests can set balances and read what
     * requests changed without going through the API.
     */
    private RewardState rewards;

    @Before
    public void start() throws Exception {
        // The server is started before the base URL is taken from it, and both happen before
        // signIn, which needs the server reachable.
        server = new ForumServer().start(0, 0);
        rewards = server.state.rewards;
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        // Restoring the default keeps later tests from sending requests to this stopped server.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Robolectric's setup runs the activity through create, start and resume, so its fragments
        // and first requests are under way when it is returned.
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /** The list of the pager's page at position. */
    private static RecyclerView list(FragmentActivity activity, int position) {
        // Relies on the fragment manager listing the pager's pages in position order and on the
        // page's view already being created; otherwise getView is null.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(position);
        return page.getView().findViewById(R.id.rv);
    }

    private static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout no rows are bound, and
        // findViewHolderForAdapterPosition returns null; the 1000 by 4000 box is tall enough for
        // the rows these tests reach.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click on a view clicked before: the app takes one click in half a second. */
    private static void clickAgain(View view) throws InterruptedException {
        // 550 ms is just past the half-second window, so the second click is not dropped as a
        // repeat.
        Thread.sleep(550);
        view.performClick();
    }

    private static View dialogView(int id) {
        // Takes the view from the most recently shown dialog, so it must be called after the
        // dialog for this step has opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Buying medal 1 costs 50 pounds (100 down to 50), and a second attempt leaves the balance
     * unchanged.
     */
    @Test
    public void medalBoughtWithPoundsShowsOwned() {
        MedalActivity activity = open(MedalActivity.class);
        RecyclerView medals = list(activity, 0);
        waitFor(() -> medals.getAdapter().getItemCount() == 4);
        row(medals, 1).performClick();
        // The buy button's label is set once the medal's details load, so clicking before that
        // would hit an incomplete dialog.
        waitFor(() -> "购买".contentEquals(((TextView) dialogView(R.id.medalBtn)).getText()));
        dialogView(R.id.medalBtn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(50, rewards.ext(2)[RewardState.POUNDS]);
        assertEquals("已拥有", ((TextView) row(medals, 1).findViewById(R.id.medalStatus)).getText().toString());
        // the second purchase is refused, and the pounds stay
        row(medals, 1).performClick();
        // For an owned medal the dialog hides its buy button, which is how the refusal shows in
        // the UI.
        waitFor(() -> dialogView(R.id.medalBtn).getVisibility() == View.GONE);
        assertEquals(50, rewards.ext(2)[RewardState.POUNDS]);

        // the special medals and who owns them
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView special = list(activity, 1);
        waitFor(() -> special.getAdapter().getItemCount() == 2);
        row(special, 0).performClick();
        // The owners list lives in the dialog opened by the click on the special medal, not in the
        // activity.
        RecyclerView owners = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertEquals("moriarty", ((TextView) row(owners, 1).findViewById(R.id.specialmedal_owner_name)).getText().toString());
        row(special, 1).performClick();
        // The second special medal has no owners, so the app gives a toast instead of an owners
        // dialog.
        assertEquals("暂无人拥有", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Traces a task from taking to claiming: the claim is refused until the condition is met, then
     * pays 10 pounds (100 to 110) only once.
     */
    @Test
    public void taskTakenThenClaimedPaysOnce() throws Exception {
        TaskActivity activity = open(TaskActivity.class);
        RecyclerView tasks = list(activity, 0);
        waitFor(() -> tasks.getAdapter().getItemCount() == 3);
        row(tasks, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waiting for the condition text means the task details have arrived before the take
        // button is clicked.
        waitFor(() -> "任务条件: 回复 1 次".contentEquals(((TextView) dialog.findViewById(R.id.task_viewmessage)).getText()));
        dialog.findViewById(R.id.task_bluebtn).performClick();
        waitFor(() -> "任务申请成功".equals(ShadowToast.getTextOfLatestToast()));

        // claimed before it is done: refused
        clickAgain(dialog.findViewById(R.id.task_bluebtn));
        waitFor(() -> "任务尚未完成，当前进度 0%".equals(ShadowToast.getTextOfLatestToast()));
        // Adds a reply by uid 2 (watson) on thread 3601 directly in server state, which meets the
        // task's one-reply condition without going through the UI.
        server.state.reply(server.state.threads.get(3601), 2, System.currentTimeMillis(), "报到");
        clickAgain(dialog.findViewById(R.id.task_bluebtn));
        // The gray button appearing marks the reward as claimed.
        waitFor(() -> dialog.findViewById(R.id.task_graybtn).getVisibility() == View.VISIBLE);
        assertEquals(110, rewards.ext(2)[RewardState.POUNDS]);
        // A direct API claim after the UI claim returns task_duplicate, and the pounds stay at
        // 110.
        assertEquals("task_duplicate", ApiClient.getInstance().getApiService().doTask("draw", 1).toBlocking().single().Message.messageval);
        assertEquals(110, rewards.ext(2)[RewardState.POUNDS]);
    }

    @Test
    public void signWithMoodOnceADayThenNoAdForTheBonus() throws Exception {
        // the server's day is a Wednesday, so that Monday and Tuesday can be made up whatever day the test runs
        rewards.clock = new GregorianCalendar(2020, Calendar.JANUARY, 8, 12, 0).getTimeInMillis();
        DailySignActivity activity = open(DailySignActivity.class);
        // The week card is shown only after the sign state loads, so the mood and sign clicks come
        // after it.
        waitFor(() -> activity.findViewById(R.id.week_card).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.mood_ng).performClick();
        activity.findViewById(R.id.sign_button).performClick();
        waitFor(() -> activity.findViewById(R.id.signed_layout).getVisibility() == View.VISIBLE);
        // Signing pays 2 pounds, 100 to 102, and the chosen mood is stored under the server's day
        // for uid 2.
        assertEquals(102, rewards.ext(2)[RewardState.POUNDS]);
        assertEquals("ng", rewards.signs.get(2).get(20200108));

        // the ad bonus: the ad stand-in has no ad, and nothing more is paid
        dialogView(R.id.toWatch).performClick();
        waitFor(() -> "暂无可用广告，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(102, rewards.ext(2)[RewardState.POUNDS]);

        var api = ApiClient.getInstance().getApiService();
        String formhash = AppUtils.getFormhash(activity);
        // A second sign on the same day is refused whatever the mood.
        assertEquals("sign_already", api.submitSign("kx", formhash).toBlocking().single().Message.messageval);
        // a day is made up only before today, in this week, for pounds
        assertEquals("fixed_day_invalid", api.signFixedDay(3, formhash).toBlocking().single().Message.messageval);
        assertEquals("fixed_succeed", api.signFixedDay(1, formhash).toBlocking().single().Message.messageval);
        assertEquals("fixed_already", api.signFixedDay(1, formhash).toBlocking().single().Message.messageval);
        assertEquals(92, rewards.ext(2)[RewardState.POUNDS]);
    }

    @Test
    public void alternateAccountAddedWithItsLoginThenSwitchedTo() throws Exception {
        // The me tab is opened first so its header can be checked after the account switch.
        MainActivity main = mainOn(R.id.navigation_my);
        View me = AccountJobs.page(main, MyFragment.class);
        MyrepeatActivity activity = open(MyrepeatActivity.class);
        activity.findViewById(R.id.add_myrepeat).performClick();
        // Runs the main looper's pending tasks so the add-account dialog is shown before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.username_input)).setText("moriarty");
        ((TextView) dialog.findViewById(R.id.password_input)).setText("wrong");
        dialog.findViewById(R.id.toAdd).performClick();
        waitFor(() -> "登录失败，请检查用户名、密码和安全提问".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the dialog open so the password can be corrected and sent again.
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.password_input)).setText("falls1891");
        // The same button was clicked moments before, so clickAgain waits out the half-second
        // guard.
        clickAgain(dialog.findViewById(R.id.toAdd));
        waitFor(() -> !dialog.isShowing());
        RecyclerView accounts = activity.findViewById(R.id.rv);
        assertEquals("moriarty", ((TextView) row(accounts, 0).findViewById(R.id.name)).getText().toString());

        row(accounts, 0).performClick();
        // The switch has worked once the server's session reports uid 4, moriarty's.
        waitFor(() -> ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.member_uid == 4);
        // from moriarty the list holds watson, to switch back
        waitFor(() -> accounts.getAdapter().getItemCount() == 1 && "watson".equals(((TextView) row(accounts, 0).findViewById(R.id.name)).getText().toString()));
        assertEquals("moriarty", ((TextView) me.findViewById(R.id.userName)).getText().toString());
        // The app's stored uid also follows the switch, not just the server session.
        assertEquals(4, AppUtils.getUid(main));
    }

    /**
     * Uses the API directly: an exchange, a transfer and the log, with the failing cases leaving
     * balances as they were.
     */
    @Test
    public void creditsMoveByTheAmountsAskedAndNeverBeyondTheBalance() {
        String formhash = AppUtils.getFormhash(BaseApplication.getContext());
        // The arrays are the server's live state, so later reads of watson and holmes show each
        // request's effect.
        int[] watson = rewards.ext(2), holmes = rewards.ext(5);
        // 25 pounds from shells at 1:10, rounded up to 3 shells
        assertEquals("credits_transaction_succeed", request((Subscriber<MessageData> s) -> new CreditsApi(s, 25, "baker221b", formhash, 4, 8)).messageval);
        assertEquals(125, watson[RewardState.POUNDS]);
        assertEquals(27, watson[8]);
        // 500 pounds would need 50 shells, more than the 27 left.
        assertEquals("credits_balance_insufficient", request((Subscriber<MessageData> s) -> new CreditsApi(s, 500, "baker221b", formhash, 4, 8)).messageval);
        assertEquals("credits_password_invalid", request((Subscriber<MessageData> s) -> new CreditsApi(s, 5, "nope", formhash, 2, 6)).messageval);

        // 30 pounds go from watson to holmes: watson 125 to 95, holmes 100 to 130.
        assertEquals("credits_transfer_succeed", request((Subscriber<MessageData> s) -> new CreditsApi(s, 30, "holmes", "谢谢", "baker221b", formhash)).messageval);
        assertEquals(95, watson[RewardState.POUNDS]);
        assertEquals(130, holmes[RewardState.POUNDS]);
        // 96 is one more than watson's 95, the smallest amount that must be refused.
        assertEquals("credits_balance_insufficient", request((Subscriber<MessageData> s) -> new CreditsApi(s, 96, "holmes", "", "baker221b", formhash)).messageval);
        assertEquals("credits_transfer_user_nonexistence", request((Subscriber<MessageData> s) -> new CreditsApi(s, 1, "nobody", "", "baker221b", formhash)).messageval);
        assertEquals(95, watson[RewardState.POUNDS]);

        // The newest log entry is the transfer, with its note and the signed amount.
        CreditsLogData log = request((Subscriber<CreditsLogData> s) -> new CreditsApi(s, 1));
        assertEquals("转账给 holmes: 谢谢", log.list.get(0).opinfo);
        assertEquals("英镑 -30", log.list.get(0).credit);
    }

    @Test
    public void creditsTransferredToTheUserPickedShowInTheBalance() throws Exception {
        // Balances are read from the first page's first row, which shows 100 pounds once loaded.
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, new Intent()).setup().visible().get();
        RecyclerView credits = list(activity, 0);
        waitFor(() -> "100".contentEquals(((TextView) row(credits, 0).findViewById(R.id.mycredits_extcredit4_num)).getText()));

        // the receiver comes from the user picker, which lists whom watson follows: holmes; a touch on the words 选择收款人 opens it
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        View transfer = activity.getSupportFragmentManager().getFragments().get(3).getView();
        View word = transfer.findViewById(R.id.chooseUser_text);
        // The touch lands where the view is on screen, so the page must be laid out and visible
        // first.
        waitFor(() -> word.getGlobalVisibleRect(new Rect())); // the transfer page on screen
        touch(activity.getWindow(), word);
        // The picker is started by the activity, so the test reads the started intent and builds
        // the picker itself.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("istransfer", false));
        SearchUserAtActivity picker = Robolectric.buildActivity(SearchUserAtActivity.class, pick).setup().get();
        RecyclerView users = picker.findViewById(R.id.rv);
        // Counts data items rather than adapter rows, so header or footer rows do not affect the
        // wait.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() == 1);
        row(users, 0).performClick();
        // Picking a user writes back into the transfer page, which is how the receiver is set.
        assertEquals("给 holmes 转账", ((TextView) transfer.findViewById(R.id.chooseUser_text)).getText().toString());

        ((TextView) transfer.findViewById(R.id.transfer_amount_input)).setText("30");
        ((TextView) transfer.findViewById(R.id.transfer_password_input)).setText("baker221b");
        transfer.findViewById(R.id.transfer_save).performClick();
        waitFor(() -> "转账成功".equals(ShadowToast.getTextOfLatestToast()));
        // The UI transfer moves 30 pounds: watson 100 to 70, holmes 100 to 130.
        assertEquals(70, rewards.ext(2)[RewardState.POUNDS]);
        assertEquals(130, rewards.ext(5)[RewardState.POUNDS]);
        // The balance row is reloaded after the transfer and now shows 70.
        assertEquals("70", ((TextView) row(credits, 0).findViewById(R.id.mycredits_extcredit4_num)).getText().toString());
    }

    @Test
    public void creditAmountsPastTheIntRangeAreRefusedAndTheFormsKeepWorking() throws Exception {
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, new Intent()).setup().visible().get();
        View exchange = activity.getSupportFragmentManager().getFragments().get(2).getView();
        ((TextView) exchange.findViewById(R.id.exchange_amount_input)).setText("99999999999");
        ((TextView) exchange.findViewById(R.id.exchange_password_input)).setText("baker221b");
        exchange.findViewById(R.id.exchange_save).performClick();
        waitFor(() -> "兑换数额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) exchange.findViewById(R.id.exchange_amount_input)).setText("15");
        // After the bad amount the exchange form still computes its cost: 15 case experience needs
        // 30 brain points, two for one.
        assertEquals("兑换 15 破案经验，需要 30 脑洞", ((TextView) exchange.findViewById(R.id.exchange_fromcredits)).getText().toString());

        // Clearing toasts first means the wait below can't be met by the exchange form's identical
        // toast.
        ShadowToast.reset();
        View transfer = activity.getSupportFragmentManager().getFragments().get(3).getView();
        ((TextView) transfer.findViewById(R.id.transfer_amount_input)).setText("99999999999");
        ((TextView) transfer.findViewById(R.id.transfer_password_input)).setText("baker221b");
        transfer.findViewById(R.id.transfer_save).performClick();
        waitFor(() -> "兑换数额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        // Pounds stay at 100, so nothing was sent for the transfer.
        assertEquals(100, rewards.ext(2)[RewardState.POUNDS]);
    }

    @Test
    public void anExchangeWhileTheBalancesFailedToLoadIsReportedDoneAndTheReloadShowsIt() throws Exception {
        // Port 1 on the local host refuses connections, so the first balance load fails.
        ApiClient.setBaseUrl("http://127.0.0.1:1/"); // the network is gone as the screen opens
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, new Intent()).setup().visible().get();
        View balances = activity.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> {
            TextView words = balances.findViewById(R.id.error_text);
            return words != null && activity.getString(R.string.error_network).contentEquals(words.getText());
        });
        // The server is restored only after the error shows, so the exchange itself reaches the
        // server.
        ApiClient.setBaseUrl(server.baseUrl());

        View exchange = activity.getSupportFragmentManager().getFragments().get(2).getView();
        ((TextView) exchange.findViewById(R.id.exchange_amount_input)).setText("15");
        ((TextView) exchange.findViewById(R.id.exchange_password_input)).setText("baker221b");
        exchange.findViewById(R.id.exchange_save).performClick();
        // Waiting for any toast and then checking its text makes a wrong message fail the
        // assertion rather than time out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("完成兑换", ShadowToast.getTextOfLatestToast());

        // watson had 40 case experience and 40 brain points: 15 more of the one for 30 of the other
        balances.findViewById(R.id.error_reload).performClick();
        RecyclerView credits = list(activity, 0);
        waitFor(() -> "55".contentEquals(((TextView) row(credits, 0).findViewById(R.id.mycredits_extcredit2_num)).getText()));
        assertEquals("10", ((TextView) row(credits, 0).findViewById(R.id.mycredits_extcredit6_num)).getText().toString());
    }

    @Test
    public void luckyPostsAllMineAndTheLuckiest() {
        LuckypostActivity activity = open(LuckypostActivity.class);
        RecyclerView all = list(activity, 0);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size() == 3);
        assertEquals("踩到了香蕉皮，失去 2 英镑", ((TextView) row(all, 0).findViewById(R.id.event)).getText().toString());
        assertEquals("我的际遇统计: 1 次奖励 · 1 次惩罚", activity.getSupportActionBar().getSubtitle().toString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView mine = list(activity, 1);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 2);
        // the statistics: who met luck most, then misfortune
        pager.setCurrentItem(2);
        Fragment stat = activity.getSupportFragmentManager().getFragments().get(2);
        // The statistics page adds a child fragment for each of its tabs when the tab is opened,
        // one after the page shows and two after the evil tab is tapped.
        waitFor(() -> stat.getChildFragmentManager().getFragments().size() == 1);
        RecyclerView lucky = stat.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        assertEquals(1, lucky.getAdapter().getItemCount());
        assertEquals("watson", ((TextView) row(lucky, 0).findViewById(R.id.luckypost_stat_username)).getText().toString());
        stat.getView().findViewById(R.id.tab_evil).performClick();
        waitFor(() -> stat.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView evil = stat.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        // Two users met misfortune, against one, watson, with luck.
        assertEquals(2, evil.getAdapter().getItemCount());
    }

    @Test
    public void myLuckyPostsScrolledToTheEndShowAllOfThePagesAndNoLoadingRow() throws Exception {
        // 41 of watson's, newest first: pages of 20, 20 and 1
        StringBuilder shown = new StringBuilder("踩到了香蕉皮，失去 2 英镑;捡到了一枚金币，获得 5 英镑;");
        // Each new post's text is put at the front of the expected string, so the expected order
        // has the last post added first.
        for (int i = 1; i <= 39; i++) {
            RewardState.LuckyPost post = new RewardState.LuckyPost();
            post.uid = 2;
            post.tid = 3601;
            post.credits = 1;
            post.event = "第 " + i + " 回";
            post.dateline = System.currentTimeMillis();
            rewards.luckyPosts.add(post);
            shown.insert(0, post.event + "，获得 1 英镑;");
        }
        MainActivity main = mainOn(R.id.navigation_my);
        // The screen is opened from the me tab's button, so the intent it gets is the one the app
        // builds.
        AccountJobs.page(main, MyFragment.class).findViewById(R.id.userAction_luckypost).performClick();
        LuckypostActivity activity = Robolectric.buildActivity(LuckypostActivity.class, AccountJobs.opened(main, LuckypostActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView mine = list(activity, 1);
        // Scrolls until 41 rows have loaded, and the text check then shows every page was added
        // once, in order.
        AccountJobs.scrollToTheEnd(mine, 41);
        assertEquals(shown.toString(), AccountJobs.rows(mine, R.id.event));
    }

    @Test
    public void punishmentRemovedOnlyWhenPaidFor() {
        CrimeActivity activity = open(CrimeActivity.class);
        RecyclerView crimes = activity.findViewById(R.id.rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) crimes.getAdapter()).getData().size() == 2);
        // the ban costs 40 pounds; with 39 it stays
        rewards.ext(2)[RewardState.POUNDS] = 39;
        // Position 0 is the list's header, so position 2 is the second of the two records.
        row(crimes, 2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "消除该记录需要 40 英镑，您的英镑不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) crimes.getAdapter()).getData().size());

        rewards.ext(2)[RewardState.POUNDS] = 40;
        row(crimes, 2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) crimes.getAdapter()).getData().size() == 1);
        assertEquals(0, rewards.ext(2)[RewardState.POUNDS]);
        // The server's crime list shrinks too, not only the screen's.
        assertEquals(1, rewards.crimes.size());
    }

    @Test
    public void theFirstPunishmentRemovedFromTheMeTabsCreditsLeavesTheOtherShown() throws Exception {
        MainActivity main = mainOn(R.id.navigation_my);
        AccountJobs.page(main, MyFragment.class).findViewById(R.id.myUserInfo_credits).performClick();
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, AccountJobs.opened(main, CreditsActivity.class)).setup().get();
        RecyclerView header = list(credits, 0);
        waitFor(() -> header.getAdapter().getItemCount() > 0);
        // The crimes entry sits in the first row of the credits list, and the started intent is
        // used to build the screen.
        row(header, 0).findViewById(R.id.mycredits_crimes_layout).performClick();
        CrimeActivity activity = Robolectric.buildActivity(CrimeActivity.class, AccountJobs.opened(credits, CrimeActivity.class)).setup().get();
        RecyclerView crimes = activity.findViewById(R.id.rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) crimes.getAdapter()).getData().size() == 2);
        // the warning, below the list's header
        row(crimes, 1).performClick();
        // Waiting for an AlertDialog, not just any dialog, keeps the cast below from failing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rewards.crimes.size() == 1 && ((BaseQuickAdapter<?, ?>) crimes.getAdapter()).getData().size() == 1);
        // After the removal, position 1, the first record below the header, shows the remaining
        // ban.
        assertEquals("禁言三天", ((TextView) row(crimes, 1).findViewById(R.id.crime_subject)).getText().toString());
    }
}
