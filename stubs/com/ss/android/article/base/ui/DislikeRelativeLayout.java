// Stand-in for the article SDK's dislike panel layout: a tap that lands outside the panel's page
// area (the judge view) asks the callback to close the dialog.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DislikeRelativeLayout extends RelativeLayout {
    private DislikeCallback callback;
    protected View judgeView;

    public interface DislikeCallback {
        void call();
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null && judgeView != null) {
            Rect area = new Rect();
            judgeView.getHitRect(area);
            if (!area.contains((int) event.getX(), (int) event.getY())) {
                callback.call();
                return true;
            }
        }
        return true;
    }
}
