package net.evlafen.app.widget.utils;

import android.os.Build;

/**
 * The device's maker, model and Android version, for reports sent to the forum.
 */
public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
