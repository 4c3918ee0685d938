/*
 * Fans each touch event out to every registered CommentHackTouchDelegate. A view holds only one
 * TouchDelegate, so this lets several enlarged touch areas share one parent.
 */
package com.bytedance.components.comment.util.touchdelegate;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * CommentTouchDelegateComposite
 * 解决了多个 touchDelegate 存在无法触发 touch 事件的问题
 */
public class CommentTouchDelegateComposite extends TouchDelegate {
    private final static Rect emptyRect = new Rect();
    private final List<CommentHackTouchDelegate> delegates = new ArrayList<>();

    public CommentTouchDelegateComposite(View view) {
        // The empty bounds are never read, because onTouchEvent is overridden.
        super(emptyRect, view);
    }

    public void addDelegate(CommentHackTouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(CommentHackTouchDelegate delegate) {
        if (delegate != null) {
            delegates.remove(delegate);
        }
    }

    public void removeAllDelegates() {
        delegates.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // 注意下面的实现，每个 CommentHackTouchDelegate 都会收到事件，只要其中任意一个 onTouchEvent 返回了 true，handled 即为 true
        boolean handled = false;
        for (CommentHackTouchDelegate delegate : delegates) {
            // Each CommentHackTouchDelegate moves the event to its target's centre or outside it,
            // so the original coordinates are restored before every call.
            event.setLocation(x, y);
            // The call comes first so every delegate runs even after one has already returned
            // true.
            handled = delegate.onTouchEvent(event) || handled;
        }
        return handled;
    }
}
