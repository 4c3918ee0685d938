/*
 * Declares one endpoint with no parameters, getListByGroup under the config path, whose response
 * wraps a list of ClueAssignGroup entries in BaseResponse.
 */
package com.bytedance.ad.network.service

import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.h

/**
 * 分配线索（Assign Clue）相关接口
 *
 */
interface ClueAssignService {
    @h(a = "/bff/mobile/config/getListByGroup")
    fun getAllStaff(): Call<BaseResponse<List<ClueAssignGroup>>>
}
