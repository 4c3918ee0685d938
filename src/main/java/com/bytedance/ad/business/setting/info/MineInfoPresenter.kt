/*
 * Fetches a group's details for MineInfoActivity and drives its loading state. requestGroupInfo
 * shows the loading state, calls SettingApi, and routes the callback to the activity: success
 * fills the group rows, failure toasts the server message, and an error only ends loading.
 */
package com.bytedance.ad.business.setting.info

import com.bytedance.ad.business.setting.SettingApi
import com.bytedance.ad.business.setting.entity.GroupInfo
import com.bytedance.ad.network.AccountRequests
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils

class MineInfoPresenter constructor(private val view: MineInfoActivity) {

    fun requestGroupInfo(groupId: String) {
        // Content is hidden first. Every callback path calls finishLoading, so loading always clears.
        view.startLoading()
        SettingApi.getUserGroupInfo2(view, groupId, object : AccountRequests.ResponseCallback<GroupInfo> {
            override fun onSuccess(response: BaseResponse<GroupInfo>) {
                // Filled before finishLoading, so the content reappears already updated.
                view.showGroupInfo(response.data)
                view.finishLoading()
            }

            override fun onFailure(response: BaseResponse<GroupInfo>, msg: String) {
                // The message is shown before loading ends, and the group rows stay at their
                // placeholders.
                ToastUtils.showToast(view, msg)
                view.finishLoading()
            }

            override fun onError(e: Throwable) {
                view.finishLoading()
            }
        })
    }
}
