// Stand-in for the hjq XXPermissions library, which no registry serves: what the app hands in to
// explain a request.
package com.hjq.permissions;

public interface OnPermissionDescription {
}
