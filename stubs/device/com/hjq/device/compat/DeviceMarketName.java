// Stand-in for the hjq DeviceCompat library, which no registry serves: the phone's name as sold,
// here its Build model.
package com.hjq.device.compat;

import android.content.Context;
import android.os.Build;

public final class DeviceMarketName {

    private DeviceMarketName() {
    }

    public static String getMarketName(Context context) {
        return Build.MODEL;
    }
}
