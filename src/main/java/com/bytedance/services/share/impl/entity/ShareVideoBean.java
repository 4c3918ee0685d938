/*
 * Media object for a video share. The constructor fixes the video URL, while the thumbnail is
 * optional and stays null until setThumb is called.
 */
package com.bytedance.services.share.impl.entity;

import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareMediaObject;

public class ShareVideoBean implements ShareMediaObject {

    private ShareImageBean thumb;

    private String videoUrl;

    public ShareVideoBean(String url) {
        this.videoUrl = url;
    }

    public void setThumb(ShareImageBean imageBean) {
        this.thumb = imageBean;
    }

    public ShareImageBean getThumb() {
        return thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
