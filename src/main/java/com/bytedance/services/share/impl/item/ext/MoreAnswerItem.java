/*
 * Panel action entry returning the more_more_answer icon and the wenda_more label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class MoreAnswerItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_more_answer;
    }

    @Override
    public int getTextId() {
        return R.string.wenda_more;
    }
}
