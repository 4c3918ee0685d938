/*
 * Lists every outcome category a result can hold. Each desc string is the prefix that
 * failureDescription writes, and each is matched by one is-property on BaseOperateResult.
 */
package com.bytedance.bdp.appbase.service.protocol.operate.sync

enum class ResultType(val desc: String) {
    OK("operate success"),
    ERROR_NATIVE_EXCEPTION("occur native exception"),
    ERROR_INTERNAL_ERROR("occur internal error"),
    ERROR_APP_BACKGROUND("app in background"),
    ERROR_FEATURE_NOT_SUPPORTED("feature not supported"),
    ERROR_USER_AUTH_DENY("auth deny"),
    ERROR_SYSTEM_AUTH_DENY("system auth deny"),
    ERROR_USER_CANCEL("cancel"),
    ERROR_CUSTOM("customer error"),
    ERROR_UNKNOWN("unknown error"),
}
