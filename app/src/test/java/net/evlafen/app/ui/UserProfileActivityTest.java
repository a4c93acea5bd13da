/*
 * Robolectric tests that drive a user's profile page, the followers and following lists, the
 * blacklist and the teen-mode profile against a local ForumServer, checking both what the screens
 * show and the server's social and tools state. Each test builds its activity from an intent
 * carrying a uid and a name, then polls with waitFor until the asynchronous loads have landed.
 * start() switches to the test clock and points ApiClient at the fresh server, and stop() undoes
 * both and stops the server, which keeps seeded data and edits from one test out of the next.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.CLOCK;
import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.opened;
import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.reportFromMoreMenu;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.fragment.user.UserEngramFragment;
import net.evlafen.app.fragment.user.UserPostFragment;
import net.evlafen.app.fragment.user.UserProfilePostFragment;
import net.evlafen.app.fragment.user.UserProfileThreadFragment;
import net.evlafen.app.ui.my.MyFollowerActivity;
import net.evlafen.app.ui.setting.BlackActivity;
import net.evlafen.server.ForumServer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's page (a thread's author, the "me" tab), followers and following, the blacklist, and the teen-mode
 * profile (its data sheet, its avatar viewer), against the forum server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * Created anew in start() for every test, so follows, blocks, likes and reports made by one
     * test start from the seed data again in the next.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        // The tests run on the test clock that CLOCK exposes; the data-sheet test moves it on by
        // hand before its tap.
        useTestClock();
        server = new ForumServer().start(0, 0);
        // ApiClient's base URL is static, shared state: stop() must put back the default, or the
        // next test class would still call this server after it has stopped.
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Every screen these tests open for a given user gets its intent here: an int extra "uid" and
     * a String extra "name", built on the application context.
     */
    private static Intent user(Class<?> screen, int uid, String name) {
        return new Intent(BaseApplication.getContext(), screen).putExtra("uid", uid).putExtra("name", name);
    }

    /**
     * Reads the TextView with that id under root as a String; an id missing from root gives a
     * NullPointerException rather than an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void followShowsInBothListsUnfollowsAndBlockingMarksTheUser() throws Exception {
        signIn("moriarty", "falls1891");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 5, "holmes")).setup().get();
        View page = profile.getWindow().getDecorView();
        // Holmes (uid 5) starts out following no one and with one follower, watson, as the
        // followers list below shows.
        waitFor(() -> text(page, R.id.profile_follow_count).equals("关注 0  粉丝 1"));
        assertEquals("关注", text(page, R.id.profile_follow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.profile_follow).getVisibility());
        // On another user's page both the follow button and the block item in the toolbar menu are
        // offered.
        assertTrue(blackItemShown(profile));
        View threads = page(profile, UserProfileThreadFragment.class);
        // newest first: the forum seed's question, then the home seed's serial
        waitFor(() -> rows(threads, R.id.threadlist_subject).equals("求助：密室诡计的分类;连载：雾都疑案 第一章;"));
        // The signed-in moriarty follows holmes; the label turns to 已关注 once the server has
        // answered.
        click(page, R.id.profile_follow);
        waitFor(() -> text(page, R.id.profile_follow).equals("已关注"));

        // Holmes's followers are listed with watson first and the new follower moriarty second.
        View fans = Robolectric.buildActivity(MyFollowerActivity.class, user(MyFollowerActivity.class, 5, "holmes")).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(fans, R.id.follow_name).equals("watson;moriarty;"));
        assertTrue(rows(fans, R.id.follow_button_add_text).startsWith("+ 关注;"));  // watson, whom moriarty does not follow
        // Moriarty is uid 4, so his following list now holds holmes alone.
        View following = Robolectric.buildActivity(MyFollowingActivity.class, user(MyFollowingActivity.class, 4, "moriarty")).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(following, R.id.follow_name).equals("holmes;"));

        click(page, R.id.profile_follow);
        // The wait also checks the server's following set, so the follow that comes next is only
        // sent after the unfollow has been stored.
        waitFor(() -> text(page, R.id.profile_follow).equals("关注") && !server.social.following(4).contains(5));
        click(page, R.id.profile_follow);
        waitFor(() -> text(page, R.id.profile_follow).equals("已关注"));
        // Blocking a user who is followed: the label becomes 已拉黑, and the server both records the
        // block and drops the follow.
        shadowOf(profile).clickMenuItem(R.id.action_black);
        waitFor(() -> text(page, R.id.profile_follow).equals("已拉黑"));
        assertTrue(server.social.blocked(4).contains(5));
        assertFalse(server.social.following(4).contains(5));
        // Opened with no extras, the blacklist screen shows the signed-in user's own blocks.
        View blacklist = Robolectric.buildActivity(BlackActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(blacklist, R.id.username).equals("holmes;"));
    }

    /**
     * Reads whether the block item is visible in the toolbar's menu; this only works after
     * setup(), once the menu has been inflated.
     */
    private static boolean blackItemShown(UserProfileActivity profile) {
        return ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_black).isVisible();
    }

    @Test
    public void onesOwnPageFromTheMeTabOffersNeitherFollowNorBlock() throws Exception {
        signIn("watson", "baker221b");
        // Opens the main screen on the "my" tab; tapping the user row there starts the profile,
        // and opened() hands back the intent it started so the test can build that activity.
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.userOpenView);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, opened(main, UserProfileActivity.class)).setup().get();
        View page = profile.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.profile_username).equals("watson"));
        assertEquals(View.GONE, page.findViewById(R.id.profile_follow).getVisibility());
        // On one's own page the follow button is GONE and the block item is hidden.
        assertFalse(blackItemShown(profile));
    }

    @Test
    public void aLikeOnAThreadRowIsThereWhenTheProfileOpensAgain() throws Exception {
        signIn("moriarty", "falls1891");
        View threads = page(Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 5, "holmes")).setup().get(), UserProfileThreadFragment.class);
        waitFor(() -> rows(threads, R.id.threadlist_subject).equals("求助：密室诡计的分类;连载：雾都疑案 第一章;"));
        RecyclerView list = threads.findViewById(R.id.rv);
        // The list is measured and laid out by hand at 480 by 800 so that its rows get view
        // holders; without a layout pass, findViewHolderForAdapterPosition(0) would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(0).itemView, R.id.likesBtn);
        // Row 0 is thread 3602; the like is stored under that tid for moriarty's uid 4.
        waitFor(() -> server.tools.threadLikes.getOrDefault(3602, Set.of()).contains(4));
        View again = page(Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 5, "holmes")).setup().get(), UserProfileThreadFragment.class);
        // A newly built profile shows 1 like on the first row and 0 on the second, so the count
        // comes back from the server and not from the first screen's state.
        waitFor(() -> rows(again, R.id.threadlist_likes).equals("1;0;"));
    }

    @Test
    public void aReportFromARowsMoreMenuNamesThatRow() throws Exception {
        signIn("moriarty", "falls1891");
        int older = server.social.engrams.keySet().iterator().next(); // holmes's, the seed's first
        // A newer engram for holmes is added, so the engram list gets two rows with the newest
        // first, and its second row is the older one whose key was taken above.
        server.social.engram(5, "案子结了。", System.currentTimeMillis());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 5, "holmes")).setup().get();
        View threads = page(profile, UserProfileThreadFragment.class);
        waitFor(() -> rows(threads, R.id.threadlist_subject).equals("求助：密室诡计的分类;连载：雾都疑案 第一章;"));
        // The second thread row is the serial, whose tid is 8501.
        reportSecondRow(threads);
        waitFor(() -> server.tools.reports.size() == 1);
        // Each stored report is an array, spread into a list here, whose leading items are the
        // kind and the id of what was reported.
        assertEquals(List.of("thread", 8501), List.of(server.tools.reports.get(0)).subList(0, 2));

        ((ViewPager) profile.findViewById(R.id.profile_pager)).setCurrentItem(1);
        // The engram page only exists after the pager has been moved to its index 1.
        View engrams = page(profile, UserEngramFragment.class);
        waitFor(() -> rows(engrams, R.id.message).equals("案子结了。;今天重读了《巴斯克维尔的猎犬》，依旧精彩。;"));
        reportSecondRow(engrams);
        waitFor(() -> server.tools.reports.size() == 2);
        // The engram report names holmes's uid 5 and the key of the older engram, the one in the
        // second row.
        assertEquals(List.of("engram", 5, older), List.of(server.tools.reports.get(1)).subList(0, 3));
    }

    /** The second row's more menu, its report row, the third reason. */
    private static void reportSecondRow(View page) {
        RecyclerView list = page.findViewById(R.id.rv);
        // The list is laid out 1600 high, so the second row is sure to have been laid out and to
        // have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 1600);
        // The argument 2 is the zero-based index of the reason, that is, the third.
        reportFromMoreMenu(list.findViewHolderForAdapterPosition(1).itemView, 2);
    }

    @Test
    public void thePostsTabCountsTheRepliesAlone() throws Exception {
        signIn("moriarty", "falls1891");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 5, "holmes")).setup().get();
        View posts = page(profile, UserProfilePostFragment.class);
        // Tapping seeReply on the posts tab fills the replies page; the reply count shown must
        // agree with the 2 rows it lists.
        click(posts, R.id.seeReply);
        View replies = page(profile, UserPostFragment.class);
        waitFor(() -> rows(replies, R.id.threadlist_post).split(";").length == 2);
        assertEquals("2", text(posts, R.id.replynum));
    }

    @Test
    public void followBackFromMyFollowers() throws Exception {
        // Seed moriarty (4) as a follower of watson (2), so watson's followers list has exactly
        // one row, not yet followed back.
        server.social.following(4).add(2);
        signIn("watson", "baker221b");
        View fans = Robolectric.buildActivity(MyFollowerActivity.class, user(MyFollowerActivity.class, 2, "watson")).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(fans, R.id.follow_button_add_text).equals("+ 关注;"));
        click(((RecyclerView) fans.findViewById(R.id.rv)).getChildAt(0), R.id.follow_button_add);
        // After following back, the row's label turns to 互相关注 and the server records that 2
        // follows 4.
        waitFor(() -> rows(fans, R.id.follow_button_add_text).equals("互相关注;"));
        assertTrue(server.social.following(2).contains(4));
    }

    @Test
    public void anEmptyBlacklistWhoseRefreshFailsShowsTheNetworkErrorAndItsReloadButton() throws Exception {
        signIn("moriarty", "falls1891");
        BlackActivity screen = Robolectric.buildActivity(BlackActivity.class).setup().get();
        // The error view is only looked up once it exists; moriarty has no blocks at first, so the
        // empty-blacklist message shows.
        waitFor(() -> screen.findViewById(R.id.error_text) != null
                && ((TextView) screen.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_noblacklist)));
        // Nothing listens on port 1 of the loopback address, so the refresh that follows fails;
        // stop() still puts back the default URL.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        screen.onRefresh(); // what the pull calls
        waitFor(() -> ((TextView) screen.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_network)));
        // The reload button is shown together with the network error.
        assertTrue(screen.findViewById(R.id.error_reload).isShown());
    }

    @Test
    public void blacklistRemovesAUser() throws Exception {
        signIn("moriarty", "falls1891");
        // Seed one block by moriarty so the list opens with holmes.
        server.social.blocked(4).add(5);
        View blacklist = Robolectric.buildActivity(BlackActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(blacklist, R.id.username).equals("holmes;"));
        ((RecyclerView) blacklist.findViewById(R.id.rv)).getChildAt(0).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(1);
        // Both the list and the server's block set must end empty.
        waitFor(() -> rows(blacklist, R.id.username).isEmpty());
        assertTrue(server.social.blocked(4).isEmpty());
    }

    @Test
    public void anUnknownUserIsSaidNotToExist() throws Exception {
        // No one is signed in, and uid 99 is absent from the seed data.
        Robolectric.buildActivity(UserProfileActivity.class, user(UserProfileActivity.class, 99, "nobody")).setup();
        // String.valueOf turns a missing toast into the text "null", so the check keeps polling
        // rather than failing on null.
        waitFor(() -> "抱歉，您指定的用户空间不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void showsTheUserItsDataSheetAndItsAvatar() {
        signIn("moriarty", "falls1891");
        UserTeenProfileActivity profile = Robolectric.buildActivity(UserTeenProfileActivity.class, user(UserTeenProfileActivity.class, 5, "holmes")).setup().get();
        View page = profile.getWindow().getDecorView();
        // The teen-mode page fills its user group, credits, follower count and follow label from
        // the same server data.
        waitFor(() -> text(page, R.id.username).equals("holmes"));
        assertEquals("见习侦探", text(page, R.id.group_name));
        assertEquals("860", text(page, R.id.extcredits2_text));
        assertEquals("1", text(page, R.id.follower_count));
        assertEquals("关注", text(page, R.id.follow_text));

        // the tag row (the uid tag, then "more") shows only: a tap on a tag opens the data sheet
        ViewGroup tags = page.findViewById(R.id.userinfo_tags);
        assertEquals("No.5", text(tags.getChildAt(0), R.id.userinfo_item_uid_text));
        View more = tags.getChildAt(1);
        // The clock is moved on two seconds, and the tap is sent as raw down and up events one
        // pixel inside the "more" tag rather than through performClick.
        CLOCK.advanceTimeBy(2, TimeUnit.SECONDS);
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, more.getLeft() + 1, more.getTop() + 1, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, more.getLeft() + 1, more.getTop() + 1, 0));
        // The data sheet is a fragment added with the tag "profile_data"; its view only exists
        // later, so both the fragment and its view are waited for.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("profile_data") != null);
        Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("profile_data");
        waitFor(() -> sheet.getView() != null);
        assertEquals("holmes", text(sheet.getView(), R.id.user_name));
        assertEquals("860", text(sheet.getView(), R.id.extcredits2));

        // Tapping the avatar starts the image viewer, whose pager then holds exactly one image.
        click(page, R.id.avatar);
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        ViewImageActivity images = Robolectric.buildActivity(ViewImageActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
