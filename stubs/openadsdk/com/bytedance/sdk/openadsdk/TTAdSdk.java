// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves. There is no ad service
// here: start reports that it failed, and the ad manager never loads an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {

        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.fail(-1, "no ad service");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
