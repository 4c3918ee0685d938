/*
 * Footer shown at the end of a list that switches between loading, error, load-more, plain-text,
 * "sofa" and hidden states by toggling the visibility of child views found by fixed ids. There are
 * two setup modes: given a container and a layout id, the footer inflates and attaches its view on
 * the first state call, while given a ready view, it binds to it at once. Style setters store
 * their values and apply them right away once initialized; otherwise the lazy setup applies them.
 * mLastStatus records the current state, and loading, more, sofa and hide return early when asked
 * for the state they are already in. Subclasses supply loadMore, which runs when the retry button
 * or the more text is tapped.
 */
package com.bytedance.article.common.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.uiview.R;

abstract public class ListFooter {
    private static final String TAG = "ListFooter";
    public static final int STATUS_NONE = 0;
    public static final int STATUS_HIDE = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_MORE = 3;
    public static final int STATUS_SOFA = 4;
    public static final int STATUS_TEXT = 5;
    public static final int STATUS_LOADING = 6;
    /**
     * Holds one of the STATUS_ constants and is updated even before the views exist, so getStatus
     * reflects the last request.
     */
    protected int mLastStatus = STATUS_NONE;
    private Context mContext;
    private ViewGroup mParent;
    /**
     * True only for the container constructor; in that case mView and the child fields stay null
     * until tryInitLazyViews runs.
     */
    private boolean mLazyLoad;
    protected boolean mHasInit;
    private int mContentResId;
    private int mLoadingTextResId;
    private int mLoadingTextColor;
    private int mLoadingTextSizeSp;
    private int mLoadingMoreTextResId;
    private boolean mExpandHeight;
    private boolean mIsShowNewStyle;

    protected View mView;
    protected View mLoadingView;
    protected TextView mText;
    public Button mRetry;
    protected View mAltView;
    protected TextView mMoreView;
    protected boolean mShowingError;
    public View mSofaView;
    public View mTopDivider;
    public View mBottomDivider;

    protected ObjectAnimator mImageSlideAnimator;
    protected ImageView mSlidingImage;

    /**
     * Stores the parent and layout id; nothing is inflated until a method that calls
     * tryInitLazyViews runs.
     */
    public ListFooter(Context context, ViewGroup parent, int contentResId) {
        mContext = context;
        mParent = parent;
        mContentResId = contentResId;
        mLazyLoad = true;
        TLog.i(TAG, "NewFeedStyle: lasyLoad");
    }

    /**
     * Binds the views immediately, so mIsShowNewStyle is still false during this binding and its
     * typeface and text-size tweaks are not applied here.
     */
    public ListFooter(View view) {
        mContext = view.getContext();
        mLazyLoad = false;
        initViews(view);
        mHasInit = true;
        TLog.i(TAG, "NewFeedStyle: not_lasyLoad, view = " + view);
    }

    private void initViews(View view) {
        mView = view;
        mLoadingView = mView.findViewById(R.id.ss_loading);
        mText = (TextView) mView.findViewById(R.id.ss_text);
        // mIsShowNewStyle is read at bind time, so setIsShowNewStyle must be called before lazy
        // initialization to affect the text styling.
        if(mIsShowNewStyle) {
            mText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            mText.setGravity(Gravity.CENTER);
        }
        mRetry = (Button) mView.findViewById(R.id.ss_retry);
        // Both the retry button and the more view trigger the subclass's loadMore.
        mRetry.setOnClickListener(new View.OnClickListener() {
                                      @Instrumented
                                      public void onClick(View v) {
                                          VdsAgent.onClick(this, v);
                                          loadMore();
                                      }
                                  }
        );
        mAltView = mView.findViewById(R.id.ss_alt_view);
        mMoreView = (TextView) mView.findViewById(R.id.ss_more);
        if(mIsShowNewStyle) {
            mMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        }
        mMoreView.setOnClickListener(new View.OnClickListener() {
                                         @Instrumented
                                         public void onClick(View v) {
                                             VdsAgent.onClick(this, v);
                                             loadMore();
                                         }
                                     }
        );
        mSlidingImage = (ImageView) mView.findViewById(R.id.ss_img);
        TLog.i(TAG,"NewFeedStyle: mIsShowNewStyle = " + String.valueOf(mIsShowNewStyle));
        mSofaView = mView.findViewById(R.id.ss_sofa);
        mTopDivider = mView.findViewById(R.id.ss_footer_top_divider);
        mBottomDivider = mView.findViewById(R.id.ss_footer_bottom_divider);
    }

    public void setIsShowNewStyle(boolean isShowNewStyle) {
        mIsShowNewStyle = isShowNewStyle;
    }

    protected abstract void loadMore();

    /**
     * Runs at most once, and only in lazy mode; every show method and getView calls it first, so
     * state changes never touch null views.
     */
    private void tryInitLazyViews() {
        if (!mLazyLoad || mHasInit) {
            return;
        }
        // Inflates with no parent and then adds the view to mParent as full width, wrap-content
        // height.
        View root = LayoutInflater.from(mContext).inflate(mContentResId, null);
        mParent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(root);
        // Replays style values set before initialization; zero or negative values mean unset and
        // leave the layout defaults.
        if (mLoadingTextResId > 0) {
            mText.setText(mLoadingTextResId);
        }
        if (mLoadingTextColor != 0) {
            mText.setTextColor(mLoadingTextColor);
        }
        if (mLoadingTextSizeSp > 0) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLoadingTextSizeSp);
        }
        if (mLoadingMoreTextResId > 0) {
            mMoreView.setText(mLoadingMoreTextResId);
        }
        if (mExpandHeight && mContext != null) {
            mAltView.setPadding(0, (int) UIUtils.dip2Px(mContext, 20), 0, (int) UIUtils.dip2Px(mContext, 40));
        }
        mHasInit = true;
        Logger.i("lazyLoadFooter");
    }

    /**
     * Returns early when already hidden; before initialization it only records the state, because
     * there is no view to hide yet.
     */
    public void hide() {
        if (mLastStatus == STATUS_HIDE) {
            return;
        }

        mLastStatus = STATUS_HIDE;
        mShowingError = false;
        if(!mHasInit) {
            return;
        }
        mView.setVisibility(View.GONE);
        if (mIsShowNewStyle && mImageSlideAnimator != null) {
            mImageSlideAnimator.cancel();
        }
    }

    /**
     * Initializes views first and null-checks each view because the layout may not contain the
     * sofa or the dividers.
     */
    protected void hideSofaAndShowDivider() {
        tryInitLazyViews();
        if (mSofaView != null)
            mSofaView.setVisibility(View.GONE);
        if (mTopDivider != null)
            mTopDivider.setVisibility(View.VISIBLE);
        if (mBottomDivider != null)
            mBottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Initialization happens before the status check so getView and the later calls always have
     * views.
     */
    public void showLoading() {
        tryInitLazyViews();
        if (mLastStatus == STATUS_LOADING) {
            return;
        }

        mLastStatus = STATUS_LOADING;
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.VISIBLE);
        if (mIsShowNewStyle) {
            mLoadingView.setVisibility(View.GONE);
            if (mSlidingImage != null) {
                // Slide distance is the width of the text currently in mText plus the image's
                // intrinsic width; for a 200px text and a 40px image the image moves from 0 to
                // 240px every 1200ms, then jumps back.
                float traslationTotal = mText.getPaint().measureText(mText.getText().toString());
                mSlidingImage.setImageResource(R.drawable.new_load_more_img);
                float dWidth = mSlidingImage.getDrawable().getIntrinsicWidth();
                traslationTotal += dWidth;
                // Cancels any earlier slide animator so only one runs on the image.
                if (mImageSlideAnimator != null) {
                    mImageSlideAnimator.cancel();
                }
                mImageSlideAnimator = ObjectAnimator.ofFloat(mSlidingImage, "translationX", 0, traslationTotal);
                mImageSlideAnimator.setInterpolator(new LinearInterpolator());
                mImageSlideAnimator.setDuration(1200);
                mImageSlideAnimator.setRepeatMode(ObjectAnimator.RESTART);
                mImageSlideAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mImageSlideAnimator.start();
            } else {
                AppLogNewUtils.onEventV3("new_feed_style_null_pointer", null);
                TLog.e(TAG, "NewFeedStyle [showLoading]: mSlidingImage is null");
            }
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mRetry.setVisibility(View.GONE);
        mText.setText(R.string.ss_loading);
        // Called for its side effect of hiding the sofa; the dividers it shows are hidden again
        // just below while loading.
        hideSofaAndShowDivider();
        mShowingError = false;
        if (mTopDivider != null) {
            mTopDivider.setVisibility(View.GONE);
        }

        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(View.GONE);
        }
    }

    public void showNoConnection() {
        showError(R.string.ss_error_no_connections);
    }

    public void showNetworkError() {
        showError(R.string.ss_error_network_error);
    }

    public void showNetworkTimeout() {
        showError(R.string.ss_error_network_timeout);
    }

    public void showError() {
        showError(R.string.ss_error_unknown);
    }

    /**
     * Has no same-state guard, so a second error replaces the message while the footer stays in
     * the error state.
     */
    public void showError(int resId) {
        tryInitLazyViews();
        mLastStatus = STATUS_ERROR;
        mText.setText(resId);
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mRetry.setVisibility(View.VISIBLE);
        hideSofaAndShowDivider();
        mShowingError = true;
    }

    /**
     * 仅仅显示文字，没有下拉加载提示
     *
     * @param resId
     *            出错提示信息
     */
    public void showError2(int resId) {
        // Same as showError but keeps the retry button hidden, so there is no tap-to-retry path.
        tryInitLazyViews();
        mLastStatus = STATUS_ERROR;
        mText.setText(resId);
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        hideSofaAndShowDivider();
        mShowingError = true;
    }

    /**
     * Shows only the more view; the loading, text and retry views sit inside mAltView and are
     * hidden with it.
     */
    public void showMore() {
        tryInitLazyViews();
        if (mLastStatus == STATUS_MORE) {
            return;
        }

        mLastStatus = STATUS_MORE;
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.VISIBLE);
        mAltView.setVisibility(View.GONE);
        hideSofaAndShowDivider();
        mShowingError = false;
    }

    public void setMoreText(int res) {
        tryInitLazyViews();
        mMoreView.setText(res);
    }

    public void showText(int res) {
        showText(mContext.getString(res));
    }

    /**
     * Always applies, with no same-state guard, so consecutive texts each replace the message.
     */
    public void showText(String text) {
        tryInitLazyViews();
        mLastStatus = STATUS_TEXT;
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mText.setText(text);
        hideSofaAndShowDivider();
        mShowingError = false;
    }

    /**
     * Hides the dividers as well, unlike the other visible states, which show them through
     * hideSofaAndShowDivider.
     */
    public void showSofa() {
        tryInitLazyViews();
        if (mLastStatus == STATUS_SOFA) {
            return;
        }

        mLastStatus = STATUS_SOFA;
        mView.setVisibility(View.VISIBLE);
        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        if (mSofaView != null)
            mSofaView.setVisibility(View.VISIBLE);
        if (mTopDivider != null)
            mTopDivider.setVisibility(View.GONE);
        if (mBottomDivider != null)
            mBottomDivider.setVisibility(View.GONE);
        mShowingError = false;
    }

    /**
     * Forces lazy initialization, so the returned view is never null after construction.
     */
    public View getView() {
        tryInitLazyViews();
        return mView;
    }

    /**
     * Hides the child views but leaves mView visible and mLastStatus unchanged.
     */
    public void dismissNoNetworkError() {
        if(!mHasInit) {
            return;
        }

        mMoreView.setVisibility(View.GONE);
        mAltView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
    }

    public int getStatus() {
        return mLastStatus;
    }

    /**
     * When the new style is on and the views are bound, the more text is resized as well; before
     * binding, the lazy setup applies the size to mText only.
     */
    public void setLoadingTextSize(int size) {
        mLoadingTextSizeSp = size;
        if (mHasInit) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLoadingTextSizeSp);
            if (mIsShowNewStyle) {
                mMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLoadingTextSizeSp);
            }
        }
    }

    public void setLoadingText(int textResId) {
        mLoadingTextResId = textResId;
        if (mHasInit) {
            mText.setText(textResId);
        }
    }

    public void setLoadingTextColor(int color) {
        mLoadingTextColor = color;
        if (mHasInit) {
            mText.setTextColor(color);
        }
    }

    public void setLoadMoreText(int textResId) {
        mLoadingMoreTextResId = textResId;
        if (mHasInit) {
            mMoreView.setText(textResId);
        }
    }

    /**
     * In the lazy setup the padding is added only when the flag is true; setting the flag after
     * binding applies the padding right away.
     */
    public void setExpandHeight(boolean expandHeight) {
        mExpandHeight = expandHeight;
        if (mHasInit && mContext != null) {
            mAltView.setPadding(0, (int) UIUtils.dip2Px(mContext, 20), 0, (int) UIUtils.dip2Px(
                    mContext, 40));
        }
    }

}
