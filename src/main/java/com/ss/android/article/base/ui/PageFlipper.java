/*
 * Shows a fixed number of pages one at a time as children of a ViewFlipper, creating each page
 * through the listener the first time it is requested. init must run first: it clears old
 * children, clamps the page count, resets the page-to-child table and moves to page 0. toPage gets
 * or creates the page through getPage, shows only its child and slides it in over 250 ms. It calls
 * beforeToPage at once and afterToPage when the incoming animation ends.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class PageFlipper extends ViewFlipper implements IPageFlipper {

    public static final int PAGE_EMPTY = -1;
    /**
     * init clamps the requested page count into this range, e.g. 0 becomes 1 and 50 becomes 32.
     */
    public static final int MAX_PAGE_COUNT = 32;
    public static final int MIN_PAGE_COUNT = 1;
    /**
     * Page index to child index, or PAGE_EMPTY if the page is not created yet; children are
     * numbered in creation order, so page and child order match only when pages are created in
     * order.
     */
    private int[] pageDict;
    private boolean hasInit;
    OnPageChangeListener listener;
    int pageCount;
    /**
     * Measured size of each page, recorded when getPage creates it and 0 before that.
     */
    private int[] pageWidth, pageHeight;

    public PageFlipper(Context context) {
        this(context, null);
    }

    public PageFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
    }

    /**
     * Valid only after init and for an index in [0, pageCount).
     */
    @Override
    public int getPageWidth(int index) {
        return pageWidth[index];
    }

    @Override
    public int getPageHeight(int index) {
        return pageHeight[index];
    }

    /**
     * 初始化
     * @param pageCount 页面数 pageCount大小取值范围[min, max]
     */
    @Override
    public void init(final int pageCount, final OnPageChangeListener listener, boolean preLoad) {

        removeAllViews();
        setMeasureAllChildren(false);
        hasInit = true;
        this.listener = listener;
        this.pageCount = Math.min(MAX_PAGE_COUNT, Math.max(MIN_PAGE_COUNT, pageCount));

        pageDict = new int[this.pageCount];
        pageWidth = new int[this.pageCount];
        pageHeight = new int[this.pageCount];

        for (int i = 0; i < pageDict.length; i++) {
            pageDict[i] = PAGE_EMPTY;
        }

        // With preLoad, every page is built up front, so page i sits at child i unless some
        // createPage call returned null.
        if (preLoad) {
            preLoad();
            // Page 0 becomes child 0; if that child is already displayed, toPage returns before
            // any listener call.
            toPage(0);
        } else {
            toPage(0);
        }
    }

    @Override
    public void toPage(final int toPage) {
        // A null page before init, for an index outside [0, pageCount), or when createPage returns
        // null makes this a no-op.
        if (getPage(toPage) == null) {
            return;
        }
        int viewTarget = pageDict[toPage];
        int count = getChildCount();
        // Wraps an out-of-range child index: past the end goes to the first child, and a negative
        // index goes to the last.
        if (viewTarget >= getChildCount()) {
            viewTarget = 0;
        } else if (viewTarget < 0) {
            viewTarget = getChildCount() - 1;
        }

        final int viewCur = getDisplayedChild();
        if (viewTarget == viewCur) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == viewTarget && view != null) {
                view.setVisibility(View.VISIBLE);
            } else if (view != null){
                view.setVisibility(View.GONE);
            }
        }
        int screenWidth;
        // Direction follows child indices, not page numbers: showing page 0, then 2, then 1 makes
        // page 2 child 1 and page 1 child 2, so going from page 2 to page 1 takes this forward
        // branch.
        if (viewTarget > viewCur) {
            screenWidth = getMeasuredWidth();

            TranslateAnimation inAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
            TranslateAnimation outAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);

            // Cubic Bezier easing with both control points at y = 1, so the slide starts fast and
            // eases into place.
            inAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));
            outAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));

            inAnimation.setDuration(250);
            outAnimation.setDuration(250);
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
            // afterToPage fires when the incoming slide ends, not when setDisplayedChild returns.
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PageFlipper.this.listener != null) {
                        PageFlipper.this.listener.afterToPage(toPage);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (PageFlipper.this.listener != null) {
                PageFlipper.this.listener.beforeToPage(toPage);
            }
            setDisplayedChild(viewTarget);
        } else if (viewTarget < viewCur) {
            screenWidth = getMeasuredWidth();

            // Backward: the new page enters from x = -width, and the outgoing animation is the
            // same as in the forward branch.
            TranslateAnimation inAnimation = new TranslateAnimation(-screenWidth, 0, 0, 0);
            TranslateAnimation outAnimation = new TranslateAnimation(0, -screenWidth, 0, 0);

            inAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));
            outAnimation.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f));

            inAnimation.setDuration(250);
            outAnimation.setDuration(250);
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PageFlipper.this.listener != null) {
                        PageFlipper.this.listener.afterToPage(toPage);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (PageFlipper.this.listener != null) {
                PageFlipper.this.listener.beforeToPage(toPage);
            }
            setDisplayedChild(viewTarget);
        }
    }

    @Override
    public void backToIndex() {
        toPage(0);
    }

    /**
     * Returns the page's view, creating and appending it on first request; null before init, for
     * an out-of-range index, or when createPage gives no view.
     */
    @Override
    public View getPage(int pageIndex) {
        View view = null;
        if (hasInit && pageDict != null) {
            if (pageIndex >= 0 && pageIndex < pageDict.length) {
                if (pageDict[pageIndex] == PAGE_EMPTY) {
                    if (listener != null) {
                        view = listener.createPage(pageIndex);
                        if (listener != null && view != null) {
                            // The flipper's own measured width and height are passed straight in
                            // as the measure specs, and the resulting size is stored and reported.
                            view.measure(getMeasuredWidth(), getMeasuredHeight());
                            pageWidth[pageIndex] = view.getMeasuredWidth();
                            pageHeight[pageIndex] = view.getMeasuredHeight();
                            listener.onPageCreated(pageIndex, view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                        if (view != null) {
                            // The new child is appended, so its index is the child count minus
                            // one; when createPage returns null the slot stays PAGE_EMPTY and the
                            // next call tries again.
                            addView(view);
                            pageDict[pageIndex] = getChildCount() - 1;
                        }
                    }
                } else {
                    return getChildAt(pageDict[pageIndex]);
                }
            }
        }
        return view;
    }

    // preload all views.
    @Override
    public void preLoad() {
        // Pages that already exist are only looked up.
        for (int i = 0; i < pageCount; i++) {
            getPage(i);
        }
    }

}
