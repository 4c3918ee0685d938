/*
 * Contract for an audio player in the learning code: playback can start from a plain URL, an
 * Article, a video id with API key, or an encrypted URL, then be paused, resumed, stopped, sought
 * and released. Completion, buffering, progress, errors and state changes are pushed to an
 * OnProgressUpdateListener registered through setProgressUpdateListener.
 */
package com.ss.android.learning.audio;

import com.bytedance.android.ttdocker.article.Article;

public interface IAudioController {
    void play(String url);

    void playWithUrl(String url);

    void playWithUrl(Article article, String groupId);

    void playVid(String vid, String apiKey, String tag, int sceneType);

    void play(Article article, String categoryName);

    void play(String url, int sceneType);

    void stopAudio();

    void pauseAudio();

    void resumeAudio();

    void releaseMedia();

    boolean isPlaying();

    boolean isPause();

    int getPlaybackState();

    boolean isStopedOrError();

    int getCurrentPosition();

    long getDuration();

    void seekTo(long position);

    boolean isPendingPlaying();

    void setProgressUpdateListener(IAudioController.OnProgressUpdateListener listener);

    void removeProgressUpdateListener();

    void setGroupId(String groupId);

    void setGroupSource(int groupSource);

    void playEncryptUrl(int groupSource, String groupId, String encryptUrl);

    /**
     * Speed is picked by an index, not by a rate value.
     */
    void setPlaySpeed(int index);

    float getPercentage();

    interface OnProgressUpdateListener {
        void onComplete(boolean completed);

        void onBufferUpdate(int percent);

        void updateProgress(int current, int duration);

        void onError(int errorCode);

        void onPrepared();

        void onPlayStateChanged(int playState);
    }
}
