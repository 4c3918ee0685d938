// Stand-in for the pull-to-refresh library's loading layout (the library's fork is not served):
// the view that PullToRefreshBase slides in above or below its list and tells how far it is
// pulled, when a release would refresh, when it refreshes and when it is reset. This base shows
// nothing and ignores what it is told; RealLoadingLayout draws a label.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    protected int mFlag;
    protected View mInnerLayout;

    public LoadingLayout(Context context) {
        super(context);
    }

    public View getInnerLayout() {
        return mInnerLayout;
    }

    public void addFlag(int flag) {
        mFlag |= flag;
    }

    /** The height that a pull has to reach for a release to refresh. */
    public int getContentSize() {
        return mInnerLayout != null ? mInnerLayout.getHeight() : getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            requestLayout();
        }
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            requestLayout();
        }
    }

    public void onPull(float scaleOfLayout, int pullValue) {
    }

    public void pullToRefresh() {
    }

    public void releaseToRefresh() {
    }

    public void refreshing() {
    }

    public void reset() {
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setTextColor(int color) {
    }

    public void setSubTextColor(int color) {
    }

    public void setTextTypeface(Typeface tf) {
    }

    public void setSubTypeface(Typeface sf) {
    }

    public void setProgressDrawable(Drawable drawable) {
    }

    public void setLoadingDrawable(Drawable imageDrawable) {
    }

    @Override
    public void setTheme(boolean nightMode) {
    }

    public void hideAllViews() {
    }

    public void showInvisibleViews() {
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public void setSearchEnabled(boolean enabled, View.OnClickListener listener,
                                 PullToRefreshBase.OnDayNightThemeChangeListener dayNightThemeChangeListener) {
    }

    public boolean isExtraEnabled() {
        return false;
    }

    public void setExtraEnabled(boolean enabled) {
    }

    public LinearLayout getExtraLayout() {
        return null;
    }

    public int getPtrHeaderExtraSize() {
        return 0;
    }
}
