// Stand-in for the maker's data-binding SDK's view binding: one per view, holding the callbacks bound to observable fields for it.
package com.bytedance.common.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewDataBinding {
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    private final List<Bound> mBound = new ArrayList<>();
    private final List<Bound> mPending = new ArrayList<>();

    private static final class Bound {
        final OnDataChangedCallback callback;
        final BaseObservable[] fields;

        Bound(OnDataChangedCallback callback, BaseObservable[] fields) {
            this.callback = callback;
            this.fields = fields;
        }
    }

    /** The binding of this view, made on first use. */
    public static ViewDataBinding getBinding(View view) {
        synchronized (sBindings) {
            ViewDataBinding binding = sBindings.get(view);
            if (binding == null) {
                binding = new ViewDataBinding();
                sBindings.put(view, binding);
            }
            return binding;
        }
    }

    /** Begins a new set of bindings; those of an earlier set stop listening, so a view bound again follows only its new data. */
    public void startBinding() {
        unbind();
    }

    public void bind(OnDataChangedCallback callback, BaseObservable... fields) {
        mPending.add(new Bound(callback, fields));
    }

    /** Lets the callbacks bound since startBinding listen, and runs each once so that the view shows the current values. */
    public void commitBinding() {
        for (Bound bound : mPending) {
            for (BaseObservable field : bound.fields) {
                field.addCallback(bound.callback);
            }
            mBound.add(bound);
        }
        List<Bound> committed = new ArrayList<>(mPending);
        mPending.clear();
        for (Bound bound : committed) {
            bound.callback.dispatch(this, 0);
        }
    }

    public void unbind() {
        for (Bound bound : mBound) {
            for (BaseObservable field : bound.fields) {
                field.removeCallback(bound.callback);
            }
        }
        mBound.clear();
        mPending.clear();
    }
}
