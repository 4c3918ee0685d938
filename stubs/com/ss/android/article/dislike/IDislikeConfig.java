// Stand-in for the dislike SDK's host configuration, which the host app hands to DislikeManager.
package com.ss.android.article.dislike;

import android.content.Context;

import org.json.JSONObject;

public interface IDislikeConfig {
    boolean isDebugMode();

    Context getAppContext();

    JSONObject getReportOptionSetting();
}
