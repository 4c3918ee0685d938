/*
 * Declares a live player view that plays one stream URL, an optional higher URL and a LiveMode. It
 * is started, stopped, muted and released by its caller and attached to or detached from a parent
 * ViewGroup. Playback events go back through a PlayerCallback.
 */
package com.bytedance.android.livesdkapi.view;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.bytedance.android.livesdkapi.depend.model.live.LiveMode;

public interface ILivePlayerView {

    boolean start();

    void stop(boolean viewChange);

    void release();

    public void setMute(boolean mute);

    public void setDataSource(String url, @Nullable String highUrl, LiveMode mode);

    public void setPlayerCallback(PlayerCallback callback);

    public void attachParentView(ViewGroup parent);

    public void detachParentView();

    public boolean tryResumePlay();

    public static final int DECODE_NONE = 0;
    public static final int DECODE_SUCCESS = 1;
    public static final int DECODE_ERROR = 2;

    /**
     * Limits ints marked with DecodeStatus to the three DECODE_ constants above, so lint can flag
     * any other value.
     */
    @IntDef({DECODE_NONE, DECODE_SUCCESS, DECODE_ERROR})
    @interface DecodeStatus {
    }

    public interface PlayerCallback {
        void onError(String msg);

        void onBufferingStart();

        void onBufferingEnd();

        void onPlayDisplayed();

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onPlayComplete();

        void onRoomFinish();

        void onInteractSeiUpdate(Object itemId);
    }
}
