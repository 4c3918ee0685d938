// Stand-in for the ad download SDK's answer of a permission request.
package com.ss.android.download.api.config;

public interface IPermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
