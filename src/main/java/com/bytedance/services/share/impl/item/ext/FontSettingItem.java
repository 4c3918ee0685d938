/*
 * Abstract panel action entry with the action_font_setting label and more_font icon. When it is
 * asked to update a menu panel, it switches that panel to its display setting layout.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;
import com.bytedance.services.share.impl.panel.BasePanel;
import com.bytedance.services.share.impl.panel.MenuPanel;

public abstract class FontSettingItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_font_setting;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_font;
    }

    @Override
    public void updatePanel(BasePanel basePanel) {
        // Only MenuPanel offers showDisplaySettingLayout; any other panel, or null, fails the
        // instanceof check and nothing happens.
        if(basePanel instanceof MenuPanel){
            ((MenuPanel)basePanel).showDisplaySettingLayout();
        }
    }
}
