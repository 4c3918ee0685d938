/*
 * Declares an abstract context service that starts an authorization request from a JSON parameter
 * and reports back through a listener. The listener is typed with AuthResult for success and
 * AuthFailType for failure.
 */
package com.bytedance.bdp.appbase.aweme.contextservice

import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.cpapi.contextservice.helper.callback.ExtendDataFetchListenerWrapper
import org.json.JSONObject

abstract class AwemeAbilityService(context: BaseAppContext) : ContextService<BaseAppContext>(context) {
    enum class AuthFailType {
        CANCEL,                         //取消授权
        LOGIN_FAIL,                     //登录失败
        REQUEST_AUTH_TICKET_FAIL,       //请求授权临时凭证失败
        REQUEST_AUTH_SCOPE_INFO_FAIL,   //请求授权Scope信息失败
        REQUEST_NO_USAGE_SCOPE,         //请求no_usage_scope
        REQUEST_AUTH_CODE_FAIL,
    }

    /**
     * Both fields are nullable, so callers must handle a missing auth code or permission list.
     */
    data class AuthResult(
            val authCode: String?,
            val grantPermissions: List<String>?,
    )

    /**
     * Implementations receive the request parameters as raw JSON and hand the outcome to the
     * listener.
     */
    abstract fun requestAuth(param: JSONObject, listener: ExtendDataFetchListenerWrapper<AuthResult, AuthFailType>)
}
