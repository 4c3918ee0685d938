package com.bytedance.ad.widget.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small dark bubble with one line of explanatory text, shown under the view that was tapped and
 * closed by a touch outside it.
 */
public class TipPopup extends PopupWindow {

    private TipPopup(Context context, String text) {
        super(context);
        TextView textView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC1F2329));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static TipPopup create(Context context, String text) {
        return new TipPopup(context, text);
    }
}
