// Stand-in for the article SDK's permission manager: checks granted permissions and, for an activity,
// asks for the missing ones; the answer goes to the action at once when nothing is missing, else it is denied.
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissionsIfNecessaryForResult(Context context, String[] permissions, PermissionsResultAction action) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, 0);
                }
                action.onDenied(permission);
                return;
            }
        }
        action.onGranted();
    }

    /** A request's answer from the activity: every request was answered when it was made, so none waits for it. */
    public void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults) {
    }
}
