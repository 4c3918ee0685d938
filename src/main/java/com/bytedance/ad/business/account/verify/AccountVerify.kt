/*
 * Contracts for verifying contact details: the presenter requests a code, takes an entered phone
 * and submits phone with code, while the view, also a StateListener, gets check and failure
 * results.
 */
package com.bytedance.ad.business.account.verify

import com.bytedance.ad.business.base.StateListener

/**
 * 联系信息验证委托模块
 */
interface AccountVerify {
    /**
     * 验证联系信息的View
     */
    interface VerifyView : StateListener {
        fun onVerifyChecked(checked: Boolean)

        fun onVerifyFailed(phone: String?, code: String?)
    }

    /**
     * 验证联系信息的Presenter
     */
    interface VerifyPresenter {
        /**
         * 请求验证码
         */
        fun requestCode()

        /**
         * 请求验证联系信息
         */
        fun onPhoneEntered(phone: String?)

        /**
         * 提交验证
         */
        fun submitVerify(phone: String?, code: String?)

        fun showPhoneError(message: String)
        fun showCodeError(message: String)
    }
}
