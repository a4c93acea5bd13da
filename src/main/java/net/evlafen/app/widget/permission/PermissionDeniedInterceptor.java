package net.evlafen.app.widget.permission;

import com.hjq.permissions.OnPermissionInterceptor;

/**
 * The app's step-in on a permission request, handed to XXPermissions.interceptor; the request's
 * result reaches the caller's own callback.
 */
public class PermissionDeniedInterceptor implements OnPermissionInterceptor {
}
