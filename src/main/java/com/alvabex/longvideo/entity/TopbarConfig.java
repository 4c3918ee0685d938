/*
 * Turns a top bar config message into an icon image URL object plus the action URL string.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;

public class TopbarConfig {
    public ImageUrl iconUrl;
    public String actionUrl;

    public void parse(LvideoApi.TopbarConfig topbarConfig) {
        if (topbarConfig == null) {
            return;
        }
        // A new ImageUrl is created on every non-null call, even when the message carries no icon;
        // what it then holds depends on ImageUrl.parseFromPb.
        this.iconUrl = new ImageUrl();
        this.iconUrl.parseFromPb(topbarConfig.iconUrl);

        this.actionUrl = topbarConfig.actionUrl;
    }
}
