/*
 * Lets the user drag one marked child out of this RelativeLayout in a chosen direction, then
 * either dismisses it or springs it back. onInterceptTouchEvent works out the gesture direction
 * from the first movement past touch slop. It takes over the gesture only if that direction is
 * enabled and no scrollable view under the finger can still scroll that way. A ViewDragHelper then
 * moves the child, guided by the inner callback that captures, clamps and releases it. The fields
 * direction, the origin position and the current position are shared by the touch code, the
 * callback and onLayout. An OnDragListener hears about drag start, movement, reset and dismissal.
 */
package com.bytedance.components.comment.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bytedance.ugc.comment.api.R;

/**
 * 1. 只支持一个可以滑动的View
 * 2. 可设置监听
 * 3. 支持设置方向
 */
public class CommonDraggableLayout extends RelativeLayout {

    /**
     * Directions are single bits so they can be combined into the drag and no-intercept masks. All
     * four together make 15.
     */
    public final static int NO_DIRECTION = 0;
    public final static int DOWN = 1 << 0; // 1
    public final static int LEFT = 1 << 1; // 2
    public final static int RIGHT = 1 << 2; // 4
    public final static int UP = 1 << 3; // 8

    // 方向判断
    private float mTouchSlop;
    private float downY;
    private float downX;

    private ViewDragHelper dragHelper;
    /**
     * Fraction of the child's size that a drag must reach to count as a dismissal on release.
     */
    private float dragRange = 0.33f;
    /**
     * The gesture direction last detected in onInterceptTouchEvent. It keeps its value between
     * gestures until a new direction is detected.
     */
    private int direction = DOWN;
    /**
     * Release velocity in pixels per second, as ViewDragHelper reports it, above which a fling
     * dismisses regardless of distance.
     */
    private int flingVelocity;

    /**
     * Child position when it was first captured; it is recorded only once (see hasRecordPosition).
     */
    private int mOriginLeft;
    private int mOriginTop;
    /**
     * Latest child position reported by ViewDragHelper. onLayout reapplies it so a relayout does
     * not snap the dragged child back.
     */
    private int mCurrentLeft ;
    private int mCurrentTop ;

    private int mDragDirectionFlag = DOWN;     // 决定可拖动哪些方向, 正方向
    /**
     * Directions in which the parent gets its intercept right back as soon as the gesture is
     * recognised.
     */
    private int mNoInterceptDirectionFlag = NO_DIRECTION;  // 决定可拦截哪些滑动, 反方向的滑动
    private boolean hasRecordPosition = false;
    private boolean dragable = true;

    private ViewConfiguration viewConfiguration;

    private OnDragListener onDragListener;

    public CommonDraggableLayout(Context context) {
        this(context, null);
    }

    public CommonDraggableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonDraggableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        viewConfiguration = ViewConfiguration.get(context);
        // Fixed number rather than a ViewConfiguration value, so the threshold does not scale with
        // screen density.
        flingVelocity = 500;
        mTouchSlop = viewConfiguration.getScaledTouchSlop();

        dragHelper = ViewDragHelper.create(this, new ViewDragHelperCallback());
    }

    /**
     * True once the current gesture's direction has been fixed, so later moves cannot change it.
     */
    private boolean calDirection = false;

    public int getDirection() {
        return direction;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public boolean getDragable() {
        return dragable;
    }

    /**
     * Makes the no-intercept mask the complement within the four bits, e.g. DOWN (1) gives 14 =
     * LEFT|RIGHT|UP. The mask is only meaningful for values from 0 to 15.
     */
    public void setDragDirectionFlag(int dragDirectionFlag) {
        this.mDragDirectionFlag = dragDirectionFlag;
        this.mNoInterceptDirectionFlag = 15 - dragDirectionFlag;
    }

    public void setNoInterceptDirectionFlag(int noInterceptDirectionFlag) {
        this.mNoInterceptDirectionFlag = noInterceptDirectionFlag;
    }

    /**
     * Animates the first child back to (0,0). computeScroll keeps the animation running, and
     * invalidate starts the frame loop.
     */
    public void resetStatus(){

        if(getChildCount() > 0){
            final View child = getChildAt(0);

            dragHelper.smoothSlideViewTo(child, 0, 0);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // RelativeLayout has just placed the children at their layout positions. The first
        // draggable child that is offset down, right or left is moved back to its dragged
        // position, and later children are skipped. An upward offset is not restored here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean dragable = child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).dragable;
            if (!dragable) {
                continue;
            }

            if(mCurrentTop > mOriginTop && direction == DOWN){
                child.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + child.getWidth(), mCurrentTop + child.getHeight());
                break;
            }

            if(mCurrentLeft > mOriginLeft && direction == RIGHT){
                child.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + child.getWidth(), mCurrentTop + child.getHeight());
                break;
            }

            if(mCurrentLeft < mOriginLeft && direction == LEFT){
                child.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + child.getWidth(), mCurrentTop + child.getHeight());
                break;
            }

        }
    }

    @Override
    public void computeScroll() {
        // Moves the settling child one animation step; it keeps invalidating until ViewDragHelper
        // reports the slide finished.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any Throwable from normal dispatch is printed and the event is reported as consumed, so
        // it does not propagate further.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final float y = ev.getY();
        final float x = ev.getX();

        // While a release animation is still running, every event is taken here, so children get
        // no touches until it ends.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            // 自动滑动中的时候, 直接让自己截断
            return true;
        }

        boolean shouldInterceptTouchEvent = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps ancestors from intercepting at the start. It is undone in
                // cancelInterceptTouchEvent when the gesture ends or goes the other way.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = y;
                downX = x;
                calDirection = false;
                // ViewDragHelper must see the down event to record its initial pointer state, even
                // though its answer is ignored here.
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second pointer only allows direction detection again; the original downX and
                // downY are kept.
                calDirection = false;
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float offsetY = y - downY;
                float offsetX = x - downX;

                // 对角到边上比例
                final double SCALE = 0.7;
                if (!calDirection && (Math.abs(offsetX) > mTouchSlop || Math.abs(offsetY) > mTouchSlop)) {
                    if (Math.abs(offsetY) > Math.abs(offsetX) * SCALE) {
                        direction = offsetY > 0 ? DOWN : UP;
                    } else {
                        direction = offsetX > 0 ? RIGHT : LEFT;
                    }
                    calDirection = true;
                }

                // Distance along the detected direction, positive when moving that way, e.g. an UP
                // gesture with offsetY=-30 gives 30.
                float curOffset = 0;
                switch (direction) {
                    case DOWN:
                        curOffset = offsetY;
                        break;
                    case UP:
                        curOffset = -offsetY;
                        break;
                    case LEFT:
                        curOffset = -offsetX;
                        break;
                    case RIGHT:
                        curOffset = offsetX;
                        break;
                }

                // 正方向拦截
                if ((mDragDirectionFlag & direction) > 0) {
                    if (curOffset > mTouchSlop) {
                        shouldInterceptTouchEvent = true;
                    }
                } else if (calDirection && (mNoInterceptDirectionFlag & direction) > 0) {
                    cancelInterceptTouchEvent();
                }
                break;
            }

            // Gesture over: hand interception back to ancestors and clear the recorded down point.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                cancelInterceptTouchEvent();
            }
        }

        // Even a qualifying move is left to the children if something under the original down
        // point can still scroll in the gesture direction.
        return shouldInterceptTouchEvent && canHandleDragDownTouchEvent(this, (int) downX, (int) downY);
    }

    private void cancelInterceptTouchEvent() {
        getParent().requestDisallowInterceptTouchEvent(false);
        downY = 0;
        downX = 0;
        calDirection = false;
    }

    // 判断多层可滑动的View解决手势冲突
    private static boolean pointInView(View v, float localX, float localY) {
        return localX >= 0 && localX < (v.getRight() - v.getLeft()) && localY >= 0
                && localY < (v.getBottom() - v.getTop());
    }

    /**
     * Walks the view tree under (x, y), given in target's own coordinates. It returns false if a
     * view can still scroll in the current vertical direction. A point outside a view or a null
     * view counts as no objection. For LEFT and RIGHT only the hit test and the walk apply, so the
     * result is always true.
     */
    private boolean canHandleDragDownTouchEvent(View target, int x, int y) {
        if (target == null) {
            return true;
        }

        if (!pointInView(target, x, y)) {
            return true;
        }

        // DOWN is blocked while the target can still scroll toward its top (-1), and UP while it
        // can still scroll toward its bottom (1).
        if (direction == DOWN && ViewCompat.canScrollVertically(target, -1)) {
            return false;
        }

        if (direction == UP && ViewCompat.canScrollVertically(target, 1)) {
            return false;
        }

        if (target instanceof ViewGroup) {
            boolean noParentHandle = true;
            // Known scrolling containers end the walk here once they have passed the checks above;
            // their children are not examined.
            if (target instanceof ScrollView || target instanceof AbsListView || target instanceof RecyclerView
                    || target instanceof ScrollingView) {
                return true;
            } else {
                ViewGroup targetGroup = (ViewGroup) target;
                int childCount = targetGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = targetGroup.getChildAt(i);
                    // Converts the point into the child's coordinates by adding the parent's
                    // scroll and subtracting the child's position. Because of &&, once one child
                    // objects, the rest are no longer checked.
                    int nx = targetGroup.getScrollX() + x - child.getLeft();
                    int ny = targetGroup.getScrollY() + y - child.getTop();
                    noParentHandle = noParentHandle && canHandleDragDownTouchEvent(child, nx, ny);
                }
                return noParentHandle;
            }
        }

        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach ViewDragHelper only when the detected direction is enabled; otherwise
        // RelativeLayout's normal handling applies.
        if ((direction & mDragDirectionFlag) > 0) {
            dragHelper.processTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops any drag or settle in progress so no animation continues after detach; errors
            // are ignored.
            dragHelper.abort();
        } catch (Throwable t) {
        }
    }


    // Layout 与 DragHelper 回调方法
    private class ViewDragHelperCallback extends ViewDragHelper.Callback {

        /**
         * 只有dragable为true的元素才可以滑动
         * @param child Child the user is attempting to capture
         * @param pointerId ID of the pointer attempting the capture
         * @return true if capture should proceed
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The child must have this class's LayoutParams with dragable set, and the layout-wide
            // switch must be on. generateLayoutParams ensures children declared in XML get that
            // type.
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            boolean dragable = layoutParams instanceof LayoutParams
                    && ((LayoutParams) layoutParams).dragable && CommonDraggableLayout.this.dragable;

            // The origin is recorded only on the first successful capture and is never recorded
            // again, so later drags measure against that first position.
            if (!hasRecordPosition && dragable) {
                mOriginTop = child.getTop();
                mOriginLeft = child.getLeft();
                mCurrentTop = mOriginTop;
                mCurrentLeft = mOriginLeft;
                hasRecordPosition = true;
            }

            return dragable;
        }

        /**
         * 通知拖拽事件
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            mCurrentLeft = left;
            mCurrentTop = top;

            // Returning to (0,0), e.g. after resetStatus, does not count as dragging.
            if((0 == left)&&(0 == top)){
                return; //回到起始位置
            }

            if(onDragListener != null){
                onDragListener.onDragging();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);

            if(onDragListener == null){
                return;
            }

            if(state == ViewDragHelper.STATE_DRAGGING){
                onDragListener.onDragStart();
            } else if(state == ViewDragHelper.STATE_IDLE){
                // When motion stops, a child back at its recorded origin is reported as reset. Any
                // other resting place is reported as dismissed in the current direction.
                if(mOriginLeft == mCurrentLeft && mOriginTop == mCurrentTop){
                    onDragListener.onDragReset();
                }else{
                    onDragListener.onDragDismiss(direction);
                }
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A zero range on the other axis, or when the direction is disabled, keeps
            // ViewDragHelper from capturing motion along that axis.
            if ((direction & mDragDirectionFlag) == 0) {
                return 0;
            } else if (direction == LEFT || direction == RIGHT) {
                return 0;
            } else {
                return child.getHeight();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if ((direction & mDragDirectionFlag) == 0) {
                return 0;
            } else if (direction == UP || direction == DOWN) {
                return 0;
            } else {
                return child.getWidth();
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Horizontal directions keep the child at its origin top. DOWN cannot go above the
            // origin, and UP cannot go below 0.
            int newTop = mOriginTop;
            switch(direction){
                case DOWN:
                    newTop = (top < mOriginTop ? mOriginTop : top);
                    break;
                case UP:
                    newTop = (top > 0 ? 0: top);
                    break;
            }

            return newTop;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Vertical directions pin left to 0. LEFT keeps left at or below 0, and RIGHT keeps it
            // at or above 0.
            int newLeft = 0;
            switch (direction) {
                case LEFT:
                    newLeft = left > 0 ? 0: left;
                    break;
                case RIGHT:
                    newLeft = left < 0 ? 0: left;
                    break;
            }

            return newLeft;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            // Dismiss on a fast enough fling or a long enough drag, e.g. a 900px-tall child
            // dragged down 297px (900*0.33) slides out. Otherwise it returns to its origin. Each
            // branch slides fully out along its own axis.
            if (direction == DOWN) {
                if (yvel > flingVelocity || releasedChild.getTop() >= releasedChild.getHeight() * dragRange) {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }

            if (direction == UP) {
                if (-yvel > flingVelocity || -releasedChild.getTop() >= releasedChild.getHeight() * dragRange) {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, -releasedChild.getHeight());
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }

            if (direction == LEFT) {
                if (-xvel > flingVelocity || -releasedChild.getLeft() >= releasedChild.getWidth() * dragRange) {
                    dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getWidth(), mOriginTop);
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }

            if (direction == RIGHT) {
                if (xvel > flingVelocity || releasedChild.getLeft() >= releasedChild.getWidth() * dragRange) {
                    dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getWidth(), mOriginTop);
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }

            // Starts the frame loop that computeScroll drives until the slide completes.
            invalidate();
        }

    }


    /**
     * The three generate methods make every child get this class's LayoutParams, which onLayout
     * and tryCaptureView check for.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        public boolean dragable;

        /**
         * The draggable flag comes from the child's XML attribute and defaults to false. The other
         * constructors leave it false, so code-created params must set it explicitly.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.CommonDraggableLayout_Layout);
            dragable = a.getBoolean(R.styleable.CommonDraggableLayout_Layout_draggable, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @TargetApi(19)
        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

    }

    /**
     * onDragStart fires when ViewDragHelper starts dragging, and onDragging on every position
     * change away from (0,0). Once motion stops, either onDragReset or onDragDismiss is called,
     * depending on whether the child is back at its origin.
     */
    @Keep
    public interface OnDragListener {

        void onDragStart();
        void onDragging();
        void onDragDismiss(int direction);
        void onDragReset();

    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

}
