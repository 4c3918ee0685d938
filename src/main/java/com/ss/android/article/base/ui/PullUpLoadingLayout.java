/*
 * A pull-to-refresh loading layout that shows only a background and turns pull events into
 * PullUpEventListener callbacks. Its label, typeface, color, drawable and size setters do nothing,
 * and the search and extra areas report as disabled. onPull sets a flag and reports a growing
 * ratio, and reset sends onReset only when a pull has happened since the last reset.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyLoadingLayout;
import com.ss.android.article.ttfeed.R;

public class PullUpLoadingLayout extends EmptyLoadingLayout {

    /**
     * Receives the pull states; onPullUp gets a ratio from 1 up to, but not including, 1.25.
     */
    public interface PullUpEventListener {
        void onPullToRefresh();
        void onReleaseToRefresh();
        void onPullUp(float radio);
        void onReset(boolean reset);
    }

    private PullToRefreshBase mBase;
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    /**
     * 40 dp in pixels; reported as the content size and the limit of pull distance that still
     * produces ratio updates.
     */
    private final int mHoldHeight;
    /**
     * Set by onPull and cleared by reset, so each pull leads to at most one onReset.
     */
    private boolean mHasPull;
    private PullUpEventListener mPullUpEventListener;

    public PullUpLoadingLayout(Context context, PullToRefreshBase base, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation) {
        super(context);
        mMode = mode;
        mScrollDirection = orientation;
        mHoldHeight = (int) UIUtils.dip2Px(context, 40);
        mBase = base;
        UIUtils.setViewBackgroundWithPadding(this, getContext().getResources(), R.color.ssxinmian4);
    }

    @Override
    public void setTheme(boolean nightMode) {
        super.setTheme(nightMode);
        // Reapplied after super.setTheme so this background is the last one set.
        UIUtils.setViewBackgroundWithPadding(this, getContext().getResources(), R.color.ssxinmian4);
    }

    @Override
    public void addFlag(int flag) {
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isExtraEnabled() {
        return false;
    }

    @Override
    public int getPtrHeaderExtraSize() {
        return 0;
    }

    @Override
    public void setExtraEnabled(boolean enabled) {
    }

    @Override
    public LinearLayout getExtraLayout() {
        return null;
    }

    @Override
    public void setSearchEnabled(boolean enabled, View.OnClickListener listener, PullToRefreshBase.OnDayNightThemeChangeListener dayNightThemeChangeListener) {
    }

    @Override
    public int getContentSize() {
        return mHoldHeight;
    }

    @Override
    public void setHeight(int height) {
    }

    @Override
    public void setWidth(int width) {
    }

    @Override
    public void onPull(float scaleOfLayout, int pullStep) {
        mHasPull = true;
        // Ratio is pullStep / (4 * hold) + 1; with a hold of 120 px, a step of 60 gives 1.125.
        // Steps at or past the hold height send nothing, so the last value stays below 1.25.
        if (pullStep < mHoldHeight) {
            float radio = (float) pullStep / 4f / (float) mHoldHeight + 1;
            if (null != mPullUpEventListener) {
                mPullUpEventListener.onPullUp(radio);
            }
        }
    }

    @Override
    public void pullToRefresh() {
        if (null != mPullUpEventListener) {
            mPullUpEventListener.onPullToRefresh();
        }
    }

    @Override
    public void releaseToRefresh() {
        if (null != mPullUpEventListener) {
            mPullUpEventListener.onReleaseToRefresh();
        }
    }

    @Override
    public void reset() {
        // Skipped when no pull happened since the last reset.
        if (mHasPull) {
            mHasPull = false;
            if (null != mPullUpEventListener) {
                mPullUpEventListener.onReset(true);
            }
        }
    }

    @Override
    public void refreshing() {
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

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setTextTypeface(Typeface tf) {
    }

    @Override
    public void setSubTypeface(Typeface sf) {
    }

    @Override
    public void setTextColor(int color) {
    }

    @Override
    public void setSubTextColor(int color) {
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
    }

    @Override
    public void hideAllViews() {
    }

    @Override
    public void showInvisibleViews() {
    }

    /**
     * Only one listener is kept; null stops all callbacks.
     */
    public void setPullUpEvent(PullUpEventListener listener) {
        mPullUpEventListener = listener;
    }

}
