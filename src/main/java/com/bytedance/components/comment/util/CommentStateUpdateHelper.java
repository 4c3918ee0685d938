/*
 * Fills a CommentState for a detail page type. It sets six default lines and enables in-page
 * expansion only for VIDEO pages. It copies the user's font size preference when an IFontService
 * is registered.
 */
package com.bytedance.components.comment.util;

import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.service.uistate.ICommentStateUpdateHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.IFontService;

public class CommentStateUpdateHelper implements ICommentStateUpdateHelper{
    @Override
    public void updateCommentState(DetailPageType detailPageType, @NonNull CommentState commentState) {
        commentState.defaultLines = 6;
        // Every page type other than VIDEO gets false here.
        commentState.expandInCurrentPage = detailPageType == DetailPageType.VIDEO;

        IFontService fontService = ServiceManager.getService(IFontService.class);
        // Without the font service, fontSizeChoice keeps whatever value the state already had.
        if (fontService != null) {
            int fontSize = fontService.getFontSizePref();
            commentState.fontSizeChoice = fontSize;
        }
    }
}
