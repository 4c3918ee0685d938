/*
 * Warms up a recycler view by inflating up to the first 20 adapter nodes off the main path and
 * placing the resulting holders in the view's recycled pool. Each finished view is wrapped in a
 * normal holder whose view type is forced by reflection to the node's type. This lets the pool
 * hand the holder back when the adapter later asks for that type. The helper does nothing until an
 * adapter is attached, so it must be called after the adapter is set.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.ad.utils.Logger;
import com.ss.android.vangogh.AsyncVanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.util.FieldUtils;

public class AsyncInflaterHelper {

    private static final String TAG = AsyncInflaterHelper.class.getSimpleName();

    public static void preload(@NonNull VanGoghRecyclerView recyclerView,
                               @NonNull VanGoghLayoutInflater inflater) {

        // The pool is captured once and shared by every callback, so holders land in this view's
        // pool even if the callbacks finish later.
        final RecyclerView.RecycledViewPool recycledPool = recyclerView.getRecycledViewPool();
        final VanGoghRecyclerViewAdapter adapter = (VanGoghRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // The 20 cap bounds the up-front work: 50 nodes preload 20, and 3 nodes preload all 3.
        int preLoadCount = Math.min(adapter.getNodes().size(), 20);
        final AsyncVanGoghLayoutInflater asyncVanGoghInflater = new AsyncVanGoghLayoutInflater(inflater);
        for (int index = 0; index < preLoadCount; index++) {
            final VanGoghViewNode node = adapter.getNodes().get(index);
            asyncVanGoghInflater.asyncInflateCellByModel(recyclerView, adapter.getViewManager(), node,
                    adapter.getBizInfo(), false, new AsyncVanGoghLayoutInflater.OnInflateFinishedListener() {
                        @Override
                        public void onInflateFinished(@Nullable View createdView) {
                            // A failed inflation yields null and simply adds nothing to the pool.
                            if (createdView == null) {
                                return;
                            }
                            final VanGoghBaseViewHolder vh = new VanGoghNormalViewHolder(createdView, adapter.getViewManager());
                            Logger.d(TAG, " 异步Inflater success: " + node.tagName);
                            try {
                                // The pool groups holders by item view type, and a fresh holder
                                // has no type yet; without this write, the holder would sit under
                                // the wrong type and never be reused for this node.
                                FieldUtils.writeField(vh, "mItemViewType", node.viewType);
                                // If the reflective write fails, the exception is swallowed and
                                // the holder is not pooled, because the put happens only after a
                                // successful write.
                                recycledPool.putRecycledView(vh);
                                Logger.d(TAG, node.tagName + ": holder: " + vh.getItemViewType() + "  node:   " + node.viewType);
                            } catch (IllegalAccessException e) {

                            }
                        }
                    });
        }
    }
}
