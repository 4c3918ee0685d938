/*
 * A View that keeps one boolean and draws it as a rounded track with a round thumb. Every click
 * goes through toggle(), which changes the state through setOpened and then calls the listener.
 * setOpened only redraws, so a state set from code is never reported.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips the state and then tells
 * the listener which way it went; setOpened changes the state without telling anyone.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = 0xFF2A6CFF;
    private static final int COLOR_OFF = 0xFFDEE0E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The lambda calls toggle(), so the listener is only told about clicks.
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        // The state is flipped first, so the branch below reads the new value and picks the
        // matching callback.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        // The view redraws only when the value actually changes.
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track ends semicircular and keeps the thumb
        // centred in the view's height. For a 40×24 view, r is 12, the thumb centre is at x 12
        // when off and at x 28 when on, and its radius of 10 leaves a 2-pixel rim.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
