// Stand-in for the long-video SDK's entity of one encoding of a video (definition, size, frame),
// filled from the protobuf LvideoCommon.EncodedVideoInfo.
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class EncodedVideoInfo {
    public String definition;
    public long size;
    public double duration;
    public long height;
    public long width;

    /** A null message keeps the old values. */
    public void parseFromPb(LvideoCommon.EncodedVideoInfo info) {
        if (info == null) {
            return;
        }
        this.definition = info.definition;
        this.size = info.size;
        this.duration = info.duration;
        this.height = info.height;
        this.width = info.width;
    }
}
