/*
 * Page indicator view that draws one drawable per page in a centered horizontal row, using a
 * selected drawable for the current page and an unselected one for the rest. Spacing and both
 * drawables come from XML attributes or setters. refresh() stores the page count and current index
 * and triggers a redraw, and attachViewPager calls it on every page selection. onMeasure forces
 * the height, onSizeChanged records the size, and onDraw lays out the row from the drawables'
 * intrinsic sizes.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

/*
* 采用Drawable作为Selected和Unselected来作为分页器的分页标志的指示器
* 注意：不支持wrap_content，指示器的高度为Selected和Unselected中高的一个(没有固有高度时为0)
* */
public class DrawablePagerIndicator extends View {

    public static final int DEFAULT_SPACE = 6;

    private int mSpace;//分页标志间距

    private Drawable mUnselectedDrawable;//未选中时的标志

    private Drawable mSelectedDrawable;//选中时的标志


    private int mWidth = 0;
    private int mHeight = 0;

    private int mMaxSize = 0;
    private int mCurrentPos = 0;


    public DrawablePagerIndicator(Context context) {
        this(context, null);
    }

    public DrawablePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawablePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.DrawablePagerIndicator);
        // Spacing defaults to 6dp, converted to pixels, when the attribute is absent.
        mSpace = (int)a.getDimension(R.styleable.DrawablePagerIndicator_space,UIUtils.dip2Px(context, DEFAULT_SPACE));
        mSelectedDrawable = a.getDrawable(R.styleable.DrawablePagerIndicator_selectedDrawable);
        mUnselectedDrawable = a.getDrawable(R.styleable.DrawablePagerIndicator_unselectedDrawable);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mUnselectedDrawable != null && mSelectedDrawable != null){
            // A drawable without intrinsic height reports -1, so a negative max is clamped to 0.
            int maxHeight = Math.max(mSelectedDrawable.getIntrinsicHeight(), mUnselectedDrawable.getIntrinsicHeight());
            if(maxHeight < 0)
                maxHeight = 0;
            // EXACTLY overrides whatever height the parent offered; if either drawable is missing,
            // the incoming spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These are cached for onDraw, which centers the row within these bounds.
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until refresh has supplied a page count and the view has a nonzero
        // height.
        if(mMaxSize == 0 || mHeight == 0
                || mSelectedDrawable == null || mUnselectedDrawable == null){
            return;
        }

        // Example: 3 pages, space 6, unselected width 8 and selected width 16 give 2*6 + 2*8 + 16
        // = 44; in a 100px view, left starts at (100-44)/2 = 28.
        int length = (mMaxSize-1)*mSpace + mUnselectedDrawable.getIntrinsicWidth()*(mMaxSize-1) + mSelectedDrawable.getIntrinsicWidth();//指示器总长度

        int left = (mWidth - length)/2;//从起点开始绘制

        // Each drawable is vertically centered on its own height, and left advances by its width
        // plus the space. A currentPos outside 0..maxSize-1 draws every slot unselected.
        for(int i = 0 ; i < mMaxSize ; i++){
            if(i == mCurrentPos){
                int top = (mHeight - mSelectedDrawable.getIntrinsicHeight())/2;
                mSelectedDrawable.setBounds(left, top, left+mSelectedDrawable.getIntrinsicWidth(), top + mSelectedDrawable.getIntrinsicHeight());
                mSelectedDrawable.draw(canvas);
                left += mSelectedDrawable.getIntrinsicWidth() + mSpace;
            }else{
                int top = (mHeight - mUnselectedDrawable.getIntrinsicHeight())/2;
                mUnselectedDrawable.setBounds(left, top, left+mUnselectedDrawable.getIntrinsicWidth(), top + mUnselectedDrawable.getIntrinsicHeight());
                mUnselectedDrawable.draw(canvas);
                left += mUnselectedDrawable.getIntrinsicWidth() + mSpace;
            }
        }

    }

    /**
     * These setters neither invalidate nor remeasure; the change appears on the next draw, for
     * example after refresh.
     */
    public void setSelectedDrawable(Drawable drawable){
        mSelectedDrawable = drawable;
    }

    public void setUnselectedDrawable(Drawable drawable){
        mUnselectedDrawable = drawable;
    }

    public void setSpace(int space){
        mSpace = space;
    }

    public void refresh(int maxSize, int currentPos){
        mMaxSize = maxSize;
        mCurrentPos = currentPos;
        invalidate();
    }

    /**
     * Only page selection refreshes the indicator, so call refresh once for the starting state.
     * The count is read from the adapter each time, and a null adapter skips the update.
     */
    public void attachViewPager(final ViewPager viewPager){
        if(viewPager == null){
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager.getAdapter() != null) {
                    refresh(viewPager.getAdapter().getCount(), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
