/*
 * Turns vertical touch movement on a view into up or down callbacks, and posts a ListViewMoveEvent
 * for each move it handles. An optional pre-listener sees every event first and can consume it.
 * The detector itself never consumes touches.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ugc.ugcapi.model.feed.follow_interactive.event.ListViewMoveEvent;
import com.ss.android.messagebus.BusProvider;

public class ScrollDirectionDector implements View.OnTouchListener {

    private float startY = 0;
    private BaseScrollDirectionListener mListener;
    private boolean hasReceiveY = false;
    private int mTouchSlop;
    public View.OnTouchListener mPreTouchListener;

    public ScrollDirectionDector() {
        // Scaled touch slop is read from the application context; moves within it report no
        // direction.
        mTouchSlop = ViewConfiguration.get(ServiceManager.getService(AppCommonContext.class).getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // When the pre-listener returns true, no direction callback or bus event follows.
        if (mPreTouchListener != null && mPreTouchListener.onTouch(view, motionEvent)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                hasReceiveY = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE of a gesture overwrites the DOWN position as the reference; UP or
                // CANCEL rearms this for the next gesture.
                if (!hasReceiveY) {
                    hasReceiveY = true;
                    startY = motionEvent.getY();
                }
                // The reference never advances, so every later move past the slop fires again;
                // with slop 16 and reference 100, y 120 calls onScrollDown and y 80 calls
                // onScrollUp.
                if (Math.abs(motionEvent.getY() - startY) > mTouchSlop) {
                    if (motionEvent.getY() - startY > 0) {
                        if (mListener != null) {
                            mListener.onScrollDown();
                        }
                    } else if (motionEvent.getY() - startY < 0) {
                        if (mListener != null) {
                            mListener.onScrollUp();
                        }
                    }
                }
                BusProvider.post(new ListViewMoveEvent());
        }
        // Returning false lets the view handle the touch as well.
        return false;
    }

    public void setScrollDirectionListener(BaseScrollDirectionListener listener) {
        mListener = listener;
    }

    public void setPreTouchListener(View.OnTouchListener listener) {
        mPreTouchListener = listener;
    }
}
