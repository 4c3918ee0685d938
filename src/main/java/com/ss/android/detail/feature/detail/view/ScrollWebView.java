/*
 * A WebView subclass that records its vertical scroll offset and passes it to at most one
 * listener, and tracks whether destroy has run. On API 23 and above, text-selection action modes
 * are started through the parent with a wrapping callback. That callback delegates to the caller's
 * callback, then hides menu items that fail the WebViewUtils checks and retitles the remaining
 * items with their mapped text. Its measurement and layout hooks call View's setMeasuredDimension
 * and layout directly, with the view placed at origin 0,0.
 */
package com.ss.android.detail.feature.detail.view;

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

import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.webview.SSWebView;

public class ScrollWebView extends SSWebView {

    /**
     * Holds a single listener: setting a new one replaces the old one, and
     * clearScrollChangeListener sets it back to null.
     */
    private OnScrollListener mListener;

    /**
     * Public copy of the latest getScrollY value, refreshed on every scroll change so other code
     * can read it without querying the view.
     */
    public int mScrollHeight;

    /**
     * WebView stop flag.
     */
    private boolean mViewStop = false;

    //ATTRIBUTE: WEBVIEW IS DESTROYED
    private boolean isDestroy = false;


    public ScrollWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public ScrollWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollWebView(final Context context) {
        super(context);
        init();
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldX, final int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Stored before the listener is notified, so a listener that reads mScrollHeight sees the
        // same value it is passed.
        mScrollHeight = getScrollY();
        if (mListener != null) {
            mListener.onScrollChanged(getScrollY());
        }
    }

    private void init() {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public ActionMode startActionMode(final ActionMode.Callback callback, final int type) {
        // Callback2 and startActionModeForChild with a type argument need API 23, so older
        // versions use the default WebView behaviour.
        if (Build.VERSION.SDK_INT >= 23) {
            ViewParent parent = getParent();
            // A detached view has no parent to host the mode, so null is returned and no selection
            // menu appears.
            if (parent == null) {
                return null;
            }
            final ActionMode.Callback cb = callback;
            return parent.startActionModeForChild(this, new ActionMode.Callback2() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return cb.onCreateActionMode(mode, menu);
                }

                // Hides menu items that are neither system nor own-package items, or are filtered out.
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The caller's callback runs first so that its items exist before filtering.
                    // Its return value is ignored, and this method always reports true.
                    cb.onPrepareActionMode(mode, menu);
                    Context context = getContext();
                    if (context == null) {
                        return true;
                    }
                    if (menu != null) {
                        for (int i = 0; i < menu.size(); ++i) {
                            MenuItem item = menu.getItem(i);
                            if (item == null) {
                                continue;
                            }
                            // A null title becomes an empty string so the mapping and checks
                            // receive non-null text.
                            String menuItemTxt = item.getTitle() == null ? "" : item.getTitle().toString();
                            menuItemTxt = WebViewUtils.mapMenuItem(context, menuItemTxt);
                            boolean isSystemMenuItem =
                                    WebViewUtils.isSystemMenuItem(context, menuItemTxt);
                            boolean canShowInActionMode =
                                    isSystemMenuItem || WebViewUtils.isSamePackageName(context, item);
                            boolean canShowInWebView =
                                    WebViewUtils.filterMenuItem(context, menuItemTxt);
                            // An item stays only if both checks pass. For example, a system item
                            // that filterMenuItem rejects is still disabled and hidden.
                            if (!canShowInWebView || !canShowInActionMode) {
                                item.setEnabled(false);
                                item.setVisible(false);
                            } else {
                                // A kept item shows the mapped text instead of its original title.
                                item.setTitle(menuItemTxt);
                            }
                        }
                    }
                    return true;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return cb.onActionItemClicked(mode, item);
                }

                public void onDestroyActionMode(ActionMode mode) {
                    cb.onDestroyActionMode(mode);
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    // The content rect is delegated only when the caller supplied a Callback2.
                    // Otherwise outRect is left as the framework passed it.
                    if (cb instanceof ActionMode.Callback2) {
                        ((ActionMode.Callback2) cb).onGetContentRect(mode, view, outRect);
                    }
                }
            }, type);
        } else {
            return super.startActionMode(callback, type);
        }
    }

    public void setFoldWebView(boolean b, int height) {
    }

    public void setOnScrollChangeListener(final OnScrollListener listener) {
        mListener = listener;
    }

    public void clearScrollChangeListener() {
        mListener = null;
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    protected boolean isViewStop() {
        return mViewStop;
    }

    protected void setViewStop(final boolean viewStop) {
        mViewStop = viewStop;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The flag is set only after super.destroy returns, so isDestroyed reports true once
        // teardown has finished.
        isDestroy = true;
    }

    public boolean isDestroyed() {
        return isDestroy;
    }

    @Override
    public void setMeasuredWidthAndHeight(int width, int height) {
        // Records the size directly as the measured dimension, with no measure pass.
        super.setMeasuredDimension(width, height);
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        // Lays the view out at the parent's top-left corner, with the given width and height as
        // its right and bottom edges.
        super.layout(0, 0, width, height);
    }
}
