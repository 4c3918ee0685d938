// Stand-in for the share SDK's font-size hook of the menu panel: the page's current font size and the one chosen.
package com.bytedance.services.share.api;

public interface IPanelFontSize {
    int getFontSize();

    void setFontSize(int fontSize);
}
