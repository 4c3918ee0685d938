// Stand-in for the comment SDK's listener of the comment input's text changed.
package com.bytedance.components.comment.service.richinput;

public interface ICommentEditTextChangeListener {
    void onEditTextChanged(CharSequence s);
}
