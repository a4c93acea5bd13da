// Stand-in for the JS bridge that the help pages' web view is given, which no registry serves:
// the object the page reaches as "android". The pages call nothing on it here.
package jsbridge;

import android.app.Activity;

public class AndroidBridge {
    private final Activity activity;

    public AndroidBridge(Activity activity) {
        this.activity = activity;
    }
}
