// Stand-in for the mini-app SDK's host info: the host app's ids, versions and device facts.
package com.bytedance.bdp.serviceapi.hostimpl.info;

import android.util.SparseArray;

public interface BdpHostInfo {
    String getAppId();

    String getFileProvider();

    String getPluginVersion();

    String getShortcutClassName();

    String getDeviceId(String type);

    String getChannel();

    String getVersionName();

    String getVersionCode();

    String getUpdateVersionCode();

    String getInstallId();

    String getFeedbackKey();

    String getAppName();

    String getDevicePlatform();

    String getOsVersion();

    String getHostAbi();

    String getUaName();

    long getHostStartUpElapsedRealtime();

    SparseArray<String> extraInfo();
}
