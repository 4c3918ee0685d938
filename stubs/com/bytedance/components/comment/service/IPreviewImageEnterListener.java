// Stand-in for the comment SDK's listener told before a comment picture opens full screen.
package com.bytedance.components.comment.service;

public interface IPreviewImageEnterListener {
    void toEnterImageActivity();
}
