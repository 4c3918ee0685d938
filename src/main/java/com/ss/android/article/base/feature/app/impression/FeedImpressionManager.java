/*
 * Records feed impressions through TTFeedImpressionManager and adds ad visibility reporting on
 * top. bindFeedImpression registers every CellRef with the base bindImpression. For ad cells it
 * also keeps a per-item FeedAdImpression in a weak map and records the bound view in an LRU of
 * on-screen ads. Visibility callbacks drive handleAdVisibilityChanged, which sends an "embeded_ad"
 * "show" event when the ad appears and a "show_over" event with duration and visibility stats when
 * it leaves, then restores the scene to "refresh". setFeedAdImpressionScene relabels attached ads
 * that are not yet shown, so their next show carries that scene. onPackImpression and
 * getItemTotalDuration add up exposure time across packed and current impressions.
 */
package com.ss.android.article.base.feature.app.impression;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.LruCache;
import android.view.View;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.helper.advisibility.AdVisibilityEvent;
import com.bytedance.article.common.helper.advisibility.AdVisibilityHelper;
import com.bytedance.article.common.impression.Impression;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.impression.OnImpressionListener;
import com.bytedance.article.common.impression.OnVisibilityChangedListener;
import com.bytedance.article.common.model.ad.AdSendStatsData;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.ad.api.IAdService;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.ad.cell.DynamicCombinedAdCell;
import com.ss.android.ad.helper.LbsAdHelper;
import com.ss.android.ad.model.AdEventCorrelator;
import com.ss.android.ad.model.visibility.AdVisibilityInfo;
import com.ss.android.ad.model.visibility.VideoAdVisibilityInfo;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.ad.track.AdMmaTrackUtil;
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager;
import com.ss.android.article.base.utils.PreloadImmersiveAdUtils;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.messagebus.BusProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * used to deal with impressions in feed list
 */

public class FeedImpressionManager extends TTFeedImpressionManager {

    private static final String TAG = "FeedImpressionManager";

    /**
     * Passed to the ad stats request and to card_show events; the show and show_over events use
     * the application context instead.
     */
    private Context mContext;
    /**
     * Capacity of mCurrentScreenAdImpressions, taken from the same limit given to the base
     * manager.
     */
    private int mMaxCount;
    /**
     * Per-ad state: the scene reported with events, the elapsedRealtime of the last show, and
     * whether a show was sent without a matching show_over yet.
     */
    private static class FeedAdImpression{
        /**
         * Left empty until the first visibility change, where handleAdVisibilityChanged replaces
         * an empty scene with "refresh".
         */
        String scene = "";
        long startTime;
        boolean visible;// 是否触发show事件
    }

    /**
     * Created lazily on the first ad bind. It keeps one state per item across rebinds, and its
     * weak keys let an entry drop once the item itself is no longer referenced.
     */
    private WeakHashMap<ImpressionItem, FeedAdImpression> mFeedAdImpressionMap;
    /**
     * Exposure time per item summed from packed impressions, in the units of
     * Impression.getTotalDuration.
     */
    private WeakHashMap<ImpressionItem, Long> mFeedImpressionCacheMap = new WeakHashMap<>();
    /**
     * Keyed by view, so when a recycled view is rebound to another ad its entry is replaced. Once
     * mMaxCount views are held, the least recently used one is evicted.
     */
    private LruCache<ImpressionView, Pair<CellRef, FeedAdImpression>> mCurrentScreenAdImpressions;

    public FeedImpressionManager(Context context, int maxActiveImpressionCount) {
        super(maxActiveImpressionCount);
        mContext = context;
        mMaxCount = maxActiveImpressionCount;
    }

    @Override
    public void bindFeedImpression(@NonNull ImpressionGroup impressionGroup,
                                   @NonNull ImpressionItem impressionItem,
                                   @NonNull ImpressionView impressionView, JSONObject jsonObject,
                                   final ImpressionCallback impressionCallback,
                                   final OnVisibilityChangedListener listener) {

        // Items that are not CellRef get no impression binding at all.
        if (!(impressionItem instanceof CellRef)) return;
        final CellRef  cellRef = (CellRef) impressionItem;
        final FeedAd feedAd = cellRef != null ? cellRef.stashPop(FeedAd.class) : null;
        // adId is 0 when the cell has no FeedAd; only a positive id turns on ad visibility
        // reporting in the callback below.
        final long adId = feedAd != null ? feedAd.getId() : 0;
        FeedAdImpression feedAdImpression = null;
        // DynamicCombinedAdCell gets scene state even without a positive ad id, so
        // setFeedAdImpressionScene can reach its combined item. Its visibility events are still
        // gated on adId > 0.
        if (adId > 0 || cellRef instanceof DynamicCombinedAdCell) {
            if (mFeedAdImpressionMap == null) {
                mFeedAdImpressionMap = new WeakHashMap<>();
            }

            if (mCurrentScreenAdImpressions == null) {
                mCurrentScreenAdImpressions = new LruCache<>(mMaxCount);
            }

            // Reusing the existing state keeps a scene or visible flag set before the view was
            // rebound.
            feedAdImpression = mFeedAdImpressionMap.get(impressionItem);
            if (feedAdImpression == null) {
                feedAdImpression = new FeedAdImpression();
                mFeedAdImpressionMap.put(impressionItem, feedAdImpression);
            }
            mCurrentScreenAdImpressions.put(impressionView, Pair.create(cellRef, feedAdImpression));
        }
        // Copied into a final local so the anonymous listener can capture it; it is null for
        // non-ad cells.
        final FeedAdImpression finalFeedAdImpression = feedAdImpression;

        bindImpression(impressionGroup, impressionItem, impressionView, new OnImpressionListener() {
            @Override
            public void onImpression(boolean recycled) {
                // Each recorded impression also tries to preload the immersive ad before passing
                // the result to the caller's callback.
                PreloadImmersiveAdUtils.tryPreloadImmersiveAd(cellRef, false);
                if (impressionCallback != null) {
                    impressionCallback.onImpression(recycled);
                }
            }
        }, new OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean isVisibleToUser) {
                if (adId > 0) {
                    handleAdVisibilityChanged(cellRef, finalFeedAdImpression, isVisibleToUser);
                    handleAdMmaTrack(feedAd, impressionView, isVisibleToUser);
                }
                if ((listener != null)) {
                    listener.onVisibilityChanged(isVisibleToUser);
                }
                // Runs for every bound item, ad or not, after the caller's own listener.
                ImpressionHelper.getInstance().onImpression(isVisibleToUser);
            }
        }, true);

        // Business extras are attached only to items without an ad id.
        if (adId <= 0 && jsonObject != null) {
            bindBusinessExtra(impressionItem, jsonObject);
        }
    }

    private void handleAdVisibilityChanged(CellRef cellRef, FeedAdImpression feedAdImpression,
                                           boolean isBecomeVisibleToUser) {
        // A null state means the cell was not bound as an ad, so there is nothing to report.
        if (feedAdImpression == null) {
            return;
        }

        if (StringUtils.isEmpty(feedAdImpression.scene)) {
            feedAdImpression.scene =  "refresh";
        }

        // The FeedAd is read again from the cell when the event fires, not when it was bound.
        FeedAd feedAd = cellRef != null ? cellRef.stashPop(FeedAd.class) : null;
        final long ad = feedAd != null ? feedAd.getId() : 0;
        long targetId = ad;

        // These base fields are shared by both the show and show_over branches below.
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("log_extra", getLogExtra(feedAd));
            eventJson.put("is_ad_event", "1");
            eventJson.put("scene", feedAdImpression.scene);
        } catch (JSONException e) {
            TLog.e(TAG, "[handleAdVisibilityChanged] ERROR. ", e);
        }

        // send event
        if (isBecomeVisibleToUser) {
            // show
            feedAdImpression.visible = true;
            // Saved so the show_over branch can compute the duration; elapsedRealtime is not
            // affected by wall-clock changes.
            feedAdImpression.startTime = SystemClock.elapsedRealtime();
            // Track-URL stats and card_show go out only in the "refresh" scene; any other scene
            // set by setFeedAdImpressionScene sends just the embeded_ad show event.
            if ("refresh".equals(feedAdImpression.scene)) {
                if (feedAd != null && !CollectionUtils.isEmpty(feedAd.getTrackUrl())) {
                    IAdService adService = ServiceManager.getService(IAdService.class);
                    if (adService != null) {
                        adService.sendAdsStats(new AdSendStatsData.Builder()
                                .setAdId(targetId)
                                .setTrackLabel("show")
                                .setContext(mContext)
                                .setLogExtra(getLogExtra(feedAd))
                                .setUrlList(feedAd.getTrackUrl())
                                .setClick(false)
                                .setType(0)
                                .build());
                    }
                }
                sendCardShow(cellRef, eventJson);
            }
            JSONObject adExtraJson = new JSONObject();
            long eventTag = 0;
            try {
                // A non-empty event id is stored under the ad id, so the matching show_over can
                // send it back as super_id.
                String eventId = AdEventCorrelator.generateEventInfo(
                        targetId, getLogExtra(feedAd), "embeded_ad", "show");
                if (!StringUtils.isEmpty(eventId)) {
                    AdEventCorrelator.setShowEventInfo(targetId, eventId);
                    adExtraJson.putOpt("event_id", eventId);
                }


                adExtraJson.put("source", cellRef.mAdLoadFrom);
                adExtraJson.put("first_in_cache", cellRef.mFirstInCache ? 1 : 0);
                eventJson.putOpt("ad_extra_data", adExtraJson.toString());
                if (feedAd != null) {
                    // The event tag is 3 only for "app" ads whose model type is 1; every other
                    // show uses tag 0.
                    if (feedAd.isTypeOf("app") && feedAd.getModelType() == 1) {
                        eventTag = 3;
                    }
                }
            } catch (JSONException e) {
                TLog.w(TAG, "[handleAdVisibilityChanged] ignore JSONException ." + e);
            }
            BusProvider.post(new AdVisibilityEvent.AdShowEvent(ad));
            MobAdClickCombiner.onAdEvent(AbsApplication.getInst().getContext(), "embeded_ad", "show", targetId,
                    eventTag, eventJson, 2);
        } else {
            // Duration is the time since the recorded show, e.g. show at 10000 ms and hide at
            // 13500 ms gives 3500.
            final long startTime = feedAdImpression.startTime;
            final long duration = SystemClock.elapsedRealtime() - startTime;
            feedAdImpression.visible = false;
            feedAdImpression.startTime = 0;

            try {
                eventJson.put("duration", duration);
                JSONObject eventExtraJson = new JSONObject();
                // Called before the stash is read, so the totals include the period that is ending
                // now.
                AdVisibilityHelper.INSTANCE.tryRecordAdTotalTime(cellRef);
                final AdVisibilityInfo adVisibilityInfo = cellRef.stashPop
                        (AdVisibilityInfo.class);
                if (null != adVisibilityInfo) {
                    // The tag array and the time array are read by the same index, one JSON field
                    // per tag.
                    for (int i = 0; i < AdVisibilityInfo.Companion.getSHOW_PERCENT_TAG().length; i++) {
                        eventExtraJson.putOpt(AdVisibilityInfo.Companion.getSHOW_PERCENT_TAG()[i],
                                adVisibilityInfo.getMAdTotalShowTimeArray()[i]);
                    }
                    final int showSectionLen = AdVisibilityInfo.Companion.getSECTION_SHOW_PERCENT_TAG().length;
                    for (int i = 0; i < showSectionLen; i++) {
                        eventExtraJson.putOpt(AdVisibilityInfo.Companion.getSECTION_SHOW_PERCENT_TAG()[i],
                                new JSONArray(adVisibilityInfo.getMAdSectionShowTimeMap().get(i)));
                    }
                    // Reset after copying so the next show period starts from zero.
                    adVisibilityInfo.reset();
                }

                final VideoAdVisibilityInfo videoAdVisibilityInfo = cellRef.stashPop
                        (VideoAdVisibilityInfo.class);
                // The helper may return null, in which case no video play fields are added.
                VideoAdVisibilityInfo fixedVisibInfo = AdVisibilityHelper.INSTANCE.adjustVideoAdVisibilityInfo
                        (cellRef, targetId, videoAdVisibilityInfo);
                if (null != fixedVisibInfo) {
                    for (int i = 0; i < VideoAdVisibilityInfo.Companion.getPLAY_PERCENT_TAG().length; i++) {
                        eventExtraJson.putOpt(VideoAdVisibilityInfo.Companion.getPLAY_PERCENT_TAG()[i], fixedVisibInfo
                                .getMAdTotalPlayTimeArray()[i]);
                    }
                    for (int i = 0; i < VideoAdVisibilityInfo.Companion.getSECTION_PLAY_PERCENT_TAG().length; i++) {
                        eventExtraJson.putOpt(VideoAdVisibilityInfo.Companion.getSECTION_PLAY_PERCENT_TAG()[i], new JSONArray
                                (fixedVisibInfo.getMVideoAdSectionPlayTimeMap().get(i)));
                    }
                    fixedVisibInfo.reset();
                }

                BusProvider.post(new AdVisibilityEvent.AdShowOverEvent(feedAd));

                // Links this show_over to its show through super_id, then clears the stored show
                // id so a later show_over cannot reuse it.
                String eventId = AdEventCorrelator.generateEventInfo(targetId, getLogExtra(feedAd), "embeded_ad", "show_over");
                if (!StringUtils.isEmpty(eventId)) {
                    try {
                        eventExtraJson.putOpt("event_id", eventId);
                        String showId = AdEventCorrelator.getShowEventInfo(targetId);
                        if (!StringUtils.isEmpty(showId)) {
                            eventExtraJson.putOpt("super_id", showId);
                        }
                        // This intermediate value is overwritten by the final put below, which
                        // also carries the LBS, dynamic_style and gif fields.
                        eventJson.putOpt("ad_extra_data", eventExtraJson.toString());
                        AdEventCorrelator.removeShowEventInfo(targetId);
                    } catch (JSONException e) {
                        TLog.w(TAG, "[handleAdVisibilityChanged] ignore JSONException ." + e);
                    }
                }
                if (feedAd != null && feedAd.isLbsAdValid()) {
                    LbsAdHelper.INSTANCE.tryAppendLbsInfo(eventExtraJson, feedAd.getAdLbsInfo());
                }
                // dynamic_style is 1 only when the dynamic layout loaded; otherwise, including a
                // null FeedAd, it is 0.
                if (feedAd != null && feedAd.getLoadDynamicSuccess()) {
                    eventExtraJson.putOpt("dynamic_style", 1);
                } else {
                    eventExtraJson.putOpt("dynamic_style", 0);
                }

                // 标识gif素材是否成功加载并且播放
                if (feedAd != null) {
                    // A gif cover state of 2 reports 0 and a state of 1 reports 1; any other state
                    // leaves the field out.
                    if (feedAd.getGifVideoCoverState() == 2) {
                        eventExtraJson.putOpt("is_gif_success", 0);
                    } else if (feedAd.getGifVideoCoverState() == 1) {
                        eventExtraJson.putOpt("is_gif_success", 1);
                    }

                }

                eventJson.put("ad_extra_data", eventExtraJson.toString());

            } catch (JSONException e) {
                TLog.e(TAG, "[handleAdVisibilityChanged] ERROR. ", e);
            }

            // show_over always uses event tag 0, unlike the show event.
            MobAdClickCombiner.onAdEvent(AbsApplication.getInst().getContext(), "embeded_ad", "show_over", targetId, 0L,
                    eventJson, 2);
            // restore
            feedAdImpression.scene = "refresh";
            // The load source and first-in-cache flag are reset after the first show_over, so
            // later shows of this cell report source 1 and first_in_cache 0.
            if (cellRef.mAdLoadFrom != 1) {
                cellRef.mAdLoadFrom = 1;
            }
            cellRef.mFirstInCache = false;
        }
    }

    private void handleAdMmaTrack(FeedAd feedAd, ImpressionView impressionView, boolean isBecomeVisibleToUser) {
        // MMA tracking runs only when the ad settings exist and enable the MMA SDK.
        AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if (config == null || !config.isMMASdkEnable()) {
            return;
        }
        // Only impression views that are real Views can be tracked.
        if (impressionView instanceof View) {
            AdMmaTrackUtil.mmaTrack(((View) impressionView), feedAd, isBecomeVisibleToUser);
        }
    }

    /**
     * Chooses the card_show label from the ad type. Location variants share the label of their
     * base type, and only the call types send tag 1.
     */
    private void sendCardShow(CellRef cellRef, JSONObject eventJson) {
        FeedAd feedAd = cellRef != null ? cellRef.stashPop(FeedAd.class) : null;
        long adId = feedAd != null ? feedAd.getId() : 0;
        if (feedAd != null) {
            switch (feedAd.getType()) {
                case "form":
                case "location_form":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_form", "card_show", adId, 0, eventJson, 2);
                    break;
                case "action":
                case "location_action":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_call", "card_show", adId, 1, eventJson, 2);
                    break;
                case "app":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_download_ad", "card_show", adId, 0, eventJson, 2);
                    break;
                case "discount":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_discount", "card_show", adId, 0, eventJson, 2);
                    break;
                case "coupon":
                case "location_coupon":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_coupon", "card_show", adId, 0, eventJson, 2);
                    break;
                case "counsel":
                case "location_counsel":
                    MobAdClickCombiner.onAdEvent(mContext, "feed_counsel", "card_show", adId, 0, eventJson, 2);
                    break;
                default:
                    // Types not matched above send card_show only when the display type is 17 or
                    // 16; any other value sends nothing.
                    int displayType = feedAd.getDisplayType();
                    if (displayType == 17) {
                        MobAdClickCombiner.onAdEvent(mContext, "feed_popup_storage", "card_show", adId, 0, eventJson, 2);
                    } else if (displayType == 16) {
                        MobAdClickCombiner.onAdEvent(mContext, "feed_popup_timer", "card_show", adId, 0, eventJson, 2);
                    }
                    break;
            }
        }
    }

    /**
     * 设置当前屏幕广告的scene
     */
    @Override
    public void setFeedAdImpressionScene(String scene) {
        if (mCurrentScreenAdImpressions != null) {
            // Iterates over a copy of the cache, so this loop does not change its access order.
            Map<ImpressionView, Pair<CellRef,FeedAdImpression>> snapshot = mCurrentScreenAdImpressions.snapshot();
            if (!snapshot.isEmpty()) {
                Iterator<ImpressionView> iterator = snapshot.keySet().iterator();
                while (iterator.hasNext()) {
                    ImpressionView impressionView = iterator.next();
                    Pair<CellRef, FeedAdImpression> pair = snapshot.get(impressionView);
                    if (pair == null) {
                        continue;
                    }
                    FeedAdImpression feedAdImpression = pair.second;
                    // 只有未曝光的广告才更新scene，已曝光的保留原始值
                    if (impressionView.isAttached() && !feedAdImpression.visible) {
                        feedAdImpression.scene = scene;
                    }
                    CellRef cellRef = pair.first;
                    // Combined dynamic cells also pass the scene to their combined item whenever
                    // attached, whether or not a show was already sent.
                    if (cellRef instanceof DynamicCombinedAdCell) {
                        if (impressionView.isAttached()) {
                            // 该广告holder未回收，直接切换scene
                            ((DynamicCombinedAdCell) cellRef).getCombinedDynamicAdItem().setAdScence(scene);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPackImpression(ImpressionItem impressionItem, Impression impression, boolean becomeVisibleReal) {
        // 打包impression时累加缓存该item的曝光时长
        if (becomeVisibleReal && impressionItem != null && impression != null) {
            // Adds to any earlier total, e.g. cached 1200 plus a packed 800 gives 2000;
            // impressions that did not really become visible are not counted.
            long impressionDuration = impression.getTotalDuration();
            if (mFeedImpressionCacheMap.get(impressionItem) != null) {
                impressionDuration += mFeedImpressionCacheMap.get(impressionItem);
            }
            mFeedImpressionCacheMap.put(impressionItem, impressionDuration);
        }
    }

    /**
     * 获取相应impressionItem总的曝光时长，将缓存中和当前impression的时长叠加
     */
    public long getItemTotalDuration(ImpressionItem impressionItem) {
        if (impressionItem == null) {
            return 0;
        }
        // 获取缓存中的时长
        long totalDuration = 0;
        // Total equals the cached sum plus the live impression, e.g. cached 2000 plus current 500
        // returns 2500; a null item returns 0.
        if (mFeedImpressionCacheMap.get(impressionItem) != null) {
            totalDuration += mFeedImpressionCacheMap.get(impressionItem);
        }
        // 获取当前impression的时长
        Impression impression = getImpressionByItem(impressionItem);
        if (impression != null) {
            totalDuration += impression.getTotalDuration();
        }
        return totalDuration;

    }

    /**
     * Returns null when there is no ad, and that null is what gets put into the event JSON.
     */
    protected String getLogExtra(FeedAd feedAd) {
        return feedAd == null ? null : feedAd.getLogExtra();
    }

}
