package com.bytedance.ad.widget.immersionbar;

/**
 * Told when the soft keyboard opens or closes, with its height in pixels (0 when closed).
 */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
