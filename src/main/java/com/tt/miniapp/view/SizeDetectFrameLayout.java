/*
 * Forwards size changes of this frame layout to one listener but ignores the first change. For
 * example, a first change from 0x0 to 1080x1920 is skipped, and a later change to 1920x1080 calls
 * onWindowSizeChanged(1920, 1080).
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SizeDetectFrameLayout extends FrameLayout {

    private OnWindowSizeChangeListener windowSizeListener;
    /**
     * Cleared on the first callback whether or not a listener is set, so a listener added later
     * never sees that first size.
     */
    private boolean isFirstSizeChange = true;

    public SizeDetectFrameLayout(Context context) {
        super(context);
    }

    public SizeDetectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeDetectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SizeDetectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setWindowSizeListener(OnWindowSizeChangeListener listener) {
        windowSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isFirstSizeChange) {
            isFirstSizeChange = false;
            return;
        }
        if (windowSizeListener != null) {
            windowSizeListener.onWindowSizeChanged(w, h);
        }
    }

    public interface OnWindowSizeChangeListener {
        void onWindowSizeChanged(int newW, int newH);
    }
}
