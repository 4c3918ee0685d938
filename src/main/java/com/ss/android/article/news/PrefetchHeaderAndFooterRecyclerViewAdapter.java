/*
 * Wraps an inner RecyclerView adapter with header and footer views, and answers prefetch queries
 * by translating wrapper positions into inner-adapter positions. The translation subtracts the
 * header count. Header and footer positions always answer false or null, and so does any position
 * when the inner adapter does not implement IPrefetchAdapter. On the main thread, binding is
 * skipped for holders that PrefetchHelper reports as already filled asynchronously. getAdapter
 * hands back the wrapper itself, so the positions used with it include headers.
 */
package com.ss.android.article.news;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bytedance.apm.ApmAgent;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.platform.async.prefetch.IPrefetchAdapter;
import com.bytedance.platform.async.prefetch.PrefetchHelper;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PrefetchHeaderAndFooterRecyclerViewAdapter extends HeaderAndFooterRecyclerViewAdapter implements IPrefetchAdapter {

    public PrefetchHeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public PrefetchHeaderAndFooterRecyclerViewAdapter(List<ExtendRecyclerView.FixedViewInfo> headerViewInfos, List<ExtendRecyclerView.FixedViewInfo> footerViewInfos, RecyclerView.Adapter adapter) {
        super(headerViewInfos, footerViewInfos, adapter);
    }

    /**
     * 位置需要跨过headerView后再交给内部adapter判断
     */
    @Override
    public boolean isAsyncPrefetch(int pos) {
        // With no inner adapter the count is 0, so no position can fall in the inner range and the
        // class-name lookup below is never reached.
        int mInnerCount = mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
        int headerCount = getHeaderViewsCount();
        if (pos < headerCount) {
            return false;
        } else if (headerCount <= pos && pos < headerCount + mInnerCount) {
            if (mInnerAdapter instanceof IPrefetchAdapter) {
                return ((IPrefetchAdapter) mInnerAdapter).isAsyncPrefetch(pos - headerCount);
            } else {
                // The inner adapter cannot answer prefetch questions, so its class name is
                // reported as an APM event and prefetch is declined.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("adapter", mInnerAdapter.getClass().getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApmAgent.monitorEvent("not-prefetch-adapter", null, extra, null);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 位置需要跨过Header后再从内部adapter取数据
     */
    @Override
    public Object getItemData(int position) {
        int mInnerCount = mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
        int headerCount = getHeaderViewsCount();
        if (position < headerCount) {
            return null;
        } else if (position < headerCount + mInnerCount) {
            Object data = null;
            // Unlike isAsyncPrefetch, a non-prefetch inner adapter yields null silently, with no
            // monitoring event.
            if (mInnerAdapter instanceof IPrefetchAdapter) {
                data = ((IPrefetchAdapter) mInnerAdapter).getItemData(position - headerCount);
            }
            return data;
        } else {
            return null;
        }
    }

    @Override
    public boolean verifyData(Object data, int pos) {
        int mInnerCount = mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
        int headerCount = getHeaderViewsCount();
        if (pos < headerCount) {
            return false;
        } else if (pos < headerCount + mInnerCount) {
            boolean isValid = false;
            // Validity is delegated with the same header offset; anything the inner adapter cannot
            // check counts as invalid.
            if (mInnerAdapter instanceof IPrefetchAdapter) {
                isValid = ((IPrefetchAdapter) mInnerAdapter).verifyData(data, pos - headerCount);
            }
            return isValid;
        } else {
            return false;
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Logs the caller's stack for every observer registration before delegating.
        TLog.statcktrace(5, "HeaderAndFooterAdapter", Thread.currentThread().getStackTrace());
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only main-thread binds consult PrefetchHelper; binds from other threads always run. The
        // method is synchronized on the adapter, so bind calls from different threads take turns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!PrefetchHelper.isFromAsync(this, holder, position)) {
                super.onBindViewHolder(holder, position);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Returns the wrapper rather than the inner adapter, so positions used with it are wrapper
        // positions that count headers.
        return this;
    }
}
