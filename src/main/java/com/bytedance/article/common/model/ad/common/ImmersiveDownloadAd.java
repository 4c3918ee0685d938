/*
 * Public-field model of a download ad, with its app name, package, download, open and web links,
 * filled from one JSON object by extractFields. A null object leaves every field as it was.
 * Missing keys give 0 or empty strings.
 */
package com.bytedance.article.common.model.ad.common;

import org.json.JSONObject;

public class ImmersiveDownloadAd {
    // `id`：摘要中的`id`
    // `log_extra`：摘要中的`log_extra`
    // `download_url`：下载地址
    // `package`：包名，如果有
    // `app_name`：游戏名称
    // `title`：标题
    // `open_url`：拉起地址
    // `web_title`：H5名称
    // `web_url`：H5地址
    // `auto_open`：是否直接拉起

    public long mId;
    public String mLogExtra;
    public String mDownloadUrl;
    public String mPackageName;
    public String mAppName;
    public String mTitle;
    public String mOpenUrl;
    public String mWebTitle;
    public String mWebUrl;
    public int mLinkMode;
    public int mSupportMultiple;

    public void extractFields(JSONObject adObj) {
        if (adObj == null) {
            return;
        }

        mId = adObj.optLong("id");
        mLogExtra = adObj.optString("log_extra");
        mDownloadUrl = adObj.optString("download_url");
        mPackageName = adObj.optString("package");
        mAppName = adObj.optString("app_name");
        mTitle = adObj.optString("title");
        mOpenUrl = adObj.optString("open_url");
        mWebTitle = adObj.optString("web_title");
        mWebUrl = adObj.optString("web_url");
        // The auto_open value is stored as the link mode.
        mLinkMode = adObj.optInt("auto_open");
        mSupportMultiple = adObj.optInt("support_multiple");
    }

    /**
     * support_multiple serves as both flag and count: 1 or more enables multiple download, and
     * getMultipleChunkCount returns that same number; 0 or negative disables it.
     */
    public boolean isSupportMultipleDownload() {
        return mSupportMultiple >= 1;
    }

    public int getMultipleChunkCount(){
        return mSupportMultiple;
    }
}
