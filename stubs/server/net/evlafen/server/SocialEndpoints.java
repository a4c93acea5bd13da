package net.evlafen.server;

import static net.evlafen.server.ForumServer.date;
import static net.evlafen.server.ForumServer.obj;

import net.evlafen.server.ForumServer.Answer;
import net.evlafen.server.ForumServer.Call;
import net.evlafen.server.ForumState.Notice;
import net.evlafen.server.ForumState.User;
import net.evlafen.server.SocialState.Comment;
import net.evlafen.server.SocialState.Engram;
import net.evlafen.server.SocialState.Pm;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the forum server (stubs/server): the engrams (lists, one engram with its comments,
 * like, comment, delete, post, link and video cards), following and blocking, notices, private
 * messages. Every answer is worked out from {@link SocialState} and
 * {@link ForumState}.
 */
public class SocialEndpoints {

    static final int ENGRAMS_PER_PAGE = 10;
    static final int COMMENTS_PER_PAGE = 20;
    static final int ROWS_PER_PAGE = 20;

    public static void register(ForumServer server) {
        server.on("engram", SocialEndpoints::engram);
        server.on("engramact", SocialEndpoints::engramact);
        server.on("addfollow", SocialEndpoints::addfollow);
        server.on("myfollow", SocialEndpoints::myfollow);
        server.on("blacklist", SocialEndpoints::blacklist);
        server.on("notices", SocialEndpoints::notices);
        server.on("mypms", SocialEndpoints::mypms);
        server.on("sendpm", SocialEndpoints::sendpm);
        server.on("uploadpmimg", SocialEndpoints::uploadpmimg);
    }

    static Answer toLogin() {
        return Answer.message("to_login", "您需要先登录才能继续本操作");
    }

    /** One page of a list, the page number clamped to the pages there are. */
    static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.min((Math.max(1, page) - 1) * perPage, all.size());
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    static int maxpage(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }

    /** The lists (view hot, new, we, or me with uid), or with doid one engram and a page of its comments. */
    static Answer engram(Call call) {
        SocialState social = call.server.social;
        User user = call.user();
        if (call.intParam("doid") > 0) return detail(call, social.engrams.get(call.intParam("doid")), user);
        String view = call.param("view");
        List<Engram> list = new ArrayList<>(social.engrams.values());
        if (view.equals("we")) {
            if (user == null) return toLogin().with(obj("page", 1, "maxpage", 1, "count", 0, "tpp", ENGRAMS_PER_PAGE, "recommendlist", new ArrayList<>()));
            list.removeIf(engram -> engram.uid != user.uid && !social.following(user.uid).contains(engram.uid));
        } else if (view.equals("me")) {
            list.removeIf(engram -> engram.uid != call.intParam("uid"));
        }
        if (user != null && !view.equals("me")) list.removeIf(engram -> social.blocked(user.uid).contains(engram.uid));
        Comparator<Engram> newest = Comparator.comparingLong(engram -> -engram.dateline);
        list.sort(view.equals("hot") ? Comparator.<Engram>comparingInt(engram -> -engram.likers.size()).thenComparing(newest) : newest);
        List<Object> rows = new ArrayList<>();
        for (Engram engram : page(list, call.intParam("page"), ENGRAMS_PER_PAGE)) rows.add(entry(call, engram, user));
        List<Object> recommend = new ArrayList<>();
        if (user != null && view.equals("we")) {
            for (User other : call.server.state.members()) {
                if (other.uid != user.uid && !social.following(user.uid).contains(other.uid)) {
                    recommend.add(obj("uid", other.uid, "rank", recommend.size() + 1, "isfollow", -1, "username", other.username, "bio", other.groupname, "osspath", ""));
                }
            }
        }
        return Answer.of(obj("page", Math.max(1, call.intParam("page")), "maxpage", maxpage(list.size(), ENGRAMS_PER_PAGE),
                "count", list.size(), "tpp", ENGRAMS_PER_PAGE, "data", rows, "recommendlist", recommend));
    }

    static Map<String, Object> entry(Call call, Engram engram, User user) {
        List<Object> pics = new ArrayList<>();
        for (String pic : engram.pics) pics.add(obj("width", 0, "height", 0, "opath", pic, "path", pic));
        String cut = engram.message.length() > 30 ? engram.message.substring(0, 30) : engram.message;
        Map<String, Object> entry = obj("doid", engram.doid, "uid", engram.uid, "username", call.server.state.username(engram.uid),
                "message", engram.message, "cutmessage", cut, "pksticker", "", "dateline", date(engram.dateline), "osspath", "",
                "permission", engram.permission, "recommends", engram.likers.size(), "islike", user != null && engram.likers.contains(user.uid) ? 1 : 0,
                "replynum", engram.comments.size(), "status", 0, "poststatus", 0, "piclist", pics.isEmpty() ? null : pics);
        if (!engram.bvid.isEmpty()) entry.put("bililist", obj("bvid", engram.bvid, "title", engram.btitle, "pic", engram.bpic));
        if (!engram.linkurl.isEmpty()) {
            URI uri = uri(engram.linkurl);
            // a thread of the forum itself opens on the thread screen
            Matcher thread = threadLink(call, uri);
            boolean own = thread != null;
            entry.put("linklist", obj("url", engram.linkurl, "title", engram.linktitle, "host", uri == null ? "" : uri.getHost(),
                    "type", own ? "redirectViewthread" : "url", "oneid", own ? Integer.parseInt(thread.group(1)) : 0,
                    "secondid", own ? Integer.parseInt(thread.group(2)) : 0));
        }
        return entry;
    }

    /** The forum's public host, which its own links name. */
    static final String FORUM_HOST = "www.forum.example";

    /** A link to a thread of the forum itself (thread-tid-page-1.html on its own host), matched; null for any other link. */
    static Matcher threadLink(Call call, URI uri) {
        Matcher thread = Pattern.compile("/thread-(\\d+)-(\\d+)-\\d+\\.html").matcher(String.valueOf(uri == null ? "" : uri.getPath()));
        boolean own = uri != null && (FORUM_HOST.equals(uri.getHost()) || URI.create(call.server.baseUrl()).getHost().equals(uri.getHost()))
                && thread.matches() && call.server.state.threads.containsKey(Integer.parseInt(thread.group(1)));
        return own ? thread : null;
    }

    /** A link as typed (spaces and all), or null when it is no address. */
    static URI uri(String link) {
        try {
            return URI.create(link.trim().replace(" ", "%20"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** One engram and a page of its top comments, each followed by its group of answers. */
    static Answer detail(Call call, Engram engram, User user) {
        SocialState social = call.server.social;
        Map<String, Object> variables = obj("isfriend", 0, "isfollow", -1, "dpage", 1, "maxdpage", 1, "dpp", COMMENTS_PER_PAGE,
                "data", new ArrayList<>(), "clist", new ArrayList<>());
        if (engram == null) return Answer.message("engram_nonexistence", "印迹不存在或已被删除").with(variables);
        List<Comment> tops = new ArrayList<>();
        for (Comment comment : engram.comments) if (comment.layer == 1) tops.add(comment);
        List<Object> clist = new ArrayList<>();
        for (Comment top : page(tops, call.intParam("dpage"), COMMENTS_PER_PAGE)) {
            for (Comment comment : engram.comments) {
                if (comment.rootid == top.id) clist.add(comment(call, comment));
            }
        }
        Map<String, Object> entry = entry(call, engram, user);
        List<Object> avatars = new ArrayList<>();
        for (int ignored : engram.likers) avatars.add("");
        entry.put("recommendlistavt", avatars);
        boolean follows = user != null && social.following(user.uid).contains(engram.uid);
        variables.put("isfollow", !follows ? -1 : social.following(engram.uid).contains(user.uid) ? 1 : 0);
        variables.put("dpage", Math.max(1, call.intParam("dpage")));
        variables.put("maxdpage", maxpage(tops.size(), COMMENTS_PER_PAGE));
        variables.put("data", List.of(entry));
        variables.put("clist", clist);
        return Answer.of(variables);
    }

    static Map<String, Object> comment(Call call, Comment comment) {
        ForumState state = call.server.state;
        Comment up = call.server.social.comment(comment.upid);
        // the one answered is named from the third level on, where the indent no longer tells it
        boolean named = up != null && comment.layer > 2;
        return obj("id", comment.id, "uid", comment.uid, "username", state.username(comment.uid), "message", comment.message,
                "dateline", date(comment.dateline), "layer", comment.layer, "upid", String.valueOf(comment.upid), "osspath", "",
                "upuid", named ? up.uid : 0, "upusername", named ? state.username(up.uid) : "");
    }

    static Answer engramact(Call call) throws Exception {
        SocialState social = call.server.social;
        ForumState state = call.server.state;
        User user = call.user();
        String op = call.param("op");
        Engram engram = social.engrams.get(call.intParam("doid"));
        if (op.equals("addlink")) {
            // the send screen URL-encodes the link it asks about; path is the link it then posts
            URI uri = uri(URLDecoder.decode(call.param("linkurl"), StandardCharsets.UTF_8));
            if (uri == null || uri.getHost() == null) return Answer.message("link_invalid", "无法识别的网址");
            // a thread of the forum is named by its subject
            Matcher thread = threadLink(call, uri);
            String title = thread != null ? state.threads.get(Integer.parseInt(thread.group(1))).subject : uri.getHost() + uri.getPath();
            return Answer.message("do_success", "").with(obj("title", title, "host", uri.getHost(), "path", uri.toString()));
        }
        if (op.equals("addbilibili")) {
            String bvid = call.param("bvid").trim();
            if (!bvid.matches("BV[0-9A-Za-z]{10}")) return Answer.message("bvid_invalid", "无效的BV号");
            return Answer.message("do_success", "").with(obj("bvid", bvid, "title", "哔哩哔哩视频 " + bvid, "pic", ""));
        }
        if (op.equals("getsinglecomment")) {
            Comment comment = social.comment(call.intParam("id"));
            if (comment == null) return Answer.message("comment_nonexistence", "评论不存在");
            Map<String, Object> row = comment(call, comment);
            row.put("doid", comment.doid);
            return Answer.of(row);
        }
        if (op.equals("getrecommend")) {
            if (engram == null) return Answer.message("engram_nonexistence", "印迹不存在或已被删除");
            List<Object> rows = new ArrayList<>();
            for (int uid : engram.likers) rows.add(obj("recommenduid", uid, "username", state.username(uid), "osspath", "", "dateline", ""));
            return Answer.of(obj("count", rows.size(), "page", 1, "maxpage", 1, "tpp", rows.size(), "list", rows));
        }
        if (user == null) return toLogin();
        if (call.param("picsubmit").equals("yes")) {
            Map<String, String> parts = multipart(call);
            if (!call.formhash().equals(parts.get("formhash"))) return AccountEndpoints.invalidFormhash();
            String file = parts.get("doingpic_file");
            if (file == null || file.isEmpty()) return Answer.message("upload_error", "没有选择图片");
            String path = "data/attachment/engram/" + user.uid + "_" + file;
            int aid = social.upload(user.uid, call.server.baseUrl() + path);
            call.server.files.put("/" + path, parts.get("doingpic_file" + FILE_BYTES).getBytes(StandardCharsets.ISO_8859_1));
            return Answer.message("upload_succeed", "上传成功").with(obj("aid", aid, "returnmessage", "上传成功"));
        }
        if (op.equals("deletepic")) {
            if (!Integer.valueOf(user.uid).equals(social.uploaders.get(call.intParam("aid")))) return Answer.message("no_privilege", "抱歉，您没有权限删除这张图片");
            social.uploads.remove(call.intParam("aid"));
            return Answer.message("do_success", "删除成功");
        }
        if (call.param("addsubmit").equals("yes")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            String message = call.param("message").trim();
            List<String> pics = new ArrayList<>();
            for (Map.Entry<Integer, String> upload : social.uploads.entrySet()) {
                if (call.intParam("piclist[" + upload.getKey() + "]") == upload.getKey() && social.uploaders.get(upload.getKey()) == user.uid) pics.add(upload.getValue());
            }
            if (message.isEmpty() && pics.isEmpty() && call.param("bvid").isEmpty() && call.param("linkurl").isEmpty()) {
                return Answer.message("engram_message_empty", "请输入印迹内容");
            }
            Engram added = social.engram(user.uid, message, System.currentTimeMillis());
            added.permission = call.intParam("permission");
            added.bvid = call.param("bvid");
            added.btitle = call.param("btitle");
            added.bpic = call.param("bpic");
            added.linkurl = call.param("linkurl");
            added.linktitle = call.param("linktitle");
            added.pics.addAll(pics);
            social.uploads.values().removeAll(pics);
            mention(call, user, added, message, null);
            return Answer.message("do_success", "印迹发布成功").with(obj("doid", added.doid));
        }
        if (engram == null) return Answer.message("engram_nonexistence", "印迹不存在或已被删除");
        if (op.equals("recommend")) {
            if (!call.param("hash").equals(call.formhash())) return AccountEndpoints.invalidFormhash();
            // a second like takes the first back: each user counts once
            if (!engram.likers.remove(user.uid)) engram.likers.add(user.uid);
            return Answer.message("do_success", "操作成功");
        }
        if (op.equals("delete")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            if (engram.uid != user.uid && user.groupid != 1) return Answer.message("no_privilege", "抱歉，您没有权限删除这条印迹");
            social.engrams.remove(engram.doid);
            return Answer.message("do_success", "删除成功");
        }
        if (op.equals("comment")) {
            if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
            String message = call.param("message").trim();
            if (message.isEmpty()) return Answer.message("comment_message_empty", "请输入评论内容");
            Comment to = social.comment(call.intParam("id"));
            if (to != null && to.doid != engram.doid) to = null;
            Comment comment = social.comment(engram, user.uid, message, System.currentTimeMillis(), to);
            // the engram's author and the one answered hear of it (a notice of type doid: tid the engram, pid its author)
            Set<User> noticed = new LinkedHashSet<>();
            noticed.add(state.users.get(engram.uid));
            if (to != null) noticed.add(state.users.get(to.uid));
            noticed.remove(user);
            for (User author : noticed) {
                // the one answered is told of the answer to their comment, the engram's author of a comment on it
                String what = to != null && author.uid == to.uid ? " 回复了您的评论：" : " 评论了您的印迹：";
                state.notice(author, user.uid, "doid", engram.doid, engram.uid, user.username + what + message);
                call.server.pushNotice(author);
            }
            mention(call, user, engram, message, noticed);
            return Answer.message("do_success", "评论成功").with(obj("newid", comment.id, "message", comment.message,
                    "dateline", date(comment.dateline), "upid", String.valueOf(comment.upid), "layer", comment.layer));
        }
        return Answer.message("undefined_action", "未定义的操作");
    }

    /** What follows a file part's name to name its bytes (one char a byte) among a form's parts. */
    static final String FILE_BYTES = "#bytes";

    /**
     * The parts of a multipart form: a text part's value, or a file part's file name, and under
     * the part's name and FILE_BYTES the file itself.
     */
    static Map<String, String> multipart(Call call) throws Exception {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = call.contentType();
        if (!type.startsWith("multipart/form-data")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            boolean file = filename.find();
            parts.put(name.group(1), file ? filename.group(1).substring(filename.group(1).lastIndexOf('/') + 1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file) parts.put(name.group(1) + FILE_BYTES, value);
        }
        return parts;
    }

    /** Each user named "@name" in the text (but the writer and those already told) hears of it: a notice that leads to the engram. */
    static void mention(Call call, User writer, Engram engram, String text, Set<User> told) {
        ForumState state = call.server.state;
        Matcher names = Pattern.compile("@([^\\s@:：]+)").matcher(text);
        Set<User> mentioned = new LinkedHashSet<>();
        while (names.find()) {
            User named = state.userByName(names.group(1));
            if (named != null && named != writer && (told == null || !told.contains(named))) mentioned.add(named);
        }
        for (User named : mentioned) {
            state.notice(named, writer.uid, "doid", engram.doid, engram.uid, writer.username + " 在印迹中提到了您：" + text);
            call.server.pushNotice(named);
        }
    }

    /** op add: follow fuid (mutual when fuid follows back), special 1 or 2 marks or unmarks it 特别关注; op del: stop following. */
    static Answer addfollow(Call call) {
        SocialState social = call.server.social;
        User user = call.user();
        User other = call.server.state.users.get(call.intParam("fuid"));
        if (user == null) return toLogin();
        if (other == null) return Answer.message("follow_user_nonexistence", "用户不存在");
        if (call.param("op").equals("del")) {
            social.following(user.uid).remove(other.uid);
            social.special(user.uid).remove(other.uid);
            return Answer.message("follow_cancel_succeed", "取消关注成功");
        }
        if (other.uid == user.uid) return Answer.message("follow_not_follow_self", "不能关注自己");
        int special = call.intParam("special");
        if (special == 1) social.special(user.uid).add(other.uid); else if (special == 2) social.special(user.uid).remove(other.uid);
        if (!social.following(user.uid).add(other.uid) && special == 0) return Answer.message("follow_followed_ta", "您已经关注了TA");
        int mutual = social.following(other.uid).contains(user.uid) ? 1 : 0;
        return Answer.message("follow_add_succeed", "关注成功").with(obj("mutual", mutual));
    }

    /** The users that uid follows (do=following) or that follow uid. */
    static Answer myfollow(Call call) {
        SocialState social = call.server.social;
        ForumState state = call.server.state;
        int uid = call.intParam("uid") > 0 ? call.intParam("uid") : call.user() == null ? 0 : call.user().uid;
        boolean following = !call.param("do").equals("follower");
        List<Object> rows = new ArrayList<>();
        for (User other : state.users.values()) {
            boolean listed = following ? social.following(uid).contains(other.uid) : social.following(other.uid).contains(uid);
            if (!listed) continue;
            // as the viewer sees the listed user: -1 not followed, 0 followed, 1 followed both ways
            int viewer = call.user() == null ? 0 : call.user().uid;
            int mutual = !social.following(viewer).contains(other.uid) ? -1 : social.following(other.uid).contains(viewer) ? 1 : 0;
            // a follower row is the fan (uid) following the listed user (followuid); a following row the other way
            rows.add(obj("uid", following ? uid : other.uid, "username", following ? state.username(uid) : other.username,
                    "followuid", following ? other.uid : uid, "fusername", following ? other.username : state.username(uid),
                    "bio", other.bio, "mutual", mutual, "post", ProfileEndpoints.posts(state, other.uid, false),
                    "follower", ProfileEndpoints.followers(social, state, other.uid), "osspath", "",
                    "status", social.special(following ? uid : other.uid).contains(following ? other.uid : uid) ? 1 : 0));
        }
        return Answer.of(obj("count", rows.size(), "maxpage", maxpage(rows.size(), ROWS_PER_PAGE), "tpp", ROWS_PER_PAGE,
                "list", page(rows, call.intParam("page"), ROWS_PER_PAGE)));
    }

    /** My blacklist (a page of it); blacklistsubmit: block the user named; subop delete: unblock uid. */
    static Answer blacklist(Call call) {
        SocialState social = call.server.social;
        User user = call.user();
        if (user == null) return toLogin();
        if (call.param("subop").equals("delete")) {
            social.blocked(user.uid).remove(call.intParam("uid"));
            return Answer.message("do_success_1", "已移出黑名单");
        }
        if (!call.param("blacklistsubmit").equals("yes")) {
            List<Object> rows = new ArrayList<>();
            for (int uid : social.blocked(user.uid)) rows.add(obj("uid", uid, "username", call.server.state.username(uid), "note", "", "recentnote", "", "osspath", ""));
            return Answer.of(obj("count", rows.size(), "maxpage", maxpage(rows.size(), ROWS_PER_PAGE), "tpp", ROWS_PER_PAGE,
                    "list", page(rows, call.intParam("page"), ROWS_PER_PAGE)));
        }
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        User other = call.server.state.userByName(call.param("username"));
        if (other == null) return Answer.message("space_does_not_exist", "用户不存在");
        if (other.uid == user.uid) return Answer.message("unable_to_manage_self", "不能将自己加入黑名单");
        social.blocked(user.uid).add(other.uid);
        social.following(user.uid).remove(other.uid);
        return Answer.message("do_success", "已加入黑名单");
    }

    /**
     * My notices, newest first; the page read is then no longer new. The new count holds the new
     * PMs too (newpmnum of them), as in the MQTT push: the notice page takes the PMs off for its tab.
     */
    static Answer notices(Call call) {
        User user = call.user();
        if (user == null) return toLogin();
        List<Notice> all = new ArrayList<>(user.notices);
        Collections.reverse(all);
        List<Object> rows = new ArrayList<>();
        List<Notice> shown = page(all, call.intParam("page"), ROWS_PER_PAGE);
        for (Notice notice : shown) {
            // the quoted text: the post (reply or commented post) or the engram it is about; "oempty" for none, or one the message holds
            ForumState.Post post = notice.type.equals("post") || notice.type.equals("pcomment") ? call.server.state.post(notice.pid) : null;
            Engram engram = notice.type.equals("doid") ? call.server.social.engrams.get(notice.tid) : null;
            String omessage = post != null ? post.message : engram != null ? engram.message : "";
            if (omessage.isEmpty() || notice.message.contains(omessage)) omessage = "oempty";
            rows.add(obj("id", notice.id, "authorid", notice.authorid, "from_idtype", notice.type, "tid", notice.tid, "pid", notice.pid,
                    "message", notice.message, "omessage", omessage, "dateline", date(notice.dateline), "isnew", notice.isnew, "osspath", ""));
        }
        Map<String, Object> variables = obj("count", all.size(), "perpage", ROWS_PER_PAGE, "maxpage", maxpage(all.size(), ROWS_PER_PAGE),
                "list", rows, "newnoticenum", user.newNotices() + user.newpm, "newpmnum", user.newpm);
        for (Notice notice : shown) notice.isnew = 0;
        return Answer.of(variables);
    }

    /** My conversations (one a user, the latest first), or with subop view the messages with touid. */
    static Answer mypms(Call call) {
        SocialState social = call.server.social;
        ForumState state = call.server.state;
        User user = call.user();
        if (user == null) return toLogin();
        if (call.param("subop").equals("view") || call.param("op").equals("viewpmid")) {
            int touid = call.intParam("touid");
            if (call.param("op").equals("viewpmid")) {
                for (Pm pm : social.pms) if (pm.pmid == call.intParam("pmid")) touid = pm.from == user.uid ? pm.to : pm.from;
            }
            List<Pm> talk = new ArrayList<>();
            for (Pm pm : social.pms) if (pm.from == user.uid && pm.to == touid || pm.to == user.uid && pm.from == touid) talk.add(pm);
            List<Object> rows = new ArrayList<>();
            List<Pm> shown = page(talk, call.intParam("page"), ROWS_PER_PAGE);
            for (Pm pm : shown) {
                rows.add(obj("message", pm.message, "subject", "", "dateline", date(pm.dateline), "isme", pm.from == user.uid ? 1 : 0,
                        "isimg", pm.isimg, "ismerge", 0, "osspath", "", "author", state.username(pm.from), "authorid", pm.from));
                if (pm.to == user.uid && pm.isnew) {
                    pm.isnew = false;
                    user.newpm = Math.max(0, user.newpm - 1);
                }
            }
            return Answer.of(obj("count", talk.size(), "curcount", rows.size(), "page", Math.max(1, call.intParam("page")),
                    "maxpage", maxpage(talk.size(), ROWS_PER_PAGE), "pmid", talk.isEmpty() ? 0 : talk.get(talk.size() - 1).pmid,
                    "msguser", state.username(touid), "list", rows));
        }
        Map<Integer, Pm> latest = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        for (Pm pm : social.pms) {
            if (pm.from != user.uid && pm.to != user.uid) continue;
            int other = pm.from == user.uid ? pm.to : pm.from;
            latest.remove(other);
            latest.put(other, pm);
            if (pm.to == user.uid && pm.isnew) unread.merge(other, 1, Integer::sum);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Pm> talk : latest.entrySet()) {
            Pm pm = talk.getValue();
            rows.add(0, obj("plid", pm.pmid, "touid", talk.getKey(), "tousername", state.username(talk.getKey()),
                    "lastauthor", state.username(pm.from), "lastsummary", pm.isimg == 1 ? "[图片]" : pm.message, "lastdateline", date(pm.dateline),
                    "subject", "", "osspath", "", "isnew", unread.getOrDefault(talk.getKey(), 0), "pmtype", 1, "members", 2));
        }
        return Answer.of(obj("count", rows.size(), "perpage", ROWS_PER_PAGE, "maxpage", maxpage(rows.size(), ROWS_PER_PAGE),
                "newpmnum", user.newpm, "list", page(rows, call.intParam("page"), ROWS_PER_PAGE)));
    }

    /** Sends a message to the user topmid: it stands in both conversations and is pushed to the receiver. */
    static Answer sendpm(Call call) {
        ForumState state = call.server.state;
        User user = call.user();
        if (user == null) return toLogin();
        if (!call.formhashValid()) return AccountEndpoints.invalidFormhash();
        User to = state.users.get(call.intParam("topmid"));
        String message = call.param("message").trim();
        if (to == null) return Answer.message("message_can_not_send_1", "收件人不存在");
        if (to.uid == user.uid) return Answer.message("message_can_not_send_2", "不能给自己发送私信");
        if (message.isEmpty()) return Answer.message("unable_to_send_air_news", "不能发送空消息");
        if (call.server.social.blocked(to.uid).contains(user.uid)) return Answer.message("is_blacklist", "对方已将您加入黑名单");
        Pm pm = call.server.social.pm(state, user.uid, to.uid, message, System.currentTimeMillis());
        call.server.pushNotice(to);
        return Answer.message("do_success", "发送成功").with(obj("pmid", pm.pmid));
    }

    /** Sends a picture (a multipart form) to the user touid: kept where the app loads it from, it stands in both conversations as a message with isimg 1. */
    static Answer uploadpmimg(Call call) throws Exception {
        ForumState state = call.server.state;
        User user = call.user();
        if (user == null) return toLogin();
        Map<String, String> parts = multipart(call);
        if (!call.formhash().equals(parts.get("formhash"))) return AccountEndpoints.invalidFormhash();
        User to = state.users.get(Integer.parseInt(parts.getOrDefault("touid", "0")));
        String file = parts.get("pmimg_file");
        if (to == null) return Answer.message("message_can_not_send_1", "收件人不存在");
        if (to.uid == user.uid) return Answer.message("message_can_not_send_2", "不能给自己发送私信");
        if (file == null || file.isEmpty()) return Answer.message("upload_error", "没有选择图片");
        if (call.server.social.blocked(to.uid).contains(user.uid)) return Answer.message("is_blacklist", "对方已将您加入黑名单");
        Pm pm = call.server.social.pm(state, user.uid, to.uid, "", System.currentTimeMillis());
        String path = "data/attachment/pm/" + pm.pmid + "_" + file;
        call.server.files.put("/" + path, parts.get("pmimg_file" + FILE_BYTES).getBytes(StandardCharsets.ISO_8859_1));
        pm.message = call.server.baseUrl() + path;
        pm.isimg = 1;
        call.server.pushNotice(to);
        return Answer.message("do_success", "发送成功").with(obj("imgurl", pm.message, "pmid", pm.pmid));
    }
}
