/*
 * Callbacks an input view raises for user actions: previewing or deleting the chosen image,
 * toggling the checkbox, asking to show the forward guide, and tapping the @, topic, image, GIF,
 * emoji, keyboard and publish buttons. onImageDelete also reports whether the removed image was an
 * online GIF.
 */
package com.bytedance.components.comment.dialog.view

import android.content.Context

interface CommentInputViewActionListener {

    /**
     * 预览图片
     */
    public fun onPreviewImage();

    /**
     * 修改Checkbox状态
     */
    public fun onCheckChanged(context: Context, newState: Boolean);

    /**
     * 选择图片删除
     */
    public fun onImageDelete(isOnlineGif: Boolean);

    /**
     * Forward Guide View Request
     */
    public fun onReqeustShowForwardGuide();

    /**
     * 点击@按钮
     */
    public fun onAtBtnClick();

    /**
     * 点击话题按钮
     */
    public fun onTopicBtnClick();

    /**
     * 点击添加图片按钮
     */
    public fun onImageBtnClick();

    /**
     * 点击添加在线Gif按钮
     */
    public fun onGifBtnClick();

    /**
     * 点击添加emoji表情按钮
     */
    public fun onEmojiBtnClick();

    /**
     * 点击调起键盘按钮
     */
    public fun onImeBtnClick();

    /**
     * 点击发布按钮
     */
    public fun onPublishBtnClick();
}
