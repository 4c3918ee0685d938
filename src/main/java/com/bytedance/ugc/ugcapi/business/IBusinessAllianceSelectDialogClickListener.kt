/*
 * Dialog click callbacks; onClickConfirm does nothing by default, so overriding it is optional.
 */
package com.bytedance.ugc.ugcapi.business

interface IBusinessAllianceSelectDialogClickListener {

    /**
     * 点击子item
     */
    fun onClickItem(type: Int?)

    /**
     * 点击确认
     */
    fun onClickConfirm(){}
}
