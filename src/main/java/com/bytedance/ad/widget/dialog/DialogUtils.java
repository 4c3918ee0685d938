/*
 * Turns a server-sent CommonDialogEntity into CommonDialog.Builder settings and displays the
 * result. A press on either button goes through onButton, which closes the dialog and then routes
 * that button's link, if it has one, through RouterManager.
 */
package com.bytedance.ad.widget.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ad.account.entity.CommonDialogEntity;
import com.bytedance.ad.account.entity.DialogButton;
import com.bytedance.ad.thirdpart.router.RouterManager;

/**
 * Dialogs that the server describes.
 */
public class DialogUtils {

    public static class CommonDialogHelper {
        /**
         * Shows a CommonDialog with the entity's title, message, link and buttons; a button with a
         * link opens it through RouterManager. Nothing is shown for a null entity or activity.
         */
        public static void show(CommonDialogEntity info, FragmentActivity activity) {
            if (info == null || activity == null) {
                return;
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                    .setTitle(info.getTitle())
                    .setMessage(info.getMsg());
            // The link is added only when both its text and its URL are non-empty.
            if (!TextUtils.isEmpty(info.getLinkText()) && !TextUtils.isEmpty(info.getLinkUrl())) {
                builder.setLink(info.getLinkText(), view -> RouterManager.INSTANCE.handleUrl(info.getLinkUrl()));
            }
            DialogButton okButton = info.getButtonOne();
            if (okButton != null) {
                // A null button entry is skipped, so the dialog can show one button, two or none.
                builder.setOkButton(okButton.getTitle(), dialog -> onButton(dialog, okButton));
            }
            DialogButton cancelButton = info.getSubButton();
            if (cancelButton != null) {
                builder.setCancelButton(cancelButton.getTitle(), dialog -> onButton(dialog, cancelButton));
            }
            // A close listener is added only when the entity asks for one; it dismisses the dialog
            // without any routing.
            if (info.getNeedClose()) {
                builder.setCloseListener(CommonDialog::dismissAllowingStateLoss);
            }
            builder.build().display(activity);
        }

        private static void onButton(CommonDialog dialog, DialogButton button) {
            // The dialog is dismissed before the link is routed. The state-loss variant lets the
            // dismiss go through after the activity has saved its state. A button with an empty
            // link just closes the dialog.
            dialog.dismissAllowingStateLoss();
            if (!TextUtils.isEmpty(button.getLink())) {
                RouterManager.INSTANCE.handleUrl(button.getLink());
            }
        }
    }
}
