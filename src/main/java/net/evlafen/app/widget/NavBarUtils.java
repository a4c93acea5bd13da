package net.evlafen.app.widget;

import android.os.Build;

/**
 * Facts about the device's navigation bar.
 */
public class NavBarUtils {

    /**
     * Whether the device runs Xiaomi's system, whose full-screen gestures hide the bar.
     */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
