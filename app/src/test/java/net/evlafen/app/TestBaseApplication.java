package net.evlafen.app;

import java.lang.reflect.Field;
import java.util.Map;

import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.widget.EventBus;

/**
 * The tests' application (robolectric.properties): the app's own, and at the end of each test
 * the screens that test left open are taken off the one event bus, so that a later test's events
 * do not reach them, RxJava's computation scheduler is the real one again (AccountJobs.useTestClock), and ButterKnife's
 * tap guard is open again (a test that ends right after a tap leaves it shut for the next ones); the app's
 * MQTT manager goes with the test's broker, so the next start makes its own.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
        AccountJobs.useRealClock();
        try {
            Field handlers = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(EventBus.getInstance())).clear();
            Field tapGuard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            tapGuard.setAccessible(true);
            tapGuard.setBoolean(null, true);
            Field mqttManager = BaseApplication.class.getDeclaredField("mqttManager");
            mqttManager.setAccessible(true);
            mqttManager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
