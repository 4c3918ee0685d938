/*
 * Declares a service, kept by @Keep and obtained through ServiceManager, that reports lite mode,
 * reworks a CommentBanStateModel and sets an image on a view.
 */
package com.bytedance.components.comment.diffdealer

import android.support.annotation.Keep
import android.view.View
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.news.common.service.manager.IService

@Keep
interface ICommentDiffDealer : IService {
    /**
     * 针对 comment-lite 的二次适配
     */
    fun isLite(): Boolean
    /**
     * Ban 根据配置二次处理
     */
    fun resetBanConfig(banModel: CommentBanStateModel): CommentBanStateModel
    /**
     * 设置图片
     */
    fun setImage(view: View?, width: Int, uri: String)
}
