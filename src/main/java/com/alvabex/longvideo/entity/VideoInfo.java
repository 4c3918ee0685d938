/*
 * Holds a video's size, id, tokens, duration and one EncodedVideoInfo per encoding, copied from a
 * VideoInfo message. The class is marked with the storage DBData annotation.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class VideoInfo {
    public long width;
    public long height;
    public String vid;
    public String authToken;
    /**
     * Duration is a double copied unchanged; no unit conversion is done here.
     */
    public double duration;
    public String playAuthToken;
    public EncodedVideoInfo[] encodedVideoInfoList;
    public String businessToken;

    public void parseFromPb(LvideoCommon.VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }

        this.width = videoInfo.width;
        this.height = videoInfo.height;
        this.vid = videoInfo.vid;
        this.authToken = videoInfo.authToken;
        this.duration = videoInfo.duration;
        this.playAuthToken = videoInfo.playAuthToken;
        // The new array has the same length as the source, with a fresh EncodedVideoInfo in each
        // slot; an empty source gives a zero-length array. A null source leaves the field as it
        // was, which is null on a new object.
        if (videoInfo.encodedVideoInfoList != null) {
            this.encodedVideoInfoList = new EncodedVideoInfo[videoInfo.encodedVideoInfoList.length];
            for (int i = 0;i < this.encodedVideoInfoList.length; i ++){
                EncodedVideoInfo encodedVideoInfo = new EncodedVideoInfo();
                encodedVideoInfo.parseFromPb(videoInfo.encodedVideoInfoList[i]);
                this.encodedVideoInfoList[i] = encodedVideoInfo;
            }
        }
        this.businessToken = videoInfo.businessToken;
    }
}
