/*
 * Dialog callbacks are wrapped so the dialog reaches its listeners only through weak references.
 * Each static wrap overload returns an already-wrapped listener as is. When the owner object is an
 * IStrongRefContainer, the listener is passed through putToStrongRefContainer and the result goes
 * into the matching weak class. Every wrapper looks up its target at each callback and forwards
 * only while the target still exists, so after collection a callback does nothing, or returns
 * false for key events.
 */
package com.alvabex.utility;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.common.utility.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

/**
 * Wrapper for a whole IDialogListener; it forwards all four callbacks through one weak reference.
 */
public class WeakDialogListener implements IDialogListener {
    /**
     * The only reference this object keeps to the target. Unless something else holds the listener
     * strongly, it can be collected at any time, and from then on every callback here is silently
     * skipped.
     */
    private final WeakReference<IDialogListener> mRef;

    public WeakDialogListener(IDialogListener listener) {
        mRef = new WeakReference<IDialogListener>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The target is read once into a local so it cannot be collected between the null check
        // and the forwarded call.
        IDialogListener listener = mRef.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IDialogListener listener = mRef.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        IDialogListener listener = mRef.get();
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // The VdsAgent call runs before the reference is read, so it happens on every click, even
        // after the target has been collected.
        VdsAgent.onClick(this, dialog, which);
        IDialogListener listener = mRef.get();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    /**
     * Repeated wrap calls do not stack wrappers, because a WeakDialogListener comes straight back.
     * With an IStrongRefContainer owner, the value returned by putToStrongRefContainer is what
     * gets weakly wrapped. With any other owner, including null, the original listener comes back
     * unwrapped, after a Logger.throwException report when Logger.debug() is true.
     */
    public static IDialogListener wrap(Object o, IDialogListener listener) {
        if (listener instanceof WeakDialogListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    /**
     * Same steps as the IDialogListener overload. The already-wrapped check recognizes only
     * WeakDialogOnClickListener, so a WeakDialogListener passed here is wrapped again.
     */
    public static DialogInterface.OnClickListener wrap(Object o, DialogInterface.OnClickListener listener) {
        if (listener instanceof WeakDialogOnClickListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogOnClickListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    public static DialogInterface.OnCancelListener wrap(Object o, DialogInterface.OnCancelListener listener) {
        if (listener instanceof WeakDialogOnCancelListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogOnCancelListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    public static DialogInterface.OnKeyListener wrap(Object o, DialogInterface.OnKeyListener listener) {
        if (listener instanceof WeakDialogOnKeyListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogOnKeyListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    public static DialogInterface.OnDismissListener wrap(Object o, DialogInterface.OnDismissListener listener) {
        if (listener instanceof WeakDialogOnDismissListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogOnDismissListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    public static DialogInterface.OnShowListener wrap(Object o, DialogInterface.OnShowListener listener) {
        if (listener instanceof WeakDialogOnShowListener) {
            return listener;
        }
        if (o instanceof IStrongRefContainer) {
            return new WeakDialogOnShowListener(((IStrongRefContainer) o).putToStrongRefContainer(listener));
        } else {
            if (Logger.debug()) {
                Logger.throwException(new IllegalArgumentException(
                        "Please use IStrongRefContainer to wrap Dialog Listener."));
            }
        }
        return listener;
    }

    /**
     * Click-only counterpart of WeakDialogListener, with the same VdsAgent call ahead of the weak
     * lookup.
     */
    public static class WeakDialogOnClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<DialogInterface.OnClickListener> mRef;

        public WeakDialogOnClickListener(DialogInterface.OnClickListener listener) {
            mRef = new WeakReference<DialogInterface.OnClickListener>(listener);
        }

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            final DialogInterface.OnClickListener listener = mRef.get();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }

    public static class WeakDialogOnKeyListener implements DialogInterface.OnKeyListener {
        private final WeakReference<DialogInterface.OnKeyListener> mRef;

        public WeakDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
            mRef = new WeakReference<DialogInterface.OnKeyListener>(listener);
        }

        /**
         * Returns false once the target is gone, so the dialog treats the key as not handled
         * instead of swallowing it.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            final DialogInterface.OnKeyListener listener = mRef.get();
            return listener != null && listener.onKey(dialog, keyCode, event);
        }
    }

    /**
     * The cancel, dismiss and show wrappers share one shape: read the reference on each call,
     * forward if the target is present, otherwise do nothing. None of them stores the dialog
     * passed in.
     */
    public static class WeakDialogOnCancelListener implements DialogInterface.OnCancelListener {
        private final WeakReference<DialogInterface.OnCancelListener> mRef;

        public WeakDialogOnCancelListener(DialogInterface.OnCancelListener listener) {
            mRef = new WeakReference<DialogInterface.OnCancelListener>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            final DialogInterface.OnCancelListener listener = mRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static class WeakDialogOnDismissListener implements DialogInterface.OnDismissListener {
        private final WeakReference<DialogInterface.OnDismissListener> mRef;

        public WeakDialogOnDismissListener(DialogInterface.OnDismissListener listener) {
            mRef = new WeakReference<DialogInterface.OnDismissListener>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            final DialogInterface.OnDismissListener listener = mRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakDialogOnShowListener implements DialogInterface.OnShowListener {
        private final WeakReference<DialogInterface.OnShowListener> mRef;

        public WeakDialogOnShowListener(DialogInterface.OnShowListener listener) {
            mRef = new WeakReference<DialogInterface.OnShowListener>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            final DialogInterface.OnShowListener listener = mRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }

        }
    }
}
