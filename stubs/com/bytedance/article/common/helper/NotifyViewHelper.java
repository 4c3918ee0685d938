// Stand-in for the feed's notify-bar helper (article common SDK): a placeholder row at the top of the
// list opens to the notify bar's height while the bar shows, so the bar covers no item, and closes
// again with the bar's hide animation; the bar follows the list's pull-to-refresh offset.
package com.bytedance.article.common.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class NotifyViewHelper {

    /** Told of each step of a hide animation (fraction 0 to 1) and of its end. */
    public interface AnimationListener {
        void onAnimationEnd();

        void onAnimationUpdate(float animatedFraction);
    }

    private static final long ANIMATION_DURATION = 300;
    private static final int DEFAULT_HEIGHT_DP = 32;

    public int mNotifyViewHeight;

    private final Context mContext;
    private final Handler mHandler;
    private View mPlaceHolderView;
    private View mNotifyView;
    private ValueAnimator mAnimator;

    private final Runnable mShowPlaceHolderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNotifyView != null && mNotifyView.getHeight() > 0) {
                mNotifyViewHeight = mNotifyView.getHeight();
            }
            View placeHolder = generateNotifyPlaceHolderView();
            placeHolder.setVisibility(View.VISIBLE);
            animate(0f, 1f, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPlaceHolderHeight((int) (mNotifyViewHeight * animation.getAnimatedFraction()));
                }
            }, null);
        }
    };

    public NotifyViewHelper(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mNotifyViewHeight = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public View generateNotifyPlaceHolderView() {
        if (mPlaceHolderView == null) {
            mPlaceHolderView = new View(mContext);
            mPlaceHolderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mPlaceHolderView.setVisibility(View.GONE);
        }
        return mPlaceHolderView;
    }

    /** Shows the bar; the placeholder opens once the bar is laid out (at once without animation). */
    public void showNotifyWithAnim(View notifyView, View textView, boolean withAnim) {
        cancelAnimation();
        mNotifyView = notifyView;
        if (notifyView == null) {
            return;
        }
        notifyView.setVisibility(View.VISIBLE);
        notifyView.setAlpha(1f);
        notifyView.setTranslationY(0f);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        removeShowPlaceHolderRunnable();
        if (withAnim) {
            mHandler.post(mShowPlaceHolderRunnable);
        } else {
            generateNotifyPlaceHolderView().setVisibility(View.VISIBLE);
            setPlaceHolderHeight(mNotifyViewHeight);
        }
    }

    public void removeShowPlaceHolderRunnable() {
        mHandler.removeCallbacks(mShowPlaceHolderRunnable);
    }

    /** Hides the bar by fading it out while the placeholder closes. */
    public void hideNotifyWithAnimWithListener(final View notifyView, AnimationListener listener) {
        hide(notifyView, false, listener);
    }

    /** Hides the bar by sliding it up while the placeholder closes with it. */
    public void newHideNotifyWithAnimWithListenerForSync(View notifyView, AnimationListener listener) {
        hide(notifyView, true, listener);
    }

    private void hide(final View notifyView, final boolean slide, final AnimationListener listener) {
        cancelAnimation();
        mNotifyView = notifyView;
        final int startHeight = mPlaceHolderView != null && mPlaceHolderView.getVisibility() == View.VISIBLE
                ? mPlaceHolderView.getLayoutParams().height : 0;
        animate(0f, 1f, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (slide) {
                    notifyView.setTranslationY(-notifyView.getHeight() * fraction);
                } else {
                    notifyView.setAlpha(1f - fraction);
                }
                setPlaceHolderHeight((int) (startHeight * (1f - fraction)));
                if (listener != null) {
                    listener.onAnimationUpdate(fraction);
                }
            }
        }, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyView.setVisibility(View.GONE);
                notifyView.setTranslationY(0f);
                setPlaceHolderHeight(0);
                generateNotifyPlaceHolderView().setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    /** The bar follows the list while it is pulled down (a pull scrolls the list to a negative top). */
    public void handleViewScroll(View pullToRefreshView, int left, int top, int oldLeft, int oldTop) {
        if (mNotifyView != null && mNotifyView.getVisibility() == View.VISIBLE) {
            mNotifyView.setTranslationY(Math.max(0, -top));
        }
    }

    public boolean isNotifyViewGone() {
        return mNotifyView == null || mNotifyView.getVisibility() != View.VISIBLE;
    }

    public void onDestroy() {
        removeShowPlaceHolderRunnable();
        cancelAnimation();
    }

    private void setPlaceHolderHeight(int height) {
        View placeHolder = generateNotifyPlaceHolderView();
        ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
        params.height = height;
        placeHolder.setLayoutParams(params);
    }

    private void animate(float from, float to, ValueAnimator.AnimatorUpdateListener update, Animator.AnimatorListener end) {
        mAnimator = ValueAnimator.ofFloat(from, to).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(update);
        if (end != null) {
            mAnimator.addListener(end);
        }
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
