// Stand-in for the hjq XXPermissions library, which no registry serves: checks the permissions,
// asks Android for the missing ones through a headless fragment of the calling activity, and
// reports the granted and denied ones to the callback.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permission argument is ignored here: this stub always opens the app's details screen,
     * while the library opens the settings page that fits the given permission.
     */
    public static void startPermissionActivity(Context context, IPermission permission) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            permissions.add(() -> name);
        }
        return this;
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * This stub drops the interceptor, and below the description, while the library calls them
     * during the request.
     */
    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!isGranted(context, permission.getPermissionName())) {
                missing.add(permission.getPermissionName());
            }
        }
        if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
            deliver(callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        fragment.names = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private void deliver(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        List<String> grantedNames = new ArrayList<>();
        List<String> deniedNames = new ArrayList<>();
        for (IPermission permission : permissions) {
            boolean isGranted = isGranted(context, permission.getPermissionName());
            (isGranted ? granted : denied).add(permission);
            (isGranted ? grantedNames : deniedNames).add(permission.getPermissionName());
        }
        callback.onResult(granted, denied);
        if (!grantedNames.isEmpty()) {
            callback.onGranted(grantedNames, deniedNames.isEmpty());
        }
        if (!deniedNames.isEmpty()) {
            // Always false in this stub, while the library reports whether a denied permission can
            // no longer be asked for.
            callback.onDenied(deniedNames, false);
        }
    }

    public static class RequestFragment extends Fragment {

        private XXPermissions owner;
        private OnPermissionCallback callback;
        private String[] names;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.deliver(callback);
        }
    }
}
