/*
 * Horizontal LinearLayout that caps the width of one ellipsizing TextView so the row fits, letting
 * that text ellipsize instead of pushing its siblings out. Before the normal measure, it measures
 * every visible child unconstrained, sums their widths and margins, and trims any overflow from
 * the first TextView that has an ellipsize set. The adjustment is skipped for vertical
 * orientation, a non-exact width, weighted children, or a second ellipsizing TextView.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 让一个LinearLayout的孩子上的textView正确的ellipsize
 * 对水平的textview和imageview、linearlayout支持
 *
 */
public class EllipsizeLayout extends LinearLayout {


    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == HORIZONTAL) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {

                TextView target = null;
                int childCount = getChildCount();
                int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                // UNSPECIFIED mode lets each child report its full natural width.
                int widthMeasureSpecForChild = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                        MeasureSpec.UNSPECIFIED);

                boolean handlled = false; //有weight 直接返回，不做处理
                boolean isEllipsizeHandled = false; //已经处理过 Ellipsize 的 textview
                int wholeWidth = 0;
                // 找到ellipsize的view
                for (int i = 0; i< childCount&& !handlled; i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() ==GONE) {
                        continue;
                    }
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        if (tv.getEllipsize()!= null) {
                            if (!isEllipsizeHandled) {
                                target = tv;
                                // This clears the cap set on a previous pass; otherwise the old
                                // limit would shrink this measurement and the overflow would be
                                // cut twice.
                                tv.setMaxWidth(Integer.MAX_VALUE); //将 ellipsize 的 textview 最大宽度设为 无限大
                                isEllipsizeHandled = true;
                            }else {
                                handlled = true; //多个Ellipsize view 走默认处理
                            }
                        }
                    }
                    // The target is measured after its cap is cleared, so its width here is uncut.
                    measureChildWithMargins(child, widthMeasureSpecForChild,0,
                            heightMeasureSpec,0);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp == null) {
                        // Missing params, or any child with weight, ends the loop and leaves
                        // measuring to LinearLayout.
                        handlled = true;
                    }else {
                        handlled |= lp.weight > 0.f;
                        wholeWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    }
                }
                if (!(handlled || target == null || wholeWidth == 0)&&wholeWidth > widthSize) {
                    // Example: with 300px available, ellipsizing text of 250px and an 80px icon
                    // total 330, so 30px is cut and the text is capped at 220.
                    int widthNeedToCut = wholeWidth - widthSize;//如果没有发生截断时，这边应该==只 ellipsize的view 需要截断的长度
                    int cutToWidth = target.getMeasuredWidth() - widthNeedToCut;
                    // Clamped so that an overflow wider than the text caps it at 0 instead of a
                    // negative width.
                    if (cutToWidth < 0) {
                        cutToWidth = 0;
                    }
                    target.setMaxWidth(cutToWidth);
                }
            }
        }
        // This runs in every case; the cap set above is what makes this pass ellipsize the target.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
