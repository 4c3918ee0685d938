/*
 * Static gateway from feed code to the optional video module. Each method looks up
 * IFeedVideoDepend through ModuleManager on every call and returns false or null when the module
 * is absent, rather than failing. Navigation runs gotoImmerseDetail, which first rejects items
 * with series info. Then isGoImmerseDetail filters by category, tab and settings, and only after
 * that does doGotoImmerseDetail fill the launch Bundle and hand off to the module. No state is
 * kept between calls.
 */
package com.ss.android.video.api.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.base.app.EnterFromHelper;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.FeedComponent;
import com.ss.android.module.manager.ModuleManager;
import com.ss.android.video.api.adapter.holder.IListPlayItemHolder;
import com.ss.android.video.api.immersion.IVideoImmerseContextKt;
import com.ss.android.video.api.settings.VideoSettingsUtils;

/**
 * Feed播放模块依赖帮助类
 */
public final class FeedVideoDependUtils {

    /**
     * Tab name for the video tab. doGotoImmerseDetail also reads it to pick the inner video
     * category.
     */
    public static final String VIDEO_TAB_NAME = "tab_video";
    /**
     * Only this main feed tab and VIDEO_TAB_NAME can lead to immersive detail; any other tab name
     * returns false.
     */
    private static final String MAIN_TAB_NAME = "tab_stream";
    private static final int LEARNING_GROUP_SOURCE = 30;


    private FeedVideoDependUtils() {

    }

    public static boolean hasPSeriesInfo(@NonNull CellRef cellRef) {
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null && iFeedVideoDepend.hasPSeriesInfo(cellRef);
    }

    /**
     * Both the series check and the cover check must pass, so a cover flag without series info
     * still yields false.
     */
    public static boolean isShowPSeriesCoverInFeedList(@NonNull CellRef cellRef) {
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null && iFeedVideoDepend.hasPSeriesInfo(cellRef) && iFeedVideoDepend.isShowPSeriesCoverInFeedList(cellRef);
    }

    /**
     * 获取tab_video切换视频tab页面类
     */
    public static <T extends Fragment & ITabVideoFragment> Class<T> getTabVideoFragmentClass() {
        // Null when the module is absent, so callers must handle a missing fragment class.
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null ? iFeedVideoDepend.getTabVideoFragmentClass() : null;
    }

    public static FeedComponent newVideoFeedComponent(@NonNull DockerListContext listContext) {
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null ? iFeedVideoDepend.newVideoFeedComponent(listContext) : null;
    }

    /**
     * 点击列表中的视频时，是否跳进沉浸式视频详情页
     *
     * @param listContext context
     * @param cellRef     data
     * @param isShared    为true时在tab_video和video频道中不跳转
     * @return 是否沉浸式播放
     */
    public static boolean isGoImmerseDetail(final DockerListContext listContext, final CellRef cellRef, final boolean isShared) {
        // Null data, or a list not attached to a fragment and an activity, cannot navigate, so
        // these cases exit early.
        if (cellRef == null) {
            return false;
        }
        if (listContext == null || listContext.getFragment() == null || listContext.getFragment().getActivity() == null) {
            return false;
        }
        String categoryName = listContext.getCategoryName();

        //关注频道
        if ("\u5173\u6ce8".equals(categoryName)) {
            return false;
        }
        if (listContext.getContextType() == 2) {
            return false;
        }

        // Tab gating, traced: on the main tab with category video, the feed-immerse setting on and
        // isShared false, the check passes. The same case with isShared true returns false. On the
        // main tab with another category, it passes only if the general immerse setting is on. The
        // video tab needs the feed setting on and isShared false. Any other tab returns false.
        if (MAIN_TAB_NAME.equals(listContext.getTabName())) {
            if ("video".equals(categoryName) || VideoSettingsUtils.isImmerseDetailEnable()) {
                if ("video".equals(categoryName) && (!VideoSettingsUtils.isFeedGoImmerseDetailEnable() || isShared)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (VIDEO_TAB_NAME.equals(listContext.getTabName())) {
            //影视tab沉浸体验
            if (!VideoSettingsUtils.isFeedGoImmerseDetailEnable() || isShared) {
                return false;
            }
        } else {
            return false;
        }

        // Passing every filter above still leaves the final decision to the module's
        // canGoImmerseDetail for this item.
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null && iFeedVideoDepend.canGoImmerseDetail(cellRef);
    }

    /**
     * True only for the two inner categories that doGotoImmerseDetail writes as
     * immerse_category_name, so it detects a list that is itself immersive.
     */
    public static boolean isFromImmerseDetail(DockerListContext listContext) {
        return listContext != null && ("tt_subv_inner_feed".equals(listContext.getCategoryName()) ||
                "tt_subv_inner_video".equals(listContext.getCategoryName()));
    }

    private static boolean doGotoImmerseDetail(@NonNull final DockerListContext listContext, final CellRef data, Bundle bundle) {
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        if (iFeedVideoDepend != null) {
            // Without a caller bundle, one is built from Intent extras. It carries item_id when
            // the article is known, and always carries an enter_from value derived from the
            // category.
            if (bundle == null) {
                Intent intent = new Intent();
                if (data != null && data.article != null) {
                    intent.putExtra("item_id", data.article.getItemId());
                }
                String enterFrom = EnterFromHelper.getEnterFrom(listContext.getCategoryName());
                intent.putExtra("enter_from", enterFrom);
                bundle = intent.getExtras();
            }
            // A caller-supplied bundle is modified in place. Any exception while filling the
            // category keys is swallowed, so the hand-off below still happens, possibly without
            // those keys.
            try {
                // The video tab and the video category both map to the inner video category;
                // everything else maps to the inner feed one.
                if (VIDEO_TAB_NAME.equals(listContext.getTabName()) || "video".equals(listContext.getCategoryName())) {
                    //影视频道
                    bundle.putString("immerse_category_name", "tt_subv_inner_video");
                } else {
                    //主频道
                    bundle.putString("immerse_category_name", "tt_subv_inner_feed");
                }
                //横屏沉浸式频道名
                bundle.putString("hor_immerse_category_name",
                        IVideoImmerseContextKt.getHorImmerseCategoryName(listContext));
            } catch (Exception e) {
            }
            return iFeedVideoDepend.gotoImmerseDetail(listContext, data, bundle);
        } else {
            return false;
        }
    }

    /**
     * 跳进沉浸式视频详情页
     *
     * @param listContext context
     * @param data        data
     * @param isShared    为true时在tab_video和video频道中不跳转
     * @return true 沉浸式播放
     */
    public static boolean gotoImmerseDetail(final DockerListContext listContext, final CellRef data, Bundle bundle, boolean isShared) {
        // Short-circuit order matters: items with series info never go immersive. The bundle is
        // built and navigation attempted only after every check in isGoImmerseDetail passes.
        return !hasPSeriesInfo(data) && isGoImmerseDetail(listContext, data, isShared) && doGotoImmerseDetail(listContext, data, bundle);
    }

    /**
     * 列表自动续播逻辑
     *
     * @param listContext 列表context
     * @param listItem    下一个listItem
     * @param config      自动续播逻辑
     * @return 是否处理自动续播逻辑
     */
    public static boolean setupImmerseForListPlay(final DockerListContext listContext,
                                                  IListPlayItemHolder.IListPlayItem listItem,
                                                  IListPlayItemHolder.IAfterPlayConfig config) {
        // Any null argument returns false before the module is consulted.
        if (listContext == null || listItem == null || config == null) {
            return false;
        }
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null && iFeedVideoDepend.setupImmerseForListPlay(listContext, listItem, config);
    }


    /**
     * Same as the list overload, but keyed by a controller context for callers that have no list
     * context.
     */
    public static boolean setupImmerseForListPlay(IFeedVideoControllerContext controllerContext,
                                                  IListPlayItemHolder.IListPlayItem listItem,
                                                  IListPlayItemHolder.IAfterPlayConfig config) {
        if (controllerContext == null || listItem == null || config == null) {
            return false;
        }
        IFeedVideoDepend iFeedVideoDepend = ModuleManager.getModuleOrNull(IFeedVideoDepend.class);
        return iFeedVideoDepend != null && iFeedVideoDepend.setupImmerseForListPlay(controllerContext, listItem, config);
    }
}
