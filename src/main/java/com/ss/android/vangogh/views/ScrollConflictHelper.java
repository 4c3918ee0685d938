/*
 * Shares vertical drags between a scrolling view and its parent. On down it blocks parent
 * interception. On move it allows interception again once the finger passes the touch slop toward
 * an edge the view can no longer scroll past. The event is never consumed.
 */
package com.ss.android.vangogh.views;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ScrollConflictHelper {
    private Rect mRect = new Rect();
    private float mDownY;
    private float mTouchSlop;

    public boolean onTouch(@NonNull View scrollView,
                    @NonNull MotionEvent event) {
        // The slop is loaded lazily on the first event, using zero to mean not yet loaded.
        if (mTouchSlop == 0) {
            mTouchSlop = ViewConfiguration.get(
                    scrollView.getContext()).getScaledTouchSlop();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollView.getLocalVisibleRect(mRect);
                mDownY = event.getY();

                //按下将父view的拦截关闭
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point. Example: with slop 8, down at 100
                // and a move to 110, y is 10, so at the top the parent may intercept.
                float y = event.getY() - mDownY;

                //手指下移，已经滑动到顶，父view拦截
                if (y > mTouchSlop && !scrollView.canScrollVertically(-1)) {
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (y < -mTouchSlop && !scrollView.canScrollVertically(1)) {
                    //手指上移，已经滑动到底，父view拦截
                    scrollView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return false;
    }
}
