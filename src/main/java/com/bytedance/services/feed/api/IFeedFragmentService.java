/*
 * An IService contract through which the feed fragment hands off customisable behaviour. This
 * covers the default expandable view factory, the dislike notice text resource id, dislike and
 * ad-dislike reporting, lead events, position syncing, personal-channel configuration, and
 * monitoring of dislikes that did not apply.
 */
package com.bytedance.services.feed.api;

import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.DislikeResult;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.FeedController;
import com.ss.android.article.base.feature.feed.utils.expendview.IExpendViewFactory;

/**
 * 该类用于定制化收口一些Fragment的行为
 */
public interface IFeedFragmentService extends IService {

    /**
     * Feed默认的图文样式
     *
     * @return IExpendViewFactory
     */
    IExpendViewFactory getDefaultFeedExpendViewFactory();

    /**
     * dislike不感兴趣按钮变化的文案
     */
    int getDislikeNotifyTextId();

    /**
     * Unlike sendAdDislikeAction, this also takes the DislikeResult chosen for the cell and a tag
     * string.
     */
    void sendDislikeEvent(Context context, CellRef cellRef, DislikeResult dislikeResult, String tag);

    /**
     * 广告Dislike处理逻辑
     */
    void sendAdDislikeAction(CellRef cellRef, Context context);

    /**
     * 埋点处理
     */
    void feedLeadEvent(String category, String backText, String stayStyle);

    void syncPosition(DockerListContext context);

    void handlePersonalChannelConfig();

    /**
     * Receives the controller and adapter holding the list, a flag for whether the item is a feed
     * item, and the item's id string.
     */
    void monitorDislikeNotWorkInfo(FeedController feedController, FeedCommonFuncListAdapter dataAdapter, boolean isFeedItem, String id);
}
