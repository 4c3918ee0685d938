/*
 * Creates the vertical VanGoghScrollView for the "ScrollView" tag, matching the horizontal manager
 * except that height, not width, defaults to wrap content. Scroll bars fade when idle and sit over
 * the content at the outer edge; the "show-scroll-indicator" style, true by default, toggles both
 * bars at once, and instances are flagged as not reusable.
 */
package com.ss.android.vangogh.views.scrollview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghScrollViewManager extends BorderedBgViewManager<VanGoghScrollView> {
    @Override
    public VanGoghScrollView createViewInstance(Context context) {
        VanGoghScrollView scrollView = new VanGoghScrollView(context);
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.setScrollbarFadingEnabled(true);
        return scrollView;
    }
    @Override
    public String getTagName() {
        return "ScrollView";
    }

    @Override
    public int getDefaultLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @VanGoghViewStyle(value = "show-scroll-indicator", defaultBoolean = true)
    public void  setShowScrollIndicator(VanGoghScrollView view, boolean showScrollIndicator){
        view.setHorizontalScrollBarEnabled(showScrollIndicator);
        view.setVerticalScrollBarEnabled(showScrollIndicator);
    }

    @Override
    public boolean canReuseView() {
        return false;
    }
}
