/*
 * Declares a single channel-list endpoint under backend/mobile/ctx/list that returns
 * XiaoliuChannelList.
 */
package com.bytedance.ad.network.service

import com.bytedance.ad.business.main.entity.XiaoliuChannelList
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.h
import com.bytedance.retrofit2.http.z

interface NewXiaoLiuService {
    @h(a = "/backend/mobile/ctx/list/")
    fun getXiaoliuChannelList(
            @z(a = "start_time") startTime: String,
            @z(a = "end_time") endTime: String,
            @z(a = "limit") limit: Int
    ): Call<BaseResponse<XiaoliuChannelList>>
}
