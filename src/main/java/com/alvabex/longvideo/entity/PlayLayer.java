/*
 * Converts a pb play layer into an entity that holds the episode id, the layer style, an optional
 * VideoInfo, and start and end times.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class PlayLayer {
    public long episodeId;
    public int style;
    public VideoInfo videoInfo;
    public long startTime;
    public long endTime;

    public void parseFromPb(LvideoCommon.PlayLayer pbPlayLayer) {
        if (pbPlayLayer == null) {
            return;
        }

        this.episodeId = pbPlayLayer.episodeId;
        // style is read from the pb playLayerStyle field.
        this.style = pbPlayLayer.playLayerStyle;

        if (pbPlayLayer.videoInfo != null) {
            this.videoInfo = new VideoInfo();
            videoInfo.parseFromPb(pbPlayLayer.videoInfo);
        }

        // Both times are copied unchanged; this class applies no unit conversion.
        this.startTime = pbPlayLayer.startTime;
        this.endTime = pbPlayLayer.endTime;
    }
}
