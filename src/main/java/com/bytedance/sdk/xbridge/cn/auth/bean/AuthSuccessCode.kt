/*
 * Success codes whose numbers feed AuthResult.code; UN_SET is its fallback.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class AuthSuccessCode(val code: Int) {
    UN_SET(0), //未设置的默认值
    LEGACY_PUBLIC_METHOD(1),
    LEGACY_PRIVATE_DOMAINS(2),
    METHOD_NOT_FOUND(3), //bridgeName对应的jsb方法不存在
    NO_AUTH_PACKAGE(101),
    LOGIC_ERROR(102);
}
