/*
 * Abstract RecyclerView scroll listener whose subclasses also supply BaseScrollDirectionListener
 * callbacks.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.listener;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerScrollDirectionListener extends RecyclerView.OnScrollListener implements BaseScrollDirectionListener {
}
