// Stand-in for the analytics SDK's view of the host app's identity.
package com.ss.android.common;

import android.content.Context;

public interface AppContext {
    int getAid();
    String getAppName();
    String getStringAppName();
    String getFeedbackAppKey();
    String getChannel();
    String getTweakedChannel();
    int getVersionCode();
    String getVersion();
    Context getContext();
    int getUpdateVersionCode();
    int getManifestVersionCode();
    String getManifestVersion();
    String getDeviceId();
    String getAbClient();
    String getAbVersion();
    String getAbGroup();
    String getAbFeature();
    long getAbFlag();
}
