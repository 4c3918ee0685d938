/*
 * A RecyclerView that calls one registered listener after each layout pass, so outside code can
 * react once the children have been positioned.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class CustomerRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds at most one listener. setOnLayoutChangedListener replaces it, and passing null turns
     * the callback off.
     */
    private OnLayoutChangedListener layoutChangedListener;

    public CustomerRecyclerView(Context context) {
        super(context);
    }

    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The boolean is boxed as a Byte of 1 or 0, and the four bounds as Integers, for the proxy
        // call. A supported result skips the whole layout, including super.onLayout.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, 4747).isSupported) {
            return;
        }
        // super.onLayout runs first, so children are positioned when the listener fires. The
        // listener is called on every pass, whether or not changed is true.
        super.onLayout(changed, l, t, r, b);
        if (layoutChangedListener != null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {
        this.layoutChangedListener = listener;
    }

    public interface OnLayoutChangedListener {
        void onLayoutChanged();
    }
}
