package net.evlafen.app.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Replying to a thread in the full editor: the reply typed in SendReplyActivity is stored by the
 * forum server's stand-in (stubs/server) under the logged-in user, and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReplyActivityTest {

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

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReplyWrittenInTheEditorIsStoredInTheThread() throws Exception {
        List<MessageData> login = new ArrayList<>();
        new ThreadPostModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(MessageData data) {
                login.add(data);
            }
        }, "holmes", "violin", 3, "爱丁堡");
        idleUntil(() -> !login.isEmpty());
        assertEquals("login_succeed", login.get(0).messageval);
        // The member's formhash as the program's start keeps it (MainActivity, from the GlobalVars).
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        AppUtils.getPreferences(RuntimeEnvironment.getApplication(), "memberinfo").edit().putString("formhash", formhash).commit();

        ForumState.Thread thread = null;
        for (ForumState.Thread candidate : server.state.threads.values()) {
            if (server.state.closed(candidate) == 0) {
                thread = candidate;
                break;
            }
        }
        int before = thread.posts.size();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendReplyActivity.class);
        intent.putExtra("tid", thread.tid);
        intent.putExtra("fid", thread.fid);
        SendReplyActivity activity = Robolectric.buildActivity(SendReplyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.message)).setText("福尔摩斯的回复");
        shadowOf(activity).clickMenuItem(R.id.action_post);

        ForumState.Thread replied = thread;
        idleUntil(() -> replied.posts.size() > before);
        assertEquals(before + 1, thread.posts.size());
        assertTrue(thread.posts.get(thread.posts.size() - 1).message.contains("福尔摩斯的回复"));
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
