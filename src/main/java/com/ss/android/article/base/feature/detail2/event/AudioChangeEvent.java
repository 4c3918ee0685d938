/*
 * Immutable event carrying an audio item's id, URL and integer play status; it implements
 * SerializableCompat, and isPlaying is the only method that gives the status a meaning.
 */
package com.ss.android.article.base.feature.detail2.event;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class AudioChangeEvent implements SerializableCompat {
    private int mPlayStatus;
    private String mAudioId;
    private String mUrl;

    public AudioChangeEvent(int playStatus, String audioId, String url) {
        mPlayStatus = playStatus;
        mAudioId = audioId;
        mUrl = url;
    }

    public int getPlayStatus() {
        return mPlayStatus;
    }

    /**
     * Only status 1 counts as playing; any other value, including 0 or negatives, reads as not
     * playing.
     */
    public boolean isPlaying() {
        return mPlayStatus == 1;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAudioId() {
        return mAudioId;
    }
}
