// Stand-in for the pull-to-refresh library's header-and-footer adapter (the library's fork is not
// served): shows the header views, then the inner adapter's items, then the footer views, and
// passes the inner adapter's changes on with the positions moved past the headers.
package com.handmark.pulltorefresh.library.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected RecyclerView.Adapter mInnerAdapter;
    private final List<ExtendRecyclerView.FixedViewInfo> headerViewInfos;
    private final List<ExtendRecyclerView.FixedViewInfo> footerViewInfos;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + i + getHeaderViewsCount(), toPosition + i + getHeaderViewsCount());
            }
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(List<ExtendRecyclerView.FixedViewInfo> headerViewInfos,
                                              List<ExtendRecyclerView.FixedViewInfo> footerViewInfos,
                                              RecyclerView.Adapter adapter) {
        this.headerViewInfos = headerViewInfos;
        this.footerViewInfos = footerViewInfos;
        mInnerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(innerObserver);
        }
    }

    public int getHeaderViewsCount() {
        return headerViewInfos.size();
    }

    private int getInnerCount() {
        return mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getInnerCount() + footerViewInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewsCount();
        if (position < headers) {
            return headerViewInfos.get(position).viewType;
        }
        if (position < headers + getInnerCount()) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        return footerViewInfos.get(position - headers - getInnerCount()).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (List<ExtendRecyclerView.FixedViewInfo> infos : java.util.Arrays.asList(headerViewInfos, footerViewInfos)) {
            for (ExtendRecyclerView.FixedViewInfo info : infos) {
                if (info.viewType == viewType) {
                    return new FixedViewHolder(info.view);
                }
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int inner = position - getHeaderViewsCount();
        if (!(holder instanceof FixedViewHolder) && inner >= 0 && inner < getInnerCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
