/*
 * Builds and shows the long-press action menu for a comment. The menu always has a copy action. A
 * report action is added when reportAction is non-null and the new-report setting is off. The
 * actions are shown in a CommentActionDialog built on the context as an Activity. After show, a
 * chain of VdsAgent.isRightClass checks reports the show through at most one VdsAgent call.
 */
package com.bytedance.components.comment.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.common.utility.android.ClipboardCompat;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.network.report.CommentReportAction;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.ugc.comment.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentLongClickDialogBuilder {
    public static void showDialog(Block block, Context context, String content, CommentReportAction reportAction) {
        // Read once here and captured by the report listener, so the block must supply this
        // dependency whenever reporting is offered.
        ICommentBlockClickDepend clickDepend = block.get(ICommentBlockClickDepend.class);
        List<ActionItem> actions = new ArrayList<ActionItem>();
        actions.add(new ActionItem(context.getString(R.string.comment_dlg_op_cppy), new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Puts the comment text on the clipboard, then records the copy event with the
                // block's data.
                ClipboardCompat.setText(context, "", content);
                CommentEventHelper.onCommentCopyClick(block.getBlockData());
            }
        }));

        // When the new-report setting is on, only the copy action is offered.
        if (reportAction != null && !CommentSettingsManager.instance().getReportNewEnable()) {
            actions.add(new ActionItem(context.getString(R.string.comment_item_report), new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    clickDepend.reportComment(block, reportAction);
                }
            }));
        }

        // The context must be an Activity, since the cast throws ClassCastException otherwise; the
        // dialog shows the actions in list order, copy first.
        CommentActionDialog dialog = new CommentActionDialog((Activity) context, actions);
        dialog.show();
        // Once a check matches, tracked is set and later checks are skipped. The checks run in
        // this order: Dialog, Toast, TimePickerDialog, PopupMenu.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/components/comment/widget/CommentActionDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            // The last check does not set tracked, since nothing after it reads the flag.
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }

    }
}
