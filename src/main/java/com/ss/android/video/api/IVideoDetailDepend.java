/*
 * Declares a second IService for the video detail screen. It provides settings and data services
 * that may be null and creates a new detail Fragment. It also sets up the context for video
 * utilities and sends the last video's track URLs.
 */
package com.ss.android.video.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.video.api.settings.IVideoDataService;
import com.ss.android.video.api.settings.IVideoSettingsService;

public interface IVideoDetailDepend extends IService {
    /**
     * @return null when impl class does not exist
     */
    @Nullable IVideoSettingsService getVideoSettingsService();

    /**
     * @return a new instance of VideoDetailFragment
     */
    @NonNull Fragment createVideoDetailFragment();

    void sendLastVideoTrackUrls();

    void initVideoAppUtilContext(Context context);

    @Nullable IVideoDataService getVideoDataService();
}
