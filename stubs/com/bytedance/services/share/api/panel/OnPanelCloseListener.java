// Stand-in for the share SDK's panel-close listener: true when it has handled the close itself.
package com.bytedance.services.share.api.panel;

public interface OnPanelCloseListener {
    boolean onPanelClose(boolean reason);
}
