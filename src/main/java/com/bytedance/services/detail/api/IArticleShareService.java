/*
 * An article sharing contract. It builds share-mode builders for an article, with or without a
 * specific ShareItemType, exposes image sharing through a bitmap and a flag, and has a destroy
 * hook for the share-image helper.
 */
package com.bytedance.services.detail.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.ss.android.common.businessinterface.share.AbsArticleShareModeBuilder;

public interface IArticleShareService {
    /**
     * The overload below adds a ShareItemType to target a specific share channel.
     */
    AbsArticleShareModeBuilder createArticleShareModeBuilder(Context context, Article article);

    AbsArticleShareModeBuilder createArticleShareModeBuilder(Context context, ShareItemType type, Article article);

    Bitmap getShareBitmap(Article mArticle);

    boolean isShareByImage();

    void articleShareImageHelperOnDestroy(Context context);
}
