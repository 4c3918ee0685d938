/*
 * Shows a card for the content a comment belongs to: a thumbnail, a title sized by the font choice
 * in CommentState, and a play flag when the group has video. Tapping the card hands group.openUrl
 * to IJumpBySchemaService. When no item or group is bound, only the font size is applied.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.ttrichtext.listener.IJumpBySchemaService;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStyleUtil;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.article.common.NightModeAsyncImageView;

public class CommentDetailOriginContentBlock extends Block {


    private NightModeAsyncImageView mOriginImage;
    private TextView mOriginTitle;
    private View mPlayIcon;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.comment_detail_origin_layout, parent, false);
    }

    @Override
    protected void initView() {
        mOriginImage = mView.findViewById(R.id.iv_origin_thumb);
        mOriginTitle = mView.findViewById(R.id.tv_origin_title);
        mPlayIcon = mView.findViewById(R.id.iv_video_flag);
    }

    @Override
    protected void bindData() {
        CommentState state = getCommentState();
        // The font size is applied before the UpdateItem check, so the title size follows
        // CommentState even when nothing else is bound.
        int fontSizeType = state.fontSizeChoice;

        int fontSize = CommentStyleUtil.getCommentFontSize(fontSizeType,false);
        mOriginTitle.setTextSize(fontSize);

        final UpdateItem updateItem = get(UpdateItem.class);
        if(updateItem == null || updateItem.group == null) {
            return ;
        }

        mOriginTitle.setText(updateItem.group.title);
        // An empty thumbnail URL skips setUrl, so the image is not changed by this bind.
        if(!TextUtils.isEmpty(updateItem.group.thumbUrl)) {
            mOriginImage.setUrl(updateItem.group.thumbUrl);
        }
        mPlayIcon.setVisibility(updateItem.group.hasVideo() ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind and captures this bind's updateItem, so a tap
        // always opens the latest group's URL.
        mView.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                IJumpBySchemaService jumpService = ServiceManager.getService(IJumpBySchemaService.class);
                if (jumpService != null) {
                    jumpService.startAdsAppActivity(mContext, updateItem.group.openUrl);
                }
            }
        });
    }

    @Override
    public Block newInstance() {
        return new CommentDetailOriginContentBlock();
    }

    /**
     * Never returns null: a missing CommentState is created with defaults and stored in the block
     * data, so later reads get that same instance.
     */
    @NonNull
    protected CommentState getCommentState(){
        CommentState state = get(CommentState.class);
        if(state == null){
            state = new CommentState();
            mBlockData.putData(state);
        }
        return state;
    }
}
