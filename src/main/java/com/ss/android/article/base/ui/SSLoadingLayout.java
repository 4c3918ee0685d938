/*
 * Pull-to-refresh header that drives a PullLoadingView from the pull callbacks of
 * RealLoadingLayout, when the layout's header image is one. The constructor and setTheme both
 * apply the header colors. When the feed settings enable the new top-bar style, they override
 * those colors with the new-style ones, and the constructor also hides the header text. While
 * pulling, onPullImpl turns the pulled distance into a progress value for the loading view.
 * refreshingImpl shows that view and starts its animation, and resetImpl clears the animation. The
 * other overrides only log when TLog debugging is on, or do nothing.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.RealLoadingLayout;
import com.ss.android.article.ttfeed.R;

public class SSLoadingLayout extends RealLoadingLayout {
    private static final String TAG = "SSLoadingLayout";
    /**
     * Read once from the feed settings in the constructor; setTheme checks it so a theme change
     * keeps the new-style colors.
     */
    protected boolean mIsTopBarNewStyle;
    /**
     * Null when the header image is not a PullLoadingView; every use checks for null first.
     */
    PullLoadingView mPullLoadingView;
    /**
     * -1 marks "not yet computed"; onPullImpl fills it on the first pull and keeps it afterwards.
     */
    private float mTopMargin  = -1;

    public SSLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
        if (mHeaderImage instanceof PullLoadingView) {
            this.mPullLoadingView = (PullLoadingView)this.mHeaderImage;
        }

        UIUtils.setViewBackgroundWithPadding(this, this.getContext().getResources(), R.color.ssxinmian3);
        UIUtils.updateLayoutMargin(this.mHeaderImage, -3, this.getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_top_margin_old), -3, -3);
        UIUtils.updateLayoutMargin(this.mHeaderText, -3, (int)UIUtils.dip2Px(context, 6.0F), -3, (int)UIUtils.dip2Px(context, 4.0F));
        mIsTopBarNewStyle = TTFeedSettingsManager.getInstance().getTopBarNewStyle() != 0;
        if (mIsTopBarNewStyle) {
            setBackgroundColor(getResources().getColor(R.color.header_layout_new_bg));
            mInnerLayout.setBackgroundColor(getResources().getColor(R.color.top_search_bar_new_bg));
            mHeaderText.setVisibility(GONE);
        } else if (mPullLoadingView != null) {
            mPullLoadingView.setVisibility(VISIBLE);
        }

    }

    protected int getLayoutId(PullToRefreshBase.Orientation orientation) {
        return R.layout.pull_to_refresh_header_ss;
    }

    protected void onPullImpl(float scaleOfLayout, int pullValue) {
        if(TLog.debug()) {
            TLog.d(TAG, "[onPullImpl] flag=" + this.mFlag + "| onPullImpl->" + scaleOfLayout);
        }

        if (this.mPullLoadingView != null) {
            if (this.mPullLoadingView.getVisibility() != VISIBLE) {
                this.mPullLoadingView.setVisibility(VISIBLE);
            }

            float contentSize = this.getContentSize();
            float scrollLength = scaleOfLayout * contentSize;
            // Example: if the dimension were 20 px, mTopMargin becomes 24. A non-positive result
            // is forced to 1 so the division below never divides by zero.
            if (this.mTopMargin == -1.0F) {
                this.mTopMargin = this.getResources().getDimensionPixelOffset(R.dimen.pull_to_refresh_top_margin) * 1.2F;
                if (this.mTopMargin <= 0.0F) {
                    this.mTopMargin = 1.0F;
                }
            }

            // Progress stays 0 until the pull comes within mTopMargin of the full content size.
            // Example: contentSize 100, scale 0.9, mTopMargin 24 gives scrollLength 90 and actual
            // max(90 - 76, 0) = 14, so progress is 14 / 24 ≈ 0.58. At scale 1 it is exactly 1, and
            // pulling further gives values above 1, since nothing clamps it.
            float actualScrollLength = Math.max(scrollLength - (contentSize - this.mTopMargin), 0.0F);
            float pullProgress = actualScrollLength / this.mTopMargin;
            this.mPullLoadingView.setPullProgress(pullProgress);
        }

    }

    protected void refreshingImpl() {
        if(TLog.debug()) {
            TLog.d(TAG, "[refreshingImpl] flag=" + this.mFlag + "|refreshingImpl");
        }

        // The loading view and the header image are both forced visible before the animation
        // starts, whatever state earlier calls left them in.
        if (this.mPullLoadingView != null && this.mPullLoadingView.getVisibility() != VISIBLE) {
            this.mPullLoadingView.setVisibility(VISIBLE);
        }

        if (this.mHeaderImage.getVisibility() != VISIBLE) {
            this.mHeaderImage.setVisibility(VISIBLE);
        }

        if (this.mPullLoadingView != null) {
            // startAnimation is given a null Animation; resetImpl is the matching call that clears
            // it.
            this.mPullLoadingView.startAnimation(null);
        }

    }

    protected void pullToRefreshImpl() {
        if(TLog.debug()) {
            TLog.d(TAG, "[pullToRefreshImpl] flag=" + this.mFlag + "|pullToRefreshImpl");
        }

    }

    protected void releaseToRefreshImpl() {
        if(TLog.debug()) {
            TLog.d(TAG, "[releaseToRefreshImpl] flag=" + this.mFlag + "|releaseToRefreshImpl");
        }

    }

    protected void resetImpl() {
        if(TLog.debug()) {
            TLog.d(TAG, "[resetImpl] flag=" + this.mFlag + "|resetImpl");
        }

        if (this.mPullLoadingView != null) {
            this.mPullLoadingView.clearAnimation();
        }

    }

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if(TLog.debug()) {
            TLog.d(TAG, "[onLoadingDrawableSet] flag=" + this.mFlag + "|onLoadingDrawableSet");
        }

    }

    /**
     * These public methods have no body, so calls to them do nothing in this layout.
     */
    public void setAllViewsGone() {
    }

    public void setInnerViewVisibility(int listViewVisibility) {
    }

    public void setListHeaderImpl() {
    }

    public void setLinearLayoutHeaderImpl() {
    }

    public void setOnTouchHook() {
    }

    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    public void hideAllViews() {
        super.hideAllViews();
    }

    public void showInvisibleViews() {
        super.showInvisibleViews();
    }

    public void setCategoryName(String categoryName) {
    }

    public void setIsInImmerse(boolean isInImmMode) {
    }

    /**
     * The base theme is applied first, then the loading view's theme, then the backgrounds. The
     * new-style colors are set after ssxinmian3, so they replace it.
     */
    public void setTheme(boolean night) {
        super.setTheme(night);
        if (this.mPullLoadingView != null) {
            this.mPullLoadingView.setTheme(night);
        }

        UIUtils.setViewBackgroundWithPadding(this, this.getContext().getResources(), R.color.ssxinmian3);
        if (this.mIsTopBarNewStyle) {
            this.mInnerLayout.setBackgroundColor(this.getResources().getColor(R.color.top_search_bar_new_bg));
            this.setBackgroundColor(this.getResources().getColor(R.color.header_layout_new_bg));
        }

    }

    /**
     * Only logs; the drawable passed in is not applied to any view here.
     */
    public void setLoadingDrawable(Drawable imageDrawable) {
        if(TLog.debug()) {
            TLog.d(TAG, "[setLoadingDrawable] flag=" + this.mFlag + "|setLoadingDrawable");
        }

    }
}
