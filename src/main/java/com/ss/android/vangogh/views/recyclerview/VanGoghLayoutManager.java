/*
 * Linear layout manager that supports percent sizes and aspect ratios and computes scroll metrics
 * from its own per-item size table rather than from the attached views. Each data change rebuilds
 * the node list and table from the adapter and estimates each item's size and running sum from its
 * style attributes. Real measurements later replace estimates, and the difference is pushed into
 * the running sums of that item and every item after it. The scroll offset, range and extent
 * methods read the sums. Nodes must be set before any child is measured, because measuring indexes
 * the table by adapter position.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.ArrayList;
import java.util.List;

public class VanGoghLayoutManager extends LinearLayoutManager {

    private static final String TAG = "VanGoghLayoutManager";

    /**
     * Mirror of the adapter's node list, and the size table is kept at exactly this length.
     */
    private final List<VanGoghViewNode> mNodes;

    /**
     * Fallback of 160dp used when an item's width or height cannot be estimated.
     */
    private int mDefaultItemSize;
    private Context mContext;
    private ItemSize[] mSizes;
    private Rect mInsetRect;
    /**
     * Set after the first estimate. Later layout passes skip estimation unless a data change
     * forces a refresh.
     */
    private boolean mHasEstimated;
    private int mScrollRange;
    private int mScrollOffset;

    VanGoghLayoutManager(Context context) {
        super(context);
        mInsetRect = new Rect();
        mNodes = new ArrayList<>();
        mHasEstimated = false;
        mContext = context;
        mDefaultItemSize = (int) UIUtils.dip2Px(context, 160);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // Every adapter change, whatever its range, rebuilds the whole table.
        onDataChanged(recyclerView);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        onDataChanged(recyclerView);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        onDataChanged(recyclerView);
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        onDataChanged(recyclerView);
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        onDataChanged(recyclerView);
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        onDataChanged(recyclerView);
    }

    public void setNodes(List<VanGoghViewNode> nodes) {
        // Fresh ItemSize entries start unmeasured with zero sums; the estimation relies on those
        // zero sums to build running totals.
        mNodes.clear();
        mSizes = null;
        if (nodes == null) {
            return;
        }
        mNodes.addAll(nodes);
        mSizes = new ItemSize[mNodes.size()];
        for (int i = 0; i < mSizes.length; i++) {
            mSizes[i] = new ItemSize();
        }
    }

    @NonNull
    public ItemSize[] getSizes() {
        return mSizes;
    }

    private void onDataChanged(RecyclerView recyclerView) {
        VanGoghRecyclerViewAdapter adapter = (VanGoghRecyclerViewAdapter) recyclerView.getAdapter();
        // With refresh set, the table is re-estimated at once even though an earlier estimate
        // exists.
        setNodes(adapter.getNodes());
        estimateItemSizes(true);
    }


    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Without refresh, this estimates only once, after the first completed layout, when
        // getWidth and getHeight are known for percent sizes.
        estimateItemSizes(false);
    }

    private void estimateItemSizes(boolean refresh) {
        if (mHasEstimated && !refresh) {
            return;
        }
        //预估每个item的宽高及累计宽高，已测量的item直接使用测量结果
        for (int i = 0; i < mNodes.size(); i++) {
            // A measured item keeps its real size and only has its running sums added onto the
            // previous item's sums.
            if (mSizes[i].isMeasured) {
                if (i == 0) {
                    mSizes[i].widthSum = mSizes[i].width;
                    mSizes[i].heightSum = mSizes[i].height;
                } else {
                    mSizes[i].widthSum += mSizes[i - 1].widthSum + mSizes[i].width;
                    mSizes[i].heightSum += mSizes[i - 1].heightSum + mSizes[i].height;
                }
                continue;
            }
            VanGoghViewNode node = mNodes.get(i);
            String width = node.viewAttributes.styleAttrs.get("width");
            String height = node.viewAttributes.styleAttrs.get("height");
            String ratio = node.viewAttributes.styleAttrs.get("aspect-ratio");
            // Margins are added to the item size, so the table stores the space each item
            // occupies. A margin that fails to parse counts as zero.
            float marginPixelW = 0, marginPixelH = 0;

            String marginLeft = node.viewAttributes.styleAttrs.get("margin-left");
            String marginRight = node.viewAttributes.styleAttrs.get("margin-right");
            String marginTop = node.viewAttributes.styleAttrs.get("margin-top");
            String marginBottom = node.viewAttributes.styleAttrs.get("margin-bottom");
            if (marginLeft != null) {
                try {
                    marginPixelW += VanGoghSizeUtils.parseUISize(mContext, marginLeft);
                } catch (Exception e) {
                }
            }
            if (marginRight != null) {
                try {
                    marginPixelW += VanGoghSizeUtils.parseUISize(mContext, marginRight);
                } catch (Exception e) {
                }
            }
            if (marginTop != null) {
                try {
                    marginPixelH += VanGoghSizeUtils.parseUISize(mContext, marginTop);
                } catch (Exception e) {
                }
            }
            if (marginBottom != null) {
                try {
                    marginPixelH += VanGoghSizeUtils.parseUISize(mContext, marginBottom);
                } catch (Exception e) {
                }
            }

            float widthPixel = 0;
            float heightPixel = 0;
            if (width != null) {
                if (width.endsWith("%")) {
                    // Percent widths resolve against the padded content width: with a 1000 width
                    // and 20 padding each side, "50%" gives 960 * 50 / 100 = 480.
                    int totalWidth = (int) (getWidth() - getPaddingLeft() - getPaddingRight());
                    float ratioW = Float.parseFloat(width.substring(0, width.length() - 1));
                    widthPixel = (int) (totalWidth * ratioW / 100);
                } else {
                    if (width.equals("auto")) {
                        // An auto dimension counts as undefined, the same as a missing one, so it
                        // can be filled by the aspect ratio or the default.
                        widthPixel = 0;
                    } else {
                        try {
                            widthPixel = VanGoghSizeUtils.parseUISize(mContext, width);
                        } catch (Exception e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e, "估算宽度参数错误！");
                        }
                    }
                }
            }

            if (height != null) {
                if (height.endsWith("%")) {
                    int heightC = getHeight();
                    int totalHeight = (int) (heightC - getPaddingTop() - getPaddingBottom());
                    float ratioH = Float.parseFloat(height.substring(0, height.length() - 1));
                    heightPixel = totalHeight * ratioH / 100;
                } else {
                    if (height.equals("auto")) {
                        heightPixel = 0;
                    } else {
                        try {
                            heightPixel = VanGoghSizeUtils.parseUISize(mContext, height);
                        } catch (Exception e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e, "估算高度参数错误！");
                        }
                    }
                }
            }

            final boolean widthNotDefined = widthPixel == 0;
            final boolean heightNotDefined = heightPixel == 0;
            // The ratio fills a dimension only when exactly one is known: width 300 with ratio
            // "1.5" gives height 300 / 1.5 = 200, and height 200 gives width 300.
            if (widthNotDefined ^ heightNotDefined) {
                if (ratio != null) {
                    try {
                        float ratioV = Float.parseFloat(ratio);
                        if (widthNotDefined) {
                            widthPixel = heightPixel * ratioV;
                        } else {
                            heightPixel = widthPixel / ratioV;
                        }
                    } catch (Exception e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e, "宽高比参数错误！");
                    }
                }
            }
            // A zero result falls back to the default size, including when the ratio is missing or
            // fails to parse.
            widthPixel = widthPixel == 0 ? mDefaultItemSize : widthPixel;
            heightPixel = heightPixel == 0 ? mDefaultItemSize : heightPixel;

            //提前确认宽高
            mSizes[i].width = (int) (widthPixel + marginPixelW);
            mSizes[i].height = (int) (heightPixel + marginPixelH);

            if (i == 0) {
                mSizes[i].widthSum = mSizes[i].width;
                mSizes[i].heightSum = mSizes[i].height;
            } else {
                // Starting from the zeroed sum, this becomes the previous item's total plus this
                // item's size: items of 480 and 300 give sums of 480 and 780.
                mSizes[i].widthSum = mSizes[i].widthSum + mSizes[i - 1].widthSum + mSizes[i].width;
                mSizes[i].heightSum = mSizes[i].heightSum + mSizes[i - 1].heightSum + mSizes[i].height;
            }
        }
        mHasEstimated = true;
    }

    @Override
    public VanGoghLayoutManager.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
        return layoutParams instanceof LayoutParams;
    }

    @Override
    public VanGoghLayoutManager.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Yoga layout params are the only source that carries percent and aspect ratio values;
        // other params convert with those fields left at zero.
        if (layoutParams instanceof TTYogaLayout.LayoutParams) {
            return new LayoutParams((TTYogaLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            return new LayoutParams(layoutParams);
        }
    }

    @Override
    public VanGoghLayoutManager.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        // Item decoration insets count as used space, so percent sizes resolve against what
        // remains after padding, insets and the space already used.
        this.calculateItemDecorationsForChild(child, mInsetRect);
        int widthHorizontalInsets = mInsetRect.left + mInsetRect.right;
        int heightVerticalInsets = mInsetRect.top + mInsetRect.bottom;

        int widthUsedTotal = widthUsed + widthHorizontalInsets;
        int heightUsedTotal = heightUsed + heightVerticalInsets;
        int width = lp.width;
        int height = lp.height;
        int widthSpacingCurrent = getPaddingLeft() + getPaddingRight() + widthUsedTotal;
        int heightSpacingCurrent = getPaddingTop() + getPaddingBottom() + heightUsedTotal;

        if (lp.mWidthPercent > 0) {
            // For example, a 1000 width with no padding or insets and a 50 percent width gives a
            // 500 child width.
            width = (int) ((getWidth() - widthSpacingCurrent) * lp.mWidthPercent / 100);
        }
        if (lp.mHeightPercent > 0) {
            height = (int) ((getHeight() - heightSpacingCurrent) * lp.mHeightPercent / 100);
        }
        // The ratio applies only when a dimension wraps content, and a known width takes priority:
        // a 500 width with ratio 2 gives a height of 250.
        if (lp.mAspectRatio > 0 && (lp.width == RecyclerView.LayoutParams.WRAP_CONTENT || lp.height == RecyclerView.LayoutParams.WRAP_CONTENT)) {
            if (width > 0) {
                height = (int) (width / lp.mAspectRatio);
            } else if (height > 0) {
                width = (int) (height * lp.mAspectRatio);
            }
        }

        int widthSpec = getChildMeasureSpec(
                getWidth(),
                getWidthMode(),
                widthSpacingCurrent + lp.leftMargin + lp.rightMargin,
                width,
                canScrollHorizontally());

        int heightSpec = getChildMeasureSpec(
                getHeight(),
                getHeightMode(),
                heightSpacingCurrent + lp.topMargin + lp.bottomMargin,
                height,
                canScrollVertically());
        child.measure(widthSpec, heightSpec);
        //保存item自身的大小
        int position = getPosition(child);
        ItemSize size = mSizes[position];

        int oldWidth = size.width;
        // The stored size includes decorations and margins, matching how the estimates counted
        // margins.
        size.width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        int oldHeight = size.height;
        size.height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;

        // Before the first estimate the sums are not yet built, so only the size is recorded.
        // After it, the change ripples forward: an item estimated at 480 and measured at 500 adds
        // 20 to its own sum and to every later sum.
        if (mHasEstimated) {
            int wDelta = size.width - oldWidth;
            if (wDelta != 0) {
                for (int i = position; i < mSizes.length; i++) {
                    mSizes[i].widthSum += wDelta;
                }
            }
            int hDelta = size.height - oldHeight;
            if (hDelta != 0) {
                for (int i = position; i < mSizes.length; i++) {
                    mSizes[i].heightSum += hDelta;
                }
            }
        }
        // Once marked measured, later estimation passes keep this real size instead of
        // re-estimating it.
        size.isMeasured = true;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (mSizes.length == 0) {
            mScrollOffset = 0;
        } else {
            int firstVisible = findFirstVisibleItemPosition();
            View firstView = firstVisible == RecyclerView.NO_POSITION ? null : findViewByPosition(firstVisible);
            // The first visible item's running sum marks where it ends in the content, so
            // subtracting its on-screen bottom gives the distance scrolled: a sum of 900 with the
            // bottom at 150 gives 750.
            mScrollOffset = firstView == null ? 0 : mSizes[firstVisible].heightSum - getDecoratedBottom(firstView);
        }
        return mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        if (mSizes.length == 0) {
            mScrollOffset = 0;
        } else {
            int firstVisible = findFirstVisibleItemPosition();
            View firstView = firstVisible == RecyclerView.NO_POSITION ? null : findViewByPosition(firstVisible);
            mScrollOffset = firstView == null ? 0 : mSizes[firstVisible].widthSum - getDecoratedRight(firstView);
        }
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (mSizes.length == 0) {
            mScrollRange = 0;
        } else {
            // The last running sum is the full content length.
            mScrollRange = mSizes[mSizes.length - 1].heightSum;
        }
        return mScrollRange;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        if (mSizes.length == 0) {
            mScrollRange = 0;
        } else {
            mScrollRange = mSizes[mSizes.length - 1].widthSum;
        }
        return mScrollRange;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        if (mSizes.length == 0) {
            return 0;
        }
        // The extent is the visible content area, capped at the content length when the items are
        // shorter than the view.
        return Math.min(mSizes[mSizes.length - 1].heightSum, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        if (mSizes.length == 0) {
            return 0;
        }
        return Math.min(mSizes[mSizes.length - 1].widthSum, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    public int getScrollOffset() {
        return mScrollOffset;
    }

    public int getScrollRange() {
        return mScrollRange;
    }

    /**
     * Per-item size entry in the table. width and height hold the size including margins, and the
     * sums hold the running total up to and including this item.
     */
    public static class ItemSize {
        boolean isMeasured;
        int widthSum;
        int heightSum;
        public int width;
        public int height;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * Percent and ratio values stay zero unless copied from yoga layout params, and zero
         * disables them during measuring.
         */
        private float mWidthPercent;

        private float mHeightPercent;

        private float mAspectRatio;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(TTYogaLayout.LayoutParams source) {
            super(source);
            mWidthPercent = source.getWidthPercent();
            mHeightPercent = source.getHeightPercent();
            mAspectRatio = source.getAspectRatio();
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
