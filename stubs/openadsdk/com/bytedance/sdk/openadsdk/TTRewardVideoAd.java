// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: a loaded reward video
// (none ever loads here), and the listener that hears it shown, closed and its reward verified.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {

    interface RewardAdInteractionListener {

        void onAdShow();

        void onAdClose();

        void onRewardVerify(boolean isVerify, int amount, Bundle extra);
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
