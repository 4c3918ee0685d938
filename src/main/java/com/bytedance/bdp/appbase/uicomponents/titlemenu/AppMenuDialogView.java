/*
 * A relative-layout menu dialog view that holds a style (gap between items and menu padding) and
 * an action listener, both replaced through setters; each constructor runs init after the
 * superclass setup.
 */
package com.bytedance.bdp.appbase.uicomponents.titlemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AppMenuDialogView extends RelativeLayout {
    /**
     * Starts with gap 4 and padding 10 until setMenuDialogStyle replaces it; a null passed there
     * is stored as is.
     */
    private MenuDialogStyle style = new MenuDialogStyle();
    private MenuDialogActionListener actionListener = null;

    public AppMenuDialogView(Context context) {
        super(context);
        init();
    }

    public AppMenuDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * 设置菜单样式参数
     *
     * @param style
     */
    public void setMenuDialogStyle(MenuDialogStyle style) {
        this.style = style;
    }

    /**
     * 设置行为监听回调
     *
     * @param actionListener
     */
    public void setMenuDialogActionListener(MenuDialogActionListener actionListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.actionListener = actionListener;
    }

    public interface MenuDialogActionListener {

    }

    class MenuDialogStyle {
        int gap = 4; //每个菜单项之间的margin
        int padding = 10;//菜单padding
    }
}
