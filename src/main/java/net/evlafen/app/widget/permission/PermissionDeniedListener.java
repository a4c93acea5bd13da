package net.evlafen.app.widget.permission;

import com.hjq.permissions.OnPermissionDescription;

/**
 * The app's explanation of a permission request, handed to XXPermissions.description.
 */
public class PermissionDeniedListener implements OnPermissionDescription {
}
