// Stand-in for the hjq XXPermissions library, which no registry serves: the result of a request,
// as the lists of granted and denied permissions, or as granted and denied names.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    default void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
    }

    default void onGranted(List<String> permissions, boolean allGranted) {
    }

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
