package com.bytedance.bdp.appbase.service.protocol.api.entity;

/**
 * Codes are plain ints with no uniqueness check, so keep each value distinct when adding one.
 */
public interface ApiCommonErrorCode {

    int CODE_FEATURE_NOT_SUPPORTED = 10301; // 功能不支持

    int CODE_INTERNAL_ERROR = 10401; // 内部错误

    int CODE_NATIVE_EXCEPTION = 10402; // native 异常
    int CODE_UNKNOWN_ERROR = 10403; // 未知错误

    int CODE_AUTH_DENIED = 10200; // 授权被拒绝

    int CODE_PLATFORM_AUTH_DENIED = 10101; // 平台授权被拒绝

    int CODE_BACKGROUND_BLOCKED = 10501; // 后台禁止执行

    int CODE_API_PARAM_ERROR = 20000; // 参数有误
}
