/*
 * Static helpers for RecyclerView: building an AttributeSet from a scrollbar layout resource,
 * looking up a ViewHolder without throwing, scrolling one item fully into view below a header,
 * scrolling to an adapter position with an offset, animating a scroll by a pixel distance with an
 * interpolator, and reading the first child's adapter position. A null view or a zero distance
 * makes these methods return early.
 */
package com.alvabex.utility.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Xml;
import android.view.View;
import android.view.animation.Interpolator;

import com.alvabex.utility.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * 有关 RecyclerView 的一些通用方法
 */

public class RecyclerViewUtils {

    /**
     * The AttributeSet reads from the returned parser, so the caller keeps the parser open while
     * using the set and then passes it to closeXmlResourceParser; on failure both values are null.
     */
    public static Pair<AttributeSet, XmlResourceParser> createVerticalScrollbarAttributeSet(Context context) {
        XmlResourceParser parser = context.getResources().getLayout(R.layout.utility_stub_recycler_view_vertical_scrollbar);
        AttributeSet as = Xml.asAttributeSet(parser);
        int type;
        try {
            // Advances to the root element's start tag so the AttributeSet reports that element's
            // attributes; with no start tag the loop stops at the end of the document.
            while ((type=parser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }
        } catch (Throwable t) {
            as = null;
            parser.close();
            parser = null;
        }
        return new Pair<>(as, parser);
    }

    public static void closeXmlResourceParser(XmlResourceParser xmlResourceParser) {
        if (xmlResourceParser == null) return;
        try {
            xmlResourceParser.close();
        } catch (Throwable t) {

        }
    }

    /**
     * 获取子 view 对应的 ViewHolder，出现异常时返回 null
     * @param parent
     * @param child
     * @return
     */
    @Nullable
    public static RecyclerView.ViewHolder getChildViewHolder(@Nullable RecyclerView parent, @Nullable View child) {
        if (parent == null || child == null) {
            return null;
        }
        try {
            // RecyclerView throws when the view is not its child, and any Throwable here becomes
            // null.
            return parent.getChildViewHolder(child);
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * 将子view放在顶部或者底部：如果超出顶部，或者展示不完整，将其位置重置
     * @param recyclerView
     * @param adapterPosition
     * @param smooth
     * @param headerHeight: header的高度，下拉操作需要修正
     */
    public static void suctionTopOrBottom(final RecyclerView recyclerView, int adapterPosition, boolean smooth, final int headerHeight) {
        if (recyclerView == null) {
            return;
        }

        // This is null when the item is not laid out, so an off-screen position does nothing.
        RecyclerView.ViewHolder selectedDetailHolder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);

        if (selectedDetailHolder == null) {
            return;
        }

        int recyclerViewHeight = recyclerView.getHeight();
        int topMargin = selectedDetailHolder.itemView.getTop();
        int bottomMargin = selectedDetailHolder.itemView.getBottom();
        int scroll = 0;

        // The top check wins, so an item taller than the area below the header is aligned to the
        // top. For example, with header 100 and item top 60 the scroll is -40, moving the item
        // down to 100; with height 800 and item bottom 850 the scroll is 50.
        if (topMargin < headerHeight) {
            scroll = topMargin - headerHeight;
        } else if (bottomMargin > recyclerViewHeight) {
            scroll = bottomMargin - recyclerViewHeight;
        }

        if (scroll == 0) {
            return;
        }

        if (smooth) {
            recyclerView.smoothScrollBy(0, scroll);
        } else {
            recyclerView.scrollBy(0, scroll);
        }
    }

    public static void scrollToPosition(final RecyclerView recyclerView, int adapterPosition) {
        scrollToPosition(recyclerView, adapterPosition, 0);
    }

    /**
     * 滚动到指定位置，LinearLayoutManager 时以 dy 作为偏移
     * @param recyclerView
     * @param dy
     */
    public static void scrollToPosition(RecyclerView recyclerView, int adapterPosition, int dy) {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Only LinearLayoutManager and its subclasses honor dy, placing the item dy pixels from
        // the start edge; other managers get a plain scroll and ignore dy.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(adapterPosition, dy);
        } else {
            recyclerView.scrollToPosition(adapterPosition);
        }
    }

    public static void scrollVerticalWithInterpolatorBy(final RecyclerView recyclerView, int dy, long duration, Interpolator interpolator) {
        if (dy == 0 || interpolator == null) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        // Each frame scrolls by the difference between the rounded animated value and the previous
        // one, so the steps add up to dy. For dy 100 and frames 0, 33, 71 and 100, the scrolls are
        // 33, 38 and 29.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, dy);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = Math.round((Float) valueAnimator.getAnimatedValue());
                recyclerView.scrollBy(0, animatedValue - lastValue);
                lastValue = animatedValue;
            }
        });

        valueAnimator.start();
    }

    public static void scrollHorizontalWithInterpolatorBy(final RecyclerView recyclerView, int dx, long duration, Interpolator interpolator) {
        if (dx == 0 || interpolator == null) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        // Uses the same stepping as the vertical version, applied to the x axis.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, dx);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = Math.round((Float) valueAnimator.getAnimatedValue());
                recyclerView.scrollBy(animatedValue - lastValue, 0);
                lastValue = animatedValue;
            }
        });

        valueAnimator.start();
    }

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // Child 0 is the first attached child, which may be only partly on screen; -1 means
            // there are no children, and getChildAdapterPosition can also yield -1 when the
            // position is unknown.
            return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        }
        return -1;
    }

}
