// Stand-in for the ad download SDK's download helper: the link a download's notification opens, kept in the download's extra JSON.
package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class DownloadInsideHelper {
    public static String getNotificationJumpUrl(DownloadInfo info) {
        try {
            return info == null || info.getExtra() == null ? null : new JSONObject(info.getExtra()).optString("notification_jump_url", null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
