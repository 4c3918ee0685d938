/*
 * View holder backed by a blank Space view for rows without a docker; the adapter and
 * DockerManager skip it when binding and unbinding.
 */
package com.bytedance.android.feedayers.docker;

import android.content.Context;
import android.view.View;
import android.widget.Space;

public class EmptyViewHolder<T extends IDockerItem> extends ViewHolder<T> {
    public EmptyViewHolder(Context context, int viewType) {
        this(new Space(context), viewType);
    }

    public EmptyViewHolder(View view, int viewType) {
        super(view, viewType);
    }
}
