/*
 * Draggable entry button: dragging moves the floating window through the shared LayoutParams, and
 * a short tap opens the tools screen through DebugToolsManager. A press counts as a tap when the
 * finger ends within 10 pixels of the down point on both axes and is released within clickDelay
 * milliseconds of the press. setWm and setWmParams must be called before the first move, as
 * DebugFloatingManager.showWindow does.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.debugtools.manager.DebugToolsManager;
import com.example.debugtools.R;

import java.util.Calendar;

/**
 * 悬浮入口类型
 */
public class ADDebugEnterFloatingWindow extends RelativeLayout {

    public WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Last point of the drag, replaced on each move, unlike downRawX/downRawY which keep the
     * original press point for the tap test.
     */
    private int downX;
    private int downY; //手指按下的x坐标和y坐标

    private int moveX;
    private int moveY; //手指移动之后的x坐标和y坐标

    /**
     * Longest press, in milliseconds, whose release still counts as a tap.
     */
    private int clickDelay = 500; //判断点击的时间差

    private float downRawX = 0;
    private float upRawX = 0;
    private float downRawY = 0;
    private float upRawY = 0;

    private long downTime = 0;

    public ADDebugEnterFloatingWindow(Context context) {
        this(context, null);
    }

    public ADDebugEnterFloatingWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADDebugEnterFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_enter_floating_window, this, true);

    }

    public void setWm(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setWmParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Press time in milliseconds, compared with the release time on ACTION_UP.
                downTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY();

                // Delta since the previous event, e.g. previous raw y 400 and current 380 move the
                // window up by 20.
                layoutParams.x += moveX - downX;
                layoutParams.y += moveY - downY;
                windowManager.updateViewLayout(this, layoutParams);
                downX = moveX;
                downY = moveY;
                break;

            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                boolean isDragging = isDragging();
                if (!isDragging) {
                    long upTime = Calendar.getInstance().getTimeInMillis();
                    // E.g. down at 1000 ms and up at 1400 ms is 400, within 500, so the tools
                    // screen opens; a 600 ms press would not.
                    if (upTime - downTime <= clickDelay) {
                        DebugToolsManager.getInstance().openToolsActivity();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True when the finger moved more than 10 pixels on either axis between down and up, e.g. dx 4
     * and dy 12 counts as a drag.
     */
    private boolean isDragging() {
        boolean paramX = Math.abs(downRawX - upRawX) <= 10;
        boolean paramY = Math.abs(downRawY - upRawY) <= 10;
        return !paramX || !paramY;
    }
}
