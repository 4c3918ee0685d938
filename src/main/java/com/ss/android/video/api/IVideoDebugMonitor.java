/*
 * Declares callbacks that report video-detail debug events. Each callback takes a required
 * location label, and the error text may be null.
 */
package com.ss.android.video.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 视频调试埋点
 */

public interface IVideoDebugMonitor {

    void monitorVideoDetail(@NonNull String location,
                            @Nullable String error);

    void monitorVideoDetailDependNull(@NonNull String location);

    void monitorFragmentContainer(@NonNull String location,
                                  @NonNull String msg,
                                  @Nullable String error);
}
