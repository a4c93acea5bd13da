// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import android.content.Context;

public class PrefStore {

    public static void save(String key, String value) {
        AppContextHolder.getApplication().getSharedPreferences("pocket_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
