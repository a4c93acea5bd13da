package net.evlafen.app.widget.dialog;

import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.type;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.server.ForumServer;
import net.evlafen.server.ForumState.Thread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The feedback dialog: a feedback is a thread of its sender's in the complaints board (fid 109);
 * an empty one is refused on its field and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackDialogTest {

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

    @Test
    public void feedbackLandsAsAThreadInTheComplaintsBoard() {
        signIn("watson", "baker221b");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CallbackDialog dialog = new CallbackDialog(activity, activity);
        dialog.show();
        View window = dialog.getWindow().getDecorView();

        dialog.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不得为空", ((TextView) window.findViewById(R.id.message)).getError().toString());
        assertTrue(dialog.isShowing());

        type(window, R.id.message, "搜索页打不开，一直在转圈，换了网络也一样");
        dialog.findViewById(R.id.send).performClick();
        waitFor(() -> !dialog.isShowing());

        List<Thread> feedback = server.state.threads.values().stream().filter(t -> t.fid == 109).collect(Collectors.toList());
        assertEquals(1, feedback.size());
        assertEquals(2, feedback.get(0).authorid);
        assertEquals("搜索页打不开，一直在转圈，换了网络也一样", feedback.get(0).posts.get(0).message);
    }
}
