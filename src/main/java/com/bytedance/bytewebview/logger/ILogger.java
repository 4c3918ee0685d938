/*
 * Receives the level-specific calls that BwLogger forwards, with tags already prefixed, so an app
 * can send library logs to its own output.
 */
package com.bytedance.bytewebview.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * ByteWebView Logger接口
 */
public interface ILogger {
    void v(@NonNull String tag, @NonNull String msg);

    void d(@NonNull String tag, @NonNull String msg);

    void i(@NonNull String tag, @NonNull String msg);

    void w(@NonNull String tag, @NonNull String msg);

    void e(@NonNull String tag, @NonNull String msg);

    void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr);
}
