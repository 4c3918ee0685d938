/*
 * Copies a VIP plan's id, name, effective and expiration times and auto-pay flag from a VipInfo
 * message.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

public class VipInfo {
    public long vipId;
    public String vipName;
    public long effectiveTime;
    public long expirationTime;
    public boolean autoPay;

    /**
     * The time values are copied as raw longs with no conversion; null input leaves every field
     * unchanged.
     */
    public void parseFromPb(LvideoCommon.VipInfo vipInfo) {
        if (vipInfo == null) {
            return;
        }

        this.vipId = vipInfo.vipId;
        this.vipName = vipInfo.vipName;
        this.effectiveTime = vipInfo.effectiveTime;
        this.expirationTime = vipInfo.expirationTime;
        this.autoPay = vipInfo.autoPay;
    }
}
