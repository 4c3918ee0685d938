/*
 * Logging sink with verbose through error levels, plus an error overload that carries a Throwable;
 * PtLogger forwards to whichever implementation is registered.
 */
package com.bytedance.preload.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ILogger {

    void v(@NonNull String tag, @NonNull String msg);

    void d(@NonNull String tag, @NonNull String msg);

    void i(@NonNull String tag, @NonNull String msg);

    void w(@NonNull String tag, @NonNull String msg);

    void e(@NonNull String tag, @NonNull String msg);

    void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);

}
