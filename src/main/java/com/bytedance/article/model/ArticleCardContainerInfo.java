/*
 * Card container info for an article card that also carries two click callbacks, an article item
 * listener and a pop icon listener, both fixed at construction. handleArticleItemClick forwards
 * the clicked cell, position, image view and image info to the article listener.
 */
package com.bytedance.article.model;

import android.view.View;

import com.ss.android.article.base.feature.feed.docker.impl.ICardItem;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;

public class ArticleCardContainerInfo extends ICardItem.CardContainerInfo {
    public final ArticleItemClickListener mArticleItemListener;
    public final View.OnClickListener mPopIconClickListener;

    public ArticleCardContainerInfo(long groupId, int position, int sourceType, int cardStyle,
            ArticleItemClickListener articleItemListener, View.OnClickListener popIconClickListener) {
        super(groupId, position, sourceType, cardStyle);
        mArticleItemListener = articleItemListener;
        mPopIconClickListener = popIconClickListener;
    }


    /**
     * A null article listener passed to the constructor makes this call throw
     * NullPointerException.
     */
    public void handleArticleItemClick(View cellView, int position, AsyncImageView image,
            ImageInfo imageInfo) {
        mArticleItemListener.onClickArticle(cellView, position, image, imageInfo);
    }

    public interface ArticleItemClickListener {
        void onClickArticle(View cellView, int position, AsyncImageView image, ImageInfo imageInfo);
    }
}
