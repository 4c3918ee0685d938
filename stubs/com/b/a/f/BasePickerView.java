// Stand-in for Android-PickerView's bottom picker dialog: a title, a cancel and a confirm button
// above the picker's columns. d() shows it.
package com.b.a.f;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.b.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    protected abstract View createContent();

    protected abstract void onConfirm(View v);

    /** show */
    public void d() {
        // This stub places the bar and columns in a plain Dialog, while the library by default
        // attaches its picker to the bottom of the activity's decor view and uses a Dialog only
        // when told to.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.backgroundColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.cancelText, options.cancelColor, options.buttonSize);
        TextView title = button(options.title, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView confirm = button(options.confirmText, options.confirmColor, options.buttonSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(createContent());
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(options.cancelable);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private TextView button(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
