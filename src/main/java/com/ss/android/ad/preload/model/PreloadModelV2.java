/*
 * Describes one preloadable resource parsed from JSON. extractField fills the common fields, then
 * picks a resource type from the MIME prefix of content_type and builds the matching image, text
 * or video holder from the nested resource object. toJson writes the common fields back together
 * with the image or text resource, so only those two types can be serialized. Holders for types
 * that were not chosen stay null.
 */
package com.ss.android.ad.preload.model;

import android.support.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.model.TextInfo;
import com.ss.android.ad.model.VideoInfo;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloadModelV2 {

    public static final int RESOURCE_TYPE_UNKNOWN = -1;
    public static final int RESOURCE_TYPE_TEXT = 1;
    public static final int RESOURCE_TYPE_IMAGE = 2;
    public static final int RESOURCE_TYPE_VIDEO = 3;

    private String mContentType;
    private int mContentSize;
    private String mCharSet;
    private String mResourceUrl;
    private int mLevel;
    /**
     * Stays RESOURCE_TYPE_UNKNOWN when content_type is empty or has a prefix that extractField
     * does not handle.
     */
    private int mResourceType = RESOURCE_TYPE_UNKNOWN;
    /**
     * 当前图片资源
     */
    private ImageInfo mImageInfo;
    /**
     * 图片资源的key
     */
    private String mImageKey;
    /**
     * 当前文本资源
     */
    private TextInfo mTextInfo;
    /**
     * 当前视频资源
     */
    private VideoInfo mVideoInfo;

    public String getContentType() {
        return mContentType;
    }

    public int getContentSize() {
        return mContentSize;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getCharSet() {
        return mCharSet;
    }

    public int getResourceType() {
        return mResourceType;
    }

    @Nullable
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public String getImageKey() {
        return mImageKey;
    }

    @Nullable
    public TextInfo getTextInfo() {
        return mTextInfo;
    }

    @Nullable
    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void extractField(JSONObject ad) {
        if (ad == null) {
            return;
        }

        // optString and optInt give an empty string and 0 for missing keys, so a model read from
        // an empty object has blank fields and level 0.
        mContentType = ad.optString("content_type");
        mContentSize = ad.optInt("content_size");
        mCharSet = ad.optString("charset");
        mResourceUrl = ad.optString("resource_url");
        mLevel = ad.optInt("level");

        // The prefix picks the type: image/png gives image, application/json or text/html gives
        // text, video/mp4 or audio/mpeg gives video, and font/woff leaves the type unknown with no
        // holder built.
        if (!StringUtils.isEmpty(mContentType)) {
            if (mContentType.startsWith("image/")) {
                mResourceType = RESOURCE_TYPE_IMAGE;
                mImageInfo = ImageInfo.fromJson(ad.optJSONObject("resource"), false);
                mImageKey = mImageInfo.mKey;
            } else if (mContentType.startsWith("application/") || mContentType.startsWith("text/")) {
                mResourceType = RESOURCE_TYPE_TEXT;
                mTextInfo = new TextInfo();
                JSONObject resource = ad.optJSONObject("resource");
                // A missing resource object stores an empty URL in the text holder.
                String url = resource == null ? "" : resource.optString("url");
                mTextInfo.setUrl(url);
            } else if (mContentType.startsWith("video/") || mContentType.startsWith("audio/")) {
                mResourceType = RESOURCE_TYPE_VIDEO;
                mVideoInfo = new VideoInfo();
                mVideoInfo.extractField(ad.optJSONObject("resource"));
            }
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_type", mContentType);
            jsonObject.put("content_size", mContentSize);
            jsonObject.put("charset", mCharSet);
            jsonObject.put("resource_url", mResourceUrl);
            jsonObject.put("level", mLevel);
            if (mResourceType == RESOURCE_TYPE_IMAGE) {
                jsonObject.put("resource", mImageInfo.toJsonObj());
            } else if (mResourceType == RESOURCE_TYPE_TEXT) {
                jsonObject.put("resource", mTextInfo.toJson());
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
