// Stand-in for the article SDK's dislike dialog root: a tap outside the listened view (the panel)
// cancels the dialog.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class NewDislikeDialogLinear extends LinearLayout {
    private View listenerView;
    private OnCancelListener listener;

    public interface OnCancelListener {
        void onCancle();
    }

    public NewDislikeDialogLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListenerView(View view) {
        listenerView = view;
    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            Rect area = new Rect();
            if (listenerView == null || !listenerView.getGlobalVisibleRect(area)
                    || !area.contains((int) event.getRawX(), (int) event.getRawY())) {
                listener.onCancle();
            }
        }
        return true;
    }
}
