package com.ss.android.video.api.settings;

import android.support.annotation.Nullable;

/**
 * Service for dealing with basic data of video-playing.
 */

public interface IVideoDataService {

    /**
     * 尝试全屏播放标志
     */
    void setCurrVideoItem(@Nullable String item);

    /**
     * This can return null, because setCurrVideoItem accepts null.
     */
    String getCurrVideoItem();

    void setLastVideoPlayKey(String key, String vid);

    String getLastVideoPlayKey(String id);

    void removeLastVideoPlayKey(String key);
}
