package com.bytedance.components.comment.util.touchdelegate;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * CommentHackTouchDelegate
 * 解决了多个 touchDelegate 存在无法触发 touch 事件的问题
 */
public class CommentHackTouchDelegate extends TouchDelegate {

    /**
     * Constant that identifies the top quadrant of the view
     */
    public static final int ABOVE = 1;

    /**
     * Constant that identifies the right quadrant
     */
    public static final int TO_RIGHT = 1 << 3;

    /**
     * Constant that identifies the bottom quadrant of the view
     */
    public static final int BELOW = 1 << 1;

    /**
     * Constant that identifies the left quadrant of the view
     */
    public static final int TO_LEFT = 1 << 2;

    /**
     * The slop around the {@link #mBounds Rect} that we are to use for
     * hit detection.
     */
    private int mSlop;

    private View mDelegateView;

    /**
     * The {@link Rect} holding the bounds of the delegated view.
     */
    private Rect mBounds;

    private Rect mSlopBounds;

    /**
     * True if the delegate had been targeted on a motion down event.
     */
    private boolean mDelegateTargeted;

    /**
     * mSlopBounds is bounds grown by the touch slop on every side, so a finger that drifts
     * slightly out during a move still hits. mBounds keeps the caller's Rect itself. Both are in
     * the coordinates of the view that owns this delegate.
     */
    public CommentHackTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        mBounds = bounds;
        mSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        mSlopBounds = new Rect(bounds);
        mSlopBounds.inset(-mSlop, -mSlop);
        mDelegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;
        // Only a DOWN inside mBounds starts forwarding. MOVE, UP and CANCEL reach the delegate
        // only if that DOWN did, and other actions are never forwarded.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果第一次点下的位置在target的bounds里,标记mDelegateTargeted = true
                //并且 sendToDelegate = true，就可以给代理View传递事件啦
                if (mBounds.contains(x, y)) {
                    mDelegateTargeted = true;
                    sendToDelegate = true;
                } else {
                    mDelegateTargeted = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = mDelegateTargeted;
                mDelegateTargeted = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                sendToDelegate = mDelegateTargeted;
                if (sendToDelegate) {
                    Rect slopBounds = mSlopBounds;
                    if (!slopBounds.contains(x, y)) {
                        hit = false;
                    }
                }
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
                float slop = -2 * mSlop;
                // Twice the slop stays outside the view even after it applies its own slop. For
                // example, a slop of 8 gives (-16, -16).
                event.setLocation(slop, slop);
            }
            // A view that is not visible gets nothing, and the event counts as not handled.
            if (delegateView.getVisibility() == View.VISIBLE) {
                //给View交事件
                handled = delegateView.dispatchTouchEvent(event);
            }
        }
        return handled;
    }
}
