/*
 * Tests the server rules behind the engram and notice screens through the request classes those
 * screens build, against a forum server started fresh for each test. Every call goes through
 * AccountJobs.request, which starts a request with a collecting subscriber and runs the main
 * looper until the first reply arrives. login returns the session's current formhash, which each
 * later post passes along. When a reply's data carries no message, the outcome is read back from
 * the returnmessage preferences instead. The tests cover posting with pictures and links, nested
 * comments, refused empty posts, notices and their sources, profiles, following and blocking.
 */
package net.evlafen.app.api;

import static net.evlafen.app.AccountJobs.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.NoticeApi;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.EngramAddLinkData;
import net.evlafen.app.data.EngramDetailData;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.EngramReplyData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.data.UploadAttachData;
import net.evlafen.app.network.api.ApiRequest5;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * The server rules that the engram and notice screens rest on, through the request classes those
 * screens build (pictures and nested comments, empty posts, notices and their sources, following
 * and blocking), against the forum server's stand-in over real HTTP. The jobs themselves are
 * tested from their screens (fragment/engram/EngramJobsTest, fragment/my/MyNoticeJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        // A new server per test keeps the seeded data unchanged, so the counts asserted below hold
        // whatever order the tests run in.
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /**
     * The formhash is read after login because posts need the logged-in session's formhash, not
     * the guest's.
     */
    static String login(String username, String password, int questionid, String answer) throws InterruptedException {
        request((Subscriber<MessageData> s) -> new ThreadPostModel(s, username, password, questionid, answer));
        return ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
    }

    /**
     * Replies parsed into engram or follow data carry no message of their own, so their outcome is
     * read from these preferences.
     */
    static String msgVal() {
        return AppUtils.getPreferences(BaseApplication.getContext(), "returnmessage").getString("msg_val", "");
    }

    /**
     * Asks for page 1 of a feed by name; the tests use "new" for all engrams and "we" for those of
     * followed users.
     */
    static EngramListData list(String view) throws InterruptedException {
        return request((Subscriber<EngramListData> s) -> new EngramListRequest(s, view, 1));
    }

    @Test
    public void postedEngramKeepsItsPicturesAndLinkAndAnswersNestUnderComments() throws Exception {
        String formhash = login("holmes", "violin", 3, "爱丁堡");
        Map<String, RequestBody> files = new HashMap<>();
        files.put("doingpic_file\"; filename=\"/sdcard/clue.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        UploadAttachData upload = request((Subscriber<UploadAttachData> s) -> new ApiRequest5(s, RequestBody.create(MediaType.parse("multipart/form-data"), formhash), files));
        Map<String, String> pictures = new LinkedHashMap<>();
        // Pairing piclist[aid] with the aid attaches the uploaded picture to the post.
        pictures.put("piclist[" + upload.aid + "]", "" + upload.aid);
        MessageData posted = request((Subscriber<MessageData> s) -> new ApiRequest5(s, "雨夜的脚印很有意思", formhash, pictures,
                "", "", "", "https://www.forum.example/thread-58001-1-1.html", "第11期"));
        assertEquals("do_success", posted.messageval);
        // The feed lists the newest first, so entry 0 is the engram just posted.
        EngramListData.EngramListEntry first = list("new").data.get(0);
        assertEquals("雨夜的脚印很有意思", first.message);
        assertEquals("www.forum.example", first.linklist.host);
        // a link to the forum's own thread opens that thread's screen
        assertEquals("redirectViewthread", first.linklist.type);
        // The thread id comes from the thread-58001 part of the link.
        assertEquals(58001, first.linklist.oneid);
        // a link as typed, with a space in it (the send screen encodes what it asks about)
        assertEquals("www.forum.example", request((Subscriber<EngramAddLinkData> s) -> new ApiRequest5(s,
                URLEncoder.encode("https://www.forum.example/a b.html"))).host);
        assertTrue(first.piclist.get(0).path.endsWith("clue.jpg"));

        // An upid of 0 makes a top-level comment. Passing the comment's newid as the upid on the
        // next call nests the answer at layer 2.
        EngramReplyData reply = request((Subscriber<EngramReplyData> s) -> new EngramActionRequest(s, first.doid, 0, "补充一句", formhash));
        assertEquals("do_success", msgVal());
        EngramReplyData answer = request((Subscriber<EngramReplyData> s) -> new EngramActionRequest(s, first.doid, reply.newid, "再补充", formhash));
        assertEquals(2, answer.layer);
        EngramDetailData detail = request((Subscriber<EngramDetailData> s) -> new EngramListRequest(s, 5, first.doid, 1));
        // Both the comment and the answer count as replies on the engram.
        assertEquals(2, detail.data.get(0).replynum);
        assertEquals("补充一句", detail.clist.get(0).message);
        // The answer follows its comment in clist, and its upid, held as a string, names the
        // comment.
        assertEquals(String.valueOf(reply.newid), detail.clist.get(1).upid);
    }

    @Test
    public void emptyEngramAndCommentAreRefusedAndVisitorsMustLogIn() throws Exception {
        // A visitor's request is refused before anything is saved.
        assertEquals("to_login", request((Subscriber<MessageData> s) -> new EngramActionRequest(s, 1, "x")).messageval);
        String formhash = login("watson", "baker221b", 0, "");
        // A message of only spaces counts as empty.
        assertEquals("engram_message_empty", request((Subscriber<MessageData> s) -> new ApiRequest5(s, "  ", formhash, new LinkedHashMap<>(),
                "", "", "", "", "")).messageval);
        request((Subscriber<EngramReplyData> s) -> new EngramActionRequest(s, 1, 0, "", formhash));
        assertEquals("comment_message_empty", msgVal());
        // The count is still the 3 seeded engrams, so neither refused post was stored.
        assertEquals(3, list("new").data.size());
    }

    @Test
    public void replyCommentAndMentionBecomeNoticesThatPointToTheirSource() throws Exception {
        String formhash = login("holmes", "violin", 3, "爱丁堡");
        ApiClient.getInstance().getApiService().submitReplyWithPost(36, 3601, 0, formhash, "我来回答", "0", new HashMap<>(), "").toBlocking().single();
        int watsons = 3;
        request((Subscriber<EngramReplyData> s) -> new EngramActionRequest(s, watsons, 0, "写得好", formhash));
        request((Subscriber<MessageData> s) -> new ApiRequest5(s, "@watson 来看看这个", formhash, new LinkedHashMap<>(), "", "", "", "", ""));
        int mentioning = list("new").data.get(0).doid;

        login("watson", "baker221b", 0, "");
        NoticeData notices = request((Subscriber<NoticeData> s) -> new NoticeApi(s, 1));
        // Three notices are new: the reply, the comment and the mention. They come newest first,
        // so the mention is at index 0 and the reply at index 2.
        assertEquals(3, notices.newnoticenum);
        // newest first: the mention and the comment lead to their engram (tid) and its author (pid), the reply to its thread
        assertEquals(mentioning, notices.list.get(0).tid);
        // the quoted text, unless the notice's text holds it already
        assertEquals("oempty", notices.list.get(0).omessage);
        assertEquals("记录一下：推理需要耐心。", notices.list.get(1).omessage);
        assertEquals("我来回答", notices.list.get(2).omessage);
        assertEquals(5, notices.list.get(0).pid);
        assertEquals("doid", notices.list.get(1).from_idtype);
        assertEquals(watsons, notices.list.get(1).tid);
        assertEquals(2, notices.list.get(1).pid);
        assertEquals(3601, notices.list.get(2).tid);
        assertEquals(1, notices.list.get(2).isnew);
        // Reading the list marks its notices as read, so a second request shows isnew 0.
        assertEquals(0, request((Subscriber<NoticeData> s) -> new NoticeApi(s, 1)).list.get(2).isnew);
    }

    @Test
    public void aProfileCountsTheUsersEngrams() throws Exception {
        // uid 5 is holmes, who has 1 seeded engram on this fresh server.
        assertEquals(1, request((Subscriber<ProfileData> s) -> new ProfileRequest<ProfileData>(s, 5).execute()).space.doings);
    }

    /**
     * The uids are kept in feed order, so the lists asserted below also check the order.
     */
    static List<Integer> authors(EngramListData list) {
        List<Integer> uids = new ArrayList<>();
        for (EngramListData.EngramListEntry entry : list.data) uids.add(entry.uid);
        return uids;
    }

    @Test
    public void followingTheAuthorOnceAndBlockingThem() throws Exception {
        String formhash = login("moriarty", "falls1891", 0, "");
        request((Subscriber<FollowMessageData> s) -> new FollowRequest(s, 2, formhash));
        assertEquals("follow_add_succeed", msgVal());
        // Following the same user a second time is answered as already followed, and the follow is
        // not added again.
        request((Subscriber<FollowMessageData> s) -> new FollowRequest(s, 2, formhash));
        assertEquals("follow_followed_ta", msgVal());
        assertEquals(List.of(2, 4), authors(list("we")));

        // Blocking watson by name drops watson's engrams from both the "new" feed and the "we"
        // feed, where uid 2 was listed just before.
        assertEquals("do_success", request((Subscriber<MessageData> s) -> new FriendModel(s, "watson", formhash)).messageval);
        assertEquals(List.of(4, 5), authors(list("new")));
        assertEquals(List.of(4), authors(list("we")));
    }
}
