// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Activity;

import com.zh.pocket.ads.fullscreen_video.FullscreenVideoADListener;

import java.lang.ref.WeakReference;

public abstract class FullscreenVideoADBase {

    public final WeakReference<Activity> activityRef;
    public final String adsenseId;
    public FullscreenVideoADListener listener;

    public FullscreenVideoADBase(Activity activity, String adsenseId) {
        this.activityRef = new WeakReference<>(activity);
        this.adsenseId = adsenseId;
    }

    public abstract void destroy();

    public abstract void showAD(Activity activity);

    public abstract void loadAD();
}
