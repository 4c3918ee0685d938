/*
 * View manager for the horizontal list tag, producing a recycler view laid out horizontally whose
 * default layout width wraps its content. A style attribute toggles its scroll indicators.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghHoriRecyclerViewManager extends BorderedBgViewManager<VanGoghRecyclerView> {

    @Override
    public VanGoghRecyclerView createViewInstance(Context context) {
        VanGoghRecyclerView view = new VanGoghRecyclerView(context);
        // Orientation is set at creation, so every instance from this manager scrolls
        // horizontally.
        view.setOrientation(RecyclerView.HORIZONTAL);
        return view;
    }

    @VanGoghViewStyle(value = "show-scroll-indicator", defaultBoolean = true)
    public void setShowScrollIndicator(VanGoghRecyclerView view, boolean enable) {
        // Both axes follow the one flag, so the style hides or shows every indicator together.
        view.setHorizontalScrollBarEnabled(enable);
        view.setVerticalScrollBarEnabled(enable);
    }

    @Override
    public boolean canReuseView() {
        return false;
    }

    @Override
    public String getTagName() {
        return "HorizontalListView";
    }

    @Override
    public int getDefaultLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
