/*
 * Caps an EditText at maxLen characters. When an edit makes the text longer, onTextChanged cuts it
 * back to the first maxLen characters, keeps the cursor inside the new length and shows a toast;
 * in every case it then notifies the optional TextChangedListener.
 */
package com.bytedance.services.share.impl.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bytedance.services.share.R;
import com.ss.android.common.util.ToastUtils;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;
    private TextChangedListener listener;

    public MaxLengthWatcher(int maxlen, EditText editText, TextChangedListener listener) {
        this.maxLen = maxlen;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the widget's current text instead of s, so the check uses the live contents.
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLen) {
            // The cursor is read before setText, which replaces the contents. Example: a cursor at
            // 105 with maxLen 100 ends up at 100.
            int selEndIndex = Selection.getSelectionEnd(editable);
            //截取新字符串
            String newStr = editable.toString().substring(0, maxLen );
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

            ToastUtils.showToast(editText.getContext(), editText.getContext().getString(R.string.flipchat_write_words_enough));
        }

        // Called after every change, whether or not the text was truncated.
        if (listener != null) {
            listener.onTextChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    public interface TextChangedListener {
        void onTextChanged();
    }
}
