/*
 * Listens to `ViewPager` scrolls and calls the `onOverScrollLeft` hook when the user keeps
 * dragging right past the first page. It does so only after two consecutive no-offset callbacks at
 * page 0 within 800 ms, and at most once every 2000 ms.
 */
package com.ss.android.newmedia.app;

import android.support.v4.view.ViewPager;

public class SimpleViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    protected long mLastCallbackTime = 0;
    protected long mLastOverScrollLeftTime = 0;
    protected boolean mOverScrollLeft = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Position 0 with zero offset pixels means the pager is pinned at its first page while
        // still being dragged.
        if(position == 0 && positionOffsetPixels <= 0) {
            long now = System.currentTimeMillis();
            // A gap longer than 800 ms since the last such callback starts a new gesture, so the
            // first callback of a gesture only arms the flag.
            if(now - mLastOverScrollLeftTime > 800) {
                mOverScrollLeft = false;
            }
            mLastOverScrollLeftTime = now;

            if(mOverScrollLeft) {
                if(now - mLastCallbackTime > 2000) {
                    mLastCallbackTime = now;
                    onOverScrollLeft();
                }
            }
            else {
                mOverScrollLeft = true;
            }
        }
        else {
            mOverScrollLeft = false;
        }
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    protected void onOverScrollLeft()
    {

    }
}
