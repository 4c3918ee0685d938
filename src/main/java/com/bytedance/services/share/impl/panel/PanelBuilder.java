/*
 * Chooses the panel class from content.panelType: 1 builds SingleLinePanel, 2 builds MenuPanel,
 * and any other value builds BasePanel. A non-null repostLayout then sets UI type 1 on whichever
 * panel was built.
 */
package com.bytedance.services.share.impl.panel;

import com.bytedance.services.share.api.panel.PanelContent;

public class PanelBuilder {

    public static BasePanel build(PanelContent content) {
        BasePanel panel = null;
        // content must not be null, since its panelType is read directly.
        switch (content.panelType) {
            case 1:
                panel = new SingleLinePanel(content);
                break;
            case 2:
                panel = new MenuPanel(content);
                break;
            default:
                panel = new BasePanel(content);
                break;
        }

        if (content.repostLayout != null) {
            panel.setUiType(1); // add repost panel ui type
        }

        return panel;
    }
}
