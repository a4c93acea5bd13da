package net.evlafen.app.widget.dialog;

import static net.evlafen.app.AccountJobs.signIn;
import static net.evlafen.app.AccountJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.widget.EventBus;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The older sign dialog: the mood picked among its tags is the one the forum keeps for today's
 * sign; a second sign the same day is refused and leaves the dialog open.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {

    private ForumServer server;
    private final List<ResetSignal> resets = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new ForumServer().start(0, 0);
        ApiClient.setBaseUrl(server.baseUrl());
        EventBus.getInstance().register(this);
    }

    @After
    public void stop() {
        EventBus.getInstance().unregister(this);
        server.stop();
        ApiClient.setBaseUrl(ApiClient.DEFAULT_BASE_URL);
    }

    @Subscribe
    public void onReset(ResetSignal signal) {
        resets.add(signal);
    }

    @Test
    public void signsWithThePickedMoodOnceADay() {
        signIn("watson", "baker221b");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        SignDialog dialog = new SignDialog(activity);
        dialog.show();
        ((ViewGroup) dialog.findViewById(R.id.sign_mood)).getChildAt(3).performClick();
        dialog.findViewById(R.id.tosign).performClick();
        waitFor(() -> !dialog.isShowing());

        assertTrue(server.state.rewards.signs.get(2).containsValue("wl"));
        assertEquals(1, resets.size());

        SignDialog again = new SignDialog(activity);
        again.show();
        again.findViewById(R.id.tosign).performClick();
        waitFor(() -> shows(again.getWindow().getDecorView(), "您今天已经签到过了"));
        assertTrue(again.isShowing());
        assertEquals(1, resets.size());
    }

    /** Whether a view under root shows the text (the refusal is a Snackbar over the dialog). */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
