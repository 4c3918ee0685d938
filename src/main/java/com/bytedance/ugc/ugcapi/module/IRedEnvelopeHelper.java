/*
 * Contract for showing a red packet described by an AbsRedPacketEntity and dismissing it
 * afterwards.
 */
package com.bytedance.ugc.ugcapi.module;

import com.bytedance.ugc.ugcapi.ugc.AbsRedPacketEntity;

public interface IRedEnvelopeHelper {
    /**
     * 显示发现红包
     *
     * @param redPacketEntity AbsRedPacketEntity
     */
    void show(AbsRedPacketEntity redPacketEntity);

    /**
     * 释放红包
     */
    void dismiss();

}
