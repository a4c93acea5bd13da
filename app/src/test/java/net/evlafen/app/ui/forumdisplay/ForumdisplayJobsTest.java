/*
 * Checks a forum's thread list and the weekly and competition screens against a fresh ForumServer,
 * with ApiClient pointed at it in start and reset in stop. Tests change the server's state first,
 * by adding threads, making one sticky, marking a solved answer, or installing a failing handler
 * with server.on. They then build ForumdisplayActivity from a forum_fid extra, or build
 * ForumWeekActivity or ForumComActivity, and poll with waitFor while the Rx requests complete.
 * Rows are found by adapter position plus getHeaderViewCount, because header views come before the
 * data rows. Some tests hold the server's monitor, or swap the Rx IO scheduler, to make a response
 * arrive after the screen has drawn.
 */
package net.evlafen.app.ui.forumdisplay;

import static net.evlafen.app.AccountJobs.touch;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Forumlist;
import net.evlafen.app.bean.Forumthreadlist;
import net.evlafen.app.bean.Forumweeklist;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.action.SendThreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A forum's threads as the forum list and the home page open them (ForumdisplayActivity with
 * forum_fid; the competition forum 7 and the weekly forum 42 on their own screens), against the
 * forum server's stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumdisplayJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Test
    public void aForumListsItsThreadsByTypeAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        Activity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) list.getAdapter();
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_refresh);
        // Both conditions are needed, because the refresh spinner must also have stopped once the
        // two threads show.
        waitFor(() -> threads.getData().size() == 2 && !spinner.isRefreshing()); // the spinner stops once they show
        TabLayout types = activity.findViewById(R.id.type_tab);
        // Forum 36 has three type tabs; selecting the one at index 2 narrows the list to thread
        // 3602 alone.
        assertEquals(3, types.getTabCount());
        types.getTabAt(2).select();
        waitFor(() -> threads.getData().size() == 1);
        assertEquals(3602, ((Forumthreadlist) threads.getData().get(0)).getTid());
        // EXACTLY specs fix the list at 480x800 so that at least the first row is laid out and has
        // a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800); // laid out at a phone size, so that its first row stands
        // The first data row sits after the header views, hence the header count as its position.
        list.findViewHolderForAdapterPosition(threads.getHeaderViewCount()).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewthreadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3602, opened.getIntExtra("tid", 0));
    }

    @Test
    public void aThreadPostedFromTheForumIsListedThereAtOnce() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        Activity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
        waitFor(() -> threads.getData().size() == 2);
        activity.findViewById(R.id.post_btn).performClick();
        SendThreadActivity editor = Robolectric.buildActivity(SendThreadActivity.class, AccountJobs.opened(activity, SendThreadActivity.class)).setup().get();
        ((EditText) editor.findViewById(R.id.subject)).setText("时间诡计的入门书");
        ((EditText) editor.findViewById(R.id.message)).setText("有哪些适合入门的时间诡计小说？");
        shadowOf(editor).clickMenuItem(R.id.action_post);
        // The list must grow from two to three rows on its own, without a refresh being triggered
        // by the test.
        waitFor(() -> threads.getData().size() == 3);
    }

    @Test
    public void aLikeTappedOnAThreadRowShowsOnTheRowAtOnce() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        Activity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> tids(threads).contains(3602)); // holmes's thread, which watson may like
        // The row's position is the header count plus the index of 3602 in the adapter's data.
        View row = list.findViewHolderForAdapterPosition(threads.getHeaderViewCount() + tids(threads).indexOf(3602)).itemView;
        TextView likes = row.findViewById(R.id.likesBtn);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        // Both the count and the selected state must change, so the row reflects the like itself
        // and not just a number.
        waitFor(() -> likes.getText().toString().equals("1") && likes.isSelected());
    }

    @Test
    public void aKeepSavedFromABoardRowShowsOnTheRowWhileTheHomePagesListenWithNoRows() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        // The MainActivity is only set up and not kept, so its home pages are listening when the
        // keep is saved but hold no rows.
        Robolectric.buildActivity(MainActivity.class).setup(); // its 谜题 and 知识 pages hear the keep before they hold rows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        ForumdisplayActivity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> tids(threads).contains(3602));
        TextView keeps = list.findViewHolderForAdapterPosition(threads.getHeaderViewCount() + tids(threads).indexOf(3602)).itemView.findViewById(R.id.favBtn);
        keeps.performClick();
        // A tap on the keep button opens the folder picker as a dialog fragment tagged
        // favlist_fragment; the test picks its first folder and submits.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("favlist_fragment") != null);
        DialogFragment folders = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("favlist_fragment");
        RecyclerView folderList = folders.requireView().findViewById(R.id.rv);
        waitFor(() -> folderList.findViewHolderForAdapterPosition(0) != null);
        folderList.findViewHolderForAdapterPosition(0).itemView.performClick();
        folders.requireView().findViewById(R.id.toSubmit).performClick();
        waitFor(() -> keeps.getText().toString().equals("1") && keeps.isSelected());
    }

    @Test
    public void atTheBoardsEndATapOnTheLastRowsMoreOpensItsSheetNotThePostButton() throws Exception {
        // Eight more threads, tids 3610 to 3617, join the two already in forum 36, giving the ten
        // rows awaited below.
        for (int tid = 3610; tid < 3618; tid++) server.state.thread(tid, 36, 1, "诡计讨论 " + tid, 2, 0, "……"); // rows enough to scroll
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        Activity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) list.getAdapter();
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor(() -> threads.getData().size() == 10 && content.getChildCount() > 1); // with the first visit's guide over them
        // A first-visit guide overlays the content, and each tap removes one layer; idling after
        // each tap lets the removal run before the count is checked again.
        while (content.getChildCount() > 1) { // tapped away step by step
            content.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.scrollBy(0, 100000);
        // All ten threads fit in one page, so once the list reaches its end the adapter must show
        // no loading row.
        waitFor(() -> threads.getLoadMoreViewCount() == 0); // the one page is all: no loading row below the last
        // Scrolls again once the loading row is gone, so the list rests at its real end before the
        // touch.
        list.scrollBy(0, 100000);
        // touch dispatches a real touch through the window, so whichever view lies on top at that
        // spot receives it; the sheet opening shows it reached the tenth row's more button.
        touch(activity.getWindow(), list.findViewHolderForAdapterPosition(threads.getHeaderViewCount() + 9).itemView.findViewById(R.id.moreBtn));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ListmoreAllDialog);
    }

    @Test
    public void aNetworkErrorAfterAnEmptyForumOffersItsReload() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 37);
        ForumdisplayActivity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        // Forum 37 has no threads, so its screen shows the no-data text for its type.
        waitFor(() -> activity.findViewById(R.id.error_text) != null); // no threads there yet
        TextView words = activity.findViewById(R.id.error_text);
        assertEquals(activity.getString(R.string.error_typenodata), words.getText().toString());
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // From here on, every forumdisplay request makes the server throw an IOException, and the
        // counter records each request.
        server.on("forumdisplay", call -> {
            asked.incrementAndGet();
            throw new java.io.IOException();
        });
        activity.onRefresh(); // what the pull calls
        // One refresh must make exactly one request and then show the network error text.
        waitFor(() -> asked.get() == 1 && words.getText().toString().equals(activity.getString(R.string.error_network)));
        View reload = activity.findViewById(R.id.error_reload);
        assertTrue(reload.isShown());
        reload.performClick();
        // The reload button must issue a second request.
        waitFor(() -> asked.get() == 2);
    }

    /**
     * The thread ids in the adapter's current display order; each row is cast to Forumthreadlist.
     */
    private static List<Integer> tids(BaseQuickAdapter<?, ?> threads) {
        List<Integer> tids = new ArrayList<>();
        for (Object row : threads.getData()) tids.add(((Forumthreadlist) row).getTid());
        return tids;
    }

    @Test
    public void theUnsolvedAndOriginalButtonsOfTheirForumsFilterItsThreads() throws Exception {
        // Marks the pid of post index 1 of thread 1001 as its solved answer, so 1001 is the one
        // solved thread in forum 10.
        server.tools.solved.put(1001, server.state.threads.get(1001).posts.get(1).pid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 10);
        Activity activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
        BaseQuickAdapter<?, ?> threads = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
        waitFor(() -> tids(threads).equals(List.of(1003, 1002, 1001)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.essence_btn).getVisibility());
        activity.findViewById(R.id.essence_btn).performClick();
        // The essence button drops the solved thread 1001 and keeps the other two in their order.
        waitFor(() -> tids(threads).equals(List.of(1003, 1002)));
        activity.findViewById(R.id.digest_btn).performClick();
        // The digest button then leaves only 1002.
        waitFor(() -> tids(threads).equals(List.of(1002)));
    }

    @Test
    public void theWeeklyAndCompetitionForumsListTheirPuzzles() throws Exception {
        // a second page of the puzzle type (older puzzles), answered only once the list is drawn, as on a slow network
        for (int tid = 42001; tid <= 42020; tid++) server.state.thread(tid, 42, 71, "旧谜 " + tid, 1, System.currentTimeMillis() - 500 * 3600_000L, "旧题");
        RecyclerView weekList;
        // The server's monitor is held while the screen is built and until its list is laid out,
        // and only then released.
        synchronized (server) {
            RecyclerView drawn = Robolectric.buildActivity(ForumWeekActivity.class).setup().visible().get().findViewById(R.id.rv);
            waitFor(drawn::isLaidOut);
            weekList = drawn;
        }
        BaseQuickAdapter<?, ?> week = (BaseQuickAdapter<?, ?>) weekList.getAdapter();
        waitFor(() -> week.getData().size() == 20);
        // Scrolling to the last item asks for the next page, which should bring the total from 20
        // to 22.
        weekList.scrollToPosition(week.getItemCount() - 1);
        waitFor(() -> week.getData().size() == 22); // this week's puzzle and last week's, in the puzzle type, and the older ones
        assertEquals(58001, ((Forumweeklist) week.getData().get(0)).getTid());
        BaseQuickAdapter<?, ?> com = (BaseQuickAdapter<?, ?>) ((RecyclerView) Robolectric.buildActivity(ForumComActivity.class)
                .setup().visible().get().findViewById(R.id.rv)).getAdapter();
        waitFor(() -> !com.getData().isEmpty());
        // The competition screen lists its puzzle 7001 first.
        assertEquals(7001, ((Forumweeklist) com.getData().get(0)).getTid());
    }

    @Test
    public void theWordsOnTheCompetitionsStickyPuzzleOpenItsAnswerAndLikeIt() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        // Setting displayorder to 1 makes 7001 sticky, so it is drawn in the list's header.
        server.state.threads.get(7001).displayorder = 1; // the competition's puzzle is sticky: the list's header
        Activity activity = Robolectric.buildActivity(ForumComActivity.class).setup().visible().get();
        // A width above zero means the header text has been laid out, so the touch below lands on
        // it.
        waitFor(() -> activity.findViewById(R.id.head_toanswer_text) != null && activity.findViewById(R.id.head_toanswer_text).getWidth() > 0);
        touch(activity.getWindow(), activity.findViewById(R.id.head_toanswer_text));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewthreadAnswerActivity.class.getName(), opened.getComponent().getClassName());
        // The answer screen is opened with the puzzle's answertid, not its own tid.
        assertEquals(server.state.threads.get(7001).answertid, opened.getIntExtra("tid", 0));
        TextView likes = activity.findViewById(R.id.head_likes);
        assertEquals("0", likes.getText().toString());
        touch(activity.getWindow(), likes);
        // getOrDefault with an empty set lets the poll run before any like has been stored for
        // 7001; the server must record user 2's like.
        waitFor(() -> likes.getText().toString().equals("1") && server.tools.threadLikes.getOrDefault(7001, Set.of()).contains(2));
    }

    @Test
    public void aRefreshOfTheCompetitionShowsItsStickyPuzzlesNewSubject() throws Exception {
        server.state.threads.get(7001).displayorder = 1; // the competition's puzzle is sticky: the list's header
        ForumComActivity activity = Robolectric.buildActivity(ForumComActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_subject) != null);
        // The subject is changed under the server's monitor, after the header has first been drawn
        // with the old one.
        synchronized (server) {
            server.state.threads.get(7001).subject = "对战赛第3轮：改过的密码信";
        }
        // The refresh must redraw the sticky header with the new subject.
        activity.onRefresh(); // what the pull calls
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && "对战赛第3轮：改过的密码信".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_subject)).getText().toString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's height: rows above the loading row stay drawn as page 2 comes
    public void aPageAddedBelowTheWeeksPuzzleDrawsEachPuzzleInItsOwnRow() throws Exception {
        // this week's puzzle is sticky, so the list's header; the 22 older are last week's and 第1..第21个密室: 19 on page 1, 3 on page 2
        server.state.threads.get(60001).displayorder = 1;
        long now = System.currentTimeMillis();
        // Puzzle n, tids 43001 to 43021, is dated 300 + n hours back, so a larger n is older;
        // puzzle 1 is 301 hours old and puzzle 21 is 321, and they list in order 1 to 21.
        for (int n = 1; n <= 21; n++) server.state.puzzle(43000 + n, 42, 71, "第" + n + "个密室", 1, now - (300 + n) * 3600_000L, now - 250 * 3600_000L, "谜面", "谜底", 44000 + n, 72);
        RecyclerView list = Robolectric.buildActivity(ForumWeekActivity.class).setup().visible().get().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> week = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> week.getData().size() == 19);
        // The monitor is held until the last bound row of page 1 is on screen, and only then is
        // page 2 able to arrive.
        synchronized (server) { // page 2 is answered only once the list is drawn to its end, as on a slow network
            list.scrollToPosition(week.getItemCount() - 1);
            waitFor(() -> list.findViewHolderForAdapterPosition(week.getItemCount() - 1) != null);
        }
        // Waiting until no adapter updates are pending and no animation is running keeps rows that
        // are mid-change from being read.
        waitFor(() -> week.getData().size() == 22 && !list.hasPendingAdapterUpdates() && !list.isAnimating());
        // The header count plus 21 is the position of the 22nd data row, the one expected to read
        // 21.
        int last = week.getHeaderViewCount() + 21;
        list.scrollToPosition(last);
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null && !list.isAnimating());
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView subject = list.getChildAt(i).findViewById(R.id.threadlist_subject);
            if (subject == null) continue;
            drawn.add(subject.getText().toString());
            // With the one header, position p holds data index p - 1; index 0 is last week's
            // puzzle and index k holds puzzle k, so for example position 5 must read puzzle 4.
            assertEquals("第" + (list.getChildAdapterPosition(list.getChildAt(i)) - 1) + "个密室", subject.getText().toString());
        }
        // A subject seen twice would mean one puzzle was drawn in two rows; the list's contents
        // are printed if this fails.
        assertTrue(drawn.toString(), drawn.contains("第21个密室") && new HashSet<>(drawn).size() == drawn.size());
    }

    @Test
    public void aForumsSubForumShowsInItsMenuAndOpensItsForum() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumdisplayActivity.class).putExtra("forum_fid", 36);
        // the forum's answer comes after the screen has drawn its menu, as it does on a phone
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> network);
        ForumdisplayActivity activity;
        try {
            activity = Robolectric.buildActivity(ForumdisplayActivity.class, intent).setup().visible().get();
            network.triggerActions();
        } finally {
            // Restores the default IO scheduler in finally, so a failure here cannot leave later
            // requests held.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // The activity keeps its options menu in a private field named menu, read here by
        // reflection.
        Field field = ForumdisplayActivity.class.getDeclaredField("menu");
        field.setAccessible(true);
        Menu menu = (Menu) field.get(activity);
        // The sub-forum item appears only after the forum's answer has been handled.
        waitFor(() -> menu.findItem(R.id.action_sub).isVisible());
        menu.performIdentifierAction(R.id.action_sub, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> forums = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(1, forums.getData().size());
        assertEquals("诡计考据", ((Forumlist) forums.getData().get(0)).getName());
        // The width is fixed and the height is AT_MOST 800, so the dialog's list lays out its one
        // row for the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(forums.getHeaderViewCount()).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumdisplayActivity.class.getName(), opened.getComponent().getClassName());
        // The row opens forum 37, the same empty forum used in the network-error test.
        assertEquals(37, opened.getIntExtra("forum_fid", 0));
        // the sub-forum has no thread types: its header still shows its name, counts, description and post button
        Activity sub = Robolectric.buildActivity(ForumdisplayActivity.class, opened).setup().visible().get();
        // The sub-forum's title arriving shows that its answer has been applied before its
        // description and post button are checked.
        waitFor(() -> "诡计考据".equals(((TextView) sub.findViewById(R.id.forum_title)).getText().toString()));
        assertEquals("密室与不在场证明的考据", ((TextView) sub.findViewById(R.id.forum_desc)).getText().toString());
        assertTrue(sub.findViewById(R.id.post_btn).isShown()); // its frame, with the word 发帖, shows
    }
}
