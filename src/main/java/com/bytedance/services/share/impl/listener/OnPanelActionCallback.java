/*
 * Callback for a panel's font-size changes and item clicks; the nested empty implementation
 * ignores font actions and returns false for every click.
 */
package com.bytedance.services.share.impl.listener;

import com.bytedance.services.share.api.panel.IPanelItem;

public interface OnPanelActionCallback {

    /**
     * MenuPanel passes one of its FONT_SIZE constants here when the font seek bar moves.
     */
    public void onFontAction(int action);

    /** 处理自定义的点击事件
     */
    boolean onPanelClick(IPanelItem panelItem);

    class EmptyPanelActionCallback implements OnPanelActionCallback {

        @Override
        public void onFontAction(int action) {

        }

        @Override
        public boolean onPanelClick(IPanelItem panelItem) {
            return false;
        }
    }
}
