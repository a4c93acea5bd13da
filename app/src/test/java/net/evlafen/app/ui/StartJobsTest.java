/*
 * Drives MainActivity and SplashActivity under Robolectric against a ForumServer started fresh for
 * each test. Its HTTP address and MQTT broker port are handed to ApiClient and a system property
 * before any screen opens. Main screens are opened through open(), which records each controller
 * so stop() can tear them down before the server shuts down and the default base URL returns.
 * Tests drive tabs, feed lists, dialogs and links, wait with AccountJobs.waitFor for the
 * asynchronous answers, and check started intents, toasts, adapter rows and the server's own
 * state. Private fields of the application, the list adapter and FileProvider are reached by
 * reflection where state lasts across tests in one run or is otherwise invisible.
 */
package net.evlafen.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.bean.NovelKnowledgelist;
import net.evlafen.app.event.DialogEvent;
import net.evlafen.app.fragment.ForumsFragment;
import net.evlafen.app.fragment.home.HomeFragment;
import net.evlafen.app.fragment.home.HomeNewsFragment;
import net.evlafen.app.fragment.home.HomeTeenFragment;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.MagicProgressBar;
import net.evlafen.app.widget.datamanager.DataCache;
import net.evlafen.app.widget.dialog.UpdateNoticeDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * The program's start against the forum server's stand-in (stubs/server) and its MQTT broker:
 * MainActivity's five tabs and back, teen mode, deep links, the notice badge over MQTT, the update
 * notice, the home feeds and the forum list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The server for the current test, made anew in start(). Tests change its state (threads,
     * users, boards, closedReason) before or during a run to shape the answers the app gets.
     */
    private ForumServer server;
    /**
     * Every MainActivity controller a test opened, since a test may open more than one (the
     * deep-link test opens two). stop() destroys them all.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        // The client follows the address the server reports once started, not a fixed one, so this
        // line must come after start().
        ApiClient.setBaseUrl(server.baseUrl());
        // Set here, before any test calls open(), so the port is in place when the app starts up.
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port()));
        // the application's MQTT client of an earlier test talks to that test's broker
        Field mqtt = BaseApplication.class.getDeclaredField("mqttManager");
        // The field is static, which is why set() below takes null as its target. Leaving it set
        // would keep an MQTT client from an earlier test.
        mqtt.setAccessible(true);
        mqtt.set(null, null);
        BaseApplication.setUpdateDialogShown(false); // a new start: an earlier test's start may have shown the update notice
    }

    @After
    public void stop() {
        // Each recorded controller goes through pause, stop and destroy in lifecycle order, all
        // before the server itself stops.
        for (ActivityController<MainActivity> main : opened) main.pause().stop().destroy();
        server.stop();
        // Puts the default back so the next test, including one that points the client elsewhere,
        // begins from it.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /** A login the app has not met yet: as after the login screen, the program learns its member from the server's next answer. */
    private static void signIn(String username, String password) {
        AccountJobs.signIn(username, password);
        // The credentials stay, but the cached uid and username go. Tests that use this helper
        // then wait until AppUtils.getUid reports 2. commit() writes synchronously, so the change
        // is in place before open().
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit().remove("uid").remove("username").commit();
    }

    private MainActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        AccountJobs.waitFor(() -> true);
        return main.get();
    }

    private MainActivity open() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The rows a page of the program shows (its list's adapter, past the header). */
    private static List<?> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv);
        // getData holds only the data rows, not header or loading rows. So an index here is a data
        // index; callers add getHeaderViewCount when they need a view holder's adapter position.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched. The home feeds are child fragments
        // and are reached through getChildFragmentManager instead.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Fails the test with the name of the page type that was not found.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void fiveTabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity activity = open();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Five tabs in the normal mode, against two in teen mode below.
        assertEquals(5, tabs.getMenu().size());
        tabs.setSelectedItemId(R.id.navigation_notifications);
        // The notifications tab maps to pager page 3 and the my tab to page 4.
        assertEquals(3, pager.getCurrentItem());
        tabs.setSelectedItemId(R.id.navigation_my);
        assertEquals(4, pager.getCurrentItem());

        // Back away from the first page does not leave: it returns to page 0 and checks tab 0.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getMenu().getItem(0).isChecked());
        activity.onBackPressed();
        // On page 0, the first back press only shows this toast and keeps the activity. The second
        // press finishes it.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teenModeHasTwoTabsAndTheTeenFeed() throws Exception {
        // Committed before open() so the mode is already set when MainActivity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("teenmode", true).commit();
        MainActivity activity = open();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        assertEquals(2, tabs.getMenu().size());
        HomeTeenFragment home = page(activity, HomeTeenFragment.class);
        // The teen home's first child fragment is its news feed.
        Fragment news = home.getChildFragmentManager().getFragments().get(0);
        AccountJobs.waitFor(() -> !rows(news).isEmpty());
        // the teen feed: ordinary threads only, no puzzles and no announcements
        for (Object row : rows(news)) {
            int tid = ((Newslist) row).getTid();
            // server.state.threads is keyed by tid, so each shown row is looked up in the server's
            // own data.
            assertFalse(server.state.threads.get(tid).isPuzzle());
        }
        // a row opens the teen thread view
        RecyclerView list = news.getView().findViewById(R.id.rv);
        // An unlaid-out RecyclerView has no view holders, so findViewHolderForAdapterPosition
        // would return null without this.
        layOutTall(list);
        // Adapter position 0 is taken as the first data row, and the tid check below depends on
        // that.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(net.evlafen.app.ui.viewthread.ViewthreadTeenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((Newslist) rows(news).get(0)).getTid(), started.getIntExtra("tid", 0));
        // which loads the thread once its page is there, and takes no reply
        android.app.Activity thread = Robolectric.buildActivity(net.evlafen.app.ui.viewthread.ViewthreadTeenActivity.class, started).setup().get();
        android.webkit.WebView page = thread.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing and never finishes a page. The test calls
        // onPageFinished itself, with the last loaded URL, to run what the screen does after its
        // page is there.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        TextView reply = thread.findViewById(R.id.reply_text);
        AccountJobs.waitFor(() -> "青少年模式下无法回复".equals(String.valueOf(reply.getHint())));
        tabs.setSelectedItemId(R.id.navigation_my);
        // With only two tabs in teen mode, the my tab is pager page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** A screen tall enough for every row of the list. */
    private static void layOutTall(RecyclerView list) {
        // Exactly 480 by 4000 pixels lets the list bind rows down to its end. That also brings the
        // loading row into view, which the load-more tests depend on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void aLinkWithoutItsIdOpensTheMainScreenAlone() throws Exception {
        // A viewthread link with no actid parameter.
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("evlafen://app?type=viewthread")));
        assertFalse(activity.isFinishing());
        // Drains every intent the start opened. None of them may be the thread screen, while other
        // screens are allowed.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent() != null && started.getComponent().getClassName().equals(ViewthreadActivity.class.getName()));
        }
    }

    @Test
    public void deepLinksOpenTheThreadTheForumOrTheProfile() throws Exception {
        // The link's actid 3601 must arrive as the thread screen's tid extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evlafen://app?type=viewthread&actid=3601"));
        Intent started = shadowOf(open(link)).getNextStartedActivity();
        assertEquals(ViewthreadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3601, started.getIntExtra("tid", 0));

        MainActivity activity = open();
        // Each case lists the link type, its actid and the expected screen. The three forumdisplay
        // ids lead to three different screens, so the id picks the screen, not the type alone.
        String[][] cases = {{"forumdisplay", "36", ForumdisplayActivity.class.getName()},
                {"forumdisplay", "7", ForumComActivity.class.getName()},
                {"forumdisplay", "42", ForumWeekActivity.class.getName()},
                {"profile", "4", UserProfileActivity.class.getName()}};
        for (String[] c : cases) {
            // Later links reach the already open screen through onNewIntent rather than a fresh
            // start.
            activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evlafen://app?type=" + c[0] + "&actid=" + c[1])));
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[2], started.getComponent().getClassName());
            // Only the profile case carries an id extra worth checking, under the name uid.
            if (c[0].equals("profile")) assertEquals(4, started.getIntExtra("uid", 0));
        }
    }

    @Test
    public void noticeBadgeComesOverMqttAfterLogin() throws Exception {
        signIn("watson", "baker221b");
        MainActivity activity = open();
        // Uid 2 is watson on the server, the same user that badgeComesOverMqtt edits through
        // users.get(2).
        AccountJobs.waitFor(() -> AppUtils.getUid(activity) == 2);
        badgeComesOverMqtt(activity);
    }

    @Test
    public void noticeBadgeComesOverMqttOnAStartWithTheKeptMember() throws Exception {
        // Unlike the signIn helper, this keeps the cached member, so the start already knows who
        // is logged in.
        AccountJobs.signIn("watson", "baker221b");
        badgeComesOverMqtt(open());
    }

    @Test
    public void aLoginFromTheMeTabShowsTheMemberAtOnce() throws Exception {
        MainActivity activity = open();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_my);
        // AccountJobs.page returns the page's View, unlike the local page() that returns the
        // Fragment.
        View me = AccountJobs.page(activity, MyFragment.class);
        AccountJobs.click(me, R.id.toLogin);
        View login = AccountJobs.page(activity, LoginFragment.class);
        AccountJobs.type(login, R.id.login_username_input, "watson");
        AccountJobs.type(login, R.id.login_password_input, "baker221b");
        ((CheckBox) login.findViewById(R.id.checkRule)).setChecked(true);
        AccountJobs.click(login, R.id.login_button);
        AccountJobs.waitFor(() -> ((TextView) me.findViewById(R.id.userName)).getText().toString().equals("watson"));
        assertEquals(2, AppUtils.getUid(activity));
        // watson's 120 credits on the way to the next rank, 资深侦探 from 1000
        AccountJobs.waitFor(() -> ((TextView) me.findViewById(R.id.userGroupProgressTip)).getText().toString().equals("总积分 120/1000")
                && Math.abs(((MagicProgressBar) me.findViewById(R.id.userGroupProgress)).getPercent() - 0.12f) < 0.01f);
        // watson follows holmes
        assertEquals("1", ((TextView) me.findViewById(R.id.myUserInfo_myfollowing)).getText().toString());
        badgeComesOverMqtt(activity);
    }

    @Test
    public void aBannedMemberIsToldAtStart() throws Exception {
        signIn("watson", "baker221b");
        // Changed after signing in but before open(), so the start's first answers already carry
        // the banned group.
        server.state.users.get(2).groupid = ForumState.BANNED;
        open();
        AccountJobs.waitFor(() -> "您的 IP 或账号被禁止访问".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void badgeComesOverMqtt(MainActivity activity) {
        // The topic carries watson's uid. Waiting for the app's subscription first means the push
        // below is not sent before the app listens.
        AccountJobs.waitFor(() -> server.broker().subscribed("notice_evlafen/2"));
        ForumState.User watson = server.state.users.get(2);
        // newpm of 2 is the count the badge must show after the push.
        watson.newpm = 2;
        server.pushNotice(watson);
        // The badge is found by searching the whole bottom navigation, since its place in the view
        // tree is not fixed here.
        QBadgeView badge = findBadge(activity.findViewById(R.id.bottom_navigation));
        AccountJobs.waitFor(() -> badge.getBadgeNumber() == 2);
    }

    /**
     * Depth-first search that returns the first QBadgeView met, or null when the subtree has none.
     */
    private static QBadgeView findBadge(View view) {
        if (view instanceof QBadgeView) return (QBadgeView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QBadgeView badge = findBadge(((ViewGroup) view).getChildAt(i));
                if (badge != null) return badge;
            }
        }
        return null;
    }

    @Test
    public void aClosedSiteIsToldAtStart() throws Exception {
        // The toast checked below is a fixed text, not this reason string.
        server.state.closedReason = "系统维护中";
        open();
        AccountJobs.waitFor(() -> "学院关闭中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStartFromTheLauncherKeepsTheMemberThePreloadNamedBeforeTheMainScreenListened() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        // Marks the current privacy version as agreed before the splash screen starts.
        AppUtils.setPrivacyAgreed(RuntimeEnvironment.getApplication(), SplashActivity.PRIVACY_VERSION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until DataCache's preload has ended, so its result exists before the main screen
        // opens and starts listening.
        AccountJobs.waitFor(() -> !DataCache.getInstance().isLoading());
        // AccountJobs.opened gives the intent the splash started for MainActivity, which is opened
        // here like any other.
        MainActivity activity = open(AccountJobs.opened(splash, MainActivity.class));
        // The credits and the following count come from the member the preload named. The count is
        // compared as a string.
        AccountJobs.waitFor(() -> AppUtils.getCredits(activity) == 120 && "1".equals(AppUtils.getFollowingCount(activity)));
    }

    @Test
    public void aStartFromTheLauncherWhileTheSiteIsClosedShowsTheFeedsError() throws Exception {
        server.state.closedReason = "系统维护中";
        AppUtils.setPrivacyAgreed(RuntimeEnvironment.getApplication(), SplashActivity.PRIVACY_VERSION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the preloaded page has come (the server's alert) before the main screen opens
        AccountJobs.waitFor(() -> !DataCache.getInstance().isLoading());
        MainActivity activity = open(AccountJobs.opened(splash, MainActivity.class));
        View news = AccountJobs.page(activity, HomeNewsFragment.class);
        // The error view exists only once the failure is shown, hence the wait for it to be
        // non-null.
        AccountJobs.waitFor(() -> news.findViewById(R.id.error_text) != null);
        assertEquals(activity.getString(R.string.error_network), ((TextView) news.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void theUpdateNoticeShowsOnceWithTheNewRelease() throws Exception {
        open();
        // The notice is shown asynchronously after the start, not during setup().
        AccountJobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateNoticeDialog);
        UpdateNoticeDialog notice = (UpdateNoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("最新版本 1.4.2(42)", ((TextView) notice.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("大小: 18.6MB", ((TextView) notice.findViewById(R.id.size)).getText().toString());
        // download: the release's package from the server's address
        notice.findViewById(R.id.pbutton).performClick();
        assertFalse(notice.isShowing());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.baseUrl() + "evlafen_release_official.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // A direct HTTP request shows the server really serves the package at the address the
        // download was given.
        assertEquals(200, ((HttpURLConnection) new URL(server.baseUrl() + "evlafen_release_official.apk").openConnection()).getResponseCode());
        // the download completes: the package goes to the installer through the app's file provider
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Empties the application's queue of started activities, so the next one seen is the
        // installer.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // as on a phone, the public Download folder lies in external storage (Robolectric keeps them apart), and
        // FileProvider finds its roots anew (it keeps them for the whole run, from the first test's folders)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The static root cache is cleared so FileProvider reads the roots again, now under the
        // changed directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The request is marked successful before the completion broadcast is sent, in that order,
        // as for a finished download.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // peek leaves the intent queued, so the following get takes that same intent.
        AccountJobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package goes out as a content URI under the app's file provider authority, not as a
        // file path.
        assertEquals("content://net.evlafen.app.fileprovider/download/evlafen_release_official.apk", install.getData().toString());
        // at most once while the main screen lives
        EventBus.getInstance().post(new DialogEvent(43, "1.4.3", "", "", ""));
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theHomeFeedsShowTheServersThreads() throws Exception {
        signIn("watson", "baker221b");
        // a reply just now: its thread was the last posted in
        server.state.reply(server.state.threads.get(7001), 5, System.currentTimeMillis(), "书页与行号？");
        MainActivity activity = open();
        // the first answer names the member logged in; the following feed needs one
        AccountJobs.waitFor(() -> AppUtils.getUid(activity) == 2);
        HomeFragment home = page(activity, HomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        List<Fragment> feeds = home.getChildFragmentManager().getFragments();
        // Each of the five tabs is selected in turn so every feed loads. feeds.get(i) is taken to
        // be tab i's feed.
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            Fragment feed = feeds.get(i);
            AccountJobs.waitFor(() -> !rows(feed).isEmpty());
        }
        // news: the thread last posted in comes first, and the header announces the rules
        assertEquals(7001, ((Newslist) rows(feeds.get(0)).get(0)).getTid());
        TextView announcement = feeds.get(0).getView().findViewById(R.id.title);
        // The header's title is the subject of the server's thread 101.
        assertEquals(server.state.threads.get(101).subject, announcement.getText().toString());
        // holmes's question under his name (uid 3 alone is the anonymous poster)
        assertTrue(rows(feeds.get(0)).stream().anyMatch(row -> ((Newslist) row).getTid() == 3602 && "holmes".equals(((Newslist) row).getAuthor())));
        // the novel and knowledge rows lead with their board's name
        assertEquals("小说连载 · 连载：雾都疑案 第一章", Html.fromHtml(((NovelKnowledgelist) rows(feeds.get(3)).get(0)).getSubject()).toString());
        assertEquals("侦探知识 · 指纹鉴定的历史", Html.fromHtml(((NovelKnowledgelist) rows(feeds.get(4)).get(0)).getSubject()).toString());
    }

    @Test
    public void aLikeOnOnesOwnKnowledgeRowIsRefusedWithItsReason() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        HomeFragment home = page(open(), HomeFragment.class);
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(4).select();
        Fragment knowledge = home.getChildFragmentManager().getFragments().get(4);
        AccountJobs.waitFor(() -> !rows(knowledge).isEmpty());
        RecyclerView list = knowledge.getView().findViewById(R.id.rv);
        layOutTall(list);
        // watson wrote 指纹鉴定的历史
        AccountJobs.click(list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderViewCount()).itemView, R.id.likesBtn);
        AccountJobs.waitFor(() -> "您不能赞自己的帖子".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the adapter's private header view. Callers compare it by identity to see when a new
     * one is set.
     */
    private static Object headerOf(BaseQuickAdapter<?, ?> adapter) throws Exception {
        Field header = BaseQuickAdapter.class.getDeclaredField("headerView");
        header.setAccessible(true);
        return header.get(adapter);
    }

    @Test
    public void theNovelAndKnowledgeFeedsEndAtTheirLastPage() throws Exception {
        MainActivity activity = open();
        HomeFragment home = page(activity, HomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // Tabs 3 and 4 hold the novel and knowledge feeds.
        for (int i = 3; i < 5; i++) {
            tabs.getTabAt(i).select();
            Fragment feed = home.getChildFragmentManager().getFragments().get(i);
            RecyclerView list = feed.getView().findViewById(R.id.rv);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Waits for the first page and for the loading row (load-more view count 1) before
            // scrolling.
            AccountJobs.waitFor(() -> !rows(feed).isEmpty() && adapter.getLoadMoreViewCount() == 1);
            // A copy, so the later comparison is not against the same live list.
            List<?> first = new ArrayList<>(rows(feed));
            // scrolled to its end, the feed asks for the next page, past the last; it puts its header back once that is there
            Object header = headerOf(adapter);
            layOutTall(list);
            // The lambda cannot throw a checked exception, so reflection failures are wrapped as
            // AssertionError.
            AccountJobs.waitFor(() -> {
                try {
                    return headerOf(adapter) != header;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // The page past the last added nothing and replaced nothing: the rows equal the copy.
            assertEquals(first, rows(feed));
        }
    }

    @Test
    public void theNovelFeedPulledWhileItsNextPageIsAskedShowsItsFirstPageAnew() throws Exception {
        MainActivity activity = open();
        HomeFragment home = page(activity, HomeFragment.class);
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(3).select();
        Fragment novel = home.getChildFragmentManager().getFragments().get(3);
        RecyclerView list = novel.getView().findViewById(R.id.rv);
        AccountJobs.waitFor(() -> !rows(novel).isEmpty() && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreViewCount() == 1);
        Object shown = rows(novel).get(0);
        synchronized (server) { // both answers come after the list's one-second wait at its end, as over a slow network
            layOutTall(list);
            // pulled down as the loading row asks for the next page
            ((SwipeRefreshLayout.OnRefreshListener) novel).onRefresh();
            // Moves the main looper's clock three seconds forward, past the list's one-second
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // the pull's answer is the first page: the feed shows its one thread anew
        AccountJobs.waitFor(() -> rows(novel).size() == 1 && rows(novel).get(0) != shown);
    }

    @Test
    public void aThreadKeptFromItsScreenShowsAsKept() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        MainActivity activity = open();
        Fragment news = page(activity, HomeFragment.class).getChildFragmentManager().getFragments().get(0);
        AccountJobs.waitFor(() -> !rows(news).isEmpty());
        RecyclerView list = news.getView().findViewById(R.id.rv);
        layOutTall(list);
        int position = 0;
        while (((Newslist) rows(news).get(position)).getTid() != 3601) position++;
        // The header count is added to turn the data index into an adapter position.
        list.findViewHolderForAdapterPosition(position + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderViewCount()).itemView.performClick();
        ViewthreadActivity thread = Robolectric.buildActivity(ViewthreadActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = thread.findViewById(R.id.postlist);
        // As in the teen test, the page finish is triggered by hand so the screen loads its
        // thread.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        TextView replies = thread.findViewById(R.id.reply_btn_text);
        // A reply count of 2 shows the thread's data has arrived.
        AccountJobs.waitFor(() -> replies.getText().toString().equals("2"));

        thread.findViewById(R.id.fav_btn_layout).performClick();
        TextView kept = thread.findViewById(R.id.fav_btn_text);
        AccountJobs.waitFor(() -> kept.getText().toString().equals("已收藏"));
        // The server recorded exactly one favorite for the thread.
        assertEquals(1, server.tools.favtimes(3601));
    }

    @Test
    public void theHomeFeedListsItsLastPageOnce() throws Exception {
        MainActivity activity = open();
        Fragment news = page(activity, HomeFragment.class).getChildFragmentManager().getFragments().get(0);
        AccountJobs.waitFor(() -> !rows(news).isEmpty());
        // Row count before the list reaches its end.
        int shown = rows(news).size();
        // the loading row comes into view: the feed asks for the page after the last, once
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) news.getView().findViewById(R.id.rv)).getAdapter();
        layOutTall(news.getView().findViewById(R.id.rv));
        // Checked right after layout with no wait: the request for the next page is made during
        // the layout itself.
        assertTrue(loadMoreAsked(adapter));
        // The latch clears once the answer is taken. The row count below shows that answer added
        // nothing.
        AccountJobs.waitFor(() -> !loadMoreAsked(adapter));
        assertEquals(shown, rows(news).size());
    }

    /** The list has asked for its next page and not taken the answer yet (the adapter's latch). */
    private static boolean loadMoreAsked(BaseQuickAdapter<?, ?> adapter) {
        try {
            // The adapter's private latch for a pending next-page request.
            Field asked = BaseQuickAdapter.class.getDeclaredField("loadMoreRequested");
            asked.setAccessible(true);
            return asked.getBoolean(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutTheServerTheHomeFeedShowsTheNetworkError() throws Exception {
        // Points the client at a loopback port where this test runs no server, so every request
        // fails.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        MainActivity activity = open();
        Fragment news = page(activity, HomeFragment.class).getChildFragmentManager().getFragments().get(0);
        AccountJobs.waitFor(() -> news.getView().findViewById(R.id.error_text) != null);
        TextView error = news.getView().findViewById(R.id.error_text);
        assertEquals(activity.getString(R.string.error_network), error.getText().toString());
        // On a failed first page the feed shows no rows at all.
        assertTrue(rows(news).isEmpty());
    }

    @Test
    public void aHomeFeedPageThatFailsEndsItsLoadingRowUnderTheNetworkError() throws Exception {
        HomeFragment home = page(open(), HomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // the news, puzzle, novel and knowledge feeds, each with its first page and its loading row
        for (int i : new int[]{0, 2, 3, 4}) {
            tabs.getTabAt(i).select();
            Fragment feed = home.getChildFragmentManager().getFragments().get(i);
            AccountJobs.waitFor(() -> !rows(feed).isEmpty() && loading(feed) == 1);
        }
        // the network goes away: the next page fails
        ForumServer.Endpoint offline = call -> {
            throw new java.io.IOException("offline");
        };
        // These two endpoints cover the next pages of all four feeds.
        server.on("home_new", offline);
        server.on("home_special", offline);
        for (int i : new int[]{0, 2, 3, 4}) {
            Fragment feed = home.getChildFragmentManager().getFragments().get(i);
            int shown = rows(feed).size();
            // The layout brings the loading row into view, which asks for the next page that now
            // fails.
            layOutTall(feed.getView().findViewById(R.id.rv));
            // the loading row goes (no wait for ever, no asking again and again); the rows stay
            AccountJobs.waitFor(() -> loading(feed) == 0);
            assertEquals(shown, rows(feed).size());
            // The network error text is shown over the kept rows.
            assertEquals(home.getString(R.string.error_network), ((TextView) feed.getView().findViewById(R.id.error_text)).getText().toString());
        }
    }

    private static int loading(Fragment feed) {
        // 1 while the loading row is present, 0 once it has gone.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) feed.getView().findViewById(R.id.rv)).getAdapter()).getLoadMoreViewCount();
    }

    @Test
    public void theForumListShowsTheBoardsAndOpensOne() throws Exception {
        MainActivity activity = open();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_forums);
        ForumsFragment forums = page(activity, ForumsFragment.class);
        // Waits until the list holds one row for each board the server has.
        AccountJobs.waitFor(() -> rows(forums).size() == server.state.boards.size());
        RecyclerView list = forums.getView().findViewById(R.id.rv);
        layOutTall(list);
        // Board 7 opens ForumComActivity and board 36 opens ForumdisplayActivity, matching the
        // deep-link cases for the same ids.
        int[] fids = {7, 36};
        String[] screens = {ForumComActivity.class.getName(), ForumdisplayActivity.class.getName()};
        for (int i = 0; i < fids.length; i++) {
            int position = 0;
            while (((net.evlafen.app.bean.Forumlist) rows(forums).get(position)).getFid() != fids[i]) position++;
            // The data index is used directly as the adapter position, which holds only if this
            // list has no header view.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent().getClassName());
        }
    }
}
