/*
 * Panel action entry returning the more_ask_question icon and the share_item_ask_title label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class PostQuestionItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_ask_question;
    }

    @Override
    public int getTextId() {
        return R.string.share_item_ask_title;
    }
}
