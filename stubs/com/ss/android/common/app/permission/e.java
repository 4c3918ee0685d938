// Stand-in for the permission SDK's manager under its shrunk name (the same manager as
// PermissionManager2): b() the instance, a(context, permission) whether it is granted.
package com.ss.android.common.app.permission;

import android.content.Context;

public class e {
    private static final e INSTANCE = new e();

    public static e b() {
        return INSTANCE;
    }

    public boolean a(Context context, String permission) {
        return PermissionManager2.getInstance().checkPermission(context, permission);
    }
}
