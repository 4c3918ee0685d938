// Stand-in for the multi-digg (repeated like) listener of the article UI SDK: a host that runs the
// multi-digg animation says whether it is on, takes a like press and sees the touch events.
package com.ss.android.article.base.ui.multidigg;

import android.view.MotionEvent;
import android.view.View;

public interface OnMultiDiggChangeListener {
    boolean isMultiDiggEnable();

    boolean onMultiDiggEvent(View view, boolean isLikeState, MotionEvent event);

    boolean dispatchTouchEvent(MotionEvent event);
}
