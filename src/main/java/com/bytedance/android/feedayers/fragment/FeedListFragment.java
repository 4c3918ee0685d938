/*
 * Hosts a pull-to-refresh feed list. onAttach keeps the activity, onCreateView inflates the layout
 * from getLayoutId, and onViewCreated finds the pull-to-refresh view and its inner
 * FeedRecyclerView. onActivityCreated then builds the adapter through the subclass and attaches
 * it. The BaseFeedController methods forward list queries and scrolling to that recycler view, and
 * the scroll listener forwards scroll events to the adapter. Subclasses supply the data list, the
 * adapter, the refresh hooks and the query that loads more items, and refreshList pushes the
 * current data into the adapter between beforeRefreshList and afterRefreshList.
 */
package com.bytedance.android.feedayers.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.android.feedayers.R;
import com.bytedance.android.feedayers.adapter.BaseFeedListAdapter;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView;
import com.bytedance.android.feedayers.view.FeedRecyclerView;
import com.bytedance.android.gaia.fragment.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * DATA is the item type held by the adapter; the fragment also registers as scroll and pull
 * listener, and both callbacks are empty here.
 */
public abstract class FeedListFragment<DATA extends IDockerItem, ADAPTER extends BaseFeedListAdapter<DATA>> extends AbsFragment
        implements BaseFeedController, PullToRefreshAdapterViewBase.OnViewScrollListener, PullToRefreshBase.OnPullEventListener<FeedRecyclerView> {

    /**
     * Created once in doOnActivityCreated; until then refreshing, notifying and scroll forwarding
     * skip it.
     */
    protected ADAPTER mAdapter;
    /**
     * Set in onAttach and handed out by getStoreActivity.
     */
    protected Activity mActivity;
    /**
     * Cached in doOnActivityCreated so getContext can still answer after the fragment loses its
     * host.
     */
    protected Context mContext;
    /**
     * The inner list taken from mPullRefreshRecyclerView; it stays null until doOnViewCreated
     * runs, which the null checks below guard against.
     */
    protected FeedRecyclerView mRecyclerView;
    protected View mRootView;
    protected FeedPullToRefreshRecyclerView mPullRefreshRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView(inflater, container);
    }

    /**
     * Subclasses can override this to build the view another way; the inflated view is not
     * attached to container because the fragment manager adds it.
     */
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Split into two overridable steps so a subclass can change either the base call or the view
     * setup without losing the other.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        superOnViewCreated(view, savedInstanceState);
        doOnViewCreated(view);
    }

    protected void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
    }

    /**
     * Precondition: the layout must contain pull_to_refresh_recycler_view, otherwise findViewById
     * returns null and the next line throws. mScrollListener is built by a field initializer, so
     * it already exists when it is installed here.
     */
    protected void doOnViewCreated(View view) {
        mRootView = view;
        this.mPullRefreshRecyclerView = mRootView.findViewById(R.id.pull_to_refresh_recycler_view);
        mPullRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setOnScrollListener(mScrollListener);
    }

    public Activity getStoreActivity() {
        return mActivity;
    }

    protected int getLayoutId() {
        return R.layout.feed_list;
    }


    protected void superOnActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The base call is made inside superOnActivityCreated, which lint cannot follow, so the
     * missing-super warning is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityCreated(Bundle savedInstanceState) {
        superOnActivityCreated(savedInstanceState);
        doOnActivityCreated();
    }

    /**
     * Relies on doOnViewCreated having set mRecyclerView first; the host activity is attached by
     * now, so getActivity gives a usable context.
     */
    protected void doOnActivityCreated() {
        mContext = getActivity();
        mAdapter = getListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract ADAPTER getListAdapter(Context context);

    @Override
    public void setSelectionFromTop(int position) {
        if (isRecyclerViewValid()) {
            mRecyclerView.setSelectionFromTop(position, 0);
        }
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        if (isRecyclerViewValid()) {
            mRecyclerView.setSelectionFromTop(position, y);
        }
    }

    @Override
    public void feedSmoothScrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * This and the delegating methods below return -1, null or false when the view is not created
     * yet, so callers must read those as no list rather than as real values.
     */
    @Override
    public int getHeaderViewsCount() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getHeaderViewsCount();
        }
        return -1;
    }

    private boolean isRecyclerViewValid() {
        return null != mRecyclerView;
    }

    @Override
    public void addHeaderView(@NotNull View view) {
        if (isRecyclerViewValid()) {
            mRecyclerView.addHeaderView(view);
        }
    }

    @Override
    public View getChildAt(int index) {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getChildAt(index);
        }
        return null;
    }

    @Override
    public int getChildCount() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getChildCount();
        }
        return -1;
    }

    @Override
    public int getTop() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getTop();
        }
        return -1;
    }

    @Override
    public int getBottom() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getBottom();
        }
        return -1;
    }

    @Override
    public int getHeight() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getHeight();
        }
        return -1;
    }

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getViewTreeObserver();
        }
        return null;
    }

    @Override
    public boolean getGlobalVisibleRect(@NotNull Rect rect) {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getGlobalVisibleRect(rect);
        }
        return false;
    }

    @Override
    public int getFirstVisiblePosition() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getFirstVisiblePosition();
        }
        return -1;
    }

    @Override
    public int getLastVisiblePosition() {
        if (isRecyclerViewValid()) {
            return mRecyclerView.getLastVisiblePosition();
        }
        return -1;
    }

    @Override
    public boolean postDelayed(@NotNull Runnable runnable, long delayMillis) {
        if (isRecyclerViewValid()) {
            return mRecyclerView.postDelayed(runnable, delayMillis);
        }
        return false;
    }

    /**
     * Reports 0 before the adapter exists.
     */
    @Override
    public int getAdapterItemCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    /**
     * true gives the first visible position and false the last; -1 when there is no view.
     */
    @Override
    public int getListVisiblePosition(boolean isTopPosition) {
        if (isRecyclerViewValid()) {
            return isTopPosition ? mRecyclerView.getFirstVisiblePosition() : mRecyclerView.getLastVisiblePosition();
        }
        return -1;
    }

    /**
     * Full refresh with -1 as the scroll position, which refreshList(int, boolean) hands back
     * unchanged.
     */
    @Override
    public final void refreshList() {
        refreshList(-1, true);
    }

    @Override
    public void notifyDataChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final int refreshList(int scrollPos) {
        return refreshList(scrollPos, true);
    }

    /**
     * Returns scrollPos exactly as given; the refresh does not adjust it.
     */
    @Override
    public int refreshList(int scrollPos, boolean refreshAll) {
        // Null data skips both hooks and leaves the adapter untouched, while an empty list still
        // goes through.
        if (getData() == null) {
            return scrollPos;
        }

        // Without an adapter beforeRefreshList and the adapter update are skipped, yet
        // afterRefreshList below still runs.
        if (mAdapter != null) {
            beforeRefreshList();
            // true hands the new list to the adapter; false only redraws what the adapter already
            // holds.
            if (refreshAll) {
                mAdapter.refresh(getData());
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        afterRefreshList(refreshAll);

        return scrollPos;
    }

    protected abstract List<DATA> getData();

    protected abstract void afterRefreshList(boolean refreshAll);

    protected abstract void beforeRefreshList();

    /**
     * Passes scroll state changes to the adapter; nothing happens before the adapter is created.
     */
    protected void onScrollStateChanged(RecyclerView view, int newState) {
        if (mAdapter != null) {
            mAdapter.onListScrollStateChanged(view, newState);
        }
    }

    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (mAdapter != null) {
            // The cast requires the scrolled list to be an ExtendRecyclerView; the listener is
            // only installed on the pull-to-refresh view's inner list.
            mAdapter.onListScroll((ExtendRecyclerView) view, dx, dy);
        }
    }

    /**
     * Routes to the overridable fragment methods, so subclasses change scroll handling by
     * overriding those rather than replacing this listener.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            FeedListFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            FeedListFragment.this.onScrolled(recyclerView, dx, dy);
        }
    };


    protected abstract void queryData();

    /**
     * Loading more reuses the subclass query.
     */
    protected void onLoadMoreClick() {
        queryData();
    }

    /**
     * Empty hooks that subclasses override to react to pull states or view scrolling.
     */
    @Override
    public void onPullEvent(PullToRefreshBase<FeedRecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
    }

    @Override
    public void onViewScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @NotNull
    @Override
    public FeedRecyclerView getListContainer() {
        return getRecyclerView();
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public LifecycleOwner getLifeCycleOwner() {
        // The host activity, which is null while the fragment is detached.
        return getActivity();
    }

    /**
     * Reads the inner list from the pull-to-refresh view on each call instead of using
     * mRecyclerView, so it throws if called before doOnViewCreated.
     */
    public FeedRecyclerView getRecyclerView() {
        return mPullRefreshRecyclerView.getRefreshableView();
    }

    @Nullable
    @Override
    public Context getContext() {
        // When the base class has no context, for example after detach, the one cached in
        // doOnActivityCreated is returned; before that it can still be null.
        final Context context = super.getContext();
        if (context == null) {
            return mContext;
        }
        return context;
    }

}
