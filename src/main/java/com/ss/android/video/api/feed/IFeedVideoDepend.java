/*
 * Service contract the video module implements so feed code can query series info, build video
 * feed components and tab fragments, launch immersive detail and set up continued list playback.
 * FeedVideoDependUtils resolves it through ModuleManager and treats an absent implementation as
 * false or null.
 */
package com.ss.android.video.api.feed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.FeedComponent;
import com.ss.android.video.api.adapter.holder.IListPlayItemHolder;

public interface IFeedVideoDepend extends IService {

    /**
     * Both series checks take a non-null cell; FeedVideoDependUtils calls
     * isShowPSeriesCoverInFeedList only after this returns true.
     */
    boolean hasPSeriesInfo(@NonNull CellRef cellRef);

    boolean isShowPSeriesCoverInFeedList(@NonNull CellRef cellRef);

    /**
     * 获取tab_video切换视频tab页面类
     */
    <T extends Fragment & ITabVideoFragment> Class<T> getTabVideoFragmentClass();

    /**
     * Returns a new FeedComponent bound to the given list context.
     */
    FeedComponent newVideoFeedComponent(@NonNull DockerListContext listContext);

    /**
     * 跳沉浸式二级详情页
     *
     * @param from         跳转时的Context
     * @param data         列表UI数据
     * @param streamParams 转发给Stream的参数
     * @return 是否拦截处理
     */
    boolean gotoImmerseDetail(@NonNull Context from, CellRef data, @NonNull Bundle streamParams);

    /**
     * 是否可跳转沉浸式二级详情
     *
     * @param data data
     * @return true 可跳转
     */
    boolean canGoImmerseDetail(CellRef data);

    /**
     * 列表自动续播逻辑
     *
     * @param listContext 列表context
     * @param listItem    预拉取的listItem
     * @param config      自动续播逻辑
     * @return 是否处理了预拉取的listItem
     */
    boolean setupImmerseForListPlay(@NonNull DockerListContext listContext,
                                    @NonNull IListPlayItemHolder.IListPlayItem listItem,
                                    @Nullable IListPlayItemHolder.IAfterPlayConfig config);


    /**
     * Overload of the list-context version for callers holding a controller context. The config is
     * declared nullable, though FeedVideoDependUtils returns false before ever passing a null one.
     */
    boolean setupImmerseForListPlay(@NonNull IFeedVideoControllerContext controllerContext,
                                    @NonNull IListPlayItemHolder.IListPlayItem listItem,
                                    @Nullable IListPlayItemHolder.IAfterPlayConfig config);

    /**
     * 上报关注事件
     *
     * @param data     data
     * @param followed 关注否
     * @param fromLong 来自长视频
     */
    void reportFollowEvent(CellRef data, boolean followed, boolean fromLong, long categoryPos, long goDetailCount);

    /**
     * 清空关注推荐
     */
    void clearRecommendCards();


    /**
     * Builds the series page fragment for a series id and a category.
     */
    Fragment createPSeriesFragment(String id, String category);

    /**
     * 播单Profile页面
     */
    interface IPSeriesProfileFragment {
        RecyclerView getRecyclerView();

        void updateStatusViewHeight(int statusViewHeight);
    }
}
