/*
 * Copies a tip button message from the pb package into a plain object that holds its parsed
 * content and its highlight flag.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class TipButton {
    public ContentInfo contentInfo;
    public boolean isHighLight;

    /**
     * Builds the ContentInfo in full before assigning it, so the field changes only once parsing
     * is done; null input leaves both fields as they were.
     */
    public void parse(LvideoCommon.TipButton tipButton) {
        if (tipButton == null) {
            return;
        }
        ContentInfo tmpContentInfo = new ContentInfo();
        tmpContentInfo.parse(tipButton.contentInfo);
        this.contentInfo = tmpContentInfo;
        this.isHighLight = tipButton.isHighlight;
    }
}
