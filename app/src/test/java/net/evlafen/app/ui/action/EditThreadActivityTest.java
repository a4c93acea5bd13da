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
import java.util.function.BooleanSupplier;

import rx.Subscriber;

/**
 * Editing my thread: EditThreadActivity loads the first post of a thread its author wrote, and
 * the changed title and text are what the forum server's stand-in (stubs/server) then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class EditThreadActivityTest {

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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAuthorsEditOfTheFirstPostIsStored() throws Exception {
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

        ForumState.Thread thread = server.state.threads.get(3602);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditThreadActivity.class);
        intent.putExtra("tid", thread.tid);
        intent.putExtra("pid", thread.posts.get(0).pid);
        EditThreadActivity activity = Robolectric.buildActivity(EditThreadActivity.class, intent).setup().get();
        EditText subject = activity.findViewById(R.id.subject);
        idleUntil(() -> subject.getText().length() > 0);
        assertEquals(thread.subject, subject.getText().toString());

        subject.setText("求助：密室诡计的三种分类");
        ((EditText) activity.findViewById(R.id.message)).setText("按出入口、时间与心理三类来分。");
        shadowOf(activity).clickMenuItem(R.id.action_edit_save);

        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("求助：密室诡计的三种分类", thread.subject);
        assertEquals("按出入口、时间与心理三类来分。", thread.posts.get(0).message);
    }
}
