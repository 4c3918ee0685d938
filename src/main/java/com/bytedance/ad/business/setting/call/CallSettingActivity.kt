/*
 * Shows the account's reserved phone number and, when the user setting enables it, a row that
 * opens an authorization web page. initContent creates the UserInfoProvider, createContentView
 * inflates the binding, and onResume rebuilds the rows on each return, so changes made on routed
 * pages appear. Tapping the phone row routes to the update page when no number is stored,
 * otherwise to the call display page with the number. onStop delegates to forceRedraw, which runs
 * the normal stop first and then may dispatch a pre-draw pass.
 */
package com.bytedance.ad.business.setting.call

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.crm.binding.SettingCallBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class CallSettingActivity : AppBaseActivity() {

    private lateinit var binding: SettingCallBinding

    private var infoProvider: UserInfoProvider? = null

    /**
     * An empty string means no number is stored; onPhoneClick reads whatever the latest
     * showCallSettings wrote here.
     */
    private var phoneNumber: String = ""

    override fun initContent(savedInstanceState: Bundle?) {
        infoProvider = UserInfoProvider()
        setNavigationTitle("呼叫中心")
    }

    override fun createContentView(inflater: LayoutInflater, container: LinearLayout): View {
        binding = SettingCallBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    private fun showCallSettings() {
        val user = infoProvider?.getUserInfo()
        // A null provider, user or reservedTelephone all collapse to an empty string, which
        // selects the placeholder text.
        phoneNumber = user?.reservedTelephone ?: ""
        val phoneDes = if (TextUtils.isEmpty(phoneNumber)) "未设置，无法拨打电话" else phoneNumber
        binding.lineCall.setDescContent(phoneDes)
        // The listener is set again on every resume, replacing the earlier one.
        binding.lineCall.setOnLineClickListener { v -> onPhoneClick(v) }
        val userSetting = infoProvider?.getUserSetting()
        userSetting?.let {
            // The row is visible only when pcAXB is exactly 1, so 0 or 2 hide it; a null setting
            // leaves visibility and listener as they were.
            binding.lineCallSet.visibility = if (it.pcAXB != 1) View.GONE else View.VISIBLE
            binding.lineCallSet.setOnLineClickListener { v -> onAuthClick(v) }
        }
    }

    private fun onPhoneClick(v: View) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ARouter.getInstance().build("/account/update/phone")
                .navigation(mContext)
        } else {
            ARouter.getInstance().build("/setting/showCall")
                .withString("phoneNumber", phoneNumber)
                .navigation(mContext)
        }
    }

    private fun onAuthClick(v: View) {
        EventTracker.newEvent("flyfish_app_enter_axb_set_page")
            .send()

        BrowserActivity.openUrl(mContext, "https://crm.example/app/call_center/auth_native?clue_account_id=")
    }

    override fun onResume() {
        super.onResume()
        showCallSettings()
    }

    /**
     * Exposes super.onStop so the companion function can run it, since super is not reachable from
     * outside the class.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is not called here directly; forceRedraw calls it through superOnStop
        // before anything else.
        forceRedraw(this@CallSettingActivity)
    }

    companion object {

        // Runs the original onStop, then forces a pre-draw pass on the decor view
        fun forceRedraw(_this: CallSettingActivity) {
            _this.superOnStop()
            // Without the optimizer's mContext, only the normal stop runs.
            if (EnterTransitionCrashOptimizer.getContext() == null)
                return
            // The dispatch runs only on API 21 and above, and any Throwable is swallowed so the
            // stop never fails.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    _this.getWindow().decorView.getViewTreeObserver()
                        .dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

}
