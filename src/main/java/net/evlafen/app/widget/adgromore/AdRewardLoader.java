package net.evlafen.app.widget.adgromore;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Loads a reward ad for a screen and reports it through the screen's callback; when no ad
 * loads, the callback hears the error.
 */
public class AdRewardLoader {
    private final Activity activity;
    private final TTAdNative adNative;

    public AdRewardLoader(Activity activity, TTAdNative adNative) {
        this.activity = activity;
        this.adNative = adNative;
    }

    public void loadAd(AdSlot adSlot, AdRewardCallback callback) {
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(callback);
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
