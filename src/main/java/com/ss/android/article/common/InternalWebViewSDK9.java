/*
 * Web view that reports vertical scroll deltas to a listener, passes its over-scroll on to an
 * attached pull-to-refresh container, and on API 23 and later filters the text-selection menu. A
 * host wires it up through setOnScrollListener, setPullToRefreshBase and setIsReadyForPullStart.
 * overScrollBy reads the last two on every over-scroll, so over-scroll reaches the container only
 * while both are set. getScrollRange supplies the vertical limit that the helper measures against.
 */
package com.ss.android.article.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.webview.SSWebView;

@TargetApi(9)
public class InternalWebViewSDK9 extends SSWebView {

    /**
     * Passed to OverscrollHelper.overScrollBy, together with the scale factor below, on every
     * forwarded over-scroll.
     */
    static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
    static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

    /**
     * Receives t - oldt from onScrollChanged; while null, scroll changes are not reported.
     */
    private PullToRefreshSSWebView.OnScrollListener mListener;

    /**
     * Set from outside; while false, overScrollBy does not forward anything to the pull-to-refresh
     * container.
     */
    private boolean mIsReadyForPullStart;
    private PullToRefreshBase mPullToRefreshBase;

    public InternalWebViewSDK9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InternalWebViewSDK9(Context context) {
        super(context);
        init();
    }

    public void setOnScrollListener(PullToRefreshSSWebView.OnScrollListener listener) {
        this.mListener = listener;
    }

    public void setIsReadyForPullStart(boolean isPullStart) {
        this.mIsReadyForPullStart = isPullStart;
    }

    public void setPullToRefreshBase(PullToRefreshBase pullToRefreshBase) {
        this.mPullToRefreshBase = pullToRefreshBase;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Only the vertical delta is passed on: scrolling from t=250 to t=300 reports 50, and
            // scrolling back reports -50.
            mListener.onScrollChanged(t - oldt);
        }
    }

    @Override
    @RequiresApi(api = 23)
    public ActionMode startActionMode(final ActionMode.Callback callback, int type) {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later the action mode is started through the parent with a wrapping
            // Callback2; with no parent, no mode is started and null is returned.
            ViewParent parent = getParent();
            if (parent == null) {
                return null;
            }
            return parent.startActionModeForChild(this, new ActionMode.Callback2() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return callback.onCreateActionMode(mode, menu);
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The wrapped callback's result is ignored and this method always returns
                    // true, so the filtered menu is shown.
                    callback.onPrepareActionMode(mode, menu);
                    Context context = getContext();
                    if (context == null) {
                        return true;
                    }

                    if (menu != null) {
                        for (int i=0 ; i<menu.size() ; i++) {
                            MenuItem tmpItem = menu.getItem(i);
                            if (tmpItem == null) {
                                continue;
                            }

                            // Each item's title is mapped to a name, and a null title is mapped as
                            // the empty string.
                            String resultName = WebViewUtils.mapMenuItem(context, tmpItem.getTitle() == null ? "" : tmpItem.getTitle().toString());

                            // 系统菜单或本应用的菜单项才允许显示
                            boolean isAllowed = WebViewUtils.isSystemMenuItem(context, resultName)
                                    || WebViewUtils.isSamePackageName(context, tmpItem);

                            // An item stays visible only when filterMenuItem accepts the mapped
                            // name and the item is a system item or comes from this package; kept
                            // items take the mapped name as their title.
                            if (!WebViewUtils.filterMenuItem(context, resultName) || !isAllowed) { // 不在允许的菜单项中，或既不是系统菜单也不是本应用菜单
                                tmpItem.setEnabled(false);
                                tmpItem.setVisible(false);
                            } else {
                                tmpItem.setTitle(resultName);
                            }
                        }
                    }

                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return callback.onActionItemClicked(mode, item);
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    callback.onDestroyActionMode(mode);
                }

                @Override
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    // The content rect is delegated only to a Callback2; for a plain Callback,
                    // outRect is left as it was passed in.
                    if (callback instanceof ActionMode.Callback2) {
                        ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                    }
                }
            },type);
        } else {
            // Below API 23 the framework default handles the action mode, with no menu filtering.
            return super.startActionMode(callback, type);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // The web view's own over-scroll runs first and its result is returned unchanged, so
        // forwarding to the container is only a side effect.
        boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        if (mIsReadyForPullStart && mPullToRefreshBase != null) {
            OverscrollHelper.overScrollBy(mPullToRefreshBase, deltaX, scrollX, deltaY, scrollY,
                    getScrollRange(), OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR, isTouchEvent);
        }

        return returnValue;
    }

    /**
     * Gets the vertical scroll range of the WebView contents.
     *
     * @return The scrollable height in pixels, never negative.
     */
    @Override
    public int getScrollRange() {
        // Scaled content height minus the view height less vertical padding, floored at zero.
        // Example: content 1000 at scale 1.5 gives 1500; an 800 px view with padding 20 and 30
        // shows 750, so the range is 750. Content shorter than the viewport yields 0.
        return Math.max(
                0,
                (int) Math.floor(getContentHeight() * getScale())
                        - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }

    private void init() {
    }

}
