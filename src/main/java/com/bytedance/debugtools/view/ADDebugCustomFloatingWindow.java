/*
 * Draggable floating panel that inflates a layout with a back button and a root container, and
 * sends the addView overloads taking a child, an index, or a width and height into that container
 * instead of this layout. Those overloads throw until the view is attached to a window, which sets
 * shown. Dragging adds raw-coordinate deltas to the LayoutParams and calls updateViewLayout, so
 * setWm and setWmParams must be called before the first move. The back button asks
 * DebugFloatingManager to remove this window.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.debugtools.manager.DebugFloatingManager;
import com.example.debugtools.R;

/**
 * 自定义浮窗类型
 */
public class ADDebugCustomFloatingWindow extends RelativeLayout implements View.OnClickListener {

    private View backButton;
    private RelativeLayout root;

    /**
     * The reference itself is stored, so moving this window changes x and y for every window that
     * uses the same params object.
     */
    public WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private int lastRawX; //手指移动之后 当前x坐标
    private int lastRawY;

    private int currentRawX;
    private int currentRawY; //手指移动之后 当前y坐标

    private int upX;
    private int upY; //手指抬起的x坐标和y坐标

    private int downX;
    private int downY;  //手指按下的x坐标和y坐标

    /**
     * Set on ACTION_UP when the finger ended at least one pixel from where it went down; reset on
     * each ACTION_DOWN.
     */
    private boolean moved;
    private boolean shown;

    public ADDebugCustomFloatingWindow(Context context) {
        this(context, null);
    }

    public ADDebugCustomFloatingWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADDebugCustomFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_floating_window, this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_iv);
        root = findViewById(R.id.root);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Children go into root, not this layout; a call before attachment throws
     * IllegalArgumentException.
     */
    @Override
    public void addView(View child) {
        if (!shown) {
            throw new IllegalArgumentException("ADDebugFloatingWindow show() is first");
        }
        root.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (!shown) {
            throw new IllegalArgumentException("ADDebugFloatingWindow show() is first");
        }
        root.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (!shown) {
            throw new IllegalArgumentException("ADDebugFloatingWindow show() is first");
        }
        root.addView(child, width, height);
    }

    public void setWm(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setWmParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Raw coordinates are screen-based, so deltas stay right while the window itself
                // moves; getX/getY are relative to this view and only serve to tell a tap from a
                // move.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                currentRawX = (int) event.getRawX();
                currentRawY = (int) event.getRawY();
                // Moves by the change since the last event, e.g. last raw x 100 and current 130
                // shift layoutParams.x by 30.
                layoutParams.x += currentRawX - lastRawX;
                layoutParams.y += currentRawY - lastRawY;
                windowManager.updateViewLayout(this, layoutParams);
                // Storing the current point makes each move step incremental rather than measured
                // from the press.
                lastRawX = currentRawX;
                lastRawY = currentRawY;
                break;

            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // Compares the view-relative down and up points; a change of one pixel on either
                // axis counts as moved.
                if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                    moved = true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            DebugFloatingManager.getInstance().hideCustomWindow();
        }
    }
}
