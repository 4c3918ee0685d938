/*
 * Copies one property type and its available, used and expired counts from a UserStatic message;
 * null input leaves all four unchanged.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class UserStatic {
    public int propertyType;
    public long availableNum;
    public long usedNum;
    public long expiredNum;

    public void parseFromPb(LvideoCommon.UserStatic userStatic) {
        if (userStatic == null) {
            return;
        }

        this.propertyType = userStatic.propertyType;
        this.availableNum = userStatic.availableNum;
        this.usedNum = userStatic.usedNum;
        this.expiredNum = userStatic.expiredNum;
    }
}
