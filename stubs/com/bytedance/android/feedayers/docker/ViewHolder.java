// Stand-in for the feed docker library's view holder: a RecyclerView holder that remembers the
// view type it was made for and the item last bound to it.
package com.bytedance.android.feedayers.docker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder<T extends IDockerItem> extends RecyclerView.ViewHolder {
    public final int viewType;
    public T data;

    public ViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
