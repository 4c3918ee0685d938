// Stand-in for the feed library's dispatcher: hands each page event to every component, in list
// order.
package com.bytedance.android.feedayers.fragment.dispatch;

import android.content.res.Configuration;

import java.util.List;

public class BaseFeedDispatcher {
    private final List<? extends BaseFeedComponent> components;

    public BaseFeedDispatcher(List<? extends BaseFeedComponent> components) {
        this.components = components;
    }

    public void onCreateView() {
        for (BaseFeedComponent component : components) component.onCreateView();
    }

    public void onActivityCreated() {
        for (BaseFeedComponent component : components) component.onActivityCreated();
    }

    public void onDestroyView() {
        for (BaseFeedComponent component : components) component.onDestroyView();
    }

    public void onSetUserVisibleHint(boolean isVisibleToUser) {
        for (BaseFeedComponent component : components) component.onSetUserVisibleHint(isVisibleToUser);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (BaseFeedComponent component : components) component.onConfigurationChanged(newConfig);
    }

    public void onRefreshList() {
        for (BaseFeedComponent component : components) component.onRefreshList();
    }

    public void onNotifyAdapterListScroll(boolean hasNotify) {
        for (BaseFeedComponent component : components) component.onNotifyAdapterListScroll(hasNotify);
    }

    public void onPullRefresh() {
        for (BaseFeedComponent component : components) component.onPullRefresh();
    }

    public void onNightModeChanged(boolean nightMode) {
        for (BaseFeedComponent component : components) component.onNightModeChanged(nightMode);
    }

    public void onQueryData() {
        for (BaseFeedComponent component : components) component.onQueryData();
    }
}
