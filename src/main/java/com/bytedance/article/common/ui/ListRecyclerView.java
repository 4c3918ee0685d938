/*
 * Lets a horizontally scrolling list sit inside a parent that also intercepts touches, deciding
 * per gesture which of them gets the drag. On ACTION_DOWN the parent is barred from intercepting.
 * On the first move past the slop, a mostly vertical move hands the gesture back to the parent. A
 * horizontal move stays with the list unless it is already at its start or end and the drag points
 * past that edge. The decision flag resets on down, up and cancel, and every event is still passed
 * on to RecyclerView.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ListRecyclerView extends RecyclerView {

    /**
     * Pixel distance that a move must exceed on at least one axis before the gesture is
     * classified.
     */
    private static final int MOTION_DISTANCE_SLOP = 10;

    private int startX;
    private int startY;

    /**
     * Set once a horizontal drag has been classified for the current gesture, so later moves skip
     * the check; vertical moves leave it false.
     */
    private boolean hasDeal = false; //只处理一次。

    public ListRecyclerView(Context context) {
        super(context);
    }

    public ListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Blocks parent interception from the start so the parent cannot take the gesture
                // before the first move is classified.
                getParent().requestDisallowInterceptTouchEvent(true);

                hasDeal = false;

                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (ev.getX() - startX);
                int moveY = (int) (ev.getY() - startY);

                if (!hasDeal) {
                    // Moves of 10 px or less in both directions leave the decision open.
                    if (Math.abs(moveX) > MOTION_DISTANCE_SLOP || Math.abs(moveY) > MOTION_DISTANCE_SLOP) {

                        // 垂直滚动优先。
                        if (Math.abs(moveX) < Math.abs(moveY)) {
                            //让父view接受当前事件
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // 不标记已处理，后续 move 事件继续判断
                            break;
                        } else {

                            // Without an adapter or a LinearLayoutManager the edge positions
                            // cannot be read, so horizontal drags go to the parent.
                            if (getLayoutManager() == null || getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
                                //让父view接受当前事件
                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                int firstCompItem = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                int lastCompItem = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                                // The first-item check wins when the whole list fits on screen and
                                // both ends are fully visible: a drag with moveX = -20 then keeps
                                // the gesture, because the last-item branch never runs. Between
                                // the two edges neither branch runs, and the parent stays blocked
                                // from ACTION_DOWN.
                                if (firstCompItem == 0) {//最左边
                                    if (moveX > 0) {//右滑让父view拦截事件
                                        //让父view接受当前事件
                                        getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        //让父viewpager不要拦截了
                                        getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                } else if (lastCompItem == getAdapter().getItemCount() - 1) {//最右边
                                    if (moveX < 0) {//左滑让父view拦截事件
                                        //让父view接受当前事件
                                        getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        //让父viewpager不要拦截了
                                        getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                            }
                        }

                        // Set for every horizontal outcome, including the edge cases, so the edge
                        // decision is not revisited later in the same gesture.
                        hasDeal = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hasDeal = false;
                break;
        }
        // RecyclerView still handles every event; this method only changes whether the parent may
        // intercept.
        return super.dispatchTouchEvent(ev);
    }
}
