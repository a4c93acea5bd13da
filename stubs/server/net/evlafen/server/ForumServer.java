package net.evlafen.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the forum server (stubs/server), which can't be had: an HTTP server on 127.0.0.1
 * that answers the app's api/android/... calls from the state in {@link ForumState}, and an MQTT
 * broker ({@link Broker}) that it publishes pushes to.
 *
 * Each endpoint is the path part after api/android/ (login, forumdisplay, viewthread_36, ...); an
 * area registers its endpoints with {@link #on}, see {@link AccountEndpoints} and
 * {@link ForumEndpoints}. An endpoint reads the request from a {@link Call} and returns an
 * {@link Answer}: the Message and Variables of the envelope that the app's data.BaseData and
 * data.BaseDataMessage read. GlobalVars (the user, the formhash, the notice counts) are added to
 * every answer.
 *
 * Sessions: the cookie "saltkey" names a visitor, "auth" a logged-in user. The formhash is
 * worked out from both, so it changes at login and logout; POSTs that change state must send it.
 */
public class ForumServer {

    /** One endpoint: reads the call, changes the state, and answers. */
    public interface Endpoint {
        Answer answer(Call call) throws Exception;
    }

    public final ForumState state = new ForumState();
    public final GameEndpoints games;
    public final SocialState social = new SocialState(state);
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files served as they are, by their path (an engram's pictures, the latest release's package). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> logins = new ConcurrentHashMap<>();
    private final String secret = UUID.randomUUID().toString();
    public final ThreadToolsEndpoints tools = ThreadToolsEndpoints.register(this);
    private HttpServer http;
    private Broker broker;

    public ForumServer() {
        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        ForumEndpoints.register(this);
        ThreadEndpoints.register(this);
        HomeEndpoints.register(this);
        SocialEndpoints.register(this);
        DiscoveryEndpoints.register(this);
        games = GameEndpoints.register(this);
        RewardEndpoints.register(this);
        BankEndpoints.register(this);
        DrawerEndpoints.register(this);
    }

    public void on(String endpoint, Endpoint handler) {
        endpoints.put(endpoint, handler);
    }

    /** Starts the HTTP server and the broker on 127.0.0.1; port 0 takes a free one. */
    public ForumServer start(int httpPort, int mqttPort) throws IOException {
        broker = new Broker().start(mqttPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        broker.stop();
    }

    /** The app's base URL for this server, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Broker broker() {
        return broker;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Call call = new Call(this, exchange);
        // the forum's web pages that the app shows (plugin.php?id=...) are endpoints too, named with their id
        Endpoint endpoint = path.startsWith("/api/android/") ? endpoints.get(name)
                : path.equals("/plugin.php") ? endpoints.get("plugin.php?id=" + call.param("id")) : null;
        Answer answer;
        int status = 200;
        try {
            // a closed site answers only the admins (and a login, so that they can come in)
            boolean closed = !state.closedReason.isEmpty() && !name.equals("login")
                    && (call.user() == null || call.user().groupid != 1);
            // a member banned from the site (禁止访问) is told so at each call but a login
            boolean banned = call.user() != null && call.user().groupid == ForumState.BANNED && !name.equals("login");
            answer = closed ? Answer.message("board_closed", state.closedReason)
                    : banned && call.user().groupexpiry > 0 ? Answer.message("user_banned_has_expiry", "抱歉，您的账号被禁止访问，将于 " + date(call.user().groupexpiry) + " 解除")
                    : banned ? Answer.message("user_banned", "抱歉，您的 IP 地址不被允许或您的账号被禁止访问")
                    : endpoint != null ? endpoint.answer(call)
                    : Answer.message("undefined_action", "未定义的操作: " + path);
            if (endpoint == null) status = 404;
        } catch (Exception e) {
            status = 500;
            answer = Answer.message("server_error", String.valueOf(e));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Version", "4");
        body.put("Charset", "UTF-8");
        body.put("Variables", answer.variables);
        body.put("Message", obj("messageval", answer.messageval, "messagestr", answer.messagestr));
        body.put("GlobalVars", globalVars(call));
        byte[] bytes = (answer.page != null ? answer.page : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", (answer.page != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> globalVars(Call call) {
        ForumState.User user = call.user();
        Map<String, Object> vars = obj("formhash", call.formhash(), "member_uid", user == null ? 0 : user.uid,
                "member_username", user == null ? "" : user.username, "groupid", user == null ? 7 : user.groupid,
                "groupname", user == null ? "游客" : user.groupname, "credits", user == null ? 0 : user.credits,
                "noticenum", user == null ? 0 : user.newNotices(), "noticenumpm", user == null ? 0 : user.newpm,
                "readaccess", user == null ? 1 : 10, "newbiepass", user != null && user.newbiePassed ? 1 : 0);
        if (user != null) {
            int favs = 0;
            for (SocialState.Fav fav : social.favs) if (fav.uid == user.uid) favs++;
            vars.put("favnum", String.valueOf(favs));
            vars.put("followingnum", String.valueOf(social.following(user.uid).size()));
            vars.put("followernum", String.valueOf(ProfileEndpoints.followers(social, state, user.uid)));
            vars.put("verifyid", new ArrayList<>()); // no member holds a verification here
            int posts = 0;
            for (ForumState.Thread thread : state.threads.values()) {
                for (ForumState.Post post : thread.posts) if (post.authorid == user.uid) posts++;
            }
            vars.put("postnum", String.valueOf(posts));
            vars.put("postnum_real", posts);
            // the credits where the member's rank ends and how far it is there; -1 past the top rank or outside the ranks
            int rank = java.util.Arrays.asList(ForumState.RANKS).indexOf(user.groupname);
            boolean next = rank >= 0 && rank + 1 < ForumState.RANKS.length;
            vars.put("groupcreditslower", next ? ForumState.RANK_FROM[rank + 1] : -1);
            vars.put("groupprogress", next ? Math.min(1.0, (user.credits - ForumState.RANK_FROM[rank]) / (double) (ForumState.RANK_FROM[rank + 1] - ForumState.RANK_FROM[rank])) : 0);
        }
        return vars;
    }

    /**
     * Publishes the counts of a user's new notices and PMs on notice_evlafen/uid, as the app reads
     * them; retained, since it is the user's current state, for a device that subscribes later.
     */
    public void pushNotice(ForumState.User user) {
        int newNotices = user.newNotices();
        broker.publish("notice_evlafen/" + user.uid, user.uid + "|" + (newNotices + user.newpm) + "|" + user.newpm, true);
    }

    /** A JSON object from keys and values in turn. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-M-d HH:mm").format(new Date(millis));
    }

    /** What an endpoint answers: the Message (messageval "none" when there is nothing to say) and the Variables. */
    public static class Answer {
        public String messageval = "none";
        public String messagestr = "";
        public Object variables = new HashMap<>();
        /** A web page's HTML, answered in place of the JSON envelope. */
        public String page;

        public static Answer of(Object variables) {
            Answer answer = new Answer();
            answer.variables = variables;
            return answer;
        }

        public static Answer message(String messageval, String messagestr) {
            Answer answer = new Answer();
            answer.messageval = messageval;
            answer.messagestr = messagestr;
            return answer;
        }

        public static Answer page(String html) {
            Answer answer = new Answer();
            answer.page = html;
            return answer;
        }

        public Answer with(Object variables) {
            this.variables = variables;
            return this;
        }
    }

    /** One request: its parameters (query and form), its cookies and the session they name. */
    public static class Call {
        public final ForumServer server;
        public final String method;
        private final HttpExchange exchange;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> cookies = new HashMap<>();
        private String saltkey;

        Call(ForumServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2) cookies.put(pair[0], pair[1]);
                }
            }
            saltkey = cookies.get("saltkey");
            if (saltkey == null || saltkey.isEmpty()) {
                saltkey = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                setCookie("saltkey", saltkey);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        /** The request's body and its type, for a form that Call does not read itself (multipart). */
        public byte[] body() throws IOException {
            return exchange.getRequestBody().readAllBytes();
        }

        public String contentType() {
            return String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public java.util.Set<String> paramNames() {
            return params.keySet();
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public void setCookie(String name, String value) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/" + (value.isEmpty() ? "; Max-Age=0" : ""));
        }

        /** The logged-in user, or null for a visitor. */
        public ForumState.User user() {
            Integer uid = server.logins.get(cookies.getOrDefault("auth", ""));
            return uid == null ? null : server.state.users.get(uid);
        }

        public void login(ForumState.User user) {
            String token = UUID.randomUUID().toString();
            server.logins.put(token, user.uid);
            cookies.put("auth", token);
            setCookie("auth", token);
        }

        public void logout() {
            server.logins.remove(cookies.getOrDefault("auth", ""));
            cookies.remove("auth");
            setCookie("auth", "");
        }

        /** The formhash of this visitor as the current user: what a form must send back. */
        public String formhash() {
            ForumState.User user = user();
            try {
                byte[] hash = MessageDigest.getInstance("SHA-1").digest((saltkey + "|" + (user == null ? 0 : user.uid) + "|" + server.secret).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 4; i++) hex.append(String.format("%02x", hash[i]));
                return hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public boolean formhashValid() {
            return param("formhash").equals(formhash());
        }
    }

    /** Starts the server and the broker on the given ports (free ones when left out) until stopped. */
    public static void main(String[] args) throws Exception {
        ForumServer server = new ForumServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("forum server " + server.baseUrl());
        System.out.println("mqtt broker " + server.broker().url());
        Runtime.getRuntime().addShutdownHook(new java.lang.Thread(server::stop));
    }
}
