package net.evlafen.app.ui.my;

import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.opened;
import static net.evlafen.app.AccountJobs.page;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.scrollToTheEnd;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.useRealClock;
import static net.evlafen.app.AccountJobs.useTestClock;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.fragment.UserPuzzleSpecialFragment;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.fragment.my.MyfavFragment;
import net.evlafen.app.fragment.my.MyfavlistFragment;
import net.evlafen.app.fragment.my.MypuzzleFragment;
import net.evlafen.app.fragment.user.UserLikeFragment;
import net.evlafen.app.fragment.user.UserPostFragment;
import net.evlafen.app.fragment.user.UserThreadFragment;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.MyFollowingActivity;
import net.evlafen.app.ui.MypuzzleActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's pages of my own things: my threads, replies, liked threads and puzzles, my favourites, reading history and drafts, against the forum server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    /**
     * Started fresh for each test; tests seed and read its state and social records directly
     * rather than through the app.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        useTestClock();
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        useRealClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void theMeTabOpensEachOfMyPages() throws Exception {
        MainActivity main = mainOn(R.id.navigation_my);
        View me = page(main, MyFragment.class);
        // Drains every intent already queued while MainActivity started, so each
        // getNextStartedActivity in the loop returns the one its own click opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // entries and screens are paired by index: clicking entries[i] must open screens[i].
        int[] entries = {R.id.userOpenView, R.id.myUserInfo_mypost, R.id.myUserInfo_myfollowing, R.id.myUserInfo_myfollower,
                R.id.myUserInfo_mypuzzle, R.id.myUserInfo_myfav, R.id.myUserInfo_drafts, R.id.myUserInfo_history};
        Class<?>[] screens = {UserProfileActivity.class, UserPostActivity.class, MyFollowingActivity.class, MyFollowerActivity.class,
                MypuzzleActivity.class, MyFavActivity.class, DraftActivity.class, HistoryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(me, entries[i]);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the first four, the profile, posts, following and followers screens, are
            // checked for uid 2, the signed-in member's id; the others are not asked for one.
            if (i < 4) assertEquals(2, opened.getIntExtra("uid", 0));
        }
    }

    @Test
    public void aFollowMarkedSpecialFromItsRowMenuStaysMarkedUntilTakenOff() throws Exception {
        MainActivity main = mainOn(R.id.navigation_my);
        // The first pass marks the followed member special and the second takes the mark off;
        // special is true only on the first pass.
        for (String choice : new String[]{"添加特别关注", "取消特别关注"}) {
            boolean special = choice.equals("添加特别关注");
            // each time a new 我的关注 from the me tab: the row's mark is as the forum keeps it
            click(page(main, MyFragment.class), R.id.myUserInfo_myfollowing);
            // Built from the intent the me tab's click started, so the screen gets the same extras
            // the tab gave it.
            RecyclerView list = Robolectric.buildActivity(MyFollowingActivity.class, opened(main, MyFollowingActivity.class)).setup().get().findViewById(R.id.rv);
            waitFor(() -> list.getChildCount() == 1);
            // Before the choice the mark shows only if the previous pass added it: hidden on the
            // first pass, shown on the second.
            assertEquals(!special, list.getChildAt(0).findViewById(R.id.follow_special).isShown());
            list.getChildAt(0).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // Position 2 of the row menu must offer the opposite of the current mark, so the
            // wording tracks the state.
            assertEquals(choice, menu.getListView().getItemAtPosition(2));
            shadowOf(menu.getListView()).performItemClick(2);
            waitFor(() -> list.getChildAt(0).findViewById(R.id.follow_special).isShown() == special);
            // special(2) is member 2's set of special follows on the server; it must hold 5 after
            // adding and not after removing.
            assertEquals(special, server.social.special(2).contains(5));
        }
    }

    @Test
    public void aFollowTakenOffFromItsRowButtonIsSentAndShown() throws Exception {
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_myfollowing);
        RecyclerView list = Robolectric.buildActivity(MyFollowingActivity.class, opened(main, MyFollowingActivity.class)).setup().get().findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() == 1);
        // The row's button asks for confirmation first; only the positive answer sends the
        // unfollow.
        list.getChildAt(0).findViewById(R.id.follow_button_add).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both must happen: the button reverts to the follow label and the server drops 5 from
        // member 2's following.
        waitFor(() -> rows(list, R.id.follow_button_add_text).equals("+ 关注;"));
        assertTrue(!server.social.following(2).contains(5));
    }

    @Test
    public void myThreadsRepliesLikesAndPuzzlesShowInTheirTabs() throws Exception {
        // Built for uid 2 directly rather than through the me tab; threads, replies and likes sit
        // at pages 0, 1 and 2.
        Intent intent = new Intent(BaseApplication.getContext(), UserPostActivity.class).putExtra("uid", 2);
        UserPostActivity screen = Robolectric.buildActivity(UserPostActivity.class, intent).setup().get();
        View threads = page(screen, UserThreadFragment.class);
        waitFor(() -> rows(threads, R.id.threadlist_subject).equals("黄金时代的推理小说推荐;指纹鉴定的历史;"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View replies = page(screen, UserPostFragment.class);
        // The replies page shows each reply's own text, not the title of its thread.
        waitFor(() -> rows(replies, R.id.threadlist_post).equals("钥匙被猫叼走了。;原来如此，好题。;是双胞胎。;"));
        for (int tid : new int[]{58001, 3602}) {
            // Likes go straight through the API and are blocked on, so the server holds both
            // before the likes page is read; the later like, 3602, is listed first.
            ApiClient.getInstance().getApiService().likeThread(tid, AppUtils.getFormhash(screen)).toBlocking().single();
        }
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        View likes = page(screen, UserLikeFragment.class);
        waitFor(() -> rows(likes, R.id.threadlist_subject).equals("求助：密室诡计的分类;第11期：雨夜的脚印;"));

        // MypuzzleActivity's first page holds MypuzzleFragment, checked here without going through
        // the me tab.
        View puzzles = page(Robolectric.buildActivity(MypuzzleActivity.class).setup().get(), MypuzzleFragment.class);
        waitFor(() -> rows(puzzles, R.id.threadlist_subject).equals("每谜 · 第12期：消失的钥匙;每谜 · 第11期：雨夜的脚印;"));
    }

    @Test
    public void myThreadsFirstFailingThenEmptyOnTheirRetryShowNoPostsAndNoReloadButton() throws Exception {
        server.state.user(6, "lestrade", "yard1887", 0, "", 10, "见习侦探", 0); // a member who has posted nothing
        signIn("lestrade", "yard1887");
        // Cut after signIn, so only the screen's first load meets the unreachable address.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        Intent intent = new Intent(BaseApplication.getContext(), UserPostActivity.class).putExtra("uid", 6);
        UserPostActivity screen = Robolectric.buildActivity(UserPostActivity.class, intent).setup().get();
        View threads = page(screen, UserThreadFragment.class);
        // The error view may not exist until the failure is shown, hence the null check before its
        // text is read.
        waitFor(() -> threads.findViewById(R.id.error_text) != null
                && ((TextView) threads.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_network)));
        ApiClient.setBaseUrl(server.baseUrl());
        // The retry now reaches the server, which has no threads by member 6, so the error turns
        // from the network message to the no-posts message and the reload button is hidden.
        click(threads, R.id.error_reload);
        waitFor(() -> ((TextView) threads.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_nopost)));
        assertTrue(!threads.findViewById(R.id.error_reload).isShown());
    }

    @Test
    public void aFavouriteMovedToAFolderStandsInIt() throws Exception {
        // 3602 goes into the 密室 folder while 3601 stays at folder 0; the all page lists only
        // favourites outside any folder, so it shows just 3601.
        SocialState.Folder locked = server.social.folder(2, "密室", "0");
        server.social.fav(2, 3602, locked.flid);
        SocialState.Fav talk = server.social.fav(2, 3601, 0);
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        View all = page(screen, MyfavFragment.class);
        waitFor(() -> rows(all, R.id.fav_title).equals("黄金时代的推理小说推荐;"));
        View folders = page(screen, MyfavlistFragment.class);
        waitFor(() -> rows(folders, R.id.title).equals("密室;"));

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_manage, 0);
        // The manage action's effect is posted to the main looper; idling runs it so the row tap
        // below selects the row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RecyclerView) all.findViewById(R.id.rv)).getChildAt(0).performClick();
        click(all, R.id.move_item);
        // The move dialog must list one entry, the only folder, before its first item is chosen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 1);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // The move has to change the server's folder for 3601 and leave the all page empty.
        waitFor(() -> talk.flid == locked.flid && rows(all, R.id.fav_title).isEmpty());

        ((RecyclerView) folders.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Tapping the folder row starts the detail screen, which must list both favourites now in
        // that folder.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        View detail = Robolectric.buildActivity(MyFavDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(detail, R.id.fav_title).equals("黄金时代的推理小说推荐;求助：密室诡计的分类;"));
    }

    /** 41 favourites of the signed-in member, and their titles as the list shows them (newest first). */
    private String fortyOneFavourites() {
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i <= 41; i++) {
            // Threads 90001 to 90041 are created, then each is favourited by member 2 outside any
            // folder.
            server.state.thread(90000 + i, 36, 1, "收藏的第 " + i + " 帖", 5, System.currentTimeMillis(), "内容");
            server.social.fav(2, 90000 + i, 0);
            // Each pass prepends, so the string runs from 41 down to 1; after i = 3 it reads 收藏的第
            // 3 帖;收藏的第 2 帖;收藏的第 1 帖;.
            shown.insert(0, "收藏的第 " + i + " 帖;");
        }
        return shown.toString();
    }

    @Test
    public void myFavouritesScrolledToTheEndShowAllOfThePagesAndNoLoadingRow() throws Exception {
        // 41 favourites, newest first: pages of 20, 20 and 1
        String shown = fortyOneFavourites();
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_myfav);
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class, opened(main, MyFavActivity.class)).setup().get();
        RecyclerView all = page(screen, MyfavFragment.class).findViewById(R.id.rv);
        // Asked for 41 rows; the single string compare then shows each favourite exactly once and
        // in order, with no page repeated or skipped.
        scrollToTheEnd(all, 41);
        assertEquals(shown, rows(all, R.id.fav_title));
    }

    @Test
    public void myFavouritesWhoseSecondPageFailsStopAskingAndTheirRetryShowsThemAll() throws Exception {
        String shown = fortyOneFavourites();
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_myfav);
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class, opened(main, MyFavActivity.class)).setup().get();
        View favourites = page(screen, MyfavFragment.class);
        RecyclerView all = favourites.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.getAdapter();
        ApiClient.setBaseUrl("http://127.0.0.1:1/"); // the network is gone as page 2 is asked for
        // Each poll scrolls to the last item again to ask for more; the wait ends only when the
        // reload button shows and the adapter has dropped its load-more row, meaning the list
        // stopped asking.
        waitFor(() -> {
            all.scrollToPosition(adapter.getItemCount() - 1);
            View retry = favourites.findViewById(R.id.error_reload);
            return retry != null && retry.getVisibility() == View.VISIBLE && adapter.getLoadMoreViewCount() == 0;
        });
        ApiClient.setBaseUrl(server.baseUrl());
        // With the server back, the reload must resume at page 2 so the full 41-row string matches
        // without doubles.
        click(favourites, R.id.error_reload);
        scrollToTheEnd(all, 41);
        assertEquals(shown, rows(all, R.id.fav_title));
    }

    @Test
    public void myFollowersWhoseSecondPageFailsStopAskingAndTheirRetryShowsThemAll() throws Exception {
        // 25 fans of mine: pages of 20 and 5
        for (int i = 1; i <= 25; i++) {
            server.state.user(800 + i, "fan" + i, "pw", 0, "", 10, "侦探", 0);
            server.social.following(800 + i).add(2);
        }
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_myfollower);
        MyFollowerActivity screen = Robolectric.buildActivity(MyFollowerActivity.class, opened(main, MyFollowerActivity.class)).setup().get();
        RecyclerView fans = screen.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) fans.getAdapter();
        // Waiting for all 20 of page 1 before cutting the network makes the failure land on page 2
        // only.
        waitFor(() -> adapter.getData().size() == 20);
        ApiClient.setBaseUrl("http://127.0.0.1:1/"); // the network is gone as page 2 is asked for
        waitFor(() -> {
            fans.scrollToPosition(adapter.getItemCount() - 1);
            View retry = screen.findViewById(R.id.error_reload);
            return retry != null && retry.getVisibility() == View.VISIBLE && adapter.getLoadMoreViewCount() == 0;
        });
        ApiClient.setBaseUrl(server.baseUrl());
        click(screen.getWindow().getDecorView(), R.id.error_reload);
        scrollToTheEnd(fans, 25);
        // 25 = 20 + 5: the retried page adds exactly five, so page 1 was not loaded a second time.
        assertEquals(25, adapter.getData().size());
    }

    @Test
    public void aFolderIsCreatedOnlyWithAName() throws Exception {
        MyFavActivity screen = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        View folders = page(screen, MyfavlistFragment.class);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_manage, 0);
        // Fired on the folders page, the manage action opens the create-folder dialog once the
        // looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name only shows the toast.
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请输入收藏夹名称", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) create.findViewById(R.id.favname)).setText("密室");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(folders, R.id.title).equals("密室;"));
        // The server held no folders before this, so its first folder is the one just created.
        assertEquals("密室", server.social.folders.values().iterator().next().name);
    }

    @Test
    public void historyListsAReadThreadAndASavedDraftKeepsAnEditAndIsSent() throws Exception {
        long now = System.currentTimeMillis();
        // History and drafts come from the local database, not the server, so they are inserted
        // through the DAO session.
        DaoSession dao = BaseApplication.getDaoSession();
        dao.getViewHistoryDao().insert(new ViewHistory(null, 3602, "求助：密室诡计的分类", now, 0, 1, 36, 2));
        dao.getDraftpostDao().insert(new Draftpost(null, 2, 3601, 36, "黄金时代的推理小说推荐", "我投《血字的研究》一票。", now, now));
        View history = Robolectric.buildActivity(HistoryActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> rows(history, R.id.history_subject).equals("求助：密室诡计的分类;"));

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        waitFor(() -> rows(drafts.getWindow().getDecorView(), R.id.draft_message).equals("我投《血字的研究》一票。;"));
        ((RecyclerView) drafts.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Item 0 of the draft's menu opens SendReplyActivity filled with the draft's text.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        SendReplyActivity edit = Robolectric.buildActivity(SendReplyActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("我投《血字的研究》一票。", ((TextView) edit.findViewById(R.id.message)).getText().toString());
        // left unsent, the draft keeps the edit and its row shows it
        ((TextView) edit.findViewById(R.id.message)).setText("我投《四签名》一票。");
        // Leaving with the reply unsent saves the edit into the draft, and the already open list
        // shows it straight away, with no wait.
        edit.onBackPressed();
        assertEquals("我投《四签名》一票。;", rows(drafts.getWindow().getDecorView(), R.id.draft_message));
        ((RecyclerView) drafts.findViewById(R.id.rv)).getChildAt(0).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        SendReplyActivity reply = Robolectric.buildActivity(SendReplyActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("我投《四签名》一票。", ((TextView) reply.findViewById(R.id.message)).getText().toString());
        ((Toolbar) reply.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_post, 0);
        // Posting deletes the draft, and the message lands as the post at index 3 of thread 3601.
        waitFor(() -> dao.getDraftpostDao().count() == 0);
        assertEquals("我投《四签名》一票。", server.state.threads.get(3601).posts.get(3).message);
    }

    @Test
    public void puzzleListScrolledToItsEndOverASlowNetworkShowsEachPageOnce() throws Exception {
        // 45 special puzzles of mine (the competition board's): three pages of 谜题列表 in 我的谜题簿
        long now = System.currentTimeMillis();
        StringBuilder all = new StringBuilder();
        for (int i = 1; i <= 45; i++) {
            // Each puzzle is i minutes older than now, so 特谜1 is newest and 特谜45 oldest; the
            // expected string runs 1 to 45, matching newest-first order.
            server.state.puzzle(95000 + i, 7, 0, "特谜" + i, 2, now - i * 60_000L, now + 86400_000L, "问" + i, "答", 0, 0);
            all.append("特谜").append(i).append(';');
        }
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_mypuzzle);
        MypuzzleActivity screen = Robolectric.buildActivity(MypuzzleActivity.class, opened(main, MypuzzleActivity.class)).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        View puzzles = page(screen, UserPuzzleSpecialFragment.class);
        RecyclerView list = puzzles.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        synchronized (server) { // the next page answers later than the list waits (1 s) at its end, as over a slow network
            list.scrollToPosition(20);
            // idleFor runs the main looper through 3 s of its clock while the block holds the
            // server, longer than the list's 1 s wait at its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // kept at its end, the list shows the rest as it comes
        waitFor(() -> {
            // Each poll scrolls to the new end; exactly 45 rows and the full string show the late
            // page was added once, not repeated by a second request.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 45;
        });
        assertEquals(all.toString(), rows(puzzles, R.id.title));
    }

    @Test
    public void puzzleListWithNoPuzzlesShowsTheNetworkErrorAndItsReloadButtonWhenARefreshFails() throws Exception {
        MainActivity main = mainOn(R.id.navigation_my);
        click(page(main, MyFragment.class), R.id.myUserInfo_mypuzzle);
        MypuzzleActivity screen = Robolectric.buildActivity(MypuzzleActivity.class, opened(main, MypuzzleActivity.class)).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        View puzzles = page(screen, UserPuzzleSpecialFragment.class);
        waitFor(() -> puzzles.findViewById(R.id.error_text) != null
                && ((TextView) puzzles.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_ypuzzlenodata)));
        // The empty list first shows error_ypuzzlenodata; a refresh with the network cut must then
        // replace it with the network error and show the reload button.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        ((UserPuzzleSpecialFragment) FragmentManager.findFragment(puzzles)).onRefresh(); // what the pull calls
        waitFor(() -> ((TextView) puzzles.findViewById(R.id.error_text)).getText().toString().equals(screen.getString(R.string.error_network)));
        assertTrue(puzzles.findViewById(R.id.error_reload).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public void theDarkThemeDrawsTheMeTabsWordsLightOnADarkWindowAndTheLightThemeGivesItBack() throws Exception {
        // the home page's first-start guide was seen and tapped away
        AppUtils.setGuideShown(BaseApplication.getContext(), "index_news", true);
        AppUtils.setGuideShown(BaseApplication.getContext(), "index_news_game", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_my);
        // Item 1 of the style dialog is taken as dark and item 0 as light: the luminance check
        // expects a dark background only when theme is 1.
        for (int theme : new int[]{1, 0}) {
            MainActivity main = screen.get();
            click(page(main, MyFragment.class), R.id.userAction_style);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(theme);
            // the theme switches a moment after the dialog closes, and the screen is made again
            waitFor(() -> screen.get() != main);
            View me = page(screen.get(), MyFragment.class);
            View settings = me.findViewById(R.id.userAction_setting);
            // Positions are read only after layout, and the settings row is scrolled into view so
            // its pixels land on the drawn bitmap.
            waitFor(settings::isLaidOut);
            settings.requestRectangleOnScreen(new Rect(0, 0, settings.getWidth(), settings.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            Window window = screen.get().getWindow();
            // The whole window is drawn into an ARGB bitmap of the decor view's size; NATIVE
            // graphics mode makes this drawing produce real pixels.
            Bitmap drawn = Bitmap.createBitmap(window.getDecorView().getWidth(), window.getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
            window.getDecorView().draw(new Canvas(drawn));
            for (View word : new View[]{((ViewGroup) settings).getChildAt(0), me.findViewById(R.id.userAction_style_text)}) {
                int[] at = new int[2];
                word.getLocationInWindow(at);
                // The pixel at the word's top-left corner is read as its background; OR-ing
                // 0xFF000000 sets full alpha so luminance and contrast treat it as opaque.
                int behind = drawn.getPixel(at[0], at[1]) | 0xFF000000;
                // A relative luminance below 0.2 counts as a dark window.
                assertEquals(theme == 1, ColorUtils.calculateLuminance(behind) < 0.2);
                // 4.5:1 is the usual WCAG minimum contrast for normal-size text.
                assertTrue(contrast(drawn, word, behind) >= 4.5);
            }
        }
    }

    /** The contrast between a word's drawn letters and what is drawn behind them. */
    private static double contrast(Bitmap drawn, View word, int behind) {
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Starts at 1, the ratio of a color with itself, so a word drawn only in its background
        // color scores 1.
        double best = 1;
        for (int x = at[0]; x < at[0] + word.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + word.getHeight(); y++) {
                // Every pixel inside the word's bounds is compared and the highest ratio kept; a
                // single black letter pixel on white gives (1 + 0.05) / (0 + 0.05) = 21.
                best = Math.max(best, ColorUtils.calculateContrast(drawn.getPixel(x, y) | 0xFF000000, behind));
            }
        }
        return best;
    }
}
