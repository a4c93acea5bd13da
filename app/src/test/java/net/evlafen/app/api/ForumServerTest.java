package net.evlafen.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.evlafen.server.ForumServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The forum server's stand-in (stubs/server) as the app's calls meet it, over real HTTP and MQTT. */
public class ForumServerTest {

    private ForumServer server;
    private final List<Cookie> cookies = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                cookies.removeIf(old -> old.name().equals(cookie.name()));
                if (!cookie.value().isEmpty()) cookies.add(cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookies;
        }
    }).build();

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** GET, or POST with form fields given as name, value, ... */
    private JsonObject call(String endpoint, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "api/android/" + endpoint);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            request.post(body.build());
        }
        return new JsonParser().parse(client.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    private static String messageval(JsonObject answer) {
        return answer.getAsJsonObject("Message").get("messageval").getAsString();
    }

    private JsonObject login(String username, String password, int questionid, String answer) throws Exception {
        return call("login?appversion=41&loginsubmit=yes&cookietime=2592000&questionid=" + questionid,
                "username", username, "password", password, "answer", answer);
    }

    @Test
    public void loginChecksPasswordAndSecurityQuestion() throws Exception {
        JsonObject wrong = login("watson", "nope", 0, "");
        assertEquals("login_invalid", messageval(wrong));
        assertTrue(wrong.getAsJsonObject("Message").get("messagestr").getAsString().contains("4"));
        assertEquals("login_question_empty", messageval(login("holmes", "violin", 0, "")));
        assertEquals("login_invalid", messageval(login("holmes", "violin", 3, "伦敦")));

        String guestFormhash = call("form?appversion=41").getAsJsonObject("GlobalVars").get("formhash").getAsString();
        assertEquals("login_succeed", messageval(login("holmes", "violin", 3, "爱丁堡")));
        JsonObject base = call("form?appversion=41");
        assertEquals(3, base.getAsJsonObject("GlobalVars").get("member_uid").getAsInt());
        String formhash = base.getAsJsonObject("GlobalVars").get("formhash").getAsString();
        assertNotEquals(guestFormhash, formhash);

        assertEquals("submit_invalid", messageval(call("login?appversion=41&action=logout&formhash=" + guestFormhash)));
        assertEquals("location_logout_succeed_mobile", messageval(call("login?appversion=41&action=logout&formhash=" + formhash)));
        assertEquals(0, call("form?appversion=41").getAsJsonObject("GlobalVars").get("member_uid").getAsInt());
    }

    @Test
    public void forumListAndThreadLoad() throws Exception {
        List<Integer> fids = new ArrayList<>();
        for (JsonElement forum : call("forums?appversion=41").getAsJsonObject("Variables").getAsJsonArray("forumlist")) {
            fids.add(forum.getAsJsonObject().get("fid").getAsInt());
        }
        assertTrue(fids.contains(7) && fids.contains(42) && fids.contains(36));

        JsonObject forum = call("forumdisplay?appversion=41&fid=36&page=1&typeid=1").getAsJsonObject("Variables");
        assertEquals(1, forum.get("threadcount").getAsInt());
        assertEquals(3601, forum.getAsJsonArray("forum_threadlist").get(0).getAsJsonObject().get("tid").getAsInt());

        JsonObject thread = call("viewthread_36?appversion=41&tid=3601&page=1");
        assertEquals("none", messageval(thread));
        assertEquals(3, thread.getAsJsonObject("Variables").getAsJsonArray("postlist").size());
        assertEquals(0, call("viewthread_36?appversion=41&tid=999&page=1").getAsJsonObject("Variables").get("fid").getAsInt());
    }

    @Test
    public void replyStandsInThreadAndNoticeReachesAuthor() throws Exception {
        BlockingQueue<String> pushes = new ArrayBlockingQueue<>(4);
        MqttClient subscriber = new MqttClient(server.broker().url(), "watson-device", new MemoryPersistence());
        subscriber.connect();
        subscriber.subscribe("notice_evlafen/2", (topic, message) -> pushes.add(new String(message.getPayload())));

        String reply = "sendreply?appversion=41&replysubmit=yes&mobiletype=2&fid=36&tid=3601";
        assertEquals("to_login", messageval(call(reply, "message", "一个回复")));
        login("holmes", "violin", 3, "爱丁堡");
        assertEquals("submit_invalid", messageval(call(reply, "message", "一个回复", "formhash", "x")));
        String formhash = call("form?appversion=41").getAsJsonObject("GlobalVars").get("formhash").getAsString();
        JsonObject sent = call(reply, "message", "一个回复", "formhash", formhash);
        assertEquals("post_reply_succeed", messageval(sent));

        int pid = sent.getAsJsonObject("Variables").get("pid").getAsInt();
        JsonObject post = call("viewthread_36?appversion=41&tid=3601&viewpid=" + pid).getAsJsonObject("Variables")
                .getAsJsonArray("postlist").get(0).getAsJsonObject();
        assertEquals("一个回复", post.get("message").getAsString());
        assertEquals("2|1|0", pushes.poll(10, TimeUnit.SECONDS));
        subscriber.disconnect();

        assertEquals("post_thread_closed", messageval(call("sendreply?appversion=41&replysubmit=yes&fid=42&tid=60001", "message", "答案", "formhash", formhash)));
    }

    @Test
    public void answersStayHiddenUntilThePuzzleEnds() throws Exception {
        login("holmes", "violin", 3, "爱丁堡");
        JsonObject running = call("viewthread_answer?appversion=41&tid=60002").getAsJsonObject("Variables");
        assertEquals(0, running.get("answerperm").getAsInt());
        assertEquals(1, running.getAsJsonArray("postlist").get(1).getAsJsonObject().get("needhiddenreply").getAsInt());
        JsonObject over = call("viewthread_answer?appversion=41&tid=58002").getAsJsonObject("Variables");
        assertEquals(1, over.get("answerperm").getAsInt());
        assertEquals("凶手倒着走回了房子。", over.getAsJsonArray("postlist").get(0).getAsJsonObject().get("message").getAsString());
    }
}
