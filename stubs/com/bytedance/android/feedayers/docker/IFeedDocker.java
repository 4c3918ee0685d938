// Stand-in for the feed docker library's docker: makes, binds, preloads and unbinds the view
// holder of one view type.
package com.bytedance.android.feedayers.docker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public interface IFeedDocker<VH extends ViewHolder<T>, T extends IDockerItem, C extends IDockerContext> {
    int viewType();

    VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    void onBindViewHolder(C context, VH holder, T data, int position);

    void onBindViewHolder(C context, VH holder, T data, int position, List<Object> payloads);

    void preloadContent(C context, VH holder, T data);

    void onImpression(C context, VH holder, T data, int position, boolean impressed);

    void onUnbindViewHolder(C context, VH holder);
}
