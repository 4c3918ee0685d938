// Stand-in for the article SDK's newer dislike panel layout: while the open animation runs it draws
// only the part of the panel that has unrolled so far, from the top or from the bottom.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class NewDislikeRelativeLayout extends DislikeRelativeLayout {
    private boolean clipAnimationEnable;
    private boolean fromBottomToTop;
    private int drawingClip;

    public NewDislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateJudgeLocationView(View view) {
        judgeView = view;
    }

    public void setClipAnimationEnable(boolean enable) {
        clipAnimationEnable = enable;
        invalidate();
    }

    public void setFromBottomToTop(boolean fromBottomToTop) {
        this.fromBottomToTop = fromBottomToTop;
    }

    /** Unrolling upwards: the top edge of what shows; downwards: its bottom edge. */
    public void setDrawingClip(int clip) {
        drawingClip = clip;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipAnimationEnable) {
            canvas.save();
            if (fromBottomToTop) {
                canvas.clipRect(0, drawingClip, getWidth(), getHeight());
            } else {
                canvas.clipRect(0, 0, getWidth(), drawingClip);
            }
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
