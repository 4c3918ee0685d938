// Stand-in for the patch SDK's file downloader: fetches a request's URL on a background thread into its file (over the
// size cap or on a failed fetch the file is removed) unless a subclass intercepts it, then tells the callback.
package com.ss.android.saveu.patch;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class TTDownloader {
    public interface DownloadCallBack {
        void downloadSuccess(TTDownloadRequest request);

        void downloadFailed(TTDownloadRequest request);
    }

    protected final Context mContext;

    public TTDownloader(Context context) {
        mContext = context;
    }

    protected boolean interceptDownload(TTDownloadRequest request) {
        return false;
    }

    protected DownloadCallBack getDownloadCallBack() {
        return null;
    }

    public void download(final TTDownloadRequest request) {
        if (request == null || request.mUrl == null || interceptDownload(request)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(request);
                DownloadCallBack callBack = getDownloadCallBack();
                if (callBack != null) {
                    if (ok) {
                        callBack.downloadSuccess(request);
                    } else {
                        callBack.downloadFailed(request);
                    }
                }
            }
        }, "TTDownloader").start();
    }

    private static boolean fetch(TTDownloadRequest request) {
        File file = new File(request.mFileDir, request.mFileName);
        try (InputStream in = new URL(request.mUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                total += n;
                if (request.mMaxLimited > 0 && total > request.mMaxLimited) {
                    throw new java.io.IOException("over the size cap");
                }
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
