// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.content.Context;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
