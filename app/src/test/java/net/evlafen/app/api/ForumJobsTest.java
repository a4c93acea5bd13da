package net.evlafen.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.server.ForumServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * The login, forum and thread jobs through the app's own request classes and EvlafenApi, against
 * the forum server's stand-in (stubs/server) over real HTTP, and its pushes over MQTT.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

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

    private static EvlafenApi api() {
        return ApiClient.getInstance().getApiService();
    }

    private static String formhash() {
        return api().getForm().toBlocking().single().GlobalVars.formhash;
    }

    /** What reaches the subscriber on the main thread, as a screen gets it. */
    private static MessageData await(List<MessageData> received) throws InterruptedException {
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received.get(0);
    }

    private static MessageData login(String username, String password, int questionid, String answer) throws InterruptedException {
        List<MessageData> received = new ArrayList<>();
        new ThreadPostModel(subscriber(received), username, password, questionid, answer);
        return await(received);
    }

    private static Subscriber<MessageData> subscriber(List<MessageData> received) {
        return new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(MessageData data) {
                received.add(data);
            }
        };
    }

    @Test
    public void loginChecksPasswordAndSecurityQuestionThenLogout() throws Exception {
        MessageData wrong = login("watson", "nope", 0, "");
        assertEquals("login_invalid", wrong.messageval);
        assertEquals("登录失败，您还可以尝试 4 次", wrong.messagestr);
        assertEquals("login_question_empty", login("holmes", "violin", 0, "").messageval);
        assertEquals("login_invalid", login("holmes", "violin", 3, "伦敦").messageval);

        String guestFormhash = formhash();
        assertEquals("login_succeed", login("holmes", "violin", 3, "爱丁堡").messageval);
        assertEquals(3, api().getForm().toBlocking().single().GlobalVars.member_uid);

        List<MessageData> stale = new ArrayList<>();
        new ThreadPostModel(subscriber(stale), guestFormhash);
        assertEquals("submit_invalid", await(stale).messageval);
        List<MessageData> logout = new ArrayList<>();
        new ThreadPostModel(subscriber(logout), formhash());
        assertEquals("location_logout_succeed_mobile", await(logout).messageval);
        assertEquals(0, api().getForm().toBlocking().single().GlobalVars.member_uid);
    }

    @Test
    public void forumListAndThreadLoad() {
        List<Integer> fids = new ArrayList<>();
        for (var forum : api().getForums().toBlocking().single().Variables.forumlist) fids.add(forum.fid);
        assertTrue(fids.contains(7) && fids.contains(42) && fids.contains(36));

        BaseData<ForumdisplayData> forum = api().getForumDisplay(36, 1, "", "", "typeid", 1, 0, 0).toBlocking().single();
        assertEquals(1, forum.Variables.threadcount);
        assertEquals(3601, forum.Variables.forum_threadlist.get(0).tid);

        assertEquals(3, api().getThread(3601, 1).toBlocking().single().Variables.postlist.size());
        assertEquals(0, api().getThread(999, 1).toBlocking().single().Variables.fid);
    }

    @Test
    public void replyStandsInThreadAndNoticeReachesTheAuthor() throws Exception {
        BlockingQueue<String> pushes = new ArrayBlockingQueue<>(4);
        MqttClient watsonsDevice = new MqttClient(server.broker().url(), "watson-device", new MemoryPersistence());
        watsonsDevice.connect();
        watsonsDevice.subscribe("notice_evlafen/2", (topic, message) -> pushes.add(new String(message.getPayload())));

        String now = String.valueOf(System.currentTimeMillis());
        assertEquals("to_login", api().submitReplyWithPost(36, 3601, 0, formhash(), "一个回复", now, new HashMap<>(), "").toBlocking().single().Message.messageval);
        login("holmes", "violin", 3, "爱丁堡");
        assertEquals("submit_invalid", api().submitReplyWithPost(36, 3601, 0, "x", "一个回复", now, new HashMap<>(), "").toBlocking().single().Message.messageval);
        BaseData<PostNewreplyData> sent = api().submitReplyWithPost(36, 3601, 0, formhash(), "一个回复", now, new HashMap<>(), "").toBlocking().single();
        assertEquals("post_reply_succeed", sent.Message.messageval);

        assertEquals("一个回复", api().getThreadView(3601, sent.Variables.pid).toBlocking().single().Variables.postlist.get(0).message);
        assertEquals("2|1|0", pushes.poll(10, TimeUnit.SECONDS));
        watsonsDevice.disconnect();
        assertEquals("post_thread_closed", api().submitReplyWithPost(42, 60001, 0, formhash(), "答案", now, new HashMap<>(), "").toBlocking().single().Message.messageval);
    }

    @Test
    public void answersStayHiddenUntilThePuzzleEnds() throws Exception {
        login("holmes", "violin", 3, "爱丁堡");
        ViewthreadAnswerData running = api().getAnswerThread(60002, 0).toBlocking().single().Variables;
        assertEquals(0, running.answerperm);
        assertEquals(1, running.postlist.get(1).needhiddenreply);
        ViewthreadAnswerData over = api().getAnswerThread(58002, 0).toBlocking().single().Variables;
        assertEquals(1, over.answerperm);
        assertEquals("凶手倒着走回了房子。", over.postlist.get(0).message);
    }
}
