// Stand-in for the share SDK's panel-show listener.
package com.bytedance.services.share.api.panel;

public interface OnPanelShowListener {
    void onPanelShow();
}
