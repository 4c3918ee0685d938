// Stand-in for the dynamic-ad SDK's download-service contract (the host binds an ad's app download
// to a view's event bus; DownloadServiceImpl in the ad part).
package com.ss.android.vangogh.ttad.download;

import android.os.Handler;

public interface IDownloadService {

    void bindDownloader(Handler handler, Integer view, DownloadInfo info);
}
