// Stand-in for the comment SDK's bind-mobile dialog callback: each step of binding a phone number.
package com.bytedance.components.comment.service.account;

public interface ICommentBindMobileCallback {
    void onShow();

    void onClose();

    void onBind();

    void onConfirm();

    void onSendAuthCode();

    void onGiveUpOldAccount();

    void onCancelGiveUpOldAccount();

    void onConfirmUnbind();

    void onCancelUnbind();
}
