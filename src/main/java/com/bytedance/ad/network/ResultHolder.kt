package com.bytedance.ad.network

/**
 * Until set, valid is true, message is empty, code is -1, and data and baseResponse are null.
 */
class ResultHolder<Data : Any, BaseRes : Any> {
    private var data: Data? = null
    private var baseResponse: BaseRes? = null
    private var valid: Boolean = true
    private var message: String = ""
    private var code: Int = -1

    fun getData(): Data? = data

    fun setData(data: Data) {
        this.data = data
    }

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    fun isValid(): Boolean = valid

    fun setMessage(message: String) {
        this.message = message
    }

    fun getMessage(): String {
        return message
    }

    fun setCode(code: Int) {
        this.code = code
    }

    fun setBaseResponse(baseResponse: BaseRes) {
        this.baseResponse = baseResponse
    }
}
