/*
 * A horizontal LinearLayout that caps the maximum width of one TextView child, so the text gives
 * up space to its siblings instead of pushing them out. The child's index comes from the
 * textviewindex XML attribute, which initHook reads once. Every onMeasure first runs check(),
 * which validates the layout and records targetView. It then measures the other visible children,
 * gives the TextView whatever width remains, and lets LinearLayout measure as usual. All
 * validation failures go through thromException, which subclasses may override.
 */
package com.bytedance.article.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.uiview.R;

public class AdaptiveTextViewLayout extends LinearLayout {

    private static final String TAG = "AdaptiveTextViewLayout";
    /**
     * Stays -1 when the attribute is absent, and then the first measure pass fails the range check
     * in check().
     */
    private int mTextViewIndex = -1;                   //TextView所在的下标
    private boolean inited = false;
    /**
     * Assigned by check() on each measure pass and read by onMeasure right after it.
     */
    private TextView targetView;

    public AdaptiveTextViewLayout(Context context) {
        super(context, null);
        init(null);
    }

    public AdaptiveTextViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    @TargetApi(21)
    public AdaptiveTextViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        init(attrs);
    }

    @TargetApi(21)
    public AdaptiveTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    //获取xml中配置的属性
    private void init(@Nullable AttributeSet attrs) {
        // A layout built in code has no attributes, so the index is never read and stays -1.
        if ( attrs == null) {
            return;
        }
        // Keeps initHook from obtaining and parsing the styled attributes more than once.
        if (inited) {      //已经初始化过，就不用初始化了
            return;
        }
        inited = true;
        initHook(attrs);
    }

    protected void initHook(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AdaptiveTextViewLayout);
        if (typedArray.hasValue(R.styleable.AdaptiveTextViewLayout_textviewindex)) {
            mTextViewIndex = typedArray.getInt(R.styleable.AdaptiveTextViewLayout_textviewindex, mTextViewIndex);
        }

        //异常判断,必须指定textview的index
       if ( mTextViewIndex < 0) {
           thromException("no AdaptiveTextViewLayout_textview specified");
       }
        typedArray.recycle();
    }

    //进行异常校验
    private void check() {
        if (getOrientation() == VERTICAL) {
            thromException("orientation can not be vertical");
        }

        final int childCount = getChildCount();

        // An index must point at an existing child; for example, 3 with three children fails.
        if (mTextViewIndex >= childCount || mTextViewIndex < 0) {
            thromException("wrong index");
        }

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (i == mTextViewIndex) {
                if ( !(view instanceof TextView)) {
                    thromException("target View is not textview");
                } else {
                    targetView = (TextView) view;
                }
            } else {
                // A MATCH_PARENT sibling would be measured to all the remaining width and leave
                // the TextView nothing.
                if (view.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    thromException("one child is matchParent");
                }
            }
        }

        // This point is reached only when an overridden thromException returns instead of
        // throwing, and unlike the other checks it always throws.
        if (targetView == null) {
            throw new IllegalStateException("no target id view");
        }
    }

    //异常处理，子类可重写
    protected void thromException(String msg) {
        throw new IllegalStateException(msg);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        check();
        int childCount = getChildCount();

        int otherChildWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null || childView.getVisibility() == GONE) {
                continue;
            }

            if(childView != targetView){
                // Passing otherChildWidth as the used width makes each sibling measure inside the
                // space that earlier siblings have left.
                this.measureChildWithMargins(childView, widthMeasureSpec, otherChildWidth, heightMeasureSpec, 0);
                LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                otherChildWidth += lp.leftMargin + lp.rightMargin + childView.getMeasuredWidth();
            }

        }
        LayoutParams targetLp = (LayoutParams) targetView.getLayoutParams();
        // Example: a spec size of 360, padding of 16 on each side, siblings taking 100 in total
        // and a target left margin of 8 give 360-32-100-8 = 220. Math.max turns any negative
        // result into 0.
        int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()-getPaddingRight() - otherChildWidth
                - targetLp.leftMargin - targetLp.rightMargin);

        //设置最大的宽度
        targetView.setMaxWidth(width);

        // The full LinearLayout pass then measures every child again, with the TextView now bound
        // by its new maximum width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
