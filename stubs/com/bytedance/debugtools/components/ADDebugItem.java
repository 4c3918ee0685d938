// Stand-in for the debug tools SDK's row view: one DebugItemData shown as a row of the tools pages.
package com.bytedance.debugtools.components;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.debugtools.model.DebugItemData;

public abstract class ADDebugItem extends LinearLayout {
    protected DebugItemData data;
    protected final TextView titleView;

    protected ADDebugItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(DebugItemData data) {
        this.data = data;
    }

    /** Shows the data: the title, then what each kind of row adds. */
    public void bindData() {
        titleView.setText(data.title);
    }

    public void refresh() {
        bindData();
    }
}
