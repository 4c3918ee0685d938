/*
 * Defines an abstract share-panel item for comment settings that supplies its label and icon
 * resources, leaving the rest of PanelActionItem to subclasses.
 */
package com.bytedance.services.share.impl.item.ext

import com.bytedance.services.share.R
import com.bytedance.services.share.api.panel.PanelActionItem

/**
 * 评论设置按钮
 */
abstract class CommentManagerItem : PanelActionItem() {

    /**
     * 设置按钮在分享面板中的文案
     */
    override fun getTextId(): Int {
        return R.string.action_comment_setting
    }

    /**
     * 设置按钮在分享面板中的图标
     */
    override fun getIconId(): Int {
        return R.drawable.more_comment_setting
    }

}
