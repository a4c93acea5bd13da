package net.evlafen.app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.model.ThreadPostModel;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.server.ForumServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The home feeds' daily sign: the dialog signs the logged-in user once a day on the forum server's
 * stand-in, marks the day signed for the home page's badge, and a second sign is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignDialogTest {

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

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signsOnceADayAndMarksTheDaySigned() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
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
        }, "watson", "baker221b", 0, "");
        idleUntil(() -> !login.isEmpty());
        assertEquals("login_succeed", login.get(0).messageval);
        String formhash = ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.formhash;
        AppUtils.getPreferences(activity, "memberinfo").edit().putInt("uid", 2).putString("formhash", formhash).apply();
        int credits = server.state.users.get(2).credits;

        DailySignDialog dialog = new DailySignDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.sign_ng).performClick();
        dialog.findViewById(R.id.tosign).performClick();
        idleUntil(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals(credits + 2, server.state.users.get(2).credits);
        assertTrue(server.state.signDays.containsKey(2));
        assertEquals(2, AppUtils.getIsqiandao(activity));
        assertEquals(1, resets.size());

        DailySignDialog again = new DailySignDialog(activity);
        again.show();
        again.findViewById(R.id.tosign).performClick();
        idleUntil(() -> "您今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("您今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(credits + 2, server.state.users.get(2).credits);
        assertEquals(1, resets.size());
    }
}
