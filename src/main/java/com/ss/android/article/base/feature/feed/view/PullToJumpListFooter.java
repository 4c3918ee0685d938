/*
 * Manages a footer view below a pull-to-refresh RecyclerView: it scales with the user's pull,
 * shows pull or release hints, and bounces on over-scroll. The view is inflated and added to the
 * parent only through initView, and the other methods return early until then, so callers may
 * invoke them before init. onReset ends a pull, either animating back at once or after a delay on
 * the shared WeakHandler, and tells the RecyclerView the refresh is complete. destroy removes the
 * view and resets the flags so initView can inflate it again.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.ttfeed.R;

public class PullToJumpListFooter {
    /**
     * Guards every method; set by lazyInit and cleared by destroy.
     */
    private boolean mHasInit;
    /**
     * True while onReset is finishing, so repeated reset calls during the 500 ms delay are
     * ignored.
     */
    private boolean mIsLoading;
    /**
     * Set while the user is pulling; blocks over-scroll bounces until onReset or destroy clears
     * it.
     */
    private boolean mIsPull;

    // 回弹动画进行中时为 true，期间忽略新的 overScroll
    private boolean mIsOverScrolling;
    protected WeakHandler mHandler;
    private ViewGroup mParent;
    protected FeedPullToRefreshRecyclerView mPullRefreshRecyclerView;

    private View rootView;
    private TextView text_title;
    private TextView text_des;
    private Context mContext;

    private boolean mLazyLoad;

    public PullToJumpListFooter(Context context, ViewGroup parent, FeedPullToRefreshRecyclerView recyclerView,
                                WeakHandler handler) {
        mContext = context;
        mParent = parent;
        mLazyLoad = true;
        mPullRefreshRecyclerView = recyclerView;
        mHandler = handler;
    }


    /**
     * Returns true only on the call that actually inflates the footer; later calls return false
     * until destroy.
     */
    public boolean initView() {
        return lazyInit();
    }

    private boolean lazyInit() {
        if (mLazyLoad && !mHasInit) {
            // The footer has a fixed height of 100 dp, takes the full parent width, and is added
            // at the end of the parent.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.feed_pull_list_footer, null);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dip2Px(mContext, 100)));
            UIUtils.setViewBackgroundWithPadding(rootView, mContext.getResources(), R.color.ssxinmian4);
            mParent.addView(rootView);
            text_title = (TextView) rootView.findViewById(R.id.text_title);
            text_des = (TextView) rootView.findViewById(R.id.text_des);
            mHasInit = true;
            return true;
        }
        return false;
    }

    public void refreshTheme(Resources resources) {

    }

    public void onPullUp(float scale) {
        if (!mHasInit) {
            return;
        }
        mIsPull = true;
        // The scale is applied to both axes as given; onReset restores it to 1.
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
    }

    public void onPullToRefresh() {
        if (!mHasInit) {
            return;
        }
        text_title.setText(mContext.getString(R.string.feed_go_on_pull));
    }

    public void onReleaseToRefresh() {
        if (!mHasInit) {
            return;
        }
        text_title.setText(mContext.getString(R.string.feed_release_to_load));
    }

    public void onReset(boolean upOrLoadMore) {
        if (!mHasInit) {
            return;
        }
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mIsPull = false;

        // true animates the scale back over 200 ms and completes the refresh immediately; false
        // waits 500 ms, snaps the scale back and completes then.
        if (upOrLoadMore) {
            rootView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            mPullRefreshRecyclerView.onRefreshComplete();
            onPullToRefresh();
            mIsLoading = false;
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // destroy may have run during the delay, so the view is touched only if the
                    // footer still exists; the refresh is completed and mIsLoading cleared either
                    // way.
                    if (mHasInit) {
                        rootView.setScaleX(1f);
                        rootView.setScaleY(1f);
                    }
                    mPullRefreshRecyclerView.onRefreshComplete();
                    onPullToRefresh();
                    mIsLoading = false;
                }
            }, 500);
        }
    }

    public void onOverScroll(int scrollByY) {
        // Ignored while a bounce is running or while the user is pulling.
        if (!mHasInit || mIsOverScrolling || mIsPull) {
            return;
        }
        mIsOverScrolling = true;
        // Example: a 60 dp limit is 120 px at density 2, so a 60 px over-scroll gives scale 1 +
        // 0.2 × 60 / 120 = 1.1, and anything over 120 px is capped at 1.2. 0.2f is multiplied
        // first, so the division happens in float.
        int maxDistance = (int) UIUtils.dip2Px(mContext, 60);
        float scale;
        if (scrollByY > maxDistance) {
            scale = 1.2f;
        } else {
            scale = 1f + 0.2f * scrollByY / maxDistance;
        }
        rootView.animate().scaleX(scale).scaleY(scale).setDuration(60).start();
        // After the 60 ms grow, the footer shrinks back over 60 ms and the next bounce is allowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.animate().scaleX(1f).scaleY(1f).setDuration(60).start();
                mIsOverScrolling = false;
            }
        }, 60);
    }

    /**
     * Clears the references after removing the view; with mHasInit false, initView can inflate a
     * fresh footer later.
     */
    public void destroy() {
        if (!mHasInit) {
            return;
        }
        mParent.removeView(rootView);
        rootView = null;
        text_title = null;
        text_des = null;

        mHasInit = false;
        mIsPull = false;
        mIsLoading = false;
    }

    public boolean hasInit() {
        return mHasInit;
    }
}
