/*
 * Layout that catches the Back key before the input method receives it. It reports the key as an
 * IME dismissal to a listener, posting the call through a WeakHandler.
 */
package com.bytedance.components.comment.dialog.keyboard;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;

public class ImeRelativeLayout extends RelativeLayout implements WeakHandler.IHandler {

    private OnImeStatusChangedListener mImeStatusChangedListener;

    private WeakHandler mHandler = new WeakHandler(this);

    public ImeRelativeLayout(Context context) {
        super(context);
    }

    public ImeRelativeLayout(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeRelativeLayout(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back is tracked from a first, non-repeated press. The matching release, if not canceled,
        // posts onImeDismiss, and both events are consumed so the input method never gets them.
        // Other Back events, such as repeats, go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            KeyEvent.DispatcherState state = getKeyDispatcherState();
            // Without a dispatcher state, Back is passed on unchanged.
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
                    // Posting defers the callback until key dispatch has finished. The listener is
                    // read when the runnable runs, so clearing it in between skips the call.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mImeStatusChangedListener != null) {
                                mImeStatusChangedListener.onImeDismiss();
                            }
                        }
                    });
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    public void setImeStatusChangedListener(OnImeStatusChangedListener listener) {
        mImeStatusChangedListener = listener;
    }

    public interface OnImeStatusChangedListener {
        /**
         * This method will be called when the ime is dismissed
         */
        void onImeDismiss();

        /**
         * Do-nothing implementation of the listener.
         */
        public static class Stub implements OnImeStatusChangedListener {
            @Override
            public void onImeDismiss() {

            }
        }
    }
}
