/*
 * Plain data holder for an app download; DownloadModelFactory maps it to a non-ad AdDownloadModel.
 */
package com.ss.android.newmedia.download.model;

public class AppDownloadInfo {
    public String mAppName;
    public String mPackageName;
    public String mVersion;
    public String mWebUrl;
    public String mDownloadUrl;
    public long mGroupId;
    public String mOpenUrl;
}
