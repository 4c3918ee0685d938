/*
 * Inflates a write-comment bar with a text prompt and an emoji button, and both open the comment
 * dialog through the helper set on the base class. The ban state given to updateToolbarComment
 * decides whether the emoji button is shown, and a night-mode change reapplies the comment button
 * background.
 */
package com.bytedance.components.comment.widget.detailbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.ugc.comment.R;

public class CommentNormalBottomBar extends CommentBaseBottomBar {
    View mRoot;
    private TextView mWriteCommentTextView;
    private ImageView mEmojiIv;
    private View mWriteCommentLayout;

    public CommentNormalBottomBar(Context context) {
        this(context, null);
    }

    public CommentNormalBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain to this one, so every way of building the bar inflates
     * the layout once through init.
     */
    public CommentNormalBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to the bar itself, which
        // lets findViewById below locate root.
        inflate(getContext(), R.layout.comment_detail_normal_bottom_bar, this);
        mRoot = findViewById(R.id.root);
        mWriteCommentLayout = (View) mRoot.findViewById(R.id.layout_write_comment);
        mWriteCommentTextView = (TextView) mRoot.findViewById(R.id.txt_comment);
        mEmojiIv = (ImageView) mRoot.findViewById(R.id.iv_emoji);
        // Places the write icon to the left of the prompt text and leaves the other three sides
        // without a drawable.
        mWriteCommentTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_new_write_svg),null,null,null);
        mEmojiIv.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A click that arrives before setCommentDialogHelper has been called does nothing.
                if (mCommentDialogHelper != null && mActivity != null) {
                    mCommentDialogHelper.createDialog(mActivity, 1400);
                    // true marks the click as coming from the emoji button and the text handler
                    // below passes false. Both create the dialog with the same arguments.
                    mCommentDialogHelper.clickWriteCommentButton(true);
                }
            }
        });

        mWriteCommentTextView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (mCommentDialogHelper != null && mActivity != null) {
                    mCommentDialogHelper.createDialog(mActivity, 1400);
                    mCommentDialogHelper.clickWriteCommentButton(false);
                }
            }
        });

    }

    @Override
    public void onNightModeChanged(boolean night) {
        // Reloads the background drawable from resources on every call, whatever the value of
        // night.
        mWriteCommentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_comment_btn_v2));
    }

    @Override
    public void updateToolbarComment(String txt, CommentBanStateModel commentBanStateModel) {
        // A true banFace sets the emoji button to GONE, which also frees its space. false shows it
        // again, so repeated calls follow the latest ban state.
        if (commentBanStateModel.banFace) {
            UIUtils.setViewVisibility(mEmojiIv, View.GONE);
        } else {
            UIUtils.setViewVisibility(mEmojiIv, View.VISIBLE);
        }

    }
}
