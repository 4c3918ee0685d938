/*
 * Picks a video stream clarity from a VideoRef, either the selected, the highest or the lowest
 * entry. It also has setters for the user's choice and for a lowest-clarity preference on mobile
 * networks.
 */
package com.ss.android.video.api.player.clarity;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public interface IVideoClarityManager {
    VideoInfo chooseSelectedVideoInfo(VideoRef videoRef);

    VideoInfo getHighestClarity(VideoRef fullVideoRef);

    VideoInfo getLowestClarity(VideoRef videoRef);

    void setSelectClarity(String clarity);

    void setUseLowestClarityInMobile(boolean useLowest);
}
