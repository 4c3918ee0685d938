/*
 * Backs one dynamic ad with a sticker or card view that the view creator builds lazily and that is
 * wrapped in a yoga layout, and tells callers whether that ad may show. The ad model supplies
 * type, timing and template JSON, the container holder supplies where the view goes, and the
 * optional video controller is paused and resumed around the sticker. The shown flag and the
 * remove runnable are only stored for callers to read back, while the closed flag feeds
 * canShowSticker. updateData is forwarded to the executor context.
 */
package com.ss.android.ad.vangogh.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.ad.helper.ImagePreloadHelper;
import com.ss.android.ad.vangogh.model.IDynamicExecutorContext;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.image.Image;
import com.ss.android.vangogh.ttad.VanGoghViewCreator;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel;
import com.ss.android.vangogh.ttad.info.TrackData;
import com.ss.android.vangogh.ttad.model.AdType;
import com.ss.android.vangogh.yoga.TTYogaLayout;
import com.ss.android.video.api.player.controller.IVideoController;

import java.util.List;

import org.json.JSONObject;

public class StickerServiceImpl implements IStickerService {

    public static final String TAG = "FeedDynamicAd";
    private TTYogaLayout layout;
    private VanGoghViewCreator mViewCreator;
    /**
     * Impression area passed to the view creator; it only takes effect if set before the first
     * successful getStickerView call, since the view is built once.
     */
    private Rect mImpressionRect;
    private DynamicAdModel mDynamicAdModel;
    private List<TrackData> mShowTrackData;
    private List<TrackData> mShowOverTrackData;
    private Context mContext;
    private IStickerContainer mStickerContainer;
    /**
     * The creator's own view, kept apart from the wrapping layout; null until a build succeeds.
     */
    private View mStickerAnimationView;
    /**
     * Set through setClosedSticker and checked by canShowSticker for every type except interactive
     * ads, which return before reaching it.
     */
    private boolean hasStickerClosed;
    private IDynamicExecutorContext mDynamicExecutorContext;
    private boolean mHasStickerShow;

    @Nullable
    private IVideoController mTTVideoController;

    private Runnable mRemoveStickerRunnable = null;

    public StickerServiceImpl(@NonNull Context context, @NonNull DynamicAdModel dynamicAdModel,
        @NonNull IStickerContainer stickerContainer, @NonNull VanGoghViewCreator viewCreator,
        @NonNull IDynamicExecutorContext dynamicExecutorContext,
        @Nullable IVideoController ttVideoController) {
        this.mContext = context;
        this.mStickerContainer = stickerContainer;
        this.mViewCreator = viewCreator;
        this.mDynamicExecutorContext = dynamicExecutorContext;
        this.mDynamicAdModel = dynamicAdModel;
        this.mTTVideoController = ttVideoController;
    }

    public void setImpressionRect(Rect rect) {
        this.mImpressionRect = rect;
    }

    @Override
    public View getStickerView() {
        // Built at most once: after a successful build the layout is reused, but if the creator
        // returns no model or a model without a view, layout stays null and the next call tries
        // again.
        if (layout == null) {
            TLog.v(TAG, "开始创建贴纸或者卡片");
            DynamicAdViewModel adViewModel =
                mViewCreator.createView(mContext, mImpressionRect, null, null, false);
            if (adViewModel != null) {
                // Tracking lists are taken from the model even when it carries no view, so they
                // can be non-null while getStickerView returns null.
                mShowTrackData = adViewModel.getShowTrackDataList();
                mShowOverTrackData = adViewModel.getShowOverTrackDataList();
                View view = adViewModel.getView();
                if (view != null) {
                    TLog.v(TAG, "创建贴纸或者卡片成功！");
                    mStickerAnimationView = view;
                    layout = new TTYogaLayout(mContext);
                    layout.addView(view);
                    // The wrapper itself does not claim clicks.
                    layout.setClickable(false);
                }
            } else {
                TLog.v(TAG, "创建贴纸或者卡片失败");
            }
        }
        return layout;
    }

    @Override
    public View getStickerAnimationView() {
        return mStickerAnimationView;
    }

    @Override
    public ViewGroup getStickerContainer() {
        if (mStickerContainer != null) {
            return mStickerContainer.getStickerContainer();
        }
        return null;
    }

    @Override
    public long getStickerShowTime() {
        return mDynamicAdModel.getVideoShowTime();
    }

    @Override
    public int getStickerShowLoop() {
        return (int)mDynamicAdModel.getVideoLoop();
    }

    @Override
    public long getShowDuration() {
        return mDynamicAdModel.getShowDuration();
    }

    @Override
    public boolean canShowSticker(boolean closedByUser) {

        // Non-sticker ads are refused once closedByUser is true; for stickers closedByUser is
        // ignored and only the stored closed flag below applies. Example: an interactive ad with
        // closedByUser true returns false here, before its own check runs.
        if (mDynamicAdModel.getAdType() != AdType.AD_TYPE_STICKER && closedByUser) {
            return false;
        }
        if (mDynamicAdModel.getAdType() == AdType.AD_TYPE_INTERACT_AD) {
            // 互动广告可用性单独管理
            boolean showResult = canInteractAdShow();

            // A failed interactive check sends an othershow_fail event carrying the ad id and
            // log_extra read from the template JSON; nothing is sent if the data model or the
            // template is missing.
            if (!showResult && mDynamicAdModel.getDynamicAd().getDataModel() != null) {
                JSONObject templateJson = mDynamicAdModel.getDynamicAd().getDataModel().getTemplateJson();
                if(templateJson != null){
                    long id = templateJson.optLong("id");
                    String logExtra = templateJson.optString("log_extra");
                    AdEventModel event = new AdEventModel.Builder()
                            .setAdId(id)
                            .setLogExtra(logExtra)
                            .setTag("feed_ad")
                            .setLabel("othershow_fail")
                            .setRefer("pic_draw")
                            .build();
                    MobAdClickCombiner.onAdEvent(event);
                }
            }

            return showResult;
        }
        // Reached by stickers, and by other non-interactive types when closedByUser is false.
        if (hasStickerClosed) {
            return false;
        }

        return true;
    }
    @Override
    public void setClosedSticker(boolean hasStickerClosed) {
        this.hasStickerClosed = hasStickerClosed;
    }

    @Override
    public boolean hasStickerShow() {
        return mHasStickerShow;
    }

    @Override
    public void setStickerShow(boolean show) {
        mHasStickerShow = show;
    }

    @Override
    public AdType getAdType() {
        return mDynamicAdModel.getAdType();
    }



    @Override
    public void managerVideoState(boolean pause) {
        // Without a config the sticker leaves the video alone; otherwise the config's pause switch
        // must be on and a controller must be present.
        if (mDynamicAdModel.getMeta().getConfig() == null) {
            return;
        }
        if (mTTVideoController != null && mDynamicAdModel.getMeta().getConfig().isVideoPause()) {
            // Pausing only touches a playing video and resuming only a paused one, so repeated
            // calls with the same flag change nothing.
            if (pause && mTTVideoController.isVideoPlaying()) {
                mTTVideoController.pauseVideo();
            }
            if (!pause && mTTVideoController.isVideoPaused()) {
                mTTVideoController.continuePlay(true);
            }
        }
    }

    @Override
    public List<TrackData> getShowTrackData() {
        return mShowTrackData;
    }

    @Override
    public List<TrackData> getShowOverTrackData() {
        return mShowOverTrackData;
    }

    @Override
    public void updateData(DockerListContext dockerListContext, int position) {
        if (mDynamicExecutorContext != null) {
            mDynamicExecutorContext.updateData(dockerListContext, position);
        }
    }

    /**
     * Decides whether an interactive ad is available. A non-positive show duration fails first.
     * Without a data model or template JSON the check passes; with a template it passes only when
     * interact_mask.guide_image exists and that image's URL is already downloaded, so a template
     * lacking either key fails.
     */
    private boolean canInteractAdShow() {
        if (mDynamicAdModel.getShowDuration() <= 0) {
            return false;
        }
        if (mDynamicAdModel.getDynamicAd().getDataModel() != null){
            JSONObject templateJson = mDynamicAdModel.getDynamicAd().getDataModel().getTemplateJson();
            if(templateJson != null){
                JSONObject interactMask = templateJson.optJSONObject("interact_mask");
                if(interactMask != null){
                    JSONObject guideImage = interactMask.optJSONObject("guide_image");
                    if(guideImage != null){
                        return ImagePreloadHelper.isImageDownloaded(new Image(guideImage).url);
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public Runnable getStickerRemoveRunnable() {
        return mRemoveStickerRunnable;
    }

    @Override
    public void setStickerRemoveRunnable(Runnable removeRunnable) {
        this.mRemoveStickerRunnable = removeRunnable;
    }

}
