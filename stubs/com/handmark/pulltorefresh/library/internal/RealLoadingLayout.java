// Stand-in for the pull-to-refresh library's drawn loading layout (the library's fork is not
// served): inflates the subclass's layout with a mark and a label, shows the pull, release and
// refreshing labels as the container moves through those states, and lets the subclass draw the
// mark in the *Impl hooks.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public abstract class RealLoadingLayout extends LoadingLayout {
    protected View mHeaderImage;
    protected TextView mHeaderText;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public RealLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(orientation), this);
        mInnerLayout = findViewById(R.id.ptr_inner);
        mHeaderImage = findViewById(R.id.ptr_image);
        mHeaderText = findViewById(R.id.ptr_text);
        pullLabel = context.getString(R.string.refresh_header_pull);
        refreshingLabel = context.getString(R.string.refresh_header_refreshing);
        releaseLabel = context.getString(R.string.refresh_header_release);
        reset();
    }

    /** The layout holding the views R.id.ptr_inner, ptr_image (the mark) and ptr_text. */
    protected abstract int getLayoutId(PullToRefreshBase.Orientation orientation);

    @Override
    public void onPull(float scaleOfLayout, int pullValue) {
        onPullImpl(scaleOfLayout, pullValue);
    }

    @Override
    public void pullToRefresh() {
        mHeaderText.setText(pullLabel);
        pullToRefreshImpl();
    }

    @Override
    public void releaseToRefresh() {
        mHeaderText.setText(releaseLabel);
        releaseToRefreshImpl();
    }

    @Override
    public void refreshing() {
        mHeaderText.setText(refreshingLabel);
        refreshingImpl();
    }

    @Override
    public void reset() {
        mHeaderText.setText(pullLabel);
        resetImpl();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextColor(int color) {
        mHeaderText.setTextColor(color);
    }

    @Override
    public void hideAllViews() {
        mHeaderText.setVisibility(INVISIBLE);
        mHeaderImage.setVisibility(INVISIBLE);
    }

    @Override
    public void showInvisibleViews() {
        mHeaderText.setVisibility(VISIBLE);
        mHeaderImage.setVisibility(VISIBLE);
    }

    protected void onPullImpl(float scaleOfLayout, int pullValue) {
    }

    protected void pullToRefreshImpl() {
    }

    protected void releaseToRefreshImpl() {
    }

    protected void refreshingImpl() {
    }

    protected void resetImpl() {
    }
}
