/*
 * Serves a fixed list of page views to a ViewPager, titled as a traffic-monitoring summary page
 * and a traffic-monitoring list page. Views are added to the container when instantiated and
 * removed when destroyed, and each view is its own page key.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrafficPagerAdapter extends PagerAdapter {

    private List<View> pages;
    /**
     * Titles exist only for positions 0 and 1, so with a third page getPageTitle(2) would make
     * titles.get throw IndexOutOfBoundsException.
     */
    private List<String> titles = new ArrayList<>();

    public TrafficPagerAdapter(Context context, List<View> pages) {
        this.pages = pages;
        titles.add("流量监控摘要");
        titles.add("流量监控列表");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
