/*
 * Pages a fixed list of pre-built views in a ViewPager, adding a view to the container when the
 * pager asks for it and removing it when the pager drops it. Each page's view serves as its own
 * key object, which is why isViewFromObject is an identity check.
 */
package com.bytedance.debugtools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NetWorkMainPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> pages;

    public NetWorkMainPagerAdapter(Context context, List<View> pageViews) {
        this.titles = new ArrayList<>();
        pages = pageViews;

        // Only two titles exist, so getPageTitle works only for positions 0 and 1.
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
