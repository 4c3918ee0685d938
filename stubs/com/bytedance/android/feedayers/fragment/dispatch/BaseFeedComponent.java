// Stand-in for the feed library's list component: a part of a feed page that BaseFeedDispatcher
// tells of the page's events; each hook does nothing unless a component overrides it.
package com.bytedance.android.feedayers.fragment.dispatch;

import android.content.res.Configuration;

import com.bytedance.android.feedayers.docker.IDockerContext;

public abstract class BaseFeedComponent<T extends IDockerContext> {
    private final T dockerContext;

    public BaseFeedComponent(T dockerContext) {
        this.dockerContext = dockerContext;
    }

    public T getDockerContext() {
        return dockerContext;
    }

    public void onCreateView() {
    }

    public void onActivityCreated() {
    }

    public void onDestroyView() {
    }

    public void onSetUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRefreshList() {
    }

    public void onNotifyAdapterListScroll(boolean hasNotify) {
    }

    public void onPullRefresh() {
    }

    public void onNightModeChanged(boolean nightMode) {
    }

    public void onQueryData() {
    }
}
