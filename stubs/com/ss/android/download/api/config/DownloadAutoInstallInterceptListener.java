// Stand-in for the ad download SDK's host hook that may hold back an automatic install (no install step is rebuilt here).
package com.ss.android.download.api.config;

public interface DownloadAutoInstallInterceptListener {
}
