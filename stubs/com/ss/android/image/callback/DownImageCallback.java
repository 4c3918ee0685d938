// Stand-in for the image SDK's download callback: told the decoded bitmap, or the failure.
package com.ss.android.image.callback;

import android.graphics.Bitmap;

public interface DownImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed(Throwable throwable);
}
