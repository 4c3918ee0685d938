/*
 * Adapts a core share content object to the fields an Alipay share needs, reading title, text,
 * target URL and media from it on every call with no caching.
 */
package com.bytedance.services.share.impl.entity;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.impl.util.ShareImageUtils;

public class AlipayShareContent{
    private ShareCoreContent shareContent;

    public AlipayShareContent(ShareCoreContent shareCoreContent) {
        this.shareContent = shareCoreContent;
    }

    public String getWebPageUrl() {
        return shareContent.getTargetUrl();
    }

    public String getTitle() {
        return shareContent.getTitle();
    }

    public String getDescription() {
        return shareContent.getText();
    }

    public String getThumbUrl() {
        // Null when no media is attached; otherwise the media's URL as stored.
        return shareContent.getMedia() != null ? shareContent.getMedia().mUrl : null;
    }

    public byte[] getThumbData(Context context) {
        ShareImageBean imageBean = shareContent.getMedia();
        return shareContent.getMedia() != null ? ShareImageUtils.getImageBytes(imageBean, context) : null;
    }

    /**
     * Returns the media's in-memory bitmap without loading anything. The Context overload above
     * instead produces bytes through ShareImageUtils.
     */
    public Bitmap getThumbData() {
        return shareContent.getMedia() != null ? shareContent.getMedia().mBitmap : null;
    }
}
