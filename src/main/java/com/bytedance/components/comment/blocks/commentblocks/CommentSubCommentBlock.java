/*
 * Renders a preview of a comment's replies beneath it: one text view of at most three lines for
 * each entry in mReplyList, followed by a "view all replies" link when replyCount exceeds the
 * number of previewed replies. bindData clears the container first, so repeated binds do not stack
 * views, and hides it when nothing was added. needShowSubCommentsView is the static test that
 * CommentMainBlockGroup uses to decide whether this block is present at all.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseSubCommentBlock;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStyleUtil;
import com.bytedance.ugc.comment.R;

import java.util.List;

/**
 * 回复列表
 */
public class CommentSubCommentBlock extends BaseSubCommentBlock {

    private static final int SUB_COMMENT_MAX_LINES = 3;

    @Override
    protected void bindData() {
        final CommentItem data = get(CommentItem.class);
        if (data == null) {
            return;
        }
        mSubCommentContainer.removeAllViews();
        bindReplyListContainer(data);
        // Visibility follows the child count after binding, e.g. a null or empty reply list leaves
        // 0 children and the container becomes GONE.
        mSubCommentContainer.setVisibility(mSubCommentContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindReplyListContainer(final CommentItem item) {
        // The depend is looked up once per bind and captured by the link's listener, so taps go to
        // the depend present at bind time.
        final ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);
        if (item.mReplyList != null && item.mReplyList.size() > 0) {
            List<CommentItem> replyList = item.mReplyList;
            int realShowCount = replyList.size();
            // realShowCount gains one slot for the link only when more replies exist than are
            // previewed; e.g. 2 previewed with replyCount 5 gives 3 and the link is added, while
            // replyCount 2 gives 2 and no link.
            if (item.replyCount > realShowCount) {
                realShowCount++;
            }
            for (int position = 0; position < replyList.size(); position++) {
                bindReplyListItem(replyList.get(position));
            }
            if (realShowCount > replyList.size()) {
                TextView originTextView = new TextView(mContext);
                String allReplies = mContext.getResources().getString(R.string.comment_view_all_replies);
                // The format string receives the total replyCount rather than the preview size,
                // e.g. 5 in the example above.
                originTextView.setText(String.format(allReplies, item.replyCount));
                originTextView.setTextColor(mContext.getResources().getColorStateList(R.color.ssxinzi5_selector));
                originTextView.setOnClickListener(new CommentDebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (depend != null) {
                            // The link opens the detail page of the parent comment, not of any
                            // single reply.
                            depend.viewCommentDetail(CommentSubCommentBlock.this, item);
                        }
                    }
                });
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 3);
                viewLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 3);
                mSubCommentContainer.addView(originTextView, viewLayoutParams);
            }
        }
    }

    private void bindReplyListItem(CommentItem subItem) {
        FragmentActivityRef activityRef = get(FragmentActivityRef.class);
        // Each reply row fetches the tracking bundle again and is created and filled through
        // CommentTextViewManager like the main text, passing true where CommentContentBlock passes
        // false.
        Bundle wholeValue = CommentBuryBundle.get(activityRef).getWholeValue();
        TextView textView = CommentTextViewManager.instance().createTextView(mContext);
        textView.setTextColor(mContext.getResources().getColorStateList(R.color.ssxinzi1));
        textView.setMaxLines(SUB_COMMENT_MAX_LINES);
        // The size comes from the shared state's fontSizeChoice, so reply rows change together
        // with that choice.
        textView.setTextSize(CommentStyleUtil.getCommentFontSize(getCommentState().fontSizeChoice, true));
        // Adds 1.5dp of extra spacing between lines and keeps the spacing multiplier at 1.0.
        textView.setLineSpacing(UIUtils.dip2Px(mContext, 1.5f), 1.0f);
        CommentTextViewManager.instance().setCommentItem(textView, wholeValue, subItem, getCommentState(), true);
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 3);
        viewLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 3);
        mSubCommentContainer.addView(textView, viewLayoutParams);
    }

    public static boolean needShowSubCommentsView(CommentItem item) {
        //如果有回复列表预览，需要显示
        if (item != null && item.mReplyList != null && !item.mReplyList.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public Block newInstance() {
        return new CommentSubCommentBlock();
    }
}
