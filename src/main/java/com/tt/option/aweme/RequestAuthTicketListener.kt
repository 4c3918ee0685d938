/*
 * Reports ticket request failures with a FailType that separates unsupported capability from other
 * errors.
 */
package com.tt.option.aweme

interface RequestAuthTicketListener {



    enum class FailType {
        UN_SUPPORT,  //不支持该端能力
        OTHER //其他错误
    }

    //fail
    fun onFailed(failType: FailType, message: String?)
}
