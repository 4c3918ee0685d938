/*
 * Told the Context, the switch item and the new checked state after a toggle.
 */
package com.bytedance.debugtools.callback;

import android.content.Context;

import com.bytedance.debugtools.components.ADDebugSwitchItem;

/**
 * 开关切换监听器
 */
public interface SwitchListener {
    void onSwitchChanged(Context context, ADDebugSwitchItem switchItem, boolean isChecked);
}
