/*
 * Provides the shared base for comment bottom bars: a RelativeLayout that holds a dialog helper
 * and its host activity, and leaves night-mode styling and toolbar comment updates to subclasses.
 * Subclasses read the two protected fields from their click handlers, so setCommentDialogHelper
 * must run before a click can open anything.
 */
package com.bytedance.components.comment.widget.detailbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.model.CommentBanStateModel;

public abstract class CommentBaseBottomBar extends RelativeLayout {
    protected CommentDialogHelper mCommentDialogHelper;
    protected Activity mActivity;

    public CommentBaseBottomBar(Context context) {
        super(context);
    }

    public CommentBaseBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentBaseBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both references are stored together. Subclasses check each one for null before using it, so
     * passing null turns their click actions off instead of making them throw.
     */
    public void setCommentDialogHelper(final CommentDialogHelper commentDialogHelper, final Activity activity) {
        mCommentDialogHelper = commentDialogHelper;
        mActivity = activity;
    }

    /**
     * Subclasses must implement this method to respond to night mode change
     */
    public abstract void onNightModeChanged(boolean night);

    public abstract void updateToolbarComment(String txt, CommentBanStateModel commentBanStateModel);
}
