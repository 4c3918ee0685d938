/*
 * Registers VanGoghRecyclerView under the "ListView" tag and always creates it with vertical
 * orientation. It maps the "show-scroll-indicator" style to both scrollbars, marks views as not
 * reusable, and defaults their height to wrap_content.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghRecyclerViewManager extends BorderedBgViewManager<VanGoghRecyclerView> {

    @Override
    public String getTagName() {
        return "ListView";
    }

    @Override
    public VanGoghRecyclerView createViewInstance(Context context) {
        VanGoghRecyclerView vanGoghRecyclerView = new VanGoghRecyclerView(context);
        vanGoghRecyclerView.setOrientation(OrientationHelper.VERTICAL);
        return vanGoghRecyclerView;
    }

    @VanGoghViewStyle(value = "show-scroll-indicator", defaultBoolean = true)
    public void setShowScrollIndicator(VanGoghRecyclerView view, boolean show) {
        view.setHorizontalScrollBarEnabled(show);
        view.setVerticalScrollBarEnabled(show);
    }

    @Override
    public boolean canReuseView() {
        // Because of this, a ListView node inside another list is given a view type per template,
        // or a unique one, rather than one shared by tag.
        return false;
    }

    @Override
    public int getDefaultLayoutHeight() {
        // wrap_content
        return -2;
    }
}
