/*
 * Drives the notices and private-message tabs of MainActivity against a local forum server. One
 * account produces a comment or a reply, or the test seeds a notice directly. A second account
 * then opens the notifications tab and checks the row text, the intent a tap starts, the error and
 * retry views when reloads fail, and the count badges on the tabs. Logins go through helpers
 * shared with PrivateMessageJobsTest, and ApiClient's static base URL is switched to the server
 * for each test and restored afterwards.
 */
package net.evlafen.app.fragment.my;

import static net.evlafen.app.AccountJobs.waitFor;
import static net.evlafen.app.ui.PrivateMessageJobsTest.login;
import static net.evlafen.app.ui.PrivateMessageJobsTest.mainOn;
import static net.evlafen.app.ui.PrivateMessageJobsTest.page;
import static net.evlafen.app.ui.PrivateMessageJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reading my notices from the notices tab of the main screen and jumping to their source, against the forum server's
 * stand-in: another user comments on my engram.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNoticeJobsTest {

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
    public void aCommentOnMyEngramShowsAndLeadsToTheEngram() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        // A formhash is fetched fresh from the server because the comment submission needs one
        // that matches the current login.
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        // Engram 3 belongs to uid 2, as the extras checked below show; the second argument is the
        // comment being answered, and 0 answers none.
        ApiClient.getInstance().getApiService().submitEngramComment(3, 0, "写得好", formhash).toBlocking().single();

        // Logging in as the owner is what makes the comment show up as a notice to that account.
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_notifications);
        // Page 0 of the notifications pager holds the notices and page 1 the messages, as the
        // retry test also relies on.
        MyNoticeFragment notices = page(main, MyNoticeFragment.class, 0);
        waitFor(() -> rows(notices, R.id.notice_message).size() == 1);
        View notice = rows(notices, R.id.notice_message).get(0);
        assertTrue(((TextView) notice.findViewById(R.id.notice_message)).getText().toString().contains("写得好"));

        notice.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EngramDetailActivity.class.getName(), opened.getComponent().getClassName());
        // doid and uid must carry the engram id and its owner, or the detail screen would open the
        // wrong engram.
        assertEquals(3, opened.getIntExtra("doid", 0));
        assertEquals(2, opened.getIntExtra("uid", 0));
    }

    @Test
    public void anAnswerToMyCommentOnAnotherOnesEngramSaysItAnsweredMyComment() throws Exception {
        // moriarty answers watson's comment on holmes's engram
        AccountJobs.signIn("moriarty", "falls1891");
        // Engram 1's first comment is watson's; passing its id makes moriarty's comment a reply,
        // so watson is notified as the comment's author rather than as the engram's owner.
        SocialState.Comment watsons = server.social.engrams.get(1).comments.get(0);
        ApiClient.getInstance().getApiService().submitEngramComment(1, watsons.id, "未必", AppUtils.getFormhash(RuntimeEnvironment.getApplication())).toBlocking().single();

        AccountJobs.signIn("watson", "baker221b");
        MyNoticeFragment notices = page(mainOn(R.id.navigation_notifications), MyNoticeFragment.class, 0);
        waitFor(() -> rows(notices, R.id.notice_message).size() == 1);
        // The whole text is compared, so the name of whoever replied and the reply wording must
        // both match exactly.
        assertEquals("moriarty 回复了您的评论：未必", ((TextView) rows(notices, R.id.notice_message).get(0).findViewById(R.id.notice_message)).getText().toString());
    }

    @Test
    public void emptyNoticeAndMessageListsThatFailToReloadOfferARetry() throws Exception {
        login("moriarty", "falls1891", 0, "", 4); // no notice, no message
        MainActivity main = mainOn(R.id.navigation_notifications);
        MyNoticeFragment notices = page(main, MyNoticeFragment.class, 0);
        // Before any failure, the empty notice list shows its message with the retry button
        // hidden.
        waitFor(() -> shows(notices, main.getString(R.string.error_notice), View.GONE));
        MypmFragment messages = page(main, MypmFragment.class, 1);
        waitFor(() -> shows(messages, main.getString(R.string.error_nomsg), View.GONE));

        // Port 1 on loopback normally refuses connections, so each refresh fails quickly instead
        // of waiting for a timeout.
        ApiClient.setBaseUrl("http://127.0.0.1:1/"); // the network is gone: a pull reloads each list and fails
        notices.onRefresh();
        messages.onRefresh();
        // After a failed reload the same error view switches to the network message and shows
        // retry.
        waitFor(() -> shows(notices, main.getString(R.string.error_network), View.VISIBLE));
        waitFor(() -> shows(messages, main.getString(R.string.error_network), View.VISIBLE));

        // 重新加载 stands clear of the list (a finger reaches it), and loads the messages again once the network is back
        View reload = messages.requireView().findViewById(R.id.error_reload);
        int[] button = new int[2], list = new int[2];
        reload.getLocationInWindow(button);
        messages.requireView().findViewById(R.id.swipe_container).getLocationInWindow(list);
        // The button's bottom edge must not go below the top of the swipe container, so a tap on
        // it cannot land on the list.
        assertTrue(button[1] + reload.getHeight() <= list[1]);
        ApiClient.setBaseUrl(server.baseUrl());
        reload.performClick();
        // Once the base URL points back at the server, one tap on retry reloads the messages and
        // returns to the empty state.
        waitFor(() -> shows(messages, main.getString(R.string.error_nomsg), View.GONE));
    }

    /** The page's error view says text, its 重试 button in that visibility. */
    private static boolean shows(androidx.fragment.app.Fragment page, String text, int retry) {
        TextView said = page.requireView().findViewById(R.id.error_text);
        return said != null && ((View) said.getParent()).getVisibility() == View.VISIBLE && text.equals(said.getText().toString())
                && page.requireView().findViewById(R.id.error_reload).getVisibility() == retry;
    }

    @Test
    public void theTabsCountNewNoticesAndMessagesApart() throws Exception {
        // Seeds one notice for uid 2 and, on the next line, one private message from uid 4 to uid
        // 2, so each tab should count exactly one.
        server.state.notice(server.state.users.get(2), 4, "doid", 3, 2, "moriarty 评论了您的印迹：有趣");
        server.social.pm(server.state, 4, 2, "华生医生，久仰。", System.currentTimeMillis());
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_notifications);
        MyNoticeFragment notices = page(main, MyNoticeFragment.class, 0);
        waitFor(() -> rows(notices, R.id.notice_message).size() == 1);
        // The tabs belong to the parent fragment that hosts the pager, not to the notices page.
        TabLayout tabs = notices.requireParentFragment().requireView().findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabAt(0).getBadge().getNumber());
        assertEquals(1, tabs.getTabAt(1).getBadge().getNumber());
    }
}
