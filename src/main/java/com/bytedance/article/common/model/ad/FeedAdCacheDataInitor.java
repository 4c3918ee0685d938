/*
 * Copies a feed cell's state into a FeedAdCacheData snapshot. init returns a null snapshot
 * unchanged. Otherwise it fills the object passed in, mutating it, and returns that same object.
 * It records the cell type and category, the article fields when the cell has an article, and the
 * stashed middle, large and list images. It also records the preload and ad-title values and a
 * share image chosen by getShareImageInfo. The article's share URL comes from getSharedImageUrl,
 * which picks it from the article's own images.
 */
package com.bytedance.article.common.model.ad;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public class FeedAdCacheDataInitor {

    /**
     * cellRef must be non-null; it is dereferenced right after the null check on the cache data.
     */
    public static FeedAdCacheData init(FeedAdCacheData feedAdCacheData, CellRef cellRef) {
        if (feedAdCacheData == null) {
            return feedAdCacheData;
        }
        feedAdCacheData.setCellType(cellRef.getCellType());
        feedAdCacheData.setArticleNotNull(cellRef.article != null);
        // The stored article flag tells readers of the snapshot whether the article fields below
        // were filled; when there is no article they keep whatever values the passed object
        // already held.
        if (feedAdCacheData.isArticleNotNull()) {
            feedAdCacheData.setArticleGroupFlags(cellRef.article.getGroupFlags());
            feedAdCacheData.setArticleVideoInfoValid(cellRef.article.isVideoInfoValid());
            feedAdCacheData.setArticleWebType(cellRef.article.isWebType());
            feedAdCacheData.setArticleUrl(cellRef.article.getArticleUrl());
            feedAdCacheData.setArticleHasVideo(cellRef.article.hasVideo());
            feedAdCacheData.setArticleMVId(cellRef.article.getMVid());
            feedAdCacheData.setArticleVideoImageInfo(cellRef.article.mVideoImageInfo);
            feedAdCacheData.setArticleGroupId(cellRef.article.getGroupId());
            feedAdCacheData.setArticleItemId(cellRef.article.getItemId());
            feedAdCacheData.setArticleAggrType(cellRef.article.getAggrType());
            feedAdCacheData.setArticleTitle(cellRef.article.getTitle());
            feedAdCacheData.setArticleAbstract(cellRef.article.getAbstract());
            feedAdCacheData.setArticleShareUrl(cellRef.article.getShareUrl());
            feedAdCacheData.setArticleSharedImageUrl(getSharedImageUrl(cellRef));
        }

        feedAdCacheData.setCategory(cellRef.getCategory());
        feedAdCacheData.setMMiddleImage(cellRef.stashPop(ImageInfo.class, "middleimage"));
        feedAdCacheData.setMLargeImage(cellRef.stashPop(ImageInfo.class, "largeimage"));
        feedAdCacheData.setMImageInfoList(cellRef.stashPopList(ImageInfo.class));
        feedAdCacheData.setMPreloadWeb(cellRef.mPreloadWeb);
        feedAdCacheData.setMAdTitle(cellRef.mAdTitle);
        feedAdCacheData.setCellrefShareImageInfo(getShareImageInfo(cellRef));
        return feedAdCacheData;
    }

    /**
     * Order of preference is the large image, then the middle image, then the first entry of the
     * stashed list; the result is null if none is present or the cell is null.
     */
    private static ImageInfo getShareImageInfo(CellRef cellRef) {
        if (cellRef == null) {
            return null;
        }
        if (cellRef.stashPop(ImageInfo.class, "largeimage") != null) {
            return cellRef.stashPop(ImageInfo.class, "largeimage");
        }
        if (cellRef.stashPop(ImageInfo.class, "middleimage") != null) {
            return cellRef.stashPop(ImageInfo.class, "middleimage");
        }
        List<ImageInfo> imageInfoList = cellRef.stashPopList(ImageInfo.class);
        if (imageInfoList != null && imageInfoList.size() > 0) {
            return imageInfoList.get(0);
        }
        return null;
    }

    /**
     * Prefers the article's middle image URL, then the first non-empty URL from the article's
     * stashed list, then its large image URL. For example, an empty middle URL and list URLs ["",
     * "u2"] give "u2".
     */
    private static String getSharedImageUrl(CellRef cellRef) {
        String imageUrl = ImageInfo.getUrlFromImageInfo(cellRef.article.mMiddleImage, false);
        List<ImageInfo> infoList = cellRef.article.stashPopList(ImageInfo.class);
        if (StringUtils.isEmpty(imageUrl)
                && infoList != null
                && infoList.size() > 0) {
            // Stops at the first non-empty URL; if none is found, imageUrl holds the last entry's
            // empty value, and the large-image fallback below still runs.
            for (ImageInfo imgInfo : infoList) {
                imageUrl = ImageInfo.getUrlFromImageInfo(imgInfo, false);
                if (!StringUtils.isEmpty(imageUrl)) {
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = ImageInfo.getUrlFromImageInfo(cellRef.article.mLargeImage, false);
        }
        return imageUrl;
    }

}
