// Stand-in for the UI SDK's WheelView: a scrolling wheel of items on the platform NumberPicker.
// It holds the data, shows each item (Integers through the given format), wraps when cyclic, and
// tells its listeners the selected item, both for a user's scroll and for a selection set in code.
// The wheel's drawing options (curve, selected rectangle, divider type and padding, typeface,
// boundary margin, dimmed invalid items) are taken but not drawn: the platform picker draws its own
// flat wheel; the caller's selection listener turns a pick away.
package com.ss.android.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends NumberPicker {
    private final List<T> mData = new ArrayList<>();
    private String mIntegerFormat;
    private OnItemSelectedListener<T> mOnItemSelectedListener;
    private OnWheelChangedListener mOnWheelChangedListener;
    private boolean mResetSelectedPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mOnWheelChangedListener != null) {
                mOnWheelChangedListener.onWheelItemChanged(oldVal, newVal);
            }
            dispatchSelected(newVal);
        });
        setOnScrollListener((view, scrollState) -> {
            if (mOnWheelChangedListener != null) {
                mOnWheelChangedListener.onWheelScrollStateChanged(scrollState);
            }
        });
    }

    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        showData(mResetSelectedPosition ? 0 : Math.min(getValue(), Math.max(mData.size() - 1, 0)));
    }

    public void setIntegerNeedFormat(String format) {
        mIntegerFormat = format;
        showData(getValue());
    }

    private void showData(int position) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(mData.size() - 1, 0));
        if (mData.isEmpty()) {
            return;
        }
        String[] shown = new String[mData.size()];
        for (int i = 0; i < shown.length; i++) {
            T item = mData.get(i);
            shown[i] = mIntegerFormat != null && item instanceof Integer ? String.format(mIntegerFormat, item) : String.valueOf(item);
        }
        setDisplayedValues(shown);
        setValue(position);
    }

    /**
     * The smooth and duration arguments are ignored: the stub jumps straight to the position,
     * where the SDK wheel can scroll there.
     */
    public void setSelectedItemPosition(int position, boolean smooth, int duration) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        setValue(position);
        dispatchSelected(position);
    }

    private void dispatchSelected(int position) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
        if (mOnWheelChangedListener != null) {
            mOnWheelChangedListener.onWheelSelected(position);
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setItemValidator(ItemValidator<T> validator) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mOnWheelChangedListener = listener;
    }

    public void setResetSelectedPosition(boolean reset) {
        mResetSelectedPosition = reset;
    }

    public void setTextSize(float size, boolean isSp) {
        setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
    }

    /**
     * This sets the size of every item, not only the selected one as in the SDK wheel.
     */
    public void setSelectedTextSize(float size, boolean isSp) {
        setTextSize(size, isSp);
    }

    public void setNormalItemTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Normal and selected items share one colour here, so whichever setter runs last colours all
     * items; the SDK wheel colours the selected item apart.
     */
    public void setSelectedItemTextColor(int color) {
        setTextColor(color);
    }

    public void setShowDivider(boolean showDivider) {
        setSelectionDividerHeight(showDivider ? Math.max(getSelectionDividerHeight(), 1) : 0);
    }

    public void setDividerHeight(float height, boolean isDp) {
        setSelectionDividerHeight(Math.round(isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()) : height));
    }

    /**
     * The row count is ignored and the platform picker keeps its own, while the SDK wheel shows
     * the given number.
     */
    public void setVisibleItems(int visibleItems) {
    }

    public void setAutoFitTextSize(boolean autoFit) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
    }

    public void setDividerColor(int color) {
    }

    public void setDividerType(int dividerType) {
    }

    public void setDividerPaddingForWrap(float padding, boolean isDp) {
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
    }

    public void setSelectedRectColor(int color) {
    }

    public void setCurved(boolean curved) {
    }

    public void setCurvedArcDirection(int direction) {
    }

    public void setCurvedArcDirectionFactor(float factor) {
    }

    public void setCurvedRefractRatio(float ratio) {
    }

    public interface ItemValidator<T> {
        boolean isItemValid(T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
