/*
 * Panel action entry returning the more_invite_answer icon and the share_item_invite_answer_title
 * label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class InviteAnswerItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_invite_answer;
    }

    @Override
    public int getTextId() {
        return R.string.share_item_invite_answer_title;
    }
}
