/*
 * Background task that finds the app downloader's record for a URL and reports that download's
 * state to a DownloadStatusChangeListener on the main thread. If no record matches the URL, it
 * follows HTTP redirects to a final URL and looks that up instead. The listener is told the
 * download is idle when nothing is found. A record with id 0, or a successful download whose file
 * is gone, counts as installed only when GlobalDownloadCompletedListener has cached an installed
 * package for the URL. Any other record is converted to a DownloadShortInfo and handed to
 * DownloadUtils.notifyDownloadStatus.
 */
package com.ss.android.newmedia.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadlib.utils.ToolUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class QueryDownloadTask extends AsyncTask<Void, Void, DownloadInfo> {

    private static final String TAG = "QueryDownloadTask";
    /**
     * Connect and read timeouts in milliseconds, applied to each redirect request on its own.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Caps the number of requests getRealUrl makes, which counts retries as well as redirects.
     */
    private static final int MAX_REDIRECTS = 5;

    private DownloadStatusChangeListener mStatusChangeListener;
    private String mDownloadUrl;

    public QueryDownloadTask(DownloadStatusChangeListener listener, String downloadUrl) {
        mStatusChangeListener = listener;
        mDownloadUrl = downloadUrl;
    }

    @Override
    protected DownloadInfo doInBackground(Void... voids) {
        if (TextUtils.isEmpty(mDownloadUrl)) {
            return null;
        }
        DownloadInfo info = AppDownloader.getInstance().getAppDownloadInfo(AbsApplication.getInst(), mDownloadUrl);
        if (info == null){
            // Overwrites the field, so onPostExecute uses the resolved URL as the key into the
            // package-name cache.
            mDownloadUrl = getRealUrl(mDownloadUrl);
            if (TextUtils.isEmpty(mDownloadUrl)){
                return null;
            }
            info = AppDownloader.getInstance().getAppDownloadInfo(AbsApplication.getInst(), mDownloadUrl);
        }
        return info;
    }

    @Override
    protected void onPostExecute(DownloadInfo info) {
        // A cancelled task never notifies the listener.
        if (isCancelled()) {
            return;
        }

        if (info == null) {
            mStatusChangeListener.onIdle();
            return;
        }

        // These records do not describe a download in progress, so the state comes from whether
        // the package cached for this URL is installed.
        if (info.getId() == 0 || Downloader.getInstance(AbsApplication.getInst()).isDownloadSuccessAndFileNotExist(info)) {
            if (ToolUtils.isInstalledApp(AbsApplication.getInst(), GlobalDownloadCompletedListener.getInstance().getPkgNameCache().get(mDownloadUrl))) {
                mStatusChangeListener.onInstalled(null);
            } else {
                mStatusChangeListener.onIdle();
            }
            return;
        }

        DownloadShortInfo shortInfo = new DownloadShortInfo();
        shortInfo.updateFromNewDownloadInfo(info);
        DownloadUtils.notifyDownloadStatus(mStatusChangeListener, shortInfo);
    }

    private String getRealUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }

        try {
            URL embedUrl = new URL(originUrl);
            int redirectCount = 0;
            // The post-increment lets counts 0 to 4 pass, so at most 5 requests are made before
            // the method gives up and returns null.
            while (redirectCount++ < MAX_REDIRECTS) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) embedUrl.openConnection();
                    // Automatic redirects are turned off so each hop's Location header can be read
                    // and counted here.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(DEFAULT_TIMEOUT);
                    conn.setReadTimeout(DEFAULT_TIMEOUT);
                    final int responseCode = conn.getResponseCode();
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            return embedUrl.toString();
                        case HttpURLConnection.HTTP_MULT_CHOICE:
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307: //HTTP_TEMP_REDIRECT
                        case 308: //HTTP_PERM_REDIRECT
                            final String newRedirectUrl = conn.getHeaderField("Location"); // 获取下一个链接
                            embedUrl = new URL(embedUrl, newRedirectUrl);
                            break;
                        default:
                            // Any status code that is not a redirect, including error codes, ends
                            // the search with the current URL.
                            return embedUrl.toString(); // 无跳转，直接返回
                    }
                } catch (IOException e) {
                    // A MalformedURLException from a bad Location is an IOException, so it is
                    // caught here too. The loop then retries the same URL, and that retry uses up
                    // one of the 5 attempts.
                    TLog.e(TAG, "[getRealUrl] IOException .", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        } catch (MalformedURLException e) {
            // Only a malformed original URL reaches this handler, because errors inside the loop
            // are caught above.
            e.printStackTrace();
        }
        // Reached when the original URL is malformed or all 5 attempts end without a final answer.
        return null;
    }

}
