package com.bytedance.ad.business.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter with a load-more footer: subclasses supply the rows (createItemViewHolder,
 * bindItemViewHolder, getDataCount); while more data can be had, binding the footer asks the
 * OnLoadMoreListener for the next page once, until setHasMore reports the answer.
 */
public abstract class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = -1;

    /** Told when the footer comes into view and more data can be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();

        default void onLoadFinished() {
        }

        default void refresh() {
        }
    }

    private final int pageSize;
    private final boolean showFooter;
    private final String noMoreText;
    private boolean hasMore;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    public CommonAdapter(int pageSize, boolean showFooter) {
        this(pageSize, showFooter, "没有更多了");
    }

    public CommonAdapter(int pageSize, boolean showFooter, String noMoreText) {
        this.pageSize = pageSize;
        this.showFooter = showFooter;
        this.noMoreText = noMoreText;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();

    public int getItemType(int position) {
        return 0;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loading = false;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /** Whether the footer shows; a page shorter than pageSize rows has none. */
    private boolean footerShown() {
        return showFooter && getDataCount() > 0 && (hasMore || getDataCount() >= pageSize);
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= getDataCount() ? TYPE_FOOTER : getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            bindItemViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(hasMore ? "加载中..." : noMoreText);
        if (hasMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
