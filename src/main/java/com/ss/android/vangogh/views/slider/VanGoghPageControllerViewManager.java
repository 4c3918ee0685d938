/*
 * Maps the "PageControl" tag to a VanGoghDotContainer and feeds it three style properties: two
 * colors and the dot count. Color strings go through Color.parseColor, so formats such as #RRGGBB
 * and #AARRGGBB work; empty strings are ignored, and parse failures go to VanGoghErrorHandler with
 * the bad value. Parsed colors reach existing dots only through the container's shared drawables
 * or its next refresh, such as the one setDots makes.
 */
package com.ss.android.vangogh.views.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

public class VanGoghPageControllerViewManager extends BorderedBgViewManager<VanGoghDotContainer> {

    @Override
    public String getTagName() {
        return "PageControl";
    }

    @Override
    public VanGoghDotContainer createViewInstance(Context context) {
        return new VanGoghDotContainer(context);
    }

    @VanGoghViewStyle(value = "dot-color")
    public void setDotColor(VanGoghDotContainer view, String dotColor) {
        if (TextUtils.isEmpty(dotColor)) {
            return;
        }
        try {
            int color = Color.parseColor(dotColor);
            // A parsed value of 0, as from "#00000000", is skipped because the container treats 0
            // as no custom color.
            if (color != 0) {
                view.setUnSelectedDotColor(color);
            }
        } catch (IllegalArgumentException exception) {
            VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + dotColor);
        }
    }

    @VanGoghViewStyle(value = "current-dot-color")
    public void setCurrentDotColor(VanGoghDotContainer view, String currentDotColor) {
        if (TextUtils.isEmpty(currentDotColor)) {
            return;
        }
        try {
            int color = Color.parseColor(currentDotColor);
            if (color != 0) {
                view.setSelectedDotColor(color);
            }
        } catch (IllegalArgumentException exception) {
            VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + currentDotColor);
        }
    }

    @VanGoghViewStyle(value = "page-number")
    public void setPageCount(VanGoghDotContainer view, int pageNumber) {
        // Rebuilds the dots only if the count changed, and always selects the first dot.
        view.setDots(pageNumber);
    }

}
