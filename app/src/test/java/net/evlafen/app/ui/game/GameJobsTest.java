/*
 * Runs the games screens and a few related screens end to end under Robolectric, against a
 * ForumServer started for each test with the API client pointed at its base URL and a member
 * signed in. Each test opens a screen, moves a view pager or taps views, waits for network replies
 * with waitFor, and then checks both the UI and the server's own tables (the rewards ledger and
 * the game maps) under uid 2, the signed-in member. The helpers share the activity field that
 * openGames sets. click drains the main looper after each tap, so fragment transactions and posted
 * work finish before the next step. The 600 ms pauses put a later tap past the screens' double-tap
 * guard.
 */
package net.evlafen.app.ui.game;

import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.fragment.LearnSubjectMenuFragment;
import net.evlafen.app.fragment.game.LogicoxMyGnFragment;
import net.evlafen.app.fragment.game.PasswordRankFragment;
import net.evlafen.app.fragment.game.TurtleRankLevelFragment;
import net.evlafen.app.fragment.game.TurtleRankPointFragment;
import net.evlafen.app.ui.PokemonxyActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.ui.home.LearnActivity;
import net.evlafen.app.ui.home.LearnLessonActivity;
import net.evlafen.app.ui.home.LearnSubjectActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.GameEndpoints;
import net.evlafen.server.RewardState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.time.Duration;

/**
 * The games from the page the home screen opens (GameActivity, no extras), against the forum
 * server's stand-in over real HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Each test gets its own server instance, and the tests read its tables directly to check what
     * the app sent.
     */
    private ForumServer server;
    /**
     * Set by openGames, or directly by a test that keeps its controller. page() reads it, so a
     * screen must be opened before page() is called.
     */
    private GameActivity activity;

    @Before
    public void start() throws Exception {
        // The arguments passed to start are left as they stand. The URL must be known before the
        // API client is repointed on the next line.
        server = new ForumServer().start(0, 0);
        // This comes before signIn, so the sign-in request and its session go to this test's
        // server and not to the default host.
        ApiClient.setBaseUrl(server.baseUrl());
        // The tests that follow treat this account as uid 2 when they look up rewards, game plays
        // and rankings on the server.
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        // Stopped first, then the default base URL is restored, because some tests repoint the
        // client at an unreachable address partway through.
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * A real wall-clock sleep, not looper time, so time-based guards in the screens and background
     * network threads both move on.
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is turned into a test failure rather than a checked exception that
            // every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    private GameActivity openGames() {
        // setup() takes the activity through create, start and resume. The controller is dropped
        // here, so a test that has to drive later lifecycle steps builds its own.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The signed-in member's (uid 2) try at Rosetta puzzle 1, marked solved. */
    private void markFirstRosettaSolved() {
        // A try with nonzero started and solved values. Together with the keys below, it lets
        // later steps treat the signed-in member as having solved the first puzzle.
        GameEndpoints.RosettaTry solved = new GameEndpoints.RosettaTry();
        solved.started = 1;
        solved.solved = 2;
        // computeIfAbsent creates uid 2's map of tries (insertion-ordered) on first use and then
        // files the try under puzzle key 1.
        server.games.rosettaTries.computeIfAbsent(2, uid -> new java.util.LinkedHashMap<>()).put(1, solved);
    }

    /** The second Rosetta puzzle's talk sheet, opened from the games page. */
    private Fragment openSecondRosettaTalk() {
        // The Rosetta index sits at pager position 2, so openGames must already have run.
        Fragment index = page(2);
        RecyclerView puzzles = list(index.getView(), R.id.rv);
        // Three adapter rows are the header at row 0 plus two puzzles. Waiting for them means the
        // list request has returned.
        waitFor(() -> puzzles.getAdapter().getItemCount() == 3);
        // Without this forced layout, findViewHolderForAdapterPosition returns null, because the
        // list has never been measured.
        layout(puzzles);
        click(puzzles.findViewHolderForAdapterPosition(1).itemView);
        Fragment view = shown(index.getChildFragmentManager(), "rosetta_view");
        // The title containing "数字" shows the puzzle's detail has loaded. Tapping toTalk before
        // that would act on an empty screen.
        waitFor(() -> view.getView() != null && ((TextView) view.getView().findViewById(R.id.title)).getText().toString().contains("数字"));
        // Both callers run markFirstRosettaSolved first, so the server treats the puzzle as solved
        // when the talk sheet opens.
        click(view.getView().findViewById(R.id.toTalk));
        return shown(view.getChildFragmentManager(), "rosetta_talk");
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * FragmentManager returns null when no fragment has the tag. Several waits rely on that to
     * detect a sheet that has closed.
     */
    private static Fragment shown(FragmentManager manager, String tag) {
        return manager.findFragmentByTag(tag);
    }

    /**
     * performClick runs the listener at once. Idling then runs what it posted, such as fragment
     * transactions, but network replies still need waitFor.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The server's turtle-soup player record for uid 2, whose grades and level the turtle test
     * checks after a submit.
     */
    private GameEndpoints.TurtlePlayer watson() {
        return server.games.turtlePlayers.get(2);
    }

    @Test
    public void aGamesPageComesBackAfterPagingAway() throws Exception {
        // Giving the player a level puts exactly one row in the turtle ranking, which both
        // rank-tab checks below expect.
        server.games.turtlePlayer(server.state.users.get(2)).level = 1; // watson is ranked in 海龟汤
        openGames();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The first fragment added is the turtle soup index at page 0.
        Fragment index = activity.getSupportFragmentManager().getFragments().get(0);
        // Header plus two puzzles. The later data-size check of 2 counts only the puzzles.
        waitFor(() -> ((RecyclerView) index.getView().findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        // swiped page by page to the last and back, 海龟汤排行 left on its 积分 tab
        int last = pager.getAdapter().getCount() - 1;
        // Walks out and back one page at a time. With eight pages, last is 7: steps 1 to 7 go to
        // pages 1 to 7, and steps 8 to 14 go to 14 - step, that is 6 down to 0.
        for (int step = 1; step <= 2 * last; step++) {
            pager.setCurrentItem(step <= last ? step : 2 * last - step);
            // Idling lets the pager create and drop page fragments at each step, before the next
            // one.
            shadowOf(Looper.getMainLooper()).idle();
            // Page 1 is the turtle ranking. Its 积分 tab is switched to and loaded before the walk
            // goes on, so the check on the way back can see which tab comes back.
            if (step == 1) {
                click(activity.findViewById(R.id.point));
                View point = AccountJobs.page(activity, TurtleRankPointFragment.class);
                waitFor(() -> ((BaseQuickAdapter<?, ?>) list(point, R.id.rv).getAdapter()).getData().size() == 1);
            }
        }
        // the turtle soup page is made again, with the puzzles it holds
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(index.getView(), R.id.rv).getAdapter()).getData().size() == 2);
        // 海龟汤排行 is back on its 等级 tab, with its ranked player
        View level = AccountJobs.page(activity, TurtleRankLevelFragment.class);
        // The one-row result depends on the level set at the start of this test.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(level, R.id.rv).getAdapter()).getData().size() == 1);
        // and so is 罗塞塔, passed on the way there and back, with its header and puzzles
        Fragment rosetta = page(2);
        // Revisiting position 2 through page() also checks that the Rosetta list, header included,
        // is rebuilt.
        waitFor(() -> list(rosetta.getView(), R.id.rv).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aFarTabTappedStraightFromRosettaShowsItsPage() throws Exception {
        openGames();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Starts from the Rosetta tab, then jumps straight to tabs 8 and 5, which are not its
        // neighbours.
        click(tabs.getTabAt(2).view);
        // 密码排行, then 我的逻辑 (its first list shown): pages the pager makes only as they are tapped
        click(tabs.getTabAt(8).view);
        // isShown needs the page's view attached and visible, so this fails if the tap left the
        // pager's page uncreated.
        assertTrue(AccountJobs.page(activity, PasswordRankFragment.class).isShown());
        click(tabs.getTabAt(5).view);
        assertTrue(AccountJobs.page(activity, LogicoxMyGnFragment.class).isShown());
    }

    @Test
    public void turtleSoupAskAnswerUndoAndRank() {
        openGames();
        // The turtle soup index is the first fragment, because the pager opens on page 0.
        Fragment index = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView puzzles = list(index.getView(), R.id.rv);
        waitFor(() -> puzzles.getAdapter().getItemCount() == 3);
        layout(puzzles);

        // the first puzzle opens (the list's header is row 0); asking costs the puzzle's price once
        click(puzzles.findViewHolderForAdapterPosition(1).itemView);
        Fragment view = shown(index.getChildFragmentManager(), "turtle_view");
        RecyclerView asks = list(view.getView(), R.id.rv);
        // Three ask rows must load before one can be tapped.
        waitFor(() -> asks.getAdapter().getItemCount() == 3);
        layout(asks);
        // The pound balance is read from the server's ledger before anything is paid, so each
        // later check is relative to it.
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        // Asking on row 1 adds a row (3 to 4) and charges 1 pound, checked just below.
        click(asks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.turtle_ask_title));
        waitFor(() -> asks.getAdapter().getItemCount() == 4);
        layout(asks);
        assertEquals(pounds - 1, server.state.rewards.ext(2)[RewardState.POUNDS]);
        // After the extra row, row 1 shows the answer to the question that was asked.
        assertEquals("是", ((TextView) asks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.turtle_ask_answer)).getText().toString());

        // the quiz: a wrong choice undone for 2 pounds, then the right choices
        click(view.getView().findViewById(R.id.action_toanswer));
        // The quiz screen is added to the puzzle view's own child manager under the same tag, so
        // it is looked up there and not in the index.
        Fragment answer = shown(view.getChildFragmentManager(), "turtle_view");
        RecyclerView quiz = list(answer.getView(), R.id.rv);
        // The adapter can still be null while the quiz loads, so it is checked before its count.
        waitFor(() -> quiz.getAdapter() != null && quiz.getAdapter().getItemCount() == 1);
        // Option 0 on the first question is the wrong choice. Any choice brings up the second
        // question (1 row to 2).
        choose(quiz, 0, 0);
        waitFor(() -> quiz.getAdapter().getItemCount() == 2);
        layout(quiz);
        // Undo on row 0 asks for confirmation. The positive button confirms it, the second
        // question goes away again and 2 pounds are charged.
        click(quiz.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.undo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> quiz.getAdapter().getItemCount() == 1);
        // So far: 1 pound for the question and 2 for the undo.
        assertEquals(pounds - 1 - 2, server.state.rewards.ext(2)[RewardState.POUNDS]);
        choose(quiz, 0, 1);
        waitFor(() -> quiz.getAdapter().getItemCount() == 2);
        choose(quiz, 1, 0);
        // A check on the adapter's model that the second question's choice was recorded before the
        // submit.
        waitFor(() -> ((net.evlafen.app.adapter.TurtleAnswerAdapter) quiz.getAdapter()).getItem(1).getCheckopt() == 0);
        click(answer.getView().findViewById(R.id.action_tosubmit));
        // The quiz fragment leaves its manager once the server accepts the answers.
        waitFor(() -> !answer.isAdded());
        // Grade 1 for puzzle 1, level 1, and a 10-pound reward on top of the 3 already spent.
        assertEquals(1, (int) watson().grades.get(1));
        assertEquals(1, watson().level);
        assertEquals(pounds - 1 - 2 + 10, server.state.rewards.ext(2)[RewardState.POUNDS]);

        // the ranking page lists the player by level
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 1 is the ranking. Its fragment is taken as the second one added, and the wait
        // guards against its view or adapter not being ready yet.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rank = activity.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> rank.getView() != null && rank.getView().findViewById(R.id.rv) != null
                && list(rank.getView(), R.id.rv).getAdapter() != null
                && list(rank.getView(), R.id.rv).getAdapter().getItemCount() > 0);
    }

    /**
     * Moves the pager, lets the page be made, and finds it by its class in PAGES. Only positions
     * with a non-null entry (0, 2, 4, 7) can be asked for; any other position finds nothing, and
     * get() throws.
     */
    private Fragment page(int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == PAGES[index]).findFirst().get();
    }

    /**
     * Indexed by pager position. The null entries are positions this class never looks up by
     * class.
     */
    private static final Class<?>[] PAGES = {
            net.evlafen.app.fragment.game.TurtleIndexFragment.class, null,
            net.evlafen.app.fragment.game.RosettaIndexFragment.class, null,
            net.evlafen.app.fragment.game.LogicoxIndexFragment.class, null, null,
            net.evlafen.app.fragment.game.PasswordIndexFragment.class};

    @Test
    public void rosettaOpenAnswerWrongKeptThenRightAndTalk() {
        openGames();
        Fragment index = page(2);
        RecyclerView puzzles = list(index.getView(), R.id.rv);
        waitFor(() -> puzzles.getAdapter().getItemCount() == 3);
        layout(puzzles);
        // The baseline is taken after the list loads but before the puzzle opens, because opening
        // is what charges.
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        // the list's header is row 0
        click(puzzles.findViewHolderForAdapterPosition(1).itemView);
        Fragment view = shown(index.getChildFragmentManager(), "rosetta_view");
        waitFor(() -> view.getView() != null && ((TextView) view.getView().findViewById(R.id.title)).getText().toString().contains("数字"));
        // opening the puzzle costs its price
        assertEquals(pounds - 5, server.state.rewards.ext(2)[RewardState.POUNDS]);

        // "e" is rejected. The input sheet stays on screen until it is cancelled below.
        answer(view, "e");
        waitFor(() -> "回答错误".equals(ShadowToast.getTextOfLatestToast()));
        // the wrong answer leaves the input open; closed, it keeps what was typed for the next time
        ((DialogFragment) shown(view.getChildFragmentManager(), "rosetta_toanswer")).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // the next tap comes after the screens' double-tap guard
        pause(600);
        // Reopening the input shows the rejected text "e" again.
        click(view.getView().findViewById(R.id.toAnswer));
        Fragment input = shown(view.getChildFragmentManager(), "rosetta_toanswer");
        assertEquals("e", ((TextView) input.getView().findViewById(R.id.answer)).getText().toString());
        ((TextView) input.getView().findViewById(R.id.answer)).setText("PI");
        click(input.getView().findViewById(R.id.submit));
        // The button's text changing to "查看答案" is the sign that the puzzle now counts as solved.
        waitFor(() -> ((TextView) view.getView().findViewById(R.id.toAnswer_text)).getText().toString().equals("查看答案"));
        // A 20-pound reward for the right answer, on top of the 5 pounds the opening cost.
        assertEquals(pounds - 5 + 20, server.state.rewards.ext(2)[RewardState.POUNDS]);
        // the solved puzzle opens the discussion
        click(view.getView().findViewById(R.id.toTalk));
        Fragment talk = shown(view.getChildFragmentManager(), "rosetta_talk");
        // its draft box holds no words that the person didn't write
        assertEquals("", ((TextView) talk.getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void rosettaPuzzleRetriedAfterANetworkErrorShowsTheServersMessage() {
        openGames();
        Fragment index = page(2);
        RecyclerView puzzles = list(index.getView(), R.id.rv);
        waitFor(() -> puzzles.getAdapter().getItemCount() == 3);
        layout(puzzles);
        // the second puzzle, opened while the network is down, then retried once it is back
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        // Row 2 is the second puzzle. The first has not been solved in this test.
        click(puzzles.findViewHolderForAdapterPosition(2).itemView);
        View view = shown(index.getChildFragmentManager(), "rosetta_view").getView();
        // The network error shows a reload button in the puzzle view.
        waitFor(() -> view.findViewById(R.id.error_reload) != null && view.findViewById(R.id.error_reload).isShown());
        ApiClient.setBaseUrl(server.baseUrl());
        // The reload goes to the working server. Its refusal text has to replace the network
        // error, and the reload button has to hide.
        click(view.findViewById(R.id.error_reload));
        // the server's words, with no reload of their own
        waitFor(() -> "您尚未解开之前的谜题，无法参与本题".contentEquals(((TextView) view.findViewById(R.id.error_text)).getText())
                && !view.findViewById(R.id.error_reload).isShown());
    }

    @Test
    public void rosettaTalkReplyAndCommentKeptUnsentThenSentShowAndCloseTheirSheets() {
        markFirstRosettaSolved();
        openGames();
        Fragment talk = openSecondRosettaTalk();
        // The server-side record whose talks and comments are counted below.
        GameEndpoints.Rosetta rosetta = server.games.rosettas.get(1);

        // a talk, then a reply to it: each sheet closed unsent leaves its words in the talk box,
        // and each sheet closes once the server has it
        TextView box = talk.getView().findViewById(R.id.message);
        // Tapping the box opens the add-talk sheet.
        click(box);
        // Closed unsent, the typed text comes back into the talk box.
        close(talk.getChildFragmentManager(), "rosetta_addtalk", "是圆周");
        assertEquals("是圆周", box.getText().toString());
        pause(600);
        click(box);
        // Opened again from the same box, the sheet is sent with new text. The wait then needs the
        // talk stored and the sheet gone.
        send(talk.getChildFragmentManager(), "rosetta_addtalk", "是圆周率");
        waitFor(() -> rosetta.talks.size() == 1 && shown(talk.getChildFragmentManager(), "rosetta_addtalk") == null);
        RecyclerView talks = list(talk.getView(), R.id.rv);
        waitFor(() -> talks.getAdapter().getItemCount() == 1);
        layout(talks);
        click(talks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toreply));
        // The reply sheet, closed unsent, also hands its text back to the same talk box.
        close(talk.getChildFragmentManager(), "rosetta_addcomment", "同");
        assertEquals("同", box.getText().toString());
        pause(600);
        click(talks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toreply));
        send(talk.getChildFragmentManager(), "rosetta_addcomment", "同意");
        waitFor(() -> rosetta.talks.get(0).comments.size() == 1 && shown(talk.getChildFragmentManager(), "rosetta_addcomment") == null);

        // the discussion page: a comment sent there shows below the one before
        click(talks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment));
        // The discussion sheet's dialog holds its own list and message box.
        Dialog discussion = ((DialogFragment) shown(talk.getChildFragmentManager(), "rosetta_comment_view")).getDialog();
        RecyclerView comments = discussion.findViewById(R.id.rv);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // This input sheet opens in the activity's manager, not in the talk fragment's, so the
        // send and the wait below look there.
        click(discussion.findViewById(R.id.message));
        send(activity.getSupportFragmentManager(), "rosetta_addcomment_view", "还有更多位");
        // One more comment on the server, one more row in the list (2 to 3), and the input sheet
        // gone.
        waitFor(() -> rosetta.talks.get(0).comments.size() == 2 && comments.getAdapter().getItemCount() == 3
                && shown(activity.getSupportFragmentManager(), "rosetta_addcomment_view") == null);
        layout(comments);
        // The new comment is at adapter position 2, the last row.
        assertEquals("还有更多位", ((TextView) comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.message)).getText().toString());

        // a new talk goes on top: a long press on the row below, not bound again, copies that row's talk
        discussion.dismiss();
        pause(600);
        click(box);
        send(talk.getChildFragmentManager(), "rosetta_addtalk", "是π");
        waitFor(() -> talks.getAdapter().getItemCount() == 2);
        layout(talks);
        // The long press on row 1 must copy that row's current talk, "是圆周率", even though the row
        // was not bound again after the insert.
        talks.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals("是圆周率", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rosettaTalkSheetLeftForTheHomeScreenAndBackStillSendsAndCloses() {
        markFirstRosettaSolved();
        // The controller is kept, unlike in openGames, so the lifecycle can be driven below.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Fragment talk = openSecondRosettaTalk();
        click(talk.getView().findViewById(R.id.message));
        // the person goes to the home screen and comes back to the open sheet
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet that was open before leaving must still send and close.
        send(talk.getChildFragmentManager(), "rosetta_addtalk", "是圆周率");
        waitFor(() -> server.games.rosettas.get(1).talks.size() == 1 && shown(talk.getChildFragmentManager(), "rosetta_addtalk") == null);
    }

    /** Types into the input sheet of that tag and closes it unsent. */
    private static void close(FragmentManager manager, String tag, String text) {
        View sheet = shown(manager, tag).getView();
        ((TextView) sheet.findViewById(R.id.comment_edit)).setText(text);
        // action_close dismisses without sending. Compare send, which taps submit.
        click(sheet.findViewById(R.id.action_close));
    }

    /** Types into the input sheet of that tag and sends it. */
    private static void send(FragmentManager manager, String tag, String text) {
        View sheet = shown(manager, tag).getView();
        ((TextView) sheet.findViewById(R.id.comment_edit)).setText(text);
        click(sheet.findViewById(R.id.submit));
    }

    @Test
    public void courseLessonBoughtAndCommentedFromItsPage() {
        // the courses page (the home page's learn entry): the subjects, one subject's lessons, a paid lesson
        ActivityController<LearnActivity> learn = Robolectric.buildActivity(LearnActivity.class).setup();
        RecyclerView subjects = list(learn.get().getSupportFragmentManager().getFragments().get(0).getView(), R.id.rv);
        waitFor(() -> subjects.getAdapter().getItemCount() >= 2);
        layout(subjects);
        click(subjects.findViewHolderForAdapterPosition(0).itemView);
        // Robolectric records the started intent but does not launch it, so the next activity is
        // built from that intent.
        LearnSubjectActivity subject = Robolectric.buildActivity(LearnSubjectActivity.class,
                shadowOf(learn.get()).getNextStartedActivity()).setup().get();
        ViewPager pager = subject.findViewById(R.id.viewpager);
        // The subject screen's pager gets its adapter once the subject loads. It must show three
        // pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1's lessons list is found by fragment type, not by its position in the fragment
        // list.
        RecyclerView lessons = list(subject.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearnSubjectMenuFragment).findFirst().get().getView(), R.id.rv);
        layout(lessons);
        // the free first lesson opens as a lesson (not as a chapter's header)
        click(lessons.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(101, shadowOf(subject).getNextStartedActivity().getIntExtra("lid", 0));
        click(lessons.findViewHolderForAdapterPosition(1).itemView);
        LearnLessonActivity lesson = Robolectric.buildActivity(LearnLessonActivity.class,
                shadowOf(subject).getNextStartedActivity()).setup().get();

        // not bought: the page offers the subject for its price, once
        waitFor(() -> lesson.findViewById(R.id.error_img) != null);
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        click(((View) lesson.findViewById(R.id.error_img).getParent()).findViewById(R.id.tobuy));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((View) lesson.findViewById(R.id.error_img).getParent()).getVisibility() == View.GONE);
        assertEquals(pounds - 30, server.state.rewards.ext(2)[RewardState.POUNDS]);
        // a comment on the bought lesson, from its comments
        click(lesson.findViewById(R.id.comment));
        Dialog comments = ((DialogFragment) shown(lesson.getSupportFragmentManager(), "lessoncomment")).getDialog();
        click(comments.findViewById(R.id.message));
        View add = shown(lesson.getSupportFragmentManager(), "addComment").getView();
        ((TextView) add.findViewById(R.id.comment_edit)).setText("好课");
        click(add.findViewById(R.id.submit));
        waitFor(() -> "评论已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored on the server's subject 1.
        assertEquals(1, server.games.subjects.get(1).comments.size());
        // the bought subject is among my subjects
        ((ViewPager) learn.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mine = list(learn.get().getSupportFragmentManager().getFragments().get(1).getView(), R.id.rv);
        waitFor(() -> ((net.evlafen.app.base.BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 1);
    }

    @Test
    public void competitionTeamSignedUpFromItsThread() {
        // the competition forum's sign-up thread: the leader adds two members and signs the team up
        ViewthreadActivity thread = Robolectric.buildActivity(ViewthreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewthreadActivity.class).putExtra("tid", 70)).setup().get();
        View signup = thread.findViewById(R.id.btn_competition_signup);
        // the page loads on a pull to refresh (the automatic one at the start does not reach the
        // listener under Robolectric)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RefreshLayout) thread.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sign-up button appears only after the thread data loads.
        waitFor(() -> signup.getVisibility() == View.VISIBLE);
        click(signup);
        Dialog sheet = ((DialogFragment) shown(thread.getSupportFragmentManager(), "competitionSignup")).getDialog();
        // The add-member button must already be visible as the sheet opens.
        assertTrue(sheet.findViewById(R.id.add_team_member).isShown()); // the first member is added from the sheet as it opens
        for (String name : new String[] {"holmes", "moriarty"}) {
            click(sheet.findViewById(R.id.add_team_member));
            Dialog add = ShadowDialog.getLatestDialog();
            ((TextView) add.findViewById(R.id.user_input)).setText(name);
            click(add.findViewById(R.id.submit));
            // Each add dialog closes once the server accepts the name, before the next name is
            // added.
            waitFor(() -> !add.isShowing());
        }
        ((TextView) sheet.findViewById(R.id.team_title_content)).setText("贝克街");
        click(sheet.findViewById(R.id.submit));
        waitFor(() -> server.games.teams.size() == 1);
        // The team is stored with both added members.
        assertEquals(2, server.games.teams.get(0).members.size());
        // the thread now offers the team's management, where the leader sets a member's public nickname
        View manage = thread.findViewById(R.id.btn_competition_manage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After sign-up, the thread swaps the sign-up button for the management button. The extra
        // idle lets that refresh run.
        waitFor(() -> signup.getVisibility() == View.GONE && manage.getVisibility() == View.VISIBLE);
        click(manage);
        Dialog team = ((DialogFragment) shown(thread.getSupportFragmentManager(), "competitionManage")).getDialog();
        android.view.ViewGroup members = team.findViewById(R.id.team_members_content);
        // The two members' rows are built as child views, not in a RecyclerView.
        waitFor(() -> members.getChildCount() == 2);
        click(members.getChildAt(0).findViewById(R.id.member_setnick));
        Dialog nick = ShadowDialog.getLatestDialog();
        ((TextView) nick.findViewById(R.id.nick_input)).setText("夏洛克");
        click(nick.findViewById(R.id.submit));
        // The team's members collection must then hold the nickname as a value.
        waitFor(() -> server.games.teams.get(0).members.containsValue("夏洛克"));
    }

    @Test
    public void guessNumberWrongThenRightFromTheLogicoxPage() {
        Fragment game = openFreeGuessNumber();
        // The first game the server holds for uid 2, opened by the helper above.
        GameEndpoints.GuessGame played = server.games.guessGames.get(2).get(0);
        TextView left = game.getView().findViewById(R.id.usenum);
        waitFor(() -> "剩余: 10次".equals(left.getText().toString()));

        // a wrong guess is told its digits and used up; the right one ends the game won
        guess(game, played.secret.equals("0000") ? "1111" : "0000");
        // One stored guess and one use gone: from 10 tries left to 9.
        waitFor(() -> played.guesses.size() == 1 && left.getText().toString().equals("剩余: 9次"));
        guess(game, played.secret);
        waitFor(() -> played.right);
    }

    @Test
    public void aGuessTypedThenClosedUnsentIsSentWhenReopened() {
        Fragment game = openFreeGuessNumber();
        GameEndpoints.GuessGame played = server.games.guessGames.get(2).get(0);
        String wrong = played.secret.equals("0000") ? "1111" : "0000";
        // four digits typed, the input closed unsent, then opened again: they are there and go
        click(game.getView().findViewById(R.id.toAnswer));
        TextView edit = shown(game.getChildFragmentManager(), "logicox_guessnum_toanswer").getView().findViewById(R.id.answer);
        // Each setText replaces the field with a single digit, so a text watcher on the field sees
        // four separate changes rather than one paste.
        for (char digit : wrong.toCharArray()) edit.setText(String.valueOf(digit));
        ((DialogFragment) shown(game.getChildFragmentManager(), "logicox_guessnum_toanswer")).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        pause(600);
        click(game.getView().findViewById(R.id.toAnswer));
        Fragment input = shown(game.getChildFragmentManager(), "logicox_guessnum_toanswer");
        // The submit also waits out the double-tap guard, because the reopen tap was just made.
        pause(600);
        click(input.getView().findViewById(R.id.submit));
        waitFor(() -> played.guesses.size() == 1);
    }

    /** What the WebView tells a screen once its page has loaded (the screens load their data then). */
    private static void pageLoaded(android.webkit.WebView web) {
        // Pending work is idled first, so the screen has asked the view to load before the load is
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow WebView records loads without running them, so the finished callback is
        // called here with the last recorded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The free guess-the-number game from the Logicox page, for a player past the tutorial with the ad offers switched off in the settings. */
    private Fragment openFreeGuessNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // Skips the tutorial for this game.
        AppUtils.setGuessnumNewbie(context, false);
        // commit() writes at once, so the setting is in place before the screens read it.
        AppUtils.getDefaultPreferences(context).edit().putBoolean("setting_ad_reward", false).commit();
        openGames();
        // Position 4 is the Logicox index.
        Fragment index = page(4);
        // The "免费" price label shows the index data has loaded.
        waitFor(() -> "免费".contentEquals(((TextView) index.getView().findViewById(R.id.gn_diff_1_price)).getText()));
        click(index.getView().findViewById(R.id.gn_diff_1));
        Fragment game = shown(activity.getSupportFragmentManager(), "logicox_guessnum_view");
        // The game's answer button shows once its round has started.
        waitFor(() -> game.getView().findViewById(R.id.toAnswer).getVisibility() == View.VISIBLE);
        return game;
    }

    private static void guess(Fragment game, String digits) {
        click(game.getView().findViewById(R.id.toAnswer));
        Fragment input = shown(game.getChildFragmentManager(), "logicox_guessnum_toanswer");
        TextView edit = input.getView().findViewById(R.id.answer);
        for (char digit : digits.toCharArray()) edit.setText(String.valueOf(digit));
        // Waits out the double-tap guard after the button tap that opened this input.
        pause(600);
        click(input.getView().findViewById(R.id.submit));
    }

    @Test
    public void pokemonMetWhileReadingAPuzzleIsCaughtAndThePageOpens() throws Exception {
        // the first look at a puzzle meets its Pokemon
        ViewthreadPuzzleActivity thread = Robolectric.buildActivity(ViewthreadPuzzleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewthreadPuzzleActivity.class).putExtra("tid", 7001)).setup().get();
        // The thread screen loads its data only after the web page reports finished.
        pageLoaded(thread.findViewById(R.id.webView));
        // Page text "1" shows the thread data has arrived.
        waitFor(() -> "1".contentEquals(((TextView) thread.findViewById(R.id.page_text)).getText()));
        click(thread.findViewById(R.id.pmmet_content));
        Dialog dialog = ((DialogFragment) shown(thread.getSupportFragmentManager(), "pokemonxy_metpm")).getDialog();
        // The met dialog has its own web view, which needs the same finished callback.
        pageLoaded(dialog.findViewById(R.id.webView));
        View met = dialog.findViewById(R.id.pokemonxy_name);
        waitFor(() -> "皮卡丘".contentEquals(((TextView) met).getText()));
        click(dialog.findViewById(R.id.pokemonxy_action_catch));
        // getOrDefault allows for uid 2 having no caught list before the catch is stored.
        waitFor(() -> server.games.caught.getOrDefault(2, java.util.List.of()).size() == 1);
        // the page shows the result, and its close button closes the dialog
        android.webkit.WebView result = dialog.findViewById(R.id.webView);
        // The dialog reports the result by loading a javascript: URL in its web view, which the
        // shadow records.
        waitFor(() -> shadowOf(result).getLastLoadedUrl().startsWith("javascript:catch_succeed(\"成功收服了 皮卡丘"));
        ((jsbridge.JsBridge) shadowOf(result).getJavascriptInterface("android")).closeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());

        // the Pokemon page (from the me page) shows the forum's Pokemon page in the session
        PokemonxyActivity page = Robolectric.buildActivity(PokemonxyActivity.class).setup().get();
        // The screen must load the page URL that PokemonxyActivity.pageUrl() gives.
        assertEquals(PokemonxyActivity.pageUrl(), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // which the web view fetches with the session's cookies the screen handed it
        java.net.HttpURLConnection fetch = (java.net.HttpURLConnection) new java.net.URL(PokemonxyActivity.pageUrl()).openConnection();
        // Sends the session cookies that CookieManager holds for that URL, so the server answers
        // as for the signed-in member.
        fetch.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(PokemonxyActivity.pageUrl()));
        assertTrue(new String(fetch.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("皮卡丘 Lv.8"));
    }

    @Test
    public void fishTipBoughtAndAWrongAnswerFromTheLogicoxPage() {
        openGames();
        Fragment index = page(4);
        // The "20英镑" price on the medium game shows the index has loaded.
        waitFor(() -> "20英镑".contentEquals(((TextView) index.getView().findViewById(R.id.fish_diff_2_price)).getText()));
        int pounds = server.state.rewards.ext(2)[RewardState.POUNDS];
        click(index.getView().findViewById(R.id.fish_diff_2));
        Fragment fish = shown(activity.getSupportFragmentManager(), "logicox_fish_view");
        // The title shows the round has loaded before the tip is bought.
        waitFor(() -> "[难度: 中等] 第1题".contentEquals(((TextView) fish.getView().findViewById(R.id.title)).getText()));

        // a tip for its price, once; an empty grid is a wrong answer
        click(fish.getView().findViewById(R.id.tip_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 20 pounds for opening the medium game plus 6 for the tip, both measured against the
        // balance read before opening.
        waitFor(() -> "已解锁新线索".equals(ShadowToast.getTextOfLatestToast()) && server.state.rewards.ext(2)[RewardState.POUNDS] == pounds - 20 - 6);
        // Submitting the untouched grid must count as one error on the server.
        click(fish.getView().findViewById(R.id.submit));
        waitFor(() -> server.games.fishPlays.get(2).get(0).errors == 1);
    }

    @Test
    public void fishSolvedByTappingItsGridFromTheLogicoxPage() {
        openGames();
        Fragment index = page(4);
        waitFor(() -> "20英镑".contentEquals(((TextView) index.getView().findViewById(R.id.fish_diff_2_price)).getText()));
        click(index.getView().findViewById(R.id.fish_diff_2));
        Fragment fish = shown(activity.getSupportFragmentManager(), "logicox_fish_view");
        waitFor(() -> "[难度: 中等] 第1题".contentEquals(((TextView) fish.getView().findViewById(R.id.title)).getText()));
        View grid = fish.getView().findViewById(R.id.puzzle_view);
        // The grid must be laid out before cell positions can be worked out from its width.
        waitFor(() -> grid.getWidth() > 0);

        // each row's house tapped as a finger does (down, about 150 ms, up); the last one just right
        // of its cell's left line
        android.content.res.Resources res = grid.getResources();
        // The grid's cells start after the first column and the row label, measured from the
        // grid's left edge.
        float left = res.getDimension(R.dimen.logic_grid_first_col_width) + res.getDimension(R.dimen.logic_grid_row_label_width);
        float top = res.getDimension(R.dimen.logic_grid_padding) + res.getDimension(R.dimen.logic_grid_top_header_height);
        // The space left over is split into three equal columns. The row height comes from a
        // dimension.
        float column = (grid.getWidth() - left) / 3, row = res.getDimension(R.dimen.logic_grid_row_item_height);
        // One house number per row, starting at 1.
        int[] houses = server.games.fishPlays.get(2).get(0).puzzle.solution;
        for (int r = 0; r < houses.length; r++) {
            // For rows before the last, the tap is at the middle of the cell. For the last, it is
            // 4 dp right of the cell's left line. With left 100 and column 200, house 2 gives x
            // 400 in the middle, or 300 plus 4 dp for the last row.
            float x = left + column * (houses[r] - 1) + (r < houses.length - 1 ? column / 2 : 4 * res.getDisplayMetrics().density);
            // The vertical middle of row r below the header.
            float y = top + row * r + row / 2;
            // Down and up 150 ms apart, both in event time and in real time, so the grid sees a
            // tap and not a long press.
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            pause(150);
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 150, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        click(fish.getView().findViewById(R.id.submit));
        // Stops on either outcome, so a wrong answer fails the assertion below rather than timing
        // out the wait.
        waitFor(() -> server.games.fishPlays.get(2).get(0).ended != 0 || server.games.fishPlays.get(2).get(0).errors > 0);
        assertTrue(server.games.fishPlays.get(2).get(0).right);
    }

    private void answer(Fragment view, String text) {
        click(view.getView().findViewById(R.id.toAnswer));
        Fragment input = shown(view.getChildFragmentManager(), "rosetta_toanswer");
        ((TextView) input.getView().findViewById(R.id.answer)).setText(text);
        click(input.getView().findViewById(R.id.submit));
    }

    @Test
    public void passwordLevelRightAnswerMovesOn() {
        openGames();
        Fragment index = page(7);
        RecyclerView levels = list(index.getView(), R.id.rv);
        // At least 25 rows, so the 25 level rows are all there.
        waitFor(() -> levels.getAdapter().getItemCount() >= 25);
        layout(levels);
        // Any rows before the levels are skipped. With 26 rows, the first level is at position 1.
        int first = levels.getAdapter().getItemCount() - 25;
        // a level beyond the player's is not opened
        click(levels.findViewHolderForAdapterPosition(first + 2).itemView);
        assertTrue(shown(index.getChildFragmentManager(), "password_view") == null);
        click(levels.findViewHolderForAdapterPosition(first).itemView);
        Fragment view = shown(index.getChildFragmentManager(), "password_view");
        waitFor(() -> ((TextView) view.getView().findViewById(R.id.title)).getText().toString().equals("第1关"));
        for (String answer : new String[] {"nope", "pw1"}) {
            click(view.getView().findViewById(R.id.toAnswer));
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            ((TextView) input.findViewById(R.id.answer)).setText(answer);
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The wrong answer is awaited through its toast, the right one through the server's
            // stored level.
            waitFor(() -> answer.equals("nope") ? "回答错误".equals(ShadowToast.getTextOfLatestToast()) : server.games.passwordLevels.getOrDefault(2, 1) == 2);
            // getOrDefault treats a missing entry as level 1: the level stays 1 after "nope" and
            // becomes 2 after "pw1".
            assertEquals(answer.equals("nope") ? 1 : 2, (int) server.games.passwordLevels.getOrDefault(2, 1));
        }
        // the list marks level 2 as the player's level
        waitFor(() -> ((net.evlafen.app.adapter.PasswordPuzzleAdapter) levels.getAdapter()).getItem(1).getNowlevel() == 2);
    }

    private static void layout(RecyclerView list) {
        // A spec of 0 is UNSPECIFIED. The fixed 1000 by 4000 layout then gives enough rows view
        // holders for the lookups.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private static void choose(RecyclerView quiz, int position, int option) {
        // The list is laid out again first, because choosing can add rows.
        layout(quiz);
        View row = quiz.findViewHolderForAdapterPosition(position).itemView;
        // The option's index is the RadioButton's place within the row's radio group.
        RadioButton button = (RadioButton) ((android.view.ViewGroup) row.findViewById(R.id.radiogroup)).getChildAt(option);
        click(button);
    }

    @Test
    public void logicoxPageLoggedOutShowsTheServersMessage() {
        // toBlocking().single() waits until the logout reply arrives, so the screen opens signed
        // out.
        ApiClient.getInstance().getApiService().logout(BaseApplication.getFormhash()).toBlocking().single();
        openGames();
        View index = page(4).getView();
        // The signed-out reply shows the server's message in the error text.
        waitFor(() -> index.findViewById(R.id.error_text) != null && index.findViewById(R.id.error_text).isShown()
                && "请先登录后再参与游戏".contentEquals(((TextView) index.findViewById(R.id.error_text)).getText()));
    }

    @Test
    public void logicoxPageRetriedAfterANetworkErrorShowsTheServersMessage() {
        ApiClient.getInstance().getApiService().logout(BaseApplication.getFormhash()).toBlocking().single();
        // The logout came first through the working server; only then is the client repointed at
        // an unreachable port.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        openGames();
        View index = page(4).getView();
        waitFor(() -> index.findViewById(R.id.error_reload) != null && index.findViewById(R.id.error_reload).isShown());
        // the network back, its 重新加载 gets the server's words, with no reload of their own
        ApiClient.setBaseUrl(server.baseUrl());
        // The retry reaches the server signed out, so the error text becomes the server's message
        // and the reload button hides.
        click(index.findViewById(R.id.error_reload));
        waitFor(() -> "请先登录后再参与游戏".contentEquals(((TextView) index.findViewById(R.id.error_text)).getText())
                && !index.findViewById(R.id.error_reload).isShown());
    }
}
