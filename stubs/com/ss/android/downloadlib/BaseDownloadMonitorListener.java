// Stand-in for the ad download SDK's base monitor hook that host monitors extend (it reports nothing itself).
package com.ss.android.downloadlib;

import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class BaseDownloadMonitorListener implements IAppDownloadMonitorListener {
    @Override
    public void onAppDownloadMonitorSend(DownloadInfo downloadInfo, BaseException e, int failStatus) {
    }
}
