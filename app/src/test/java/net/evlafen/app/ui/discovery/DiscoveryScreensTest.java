/*
 * Drives the hot lists, rankings, collections and search screens under Robolectric against a
 * ForumServer created fresh for each test, with ApiClient's static base URL pointed at it in start
 * and put back in stop. Each test builds an activity, often from the intent an earlier screen
 * started, and then polls with waitFor until the asynchronous loads have filled the views. It then
 * compares what is shown with the server's own state, such as its threads, members, follow lists
 * and credits, or with values the test set on that state beforehand. followRow and followWord read
 * one member's row from the on-screen hot-member list, pickTier works the tier popup menu, and
 * search types a word into the search box and fires the keyboard's search action.
 */
package net.evlafen.app.ui.discovery;

import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.request;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.bean.SearchForumlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.fragment.SearchThreadFragment;
import net.evlafen.app.fragment.SearchUserFragment;
import net.evlafen.app.fragment.home.HomeFragment;
import net.evlafen.app.fragment.home.HomeNewsFragment;
import net.evlafen.app.fragment.home.HotmemberFragment;
import net.evlafen.app.fragment.home.RankAllFragment;
import net.evlafen.app.fragment.home.RankDetectiveFragment;
import net.evlafen.app.fragment.home.RankFriendFragment;
import net.evlafen.app.fragment.home.RankIdFragment;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.SearchActivity;
import net.evlafen.app.ui.home.CollectionActivity;
import net.evlafen.app.ui.home.HotActivity;
import net.evlafen.app.ui.home.RankActivity;
import net.evlafen.app.widget.SimpleSearchView;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rx.Subscriber;

/**
 * The hot lists, the rankings, the collections and the search from the screens the home page
 * opens, against the forum server's stand-in (stubs/server) over real HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryScreensTest {

    /**
     * A new server per test, so edits a test makes to its state (credits, thread flags, extra
     * threads) never carry into the next test.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        // Must run before any activity is built in a test, because the screens start their
        // requests during setup.
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // ApiClient's base URL is static, so without this reset it would keep pointing at a server
        // that has already been stopped.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void hotPagesListTheThreadsAndPuzzlesByHeatAndTheMembers() throws Exception {
        Activity activity = Robolectric.buildActivity(HotActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page 0 should hold the non-sticky (displayorder 0) threads that are not puzzles, page 1
        // the non-sticky puzzles, and page 2 every member; the expected array is indexed by page.
        long ordinary = server.state.threads.values().stream().filter(t -> t.displayorder == 0 && !t.isPuzzle()).count();
        long puzzles = server.state.threads.values().stream().filter(t -> t.displayorder == 0 && t.isPuzzle()).count();
        long[] expected = {ordinary, puzzles, server.state.members().size()};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            RecyclerView list = pages.getItem(page).getView().findViewById(R.id.rv);
            // Loading is asynchronous, so the test first waits for any rows and then checks the
            // exact count, which assumes one response fills the whole page.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(expected[page], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void hotMembersShowWhomIFollowAndTheFriendsRankingListsThem() throws Exception {
        AccountJobs.signIn("watson", "baker221b"); // watson follows holmes
        Activity activity = Robolectric.buildActivity(HotActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        View members = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        waitFor(() -> rows(members, R.id.username).contains("holmes"));
        // rows joins the row texts with ';' in list order, so a name's index in this list also
        // picks that member's follow word from the add_follow_text list below.
        List<String> names = List.of(rows(members, R.id.username).split(";"));
        assertEquals("已关注", rows(members, R.id.add_follow_text).split(";")[names.indexOf("holmes")]);
        assertEquals("+ 关注", rows(members, R.id.add_follow_text).split(";")[names.indexOf("moriarty")]);

        FragmentActivity rank = Robolectric.buildActivity(RankActivity.class).setup().visible().get();
        // A tap on the friend entry of the detective page switches to the friends ranking, which
        // should list exactly the signed-in member and the one member they follow.
        AccountJobs.page(rank, RankDetectiveFragment.class).findViewById(R.id.friend).performClick();
        View friends = AccountJobs.page(rank, RankFriendFragment.class);
        waitFor(() -> rows(friends, R.id.rankName).equals("holmes;watson;"));
    }

    @Test
    public void aHotMemberKeepsTheFollowWordThroughFollowUnfollowAndFollowAgain() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View news = AccountJobs.page(main, HomeNewsFragment.class);
        waitFor(() -> news.findViewById(R.id.exploreHot) != null);
        news.findViewById(R.id.exploreHot).performClick();
        // Built from the intent that the home page's tap recorded, so the hot screen opens as it
        // would from the home page.
        HotActivity hot = Robolectric.buildActivity(HotActivity.class, AccountJobs.opened(main, HotActivity.class)).setup().visible().get();
        ((ViewPager) hot.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView list = AccountJobs.page(hot, HotmemberFragment.class).findViewById(R.id.rv);
        // The follow word expected after each of the three taps; the second tap unfollows, and
        // that step needs the confirmation dialog's positive button.
        String[] words = {"已关注", "+ 关注", "已关注"};
        // The starting state has member 4 not followed, so the first tap must follow.
        waitFor(() -> followWord(list, "moriarty").equals("+ 关注"));
        for (String word : words) {
            followRow(list, "moriarty").findViewById(R.id.add_follow).performClick();
            if (word.equals("+ 关注")) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> followWord(list, "moriarty").equals(word));
            // The row's word must agree with the server: member 2's follow list holds 4 exactly
            // when the word says followed.
            assertEquals(word.equals("已关注"), server.social.following(2).contains(4));
        }
        // a follow the server refuses (one's own row) gives the word back too
        followRow(list, "watson").findViewById(R.id.add_follow).performClick();
        // Waits for both the word and the refusal toast, because the word alone already reads
        // not-followed before the tap.
        waitFor(() -> followWord(list, "watson").equals("+ 关注") && "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The on-screen row of that member in the 热门会员 list. */
    private static View followRow(RecyclerView list, String name) {
        // Only attached child views are searched, so a member scrolled off screen or not yet bound
        // yields null rather than a row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.username)).getText().toString().equals(name)) return row;
        }
        return null;
    }

    /** The follow word the member's row shows ("" while none shows). */
    private static String followWord(RecyclerView list, String name) {
        // Returns "" when there is no row, no word view, or the word is hidden, so waitFor can
        // poll before the rows bind without a null dereference.
        View row = followRow(list, name);
        TextView word = row == null ? null : row.findViewById(R.id.add_follow_text);
        return word != null && word.isShown() ? word.getText().toString() : "";
    }

    @Test
    public void collectionOpensAndIsSubscribed() throws Exception {
        Activity index = Robolectric.buildActivity(CollectionActivity.class).setup().visible().get();
        RecyclerView cards = index.findViewById(R.id.rv);
        waitFor(() -> cards.getAdapter().getItemCount() > 0);
        assertEquals(2, cards.getAdapter().getItemCount());
        // The click is not followed through by Robolectric; the started intent is only recorded,
        // and getNextStartedActivity reads it back.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(CollectionViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("ctid", 0));

        // request runs this model with the subscriber and returns once it has finished; it is
        // built with watson's name and password.
        request((Subscriber<MessageData> s) -> new ThreadPostModel(s, "watson", "baker221b", 0, ""));
        // toBlocking().single() waits for getForm's one emission; the formhash it returns is
        // stored in memberinfo before the view screen is built, so the subscribe tap made from
        // that screen finds it there.
        AppUtils.getPreferences(index, "memberinfo").edit()
                .putString("formhash", ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash).commit();

        Activity view = Robolectric.buildActivity(CollectionViewActivity.class, open).setup().visible().get();
        TextView title = view.findViewById(R.id.collection_title);
        waitFor(() -> title.getText().toString().equals("学院规则汇编"));
        view.findViewById(R.id.collection_follow_btn).performClick();
        TextView followers = view.findViewById(R.id.collection_follow_num);
        // A successful subscribe raises the follower line to one subscriber and turns the button
        // into its unsubscribe label.
        waitFor(() -> followers.getText().toString().equals("已有 1 人订阅"));
        assertEquals("取消订阅", ((TextView) view.findViewById(R.id.collection_follow_btn)).getText().toString());
    }

    @Test
    public void rankingOrdersUsersByTheirPoints() throws Exception {
        // Raising user 2 to 3000 credits before the screen loads decides the expected order below.
        server.state.users.get(2).credits = 3000;
        FragmentActivity activity = Robolectric.buildActivity(RankActivity.class).setup().visible().get();
        View all = page(activity, RankAllFragment.class);
        RecyclerView list = all.findViewById(R.id.rv);
        // Measuring and laying out inside the poll lets the RecyclerView bind its header;
        // measure(0, 0) passes UNSPECIFIED specs, and the bounds are a 1080x1920 screen.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return all.findViewById(R.id.rankNameNo1) != null;
        });
        assertEquals("admin", ((TextView) all.findViewById(R.id.rankNameNo1)).getText().toString());
        assertEquals("watson", ((TextView) all.findViewById(R.id.rankNameNo2)).getText().toString());
        assertEquals("moriarty", ((TextView) all.findViewById(R.id.rankNameNo3)).getText().toString());
        // The adapter's first item is holmes, not the first-place name, so the top three appear in
        // the No1 to No3 views rather than as the first rows.
        assertEquals("holmes", ((Ranklist) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getUsername());
    }

    @Test
    public void aTierWithNoMembersShowsNoRowsOfTheTierPickedBefore() throws Exception {
        // The test clock is switched back in the finally block, so a failed assertion cannot leave
        // it on for later tests.
        AccountJobs.useTestClock();
        try {
            FragmentActivity activity = Robolectric.buildActivity(RankActivity.class).setup().visible().get();
            View tiers = page(activity, RankDetectiveFragment.class);
            pickTier(tiers, "荣耀黄金"); // holmes
            View tier = page(activity, RankIdFragment.class);
            waitFor(() -> rows(tier, R.id.rankName).equals("holmes;"));
            pickTier(tiers, "正义铂金"); // no member
            // The empty tier must clear the previous tier's row, not keep showing it.
            waitFor(() -> rows(tier, R.id.rankName).isEmpty());
            assertEquals(true, tier.findViewById(R.id.error_text).isShown());
            assertEquals("暂无排行", ((TextView) tier.findViewById(R.id.error_text)).getText().toString());
        } finally {
            AccountJobs.useRealClock();
        }
    }

    /** A tap on 段位, then on the tier's item in the menu it opens. */
    private static void pickTier(View tiers, String name) {
        // Opens the tier popup and clicks every entry whose text equals the name; if none matches,
        // nothing is clicked.
        AccountJobs.click(tiers, R.id.rankid);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(name)) menu.performItemClick(null, i, i);
        }
        // Runs the tasks posted to the main looper so the selection's handlers have run before the
        // caller polls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(SearchActivity activity, String word) {
        // Sets the text on the search view's EditText and calls onEditorAction with
        // IME_ACTION_SEARCH, which runs the box's editor-action listener the way the keyboard's
        // search key would.
        EditText box = ((SimpleSearchView) activity.findViewById(R.id.search_view)).getEditTextView();
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsMatchingThreadsAndUsersAndNothingForNoMatchOrAnEmptyWord() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        View threads = page(activity, SearchThreadFragment.class);
        RecyclerView found = threads.findViewById(R.id.rv);
        // A word of only spaces must leave the list empty and show the initial no-search message
        // instead of the no-results one.
        search(activity, "  ");
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.error_nosearchdata_init), ((TextView) threads.findViewById(R.id.error_text)).getText().toString());
        assertEquals(true, threads.findViewById(R.id.error_text).isShown());

        search(activity, "四签名");
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        // The first result of this word is thread 3601, and the error text is hidden once rows
        // show.
        assertEquals(3601, ((SearchForumlist) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getItem(0)).getTid());
        assertEquals(false, threads.findViewById(R.id.error_text).isShown());

        // no thread matches: the earlier rows go, and the page says nothing was found
        search(activity, "HOL");
        waitFor(() -> found.getAdapter().getItemCount() == 0);
        assertEquals(activity.getString(R.string.error_nosearchdata), ((TextView) threads.findViewById(R.id.error_text)).getText().toString());
        assertEquals(true, threads.findViewById(R.id.error_text).isShown());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View userPage = page(activity, SearchUserFragment.class);
        RecyclerView users = userPage.findViewById(R.id.rv);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        assertEquals("holmes", ((Finduserlist) ((BaseQuickAdapter<?, ?>) users.getAdapter()).getItem(0)).getUsername());

        // no user matches either: the earlier rows go there too
        search(activity, "没有这个人");
        waitFor(() -> users.getAdapter().getItemCount() == 0);
        assertEquals(activity.getString(R.string.error_nosearchdata), ((TextView) userPage.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void searchedThreadsScrolledToTheEndShowEveryPageAndNoLoadingRow() throws Exception {
        // 45 threads found: pages of 20, 20 and 5
        for (int i = 1; i <= 45; i++) server.state.thread(95000 + i, 36, 1, "雾都第 " + i + " 案", 5, System.currentTimeMillis(), "内容");
        // Built without visible(), and SearchActivity is then built from the intent that the home
        // page's search button started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountJobs.click(page(main, HomeFragment.class), R.id.search_button);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, AccountJobs.opened(main, SearchActivity.class)).setup().visible().get();
        RecyclerView found = page(activity, SearchThreadFragment.class).findViewById(R.id.rv);
        search(activity, "雾都第");
        // scrollToTheEnd is given the expected total of 45 for the found list.
        AccountJobs.scrollToTheEnd(found, 45);
    }
}
