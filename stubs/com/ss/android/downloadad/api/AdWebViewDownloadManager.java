// Stand-in for the ad download SDK's web-page download manager (downloads started from ad web pages are not rebuilt here).
package com.ss.android.downloadad.api;

public interface AdWebViewDownloadManager {
}
