/*
 * Wrapper whose data field receives the JSON array of channels.
 */
package com.bytedance.ad.business.main.entity

data class XiaoliuChannelList(
    val data: ArrayList<XiaoliuChannel>
)
