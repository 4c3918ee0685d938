/*
 * Lazy placeholder view modelled on ViewStub: it measures to zero size, draws nothing and starts
 * gone. When it is made visible or inflate() is called, it removes itself from its parent and puts
 * another view in its place. That view is either one supplied through setReplaceView or one
 * inflated from the layout resource, using a supplied LayoutInflater if there is one. The new view
 * takes the stub's index and layout params, and the inflatedId if one is set. After that the stub
 * keeps only a weak reference to it, and setVisibility is forwarded to that view instead of the
 * stub.
 */
package com.ss.android.article.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class SSViewStub extends View {

    private static final int VIEW_STUB_ID = 0;
    private static final int VIEW_STUB_INFLATED_ID = 2;
    private static final int VIEW_STUB_LAYOUT = 1;
    private static final int[] VIEW_STUB = new int[]{android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
    private int mInflatedId;
    /**
     * Null until inflate succeeds; once it is set, setVisibility forwards to the inflated view
     * instead of inflating.
     */
    private WeakReference<View> mInflatedViewRef;
    private int mLayoutResource;
    private OnInflateListener mInflateListener;
    /**
     * When set, this view is inserted instead of inflating mLayoutResource, and a layout resource
     * of 0 is then allowed.
     */
    private View mPendingReplaceView;
    private LayoutInflater mInflater;

    public SSViewStub(Context context) {
        this(context, 0);
    }

    public SSViewStub(Context context, @LayoutRes int layout) {
        this(context, (AttributeSet) null);
        // The attribute constructor sets mLayoutResource to 0 when attrs is null, so the given
        // layout must be assigned after it returns.
        this.mLayoutResource = layout;
    }

    public SSViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SSViewStub(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context);
        // The VIEW_STUB_* indices follow the order of VIEW_STUB: id, layout, inflatedId. An
        // inflatedId of NO_ID leaves the new view's own id untouched.
        TypedArray a = context.obtainStyledAttributes(attrs, VIEW_STUB, defStyleAttr, defStyleRes);
        this.mInflatedId = a.getResourceId(VIEW_STUB_INFLATED_ID, NO_ID);
        this.mLayoutResource = a.getResourceId(VIEW_STUB_LAYOUT, 0);
        this.setId(a.getResourceId(VIEW_STUB_ID, NO_ID));
        a.recycle();
        // Because the stub starts gone, nothing is inflated until it is made visible or
        // inflate() is called.
        this.setVisibility(GONE);
        this.setWillNotDraw(true);
    }

    @IdRes
    public int getInflatedId() {
        return this.mInflatedId;
    }

    public void setInflatedId(@IdRes int inflatedId) {
        this.mInflatedId = inflatedId;
    }

    @LayoutRes
    public int getLayoutResource() {
        return this.mLayoutResource;
    }

    public void setLayoutResource(@LayoutRes int layoutResource) {
        this.mLayoutResource = layoutResource;
    }

    public void setReplaceView(View row) {
        this.mPendingReplaceView = row;
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public LayoutInflater getLayoutInflater() {
        return this.mInflater;
    }

    /**
     * Drawing is suppressed entirely, including the super call, so the stub never paints.
     */
    @SuppressLint({"MissingSuperCall"})
    public void draw(Canvas canvas) {
    }

    protected void dispatchDraw(Canvas canvas) {
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero size means the stub takes no room in its parent before inflation.
        this.setMeasuredDimension(0, 0);
    }

    public void setVisibility(int visibility) {
        if (this.mInflatedViewRef != null) {
            View view = this.mInflatedViewRef.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                // Thrown once the inflated view has been garbage-collected; the stub never
                // inflates a second time.
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            // The constructor's setVisibility(GONE) reaches this branch and does not inflate.
            // VISIBLE or INVISIBLE inflate at once, so they throw if the stub has no ViewGroup
            // parent yet.
            super.setVisibility(visibility);
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                this.inflate();
            }
        }

    }

    public View inflate() {
        ViewParent viewParent = this.getParent();
        // After a successful inflate the stub is no longer in its parent, so a second call fails
        // here with IllegalStateException.
        if (viewParent != null && viewParent instanceof ViewGroup) {
            if (this.mLayoutResource == 0 && this.mPendingReplaceView == null) {
                throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
            } else {
                ViewGroup parent = (ViewGroup)viewParent;
                LayoutInflater factory = this.mInflater;
                if (factory == null) {
                    factory = LayoutInflater.from(this.getContext());
                }

                View view = this.mPendingReplaceView;
                if (view == null) {
                    // attachToRoot is false: the parent only supplies layout params for the
                    // inflated root, and the view is added below at the stub's index.
                    view = factory.inflate(this.mLayoutResource, parent, false);
                }

                if (this.mInflatedId != NO_ID) {
                    view.setId(this.mInflatedId);
                }

                // The index is taken before the stub is removed, so the new view lands in the same
                // position among its siblings.
                int index = parent.indexOfChild(this);
                parent.removeViewInLayout(this);
                // The stub's own layout params are reused, so size and margins set on the stub
                // apply to the new view; without them, addView uses the parent's defaults.
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                if (layoutParams != null) {
                    parent.addView(view, index, layoutParams);
                } else {
                    parent.addView(view, index);
                }

                // Held weakly so the stub does not keep the replacing view alive.
                this.mInflatedViewRef = new WeakReference<View>(view);
                if (this.mInflateListener != null) {
                    this.mInflateListener.onInflate(this, view);
                }

                return view;
            }
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        this.mInflateListener = inflateListener;
    }

    /**
     * Called after the new view has been added to the parent, with the stub and the view that
     * replaced it.
     */
    public interface OnInflateListener {
        void onInflate(SSViewStub stub, View inflated);
    }
}
