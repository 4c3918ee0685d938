/*
 * Plays a muted live preview through the SDK's play controller and records its state. startPreview
 * gets a controller, turns on preview mode and starts the stream's RTMP pull URL on the
 * TextureView. Its message listener resizes IRenderView targets, tracks buffering and marks the
 * preview live once the player is prepared. stopPreview tears the controller down unless the stop
 * came from a click, clears room and previewing state and notifies stop listeners; onPause also
 * resets this key's shared position in PreviewMSD.
 */
package com.bytedance.livesdk.xtapi.preview;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import com.bytedance.android.livesdkapi.TTLiveSDK;
import com.bytedance.android.livesdkapi.depend.live.ILivePlayController;
import com.bytedance.android.livesdkapi.depend.model.live.LiveMode;
import com.bytedance.android.livesdkapi.util.WeakReferenceWrapper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakContainer;

public class SingleFeedPreviewer extends LiveFeedPreviewer{
    private static final String TAG = "SingleFeedPreviewer";
    /**
     * Masks the low 16 bits of the packed video-size value, which hold the width.
     */
    private static final int MASK = 0xFFFF;
    /**
     * The 9:16 ratio, so landscape width = height / ratio and portrait width = height * ratio.
     */
    private static float sRatio = 0.5625f;
    private String mRoomId = null;
    private int mPreviewingPosition = UNKNOWN_POSITION;
    private ILivePlayController mLivePlayController;
    private ILivePlayController.PlayerMessageListener mPlayerMessageListener;
    /**
     * Cached layout sizes, computed on the first layout of each orientation and reused while both
     * are nonzero.
     */
    private float mLandscapeHeight = 0;
    private float mLandscapeWidth = 0;
    private float mPortraitHeight = 0;
    private float mPortraitWidth = 0;
    private TextureView mTextureView;
    private boolean mIsPreviewing;
    private int mKeyHashCode;
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Holds either "click" or "other"; "click" makes stopPreview skip stopping and destroying the
     * controller.
     */
    private String mPreviewOverType = "other";
    private boolean mIsShowLoading = true;
    private LivePreviewData mData;

    /**
     * Listeners that stopPreview notifies once its null checks pass.
     */
    private WeakContainer<PreviewStopListener> mPreviewStopListeners = new WeakContainer<>();


    public SingleFeedPreviewer() {

    }

    /**
     * The no-argument constructor leaves this key at 0, so all such previewers share PreviewMSD
     * key 0.
     */
    public SingleFeedPreviewer(int eventType, int eventPage) {
        mKeyHashCode = generatePreviewingHashKey(eventType, eventPage);
    }

    public void updateVideoViewLayout(View itemView, View videoView, int cardPadding, int playerPadding, boolean isLandscape) {
        // Returns without change if either view, the context or its resources is missing.
        if (videoView == null || itemView == null || itemView.getContext() == null || itemView.getContext().getResources() == null) {
            return;
        }
        Logger.d(TAG, "attachVideoViewToItemView: itemView's width:" + itemView.getWidth() + " itemView's height:" + itemView.getHeight());

        if (isLandscape) {
            // Example: item height 400 with paddings 20 and 20 gives height 360 and landscape
            // width 360 / 0.5625 = 640.
            if( (mLandscapeHeight == 0) || (mLandscapeWidth == 0) ){
                mLandscapeHeight = itemView.getHeight() - cardPadding - playerPadding;
                mLandscapeWidth = mLandscapeHeight / sRatio;
            }
            // Casting drops fractions.
            UIUtils.updateLayout(videoView, (int) mLandscapeWidth, (int) mLandscapeHeight);
        } else {
            if( (mPortraitHeight == 0) || (mPortraitWidth == 0) ){
                // Same 360 height gives portrait width 360 * 0.5625 = 202.5, laid out as 202.
                mPortraitHeight = itemView.getHeight() - cardPadding - playerPadding;
                mPortraitWidth = mPortraitHeight * sRatio;
            }
            UIUtils.updateLayout(videoView, (int) mPortraitWidth, (int) mPortraitHeight);
        }

    }

    public void startPreview(LivePreviewData data, TextureView textureView) {
        this.startPreview(data, textureView, null);
    }

    /**
     * @param data            the data for preview
     * @param textureView     the textureView that will be set source
     * @param previewListener notified when the player is prepared, may be null
     */
    public void startPreview(LivePreviewData data, TextureView textureView, IPreviewListener previewListener) {
        // Nothing starts without a stream URL object.
        if (data == null || data.streamUrl == null) {
            return;
        }

        // Exceptions are swallowed, leaving the null check below to end the call when no
        // controller is set.
        try {
            mLivePlayController = TTLiveSDK.getLiveService().getLivePlayController();
            mLivePlayController.setPreviewFlag(true);   //enable preview mode
        } catch (Exception e) {
        }

        String urlForPlay = data.streamUrl.getRtmpPullUrl();

        // An empty pull URL ends the call before any room or view state is recorded.
        if (TextUtils.isEmpty(urlForPlay)) {
            return;
        }

        if (mLivePlayController == null) {
            return;
        }

        // State is recorded before the player starts, so isPreviewing(String) matches this room at
        // once, while isPreviewing(LivePreviewData) waits for PLAYER_PREPARED.
        mData = data;
        mRoomId = data.roomId;
        mTextureView = textureView;
        try {
            // The listener captures previewListener but reads mTextureView from this object, so a
            // later startPreview changes which view it resizes.
            mPlayerMessageListener = new ILivePlayController.PlayerMessageListener() {
                @Override
                public void onPlayerMessage(ILivePlayController.PlayerMessage msg, Object extra) {
                    if (msg == null) {
                        return;
                    }

                    if (msg == ILivePlayController.PlayerMessage.VIDEO_SIZE_CHANGED) {
                        // extra is parsed through its string form; a parse failure or a negative
                        // value leaves the size unchanged.
                        int hw = -1;
                        try {
                            hw = Integer.valueOf(String.valueOf(extra));
                        } catch (Throwable e) {
                            Logger.e(e.toString());
                        }
                        if (hw < 0) {
                            return;
                        }
                        // height in the high 16 bits, width in the low 16 bits
                        int height = hw >> 16;
                        // Example: 0x02D00500 gives height 0x02D0 = 720 and width 0x0500 = 1280.
                        int width = hw & MASK;
                        // Only IRenderView targets such as TextureRenderView are resized; a plain
                        // TextureView ignores the size.
                        if (mTextureView instanceof IRenderView) {
                            ((IRenderView) mTextureView).setVideoSize(width, height);
                        }
                    } else if (msg == ILivePlayController.PlayerMessage.BUFFERING_START) {
                        mIsShowLoading = true;
                    } else if (msg == ILivePlayController.PlayerMessage.PLAYER_PREPARED) {
                        if (previewListener != null) {
                            previewListener.onPrepared();
                        }
                        // Previewing counts from when the player is prepared, not from when start
                        // is called.
                        mStartTime = System.currentTimeMillis();
                        mIsPreviewing = true;
                    } else if (msg == ILivePlayController.PlayerMessage.BUFFERING_END) {
                        mIsShowLoading = false;
                    }
                }
            };
            // The listener is passed in wrapped form, while mPlayerMessageListener keeps a field
            // reference to it.
            mLivePlayController.start(
                    urlForPlay, mTextureView,
                    LiveMode.VIDEO.ordinal(), null, WeakReferenceWrapper.wrap(mPlayerMessageListener), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mute runs outside the try and uses the view's context, so textureView must not be null.
        mLivePlayController.setMute(true, mTextureView.getContext());
    }

    public void stopPreview() {
        // Returns if there is no controller or no view; a repeated call returns here because the
        // first call clears the controller.
        if (mLivePlayController == null || mTextureView == null) {
            return;
        }
        if (mIsPreviewing && mData != null) {
            mEndTime = System.currentTimeMillis();
        }
        mIsPreviewing = false;
        mRoomId = null;
        Logger.d(TAG, "stopPreview");

        // A click-ended preview leaves the controller running and undestroyed; only this object's
        // reference is dropped.
        if (!"click".equals(mPreviewOverType)) {
            mLivePlayController.stop(mTextureView.getContext());
            mLivePlayController.destroy(mTextureView.getContext());
        }
        // Removes any surface listener from the view before the controller reference is cleared.
        mTextureView.setSurfaceTextureListener(null);
        mLivePlayController = null;
        for (PreviewStopListener listener : mPreviewStopListeners) {
            if (listener != null) {
                listener.previewStop();
            }
        }

    }

    /**
     * Matches on room id only, so it is true from state recording in startPreview until
     * stopPreview, even before the player is prepared.
     */
    public boolean isPreviewing(String roomId) {
        return mRoomId != null && mRoomId.equals(roomId);
    }

    public boolean isPreviewing(LivePreviewData data) {
        // Also requires the player to have reached PLAYER_PREPARED.
        return mIsPreviewing && data != null && data.roomId != null && data.roomId.equals(mRoomId);
    }

    public int getPreviewingPosition() {
        return mPreviewingPosition;
    }

    public int setPreviewingPosition(int position) {
        // Publishes the position under this previewer's key so other code can read it from
        // PreviewMSD.
        PreviewMSD.inst().put(mKeyHashCode, position);
        this.mPreviewingPosition = position;
        return this.mPreviewingPosition;
    }

    public void onResume() {
        //do nothing
    }

    /**
     * Clears the shared and local positions and resets the stop type to "other", so the stop below
     * always tears down the controller.
     */
    public void onPause() {
        PreviewMSD.inst().put(mKeyHashCode, UNKNOWN_POSITION);
        this.mPreviewingPosition = UNKNOWN_POSITION;
        mPreviewOverType = "other";
        stopPreview();
    }

    public void setPreviewOverType(boolean isClickOver) {
        // Must be set before stopPreview to take effect; onPause resets it.
        mPreviewOverType = isClickOver ? "click" : "other";
    }

    public void addPreviewStopListener(PreviewStopListener listener) {
        mPreviewStopListeners.add(listener);
    }

}
