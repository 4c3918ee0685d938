// Stand-in for the push SDK's async image download: runs the downloader off the main thread and
// answers on the main thread.
package com.bytedance.push.notification;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.service.manager.push.notification.ImageDownloadCallback;
import com.bytedance.push.image.ImageDownloadRequest;
import com.bytedance.push.image.ImageDownloader;

public class AsyncImageDownloadWrapper {
    private final ImageDownloader downloader;

    public AsyncImageDownloadWrapper(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    public void asyncDownloadImage(ImageDownloadRequest request, ImageDownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = downloader.download(request);
            main.post(() -> {
                if (bitmap != null) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onFailed();
                }
            });
        }, "push-image").start();
    }
}
