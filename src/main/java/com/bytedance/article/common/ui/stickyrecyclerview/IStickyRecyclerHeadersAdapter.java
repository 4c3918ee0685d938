/*
 * The adapter contract for sticky headers: a header id per position, plus creating and binding
 * header view holders and reporting the item count.
 */
package com.bytedance.article.common.ui.stickyrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface IStickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    int getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent,int type);

    void onBindHeaderViewHolder(VH viewholder, int position);

    int getItemCount();
}
