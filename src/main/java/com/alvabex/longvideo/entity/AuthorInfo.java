/*
 * Copies author statistics from a protobuf AuthorInfo message: quality-author status and
 * description, a tip count, and the latest publish time and title, plus totals for videos, plays,
 * shares and series.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.Common;

public class AuthorInfo {

    public boolean isQualityAuthor;
    public String qualityAuthorDesc;
    public int newTipsCount;

    public long lastPublishTime;
    public String lastTitle;
    public long videoTotalCount;
    public long videoTotalPlayCount;
    public long videoTotalShareCount;
    public long videoSeriesCount;

    public void parseFromPb(Common.AuthorInfo pbAuthorInfo) {

        // A null message leaves all fields at their current values, so a fresh instance keeps
        // false, 0 and null.
        if (null == pbAuthorInfo) {
            return;
        }

        this.isQualityAuthor = pbAuthorInfo.isQualityAuthor;
        this.qualityAuthorDesc = pbAuthorInfo.qualityAuthorDesc;
        this.newTipsCount = pbAuthorInfo.newTipsCount;

        this.lastPublishTime = pbAuthorInfo.lastPublishTime;
        this.lastTitle = pbAuthorInfo.lastTitle;
        this.videoTotalCount = pbAuthorInfo.videoTotalCount;
        this.videoTotalPlayCount = pbAuthorInfo.videoTotalPlayCount;
        this.videoTotalShareCount = pbAuthorInfo.videoTotalShareCount;
        this.videoSeriesCount = pbAuthorInfo.videoSeriesCount;
    }

}
