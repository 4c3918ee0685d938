/*
 * Shows the signed-in user's profile and account actions. initContent reads the CRMUser from
 * AccountManager, fills the inflated MineInfoBinding from it in bindUser, and, if the user has a
 * non-empty groupId, asks MineInfoPresenter for the group's details. The presenter brackets that
 * request with startLoading and finishLoading and passes the result to showGroupInfo, which
 * replaces the " - " placeholders for group and superior manager. binding is lateinit and read
 * inside initContent, so createContentView must have run first.
 */
package com.bytedance.ad.business.setting.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.setting.entity.GroupInfo
import com.bytedance.ad.business.setting.info.worktable.WorkTableView
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.MineInfoBinding
import com.bytedance.ad.db.entity.AccountEntity
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.utils.AutoDisposeUtils
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.dialog.WithdrawAccountDialog
import com.bytedance.ad.thirdpart.tracking.EventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class MineInfoActivity : AppBaseActivity() {
    /**
     * Snapshot of the account taken once in initContent; if it is null, nothing is bound and no
     * group request is made.
     */
    private var crmUser: CRMUser? = null
    private var imageUri: Uri? = null
    private lateinit var presenter: MineInfoPresenter
    private lateinit var binding: MineInfoBinding

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("个人信息")

        crmUser = AccountManager.getInstance().crmUser
        presenter = MineInfoPresenter(this)
        crmUser?.let { user ->
            user.groupId?.takeIf { it.isNotEmpty() }?.let {
                presenter.requestGroupInfo(it)
            }
            bindUser(user)
        }
    }

    override fun createContentView(inflater: LayoutInflater, rootContent: LinearLayout): View {
        binding = MineInfoBinding.inflate(inflater, rootContent, false)
        return binding.rootView
    }

    private fun bindUser(user: CRMUser) {
        binding.imgHeader.setImageURI(user.avatarUrl)
        binding.imgHeader.setOnClickListener { }

        // Null or empty contact fields hide their row entirely instead of showing blank text.
        if (user.email.isNullOrEmpty()) {
            binding.tvAccountEmail.visibility = View.GONE
        } else {
            binding.tvAccountEmail.visibility = View.VISIBLE
            binding.tvAccountEmail.text = user.email
        }
        if (user.telephone.isNullOrEmpty()) {
            binding.tvAccountPhone.visibility = View.GONE
        } else {
            binding.tvAccountPhone.visibility = View.VISIBLE
            binding.tvAccountPhone.text = user.telephone
        }
        binding.lineName.setDescContent(user.name)
        // Only gender codes 1 and 2 have their own labels; any other value, including 0, falls to
        // the third label.
        val sex = when (user.gender) {
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
        binding.lineSex.setDescContent(sex)
        binding.lineCompany.setDescContent((user.super_group_name?.takeIf { it.isNotEmpty() }
                ?: " - "))
        binding.lineJobNum.setDescContent((user.staffId?.takeIf { it.isNotEmpty() }
                ?: " - "))

        // This label comes from the numeric role code and is only a fallback; see the roleInfo
        // override below.
        var roleName = when (user.role) {
            4 -> "高级管理员"
            1 -> "管理员"
            2 -> "超级管理员"
            else -> "普通员工"
        }
        // The first roleInfo entry wins over the code mapping. For example, role 4 with roleInfo
        // [X, Y] shows X's roleName, while an empty list keeps the mapped label.
        user.roleInfo?.let {
            if (it.isNotEmpty()) {
                roleName = it[0].roleName
            }
        }
        binding.lineRole.setDescContent(roleName)

        // Placeholders until showGroupInfo fills them from the presenter's response.
        binding.lineStayGroup.setDescContent(" - ")
        binding.lineSuperManager.setDescContent(" - ")
        binding.lineDataPermission.setDescContent(user.describePermissionScope())

        // The listener receives the collapsed flag, so the table container is hidden while the row
        // is collapsed and shown when it is expanded.
        binding.lineWorkPeriod.setOnCollapseChangeListener {
            binding.tableContainer.setVisibilityByFlag(!it)
        }
        bindWorkTable()

        // Switching needs more than one account. For example, a user with exactly one account gets
        // the button hidden and no click handler.
        if (user.accounts.size > 1) {
            binding.btnSwitchTenant.visibility = View.VISIBLE
            binding.btnSwitchTenant.setOnClickListener {
                chooseTenant()
                EventTracker.newEvent("flyfish_app_mine_change_tenant_click").send()
            }
        } else {
            binding.btnSwitchTenant.visibility = View.GONE
        }

        // Logout only runs from the dialog's confirm callback; dismissing the dialog leaves the
        // session as it is.
        binding.btnLogout.setOnClickListener {
            val dialog = WithdrawAccountDialog()
            dialog.setOnConfirmClick {
                EventTracker.newEvent("flyfish_app_sign_out_click").send()
                AccountManager.navigateToLogin(this@MineInfoActivity)
            }
            dialog.show(supportFragmentManager, null)
        }
        // The event is sent before navigation, so it is recorded even if the browser page fails to
        // open.
        binding.btnLogoff.setOnClickListener {
            EventTracker.newEvent("flyfish_app_logout_account_click").send()
            ARouter.getInstance().build("/function/webView/commonBrowser")
                    .withString("browserUrl", "https://console.example/account/page/service/recover/cancel")
                    .navigation(mContext)
        }
    }

    private fun bindWorkTable() {
        // Looked up by id rather than through binding. The table is shown only when parsing the
        // user's workSettings yields a non-empty result.
        val view = findViewById<WorkTableView>(R.id.tableView)
        val settings = WorkTableView.parseWorkSettings(crmUser?.workSettings)
        view.setVisibilityByFlag(!settings.isNullOrEmpty())
        view.setData(settings)
    }

    private fun chooseTenant() {
        // Loads the current account off the main thread, then opens the tenant chooser with it
        Observable.create<AccountEntity> {
            // The account is read on the io scheduler, and the router call runs on the main thread
            // via observeOn.
            it.onNext(AccountManager.getInstance().currentAccount)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDispose<AccountEntity>(this))
                .subscribe {
                    ARouter.getInstance().build("/account/choose/tenant")
                            .withObject("account_info", it)
                            .withBoolean("should_notify_home_page", true)
                            .navigation(mContext)
                }
    }

    /**
     * Called by the presenter on success; a missing superGroupInfo keeps the " - " placeholder for
     * the superior manager.
     */
    fun showGroupInfo(info: GroupInfo) {
        binding.lineStayGroup.setDescContent(info.name)
        binding.lineSuperManager.setDescContent((info.superGroupInfo?.name
                ?: " - "))
    }

    fun startLoading() {
        // Paired with finishLoading; both use loading token 1.
        binding.llContainer.visibility = View.INVISIBLE
        onStateChanged(1)
    }

    fun finishLoading() {
        binding.llContainer.visibility = View.VISIBLE
        onStateReset(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. Request code 2 with null data, or any unknown code,
        // toasts an empty string.
        if (resultCode == Activity.RESULT_OK) {
            val url = when (requestCode) {
                1 -> imageUri.toString()
                2 -> if (data != null) data.data.toString() else ""
                else -> ""
            }
            ToastUtils.showToast(mContext, url)

        }
    }

    companion object
}
