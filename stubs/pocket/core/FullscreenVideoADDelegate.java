// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.app.Activity;

import com.zh.pocket.ads.fullscreen_video.FullscreenVideoADListener;

/** One ad platform's fullscreen_video ad. */
public interface FullscreenVideoADDelegate {
    void setFullscreenVideoADListener(FullscreenVideoADListener listener);

    void destroy();

    void showAD(Activity activity);

    void loadAD();
}
