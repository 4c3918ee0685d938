/*
 * A tab strip for a ViewPager: a RelativeLayout holding a centred horizontal row of tab views and
 * a thin bottom line that slides under them. setTabs fills the row, selects and bolds the first
 * tab, then posts a scroll so the line is placed after layout. After that, the page change
 * callbacks move the line between neighbouring tabs and update which tab is selected and bold.
 * mLastPosition and mScrollState, written by those callbacks, decide how the two tab indices are
 * paired during a drag.
 */
package com.ss.android.account.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;

public class ViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {
    
    private LinearLayout mTabsContainer;
    private LinearLayout mBottomLine;
    private ViewPager mViewPager;
    private ArrayList<ViewPagerTab> mTabs = new ArrayList<ViewPagerTab>();
    private int mScrollState;
    private int mLastPosition;

    /**
     * Wraps one tab; selectedColor is the TextView's default text colour and color is the same RGB
     * at alpha 153 of 255, about 60% opacity.
     */
    public static class ViewPagerTab{
        public View tabView;
        int viewWidth;
        int selectedColor;
        int color;

        public ViewPagerTab(TextView tab) {
            tabView = tab;
            selectedColor = tab.getTextColors().getDefaultColor();
            this.color = Color.argb(153, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * Index of the selected tab; it stays -1 until setTabs receives a non-empty list.
     */
    private int mLastSelectedIndex = -1;
    
    public ViewPagerIndicator(Context context) {
        super(context);
        init(null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    
    private void init(AttributeSet attrs) {
        mTabsContainer = new LinearLayout(getContext(), attrs);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setGravity(Gravity.CENTER);
        mBottomLine = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.setLayoutParams(layoutParams);
        addView(mTabsContainer);
        // Converts 2dp to pixels for the line height, for example 6 pixels at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        mBottomLine.setLayoutParams(layoutParams2);
        addView(mBottomLine);
        mBottomLine.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setGravity(int gravity) {
        // Aligns the row of tabs, not this RelativeLayout's own children.
        mTabsContainer.setGravity(gravity);
    }

    /**
     * Edits the line's existing params in place; the new height appears on the next layout pass.
     */
    public void setLineHeight(int height){
        mBottomLine.getLayoutParams().height = height;
    }

    public void setLineColor(int color){
        mBottomLine.setBackgroundColor(color);
    }



    /**
     * Only stores the pager so its current item can be read; the caller must still register this
     * view as the pager's OnPageChangeListener for the callbacks below to arrive.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }  
    
    public void setTabs(ArrayList<ViewPagerTab> tabs) {
        mTabs = tabs;
        mTabsContainer.removeAllViews();
        for (ViewPagerTab viewPagerTab : mTabs) {
            if (viewPagerTab.tabView instanceof TextView) {
                //如果tabView是TextView的话，保持其原有LayoutParams。（宽、高属性用户可以自己设定）
                mTabsContainer.addView(viewPagerTab.tabView, viewPagerTab.tabView.getLayoutParams());
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTabsContainer.addView(viewPagerTab.tabView, layoutParams);
            }
            // measure(0, 0) passes an UNSPECIFIED spec, so the recorded width is the view's
            // desired width, taken before any layout.
            viewPagerTab.tabView.measure(0, 0);
            viewPagerTab.viewWidth = viewPagerTab.tabView.getMeasuredWidth();
        }  
        // The first tab is marked selected directly, without setSelectedPosition; with an empty
        // list, mLastSelectedIndex keeps its old value.
        if (tabs.size() > 0) {
            mLastSelectedIndex = 0;
            if (mTabs.get(0) != null && mTabs.get(0).tabView != null) {
                mTabs.get(0).tabView.setSelected(true);
                if (mTabs.get(0).tabView instanceof TextView) {
                    ((TextView)mTabs.get(0).tabView).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }

        // The line is fixed at 34dp wide whatever the tab widths are; scrollTo centres it under
        // the tabs.
        adjustLineToTextWidth((int) UIUtils.dip2Px(getContext(), 34.f));

        //为了防止在指示标获得真实尺寸之前就调用了scrollTo
        post(new Runnable() {

            @Override
            public void run() {
                // Falls back to tab 0 when no pager was set; passing equal indices centres the
                // line under that one tab.
                int currentItem = 0;
                if (mViewPager != null) {
                    currentItem = mViewPager.getCurrentItem();
                }
                scrollTo(currentItem, currentItem, 0);
            }

        });
    }

    private void adjustLineToTextWidth(int width){
        mBottomLine.getLayoutParams().width = width;
    }
    
    /**
     * Clamps both indices into the tab range, so position + 1 past the last page lands on the last
     * tab; an empty list leaves the line where it is.
     */
    public void scrollTo(int firstTabIndex, int secondTabIndex, float positionOffset) {
        if (mTabs.isEmpty()) {
            return;
        }
        if (firstTabIndex >= mTabs.size()) {
            firstTabIndex = mTabs.size() - 1;
        }
        if (firstTabIndex < 0) {
            firstTabIndex = 0;
        }
        if (secondTabIndex >= mTabs.size()) {
            secondTabIndex = mTabs.size() - 1;
        }
        if (secondTabIndex < 0) {
            secondTabIndex = 0;
        }
        // getLeft and the line's measured width only hold real values after layout, which is why
        // setTabs posts its first call.
        View firstTab = mTabs.get(firstTabIndex).tabView;
        View secondTab = mTabs.get(secondTabIndex).tabView;

        int x;

        if (firstTabIndex > secondTabIndex) {
            //从右向左滑动，第一个外延数据应该右移
            int temp = firstTab.getLeft() - secondTab.getLeft();
            int tempMargin = (firstTab.getMeasuredWidth() - secondTab.getMeasuredWidth()) / 2;
            x = (int) (secondTab.getLeft() + (temp + tempMargin) * positionOffset + (secondTab.getMeasuredWidth() - mBottomLine.getMeasuredWidth()) / 2);
        } else {
            //从左向右滑动，第一个外延数据应该左移
            int temp = secondTab.getLeft() - firstTab.getLeft();
            int tempMargin = (secondTab.getMeasuredWidth() - firstTab.getMeasuredWidth()) / 2;
            x = (int) (firstTab.getLeft() + (temp + tempMargin) * positionOffset + (firstTab.getMeasuredWidth() - mBottomLine.getMeasuredWidth()) / 2);
        }

        mBottomLine.setTranslationX(x);
    }
    
    /**
     * Ignores the current index and any index outside 0 to size-1; otherwise selects only that
     * tab, bolds it and sets normal type on the other TextView tabs, skipping null entries.
     */
    public void setSelectedPosition(int position) {
        if (position != mLastSelectedIndex && isValidateIndex(position)) {
            mLastSelectedIndex = position;
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i) != null && mTabs.get(i).tabView != null) {
                    mTabs.get(i).tabView.setSelected (i == mLastSelectedIndex);
                    if (mTabs.get(i).tabView instanceof TextView) {
                        if (i == mLastSelectedIndex) {
                            ((TextView)mTabs.get(i).tabView).setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            ((TextView)mTabs.get(i).tabView).setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否是合法的位置
     */
    private boolean isValidateIndex(int position) {
        return position < mTabs.size() && position >= 0 ;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if (mViewPager == null) {
            return;
        }
        
        // ViewPager's position is the left page of the pair on screen; when the last settled
        // position is greater, the drag is leftward and the indices are swapped, but scrollTo
        // still interpolates from the left tab.
        int firstTabIndex = position;
        int secondTabIndex = position;
        if (mLastPosition <= position) {
            secondTabIndex = position + 1;
        } else {
            firstTabIndex = position + 1;
        }        
        scrollTo(firstTabIndex, secondTabIndex, positionOffset);        
    }
    
    @Override
    public void onPageSelected(int position) {
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // 设置mLastPosition为当前位置是为了解决这种情况:
            // 设当前位置为2并且当前位置滑动比例为0.0且mTabs.postion为 0，1，2时
            // （2处在：选中状态，preTabIndex, scrollToTabIndex，currentTabIndex都为2）
            // 此时若向右拖拽页面，则会回调onPageScrolled。positionOffset为0~1,而currentPos仍为2，
            // 若mLastPosition还保留着之前的滑动结束时的位置1，则会出现scrollTo(2,1)而不是(1,2)的问题
            // 从而出现导弹错误
            mLastPosition = position;
        }

        // Selection follows every onPageSelected call, even mid-scroll, while mLastPosition only
        // changes when the pager is idle.
        setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // setViewPager must have been called before any state change arrives, because the
            // pager is read here without a null check.
            mLastPosition = mViewPager.getCurrentItem();
        }   
    }
}
