/*
 * Deprecated share that sends the content text, parsed as HTML, through a system chooser. doShare
 * shows a loading dialog and then calls shareContent at once on the same thread. shareContent
 * dismisses the dialog, logs an event and starts the chooser. doShare returns true even when
 * shareContent bails out or the chooser fails.
 */
package com.bytedance.services.share.impl.share.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.common.lib.MobClickCombiner;

import java.lang.ref.WeakReference;

@Deprecated
public class HtmlShareAction implements IShareAction {
    private Context mContext;

    public HtmlShareAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (content == null || mContext == null) {
            return false;
        }

        // A dialog cannot be shown on a finishing Activity, so the share is abandoned.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return false;
        }

        Dialog dialog = new Dialog(mContext, R.style.detail_loading_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.detail_loading_dlg);
        // The dialog reaches shareContent only through a weak reference.
        WeakReference<Dialog> dlgRef = new WeakReference<Dialog>(dialog);
        dialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }

        shareContent(mContext, content, dlgRef);
        return true;
    }

    private void shareContent(final Context context, final ShareCoreContent content,
                              final WeakReference<Dialog> dialogRef) {
        // Nothing is shared if the dialog was collected or is no longer showing.
        Dialog dialog = dialogRef == null ? null : dialogRef.get();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        // Empty text means the article has not loaded; the user gets a toast and no chooser.
        if (StringUtils.isEmpty(content.getText())) {
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_article_content_not_loaded);
            return;
        }
        //log埋点
        MobClickCombiner.onEvent(context, "xiangping", "system_share_content");
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context; it is set on
        // both the intent and the chooser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Html.fromHtml turns the markup into styled text for the body.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content.getText()));
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.setType("message/rfc822");
        Intent chooser = Intent.createChooser(intent, context.getString(
                R.string.action_html_share));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Start failures are ignored.
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
