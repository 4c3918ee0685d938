/*
 * Defines an abstract share-panel item for writing an answer that supplies its label and icon
 * resources. Its updatePanel override has an empty body.
 */
package com.bytedance.services.share.impl.item.ext

import com.bytedance.services.share.R
import com.bytedance.services.share.api.panel.PanelActionItem
import com.bytedance.services.share.impl.panel.BasePanel

/**
 * Subclasses must supply the remaining PanelActionItem behaviour.
 */
abstract class WriteAnswerItem : PanelActionItem() {

    /**
     * 设置按钮在分享面板中的文案
     */
    override fun getTextId(): Int {
        return R.string.action_write_answer
    }

    /**
     * 不对面板做更改
     */
    override fun updatePanel(panel: BasePanel?) {
    }

    /**
     * 设置按钮在分享面板中的图标
     */
    override fun getIconId(): Int {
        return R.drawable.more_write_answer
    }
}
