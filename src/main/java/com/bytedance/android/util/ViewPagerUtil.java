/*
 * Applies a shared page margin and a fade effect to a ViewPager, dimming pages as they move from
 * the centre.
 */
package com.bytedance.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.uiview.R;

public class ViewPagerUtil {

    public static void unifyViewPagerStyle(Context context, ViewPager viewPager) {
        final Resources resources = context.getResources();
        final int horizontalMargin =
                resources.getDimensionPixelOffset(R.dimen.view_pager_page_margin);

        viewPager.setPageMargin(horizontalMargin);
        // Passing false keeps the normal child drawing order.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {

                // Position 0 gives 1, a position of ±1 gives 0.5, and ±2 gives 0.
                float alpha = 1 - 0.5f * Math.abs(position);
                // Clamps pages beyond two widths away, so position 3 gives -0.5, which becomes 0.
                alpha = Math.max(0, alpha);

                page.setAlpha(alpha);
            }
        });
    }
}
