/*
 * Nests, inside an otherwise empty class, the enum of failure kinds for getting a bound phone
 * number.
 */
package com.bytedance.bdp.appbase.service.protocol.account.constant

class PhoneNumberConstant {
    enum class GetBindPhoneNumberFailType {
        AUTH_DENY,
        UN_SUPPORT,
        PLATFORM_AUTH_DENY,
        INTERNAL_ERROR,
        NOT_LOGIN,
        NOT_BIND_PHONE_NUMBER, // 未绑定手机号
        FAIL_TYPE_DEFAULT
    }
}
