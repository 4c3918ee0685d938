// Stand-in for the long-video SDK's image entity, filled from the protobuf LvideoCommon.ImageUrl
// as its sibling entities are.
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class ImageUrl {
    public String url;
    public String uri;
    public long width;
    public long height;
    public String[] urlList;
    public int imageStyle;
    public int imageType;

    /** A null message keeps the old values. */
    public void parseFromPb(LvideoCommon.ImageUrl imageUrl) {
        if (imageUrl == null) {
            return;
        }
        this.url = imageUrl.url;
        this.uri = imageUrl.uri;
        this.width = imageUrl.width;
        this.height = imageUrl.height;
        this.urlList = imageUrl.urlList;
        this.imageStyle = imageUrl.imageStyle;
        this.imageType = imageUrl.imageType;
    }
}
