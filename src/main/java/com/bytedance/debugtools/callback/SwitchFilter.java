/*
 * Decides, from the Context, the switch item and its new checked state, whether to allow the
 * change.
 */
package com.bytedance.debugtools.callback;

import android.content.Context;

import com.bytedance.debugtools.components.ADDebugSwitchItem;

/**
 * 开关切换拦截器
 */
public interface SwitchFilter {
    boolean accept(Context context, ADDebugSwitchItem switchItem, boolean isChecked);
}
