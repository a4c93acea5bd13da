// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Activity;

/** Makes the ad of the platform the ad service names; there is no platform here. */
public class FullscreenVideoAdFactory {

    public interface Creator {
        FullscreenVideoADDelegate create(String adsenseId, int source, Activity activity);
    }

    private static final FullscreenVideoAdFactory INSTANCE = new FullscreenVideoAdFactory();

    public static FullscreenVideoAdFactory getInstance() {
        return INSTANCE;
    }

    public Creator getCreator() {
        return (adsenseId, source, activity) -> null;
    }
}
