/*
 * Feed helpers that update a card's read status, sync story data for a cell at a position, and
 * read or attach the ImageInfo tied to an ImageView.
 */
package com.bytedance.article.common;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.image.model.ImageInfo;

public interface IFeedHelper {
    void updateCardArticleReadStatus(Context context, CellRef cellRef, int cardStyle);

    void storyDataHelperSyncAndSaveData(Context context, int position, CellRef cellRef);

    ImageInfo getInfo(ImageView imageView);

    void bindImageTag(ImageView imageView, ImageInfo imageInfo);
}
