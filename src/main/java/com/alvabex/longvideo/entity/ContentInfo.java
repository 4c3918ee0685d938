/*
 * Copies a content text and its schema string from protobuf; a null message leaves both fields
 * unchanged.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class ContentInfo {

    public String content;
    public String schema;

    public void parse(LvideoCommon.ContentInfo contentInfo) {
        if (null == contentInfo) {
            return;
        }
        content = contentInfo.content;
        schema = contentInfo.schema;
    }
}
