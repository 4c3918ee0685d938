// Stand-in for the common UI kit's swipe-back layout: a drag over its content that the delegate
// allows (direction 0 right, 1 left, 2 down, 3 up) is reported while it moves, with the background
// alpha that goes with its distance (255 unless transparency is on), and when the finger lifts.
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public interface SwipeBackDelegate {
        boolean enabled(MotionEvent event, int direction);

        void onMove(int scrollDistance, int alpha);

        void onUp(int scrollDistance, int currentAlpha);
    }

    private final int mTouchSlop;
    private SwipeBackDelegate mDelegate;
    private boolean mTransparencyEnabled;
    private float mDownX;
    private float mDownY;
    private int mDirection = -1;
    private int mAlpha = 255;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTransparencyEnabled(boolean enabled) {
        mTransparencyEnabled = enabled;
    }

    public void setSwipeBackDelegate(SwipeBackDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDelegate == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mDirection = -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDirection < 0) {
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            if (Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                int direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 0 : 1) : (dy > 0 ? 2 : 3);
                if (mDelegate.enabled(event, direction)) {
                    mDirection = direction;
                }
            }
        }
        return mDirection >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDirection < 0) {
            return super.onTouchEvent(event);
        }
        boolean horizontal = mDirection < 2;
        int distance = (int) (horizontal ? event.getX() - mDownX : event.getY() - mDownY);
        int size = Math.max(1, horizontal ? getWidth() : getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mAlpha = mTransparencyEnabled ? (int) (255 * Math.max(0f, 1f - Math.abs(distance) / (float) size)) : 255;
                mDelegate.onMove(distance, mAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDelegate.onUp(distance, mAlpha);
                mDirection = -1;
                mAlpha = 255;
                break;
        }
        return true;
    }
}
