// Stand-in for the mini-app SDK's API call parameters: the values a mini-app's front end passes
// with a call.
package com.bytedance.bdp.appbase.cpapi.contextservice.config

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject

interface IApiInvokeParam {
    fun getParam(key: String, expectClass: Class<out Any>): Any?

    fun toJson(): SandboxJsonObject
}
