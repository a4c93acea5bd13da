package net.evlafen.app.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.AccountJobs;
import net.evlafen.app.R;
import net.evlafen.app.api.model.ViewThreadApi;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.fragment.my.MyFragment;
import net.evlafen.app.ui.PrivateMessageJobsTest;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;

/**
 * A data reply through a request model, ApiClient and DataMapper, from the forum server's stand-in:
 * the screen gets the Variables, and the server's Message waits in the "returnmessage"
 * preferences, where the screens read the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMapperTest {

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

    private static ViewthreadData viewThread(int tid) throws InterruptedException {
        List<Object> received = new ArrayList<>();
        new ViewThreadApi(new Subscriber<ViewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                received.add(e);
            }

            @Override
            public void onNext(ViewthreadData data) {
                received.add(data);
            }
        }, tid, 1);
        AccountJobs.waitFor(() -> !received.isEmpty());
        return (ViewthreadData) received.get(0);
    }

    @Test
    public void serverMessageOfADataReplyIsLeftForTheScreen() throws Exception {
        SharedPreferences returnmessage = RuntimeEnvironment.getApplication()
                .getSharedPreferences("returnmessage", Context.MODE_PRIVATE);

        assertEquals(0, viewThread(999).fid);
        assertEquals("thread_nonexistence", returnmessage.getString("msg_val", ""));
        assertEquals("抱歉，指定的主题不存在或已被删除或正在被审核", returnmessage.getString("msg_str", ""));

        // the next reply's "none" replaces the error, so the screen shows the thread
        assertEquals(36, viewThread(3601).fid);
        assertEquals("none", returnmessage.getString("msg_val", ""));
    }

    @Test
    public void theKeptMemberTakesWhatALaterReplyCarries() throws Exception {
        AccountJobs.signIn("watson", "baker221b");
        TextView following = AccountJobs.page(PrivateMessageJobsTest.mainOn(R.id.navigation_my), MyFragment.class)
                .findViewById(R.id.myUserInfo_myfollowing);
        AccountJobs.waitFor(() -> following.getText().toString().equals("1"));
        // watson follows moriarty too (as from another device); the app's next reply of any kind carries it
        server.social.following(server.state.userByName("watson").uid).add(server.state.userByName("moriarty").uid);
        viewThread(3601);
        AccountJobs.waitFor(() -> following.getText().toString().equals("2"));
    }
}
