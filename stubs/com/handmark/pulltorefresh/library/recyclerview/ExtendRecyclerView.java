// Stand-in for the pull-to-refresh library's recycler view (the library's fork is not served): a
// RecyclerView with list-view style header and footer views, shown through an adapter that wraps
// the one it is given, and the first and last visible positions of its layout manager.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExtendRecyclerView extends RecyclerView {

    /** A header or footer view and the view type it is shown under. */
    public static class FixedViewInfo {
        public View view;
        public int viewType;
    }

    private static final int HEADER_VIEW_TYPE_BASE = Integer.MIN_VALUE;
    private static final int FOOTER_VIEW_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final List<FixedViewInfo> headerViewInfos = new ArrayList<>();
    private final List<FixedViewInfo> footerViewInfos = new ArrayList<>();

    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAndFooterRecyclerViewAdapter(headerViewInfos, footerViewInfos, adapter));
    }

    public void addHeaderView(View view) {
        addFixedView(headerViewInfos, view, HEADER_VIEW_TYPE_BASE);
    }

    public void addFooterView(View view) {
        addFixedView(footerViewInfos, view, FOOTER_VIEW_TYPE_BASE);
    }

    /** List-view form: the data and selectable flag have no role in a recycler view. */
    public void addFooterView(View view, Object data, boolean isSelectable) {
        addFooterView(view);
    }

    private void addFixedView(List<FixedViewInfo> infos, View view, int typeBase) {
        FixedViewInfo info = new FixedViewInfo();
        info.view = view;
        info.viewType = typeBase + infos.size();
        infos.add(info);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViewInfos.size();
    }

    public int getFooterViewsCount() {
        return footerViewInfos.size();
    }

    /** All rows: headers, the adapter's items and footers. */
    public int getCount() {
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    public boolean isFooter(int position) {
        return position >= getCount() - footerViewInfos.size() && position < getCount();
    }

    public int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int first = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)) {
                if (position != NO_POSITION && (first == NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return NO_POSITION;
    }

    public int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }
}
