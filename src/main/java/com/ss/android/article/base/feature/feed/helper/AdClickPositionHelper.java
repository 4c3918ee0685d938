/*
 * Helpers for finding where an ad cell was clicked. A view implementing IAdClickPositionGatherer
 * records touch coordinates once setClickMonitor has turned monitoring on.
 * getCellMeasureAndClickPosition then copies a size and the recorded click point into a new
 * AdClickPosition; the size is either the gatherer view's measured size or one the caller
 * supplies. getRootView finds a child view's gatherer ancestor, and getViewMeasure computes the
 * child's rectangle in that ancestor's coordinates. All methods are static and keep no state.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.support.annotation.Size;
import android.view.View;
import android.view.ViewParent;

import com.ss.android.ad.model.AdClickPosition;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;

/**
 * 广告落地页点击位置探测的帮助类
 */

public class AdClickPositionHelper {

    /**
     * 为实现了IAdClickPositionGatherer的视图设置打开点击监控的开关
     */
    public static void setClickMonitor(View view){
        if(view == null)
            return;

        // Views that do not implement the interface are silently ignored.
        if (view instanceof IAdClickPositionGatherer){
            ((IAdClickPositionGatherer)view).setOpenClickMonitor(true);
        }
    }

    /**
     * 获取IAdClickPositionGatherer所在视图的measure信息以及点击坐标信息
     */
    public static AdClickPosition getCellMeasureAndClickPosition(View gatherer){
        // The size comes from the last measure pass, so a view that was never measured gives zero
        // width and height.
        if(gatherer == null || !(gatherer instanceof IAdClickPositionGatherer))
            return null;

        IAdClickPositionGatherer adClickPositionGatherer = (IAdClickPositionGatherer)gatherer;

        AdClickPosition adClickPosition = new AdClickPosition();
        adClickPosition.setAdCellDisplayWidth(gatherer.getMeasuredWidth());
        adClickPosition.setAdCellDisplayHeight(gatherer.getMeasuredHeight());
        adClickPosition.setAdCellClickPositionX(adClickPositionGatherer.getClickPositionX());
        adClickPosition.setAdCellClickPositionY(adClickPositionGatherer.getClickPositionY());

        return adClickPosition;
    }

    /**
     * 获取IAdClickPositionGatherer所在视图的measure信息以及点击坐标信息
     */
    public static AdClickPosition getCellMeasureAndClickPosition(IAdClickPositionGatherer gatherer, int viewWidth, int viewHeight){
        // This variant is for callers that already know the displayed size; the given sizes are
        // stored without checks.
        if(gatherer == null)
            return null;

        AdClickPosition adClickPosition = new AdClickPosition();
        adClickPosition.setAdCellDisplayWidth(viewWidth);
        adClickPosition.setAdCellDisplayHeight(viewHeight);
        adClickPosition.setAdCellClickPositionX(gatherer.getClickPositionX());
        adClickPosition.setAdCellClickPositionY(gatherer.getClickPositionY());

        return adClickPosition;
    }


    /**
     * 获取指定视图相对于实现了IAdClickPositionGatherer的父容器的显示区域
     *
     */
    public static void getViewMeasure(DockerListContext context, View view, @Size(value = 4) int[] viewRect){
        // The method writes left, top, right and bottom into viewRect. On any invalid argument it
        // returns early and leaves the array untouched.
        if(context == null || view == null || viewRect == null || viewRect.length != 4)
            return;

        float[] viewPosition = new float[2];
        viewPosition[0] = 0;
        viewPosition[1] = 0;

        viewPosition[0] += view.getLeft();
        viewPosition[1] += view.getTop();

        ViewParent parent = view.getParent();
        // Each step adds the offset of the next ancestor, and the gatherer test runs on the parent
        // just reached. As a result, the gatherer's own offset is added only when it is the view's
        // direct parent. Example: a view at (10,20) inside a container at (5,40), whose parent is
        // the gatherer, gives left 15 and top 60. If no gatherer is found, the sum runs up to the
        // root.
        while (parent instanceof View){

            View parentView = (View)parent;
            viewPosition[0] += parentView.getLeft();
            viewPosition[1] += parentView.getTop();

            parent = parentView.getParent();

            if(parent instanceof IAdClickPositionGatherer)
                break;
        }

        viewRect[0] = (int)(viewPosition[0] + 0.5f);
        viewRect[1] = (int)(viewPosition[1] + 0.5f);

        viewRect[2] = viewRect[0] + view.getWidth();
        viewRect[3] = viewRect[1] + view.getHeight();
    }

    /**
     * 获取指定视图的"实现了IAdClickPositionGatherer接口的"父容器
     */
    public static View getRootView(View childView){
        if(childView == null)
            return null;

        ViewParent parent = childView.getParent();

        // The direct parent is never tested, because the loop moves up one level before its first
        // check. Null is returned when no gatherer ancestor exists.
        while (parent instanceof View){
            parent = parent.getParent();

            if(parent instanceof IAdClickPositionGatherer){
                return (View)parent;
            }
        }

        return null;
    }

}
