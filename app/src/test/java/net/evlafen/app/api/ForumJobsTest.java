/*
 * Drives login, logout, phone login, the forum list, bought puzzle answers, attachments and
 * replies through the app's own request classes against a forum server started for each test. Each
 * request class starts its call when constructed and hands its reply to a subscriber.
 * AccountJobs.into collects that reply and await runs the main looper until it arrives. The
 * session lives in ApiClient between calls, so globalVars() shows the effect of each login or
 * logout. The reply test also connects an MQTT client to the server's broker and waits for the
 * notice the reply publishes.
 */
package net.evlafen.app.api;

import static net.evlafen.app.AccountJobs.await;
import static net.evlafen.app.AccountJobs.into;
import static net.evlafen.app.AccountJobs.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.evlafen.app.api.model.BuyThreadModel;
import net.evlafen.app.api.model.ForumListRequest;
import net.evlafen.app.api.model.LoginRequest;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.api.model.ViewthreadPuzzleModel;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.ForumData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.data.ViewthreadPuzzleData;
import net.evlafen.app.widget.mqtt.MqttClientManager;
import net.evlafen.server.ForumServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
/**
 * The login, forum and thread jobs through the app's own request classes, ApiClient and its MQTT
 * client, against the forum server's stand-in (stubs/server) over real HTTP and MQTT.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh server, so logins, purchases and replies made in one test never
        // reach another.
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        // The broker's port is published as a system property for the MQTT client built in the
        // reply test.
        System.setProperty("evlafen.mqttPort", String.valueOf(server.broker().port()));
    }

    @After
    public void stop() {
        server.stop();
        // Restoring the default address and clearing the property keeps later tests in the same
        // JVM from reaching this stopped server.
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
        System.clearProperty("evlafen.mqttPort");
    }

    private static EvlafenApi api() {
        return ApiClient.getInstance().getApiService();
    }

    private static BaseData.G globalVars() {
        // Asks the server for the session as it stands now. The formhash and member_uid change
        // with every login and logout.
        return api().getForm().toBlocking().single().GlobalVars;
    }

    private static MessageData login(String username, String password, int questionid, String answer) throws InterruptedException {
        List<MessageData> received = new ArrayList<>();
        // The four-argument ThreadPostModel is the password login. Its reply arrives on the main
        // looper, and await runs that looper until it does.
        new ThreadPostModel(into(received), username, password, questionid, answer);
        return await(received);
    }

    private static String returnmessage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("returnmessage", 0).getString("msg_val", "");
    }

    @Test
    public void passwordLoginChecksPasswordAndSecurityQuestionThenLogout() throws Exception {
        // The text of the first failed attempt counts the tries that are left.
        MessageData wrong = login("watson", "nope", 0, "");
        assertEquals("login_invalid", wrong.messageval);
        assertEquals("登录失败，您还可以尝试 4 次", wrong.messagestr);
        // holmes has a security question, so the right password alone (question 0) is refused as
        // an empty answer, and a wrong answer is refused like a wrong password.
        assertEquals("login_question_empty", login("holmes", "violin", 0, "").messageval);
        assertEquals("login_invalid", login("holmes", "violin", 3, "伦敦").messageval);

        // The formhash from before login is kept to show that the server refuses it once the
        // session has changed.
        String guestFormhash = globalVars().formhash;
        assertEquals("login_succeed", login("holmes", "violin", 3, "爱丁堡").messageval);
        assertEquals(5, globalVars().member_uid);

        List<MessageData> stale = new ArrayList<>();
        // The one-argument ThreadPostModel logs out. With the stale guest formhash it is refused
        // and the session stays; with the current one, member_uid falls back to 0.
        new ThreadPostModel(into(stale), guestFormhash);
        assertEquals("submit_invalid", await(stale).messageval);
        List<MessageData> logout = new ArrayList<>();
        new ThreadPostModel(into(logout), globalVars().formhash);
        assertEquals("location_logout_succeed_mobile", await(logout).messageval);
        assertEquals(0, globalVars().member_uid);
    }

    private static String sendCode(String phone) throws InterruptedException {
        List<MessageData> sent = new ArrayList<>();
        new LoginRequest(into(sent), phone, "login", "device");
        return await(sent).messageval;
    }

    private static LoginByPhoneData phoneLogin(String phone, String code) throws InterruptedException {
        List<LoginByPhoneData> received = new ArrayList<>();
        // The trailing true selects the code login rather than sending a code.
        new LoginRequest(into(received), phone, code, "device", true);
        return await(received);
    }

    @Test
    public void phoneLoginWithTheSmsCode() throws Exception {
        assertEquals("sms_send_succeed", sendCode("13800000002"));
        phoneLogin("13800000002", "wrong");
        // The outcome is read from the returnmessage preferences, where the reply's Message is
        // left for the screens.
        assertEquals("sms_code_invalid", returnmessage());
        // smsCodes holds the code the server generated for that number, which the test reads as
        // the phone would receive it.
        phoneLogin("13800000002", server.state.smsCodes.get("13800000002"));
        assertEquals("login_succeed", returnmessage());
        assertEquals(2, globalVars().member_uid);

        sendCode("13900000009");
        // A number with no account still logs in, but it gets a non-empty bindauth and a different
        // message instead of login_succeed.
        assertFalse(phoneLogin("13900000009", server.state.smsCodes.get("13900000009")).bindauth.isEmpty());
        assertEquals("location_login_phone_succeed", returnmessage());
    }

    @Test
    public void forumListHoldsTheBoards() throws Exception {
        List<ForumData> forums = new ArrayList<>();
        new ForumListRequest(into(forums));
        List<Integer> fids = new ArrayList<>();
        for (var forum : await(forums).forumlist) fids.add(forum.fid);
        // The other tests use these boards: 36 holds thread 3601, and 42 holds the closed puzzle
        // thread 60001.
        assertTrue(fids.contains(7) && fids.contains(42) && fids.contains(36));
    }

    @Test
    public void theAnswerDialogShowsABoughtAnswerWithItsRating() throws Exception {
        login("watson", "baker221b", 0, "");
        // The answer post is the first post of thread 60002.
        int solution = server.state.threads.get(60002).posts.get(0).pid;
        // the dialog asks the puzzle with its answer post
        assertNull(request((Subscriber<ViewthreadPuzzleData> s) -> new ViewthreadPuzzleModel(s, 60001, solution, true)).puzzle_rate_info);
        request((Subscriber<MessageData> s) -> new BuyThreadModel(s, 60001, globalVars().formhash));
        ViewthreadPuzzleData bought = request((Subscriber<ViewthreadPuzzleData> s) -> new ViewthreadPuzzleModel(s, 60001, solution, true));
        assertEquals("钥匙从未离开房间，管家把它藏在了花瓶里。", bought.postlist.get(0).message);
        // After the purchase, the answer's text comes back and the buyer may rate it.
        assertEquals(1, bought.puzzle_rate_info.canrate);
    }

    @Test
    public void aPostListsItsFreeAndPaidAttachments() throws Exception {
        var files = api().getThreadView(3601, 0).toBlocking().single().Variables.postlist.get(0).attachments;
        assertEquals(2, files.size());
        assertEquals("书单.txt", files.get(0).filename);
        assertEquals(0, files.get(0).price);
        assertEquals(30, files.get(1).price);
        // The second attachment has a price, and the guest has not paid for it.
        assertEquals(0, files.get(1).payed);
    }

    @Test
    public void replyStandsInThreadAndItsNoticeReachesTheAuthorsMqttClient() throws Exception {
        List<String> arrived = new ArrayList<>();
        MqttClientManager watsonsDevice = new MqttClientManager(RuntimeEnvironment.getApplication());
        // The callback is set before connect, so no message can arrive unseen.
        watsonsDevice.getClient().setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                arrived.add(topic + " " + new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        watsonsDevice.connect();

        // The current time is sent as a string argument of each reply.
        String now = String.valueOf(System.currentTimeMillis());
        // A guest's reply is refused with to_login before the formhash is even looked at.
        assertEquals("to_login", api().submitReplyWithPost(36, 3601, 0, globalVars().formhash, "一个回复", now, new HashMap<>(), "").toBlocking().single().Message.messageval);
        login("holmes", "violin", 3, "爱丁堡");
        assertEquals("submit_invalid", api().submitReplyWithPost(36, 3601, 0, "x", "一个回复", now, new HashMap<>(), "").toBlocking().single().Message.messageval);
        BaseData<PostNewreplyData> sent = api().submitReplyWithPost(36, 3601, 0, globalVars().formhash, "一个回复", now, new HashMap<>(), "").toBlocking().single();
        assertEquals("post_reply_succeed", sent.Message.messageval);
        // Asking for the thread view at the new pid returns that post first in postlist.
        assertEquals("一个回复", api().getThreadView(3601, sent.Variables.pid).toBlocking().single().Variables.postlist.get(0).message);
        // Thread 60001 in board 42 is closed, so a logged-in reply with a valid formhash is still
        // refused.
        assertEquals("post_thread_closed", api().submitReplyWithPost(42, 60001, 0, globalVars().formhash, "答案", now, new HashMap<>(), "").toBlocking().single().Message.messageval);

        // Waits up to 5 seconds (500 × 10 ms) for the connection, because subscribe needs a live
        // client.
        for (int i = 0; i < 500 && !watsonsDevice.isConnected(); i++) Thread.sleep(10);
        watsonsDevice.subscribe("notice_evlafen/2");
        // The topic's suffix 2 is watson's uid, so the notice reaches the author of thread 3601.
        assertEquals("notice_evlafen/2 2|1|0", await(arrived));
    }
}
