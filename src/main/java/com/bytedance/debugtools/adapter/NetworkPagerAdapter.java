/*
 * Pages a prebuilt list of NetworkDetailView instances through a ViewPager, with every page
 * showing the same ADDebugNetModel. Instantiating a page binds it to the model and attaches it to
 * the container, and destroyItem detaches it again.
 */
package com.bytedance.debugtools.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.debugtools.model.ADDebugNetModel;
import com.bytedance.debugtools.view.NetworkDetailView;

import java.util.List;

public class NetworkPagerAdapter extends PagerAdapter {

    private List<NetworkDetailView> views;

    private ADDebugNetModel model;

    public NetworkPagerAdapter(List<NetworkDetailView> views, ADDebugNetModel model) {
        this.views = views;
        this.model = model;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkDetailView view = views.get(position);
        // Binding runs on every instantiation, so a page that was destroyed and is shown again is
        // bound afresh from the model; page 0 gets the first-page binding and every other page the
        // shared one.
        if (position == 0) {
            view.bindFirstPage(model);
        } else {
            view.bindOtherPage(model);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
