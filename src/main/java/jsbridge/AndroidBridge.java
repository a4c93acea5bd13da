package jsbridge;

import android.app.Activity;

/**
 * What the help page's web view is given as "android"; the pages call nothing on it.
 */
public class AndroidBridge {
    private final Activity activity;

    public AndroidBridge(Activity activity) {
        this.activity = activity;
    }
}
