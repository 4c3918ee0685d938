package com.bytedance.ugc.ugcapi.business

import org.json.JSONArray

/**
 * APP提供给H5 javabridge的回调类
 */
interface IBusinessAllianceBridgeCallback {

    /**
     * 获取信任域名下H5需要的数组想面向UI展示的类型组建 JSONArray包含模型
     */
    fun onGetProductInfo(): JSONArray?
}
