// Stand-in for the debug tools SDK's input row: the title and a text field (the data's value, or its
// hint); the text entered is kept in the data and handed to the row's value listener.
package com.bytedance.debugtools.components;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

public class ADDebugInputItem extends ADDebugItem {
    private final EditText inputView;

    public ADDebugInputItem(Context context, ScrollView scrollView) {
        super(context);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputView.setOnEditorActionListener((view, action, event) -> {
            data.value = view.getText().toString();
            if (data.extraData != null) {
                data.extraData.onValue(getContext(), data.key, data.value);
            }
            return false;
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        inputView.setHint(data.hint);
        inputView.setText(data.value != null ? data.value : data.defaultValue);
    }
}
