// Stand-in for the bytedance (Pangle) ad SDK, which no registry serves: makes ad loaders that
// never load an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> new Handler(Looper.getMainLooper())
                .post(() -> listener.onError(-1, "no ad service"));
    }
}
