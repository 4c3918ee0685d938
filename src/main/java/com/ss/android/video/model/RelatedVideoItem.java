/*
 * Builds one related-content entry from a JSONObject through the static factory extractItem.
 */
package com.ss.android.video.model;

import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

/**
 * extracted property from the data in related content list
 */
public class RelatedVideoItem {

    public ImageInfo mImageInfo;

    public String mTitle;

    public long mItemId;
    public long mAggrType;
    public long mGid;

    public String mOpenUrl;

    /**
     * getJSONObject throws when middle_image is missing or is not an object, so such entries come
     * back as null. Other missing keys only yield an empty string or 0.
     */
    public static RelatedVideoItem extractItem(JSONObject obj) {
        if (null == obj) {
            return null;
        }
        try {
            RelatedVideoItem item = new RelatedVideoItem();
            item.mTitle = obj.optString("title");
            item.mImageInfo = ImageInfo.fromJson(obj.getJSONObject("middle_image"), false);
            item.mGid = obj.optLong("group_id");
            item.mItemId = obj.optLong("item_id");
            item.mAggrType = obj.optLong("aggr_type");
            item.mOpenUrl = obj.optString("open_url");
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
