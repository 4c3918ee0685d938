/*
 * A frame layout that records and reports each touch release passing through it, before any child
 * view handles it. On ACTION_UP it stores the current time in TouchTimeHolder.lastClickTime and
 * calls ClickEventReporter.report. It then dispatches the event as usual, so children behave as
 * before.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tt.miniapp.touch.TouchTimeHolder;
import com.tt.miniapp.util.ClickEventReporter;
import com.tt.miniapphost.AppBrandLogger;

public class TouchDetectFrameLayout extends FrameLayout {

    public TouchDetectFrameLayout(Context context) {
        this(context, null);
    }

    public TouchDetectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDetectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                AppBrandLogger.log("TouchDetectFrameLayout", "click event");
                recordClickTime();
                break;
        }
        // The return value comes from normal dispatch; recording the click never consumes the
        // event.
        return super.dispatchTouchEvent(ev);
    }

    private void recordClickTime() {
        TouchTimeHolder.lastClickTime = System.currentTimeMillis();
        ClickEventReporter.report();
    }
}
