package net.evlafen.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.utils.AppUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the account and profile tests share: taps, typing, waiting for the server's answer, a session. */
public final class AccountJobs {

    /** The clock of the screens' double-tap guards (RxJava's computation scheduler). */
    public static final TestScheduler CLOCK = new TestScheduler();

    /** Puts the guards on CLOCK for one test; realClock() hands the real one back to the tests after it. */
    public static void useClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> CLOCK);
    }

    public static void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private AccountJobs() {
    }

    /** Lets the main looper and its clock run until the condition holds (at most 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap; the clock moves on first, past the double-tap guard. */
    public static void click(View root, int id) {
        CLOCK.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Logs in through the API and keeps the formhash where the program's start keeps it. */
    public static void signIn(String username, String password) {
        EvlafenApi api = ApiClient.getInstance().getApiService();
        api.login(username, password, 0, "").toBlocking().single();
        AppUtils.getPreferences(BaseApplication.getContext(), "memberinfo").edit()
                .putString("formhash", api.getForm().toBlocking().single().GlobalVars.formhash).commit();
    }

    public static int loggedInUid() {
        return ApiClient.getInstance().getApiService().getForm().toBlocking().single().GlobalVars.member_uid;
    }
}
