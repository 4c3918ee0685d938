/*
 * A ViewHolder that adds nothing beyond passing the item view to RecyclerView.ViewHolder.
 */
package com.bytedance.platform.async.prefetch;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NopViewHolder extends RecyclerView.ViewHolder {
    public NopViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
