/*
 * Supplies the dynamic ad renderer with the video parts of a feed ad: the cover layout, the float
 * layout and a controller wrapper, all drawn from the view and controller holders. A missing
 * holder or controller marks the shared inflate result as failed. initController writes the parsed
 * play flags and the video id into that result. The returned wrapper pairs the feed controller
 * with a status listener filtered to this video id.
 */
package com.ss.android.ad.vangogh.video;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.vangogh.feed.IDynamicAdVideoViewHolder;
import com.ss.android.ad.vangogh.model.DynamicAdInflateResult;
import com.ss.android.vangogh.views.video.IVangoghVideoInitService;
import com.ss.android.vangogh.views.video.IVideoController;
import com.ss.android.vangogh.views.video.IVideoStatusListener;
import com.ss.android.video.api.feed.IFeedAdVideoContainer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class DynamicAdVideoInitServiceImpl implements IVangoghVideoInitService {
    private DynamicAdInflateResult mResult;

    private IDynamicAdVideoViewHolder mVideoViewHolder;
    private IDynamicAdVideoControllerHolder mFeedVideoControllerHolder;

    private static final String KEY_VIDEO_ID = "id";
    private static final String KEY_PLAY_MODE = "play_mode";

    /**
     * Bit flags inside the play_mode value: 1 auto play, 2 replay, 4 play in detail, 8 auto play
     * on 4G. Example: play_mode 5 turns on auto play and play in detail only.
     */
    private static final int PLAY_MODE_AUTO_PLAY = 0x01;
    private static final int PLAY_MODE_REPLAY = 0x01 << 1;
    private static final int PLAY_MODE_AUTO_PLAY_4G = 0x01 << 3;
    private static final int PLAY_MODE_PLAY_IN_DETAIL = 0x01 << 2;

    /**
     * Shared across instances; collects the video id of each interactive ad whose controller is
     * set up, and a repeated id is added again.
     */
    public static List<String> sInteractVideoList = new ArrayList<>();

    public DynamicAdVideoInitServiceImpl(
        @NonNull DynamicAdInflateResult result,
        IDynamicAdVideoViewHolder videoViewHolder,
        IDynamicAdVideoControllerHolder controllerHolder
    ) {
        this.mVideoViewHolder = videoViewHolder;
        this.mFeedVideoControllerHolder = controllerHolder;
        this.mResult = result;
    }

    @Override
    @Nullable
    public View getCoverLayout() {
        // A missing view holder fails the whole load rather than just dropping the cover.
        if (mVideoViewHolder == null) {
            mResult.setLoadAdSuccess(false);
            return null;
        }
        return mVideoViewHolder.getCoverLayout();
    }

    @Nullable
    @Override
    public IVideoController initController(@Nullable JSONObject componentModel,
        @Nullable IVideoStatusListener videoStatusListener) {
        if(mFeedVideoControllerHolder == null
                || mFeedVideoControllerHolder.getFeedVideoController() == null) {
            mResult.setLoadAdSuccess(false);
            return null;
        }
        // With no component model, the result's play flags and id are not written and the local id
        // stays empty.
        int playMode = 0;
        String videoId = "";

        if (componentModel != null) {
            try {
                playMode = componentModel.optInt(KEY_PLAY_MODE);
                videoId = componentModel.optString(KEY_VIDEO_ID);
                mResult.setAdDynamicVideoAutoPlay((playMode & PLAY_MODE_AUTO_PLAY) > 0);
                mResult.setAdDynamicVideoAutoReplay((playMode & PLAY_MODE_REPLAY) > 0);
                mResult.setAdDynamicVideoPlayInDetail((playMode & PLAY_MODE_PLAY_IN_DETAIL) > 0);
                mResult.setAdDynamicVideoAutoPlayIn4G((playMode & PLAY_MODE_AUTO_PLAY_4G) > 0);
                mResult.setVideoId(videoId);
            } catch (Exception e) {
                mResult.setLoadAdSuccess(false);
            }

        }
        // Only a non-empty id is recorded.
        if (mResult.hasInteractAd() && !StringUtils.isEmpty(videoId)) {
            sInteractVideoList.add(videoId);
        }
        // The caller's listener is wrapped so callbacks pass through only while the controller
        // holds this video id; the wrapper registers it on the controller as both status and
        // progress listener.
        DynamicVideoStatusListener videoStatusListener1 =
                new DynamicVideoStatusListener(mFeedVideoControllerHolder.getFeedVideoController(),
                        videoId,
                videoStatusListener);
        return new DynamicFeedVideoControllerWrapper(mFeedVideoControllerHolder.getFeedVideoController(),videoId, videoStatusListener1);
    }

    @Nullable
    @Override
    public ViewGroup getFloatLayout() {
        // Only feed controllers that are also ad video containers provide a float layout; all
        // others yield null.
        if (mFeedVideoControllerHolder != null
                && mFeedVideoControllerHolder.getFeedVideoController() instanceof IFeedAdVideoContainer) {
            return ((IFeedAdVideoContainer)mFeedVideoControllerHolder.getFeedVideoController()).getFloatContainer(true);
        }
        return null;
    }

    @Override
    public void setContainerLayout(@NotNull ViewGroup viewGroup) {
        if (mResult != null) {
            mResult.setVideoContainer(viewGroup);
        }
    }
}
