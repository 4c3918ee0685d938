/*
 * Per-channel callback for a package download's success or failure.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.NonNull;

public interface GeckoDownLoadListener {
    void onSuccess(@NonNull String channel);

    void onFailed(@NonNull String channel);
}
