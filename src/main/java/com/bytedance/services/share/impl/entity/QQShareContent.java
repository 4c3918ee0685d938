/*
 * Adapts a core share content object to QQ share fields, reading each value from it on every call.
 * Two getters split the media URL by Utils.isUrl, so for the same media at most one of getImageUrl
 * and getLocalImageUrl returns non-null.
 */
package com.bytedance.services.share.impl.entity;

import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.impl.util.Utils;

public class QQShareContent {
    private ShareCoreContent shareCoreContent;

    public QQShareContent(ShareCoreContent shareCoreContent) {
        this.shareCoreContent = shareCoreContent;
    }

    public String getTitle() {
        return shareCoreContent.getTitle();
    }

    public String getSummary() {
        return shareCoreContent.getText();
    }

    /**
     * Null without media; returns mUrl only when Utils.isUrl accepts it.
     */
    public String getImageUrl() {
        ShareImageBean imageBean = shareCoreContent.getMedia();
        if (imageBean == null) {
            return null;
        }

        if (Utils.isUrl(shareCoreContent.getMedia().mUrl)) {
            return shareCoreContent.getMedia().mUrl;
        }
        return null;
    }

    public String getTargetUrl() {
        return shareCoreContent.getTargetUrl();
    }


    /**
     * Mirror of getImageUrl: returns mUrl only when Utils.isUrl rejects it.
     */
    public String getLocalImageUrl() {
        ShareImageBean imageBean = shareCoreContent.getMedia();
        if (imageBean == null) {
            return null;
        }

        if (!Utils.isUrl(shareCoreContent.getMedia().mUrl)) {
            return shareCoreContent.getMedia().mUrl;
        }
        return null;
    }
}
