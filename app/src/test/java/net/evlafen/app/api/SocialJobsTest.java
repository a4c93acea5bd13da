package net.evlafen.app.api;

import static net.evlafen.app.AccountJobs.realClock;
import static net.evlafen.app.AccountJobs.useClock;
import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;

import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.ProfileRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import rx.Subscriber;

/**
 * Following, blocking and a user's profile through the requests the profile, follower and
 * blacklist screens send, against the forum server's stand-in (the screens join the build with
 * the thread screens they open).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private ForumServer server;

    @Before
    public void start() throws Exception {
        useClock();
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stop() {
        realClock();
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    /** What a request hands its subscriber on the main thread. */
    private static <T> T answer(Consumer<Subscriber<T>> request) throws InterruptedException {
        List<T> received = new ArrayList<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                received.add(t);
            }
        });
        waitFor(() -> !received.isEmpty());
        return received.get(0);
    }

    private static String formhash() {
        return AppUtils.getFormhash(BaseApplication.getContext());
    }

    private static String lastMessage() {
        return AppUtils.getPreferences(BaseApplication.getContext(), "returnmessage").getString("msg_val", "");
    }

    @Test
    public void followShowsInBothListsAndOnTheProfile() throws Exception {
        signIn("moriarty", "falls1891");
        FollowMessageData followed = answer(s -> new FollowRequest(s, 3, formhash()));
        assertEquals("follow_add_succeed", lastMessage());
        assertEquals(0, followed.mutual);
        answer((Subscriber<FollowMessageData> s) -> new FollowRequest(s, 3, formhash()));
        assertEquals("follow_followed_ta", lastMessage());

        FollowData holmesFans = answer(s -> new FollowRequest(s, "follower", 3, 1));
        assertEquals(2, holmesFans.count);
        FollowData moriartyFollows = answer(s -> new FollowRequest(s, "following", 4, 1));
        assertEquals("holmes", moriartyFollows.list.get(0).fusername);
        ProfileData holmes = answer(s -> new ProfileRequest<ProfileData>(s, 3).execute());
        assertEquals(2, holmes.isfollow.status);
        assertEquals("2", holmes.space.follower);

        MessageData unfollowed = answer(s -> new FollowRequest(s, 3));
        assertEquals("follow_cancel_succeed", unfollowed.messageval);
        assertEquals(1, answer((Subscriber<FollowData> s) -> new FollowRequest(s, "follower", 3, 1)).count);
    }

    @Test
    public void blockedUserShowsBlockedOnTheProfileAndIsNoLongerFollowed() throws Exception {
        signIn("moriarty", "falls1891");
        answer((Subscriber<FollowMessageData> s) -> new FollowRequest(s, 3, formhash()));
        assertEquals("space_does_not_exist", answer((Subscriber<MessageData> s) -> new FriendModel(s, "nobody", formhash())).messageval);
        assertEquals("do_success", answer((Subscriber<MessageData> s) -> new FriendModel(s, "holmes", formhash())).messageval);
        ProfileData holmes = answer(s -> new ProfileRequest<ProfileData>(s, 3).execute());
        assertEquals(1, holmes.isblack);
        assertEquals(0, holmes.isfollow.status);
        answer((Subscriber<ProfileData> s) -> new ProfileRequest<ProfileData>(s, 99).execute());
        assertEquals("space_does_not_exist", lastMessage());
    }
}
