package net.evlafen.app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a {@link SmoothTarget}'s percent to a goal in small steps on the main thread.
 */
public class SmoothHandler extends Handler {

    private static final long STEP_MS = 16;
    private static final long DEFAULT_DURATION = 300;

    private final WeakReference<SmoothTarget> targetRef;
    private float from;
    private float goal;
    private long startTime;
    private long duration;
    private boolean internalSet;

    public SmoothHandler(WeakReference<SmoothTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
    }

    public void smoothTo(float percent) {
        smoothTo(percent, DEFAULT_DURATION);
    }

    public void smoothTo(float percent, long duration) {
        SmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        removeMessages(0);
        this.from = target.getPercent();
        this.goal = Math.max(0, Math.min(1, percent));
        this.duration = Math.max(1, duration);
        this.startTime = System.currentTimeMillis();
        sendEmptyMessage(0);
    }

    /**
     * Told by the target whenever its percent is set; a value that this handler did not set
     * stops the running animation.
     */
    public void commitPercent(float percent) {
        if (!internalSet) {
            removeMessages(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        SmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        float fraction = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) duration);
        internalSet = true;
        target.setPercent(from + (goal - from) * fraction);
        internalSet = false;
        if (fraction < 1f) {
            sendEmptyMessageDelayed(0, STEP_MS);
        }
    }
}
