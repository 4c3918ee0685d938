/*
 * Floating log panel: a vertical list over DebugFloatingManager's shared log list, with a back
 * control that removes the window and a clear control that empties the logs. This layout
 * intercepts every touch after ACTION_DOWN, so moves drag the window through the shared
 * LayoutParams; CustomRecycleView counters this by asking its parent not to intercept while the
 * list can still scroll, and reports when it reaches the top or bottom. That report re-bases the
 * drag start point, so the window does not jump by the distance the finger travelled while the
 * list scrolled. setWm and setWmParams must be called before any drag.
 */
package com.bytedance.debugtools.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.debugtools.adapter.LogListAdapter;
import com.bytedance.debugtools.manager.DebugFloatingManager;
import com.example.debugtools.R;

/**
 * 日志展示浮窗类型
 */

public class ADDebugLoggerFloatingWindow extends RelativeLayout {
    public WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private CustomRecycleView recyclerView;
    private View backButton;
    private View clearButton;
    private LinearLayoutManager layoutManager;
    private LogListAdapter adapter;
    /**
     * Last raw screen point of the drag, replaced after each move so every delta is incremental.
     */
    private int downX, downY;
    private int moveX, moveY;
    /**
     * Set by the list's edge callback and cleared by the next move once it has re-based the drag
     * start.
     */
    private boolean scrolledToEdge = false;

    public ADDebugLoggerFloatingWindow(Context context) {
        this(context, null);
    }

    public ADDebugLoggerFloatingWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADDebugLoggerFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_logger_floating_window, this, true);

        initRecyclerView();

        initTouchListeners();

    }

    private void initRecyclerView() {

        backButton = findViewById(R.id.back_iv);
        clearButton = findViewById(R.id.clear_tv);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        Drawable mDivider = getResources().getDrawable(R.drawable.recycler_view_decoration);
        decoration.setDrawable(mDivider);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        // The adapter is given the manager's log list itself, so clearLogs followed by
        // notifyDataSetChanged empties what is shown.
        adapter = new LogListAdapter(getContext(), DebugFloatingManager.getInstance().getLogs());
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // Starts at the newest entry, e.g. 25 logs scroll to index 24.
        recyclerView.scrollToPosition(DebugFloatingManager.getInstance().getLogs().size() - 1);

        //recyclerView滑到边界时，通知窗口重置拖动起点
        recyclerView.setListener(new CustomRecycleView.OnEdgeListener() {
            @Override
            public void onEdgeReached() {
                scrolledToEdge = true;
            }
        });
    }

    private void initTouchListeners() {

        // Runs on every touch event reaching the control, not only on a completed click, and
        // returns false so the view's own touch handling still runs.
        backButton.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        DebugFloatingManager.getInstance().hideLoggerWindow();
                        return false;
                    }
                });

        clearButton.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        clearLogs();
                        return false;
                    }
                });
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

            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY();

                //列表滑到边界后，以当前位置作为拖动起点
                if (scrolledToEdge) {
                    downX = moveX;
                    downY = moveY;
                    scrolledToEdge = false;
                }

                // E.g. previous point (200, 500) and current (210, 480) move the window 10 right
                // and 20 up.
                layoutParams.x += moveX - downX;
                layoutParams.y += moveY - downY;
                windowManager.updateViewLayout(this, layoutParams);
                downX = moveX;
                downY = moveY;

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Letting ACTION_DOWN through lets the list and buttons see the press; returning true for
     * later events takes the gesture for dragging unless a child has asked its parent not to
     * intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return true;
    }

    /**
     * Empties the shared log list and redraws the list; the window stays attached.
     */
    public void clearLogs() {
        DebugFloatingManager.getInstance().clearLogs();
        adapter.notifyDataSetChanged();
    }

}
