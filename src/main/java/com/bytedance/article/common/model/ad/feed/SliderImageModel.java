/*
 * Holds one slider image entry read from a JSON object: its image info and its open, web and
 * product strings. The constructor fills the fields once and the getters expose them. Call isValid
 * before use, because a null JSON object leaves every field null.
 */
package com.bytedance.article.common.model.ad.feed;

import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class SliderImageModel {

    private ImageInfo mImageInfo; // 图片信息
    private String mOpenUrl; // 跳转link
    private String mWebUrl; // 落地页url
    private String mProductId; // 商品信息id

    public SliderImageModel(JSONObject jsonOb) {
        if (jsonOb == null) {
            return;
        }

        mImageInfo = ImageInfo.fromJson(jsonOb, true);
        mOpenUrl = jsonOb.optString("open_url");
        mWebUrl = jsonOb.optString("web_url");
        mProductId = jsonOb.optString("product_id");
    }

    // 校验数据是否可用
    public boolean isValid() {
        // Passes only when the image info parsed, reports itself valid, and carries an image whose
        // URL list has at least one entry.
        return mImageInfo != null && mImageInfo.isValid() &&
                mImageInfo.mImage != null && !mImageInfo.mImage.url_list.isEmpty();
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public String getProductId() {
        return mProductId;
    }
}
