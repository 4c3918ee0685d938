/*
 * Shows a comment's body: a text view made by the rich-text manager, plus a single thumbnail and a
 * marker that counts several images. onCreateView builds the text view and adds it to the inflated
 * root. initView then looks up the image views and styles the text, so it relies on that root and
 * on mContent already existing. refreshUI sizes the text from the CommentState held in the block
 * data. Subclasses call bindCommentImage to show the images, or hide them when there are none.
 */
package com.bytedance.components.comment.blocks.baseblocks;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.DrawableButton;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.comment.depends.IBaseBlockClickDepend;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStyleUtil;
import com.bytedance.components.comment.widget.CommentThumbImageView;
import com.bytedance.ugc.comment.R;
import com.ss.android.image.Image;

import java.util.List;

public abstract class BaseContentBlock extends Block {
    protected TextView mContent;
    protected CommentThumbImageView mSingleImage;
    protected DrawableButton mMultiMarkView;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the framework adds the returned root to the parent
        // itself.
        ViewGroup root =  (ViewGroup) inflater.inflate(R.layout.comment_content_layout, parent, false);
        mContent = CommentTextViewManager.instance().createTextView(mContext);
        mContent.setTextAppearance(mContext, R.style.comment_content_textview);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) UIUtils.dip2Px(mContext, 9);
        // Index 0 puts the text above every child the layout already defines, with a 9dp gap over
        // it.
        root.addView(mContent, 0, lp);
        return root;
    }

    @Override
    protected void initView() {
        mSingleImage = mView.findViewById(R.id.single_image);
        mMultiMarkView = mView.findViewById(R.id.multi_image_mark);
        // Adds 3dp of extra space between lines; the multiplier of 1 leaves the font's own line
        // height as it is.
        mContent.setLineSpacing(UIUtils.dip2Px(mContext, 3), 1);
    }

    @Override
    public void refreshUI() {
        // The size comes from the font-size choice in the shared state, so a change to that choice
        // shows on the next refresh.
        mContent.setTextSize(CommentStyleUtil.getCommentFontSize(getCommentState().fontSizeChoice, false));
        mContent.setTextColor(mContext.getResources().getColorStateList(R.color.ssxinzi1));
    }


    @NonNull
    protected CommentState getCommentState() {
        // Makes a default state and stores it in the block data when none exists, so later calls
        // and other readers of the same data get that one instance; the result is never null.
        CommentState commentState = get(CommentState.class);
        if (commentState == null) {
            commentState = new CommentState();
            this.mBlockData.putData(commentState);
        }
        return commentState;
    }


    /**
     * A null or empty imageList hides both views. Otherwise the thumbnail shows, and the marker
     * appears only when largeImageList has more than one entry: with three large images it reads
     * "3图" and the watermark is hidden. With zero or one large image the marker is gone.
     */
    protected void bindCommentImage(List<Image> imageList, List<Image> largeImageList) {
        if (imageList != null && imageList.size() >= 1) {
            mSingleImage.setVisibility(View.VISIBLE);
            mSingleImage.setImageList(imageList, largeImageList);
            if (largeImageList != null && largeImageList.size() > 1) {
                mSingleImage.hideWaterMark();
                mMultiMarkView.setVisibility(View.VISIBLE);
                mMultiMarkView.setText(largeImageList.size() + "图", true);
            } else {
                mMultiMarkView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and keeps this bind's lists. The click depend
            // is looked up when the click happens, and if none is registered the tap does nothing.
            mSingleImage.setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    IBaseBlockClickDepend clickDepend = get(IBaseBlockClickDepend.class);
                    if (clickDepend != null) {
                        clickDepend.viewImage(BaseContentBlock.this, mSingleImage,
                                imageList, largeImageList);
                    }
                }
            });
        } else {
            mSingleImage.setVisibility(View.GONE);
            mMultiMarkView.setVisibility(View.GONE);
        }
    }

}
