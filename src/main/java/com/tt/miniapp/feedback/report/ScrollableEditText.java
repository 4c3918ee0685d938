package com.tt.miniapp.feedback.report;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that scrolls its own content inside a scrolling parent. It hands the gesture to the
 * parent only when it can't scroll further that way.
 */
public class ScrollableEditText extends AppCompatEditText {
    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private float downY;
    /**
     * null until the first move passes the touch slop. After that, the decision holds for the rest
     * of the gesture.
     */
    private Boolean interceptScroll;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Keep the parent from intercepting until the scroll direction is known
                downY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                interceptScroll = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop, the parent may intercept only if this view can't scroll that way
                if (interceptScroll == null) {
                    // yDiff is the vertical distance, positive when the finger moves up. Example:
                    // down at 500 and now at 470 gives 30; with a slop of 24 this checks
                    // canScrollVertically(30), toward the end of the text.
                    int yDiff = (int)(downY - event.getRawY());
                    if (Math.abs(yDiff) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        interceptScroll = canScrollVertically(yDiff);
                        getParent().requestDisallowInterceptTouchEvent(interceptScroll);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag past the touch slop is consumed here
                int yDiff = (int)(downY - event.getRawY());
                if (Math.abs(yDiff) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // The event is not passed on, so a drag doesn't count as a tap on the text.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    /**
     * No-op TextWatcher, so subclasses override only the callbacks they need.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //空方法
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //空方法
        }

        @Override
        public void afterTextChanged(Editable s) {
            //空方法
        }
    }
}
