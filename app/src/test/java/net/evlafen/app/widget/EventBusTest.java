/*
 * Checks that the shared bus singleton delivers a posted Ping to a registered @Subscribe method,
 * hands a post from another thread to the main looper, and delivers nothing once the listener is
 * unregistered.
 */
package net.evlafen.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Ping {
        final int value;

        Ping(int value) {
            this.value = value;
        }
    }

    public static class Listener {
        final List<Integer> values = new ArrayList<>();
        Thread thread;

        @Subscribe
        public void onPing(Ping ping) {
            values.add(ping.value);
            thread = Thread.currentThread();
        }
    }

    @Test
    public void postReachesRegisteredSubscribersOnTheMainThreadOnly() throws Exception {
        Listener listener = new Listener();
        EventBus.getInstance().register(listener);
        try {
            EventBus.getInstance().post(new Ping(1));
            // The post from the main thread is asserted without idling the looper, so delivery
            // here is expected at once.
            assertEquals(1, listener.values.size());

            Thread worker = new Thread(() -> EventBus.getInstance().post(new Ping(2)));
            worker.start();
            worker.join();
            // The worker's post is only queued. Idling the main looper runs it, which brings the
            // count to 2 and records the main thread as the caller.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, listener.values.size());
            assertSame(Looper.getMainLooper().getThread(), listener.thread);
        } finally {
            // Unregistering in finally keeps the singleton from holding this listener even when an
            // assertion fails.
            EventBus.getInstance().unregister(listener);
        }
        // Posted after unregister, this ping must leave the count at 2.
        EventBus.getInstance().post(new Ping(3));
        assertEquals(2, listener.values.size());
    }
}
