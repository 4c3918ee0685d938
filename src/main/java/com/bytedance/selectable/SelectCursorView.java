/*
 * Draws a draggable selection handle inside its own popup window: a filled circle with one
 * squared-off quadrant whose corner marks a text position. showOrUpdate places the window so that
 * corner sits at the given text point, at the bottom of its line. While the handle is dragged,
 * onTouchEvent turns raw screen touches into the point half a line above that corner and passes it
 * to the TouchMoveListener, with a final call on release or cancel. A start handle carries its
 * corner on the right and an end handle on the left; changeDirection flips this, but during a drag
 * only the pending flag changes until the finger lifts.
 */
package com.bytedance.selectable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

public class SelectCursorView extends View {
    private static final int CURSOR_COLOR = 0xff2a90d7;
    private int mCircleRadius;
    private int mPadding;
    private Paint mCirclePaint;
    private Paint mRectPaint;

    private TouchMoveListener mTouchMoveListener;
    private int mTextLineHeight;

    private int mAdajustX;
    private int mAdajustY;

    private boolean mIsStartCursor;
    /**
     * Direction the handle will have once the current drag ends; it equals mIsStartCursor whenever
     * no drag is in progress.
     */
    private boolean mIsStartCursorAfterMoving;
    private boolean mMoving = false;

    private PopupWindow mCursorPopupWindow;

    public SelectCursorView(Context context) {
        super(context);

        mCircleRadius = TextLayoutUtil.dp2px(getContext(), 11);
        mPadding = TextLayoutUtil.dp2px(getContext(), 8);

        init();
    }

    public void setIsStartCursor(boolean isStartCursor) {
        this.mIsStartCursor = isStartCursor;
        mIsStartCursorAfterMoving = isStartCursor;
    }

    public boolean isStartCursor() {
        return mMoving ? mIsStartCursorAfterMoving : mIsStartCursor;
    }

    private void init() {
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(CURSOR_COLOR);

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setColor(CURSOR_COLOR);

        // The window is a square of 2r + 2p pixels; at density 2 that is 2*22 + 2*16 = 76.
        mCursorPopupWindow = new PopupWindow(this);
        mCursorPopupWindow.setClippingEnabled(false);
        mCursorPopupWindow.setWidth(mCircleRadius * 2 + mPadding * 2);
        mCursorPopupWindow.setHeight(mCircleRadius * 2 + mPadding * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mPadding + mCircleRadius, mPadding + mCircleRadius, mCircleRadius, mCirclePaint);

        // A start handle squares off the top-right quadrant, giving a corner at (p+2r, p); an end
        // handle squares off the top-left quadrant, giving a corner at (p, p).
        if (mIsStartCursor) {
            canvas.drawRect(mPadding + mCircleRadius, mPadding,
                    mPadding + mCircleRadius * 2,
                    mPadding + mCircleRadius, mRectPaint);
        } else {
            canvas.drawRect(mPadding, mPadding, mPadding + mCircleRadius, mPadding + mCircleRadius, mRectPaint);
        }
    }

    public void showOrUpdate(View v, int x, int y, int textLineHeight) {
        mTextLineHeight = textLineHeight;

        // Puts the corner drawn by onDraw at (x, y + textLineHeight). The end handle's corner is p
        // from the window's left edge and the start handle's is 2r + p, hence the extra shift.
        int adjustX = x - mPadding;
        int adjustY = y + textLineHeight - mPadding;

        if (mIsStartCursor) {
            adjustX = x - mCircleRadius * 2 - mPadding;
        }

        try {
            if (mCursorPopupWindow.isShowing()) {
                // Redraws first in case changeDirection altered the shape while the window stayed
                // open.
                invalidate();
                // -1 keeps the current width and height
                mCursorPopupWindow.update(adjustX, adjustY, -1, -1);
            } else {
                mCursorPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, adjustX, adjustY);
                if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                        "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation(mCursorPopupWindow, v, Gravity.NO_GRAVITY, adjustX, adjustY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mCursorPopupWindow != null) {
            try {
                mCursorPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches are still consumed but nothing is reported.
        if (mTouchMoveListener == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mMoving = true;
                // Offset from the touch point to the handle's corner, so rawX + mAdajustX is the
                // corner's screen x. For the start handle the corner is p in from the right edge
                // (width - p); for the end handle it is p from the left.
                if (mIsStartCursor) {
                    mAdajustX = getWidth() - (int) event.getX() - mPadding;
                } else {
                    mAdajustX = mPadding - (int) event.getX();
                }
                // rawY - mAdajustY equals window top + p - textLineHeight/2, half a line above the
                // corner, which showOrUpdate placed at the bottom of the text line.
                mAdajustY = (int) event.getY() - mPadding + mTextLineHeight / 2;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Uses the pending direction, so a flip made by changeDirection mid-drag applies
                // at once to the reported events.
                mTouchMoveListener.moveCursorView(mIsStartCursorAfterMoving, true, mAdajustX + (int) event.getRawX(), (int) event.getRawY() - mAdajustY);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mMoving = false;
                // The pending direction becomes the drawn one only here; then the final position
                // is reported with isMoving false.
                mIsStartCursor = mIsStartCursorAfterMoving;
                mTouchMoveListener.moveCursorView(mIsStartCursor, false, (int) event.getRawX() + mAdajustX, (int) event.getRawY() - mAdajustY);
                break;
            }
        }
        return true;
    }

    public void setTouchMoveListener(TouchMoveListener touchMoveListener) {
        mTouchMoveListener = touchMoveListener;
    }

    /**
     * While dragging, only the pending direction flips; the drawn shape and showOrUpdate's offset
     * follow on release.
     */
    public void changeDirection() {
        mIsStartCursorAfterMoving = !mIsStartCursorAfterMoving;
        if (!mMoving) {
            mIsStartCursor = mIsStartCursorAfterMoving;
        }
        invalidate();
    }

    /**
     * x and y are screen coordinates derived in onTouchEvent; isMoving is true for drag updates
     * and false for the closing event.
     */
    interface TouchMoveListener {
        void moveCursorView(boolean isMoveStartCursorEvent, boolean isMoving, int x, int y);
    }
}
