/*
 * Reports the caller's Pgc user id and an audio item's playback percentage and position.
 */
package com.ss.android.article.base.utils.audio;

import com.bytedance.article.common.model.detail.AudioInfo;

/**
 * 说明：音频播放调用接口
 */

public interface IAudioCaller {

    String getPgcUserId();

    float getAudioPercentage(AudioInfo audioInfo);

    int getAudioPosition(AudioInfo audioInfo);
}
