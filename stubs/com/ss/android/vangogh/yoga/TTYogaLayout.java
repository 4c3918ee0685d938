// Stand-in for the VanGogh SDK's TTYogaLayout, the view group that lays its children out with the
// Yoga flexbox engine. That engine is not rebuilt here: this one lays the children out in a single
// flex line (no wrapping) from the style in their LayoutParams' YogaNode: direction, sizes in
// pixels or percent, min/max, margins, padding, flex-grow, justify-content, align-items/-self,
// aspect ratio and absolute position.
package com.ss.android.vangogh.yoga;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.vangogh.YogaAlign;
import com.facebook.yoga.vangogh.YogaDirection;
import com.facebook.yoga.vangogh.YogaDisplay;
import com.facebook.yoga.vangogh.YogaEdge;
import com.facebook.yoga.vangogh.YogaFlexDirection;
import com.facebook.yoga.vangogh.YogaJustify;
import com.facebook.yoga.vangogh.YogaNode;
import com.facebook.yoga.vangogh.YogaOverflow;
import com.facebook.yoga.vangogh.YogaPositionType;
import com.facebook.yoga.vangogh.YogaWrap;

public class TTYogaLayout extends ViewGroup {

    private static final YogaEdge[] SIDES = {YogaEdge.LEFT, YogaEdge.TOP, YogaEdge.RIGHT, YogaEdge.BOTTOM};

    private LayoutParams mOwnParams;
    private float[] mCornerRadii;
    private final Path mClipPath = new Path();

    public TTYogaLayout(Context context) {
        this(context, null);
    }

    public TTYogaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTYogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The style of this layout itself when its parent is no yoga layout. */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
            mOwnParams = (LayoutParams) params;
        }
        requestLayout();
    }

    /** Radii of the corners, as GradientDrawable.setCornerRadii takes them (8 values). */
    public void setCornerRadius(float[] radii) {
        mCornerRadii = radii;
        invalidate();
    }

    private YogaNode ownNode() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof LayoutParams) {
            return ((LayoutParams) params).node;
        }
        return mOwnParams != null ? mOwnParams.node : new YogaNode();
    }

    private static YogaNode nodeOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).node : null;
    }

    private static float pick(float pixels, float percent, float base) {
        if (!Float.isNaN(pixels)) {
            return pixels;
        }
        return Float.isNaN(percent) || base < 0 ? Float.NaN : base * percent / 100f;
    }

    private static int edge(float[] pixels, float[] percent, YogaEdge side, float base) {
        float value = pick(YogaNode.resolveEdge(pixels, side), YogaNode.resolveEdge(percent, side), base);
        return Float.isNaN(value) ? 0 : Math.round(value);
    }

    private static float clamp(float value, float min, float max) {
        if (!Float.isNaN(max) && value > max) {
            value = max;
        }
        if (!Float.isNaN(min) && value < min) {
            value = min;
        }
        return value;
    }

    private static boolean isRow(YogaNode node) {
        return node.flexDirection == YogaFlexDirection.ROW || node.flexDirection == YogaFlexDirection.ROW_REVERSE;
    }

    private static boolean isReverse(YogaNode node) {
        return node.flexDirection == YogaFlexDirection.ROW_REVERSE || node.flexDirection == YogaFlexDirection.COLUMN_REVERSE;
    }

    private boolean isShown(View child) {
        YogaNode node = nodeOf(child);
        return child.getVisibility() != GONE && (node == null || node.display != YogaDisplay.NONE);
    }

    /** Sizes one child: width and height in pixels (NaN where the style leaves it to the content). */
    private float[] styleSize(View child, float innerWidth, float innerHeight) {
        YogaNode node = nodeOf(child);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        float width;
        float height;
        if (node != null) {
            width = pick(node.width, node.widthPercent, innerWidth);
            height = pick(node.height, node.heightPercent, innerHeight);
            if (!Float.isNaN(node.aspectRatio) && node.aspectRatio > 0) {
                if (Float.isNaN(height) && !Float.isNaN(width)) {
                    height = width / node.aspectRatio;
                } else if (Float.isNaN(width) && !Float.isNaN(height)) {
                    width = height * node.aspectRatio;
                }
            }
        } else {
            width = params.width >= 0 ? params.width : params.width == ViewGroup.LayoutParams.MATCH_PARENT ? innerWidth : Float.NaN;
            height = params.height >= 0 ? params.height : params.height == ViewGroup.LayoutParams.MATCH_PARENT ? innerHeight : Float.NaN;
        }
        return new float[]{width, height};
    }

    private static int spec(float size, float available) {
        if (!Float.isNaN(size)) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(size)), MeasureSpec.EXACTLY);
        }
        if (available >= 0) {
            return MeasureSpec.makeMeasureSpec(Math.round(available), MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        YogaNode own = ownNode();
        if (!(getParent() instanceof TTYogaLayout)) {
            // a yoga root takes the size its own style gives
            widthMeasureSpec = ownSpec(own.width, own.widthPercent, widthMeasureSpec);
            heightMeasureSpec = ownSpec(own.height, own.heightPercent, heightMeasureSpec);
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float specWidth = widthMode == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(widthMeasureSpec);
        float specHeight = heightMode == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(heightMeasureSpec);
        int[] pad = paddings(own, specWidth);
        float innerWidth = specWidth < 0 ? -1 : Math.max(0, specWidth - pad[0] - pad[2]);
        float innerHeight = specHeight < 0 ? -1 : Math.max(0, specHeight - pad[1] - pad[3]);
        boolean row = isRow(own);
        float mainSum = 0;
        float crossMax = 0;
        float growSum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isShown(child)) {
                continue;
            }
            measureChildByStyle(child, own, innerWidth, innerHeight, -1);
            if (isAbsolute(child)) {
                continue;
            }
            int[] margins = margins(child, innerWidth);
            float childMain = row ? child.getMeasuredWidth() + margins[0] + margins[2] : child.getMeasuredHeight() + margins[1] + margins[3];
            float childCross = row ? child.getMeasuredHeight() + margins[1] + margins[3] : child.getMeasuredWidth() + margins[0] + margins[2];
            mainSum += childMain;
            crossMax = Math.max(crossMax, childCross);
            YogaNode node = nodeOf(child);
            growSum += node == null ? 0 : grow(node);
        }
        float contentWidth = (row ? mainSum : crossMax) + pad[0] + pad[2];
        float contentHeight = (row ? crossMax : mainSum) + pad[1] + pad[3];
        int width = widthMode == MeasureSpec.EXACTLY ? (int) specWidth
                : widthMode == MeasureSpec.AT_MOST ? (int) Math.min(specWidth, contentWidth) : Math.round(contentWidth);
        int height = heightMode == MeasureSpec.EXACTLY ? (int) specHeight
                : heightMode == MeasureSpec.AT_MOST ? (int) Math.min(specHeight, contentHeight) : Math.round(contentHeight);
        float free = (row ? width - pad[0] - pad[2] : height - pad[1] - pad[3]) - mainSum;
        innerWidth = width - pad[0] - pad[2];
        innerHeight = height - pad[1] - pad[3];
        // Second pass: the children get the free space of the main axis by their flex-grow, and an
        // auto cross size is stretched when the child aligns STRETCH.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isShown(child)) {
                continue;
            }
            YogaNode node = nodeOf(child);
            // The free main-axis space is shared once, by flex-grow, over the first-pass sizes.
            // For example, 100 px free with grows 1 and 3 gives 25 and 75. Each grown size is then
            // clamped to its max in measureChildByStyle. Space cut off by a max stays unused,
            // whereas Yoga's engine hands it on to the other growing children.
            float extra = node != null && growSum > 0 && free > 0 && !isAbsolute(child) ? free * grow(node) / growSum : 0;
            measureChildByStyle(child, own, innerWidth, innerHeight, extra);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A root's size here comes only from its own width/height or their percents. Its min and max
     * sizes are never applied, unlike Yoga's engine, which clamps the root node too.
     */
    private static int ownSpec(float pixels, float percent, int measureSpec) {
        float base = MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(measureSpec);
        float size = pick(pixels, percent, base);
        return Float.isNaN(size) ? measureSpec : MeasureSpec.makeMeasureSpec(Math.round(size), MeasureSpec.EXACTLY);
    }

    private static float grow(YogaNode node) {
        return node.flexGrow > 0 ? node.flexGrow : 0;
    }

    private boolean isAbsolute(View child) {
        YogaNode node = nodeOf(child);
        return node != null && node.positionType == YogaPositionType.ABSOLUTE;
    }

    /** extra < 0: first pass; else the final size, the main axis grown by extra. */
    private void measureChildByStyle(View child, YogaNode own, float innerWidth, float innerHeight, float extra) {
        YogaNode node = nodeOf(child);
        float[] size = styleSize(child, innerWidth, innerHeight);
        int[] margins = margins(child, innerWidth);
        boolean row = isRow(own);
        float availableWidth = innerWidth < 0 ? -1 : Math.max(0, innerWidth - margins[0] - margins[2]);
        float availableHeight = innerHeight < 0 ? -1 : Math.max(0, innerHeight - margins[1] - margins[3]);
        if (extra >= 0) {
            YogaAlign align = node == null || node.alignSelf == YogaAlign.AUTO ? own.alignItems : node.alignSelf;
            boolean stretch = align == YogaAlign.STRETCH && !isAbsolute(child);
            if (row) {
                if (Float.isNaN(size[1]) && stretch && availableHeight >= 0) {
                    size[1] = availableHeight;
                }
                if (extra > 0) {
                    size[0] = child.getMeasuredWidth() + extra;
                }
            } else {
                if (Float.isNaN(size[0]) && stretch && availableWidth >= 0) {
                    size[0] = availableWidth;
                }
                if (extra > 0) {
                    size[1] = child.getMeasuredHeight() + extra;
                }
            }
        }
        if (node != null) {
            size[0] = clampSize(size[0], pick(node.minWidth, node.minWidthPercent, innerWidth), pick(node.maxWidth, node.maxWidthPercent, innerWidth));
            size[1] = clampSize(size[1], pick(node.minHeight, node.minHeightPercent, innerHeight), pick(node.maxHeight, node.maxHeightPercent, innerHeight));
        }
        child.measure(spec(size[0], row && extra < 0 ? -1 : availableWidth), spec(size[1], !row && extra < 0 ? -1 : availableHeight));
    }

    private static float clampSize(float size, float min, float max) {
        return Float.isNaN(size) ? size : clamp(size, min, max);
    }

    private int[] margins(View child, float base) {
        YogaNode node = nodeOf(child);
        if (node == null) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) params;
                return new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
            }
            return new int[4];
        }
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            result[i] = edge(node.margin, node.marginPercent, SIDES[i], base);
        }
        return result;
    }

    private int[] paddings(YogaNode own, float base) {
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            result[i] = edge(own.padding, own.paddingPercent, SIDES[i], base) + edge(own.border, own.border, SIDES[i], base);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        YogaNode own = ownNode();
        int width = r - l;
        int height = b - t;
        int[] pad = paddings(own, width);
        boolean row = isRow(own);
        float innerMain = row ? width - pad[0] - pad[2] : height - pad[1] - pad[3];
        float innerCross = row ? height - pad[1] - pad[3] : width - pad[0] - pad[2];
        int count = 0;
        float used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isShown(child) || isAbsolute(child)) {
                continue;
            }
            int[] m = margins(child, width);
            used += row ? child.getMeasuredWidth() + m[0] + m[2] : child.getMeasuredHeight() + m[1] + m[3];
            count++;
        }
        float free = Math.max(0, innerMain - used);
        float start = 0;
        float gap = 0;
        switch (own.justifyContent) {
            case CENTER: start = free / 2; break;
            case FLEX_END: start = free; break;
            case SPACE_BETWEEN: gap = count > 1 ? free / (count - 1) : 0; break;
            case SPACE_AROUND: gap = count > 0 ? free / count : 0; start = gap / 2; break;
            case SPACE_EVENLY: gap = free / (count + 1); start = gap; break;
            default: break;
        }
        float cursor = start;
        // In a row with RTL direction, the children are visited in reverse order, but the cursor
        // still starts at the left padding edge. With FLEX_START the row therefore packs to the
        // left, while Yoga's engine packs an RTL row from the right edge.
        boolean reverse = isReverse(own) != (row && own.direction == YogaDirection.RTL);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(reverse ? getChildCount() - 1 - n : n);
            if (!isShown(child)) {
                continue;
            }
            int[] m = margins(child, width);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (isAbsolute(child)) {
                YogaNode node = nodeOf(child);
                int left = edge(node.position, node.positionPercent, YogaEdge.LEFT, width);
                int top = edge(node.position, node.positionPercent, YogaEdge.TOP, height);
                float right = pick(YogaNode.resolveEdge(node.position, YogaEdge.RIGHT), YogaNode.resolveEdge(node.positionPercent, YogaEdge.RIGHT), width);
                float bottom = pick(YogaNode.resolveEdge(node.position, YogaEdge.BOTTOM), YogaNode.resolveEdge(node.positionPercent, YogaEdge.BOTTOM), height);
                int x = Float.isNaN(YogaNode.resolveEdge(node.position, YogaEdge.LEFT)) && !Float.isNaN(right)
                        ? width - Math.round(right) - childWidth - m[2] : pad[0] + left + m[0];
                int y = Float.isNaN(YogaNode.resolveEdge(node.position, YogaEdge.TOP)) && !Float.isNaN(bottom)
                        ? height - Math.round(bottom) - childHeight - m[3] : pad[1] + top + m[1];
                child.layout(x, y, x + childWidth, y + childHeight);
                continue;
            }
            YogaNode node = nodeOf(child);
            // Only CENTER and FLEX_END move a child off the cross start here. BASELINE and any
            // other value leave it at the start edge, while Yoga's engine lines BASELINE children
            // up on their text baselines.
            YogaAlign align = node == null || node.alignSelf == YogaAlign.AUTO ? own.alignItems : node.alignSelf;
            float childCross = row ? childHeight + m[1] + m[3] : childWidth + m[0] + m[2];
            float crossOffset = align == YogaAlign.CENTER ? (innerCross - childCross) / 2
                    : align == YogaAlign.FLEX_END ? innerCross - childCross : 0;
            int x;
            int y;
            if (row) {
                x = Math.round(pad[0] + cursor + m[0]);
                y = Math.round(pad[1] + crossOffset + m[1]);
                cursor += childWidth + m[0] + m[2] + gap;
            } else {
                x = Math.round(pad[0] + crossOffset + m[0]);
                y = Math.round(pad[1] + cursor + m[1]);
                cursor += childHeight + m[1] + m[3] + gap;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mCornerRadii != null) {
            mClipPath.reset();
            mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadii, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams ? p : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Margin layout params that carry the child's yoga style. */
    public static class LayoutParams extends MarginLayoutParams {

        YogaNode node = YogaNodeFactory.createYogaNode();

        public LayoutParams(int width, int height) {
            super(width, height);
            sizeFromPlain();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            sizeFromPlain();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargin(YogaEdge.LEFT, m.leftMargin);
                setMargin(YogaEdge.TOP, m.topMargin);
                setMargin(YogaEdge.RIGHT, m.rightMargin);
                setMargin(YogaEdge.BOTTOM, m.bottomMargin);
            }
            sizeFromPlain();
        }

        private void sizeFromPlain() {
            if (width >= 0) {
                node.width = width;
            } else if (width == MATCH_PARENT) {
                node.widthPercent = 100;
            }
            if (height >= 0) {
                node.height = height;
            } else if (height == MATCH_PARENT) {
                node.heightPercent = 100;
            }
        }

        public void resetAttributes() {
            node = YogaNodeFactory.createYogaNode();
        }

        public float getWidthPercent() {
            return Float.isNaN(node.widthPercent) ? 0 : node.widthPercent;
        }

        public float getHeightPercent() {
            return Float.isNaN(node.heightPercent) ? 0 : node.heightPercent;
        }

        public float getAspectRatio() {
            return Float.isNaN(node.aspectRatio) ? 0 : node.aspectRatio;
        }

        public void setAlignContent(YogaAlign value) { node.alignContent = value; }
        public void setAlignItems(YogaAlign value) { node.alignItems = value; }
        public void setAlignSelf(YogaAlign value) { node.alignSelf = value; }
        public void setAspectRatio(float value) { node.aspectRatio = value; }
        public void setDirection(YogaDirection value) { node.direction = value; }
        public void setDisplay(YogaDisplay value) { node.display = value; }
        public void setFlexDirection(YogaFlexDirection value) { node.flexDirection = value; }
        public void setJustifyContent(YogaJustify value) { node.justifyContent = value; }
        public void setOverFlow(YogaOverflow value) { node.overflow = value; }
        public void setPositionType(YogaPositionType value) { node.positionType = value; }
        public void setWrap(YogaWrap value) { node.wrap = value; }

        /** Yoga's flex shorthand: a positive value grows, a negative one shrinks. */
        public void setFlex(float value) {
            if (value > 0) {
                node.flexGrow = value;
            } else if (value < 0) {
                node.flexShrink = -value;
            }
        }

        public void setFlexGrow(float value) { node.flexGrow = value; }
        /**
         * The flex-shrink value is stored, but nothing in measuring reads it. Children whose sizes
         * add up to more than the main axis overflow here, while Yoga's engine shrinks them by
         * their flex-shrink.
         */
        public void setFlexShrink(float value) { node.flexShrink = value; }
        /**
         * The flex basis, in pixels or percent, is stored but never read. A child's main size
         * starts from its width/height or its content, whereas Yoga's engine starts growing and
         * shrinking from the flex basis.
         */
        public void setFlexBasis(float value) { node.flexBasis = value; node.flexBasisPercent = Float.NaN; }
        public void setFlexBasisPercent(float value) { node.flexBasisPercent = value; node.flexBasis = Float.NaN; }
        public void setFlexBasisAuto() { node.flexBasis = Float.NaN; node.flexBasisPercent = Float.NaN; }
        public void setWidth(float value) { node.width = value; node.widthPercent = Float.NaN; }
        public void setWidthPercent(float value) { node.widthPercent = value; node.width = Float.NaN; }
        public void setWidthAuto() { node.width = Float.NaN; node.widthPercent = Float.NaN; }
        public void setHeight(float value) { node.height = value; node.heightPercent = Float.NaN; }
        public void setHeightPercent(float value) { node.heightPercent = value; node.height = Float.NaN; }
        public void setHeightAuto() { node.height = Float.NaN; node.heightPercent = Float.NaN; }
        public void setMinWidth(float value) { node.minWidth = value; }
        public void setMinWidthPercent(float value) { node.minWidthPercent = value; }
        public void setMaxWidth(float value) { node.maxWidth = value; }
        public void setMaxWidthPercent(float value) { node.maxWidthPercent = value; }
        public void setMinHeight(float value) { node.minHeight = value; }
        public void setMinHeightPercent(float value) { node.minHeightPercent = value; }
        public void setMaxHeight(float value) { node.maxHeight = value; }
        public void setMaxHeightPercent(float value) { node.maxHeightPercent = value; }
        public void setMargin(YogaEdge edge, float value) { node.margin[edge.ordinal()] = value; }
        public void setMarginPercent(YogaEdge edge, float value) { node.marginPercent[edge.ordinal()] = value; }
        public void setPadding(YogaEdge edge, float value) { node.padding[edge.ordinal()] = value; }
        public void setPaddingPercent(YogaEdge edge, float value) { node.paddingPercent[edge.ordinal()] = value; }
        public void setPosition(YogaEdge edge, float value) { node.position[edge.ordinal()] = value; }
        public void setPositionPercent(YogaEdge edge, float value) { node.positionPercent[edge.ordinal()] = value; }
        public void setBorder(YogaEdge edge, float value) { node.border[edge.ordinal()] = value; }
    }
}
