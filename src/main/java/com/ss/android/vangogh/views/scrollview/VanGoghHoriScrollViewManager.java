/*
 * Creates and configures the native horizontal scroller that renders the "HorizontalScrollView"
 * tag, taking border and background handling from BorderedBgViewManager. Width defaults to wrap
 * content, and the "show-scroll-indicator" style, true unless set, switches both scroll bars
 * together.
 */
package com.ss.android.vangogh.views.scrollview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghHoriScrollViewManager extends BorderedBgViewManager<HorizontalScrollView> {
    @Override
    public HorizontalScrollView createViewInstance(Context context) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setScrollbarFadingEnabled(true);
        // Overlay style draws the bar at the view's outer edge over the content, so showing or
        // hiding it does not change content padding.
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return scrollView;
    }
    @Override
    public String getTagName() {
        return "HorizontalScrollView";
    }

    @Override
    public int getDefaultLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @VanGoghViewStyle(value = "show-scroll-indicator", defaultBoolean = true)
    public void  setShowScrollIndicator(HorizontalScrollView view, boolean showScrollIndicator){
        view.setHorizontalScrollBarEnabled(showScrollIndicator);
        view.setVerticalScrollBarEnabled(showScrollIndicator);
    }

    @Override
    public boolean canReuseView() {
        return false;
    }
}
