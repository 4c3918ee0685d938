/*
 * Panel action entry returning the icon_refer_video icon and the action_refer_video label, its
 * only two members.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class ReferVideoItem extends PanelActionItem {

    @Override
    public int getIconId() {
        return R.drawable.icon_refer_video;
    }

    @Override
    public int getTextId() {
        return R.string.action_refer_video;
    }

}
