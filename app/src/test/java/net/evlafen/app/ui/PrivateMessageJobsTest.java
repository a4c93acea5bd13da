/*
 * Runs private-message jobs through the screens the program opens for them, against a ForumServer
 * started fresh per test, and also hosts static helpers that NewUserFlowTest reuses. login signs
 * in over the API and writes the uid, username and formhash into the "memberinfo" preferences, so
 * that is done before any screen is built. mainOn, page and opened walk from the main screen to a
 * tab, to the fragment under a tab, and to the activity a tap started, while rows lays a list out
 * at phone size to collect its rows. Tests then check the rows shown and what the server recorded,
 * and one checks the push over the server's MQTT broker.
 */
package net.evlafen.app.ui;

import static net.evlafen.app.AccountJobs.pickPicture;
import static net.evlafen.app.AccountJobs.request;
import static net.evlafen.app.AccountJobs.tap;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.fragment.engram.EngramWeFragment;
import net.evlafen.app.fragment.my.MypmFragment;
import net.evlafen.app.widget.SimpleSearchView;
import net.evlafen.server.ForumServer;
import net.evlafen.server.SocialState;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * The private-message jobs from the screens the program opens for them (the conversation
 * PmviewActivity, the user picker SearchUserAtActivity), two users against the forum server's
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobsTest {

    /**
     * New per test; tests read its pm list and user table and connect to its broker.
     */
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

    /** Logs in and keeps the member's uid and formhash where the main screen keeps them. */
    public static void login(String username, String password, int questionid, String answer, int uid) throws InterruptedException {
        // The login itself, run through ThreadPostModel with the security question id and answer;
        // accounts without a question pass 0 and "".
        request((Subscriber<MessageData> s) -> new ThreadPostModel(s, username, password, questionid, answer));
        // Fetched after the login so the stored formhash is the logged-in session's one.
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        // The uid is taken from the caller, not from the server's answer, so it must match the
        // username given.
        RuntimeEnvironment.getApplication().getSharedPreferences("memberinfo", Context.MODE_PRIVATE).edit()
                .putInt("uid", uid).putString("username", username).putString("formhash", formhash).commit();
    }

    /** The main screen as the program opens it, on the bottom tab given (its menu id). */
    public static MainActivity mainOn(int tab) {
        // Selecting the tab and then idling the main looper lets the fragment change finish before
        // the caller looks for pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen's page of that type, shown by tapping its tab (index) in the tab bar above it. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type, int tab) {
        // Pages are the child fragments of the main screen's top-level fragments; the first of the
        // asked type is used.
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                if (!type.isInstance(page)) continue;
                TabLayout.Tab shown = ((TabLayout) host.requireView().findViewById(R.id.tab_layout)).getTabAt(tab);
                // a tap on the tab already shown would ask its page to load again
                if (!shown.isSelected()) shown.select();
                shadowOf(Looper.getMainLooper()).idle();
                return type.cast(page);
            }
        }
        // No page of that type under any host fails the test, naming the type.
        throw new AssertionError(type);
    }

    /** The rows of a page's list (R.id.rv) that hold a view with this id, laid out as on a phone screen. */
    public static List<View> rows(Fragment page, int id) {
        // Assumes the page's list has the id R.id.rv.
        return rows((RecyclerView) page.requireView().findViewById(R.id.rv), id);
    }

    public static List<View> rows(RecyclerView list, int id) {
        // measure with 0 specs (unspecified) and a 1080×1920 layout create and attach the rows, so
        // only rows that fit within 1920 pixels come back.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without that id, such as a loading row, are skipped.
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The screen that a tap opened, built from the intent the program passed. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the intent the tap fired; if nothing started, the intent is null and the next line
        // fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a conversation directly from its "touid" and "name" extras, without passing through
     * the conversation list.
     */
    static PmviewActivity conversation(int touid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmviewActivity.class);
        intent.putExtra("touid", touid).putExtra("name", name);
        return Robolectric.buildActivity(PmviewActivity.class, intent).setup().get();
    }

    @Test
    public void aMessageToAPickedUserReachesThemAndTheirDevice() throws Exception {
        // Holds up to 4 pushes, filled from the MQTT client's own thread and read with a timeout
        // below.
        BlockingQueue<String> pushes = new ArrayBlockingQueue<>(4);
        MqttClient moriartysDevice = new MqttClient(server.broker().url(), "moriarty-device", new MemoryPersistence());
        moriartysDevice.connect();
        // The topic ends in the receiver's uid, 4.
        moriartysDevice.subscribe("notice_evlafen/4", (topic, message) -> pushes.add(new String(message.getPayload())));

        login("holmes", "violin", 3, "爱丁堡", 5);
        MainActivity main = mainOn(R.id.navigation_notifications);
        // Tab 1 of the notifications page holds MypmFragment, whose add_pm button opens the user
        // picker.
        page(main, MypmFragment.class, 1).requireView().findViewById(R.id.add_pm).performClick();
        SearchUserAtActivity picker = opened(main, SearchUserAtActivity.class);
        SimpleSearchView search = picker.findViewById(R.id.search_view);
        search.getEditTextView().setText("mori");
        search.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = picker.findViewById(R.id.rv);
        // Exactly one user must match "mori".
        waitFor(() -> rows(found, R.id.username).size() == 1 && "moriarty".equals(((TextView) rows(found, R.id.username).get(0).findViewById(R.id.username)).getText().toString()));
        rows(found, R.id.username).get(0).performClick();

        PmviewActivity screen = opened(picker, PmviewActivity.class);
        ((android.widget.EditText) screen.findViewById(R.id.inputEdittext)).setText("教授，别来无恙");
        screen.findViewById(R.id.sendButton).performClick();
        RecyclerView list = screen.findViewById(R.id.rv);
        waitFor(() -> rows(list, R.id.msg).size() == 1);
        assertEquals("教授，别来无恙", ((TextView) rows(list, R.id.msg).get(0).findViewById(R.id.msg)).getText().toString());
        // The newest pm on the server must carry the text and run from uid 5 to uid 4, and the
        // receiver's newpm count must rise to 1.
        SocialState.Pm sent = server.social.pms.get(server.social.pms.size() - 1);
        assertEquals("教授，别来无恙", sent.message);
        assertEquals(5, sent.from);
        assertEquals(4, sent.to);
        assertEquals(1, server.state.users.get(4).newpm);
        // poll returns null if nothing arrives within 10 seconds, which fails the comparison.
        assertEquals("4|1|1", pushes.poll(10, TimeUnit.SECONDS));
        moriartysDevice.disconnect();
    }

    @Test
    public void emptyMessageIsNotSentAndAnUnknownUserIsRefused() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        int before = server.social.pms.size();
        PmviewActivity screen = conversation(2, "watson");
        // An empty message is refused on the spot, checked with no wait and with no request made.
        screen.findViewById(R.id.sendButton).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Uid 999 is not a member, so the server refuses the message and the pm count stays as
        // before.
        PmviewActivity nobody = conversation(999, "nobody");
        ((android.widget.EditText) nobody.findViewById(R.id.inputEdittext)).setText("你好");
        nobody.findViewById(R.id.sendButton).performClick();
        waitFor(() -> "收件人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.social.pms.size());
    }

    /** Watson's conversations page as the program opens it, after moriarty has sent him that message. */
    private MypmFragment conversationsAfter(String message) throws Exception {
        // Stored on the server before the login, so the conversation list loads with it already
        // there.
        server.social.pm(server.state, 4, 2, message, System.currentTimeMillis());
        login("watson", "baker221b", 0, "", 2);
        MypmFragment talks = page(mainOn(R.id.navigation_notifications), MypmFragment.class, 1);
        // Waits until two conversation rows are shown: moriarty's and one more.
        waitFor(() -> rows(talks, R.id.tousername).size() == 2);
        return talks;
    }

    @Test
    public void myConversationsShowNewMessagesAndOpenTheOneTapped() throws Exception {
        MypmFragment talks = conversationsAfter("华生医生，久仰。");
        // The newest conversation is listed first and shows its new-message count, which the
        // second row hides.
        View newest = rows(talks, R.id.tousername).get(0);
        assertEquals("moriarty", ((TextView) newest.findViewById(R.id.tousername)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.newnum).getVisibility());
        assertEquals(View.GONE, rows(talks, R.id.tousername).get(1).findViewById(R.id.newnum).getVisibility());

        newest.performClick();
        PmviewActivity screen = opened(talks.requireActivity(), PmviewActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        waitFor(() -> rows(list, R.id.msg).size() == 1);
        assertEquals("华生医生，久仰。", ((TextView) rows(list, R.id.msg).get(0).findViewById(R.id.msg)).getText().toString());
        // Opening the conversation clears the member's newpm count on the server.
        assertEquals(0, server.state.users.get(2).newpm);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnALinkInAMessageOpensIt() throws Exception {
        // The message carries an HTML link, which the screen shows as a URLSpan in the text.
        MypmFragment talks = conversationsAfter("线索在这里：<a href=\"https://www.forum.example/thread-60001-1-1.html\">第12期：消失的钥匙</a>");
        rows(talks, R.id.tousername).get(0).performClick();
        PmviewActivity screen = opened(talks.requireActivity(), PmviewActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        // the message's row where the screen lays it out (under the toolbar)
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        // a finger's tap through the window on the middle of the link's text (drawn with real fonts, so it misses the words before)
        TextView message = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg);
        Spanned text = (Spanned) message.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        // The middle character of the link; a span over offsets 6 to 16, say, gives 11.
        int middle = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
        Layout layout = message.getLayout();
        int line = layout.getLineForOffset(middle);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // Window coordinates of that character: the view's place in the window plus its padding
        // plus the character's horizontal position in the layout, and vertically the middle of its
        // line.
        float x = at[0] + message.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
        float y = at[1] + message.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // tap sends the touch through the window, so it is routed to the message view as a
        // finger's would be.
        tap(screen.getWindow(), x, y);
        // The tap must start a VIEW intent for exactly the link's URL.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tap on the link opened nothing", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.forum.example/thread-60001-1-1.html", browser.getDataString());
    }

    @Test
    public void pickingAUserToMentionPutsTheNameInTheEngram() throws Exception {
        login("watson", "baker221b", 0, "", 2);
        MainActivity main = mainOn(R.id.navigation_engram);
        // Tab 1 of the engram page holds EngramWeFragment, whose add_post button opens the editor.
        page(main, EngramWeFragment.class, 1).requireView().findViewById(R.id.add_post).performClick();
        EngramSendActivity editor = opened(main, EngramSendActivity.class);
        editor.findViewById(R.id.editor_at).performClick();
        SearchUserAtActivity picker = opened(editor, SearchUserAtActivity.class);
        // the users watson follows come first: holmes
        RecyclerView list = picker.findViewById(R.id.rv);
        // Before any search the picker shows one followed user.
        waitFor(() -> rows(list, R.id.username).size() == 1);
        // a search with no match leaves no row, and says so
        SimpleSearchView search = picker.findViewById(R.id.search_view);
        search.getEditTextView().setText("无此学员");
        search.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list, R.id.username).isEmpty());
        assertEquals(picker.getString(R.string.error_nosearchdata), ((TextView) picker.findViewById(R.id.error_text)).getText().toString());
        // Searching with an empty word brings the first list back.
        search.getEditTextView().setText("");
        search.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list, R.id.username).size() == 1);
        rows(list, R.id.username).get(0).performClick();
        // The picked name goes into the editor as "@holmes " with a trailing space, and the picker
        // finishes.
        assertEquals("@holmes ", ((TextView) editor.findViewById(R.id.message)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void anEmoticonGoesIntoTheInputAndAPictureShowsAsMineAndToTheOtherAsHis() throws Exception {
        login("holmes", "violin", 3, "爱丁堡", 5);
        MainActivity main = mainOn(R.id.navigation_notifications);
        MypmFragment talks = page(main, MypmFragment.class, 1);
        waitFor(() -> rows(talks, R.id.tousername).size() == 1);
        rows(talks, R.id.tousername).get(0).performClick();
        PmviewActivity screen = opened(main, PmviewActivity.class);
        // Opens the emoticon panel; its first emoticon inserts the code "[em:1:]" into the input.
        screen.findViewById(R.id.smile).performClick();
        rows((RecyclerView) screen.findViewById(R.id.smile_rv), R.id.smile).get(0).performClick();
        assertEquals("[em:1:]", ((EditText) screen.findViewById(R.id.inputEdittext)).getText().toString());

        screen.findViewById(R.id.toimg).performClick();
        // The picture is sent as a message; the server stores a URL, and downloading it must
        // return the bytes 1, 2, 3.
        pickPicture(screen);
        // view types: 4 my picture, 2 the other's picture
        RecyclerView list = screen.findViewById(R.id.rv);
        // Polled until the picture row appears with view type 4.
        waitFor(() -> rows(list, R.id.layout_image).size() == 1 && list.getChildViewHolder(rows(list, R.id.layout_image).get(0)).getItemViewType() == 4);
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(server.social.pms.get(server.social.pms.size() - 1).message).openStream().readAllBytes());

        // Logging in as the receiver, the same picture must show with view type 2.
        login("watson", "baker221b", 0, "", 2);
        RecyclerView his = conversation(5, "holmes").findViewById(R.id.rv);
        waitFor(() -> rows(his, R.id.layout_image).size() == 1 && his.getChildViewHolder(rows(his, R.id.layout_image).get(0)).getItemViewType() == 2);
    }
}
