// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: a loaded reward video
// (none ever loads here).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    void showRewardVideoAd(Activity activity);
}
