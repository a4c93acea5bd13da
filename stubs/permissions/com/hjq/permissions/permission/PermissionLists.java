// Stand-in for the hjq XXPermissions library, which no registry serves: the permissions the app
// asks for, by their Android names.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private PermissionLists() {
    }

    public static IPermission getRequestInstallPackagesPermission() {
        return () -> Manifest.permission.REQUEST_INSTALL_PACKAGES;
    }

    public static IPermission getWriteExternalStoragePermission() {
        return () -> Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
