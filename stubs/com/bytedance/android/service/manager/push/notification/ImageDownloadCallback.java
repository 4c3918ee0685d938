// Stand-in for the push SDK's image download callback: the picture of a push, or its failure.
package com.bytedance.android.service.manager.push.notification;

import android.graphics.Bitmap;

public interface ImageDownloadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed();
}
