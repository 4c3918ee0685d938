/*
 * Screen that shows the current session's possessed type and stored user name with the CRM user's
 * id, phone, advertiser id and name. Its button leaves the session with the earlier account
 * restored, closes the screen and posts MisLoginEvent(false) on the default EventBus.
 */
package com.bytedance.ad.business.account.login.mis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.binding.MisUserInfoBinding
import com.bytedance.ad.eventbus.entity.MisLoginEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MisUserInfoActivity : AppBaseActivity() {
    private lateinit var mBinding: MisUserInfoBinding

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // initContent reads mBinding, so it must run after this assignment.
        mBinding = MisUserInfoBinding.inflate(inflater, rootView, false)
        return mBinding.rootView
    }

    override fun initContent(savedInstanceState: Bundle?) {
        mBinding.btnClearMisInfo.setOnClickListener {
            lifecycleScope.launch {
                // logout finishes before the event is posted, so subscribers see the restored
                // account id and the switched-back base URL.
                MisAccountHelper.logout(true)
                finish()
                EventBus.getDefault().post(MisLoginEvent(false))
            }
        }

        val accountId = AccountManager.getInstance().crmUser
        mBinding.tvMisType.text = MisAccountHelper.getPossessedTypeLabel()

        val misUserInfo = MisAccountHelper.getMisUserInfo()
        // This is null when no user info was saved, which leaves the field empty.
        mBinding.tvMisUserName.text = misUserInfo?.getUsername()

        mBinding.tvUid.text = accountId.crmUserID
        mBinding.tvPhone.text = accountId.telephone
        mBinding.tvAdVid.text = accountId.advertiserId
        mBinding.tvAdVname.text = accountId.name
    }
}
