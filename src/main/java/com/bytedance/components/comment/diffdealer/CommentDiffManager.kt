/*
 * Holds the ICommentDiffDealer service, looked up once from ServiceManager when the object is
 * first used; it may be null.
 */
package com.bytedance.components.comment.diffdealer

import com.bytedance.news.common.service.manager.ServiceManager

object CommentDiffManager {
    /**
     * 评论模块适配相关方法
     */
    val service: ICommentDiffDealer? = ServiceManager.getService(ICommentDiffDealer::class.java)
}
