/*
 * Works the engram tab of MainActivity: the newest, following and hot pages at indexes 0, 1 and 2,
 * with the detail and send activities they open, against a local ForumServer. The login, mainOn,
 * page, rows and opened helpers come from PrivateMessageJobsTest, and waitFor polls until
 * asynchronous replies have reached the views. @Before starts no session; each test logs in
 * itself, and one test looks at the following page before logging in. Several tests also change or
 * read server.social directly to seed engrams or check follows, likes and comments.
 */
package net.evlafen.app.fragment.engram;

import static net.evlafen.app.AccountJobs.pickPicture;
import static net.evlafen.app.AccountJobs.request;
import static net.evlafen.app.AccountJobs.waitFor;
import static net.evlafen.app.ui.PrivateMessageJobsTest.login;
import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.ui.PrivateMessageJobsTest.opened;
import static net.evlafen.app.ui.PrivateMessageJobsTest.page;
import static net.evlafen.app.ui.PrivateMessageJobsTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.widget.dialog.EngramRecommendDialog;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

/**
 * The engram jobs from the engram tab of the main screen (its pages, the engram page and the send
 * screen they open), against the forum server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EngramJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        // No login here: each test picks its own account, and one test needs to start logged out.
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * Package-visible so other tests in this package can read row text the same way.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void engramTabShowsWhomIFollowOffersOthersAndListsTheNewestAndHottest() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        // the tab opens on the following page: my engrams and holmes's, and the members I don't follow yet (not the anonymous account)
        EngramWeFragment following = page(main, EngramWeFragment.class, 1);
        // The following page shows two cards, and a recommendation dialog offers members to
        // follow.
        waitFor(() -> rows(following, R.id.likesBtn).size() == 2 && ShadowDialog.getLatestDialog() != null);
        assertEquals("holmes", text(rows(following, R.id.likesBtn).get(1), R.id.username));
        // a tap on a member's follow word follows that one (admin), then 一键关注 the rest
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The first offered member is uid 1; the wait lasts until its label changes and the server
        // records the follow.
        rows(offered, R.id.add_follow).get(0).findViewById(R.id.add_follow).performClick();
        waitFor(() -> text(rows(offered, R.id.add_follow).get(0), R.id.add_follow_text).equals("已关注") && server.social.following(2).contains(1));
        // The dialog's submit follows the rest, so uid 2 now follows 1, 4 and 5 and gets a third
        // card.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> rows(following, R.id.likesBtn).size() == 3);
        assertEquals(Set.of(1, 4, 5), server.social.following(2));

        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        // Newest first, so the card by the logged-in account leads and holmes's card is last.
        assertEquals("watson", text(rows(newest, R.id.likesBtn).get(0), R.id.username));
        assertEquals("holmes", text(rows(newest, R.id.likesBtn).get(2), R.id.username));
        // the hot page: the most liked first
        EngramHotFragment hot = page(main, EngramHotFragment.class, 2);
        waitFor(() -> rows(hot, R.id.likesBtn).size() == 3);
        assertEquals("holmes", text(rows(hot, R.id.likesBtn).get(0), R.id.username));
    }

    @Test
    public void aPullAtTheTopOfTheNewestListStartsItsRefresh() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        // a finger drawn down the list from its top shows the refresh spinner (its end calls onRefresh, which the send test below follows)
        SwipeRefreshLayout pull = newest.requireView().findViewById(R.id.swipe_container);
        // Each step is an action and a y position, with x fixed at 100: down at 50, move to 100
        // and then 400, up at 400. That is a 350-pixel pull from the top.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // obtain takes downTime, eventTime, action, x, y and metaState.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        assertTrue(pull.isRefreshing());
    }

    @Test
    public void scrollingToTheEndOfTheNewestListKeepsItsCardsAndAddsTheNextPageAfterThem() throws Exception {
        // ten older engrams after the three there are: a first page of ten cards and a second of three
        List<String> newest = new ArrayList<>(List.of("记录一下：推理需要耐心。", "新的谜题正在构思中，敬请期待。", "今天重读了《巴斯克维尔的猎犬》，依旧精彩。"));
        for (int i = 1; i <= 10; i++) {
            // Engram i is dated 30 + i hours back, 31 to 40 hours, so the ten sort after the three
            // seeded ones in the order 1 to 10, which is the order the expected list is filled.
            server.social.engram(5, "旧印迹" + i, System.currentTimeMillis() - (30 + i) * 3600_000L);
            newest.add("旧印迹" + i);
        }
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        RecyclerView list = page(main, EngramNewFragment.class, 0).requireView().findViewById(R.id.rv);
        waitFor(() -> !rows(list, R.id.likesBtn).isEmpty());
        // read card by card from the top to the end (the end asks for the next page), and again once it came
        waitFor(() -> cards(list).equals(newest));
    }

    @Test
    public void aLaterPageOfTheHottestListLostOnTheNetworkEndsItsLoadingRowAndAReloadBringsEveryCard() throws Exception {
        for (int i = 1; i <= 10; i++) server.social.engram(5, "旧印迹" + i, System.currentTimeMillis() - (30 + i) * 3600_000L);
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramHotFragment hot = page(main, EngramHotFragment.class, 2);
        RecyclerView list = hot.requireView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page of the hot list holds ten cards.
        waitFor(() -> adapter.getData().size() == 10);
        // the network goes before the end of the first page is reached: the loading row goes, and the error offers a reload
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> hot.requireView().findViewById(R.id.error_reload) != null && hot.requireView().findViewById(R.id.error_reload).isShown());
        assertEquals(hot.getString(R.string.error_network), text(hot.requireView(), R.id.error_text));
        // Ten cards plus one item that is not a card.
        assertEquals(1 + 10, adapter.getItemCount());
        ApiClient.setBaseUrl(server.baseUrl());
        hot.requireView().findViewById(R.id.error_reload).performClick();
        // After the reload, thirteen distinct messages show that the cards already there were kept
        // without duplicates.
        waitFor(() -> cards(list).size() == 13 && new HashSet<>(cards(list)).size() == 13);
    }

    /** The cards' messages, read from the list's top to its end as it is scrolled one row at a time. */
    static List<String> cards(RecyclerView list) {
        List<String> cards = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling to each position makes its holder exist, so
            // findViewHolderForAdapterPosition does not return null.
            list.scrollToPosition(position);
            // Called for its side effect before the holder is read; its result is discarded.
            rows(list, R.id.message);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            // Rows without a message view, such as a loading row, are skipped.
            if (row.findViewById(R.id.message) != null) cards.add(text(row, R.id.message));
        }
        return cards;
    }

    @Test
    public void engramPageShowsItsCommentsAndTakesANewOne() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        // The third card on the newest page is the oldest engram, id 1, which has one comment.
        rows(newest, R.id.likesBtn).get(2).findViewById(R.id.message).performClick();
        EngramDetailActivity engram = opened(main, EngramDetailActivity.class);
        RecyclerView list = engram.findViewById(R.id.rv);
        waitFor(() -> rows(list, R.id.toReply).size() == 1);
        assertEquals("我也最喜欢这一本！", text(rows(list, R.id.toReply).get(0), R.id.message));

        engram.findViewById(R.id.reply_text).performClick();
        waitFor(() -> engram.getSupportFragmentManager().findFragmentByTag("newEngramComment") != null);
        // The comment box lives in a dialog fragment found by its tag.
        View box = ((DialogFragment) engram.getSupportFragmentManager().findFragmentByTag("newEngramComment")).getDialog().findViewById(R.id.message);
        // the box opens empty: no words that the person didn't write
        assertEquals("", ((EditText) box).getText().toString());
        ((EditText) box).setText("多谢支持");
        ((View) box.getParent()).findViewById(R.id.send).performClick();
        waitFor(() -> rows(list, R.id.toReply).size() == 2);
        assertEquals("多谢支持", text(rows(list, R.id.toReply).get(1), R.id.message));
        // Engram 1 now holds its first comment and the new one.
        assertEquals(2, server.social.engrams.get(1).comments.size());
    }

    @Test
    public void followingTheRecommendedMembersFillsTheFollowingPage() throws Exception {
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramWeFragment following = page(main, EngramWeFragment.class, 1);
        // Before login, the following page shows the logged-out message instead of a list.
        waitFor(() -> text(following.requireView(), R.id.error_text).equals("请先登录"));
        login("admin", "admin-pass", 0, "", 1);
        page(main, EngramNewFragment.class, 0);
        // Moving to another page and back makes the following page load again under the new
        // session.
        page(main, EngramWeFragment.class, 1);
        // admin follows no one: the page says so, and the recommendations offer the others
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EngramRecommendDialog);
        assertEquals("关注的人还没有发印迹", text(following.requireView(), R.id.error_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Submitting the recommendations follows every offered member, so their three engrams fill
        // the page.
        waitFor(() -> rows(following, R.id.likesBtn).size() == 3);
    }

    @Test
    public void postedEngramFromTheSendScreenLeadsTheFollowingAndNewestLists() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        EngramWeFragment following = page(main, EngramWeFragment.class, 1);
        // As holmes, the following page shows only that account's own single engram.
        waitFor(() -> rows(following, R.id.likesBtn).size() == 1);
        following.requireView().findViewById(R.id.add_post).performClick();
        EngramSendActivity screen = opened(main, EngramSendActivity.class);
        ((EditText) screen.findViewById(R.id.message)).setText("证据就在细节之中");
        screen.findViewById(R.id.editor_addlink).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edit)).setText("https://www.forum.example/thread-58001-1-1.html");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The link card shows only the URL's host.
        waitFor(() -> text(screen.findViewById(android.R.id.content), R.id.share_link).equals("www.forum.example"));
        // a picture, from the photo panel's picker
        screen.findViewById(R.id.inphoto).performClick();
        RecyclerView photos = screen.findViewById(R.id.photo_rv);
        rows(photos, R.id.choosePhoto).get(0).findViewById(R.id.choosePhoto).performClick();
        // The picker hands over a picture whose bytes are 1, 2 and 3, as the last assertion checks
        // on the server copy.
        pickPicture(screen);
        // the row's progress wheel goes once the picture is up
        waitFor(() -> rows(photos, R.id.pbw).size() == 1 && rows(photos, R.id.pbw).get(0).findViewById(R.id.pbw).getVisibility() == View.GONE);
        // its row offers 删除 only: 插入 would delete the picture as well
        assertNull(rows(photos, R.id.pbw).get(0).findViewById(R.id.imginsert));
        shadowOf(screen).clickMenuItem(R.id.action_post);
        waitFor(screen::isFinishing);
        // the following page, whose button opened the send screen, shows it without a pull
        waitFor(() -> rows(following, R.id.likesBtn).size() == 2);
        assertEquals("证据就在细节之中", text(rows(following, R.id.likesBtn).get(0), R.id.message));

        page(main, EngramNewFragment.class, 0);
        // pulling the list down (the swipe container's listener) loads it again
        newest.onRefresh();
        waitFor(() -> text(rows(newest, R.id.likesBtn).get(0), R.id.message).equals("证据就在细节之中"));
        assertEquals(View.VISIBLE, rows(newest, R.id.likesBtn).get(0).findViewById(R.id.linkCard).getVisibility());
        assertEquals("www.forum.example", text(rows(newest, R.id.likesBtn).get(0), R.id.link_host));
        // the forum's thread is named by its subject, and the picture is served where the list loads it from
        assertEquals("第11期：雨夜的脚印", text(rows(newest, R.id.likesBtn).get(0), R.id.link_subject));
        // The new engram is id 4, after the three seeded ones, and holds one picture.
        assertEquals(1, server.social.engrams.get(4).pics.size());
        // The picture is fetched from its stored URL and compared byte for byte.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(server.social.engrams.get(4).pics.get(0)).openStream().readAllBytes());
    }

    @Test
    public void anEmptyEngramIsNotSent() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        EngramSendActivity screen = Robolectric.buildActivity(EngramSendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("   ");
        shadowOf(screen).clickMenuItem(R.id.action_post);
        // A message made only of spaces counts as empty: the field shows an error and nothing is
        // posted.
        assertEquals("印迹内容不得为空", ((EditText) screen.findViewById(R.id.message)).getError().toString());
        // The server still has only the three seeded engrams.
        assertEquals(3, server.social.engrams.size());
    }

    @Test
    public void aLikeCountsOnceAndNeverOnOnesOwnEngram() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        // The second card on the newest page is engram 2, and its liker set is watched for uid 2.
        SocialState.Engram moriartys = server.social.engrams.get(2);
        rows(newest, R.id.likesBtn).get(1).findViewById(R.id.likesBtn).performClick();
        waitFor(() -> moriartys.likers.contains(2));
        assertEquals("1", text(rows(newest, R.id.likesBtn).get(1), R.id.likes));
        // a second tap takes the like back
        rows(newest, R.id.likesBtn).get(1).findViewById(R.id.likesBtn).performClick();
        waitFor(() -> moriartys.likers.isEmpty());
        assertEquals("0", text(rows(newest, R.id.likesBtn).get(1), R.id.likes));

        // The first card is engram 3, written by the logged-in account, so the like is refused on
        // the device with a toast and nothing is sent.
        rows(newest, R.id.likesBtn).get(0).findViewById(R.id.likesBtn).performClick();
        assertEquals("不能赞自己的印迹", ShadowToast.getTextOfLatestToast());
        assertTrue(server.social.engrams.get(3).likers.isEmpty());
    }

    @Test
    public void aLikeLostOnTheNetworkPutsItsCountBack() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        EngramNewFragment newest = page(main, EngramNewFragment.class, 0);
        waitFor(() -> rows(newest, R.id.likesBtn).size() == 3);
        // The server becomes unreachable before the tap, so the like fails and the count goes back
        // to 0.
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        rows(newest, R.id.likesBtn).get(1).findViewById(R.id.likesBtn).performClick();
        waitFor(() -> newest.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(rows(newest, R.id.likesBtn).get(1), R.id.likes));
    }

    /**
     * Opens an engram's page directly, with the engram id and the author's uid as extras.
     */
    static EngramDetailActivity engram(int doid, int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EngramDetailActivity.class).putExtra("doid", doid).putExtra("uid", uid);
        return Robolectric.buildActivity(EngramDetailActivity.class, intent).setup().get();
    }

    @Test
    public void onlyTheAuthorDeletesAnEngram() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        // Engram 3 belongs to uid 2. Delete and confirm finish the page, leaving engrams 1 and 2
        // on the server.
        EngramDetailActivity mine = engram(3, 2);
        shadowOf(mine).getOptionsMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine.isFinishing());
        assertEquals(Set.of(1, 2), server.social.engrams.keySet());

        // on someone else's the menu offers a report, not a delete, and the server refuses one
        EngramDetailActivity holmess = engram(1, 5);
        // Engram 1 is by uid 5, so its menu has no delete item.
        assertNull(shadowOf(holmess).getOptionsMenu().findItem(R.id.delete));
        // Sending the delete request directly, with the true flag, gets no_privilege, and the
        // engram stays on the server.
        MessageData answer = request((Subscriber<MessageData> s) -> new EngramActionRequest(s, 1, AppUtils.getFormhash(holmess), true));
        assertEquals("no_privilege", answer.messageval);
        assertTrue(server.social.engrams.containsKey(1));
    }
}
