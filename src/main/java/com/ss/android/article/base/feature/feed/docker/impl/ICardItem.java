/*
 * Describes a feed card item that is set up from a view holder plus container info and exposes
 * that holder's bottom divider view. The nested CardContainerInfo is an immutable value holding
 * the card id, the container type, the position in the card and the card's item count.
 * ContainerType limits the type to the constants 0 to 3.
 */
package com.ss.android.article.base.feature.feed.docker.impl;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Feed 卡片UI
 * <p>
 */
public interface ICardItem<T extends RecyclerView.ViewHolder, I extends ICardItem.CardContainerInfo> {
    /**
     * Feed卡片类型接口
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {LIST_CONTAINER, CARD_CONTAINER, CARD_CONTAINER_VIDEO, CARD_CONTAINER_UGC})
    @interface ContainerType {

    }

    int LIST_CONTAINER = 0;
    int CARD_CONTAINER = 1;
    int CARD_CONTAINER_VIDEO = 2;
    int CARD_CONTAINER_UGC = 3;

    void initCardInfo(T viewHolder, I containerInfo);

    View getBottomDivider(T viewHolder);

    /**
     * 卡片容器信息：卡片id、容器类型、在卡片中的位置及卡片内的总数。
     */
    class CardContainerInfo {
        public final long mCardId;
        public final @ContainerType
        int mViewHolderContainer;
        public final int mPositionInCard;
        public final int mTotalInCard;

        /**
         * The ContainerType check runs only in lint, since the annotation has source retention;
         * the constructor stores any int unchecked.
         */
        public CardContainerInfo(long cardId, @ContainerType int viewHolderContainer, int positionInCard, int totalInCard) {
            mCardId = cardId;
            mViewHolderContainer = viewHolderContainer;
            mPositionInCard = positionInCard;
            mTotalInCard = totalInCard;
        }
    }

}
