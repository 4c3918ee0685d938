package com.bytedance.components.comment.event

import android.os.Bundle
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.ss.android.messagebus.BusProvider

/**
 * action takes an ACTION_* value and type takes a TYPE_* value. Counts default to -1, so an unset
 * count is distinct from a real zero.
 */
class CommentUpdateEvent(val action: Int, val type: Int, val pageId: Long, val selfId: Long) {
    var extras: Bundle? = null
    var isDigg: Boolean = false
    var commentCount: Int = -1
    var repostCount: Int = -1
    var diggCount: Int = -1
    /**
     * 评论数变化数量（正负标识变化趋势）
     */
    var commentCountChange: Int = 0
    /**
     * 转发数变化数量（正负标识变化趋势）
     */
    var repostCountChange: Int = 0
    /**
     * 点赞数变化数量（正负标识变化趋势）
     */
    var diggCountChange: Int = 0
    /**
     * 当前修改数据对象为回复数据对象
     */
    var replyItem: ReplyItem? = null
    /**
     * 当前修改数据对象为评论数据对象
     */
    var commentItem: CommentItem? = null

    /**
     * 构造方法追加支持回复数据对象实例对象
     * @param action 具体执行动作
     * @param updateItemId 所属页面 id
     * @param replyItem 回复数据实体
     */
    constructor(action: Int, updateItemId: Long, replyItem: ReplyItem) : this(action, TYPE_COMMENT, updateItemId, replyItem.id) {
        // The page type is fixed at 2 (TYPE_COMMENT), and selfId is the reply's id.
        this.replyItem = replyItem
    }

    /**
     * 构造方法追加支持评论数据对象实例对象
     * @param action 具体执行动作
     * @param commentItem 评论数据实体
     */
    constructor(action: Int, commentItem: CommentItem) : this(action, TYPE_COMMENT, commentItem.groupId, commentItem.id) {
        // The page type is fixed at 2. pageId is the comment's groupId and selfId is the comment's
        // id.
        this.commentItem = commentItem
    }


    companion object {
        /**
         * 所属页面类型枚举：
         * 回复框
         * 详情页面
         * 回复列表
         */
        const val TYPE_COMMENT = 2//回复框
        const val TYPE_DETAIL = 1//ugc 详情页
        const val TYPE_REPLY = 3//ugc 回复列表
        /**
         * 执行动作枚举
         */
        const val ACTION_ITEM_DELETE = 1 // 删除
        const val ACTION_ITEM_COMMENT = 2 // 评论
        const val ACTION_ITEM_FORWARD = 3 // 转发
        const val ACTION_ITEM_DIGG = 4 // 点赞
        const val ACTION_ITEM_UNDIGG = 5 // 取消点赞
        const val ACTION_ITEM_DISLIKE = 6 // 踩
        const val ACTION_ITEM_REFRESH = 11 // 刷新整个item
        const val ACTION_ALL_REFRESH = 12 // 全部刷新

        /**
         * 同步数量变化趋势（增加或解除）
         */
        const val ACTION_SYNC_COUNT = 13
        const val ACTION_SYNC_COUNT_CHANGE = 14

        /**
         * The action is ACTION_ITEM_COMMENT or ACTION_ITEM_FORWARD. One post can fire both events.
         * selfId is 0 because no single item is named.
         */
        fun sendCommentPostEvent(groupId: Long, isComment: Boolean, isRepost: Boolean) {
            if (isComment) {
                BusProvider.post(CommentUpdateEvent(ACTION_ITEM_COMMENT, TYPE_DETAIL, groupId, 0))
            }
            if (isRepost) {
                BusProvider.post(CommentUpdateEvent(ACTION_ITEM_FORWARD, TYPE_DETAIL, groupId, 0))
            }
        }

        fun sendReplyPostEvent(
            commentId: Long,
            isComment: Boolean,
            isRepost: Boolean,
            replyItem: ReplyItem?
        ) {
            // Set before posting so receivers see the owning comment id. A null replyItem is
            // skipped, and the events are still posted.
            replyItem?.updateId = commentId
            if (isComment) {
                val commentUpdateEvent =
                    CommentUpdateEvent(ACTION_ITEM_COMMENT, TYPE_COMMENT, commentId, 0)
                commentUpdateEvent.replyItem = replyItem
                BusProvider.post(commentUpdateEvent)
            }
            if (isRepost) {
                val commentUpdateEvent =
                    CommentUpdateEvent(ACTION_ITEM_FORWARD, TYPE_COMMENT, commentId, 0)
                commentUpdateEvent.replyItem = replyItem
                BusProvider.post(commentUpdateEvent)
            }
        }

        /**
         * 发送评论点赞事件
         *
         * @param commentId 评论 ID
         * @param userDigg  是否点赞
         */
        fun sendCommentDiggCountEvent(commentId: Long, userDigg: Boolean) {
            val commentUpdateEvent: CommentUpdateEvent
            commentUpdateEvent =
                CommentUpdateEvent(if (userDigg) ACTION_ITEM_DIGG else ACTION_ITEM_UNDIGG, TYPE_COMMENT, 0, commentId)
            BusProvider.post(commentUpdateEvent)
        }

        /**
         * 发送评论点赞事件
         *
         * @param commentId 评论 ID
         * @param replyId   回复评论 ID
         * @param userDigg  是否点赞
         */
        fun sendReplyDiggCountEvent(commentId: Long, replyId: Long, userDigg: Boolean) {
            val commentUpdateEvent: CommentUpdateEvent
            // Page type 3 (TYPE_REPLY). pageId carries the comment id and selfId the reply id.
            commentUpdateEvent = CommentUpdateEvent(
                if (userDigg) ACTION_ITEM_DIGG else ACTION_ITEM_UNDIGG,
                TYPE_REPLY, commentId, replyId
            )
            BusProvider.post(commentUpdateEvent)
        }

    }

}
