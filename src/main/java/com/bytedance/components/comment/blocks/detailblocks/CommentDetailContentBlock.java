/*
 * Binds a comment detail item's text and images after applying the user's font size preference.
 * The chosen size is written into the CommentState before the rich text manager receives that
 * state, together with the tracking bundle from CommentBuryBundle. The thumbnail and large image
 * lists are bound last.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.os.Bundle;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseContentBlock;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.util.CommentStyleUtil;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.IFontService;

public class CommentDetailContentBlock extends BaseContentBlock {

    @Override
    protected void bindData() {
        UpdateItem updateItem = get(UpdateItem.class);
        if(updateItem == null) {
            return;
        }
        CommentState state = getCommentState();
        IFontService fontService = ServiceManager.getService(IFontService.class);
        // Without the font service, both the text size and fontSizeChoice are left as they were.
        if (fontService != null) {
            int fontSizePref = fontService.getFontSizePref();
            // The choice is stored on the state so that setUpdateItem below sees the same value
            // used for the text size.
            state.fontSizeChoice = fontSizePref;
            mContent.setTextSize(CommentStyleUtil.getCommentFontSize(state.fontSizeChoice, false));
        }

        //bind content
        Bundle bundle = CommentBuryBundle.get(get(FragmentActivityRef.class)).getWholeValue();
        CommentTextViewManager.instance().setUpdateItem(mContent, bundle, updateItem, state);

        //bind image
        bindCommentImage(updateItem.thumbImageList, updateItem.largeImageList);

    }

    @Override
    public Block newInstance() {
        return new CommentDetailContentBlock();
    }
}
