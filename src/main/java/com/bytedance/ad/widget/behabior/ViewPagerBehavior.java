/*
 * Declares a CoordinatorLayout behavior typed to ViewPager2 that adds nothing of its own and keeps
 * the base Behavior's defaults.
 */
package com.bytedance.ad.widget.behabior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager2> {
}
