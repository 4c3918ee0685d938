/*
 * Forwards touches that land inside an enlarged rectangle to a delegate view, and ignores them
 * while that view is missing or not visible. On SDK 27 and lower it routes events itself in
 * superTouchEvent; newer versions use the platform TouchDelegate. A DOWN inside the bounds targets
 * the delegate and later events follow that choice. Each forwarded event is moved to the
 * delegate's center, or well outside the view once it leaves the slop-grown bounds.
 */
package com.alvabex.utility.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class FixedTouchDelegate extends TouchDelegate {
        private Rect mBounds;
        private Rect mSlopBounds;
        private int mSlop;
        private View mView;
        private View mDelegateView;
        private boolean mDelegateTargeted;
        /**
         * These are distinct bits, so sides can be combined with |.
         */
        public static final int ABOVE = 1;
        public static final int BELOW = 1 << 1;
        public static final int TO_LEFT = 1 << 2;
        public static final int TO_RIGHT = 1 << 3;

        public FixedTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            mView = delegateView;
            mBounds = bounds;
            ViewConfiguration vc = ViewConfiguration.get(mView.getContext());
            mSlop = vc.getScaledTouchSlop();
            mSlopBounds = new Rect(bounds);
            // Grows the rect by the touch slop on every side: bounds (0,0,100,100) with slop 8
            // become (-8,-8,108,108).
            mSlopBounds.inset(-mSlop, -mSlop);
            mDelegateView = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mView == null || mView.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (Build.VERSION.SDK_INT <= 27) {
                return superTouchEvent(event);
            } else {
                return super.onTouchEvent(event);
            }
        }

    private boolean superTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The targeting choice is made here and kept for the rest of the gesture until
                // CANCEL clears it.
                mDelegateTargeted = mBounds.contains(x, y);
                sendToDelegate = mDelegateTargeted;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                sendToDelegate = mDelegateTargeted;
                if (sendToDelegate) {
                    // Leaving the slop bounds keeps forwarding but marks the event as a miss, for
                    // example a move at (110,50) with the bounds above.
                    if (!mSlopBounds.contains(x, y)) {
                        hit = false;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = mDelegateTargeted;
                mDelegateTargeted = false;
                break;
        }

        if (sendToDelegate) {
            final View delegateView = mDelegateView;

            if (hit) {
                // Offset event coordinates to be inside the target view
                event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
            } else {
                // Offset event coordinates to be outside the target view (in case it does
                // something like tracking pressed state)
                float slop = mSlop;
                event.setLocation(-(slop * 2), -(slop * 2));
            }
            // setLocation has changed the caller's event itself; actions not listed above are not
            // forwarded and return false.
            handled = delegateView.dispatchTouchEvent(event);
        }
        return handled;
    }

    }
