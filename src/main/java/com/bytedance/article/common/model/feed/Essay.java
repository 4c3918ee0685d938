/*
 * Deprecated feed item built on SpipeItem that holds text content, creation time, display type,
 * three ImageInfo sizes and group flags in public fields. The URL and size getters read the middle
 * or large image and return null or 0 when that image is absent. The raw *Json strings are held
 * only until clearTmpFields sets them to null.
 */
package com.bytedance.article.common.model.feed;

import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Essay extends SpipeItem {
    /**
     * Bit 3, value 8, in mGroupFlags; isGif tests it.
     */
    public static final int GROUP_FLAG_GIF = 1 << 3;

    public final boolean mIsAd;

    public String mContent;
    public long mCreateTime;
    public int mDisplayType;
    public ImageInfo mMiddleImage;
    public ImageInfo mLargeImage;
    public ImageInfo mOriginImage;
    public int mGroupFlags;

    ////// temp fields ///////
    public String mMiddleImageJson;
    public String mLargeImageJson;
    public String mGodCommentJson;

    //save list property
    @Deprecated
    public ListFields mListFields;

    public static class ListFields {
        public String mLabel;
        public int mLabelStyle;
    }

    public ImageInfo getMiddleImage() {
        return mMiddleImage;
    }

    public ImageInfo getLargeImage() {
        return mLargeImage;
    }

    public String getContent() {
        return mContent;
    }

    public Essay(long groupId) {
        this(groupId, ItemType.ESSAY, false);
    }

    public Essay(long groupId, ItemType itemType) {
        this(groupId, itemType, false);
    }

    /**
     * Protected, so only subclasses and same-package code can mark an item as an ad; both public
     * constructors pass false. mIsAd is final and is set only here.
     */
    protected Essay(long groupId, ItemType itemType, boolean isAd) {
        super(itemType, groupId);
        mIsAd = isAd;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        super.extractFields(jsonObject);
    }

    public void clearTmpFields() {
        mLargeImageJson = null;
        mMiddleImageJson = null;
        mGodCommentJson = null;
    }

    /**
     * Always returns 1 in this class; a subclass can override it.
     */
    public int getUseImage4QQShare() {
        return 1;
    }

    public void parseComment(JSONObject jsonComment) throws JSONException {

    }

    public boolean isGif() {
        // With mGroupFlags = 12 (8 | 4), 12 & 8 = 8 > 0 gives true. The > 0 test is sound because
        // bit 3 gives a positive int.
        return (mGroupFlags & GROUP_FLAG_GIF) > 0;
    }

    public void setOfflineFlag(boolean offline) {
    }

    public void updateItemFields(Essay item) {
    }

    public String getMiddleUrl() {
        // Each image getter checks for null first, so an essay without that image gives null here
        // and 0 for width and height.
        return (mMiddleImage == null) ? null : mMiddleImage.mUri;
    }

    public String getMiddleUrlList() {
        return (mMiddleImage == null) ? null : mMiddleImage.mUrlList;
    }

    public String getLargeUrl() {
        return (mLargeImage == null) ? null : mLargeImage.mUri;
    }

    public int getLargeWidth() {
        return (mLargeImage == null) ? 0 : mLargeImage.mWidth;
    }

    public int getLargeHeight() {
        return (mLargeImage == null) ? 0 : mLargeImage.mHeight;
    }

    public int getMiddleWidth() {
        return (mMiddleImage == null) ? 0 : mMiddleImage.mWidth;
    }

    public int getMiddleHeight() {
        return (mMiddleImage == null) ? 0 : mMiddleImage.mHeight;
    }

}
