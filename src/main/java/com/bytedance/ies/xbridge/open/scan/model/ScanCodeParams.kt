/*
 * Holds the parsed x.scanCode input. fromParams reads the optional cameraOnly boolean, defaulting
 * to false, into a new instance, and provideParamList names that single field.
 */
package com.bytedance.ies.xbridge.open.scan.model

import com.bytedance.ies.xbridge.ParamsUtils
import com.bytedance.ies.xbridge.XBridgeParamsMap
import com.bytedance.ies.xbridge.model.params.BaseParams

class ScanCodeParams: BaseParams() {

    companion object {
        fun fromParams(xBridgeParamsMap: XBridgeParamsMap): ScanCodeParams? {
            val cameraOnly = ParamsUtils.getBoolean(xBridgeParamsMap, "cameraOnly", false)
            return ScanCodeParams().also {
                it.cameraOnly = cameraOnly
            }
        }
    }

    var cameraOnly: Boolean = false

    override fun provideParamList(): List<String> = listOf("cameraOnly")
}
