// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package com.zh.pocket.ads.interstitial;

import com.zh.pocket.error.ADError;

public interface InterstitialADListener {
    void onFailed(ADError error);

    void onSuccess();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLoaded();
}
