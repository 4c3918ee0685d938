package com.bytedance.services.feed.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.common.callback.SSCallback;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

/**
 * 该类用于承接ArticleItemActionHelper中点击事件的分发，在外层如果需要监听Item的动作或者定制功能，需要实现该接口
 */
public interface IArticleItemActionHelperService {

    /**
     * 执行onItemClicked的内部逻辑
     * @param cellRef cellRef
     */
    void onItemClicked(CellRef cellRef, DockerListContext listContext, int position, boolean refer, boolean enableRelatedArticle);

    /**
     * 执行onItemClicked的内部逻辑
     * @param cellRef cellRef
     */
    void onItemClicked(CellRef cellRef, DockerListContext listContext, int position, boolean refer, boolean enableRelatedArticle, int feedStyle,ImageView feedIcon, ImageInfo imageInfo);

    /**
     * 执行onItemClicked的内部逻辑
     *
     * @param cellRef 点击事件的cellRef
     * @param listContext context
     * @param position position
     * @param refer Item点击的refer类型
     * @param enableRelatedArticle 是否需要跳转到相关文章列表
     * @param rawAdData 移动广告中，点击事件需要上报的数据
     */
    void onItemClicked(CellRef cellRef, DockerListContext listContext, int position, boolean refer,
                       boolean enableRelatedArticle, JSONObject rawAdData);

    /**
     * 处理点击Item点击的广告链接
     * @param listContext context
     * @param adStructInfo 广告信息
     * @param article article
     * @return boolean
     */
    boolean handleWebUrl(DockerListContext listContext, CellRef adStructInfo, Article article);

    /**
     * 执行点击三个点的逻辑
     *
     * @param listContext context
     * @param position 点击的index
     * @param cellRef 点击的cellRef
     * @param fromView dislike弹窗需要的数据
     */
    void handleMoreIconClicked(DockerListContext listContext, int position, CellRef cellRef, View fromView);

    /**
     * 执行发送统计的操作
     *
     * @param listContext context
     * @param refer Item点击的refer类型
     * @param cellRef 点击事件的cellRef
     */
    void sendArticleStat(DockerListContext listContext, boolean refer, CellRef cellRef);

    /**
     * 跳转到详情页
     *
     * @param listContext     dockerListContext
     * @param position        position
     * @param cellRef         cellRef
     */
    void gotoAdVideoDetailPage(DockerListContext listContext, CellRef cellRef, int position);

    /**
     * popicon Click Listener
     */
    View.OnClickListener getPopIconClickListener(CellRef cellRef, DockerListContext dockerListContext,
                                                 int position);

    /**
     * Context, anchorView and eventModel must not be null. adId, source, orientation and lbsInfo
     * are passed as given. Of the three onItemClicked overloads, only the second takes feedStyle,
     * feedIcon and imageInfo, and only the third takes rawAdData. handleWebUrl reports through its
     * boolean whether the ad link was handled.
     */
    View.OnClickListener getLbsClickListener(@NonNull Context context, @NonNull View anchorView, @NonNull BaseAdEventModel eventModel,
                                             long adId, String source, int orientation, AdLbsInfo lbsInfo);

    /**
     * 返回顶部Item区域来源点击事件
     */
    View.OnClickListener getTopSourceClickListener(CellRef cellRef);

    /**
     * 返回底部点赞点击事件
     */
    View.OnClickListener getLikeClickListener(DockerListContext listContext,
                                              TextView mDiggText, CellRef mCell);

    /**
     * 返回底部点赞点击事件(视频领域)
     */
    View.OnClickListener getLikeEntityClickListener(DockerListContext listContext,
                                                    CellRef mCell);

    /**
     * 返回底部点赞和评论以及详情页底部评论的分享完成后事件
     */
    SSCallback getShareActionDoneListener(DockerListContext listContext,
                                                    CellRef mCell);
}
