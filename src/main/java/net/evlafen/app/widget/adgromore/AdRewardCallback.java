package net.evlafen.app.widget.adgromore;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * What a screen hears of a reward ad: shown, closed, reward verified, or no ad.
 */
public interface AdRewardCallback extends TTRewardVideoAd.RewardAdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onRewardVerify(boolean isVerify, int amount, Bundle extra);

    void onError(int code, String message);
}
