// Stand-in for the hjq XXPermissions library, which no registry serves: one Android permission.
package com.hjq.permissions.permission.base;

public interface IPermission {

    String getPermissionName();
}
