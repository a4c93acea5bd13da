// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: starts without an ad service,
// so no GDT ad ever shows.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
