// Stand-in for the web SDK's parent-host contract: a layout directly holding an InnerWebView that takes its scroll,
// draw and touch events first.
package com.bytedance.bytewebview;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ParentWebHost {
    void onScrolled(int l, int t, int oldl, int oldt);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

    void onDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent event);

    boolean dispatchTouchEvent(MotionEvent ev);

    boolean onInterceptTouchEvent(MotionEvent ev);
}
