/*
 * Shows a phone number handed in through the router and lets the user replace it.
 * createContentView inflates the binding, and it must run before initContent, which fills in the
 * number field. The confirm button opens the phone update route for a result with request code
 * 100. onActivityResult then writes the returned number back into the field.
 */
package com.bytedance.ad.business.setting.showcall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.binding.ShowCallNumberBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker

class ShowCallNumberActivity: AppBaseActivity() {

    /**
     * Assigned in createContentView; reading it in initContent or onActivityResult before that
     * would throw.
     */
    private lateinit var mBinding: ShowCallNumberBinding

    /**
     * JvmField plus Autowired exposes a plain field the router can assign by the key
     * "phoneNumber"; it stays empty when no value is assigned.
     */
    @JvmField
    @Autowired(name = "phoneNumber")
    var phoneNumber: String = ""

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("预留号码")
        EventTracker.newEvent("flyfish_app_enter_reserved_number_page").send()

        mBinding.phoneNumView.setText(phoneNumber)
        mBinding.confirmButton.setOnClickListener {
            // Request code 100 must match the check in onActivityResult, or the new number is
            // never shown.
            ARouter.getInstance()
                .build("/account/update/phone")
                .navigation(this, 100)
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        mBinding = ShowCallNumberBinding.inflate(inflater, rootView, false)
        return mBinding.rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes or a null Intent leave the shown number
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            // A result without the "update_phone" extra clears the field to an empty string.
            phoneNumber = data.getStringExtra("update_phone") ?: ""
            mBinding.phoneNumView.setText(phoneNumber)
        }
    }

    companion object
}
