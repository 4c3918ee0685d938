// Stand-in for ICommentEditTextChangeListener.
package com.bytedance.components.comment.service.richinput;

public interface ICommentEditTextChangeListener {
}
