/*
 * Receives text-selection events as an event name plus a position string, such as LONG_PRESS_SHOW.
 */
package com.bytedance.selectable;

public interface ITextSelectEventListener {
    String LONG_PRESS_SHOW = "long_press_show"; // 长按唤起

    void onEvent(String eventName, String position);
}
