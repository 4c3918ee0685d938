/*
 * Builds a user's profile from a UserCell message: one UserInfo and two lists, one of VipInfo and
 * one of UserStatic, each wrapping the matching array elements in order.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

import java.util.ArrayList;
import java.util.List;

public class UserCell {
    public UserInfo userInfo;
    public List<VipInfo> vipInfoList;
    public List<UserStatic> userStaticList;

    public void parseFromPb(LvideoCommon.UserCell userCell) {
        if (userCell == null) {
            return;
        }

        // A UserInfo is created even when the message has none; UserInfo.parseFromPb then returns
        // early and the object keeps its default values.
        UserInfo tmpUserInfo = new UserInfo();
        tmpUserInfo.parseFromPb(userCell.userInfo);
        this.userInfo = tmpUserInfo;

        // After any non-null parse this list is non-null, and it is empty when the source array is
        // null or has no entries, so readers need no null check.
        List<VipInfo> tmpVipInfoList = new ArrayList<>();
        if (userCell.vipInfo != null && userCell.vipInfo.length > 0) {
            int size = userCell.vipInfo.length;
            for (int i = 0; i < size; i++) {
                VipInfo vipInfo = new VipInfo();
                // VipInfo.parseFromPb returns early on null, so a null array entry turns into a
                // VipInfo with default fields instead of being skipped.
                vipInfo.parseFromPb(userCell.vipInfo[i]);
                tmpVipInfoList.add(vipInfo);
            }
        }
        this.vipInfoList = tmpVipInfoList;

        List<UserStatic> tmpUserStaticList = new ArrayList<>();
        if (userCell.userStatic != null && userCell.userStatic.length > 0) {
            int size = userCell.userStatic.length;
            for (int i = 0; i < size; i++) {
                UserStatic userStatic = new UserStatic();
                // As with the VIP list, a null entry becomes a UserStatic whose fields are all
                // zero.
                userStatic.parseFromPb(userCell.userStatic[i]);
                tmpUserStaticList.add(userStatic);
            }
        }
        this.userStaticList = tmpUserStaticList;
    }
}
