/*
 * Copies a share URL and a numeric cursor from a Common.UserExtendInfo message; null input leaves
 * both fields as they were.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.Common;

public class UserExtendInfo {
    public String shareUrl;
    public long cursor;

    public void parseFromPb(Common.UserExtendInfo extendInfo) {
        if (extendInfo == null){
            return;
        }
        this.shareUrl = extendInfo.shareUrl;
        this.cursor = extendInfo.cursor;
    }
}
