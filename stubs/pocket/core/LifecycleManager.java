// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners when the app comes to the front (its first started activity) or goes to the back. */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onFrontBack(Activity activity, boolean front);
    }

    private static final LifecycleManager INSTANCE = new LifecycleManager();
    private final List<Listener> listeners = new ArrayList<>();
    private Application application;
    private int started;

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (this.application != null) return;
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onFrontBack(activity, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (Listener listener : listeners) listener.onFrontBack(activity, false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
