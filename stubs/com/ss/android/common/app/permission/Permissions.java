// Stand-in for the permission SDK's result kinds, as PermissionResultHandler dispatches them.
package com.ss.android.common.app.permission;

public enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
