package net.evlafen.app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscriber;

/**
 * The request models through ApiClient against a small HTTP server on 127.0.0.1 (set through
 * ApiClient.setBaseUrl): the login reply's session cookie goes with the calls after it, and the
 * reply envelopes reach the screens' subscribers through the mappers.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/android/login", this::login);
        server.start();
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /** Login sets the session cookie for a right password; logout succeeds only with that cookie. */
    private void login(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String body = read(exchange.getRequestBody());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String messageval;
        if (query.contains("action=logout")) {
            messageval = "auth=s3ss10n".equals(cookie) ? "logout_succeed" : "to_login";
        } else if (body.contains("username=alice") && body.contains("password=secret")) {
            exchange.getResponseHeaders().add("Set-Cookie", "auth=s3ss10n; Path=/");
            messageval = "login_succeed";
        } else {
            messageval = "login_invalid";
        }
        byte[] reply = ("{\"Version\":\"4\",\"GlobalVars\":{\"formhash\":\"f0\"},\"Message\":{\"messageval\":\""
                + messageval + "\",\"messagestr\":\"" + messageval + " text\"}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
        }
        return URLDecoder.decode(text.toString(), "UTF-8");
    }

    /** Collects what reaches the subscriber on the main thread. */
    private static class Result extends Subscriber<MessageData> {
        final List<Object> received = new ArrayList<>();

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            received.add(e);
        }

        @Override
        public void onNext(MessageData data) {
            received.add(data);
        }

        MessageData await() throws InterruptedException {
            for (int i = 0; i < 500 && received.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return (MessageData) received.get(0);
        }
    }

    @Test
    public void loginCookieGoesWithLaterCalls() throws Exception {
        Result logoutBefore = new Result();
        new ThreadPostModel(logoutBefore, "f0");
        assertEquals("to_login", logoutBefore.await().messageval);

        Result login = new Result();
        new ThreadPostModel(login, "alice", "secret", 0, "");
        MessageData loginReply = login.await();
        assertEquals("login_succeed", loginReply.messageval);
        assertEquals("login_succeed text", loginReply.messagestr);

        Result logout = new Result();
        new ThreadPostModel(logout, "f0");
        assertEquals("logout_succeed", logout.await().messageval);
    }
}
