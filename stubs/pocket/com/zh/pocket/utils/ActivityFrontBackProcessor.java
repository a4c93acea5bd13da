// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package com.zh.pocket.utils;

import android.app.Activity;

public class ActivityFrontBackProcessor {

    /** The SDK shows an ad when the app comes back to the front; with no ad service there is none to show. */
    public static void process(Activity activity, boolean front) {
    }
}
