// Stand-in for the ad download SDK's download model contract: what is downloaded and for which ad.
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public interface DownloadModel {
    long getId();

    boolean isAd();

    String getLogExtra();

    String getName();

    String getPackageName();

    String getDownloadUrl();

    DeepLink getDeepLink();

    JSONObject getExtra();

    int getModelType();

    java.util.List<String> getClickTrackUrl();
}
