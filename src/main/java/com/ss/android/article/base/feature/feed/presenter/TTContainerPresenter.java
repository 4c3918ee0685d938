/*
 * Fills a container ViewGroup with up to nine child views for one data object, using subclass
 * hooks to count, create and bind them. bind reuses existing children by index and hides any
 * extras. For positions with no child yet, a positive precalculated height sends the position to
 * handleAsyncBindView and sizes the container, and no view is added here. Otherwise it creates and
 * binds a view inline. recycle unbinds every child through onUnbindItemView.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

public abstract class TTContainerPresenter<T> {

    protected ViewGroup mContainer;

    public TTContainerPresenter(ViewGroup viewGroup) {
        mContainer = viewGroup;
    }

    public void bind(T data) {
        //最大支持9张图
        final int count = Math.min(getItemCount(data), 9);
        boolean needAsyncBind = true;
        int itemHeight = 0;//预计算的容器高度

        int i;
        for (i = 0; i < count; i++) {
            if (i < mContainer.getChildCount()) {
                View itemView = mContainer.getChildAt(i);
                createItemViewHolder(itemView);
                itemView.setVisibility(View.VISIBLE);
                onBindItemView(itemView, i, data);
            } else {
                // The height is requested at most once per bind. After a zero or negative result,
                // needAsyncBind stays false and each later missing child is created inline.
                if (needAsyncBind && itemHeight == 0) {
                    itemHeight = preCalculateContainerHeight(mContainer, count);
                }
                // Example: with 3 children, a count of 5 and a positive height, positions 3 and 4
                // both go to handleAsyncBindView and no views are added.
                if (itemHeight > 0) {
                    handleAsyncBindView(data, mContainer, i);
                    // -3 keeps the current width
                    UIUtils.updateLayout(mContainer, -3
                            , itemHeight);
                } else {
                    needAsyncBind = false;
                }
                if (!needAsyncBind) {
                    View itemView = onCreateItemView(mContainer);
                    mContainer.addView(itemView);
                    createItemViewHolder(itemView);
                    itemView.setVisibility(View.VISIBLE);
                    onBindItemView(itemView, i, data);
                }
            }
        }

        // i carries on from count, so leftover children are hidden rather than removed and stay
        // available to a later bind.
        for (; i < mContainer.getChildCount(); i++) {
            View itemView = mContainer.getChildAt(i);
            itemView.setVisibility(View.GONE);
        }

        mContainer.requestLayout();
    }

    protected int preCalculateContainerHeight(ViewGroup container, int count) {
        // This default of -1 turns off the asynchronous path.
        return -1;
    }

    protected void handleAsyncBindView(T data, ViewGroup container, int position) {

    }

    protected abstract int getItemCount(T data);

    protected abstract void onBindItemView(View itemView, int position, T data);

    protected abstract View onCreateItemView(ViewGroup container);

    public void createItemViewHolder(View view) {
    }

    protected abstract void onUnbindItemView(View itemView);

    public void recycle() {
        // With a null container this does nothing; otherwise hidden children are unbound too, and
        // none are removed.
        if (mContainer == null) {
            return;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            onUnbindItemView(mContainer.getChildAt(i));
        }
    }

    private void ensureRecycleBin() {
    }

    public void preload() {
    }
}
