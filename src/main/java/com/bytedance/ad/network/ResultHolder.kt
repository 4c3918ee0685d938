package com.bytedance.ad.network

/**
 * Until set, valid is true, message is empty, code is -1, and data and baseRes are null.
 */
class ResultHolder<Data, BaseRes> {
    var data: Data? = null
    var baseRes: BaseRes? = null
    var valid: Boolean = true
    var message: String = ""
    var code: Int = -1

    val isValid: Boolean
        get() = valid
}
