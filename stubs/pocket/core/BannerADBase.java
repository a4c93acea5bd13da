// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zh.pocket.ads.banner.BannerADListener;

import java.lang.ref.WeakReference;

public abstract class BannerADBase {

    public final WeakReference<Activity> activityRef;
    public final String adsenseId;
    public BannerADListener listener;

    public BannerADBase(Activity activity, String adsenseId) {
        this.activityRef = new WeakReference<>(activity);
        this.adsenseId = adsenseId;
    }

    public abstract void destroy();

    public abstract void loadAD(ViewGroup container);
}
