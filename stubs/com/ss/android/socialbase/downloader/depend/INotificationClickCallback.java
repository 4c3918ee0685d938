// Stand-in for the downloader SDK's notification click hook: a tap on an unfinished or a finished download's notification.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface INotificationClickCallback {
    boolean onClickWhenUnSuccess(DownloadInfo downloadInfo);

    boolean onClickWhenSuccess(DownloadInfo downloadInfo);
}
