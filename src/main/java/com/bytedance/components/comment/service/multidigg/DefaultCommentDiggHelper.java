/*
 * Fallback digg helper that adds no touch handling: it binds clicks directly to the view and
 * ignores the activity it is given.
 */
package com.bytedance.components.comment.service.multidigg;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class DefaultCommentDiggHelper implements ICommentDiggViewHelper {
    @Override
    public ICommentDiggViewHelper newInstance() {
        return new DefaultCommentDiggHelper();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always false, so this helper never claims a touch event for itself.
        return false;
    }

    @Override
    public void bindDiggListener(View diggView, View.OnClickListener listener) {
        // Plain click binding, so any listener already set on the view is replaced.
        diggView.setOnClickListener(listener);
    }

    @Override
    public void setActivityContext(Activity context) {
        // No Use
    }

}
