// Stand-in for the ad download SDK's host hook that checks and asks for runtime permissions.
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface DownloadPermissionChecker {
    void requestPermission(Activity activity, String[] permissions, IPermissionCallback callback);

    boolean hasPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
