/*
 * Runs the older password game screens and the older search screens through Robolectric against a
 * ForumServer started fresh per test, signed in before any screen is built. The password tests
 * seed the member's level in the server's passwordLevels map before building the screen, click or
 * type through it, then check both what the screen shows and the level the server holds. The
 * search tests start the screens with the extras they read, send new words through the search
 * box's editor action, and check the rows, the opened thread and the error text. The last test
 * makes the server's search fail mid-paging to check that loading stops and is not repeated.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.click;
import static net.evlafen.app.AccountJobs.rows;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.ui.game.PassWordActivity;
import net.evlafen.app.widget.SimpleSearchView;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * The older password screens (ui.game.PassWordActivity, ui.PasswordActivity with its answer
 * dialog) and the older search page (ui.SearchForumActivity), started as their extras ask, against
 * the forum server's stand-in over real HTTP, logged in as watson (uid 2).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndSearchScreensTest {

    /**
     * New per test; tests seed password levels and threads in it and hook its handlers.
     */
    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        signIn("watson", "baker221b");
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Reads a TextView's text as a String; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void passwordGameAnswersALevelAndMovesOn() {
        // The start button only shows after the screen's first request returns, so the wait must
        // come before the click.
        PassWordActivity screen = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.password_start).getVisibility() == View.VISIBLE);
        click(root, R.id.password_start);
        // The title joins the level number and the level's name; the index view is hidden while a
        // level is being played.
        waitFor(() -> text(screen, R.id.password_title).equals("第 1 关 - 第1关"));
        assertEquals(View.GONE, screen.findViewById(R.id.password_index).getVisibility());

        // A wrong answer leaves the level at 1; getOrDefault is used because uid 2 may have no
        // entry yet, where the later reads after a correct answer use get.
        type(root, R.id.anwser, "nope");
        click(root, R.id.send);
        waitFor(() -> "回答错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) server.games.passwordLevels.getOrDefault(2, 1));

        // The right answer moves the server to level 2 and the screen to its title, with the
        // answer layout still shown for an unsolved level.
        type(root, R.id.anwser, "pw1");
        click(root, R.id.send);
        waitFor(() -> text(screen, R.id.password_title).equals("第 2 关 - 第2关"));
        assertEquals(2, (int) server.games.passwordLevels.get(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.password_anwser_layout).getVisibility());
    }

    @Test
    public void passwordGameAnsweredAtItsLastLevelGoesBackToTheIndex() {
        // Level 25 is seeded as the last one; a correct answer there moves the server to 26 while
        // the screen goes back to its index and hides the level view.
        server.games.passwordLevels.put(2, 25);
        PassWordActivity screen = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.password_start).getVisibility() == View.VISIBLE);
        click(root, R.id.password_start);
        waitFor(() -> text(screen, R.id.password_title).equals("第 25 关 - 第25关"));

        type(root, R.id.anwser, "pw25");
        click(root, R.id.send);
        waitFor(() -> "您已通关，进阶版 PassWord 正在开发中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(26, (int) server.games.passwordLevels.get(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.password_index).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.password_level).getVisibility());
    }

    @Test
    public void passwordGameReviewsASolvedLevelAndShowsTheRank() {
        // At level 3, levels 1 and 2 count as passed, so the review button shows once the screen
        // has loaded.
        server.games.passwordLevels.put(2, 3);
        PassWordActivity screen = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.password_huigu).getVisibility() == View.VISIBLE);

        click(root, R.id.password_rank);
        Dialog rank = ShadowDialog.getLatestDialog();
        // The rank dialog's rows carry the member's current level, 3 here, in their nowlevel text.
        assertEquals("当前位于第3关;", rows(rank.findViewById(R.id.rv), R.id.nowlevel));
        rank.dismiss();

        // the review lists the levels passed; a passed level opens without its answer box
        click(root, R.id.password_huigu);
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // Passed levels 1 and 2 are listed, one row each.
        assertEquals("1;2;", rows(levels, R.id.pagenum));
        // Laying the list out creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        levels.layout(0, 0, 1080, 1920);
        // Position 1 is level 2; it opens with its title but without the answer layout.
        levels.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> text(screen, R.id.password_title).equals("第 2 关 - 第2关"));
        assertEquals(View.GONE, screen.findViewById(R.id.password_anwser_layout).getVisibility());
    }

    @Test
    public void olderPasswordScreenAnswersThroughItsDialog() {
        // password_faq becoming visible marks the older screen as loaded.
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.password_faq).getVisibility() == View.VISIBLE);
        click(root, R.id.password_start);
        waitFor(() -> text(screen, R.id.password_title).equals("第 1 关 - 第1关"));

        // The older screen takes the answer in a dialog; the dialog's send button submits it, and
        // the dialog is closed once the level advances.
        click(root, R.id.password_answer);
        Dialog answer = ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.anwser)).setText("pw1");
        click(answer.getWindow().getDecorView(), R.id.send);
        waitFor(() -> text(screen, R.id.password_title).equals("第 2 关 - 第2关"));
        assertEquals(2, (int) server.games.passwordLevels.get(2));
        assertTrue(!answer.isShowing());
    }

    @Test
    public void olderPasswordScreenAfterTheLastLevelAsksForNoFurtherLevel() {
        // At level 25 the answer returns the screen to its index and shows a toast, while the
        // title keeps level 25, since no further level is loaded.
        server.games.passwordLevels.put(2, 25);
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.password_faq).getVisibility() == View.VISIBLE);
        click(root, R.id.password_start);
        waitFor(() -> text(screen, R.id.password_title).equals("第 25 关 - 第25关"));

        click(root, R.id.password_answer);
        Dialog answer = ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.anwser)).setText("pw25");
        click(answer.getWindow().getDecorView(), R.id.send);
        waitFor(() -> screen.findViewById(R.id.password_index).getVisibility() == View.VISIBLE);
        assertEquals("您已通关，进阶版 PassWord 正在开发中", ShadowToast.getTextOfLatestToast());
        assertEquals("第 25 关 - 第25关", text(screen, R.id.password_title));
    }

    @Test
    public void searchPageFindsThreadsByKeywordAndOpensOne() {
        // The keyword comes from the "keyword" extra, which the screen searches for as it starts.
        SearchForumActivity screen = Robolectric.buildActivity(SearchForumActivity.class,
                new Intent().putExtra("keyword", "密室")).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        // Exactly one thread matches this keyword.
        assertEquals("求助：密室诡计的分类;", rows(found, R.id.subject));
        // Laid out so the row's view holder exists to be clicked.
        found.layout(0, 0, 1080, 1920);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewthreadActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row passes its thread id, 3602 here, as the "tid" extra.
        assertEquals(3602, opened.getIntExtra("tid", 0));

        // a new word from the search box replaces the list; a word with no match shows the placeholder
        EditText box = (EditText) ((ViewGroup) screen.findViewById(R.id.search_view)).getChildAt(0);
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key would,
        // starting a new search that replaces the list.
        box.setText("四签名");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(found, R.id.subject).equals("黄金时代的推理小说推荐;"));
        box.setText("没有这个词");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getItemCount() == 0);
        // A search with no match leaves the list empty and shows the nosearchdata string in
        // error_text.
        assertEquals(screen.getString(R.string.error_nosearchdata), text(screen, R.id.error_text));
    }

    @Test
    public void aLaterPageOfAMembersThreadsLostOnTheNetworkEndsItsLoadingRow() {
        // The extra threads go into the forum of an existing thread, with times 1700000000 - i so
        // that lower i is newer.
        int fid = server.state.threads.values().iterator().next().fid;
        // 25 threads holding the searched word, more than one page of 20, so a second page would
        // be needed.
        for (int i = 1; i <= 25; i++) server.state.thread(90000 + i, fid, 0, "雨夜的脚印 " + i, 2, 1700000000L - i, "脚印");
        SearchUserThreadActivity screen = Robolectric.buildActivity(SearchUserThreadActivity.class,
                new Intent().putExtra("isuid", 2).putExtra("username", "watson")).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) found.getAdapter();
        EditText box = ((SimpleSearchView) screen.findViewById(R.id.search_view)).getEditTextView();
        box.setText("脚印");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page stops at 20 rows, so reaching its end asks for more.
        waitFor(() -> adapter.getData().size() == 20);

        // the network goes before the second page is asked for: the loading row goes, and no page is asked again
        int[] asked = {0};
        // Every later "opensearch" call is counted and fails with IOException, as on a lost
        // connection; the count lives in an array because the lambda can only capture an
        // effectively final variable.
        server.on("opensearch", call -> { asked[0]++; throw new IOException(); });
        // Scrolling is repeated inside the poll so the list keeps reaching its last row until the
        // failed load has removed the loading row.
        waitFor(() -> {
            found.scrollToPosition(adapter.getItemCount() - 1);
            return asked[0] > 0 && adapter.getLoadMoreViewCount() == 0;
        });
        // idleFor runs every main-looper task due in the next 5 seconds; the count staying at 1
        // shows none of them asked for the page again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, asked[0]);
        // The failure leaves the network error string in error_text.
        assertEquals(screen.getString(R.string.error_network), text(screen, R.id.error_text));
    }
}
