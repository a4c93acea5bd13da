// Stand-in for the hjq DeviceCompat library, which no registry serves: tells the phone maker's
// system from the Build maker and brand names.
package com.hjq.device.compat;

import android.os.Build;

public final class DeviceOs {

    private DeviceOs() {
    }

    public static boolean isHarmonyOs() {
        return is("huawei");
    }

    public static boolean isHyperOs() {
        return is("xiaomi") && Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isColorOs() {
        return is("oppo");
    }

    public static boolean isRealmeUi() {
        return is("realme");
    }

    public static boolean isOxygenOs() {
        return is("oneplus");
    }

    public static boolean isOriginOs() {
        return is("vivo");
    }

    public static boolean isMagicOs() {
        return is("honor");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
