// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Application;

public class AppContextHolder {

    /** The running application, as the platform's activity thread holds it. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
