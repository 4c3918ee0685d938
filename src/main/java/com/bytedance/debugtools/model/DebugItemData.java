/*
 * Settings for one debug row; ADDebugGroupView picks the row view from style and hands the whole
 * object to that view.
 */
package com.bytedance.debugtools.model;

import com.bytedance.debugtools.callback.ContextTextListener;
import com.bytedance.debugtools.callback.SwitchFilter;
import com.bytedance.debugtools.callback.SwitchListener;
import com.bytedance.debugtools.callback.ValueListener;

/**
 * DebugItem数据模型
 */
public class DebugItemData {
    /**
     * Only 0, 1 and 2 have row views in ADDebugGroupView; any other value makes it show a toast
     * and skip the item.
     */
    private int style;                   //0:标题 1:开关 2:输入框
    public String title;
    public boolean checkable;
    public String key;
    public String value;
    public String hint;
    public int count;
    public String defaultValue;
    public String subtitle;
    public ValueListener extraData;
    public SwitchListener clickHandler;
    public SwitchFilter changeListener;
    public boolean switchOn;
    public ContextTextListener leftAction;
    public ContextTextListener rightAction;
    /**
     * Sets only style, title, checkable, count, subtitle and the listener stored in extraData;
     * every other field stays null, false or 0 until assigned.
     */
    public DebugItemData(int style, String title, boolean checkable, int count, String subtitle, ValueListener valueProvider) {
        this.style = style;
        this.title = title;
        this.extraData = valueProvider;
        this.checkable = checkable;
        this.count = count;
        this.subtitle = subtitle;
    }

    public int getStyle() {
        return style;
    }

}
