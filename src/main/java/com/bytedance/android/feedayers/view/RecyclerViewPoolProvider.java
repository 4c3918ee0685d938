/*
 * Supplies a FeedRecyclerViewPool, chosen by whether web view types are involved.
 */
package com.bytedance.android.feedayers.view;

public interface RecyclerViewPoolProvider {

    FeedRecyclerViewPool getRecyclerViewPool(boolean isWebViewType);
}
