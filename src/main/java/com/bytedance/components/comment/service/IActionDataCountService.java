package com.bytedance.components.comment.service;

import android.support.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;

/**
 * 点赞评论等操作完成后统计上的状态更新
 */
@Keep
public interface IActionDataCountService extends IService {

    /**
     * Callback for deleted content. It gets the group id of the content that was deleted.
     */
    interface IDeleteListener {

        void onContentDeleted(long groupId);
    }

    /**
     * 内容被删除的时候更新统计状态
     *
     * @param groupId id
     */
    void updateDeleteStatus(long groupId);

    /**
     * 更新全部参数
     *
     * @param groupId      id
     * @param diggCount    点赞数
     * @param commentCount 评论数
     * @param forwardCount 分享数
     * @param diggStatus   是否点赞
     */
    void syncAllStatus(long groupId, int diggCount, int commentCount, int forwardCount, boolean diggStatus);

    /**
     * 更新评论发评后的数字
     *
     * @param groupId      id
     * @param commentCount 评论数
     * @param forwardCount 分享数
     */
    void updateCommentForwardCount(long groupId, int commentCount, int forwardCount);

    /**
     * 同步评论数
     *
     * @param groupId      id
     * @param commentCount 评论数
     */
    void syncCommentCount(long groupId, int commentCount);

    /**
     * 更新点赞状态
     *
     * @param groupId    id
     * @param diggStatus 是否点赞
     */
    void updateDiggStatus(long groupId, boolean diggStatus);

    /**
     * 更新点赞状态和计数
     *
     * @param groupId    id
     * @param diggStatus 是否点赞
     * @param diggCount  点赞数
     */
    void updateDiggStatusWithCount(long groupId, boolean diggStatus, int diggCount);

    /**
     * 注册被删除的监听
     *
     * @param groupId id
     */
    void registerDeleteListenerId(long groupId);

    /**
     * 取消被删除的监听
     *
     * @param groupId id
     */
    void unregisterDeleteListenerId(long groupId);

}
