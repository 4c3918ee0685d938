// Stand-in for the app-context service interface that the upgrade SDK reads the app's facts through;
// the app's AppCommonContextImpl implements it.
package com.bytedance.services.app.common.context.api;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface AppCommonContext extends IService {
    Context getContext();

    String getStringAppName();

    String getAppName();

    String getVersion();

    String getChannel();

    int getVersionCode();

    String getTweakedChannel();

    String getDeviceId();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    String getManifestVersion();

    int getAid();

    String getAbVersion();

    long getAbFlag();

    String getAbGroup();

    String getAbFeature();

    String getAbClient();

    String getFeedbackAppKey();

    String getSdkAppId();
}
