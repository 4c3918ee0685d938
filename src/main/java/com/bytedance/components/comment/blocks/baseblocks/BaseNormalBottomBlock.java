/*
 * Drives a comment's bottom row: time, dot separator, count, stick label, and delete, dislike and
 * more buttons. initView attaches debounced listeners that call overridable hooks. bindData asks
 * the subclass which buttons to show, enlarges the tap area of each visible one, and gives each
 * hidden one a zero margin. Subclasses fill the row through bindCommentCount and bindTimeDisplay.
 * Tap areas are enlarged through an ancestor up to two levels above the block's view.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.service.ICommentDislikeService;
import com.bytedance.components.comment.util.CommentDateTimeFormat;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.DisplayCountUtil;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;

public abstract class BaseNormalBottomBlock extends Block {
    protected TextView mCommentTime;
    protected TextView mCommentDot;
    protected TextView mCommentCount;
    protected TextView mCommentStick;
    protected TextView mDeleteBtn;
    protected View mDislikeBtn;
    protected View mMoreBtn;




    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_bottom_time_reply_delete, parent, false);
    }

    @Override
    protected void initView() {
        mCommentTime = mView.findViewById(R.id.comment_time);
        mCommentDot = mView.findViewById(R.id.comment_dot);
        mCommentCount = mView.findViewById(R.id.comment_count);
        mCommentStick = mView.findViewById(R.id.comment_stick);
        mDeleteBtn = mView.findViewById(R.id.delete_btn);
        mDislikeBtn = mView.findViewById(R.id.dislike_btn);
        mMoreBtn = mView.findViewById(R.id.more_btn);
        // Listeners are set once here; on later binds only visibility decides whether a button can
        // be tapped.
        mDeleteBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onClickDelete();
            }
        });
        mDislikeBtn.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onClickDislike();
            }
        });
        mMoreBtn.setOnClickListener(new CommentDebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                onClickMore();
            }
        });
    }

    @Override
    protected void bindData() {
        // Arguments are top, bottom, start and end in dp. Delete gets 10 on its start side and
        // 12.5 elsewhere, while dislike and more get 10 on top. A hidden button is passed 0, so no
        // enlarged area is left around it.
        boolean showDelete = shouldShowDeleteButton();
        if (showDelete) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            safeTouchDelegate(mDeleteBtn, 12.5f, 12.5f, 10,  12.5f);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            safeTouchDelegate(mDeleteBtn, 0);
        }
        boolean showDislike = shouldShowDislikeButton();
        if (showDislike) {
            mDislikeBtn.setVisibility(View.VISIBLE);
            safeTouchDelegate(mDislikeBtn, 10, 12.5f, 12.5f, 12.5f);
        } else {
            mDislikeBtn.setVisibility(View.GONE);
            safeTouchDelegate(mDislikeBtn, 0);
        }
        boolean showMore = shouldShowMoreButton();
        if (showMore) {
            mMoreBtn.setVisibility(View.VISIBLE);
            safeTouchDelegate(mMoreBtn, 10, 12.5f, 12.5f, 12.5f);
        } else {
            mMoreBtn.setVisibility(View.GONE);
            safeTouchDelegate(mMoreBtn, 0);
        }
    }

    @Override
    public void refreshUI() {
        // Time, dot, count and delete all read the same color resource again on each refresh, so a
        // theme change takes effect.
        super.refreshUI();
        mCommentTime.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
        mCommentDot.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
        mCommentCount.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
        mDeleteBtn.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
    }

    protected abstract void onClickDelete();

    protected abstract boolean shouldShowDislikeButton();

    /**
     * The default action looks up the dislike service at click time; if none is registered the tap
     * does nothing.
     */
    protected void onClickDislike() {
        ICommentDislikeService mCommentDislikeService =
                ServiceManager.getService(ICommentDislikeService.class);
        if (mCommentDislikeService != null) {
            mCommentDislikeService.dislikeComment(this, mDislikeBtn);
        }
    }

    protected abstract boolean shouldShowDeleteButton();

    /**
     * Returns false by default, so the more button stays hidden and onClickMore does nothing
     * unless a subclass overrides them.
     */
    protected boolean shouldShowMoreButton() {
        return false;
    }

    protected void onClickMore() {

    }

    /**
     * When count is 0 or less, the count has no padding or background and gets a 9dp tap margin.
     * When it is positive, it gets padded pill styling from resources, the dot gets right padding,
     * and the tap margin drops to 0. The text uses getCommentCount when isCommentReply is true and
     * getReplyCount when it is false.
     */
    protected void bindCommentCount(int count,  boolean isCommentReply) {
        if (count <= 0) {
            mCommentCount.setPadding(0, 0, 0, 0);
            mCommentCount.setBackgroundDrawable(null);
            mCommentDot.setPadding(0, 0, 0, 0);
            safeTouchDelegate(mCommentCount, 9);
        } else {
            int replyCountPaddingH = mContext.getResources().
                    getDimensionPixelSize(R.dimen.comment_item_count_padding_horizontal);
            int replyCountpaddingV = mContext.getResources().
                    getDimensionPixelOffset(R.dimen.comment_item_count_padding_vertical);
            mCommentCount.setPadding(replyCountPaddingH, replyCountpaddingV, replyCountPaddingH, replyCountpaddingV);
            mCommentCount.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.comment_reply_count_bg));
            int replyDotPaddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right);
            mCommentDot.setPadding(0, 0, replyDotPaddingRight, 0);
            safeTouchDelegate(mCommentCount, 0);
        }
        String replyCount = isCommentReply ? DisplayCountUtil.getCommentCount(mContext, count) : DisplayCountUtil.getReplyCount(mContext, count);
        mCommentCount.setText(replyCount);
    }

    /**
     * When the formatter returns an empty string for createTime, the time view is hidden instead
     * of showing blank text.
     */
    protected void bindTimeDisplay(Context context, long createTime) {
        CommentDateTimeFormat dateTimeFormat = CommentDateTimeFormat.getInstance(context);
        String commentTimeText = dateTimeFormat.format(createTime);
        if (!StringUtils.isEmpty(commentTimeText)) {
            mCommentTime.setVisibility(View.VISIBLE);
            mCommentTime.setText(commentTimeText);
        } else {
            mCommentTime.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same dp margin on all four sides.
     */
    protected void safeTouchDelegate(View view, float dp) {
        safeTouchDelegate(view, dp, dp, dp ,dp);
    }

    /**
     * Walks up from mView at most two parents and stops early at a parent that is not a View. For
     * example, if mView sits in a row inside a list item, the delegate is the list item. The touch
     * delegate is installed on that ancestor.
     */
    protected void safeTouchDelegate(final View view, float top, float bottom, float start, float end) {
        View delegateView = mView;
        int layerLevel = 2;
        while (layerLevel > 0 && (delegateView.getParent() instanceof View)){
            layerLevel--;
            delegateView = (View) delegateView.getParent();
        }
        CommentTouchDelegateHelper
                .getInstance(view, delegateView).delegate(top, bottom, start, end);
    }
}
