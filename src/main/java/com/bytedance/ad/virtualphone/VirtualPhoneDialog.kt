/*
 * Starts a masked call from the signed-in user to a contact and turns server refusals into
 * dialogs. callVirtualPhone needs a reserved phone on the user profile and the CALL_PHONE
 * permission, then asks for confirmation. After that, requestVirtualPhone fetches a virtual
 * number, dials it and triggers a survey. On failure, handleErrorResponse picks a dialog from the
 * server's error code. virtualCallOnly, set on every callVirtualPhone call, decides whether those
 * dialogs offer a direct call to telephone, and riskInfoId, saved from the failure response, is
 * passed to the appeal page.
 */
package com.bytedance.ad.virtualphone

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.business.main.VirtualPhoneApi
import com.bytedance.ad.business.main.entity.VirtualPhoneEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.feelgood.FeelGoodHelper
import com.bytedance.ad.network.AccountRequests
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.TextFormatter
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.debugtools.util.PermissionUtils
import com.bytedance.feelgood.ADFeelGoodManager
import com.bytedance.feelgood.b.SurveyCallback as SurveyResultCallback
import com.bytedance.feelgood.entity.SurveyResponse
import com.ss.android.common.app.permission.PermissionResultHandler

/**
 * telephone is the contact number dialed directly from the dialogs, while id, name and source are
 * sent with the fetch (source as a decimal string) and also appended to the appeal URL.
 */
class VirtualPhoneDialog(
    private val mActivity: AppBaseActivity,
    private val telephone: String?,
    private val id: String,
    private val name: String,
    private val source: Int
) {

    companion object

    /**
     * Written only by a failure response that carries data; a failure without data keeps the
     * previous value, and it is null until the first such failure.
     */
    private var riskInfoId: String? = null
    /**
     * When true, the frozen, rejected, under-review and call-failed dialogs leave out the "普通电话拨打"
     * button, so the contact's own number cannot be dialed from them.
     */
    private var virtualCallOnly = false

    /**
     * The CRM user is read from AccountManager on first access and then kept for this object's
     * lifetime, so later account changes are not seen through mUserInfo.
     */
    private val userInfoProvider = lazy { AccountManager.getInstance().crmUser }

    private val mUserInfo: CRMUser get() = userInfoProvider.value

    fun callVirtualPhone(virtualOnly: Boolean) {
        virtualCallOnly = virtualOnly

        // 检查是否绑定真实手机
        val realPhone = mUserInfo.reservedTelephone
        // Without a reserved phone the user is sent to the phone-update route and the flow stops:
        // no permission request, no fetch.
        if (TextUtils.isEmpty(realPhone)) {
            ARouter.getInstance().build("/account/update/phone").navigation(mActivity)
            return
        }

        // Runs before the permission request, so the tracking event reflects the state before any
        // system prompt.
        reportPermissionStatus()
        mActivity.safeRequestPermission(
            arrayOf(Manifest.permission.CALL_PHONE),
            object : PermissionResultHandler() {
                override fun onAllPermissionsGranted() {
                    // The confirmation text reads reservedTelephone again when permission is
                    // granted, so it shows the user's own number that the call is bridged to.
                    CommonDialog.Builder(mActivity)
                        .setMessage(
                            mActivity.getString(
                                R.string.axb_call_msg,
                                mUserInfo.reservedTelephone
                            )
                        )
                        .setOkButton(R.string.confirm) { dialog ->
                            requestVirtualPhone()
                            // requestVirtualPhone only starts an asynchronous fetch, so dismissing
                            // right after it does not cancel the request.
                            dialog.dismiss()
                        }
                        .setCancelButton(R.string.cancel) { dialog ->
                            dialog.dismiss()
                        }
                        .build()
                }

                override fun onPermissionDenied(permission: String) {
                    ToastUtils.showToast("请前往手机设置页面开启拨打权限")
                }
            },
            true
        )
    }

    /**
     * Sends the event only when CALL_PHONE is not yet held; any exception from the check or the
     * send is swallowed so tracking can never stop the call flow.
     */
    private fun reportPermissionStatus() {
        try {
            if (!PermissionUtils.hasCallPhonePermission(mActivity)) {
                EventTracker.newEvent("flyfish_app_permission_call").send()
            }
        } catch (ignore: Exception) {
        }
    }

    private fun requestVirtualPhone() {
        // Every callback below calls onStateReset(4), which pairs with this call; a new exit path
        // must reset the same state too.
        mActivity.onStateChanged(4)
        VirtualPhoneApi.fetchVirtualPhone(
            mActivity,
            id,
            name,
            source.toString(),
            AccountManager.getInstance().crmUser?.name?.let { TextFormatter.format(it) },
            object : AccountRequests.ResponseCallback<VirtualPhoneEntity> {
                override fun onSuccess(response: BaseResponse<VirtualPhoneEntity>) {
                    mActivity.onStateReset(4)
                    // The survey is triggered on every success, even when the response holds no
                    // virtual number.
                    triggerCallOutSurvey(mActivity)

                    val data = response.data
                    val virtualPhone = data?.virtualPhone
                    // A success without data or without virtualPhone ends silently: no call and no
                    // message.
                    if (virtualPhone != null) {
                        SystemUtils.callPhone(mActivity, virtualPhone)
                    }
                }

                override fun onFailure(response: BaseResponse<VirtualPhoneEntity>, msg: String) {
                    mActivity.onStateReset(4)
                    // Stored before handleErrorResponse so an appeal opened from the frozen dialog
                    // carries this failure's risk info id.
                    response.data?.let {
                        riskInfoId = it.riskInfoId
                    }
                    handleErrorResponse(response, msg)
                }

                // Transport errors only reset state; the user sees no message.
                override fun onError(e: Throwable) {
                    mActivity.onStateReset(4)
                }
            })

    }


    /**
     * Triggers the "feiyu_call_out" survey with the user params; when the trigger succeeds,
     * SurveyCallback reuses the same params to open it under "feiyu_native_trigger".
     */
    fun triggerCallOutSurvey(context: Context) {
        val params: Map<String, String> = FeelGoodHelper.buildUserParams()
        ADFeelGoodManager.getInstance().triggerSurvey(
            "feiyu_call_out",
            params,
            SurveyCallback(params, context)
        )
    }

    class SurveyCallback(
        private val map: Map<String, String>,
        private val context: Context
    ) : SurveyResultCallback {
        override fun onSuccess(surveyResponse: SurveyResponse?) {
            FeelGoodHelper.openSurvey(map, context, "feiyu_native_trigger");
        }

        override fun onFail(code: Int, msg: String?) {

        }
    }

    private fun handleErrorResponse(
        response: BaseResponse<VirtualPhoneEntity>,
        message: String
    ) {
        // Codes map in pairs: 4321 and 4331 show call-failed, 4131 and 4133 show frozen with
        // appeal, 4132 and 4134 show under review, 4136 shows rejected and 415 shows a plain
        // acknowledgement. For example, code 4133 with virtualCallOnly false opens the frozen
        // dialog with both the appeal and normal-call buttons. Dialogs show response.msg, but the
        // fallback toast shows the msg given to onFailure.
        when (response.callErrorCode) {
            4321 -> {
                showCallFailedDialog(response.msg)
            }
            4331 -> {
                showCallFailedDialog(response.msg)
            }
            4131 -> {
                showFrozenDialog(response.msg)
            }
            4132 -> {
                showFrozenUnderReviewDialog(response.msg)
            }
            4133 -> {
                showFrozenDialog(response.msg)
            }
            4134 -> {
                showFrozenUnderReviewDialog(response.msg)
            }
            4136 -> {
                showRejectedDialog(response.msg)
            }
            415 -> {
                showAckDialog(response.msg)
            }
            else -> {
                ToastUtils.showToast(mActivity, message)
            }
        }
    }

    /**
     * One-button dialog; dismissAllowingStateLoss lets the tap dismiss it even after the activity
     * has saved its state.
     */
    private fun showAckDialog(msg: String) {
        CommonDialog.Builder(mActivity)
            .setMessage(msg)
            .setOkButton(
                "好的"
            ) {
                it.dismissAllowingStateLoss()
            }
            .build()
    }

    /**
     * The appeal button goes in the cancel slot (colored black_1), opens the unfreeze application
     * and dismisses; the rules link opens the rules page and leaves the dialog up.
     */
    private fun showFrozenDialog(msg: String) {
        val okCallback: (CommonDialog) -> Unit =
            { dialog -> onNormalCallClicked(dialog) }
        val linkCallback: (View) -> Unit =
            { _ -> onFreezeRulesClicked() }
        val unfreezeCallback: (CommonDialog) -> Unit =
            { dialog -> onUnfreezeClicked(dialog) }
        val unfreezeBtnColor: Int = mActivity.resources.getColor(R.color.black_1)
        val builder = CommonDialog.Builder(mActivity)
            .setTitle("号码冻结")
            .setCloseListener(null)
            .setMessage(msg)
            .setLink("查看冻结规则", linkCallback)
            .setCancelButton(
                unfreezeBtnColor,
                "申诉",
                unfreezeCallback
            )
        // The returned builder is ignored, so this relies on setOkButton changing the builder in
        // place before build.
        if (!virtualCallOnly) {
            builder.setOkButton(
                "普通电话拨打",
                okCallback
            )
        }
        builder
            .build()
    }

    /**
     * Same layout as the frozen dialog, but the gray cancel button only shows the rejected status
     * and its handler does nothing.
     */
    private fun showRejectedDialog(msg: String) {
        val okCallback: (CommonDialog) -> Unit =
            { dialog -> onNormalCallFromRejected(dialog) }
        val linkCallback: (View) -> Unit =
            { onFreezeRulesClickedRejected() }
        val cancelBtnColor: Int =
            mActivity.resources.getColor(R.color.gray_1)
        val cancelCallback: (CommonDialog) -> Unit = { dialog -> ignoreDialogClickB(dialog) }
        val builder = CommonDialog.Builder(mActivity)
            .setTitle("号码冻结")
            .setCloseListener(null)
            .setMessage(msg)
            .setLink("查看冻结规则", linkCallback)
            .setCancelButton(cancelBtnColor, "解冻申请已驳回", cancelCallback)
        if (!virtualCallOnly) {
            builder
                .setOkButton(
                    "普通电话拨打",
                    okCallback
                )
        }
        builder
            .build()
    }

    /**
     * Same layout as the rejected dialog, with a gray "解冻申请审核中" status button whose handler does
     * nothing.
     */
    private fun showFrozenUnderReviewDialog(msg: String) {
        val okBtnCallback: (CommonDialog) -> Unit = { dialog ->
            onNormalCallFromReview(
                dialog
            )
        }
        val linkCallback: (View) -> Unit =
            { _ -> onFreezeRulesClickedInReview() }
        val cancelBtnColor: Int =
            mActivity.resources.getColor(R.color.gray_1)
        val closeListener: (CommonDialog) -> Unit =
            { dialog -> ignoreDialogClickA(dialog) }
        val builder: CommonDialog.Builder = CommonDialog.Builder(mActivity)
            .setTitle("号码冻结")
            .setCloseListener(null)
            .setMessage(msg)
            .setLink("查看冻结规则", linkCallback)
            .setCancelButton(
                cancelBtnColor,
                "解冻申请审核中",
                closeListener
            )
        if (!virtualCallOnly) {
            builder.setOkButton(
                "普通电话拨打",
                okBtnCallback
            )
        }
        builder.build()
    }

    /**
     * With normal calls allowed, OK dials the contact and cancel acknowledges; in virtual-only
     * mode a single OK button just acknowledges.
     */
    private fun showCallFailedDialog(msg: String) {
        val builder = CommonDialog.Builder(mActivity)
            .setTitle("呼叫失败")
            .setMessage(msg)
        if (!virtualCallOnly) {
            val okCallback: (CommonDialog) -> Unit =
                { dialog -> onNormalCallFromFailure(dialog) }
            builder.setOkButton(
                "普通电话拨打",
                okCallback
            )
            val cancelCallback: (CommonDialog) -> Unit = { dialog -> onAckClicked(dialog) }
            builder.setCancelButton("我知道了", cancelCallback)
        } else {
            val okCallback: (CommonDialog) -> Unit = { dialog -> onAcknowledgeClicked(dialog) }
            builder.setOkButton("我知道了", okCallback)
        }
        builder.build()
    }

    /**
     * Dials telephone directly when FormatUtils.isPhoneNumber accepts it; otherwise it shows a
     * toast and does not dial.
     */
    private fun copyTelephone() {
        if (FormatUtils.isPhoneNumber(telephone)) {
            SystemUtils.callPhone(mActivity, telephone)
        } else {
            ToastUtils.showToast(mActivity, "手机号不可用")
        }
    }

    /**
     * Each normal-call handler dials first and then dismisses, allowing state loss.
     */
    private fun onNormalCallClicked(dialog: CommonDialog) {
        copyTelephone()
        dialog.dismissAllowingStateLoss()
    }

    private fun onUnfreezeClicked(dialog: CommonDialog) {
        openUnfreezeApplication()
        dialog.dismissAllowingStateLoss()
    }

    private fun onFreezeRulesClicked() {
        openFreezeRulesPage()
    }

    private fun onNormalCallFromRejected(dialog: CommonDialog) {
        copyTelephone()
        dialog.dismissAllowingStateLoss()
    }

    private fun onNormalCallFromReview(dialog: CommonDialog) {
        copyTelephone()
        dialog.dismissAllowingStateLoss()
    }

    private fun onFreezeRulesClickedInReview() {
        openFreezeRulesPage()
    }

    /**
     * These handlers take no action themselves, so the status buttons in the review and rejected
     * dialogs do nothing beyond what CommonDialog does.
     */
    private fun ignoreDialogClickA(dialog: CommonDialog) {}

    private fun ignoreDialogClickB(dialog: CommonDialog) {}

    /**
     * Opens the fixed rules page in the in-app browser; all three link handlers share it.
     */
    private fun openFreezeRulesPage() {
        val freezeRules =
            "https://cdn.example/freeze_rules.html"
        BrowserActivity.openUrl(mActivity, freezeRules)
    }

    private fun onFreezeRulesClickedRejected() {
        openFreezeRulesPage()
    }

    private fun onNormalCallFromFailure(dialog: CommonDialog) {
        copyTelephone()
        dialog.dismissAllowingStateLoss()
    }

    private fun onAckClicked(dialog: CommonDialog) {
        dialog.dismissAllowingStateLoss()
    }

    private fun onAcknowledgeClicked(dialog: CommonDialog) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * The query is built by plain concatenation of the account ID, name, telephone, id, the last
     * stored riskInfoId and source, with each value inserted exactly as held.
     */
    private fun openUnfreezeApplication() {
        val unfreezeUrl =
            ("https://crm.example/app/native/apply_for_unfreeze?clue_account_id=" +
                    mUserInfo.accountID + "&name=" + name + "&tel=" + telephone + "&id=" +
                    id + "&risk_info_id=" + riskInfoId + "&source=" + source)
        BrowserActivity.openUrl(mActivity, unfreezeUrl)
    }


}
