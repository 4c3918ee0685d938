/*
 * Keeps one registry of word selectors, one per view, and wires each view's touch, long-click and
 * click listeners to them. The touch listener records the latest touch point and whether the
 * gesture moved more than 20px from its down point. A long press that did not move hides every
 * selection and opens this view's selection at that point. A click hides all selections when any
 * is showing; otherwise it forwards the tap to the view's selector. Registering a view again
 * releases the earlier selector first.
 */
package com.bytedance.selectable;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

public class TextSelectManager {

    /**
     * Keyed by the view's hashCode. Weak values let selectors be collected; entries whose selector
     * is gone stay in the array and are skipped.
     */
    private SparseArray<WeakReference<BaseWordSelector>> mTextSelectorList = new SparseArray<>();

    /**
     * These fields are shared by every registered view and hold the last touch point and the down
     * point of the current gesture.
     */
    private int mTouchX;
    private int mTouchY;
    private int mOriginTouchX;
    private int mOriginTouchY;
    private boolean mTouchMoved;

    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder{
        private static final TextSelectManager INSTANCE = new TextSelectManager();
    }

    private TextSelectManager() {
    }

    public static TextSelectManager getInstance(){
        return Holder.INSTANCE;
    }

    public void addTextSelector(BaseWordSelector textSelector) {
        if (textSelector == null) {
            return;
        }

        // Any selector already registered for the same view is released first, so its listeners
        // are replaced rather than stacked.
        releaseTextSelectorOfTextView(textSelector.mTextView);
        initTextSelector(textSelector);
        mTextSelectorList.put(textSelector.mTextView.hashCode(), new WeakReference<>(textSelector));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTextSelector(final BaseWordSelector textSelector) {

        final View textView = textSelector.mTextView;

        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A press that moved is left to the view's default long-click handling; otherwise
                // every other selection is hidden and this one opens at the last touch point.
                if (mTouchMoved) {
                    return false;
                } else {
                    hideAllSelectView();
                    textSelector.showSelectView(mTouchX, mTouchY);
                    return true;
                }
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchX = (int) event.getX();
                mTouchY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mTouchMoved = false;
                        mOriginTouchX = mTouchX;
                        mOriginTouchY = mTouchY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The 20px threshold is in view pixels, not dp, so its physical size
                        // varies with screen density.
                        if (Math.abs(mTouchX - mOriginTouchX) > 20 || Math.abs(mTouchY - mOriginTouchY) > 20) {
                            mTouchMoved = true;
                        }
                        break;
                    }
                }
                // Returns false so the view still processes the events and fires its click and
                // long-click listeners.
                return false;
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mTouchMoved) {
                    return;
                }
                // A tap that did not move hides all selections when any is showing; only when none
                // is showing does it reach this selector.
                if (isAnySelected()) {
                    hideAllSelectView();
                } else {
                    textSelector.onViewTextClick();
                }
            }
        });
    }

    public void hideAllSelectView() {
        for (int i = 0; i < mTextSelectorList.size(); i++) {
            BaseWordSelector selector = mTextSelectorList.valueAt(i).get();
            if (selector != null) {
                selector.hideSelectView();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void releaseTextSelector(BaseWordSelector selector) {
        if (selector != null) {
            mTextSelectorList.remove(selector.mTextView.hashCode());
            selector.mTextView.setOnLongClickListener(null);
            selector.mTextView.setOnTouchListener(null);
            selector.mTextView.setOnClickListener(null);
            selector.release();
        }
    }

    public void releaseTextSelectorOfTextView(View textView) {
        if (textView != null) {
            // If the weak reference has been cleared, nothing is released and the entry remains in
            // the array.
            WeakReference<BaseWordSelector> wrSelector = mTextSelectorList.get(textView.hashCode());
            if (wrSelector != null) {
                releaseTextSelector(wrSelector.get());
            }
        }
    }

    public boolean isAnySelected() {
        for (int i = 0; i < mTextSelectorList.size(); i++) {
            BaseWordSelector selector = mTextSelectorList.valueAt(i).get();
            if (selector != null && selector.isShowingSelectViews()) {
                return true;
            }
        }
        return false;
    }
}
