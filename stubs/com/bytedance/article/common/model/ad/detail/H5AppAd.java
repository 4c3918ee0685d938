// Stand-in for the ad model SDK's app ad of a web page: the app a page's download button fetches, and for which ad.
package com.bytedance.article.common.model.ad.detail;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public interface H5AppAd {
    long getId();

    String getLogExtra();

    String getAppDownloadUrl();

    String getAppPackageName();

    String getAppName();

    DeepLink getAdDeepLink();

    int getModelType();

    JSONObject getExtra();
}
