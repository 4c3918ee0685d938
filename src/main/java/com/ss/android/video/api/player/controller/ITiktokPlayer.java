/*
 * Player abstraction shaped like Android's MediaPlayer. A caller sets a surface or display and a
 * data source, calls prepareAsync, waits for onPrepared, then uses start, pause, seekTo and stop,
 * and finally release. Events arrive through the nested single-method listeners, each handed the
 * player that raised it. Engine tuning goes through setIntOption and the other setters.
 */
package com.ss.android.video.api.player.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface ITiktokPlayer {
    /**
     * Option key for setIntOption that selects the image layout; its values are the three
     * IMAGE_LAYOUT constants below.
     */
    public static final int MEDIA_PLAYER_IMAGE_LAYOUT_OPTION = 36;
    public static final int IMAGE_LAYOUT_ASPECT_FIT = 0;
    public static final int IMAGE_LAYOUT_TO_FILL = 1;
    public static final int IMAGE_LAYOUT_ASPECT_FILL = 2;
    /**
     * Player kind codes, in the same int form that type() returns.
     */
    public static final int PLAYER_TYPE_ANDROID = 1;
    public static final int PLAYER_TYPE_IJK = 2;
    public static final int PLAYER_TYPE_SSNEW = 3;

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);

    /**
     * There are four ways to name the source: a path string, a content Uri, a Uri with request
     * headers, or a file descriptor. Each can throw IOException and state errors before playback
     * starts.
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * The header variant is marked for API level 14 and above.
     */
    @TargetApi(14)
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fileDescriptor) throws IOException, IllegalArgumentException, IllegalStateException;

    String getDataSource();

    /**
     * Preparation is asynchronous; wait for OnPreparedListener before calling start.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void prevClose();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Sample aspect ratio as a numerator and a denominator, matching the sarNum and sarDen passed
     * to OnVideoSizeChangedListener.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    /**
     * Positions and durations are longs, and seekTo takes the same long form.
     */
    long getCurrentPosition();

    void seekTo(long position) throws IllegalStateException;

    long getDuration();

    void release();

    void reset();

    void setAudioStreamType(int streamType);

    void setLooping(boolean looping);

    boolean isLooping();

    int getAudioSessionId();

    @Deprecated
    boolean isPlayable();

    void setVolume(float leftVolume, float rightVolume);

    long getDownloadSize();

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnLogInfoListener(OnLogInfoListener onLogInfoListener);

    /**
     * Generic int option setter; MEDIA_PLAYER_IMAGE_LAYOUT_OPTION is the one key declared here.
     */
    void setIntOption(int key, int value);

    @Deprecated
    void setWakeMode(Context context, int mode);

    @Deprecated
    void setKeepInBackground(boolean keepInBackground);

    void setQuietPlay(boolean quietPlay);

    @Deprecated
    void setLogEnabled(boolean enabled);

    String getPlayerVersion();

    void setSocketBuffer(int size);

    int type();

    String getPlayerLog();

    public interface OnLogInfoListener {
        void onLogInfo(ITiktokPlayer player, String info);
    }

    /**
     * The info and error listeners return a boolean, as in MediaPlayer, to say whether the event
     * was handled.
     */
    public interface OnInfoListener {
        boolean onInfo(ITiktokPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(ITiktokPlayer player, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITiktokPlayer player, int width, int height, int sarNum, int sarDen);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(ITiktokPlayer player);
    }

    public interface OnBufferingUpdateListener {
        /**
         * Buffered amount as a percentage.
         */
        void onBufferingUpdate(ITiktokPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(ITiktokPlayer player);
    }

    public interface OnPreparedListener {
        void onPrepared(ITiktokPlayer player);
    }
}
