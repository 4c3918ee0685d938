package com.ss.android.article.base.feature.feed.helper;

import android.view.MotionEvent;

/**
 * 实现本接口的class，可以收集点击位置坐标
 */

public interface IAdClickPositionGatherer {

    /**
     * 给当前容器控件转发点击事件
     */
    void handleTouchEvent(MotionEvent event);

    /**
     * 是否开启点击位置的监控
     */
    void setOpenClickMonitor(boolean open);

    /**
     * 获取当前点击点相对于本组件的x
     */
    int getClickPositionX();

    /**
     * 获取当前点击点相对于本组件的y
     */
    int getClickPositionY();

}
