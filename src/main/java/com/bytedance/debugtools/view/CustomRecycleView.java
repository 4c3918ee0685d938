/*
 * RecyclerView that decides on each move whether its parent may take the gesture: it blocks
 * interception on the press and while the list can scroll, and allows it when the first item is
 * fully visible and the finger moves down, or the last item is fully visible and the finger moves
 * up, notifying edgeListener each time. lastY holds the previous event's y, so the sign of the
 * difference gives the direction. The cast requires a LinearLayoutManager to be set before touches
 * arrive.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到顶部或底部时，把触摸事件交还给父布局
 */
public class CustomRecycleView extends RecyclerView {

    private float lastY;
    /**
     * Notified on every move that reaches an edge, not once per gesture.
     */
    public OnEdgeListener edgeListener;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnEdgeListener {
        void onEdgeReached();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture on the press so the parent's onInterceptTouchEvent is skipped
                // until a move reaches an edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. previous y 300 and current y 310 with item 0 fully visible: the finger
                // pulls down at the top, so the parent may intercept.
                if (((LinearLayoutManager) getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition()
                        == 0
                        && ev.getY() - lastY > 0) {
                    if (edgeListener != null) {
                        edgeListener.onEdgeReached();
                    }
                    //继续向上滑动，请求拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (((LinearLayoutManager) getLayoutManager())
                        .findLastCompletelyVisibleItemPosition()
                        == getLayoutManager().getItemCount() - 1
                        && ev.getY() - lastY < 0) {
                    if (edgeListener != null) {
                        edgeListener.onEdgeReached();
                    }
                    //继续向下滑动，请求拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // Recorded for every action, including the press, so the first move compares against the
        // down point.
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(OnEdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }
}
