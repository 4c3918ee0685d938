/*
 * Declares the calls a scripted video view takes on top of IJSView: playback callbacks keyed by an
 * int tag, and play, pause, stop, sound, volume and full-screen controls.
 */
package com.ss.android.vangogh.views.base;

public interface IJSVideoView extends IJSView {

    /**
     * 各种回调
     */
    void onPlay(int tag);

    /**
     * Unlike the other callbacks, this one takes a progress value rather than a tag.
     */
    void onProgress(int progress);

    void onPause(int tag);

    void onPlayOver(int tag);

    void onError(int tag);

    void onResume(int tag);

    void onStop(int tag);

    /**
     * 暂停
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 开声音
     */
    void vocal();

    /**
     * 关声音
     */
    void mute();

    /**
     * 设置音量
     *
     * @param value
     */
    void setVolume(double value);

    /**
     * 进入全屏
     */
    void enterFullScreen();

    /**
     * 退出全屏
     */
    void exitFullScreen();

    /**
     * 停止
     */
    void stop();
}
