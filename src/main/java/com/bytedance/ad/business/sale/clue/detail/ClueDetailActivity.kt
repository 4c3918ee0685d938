/*
 * Shows one sales clue as a header card above a pager of tabs, and routes the user's edits to a
 * presenter. initData builds ClueDetailPresenterImpl, and loadPage asks it for data by clueId. The
 * presenter answers through ClueDetailView callbacks such as bindData, which caches the
 * ClueDetailEntity in clueDetail and hands each section to its tab fragment by index. Whether a
 * refund tab sits at index 3 is read once into useRefundViewModule; createFragments, getTabTitle,
 * adjustFragmentIndex and bindData all build the tab layout from it. Screens opened through
 * ARouter carry request codes, and onActivityResult turns their results into presenter calls or
 * local updates; most methods first let PatchProxy supply the result and skip the body.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.ClueStateFormatter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.account.entity.UserSettingEntity
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.business.sale.base.BaseSaleDetailActivity
import com.bytedance.ad.business.sale.clue.detail.contract.ClueDetailPresenter
import com.bytedance.ad.business.sale.clue.detail.contract.ClueDetailView
import com.bytedance.ad.business.sale.entity.AppealConfig
import com.bytedance.ad.business.sale.entity.ClueDetailEntity
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity
import com.bytedance.ad.business.sale.entity.DetailAppointmentEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.crm.binding.ClueDetailHeaderBinding
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.FlowLayout
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.ad.widget.dialog.DialogUtils
import com.bytedance.ad.widget.tips.TipPopup
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ClueDetailActivity : BaseSaleDetailActivity(), ClueDetailView {
    companion object {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * Request codes handed to navigation(...) and matched in onActivityResult. Together with
         * the literals 5, 9 and 10 used elsewhere, they must stay distinct from one another.
         */
        const val EDIT_BASIC_CODE = 8

        const val CHOOSE_FOLLOW_LABEL_CODE = 6
        const val ADD_APPOINTMENT_CODE = 7
    }

    /**
     * Rows of the status dialog. The picked row index is passed straight to changeStage as the new
     * status code, so the order of these entries matters.
     */
    private val clueStateList by lazy {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1743)
        if (result.isSupported) {
            result.result as ArrayList<String>
        } else {
            arrayListOf<String>("未联系", "待回访", "转商机", "无效")
        }
    }
    /**
     * Read from the user info on first use and then fixed for the activity's lifetime. This keeps
     * the fragment list, the tab titles and adjustFragmentIndex consistent with one another.
     */
    private val useRefundViewModule by lazy {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1760)
        if (result.isSupported) {
            (result.result as Boolean)
        } else {
            AccountHelper.getInstance().userInfo.useClueDetailRefundView
        }
    }

    @JvmField
    var clueId: String = ""
    private lateinit var mPresenter: ClueDetailPresenter
    /**
     * Null until the presenter's first bindData. Click handlers check it, so taps before loading
     * do nothing.
     */
    private var clueDetail: ClueDetailEntity? = null
    private lateinit var mHeaderBinding: ClueDetailHeaderBinding
    /**
     * Kept so the item listener of the status dialog can dismiss the dialog it belongs to.
     */
    private var bottomDialog: BottomListDialog? = null
    /**
     * bindData and bindStageWrapper may arrive in either order. The related-opportunity tab needs
     * both this value and clueDetail, so whichever callback comes second fills that tab.
     */
    private var stageWrapper: OpportunityStageWrapper? = null
    /**
     * Snapshot taken in initData; read by changeStage and by the result for request code 9.
     */
    private var userSetting: UserSettingEntity? = null

    override fun getNavTitle(): String {
        return "线索详情"
    }

    override fun getNavIconRes(): Int {
        return R.drawable.sale_bg_clue
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, quickRedirect, false, 1761).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity", "onCreate", false)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1786).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity", "onResume", false)
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1799).isSupported) {
            return
        }
        // The presenter must exist before any handler or loadPage call reaches it, so it is
        // created before the listeners below are set.
        mPresenter = ClueDetailPresenterImpl(this, this)
        mPresenter.start()
        userSetting = AccountHelper.getInstance().userSetting
        setInputSubmitListener(object : BaseSaleDetailActivity.InputSubmitListener {
            override fun onSubmit(content: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(content), this, quickRedirect, false, 1751).isSupported) {
                    return
                }
                // A follow record is added only once a clue is loaded. The id comes from the
                // loaded detail, not from clueId.
                clueDetail?.let { mPresenter.addFollowRecord(it.clueDetail.id, content!!) }
            }
        })
        setupBottomButtons()
    }

    private fun setupBottomButtons() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1809).isSupported) {
            return
        }
        val bottomFunctionContainer = mBinding.bottomFunctionContainer
        bottomFunctionContainer.btnAxbCall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1747).isSupported) {
                    return
                }
                // The call dialog receives the raw telephone and the encryption flag. Unlike the
                // dial and add-contact buttons, it skips checkPhoneNumber.
                clueDetail?.let {
                    val bussinessId = it.clueDetail.id
                    val name = it.clueDetail.name
                    val telephone = it.clueDetail.telephone
                    OpportunityActionDialog(
                        this@ClueDetailActivity,
                        telephone,
                        bussinessId,
                        name,
                        1
                    ).show(it.clueDetail.isEncryptTelephone)
                }

            }
        })
        bottomFunctionContainer.btnAddContact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1748).isSupported) {
                    return
                }
                clueDetail?.clueDetail?.let {
                    val phoneNum = it.telephone
                    if (checkPhoneNumber(phoneNum)) {
                        // Prefers the client name; a null or empty clientName falls back to the
                        // clue name.
                        var name = if (it.clientName.isNullOrEmpty()) it.name else it.clientName
                        showContactOptions(phoneNum, name)
                    }
                }
            }
        })
        bottomFunctionContainer.btnDial.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1749).isSupported) {
                    return
                }
                clueDetail?.clueDetail?.let {
                    if (checkPhoneNumber(it.telephone)) {
                        SystemUtils.callPhoneWithPermission(this@ClueDetailActivity, it.telephone)
                    }
                }
            }
        })
        bottomFunctionContainer.btnMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1750).isSupported) {
                    return
                }
                // The edit menu reads clueDetail, so it opens only after loading.
                if (clueDetail != null) {
                    showEditMenu()
                }
            }
        })
    }

    /**
     * Gate for the dial and add-contact buttons. A null or empty number, or one FormatUtils
     * rejects, shows a toast and yields false.
     */
    private fun checkPhoneNumber(phoneNum: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(phoneNum), this, quickRedirect, false, 1807)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (phoneNum.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, "手机号为空")
            return false
        }
        if (!FormatUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.showToast(mContext, "非标准手机号不可使用")
            return false
        }
        return true
    }

    private fun showContactOptions(phoneNum: String?, name: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(phoneNum, name), this, quickRedirect, false, 1822).isSupported) {
            return
        }
        val options = ArrayList<String>()
        options.add("加微信好友")
        options.add("创建手机联系人")
        options.add("添加到现有手机联系人")

        val builder = BottomListDialog.Builder()
        builder.setBottomButtonText("取消").setItems(
            options,
            object : BottomListDialog.ItemClickListener {
                override fun itemClick(index: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(index), this, quickRedirect, false, 1746).isSupported) {
                        return
                    }
                    // The index follows the order of options. 0 opens WeChat with the number, 1
                    // creates a new contact, and 2 (or any other index) adds to or edits an
                    // existing contact.
                    when (index) {
                        0 -> {
                            SystemUtils.openWeChat(mContext, phoneNum)
                        }
                        1 -> {
                            SystemUtils.insertContact(this@ClueDetailActivity, phoneNum, name)
                        }
                        else -> {
                            SystemUtils.insertOrEditContact(this@ClueDetailActivity, phoneNum, name)
                        }
                    }
                }
            })
        builder.setBottomButtonText("取消").show(this)
    }

    override fun loadPage(page: Int, force: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(page, force), this, quickRedirect, false, 1778).isSupported) {
            return
        }
        // With force set, onStateChanged(page) runs before the presenter request. The page value
        // is then passed to the presenter together with clueId.
        if (force) {
            onStateChanged(page)
        }
        mPresenter.loadPage(page, clueId)
    }


    override fun setupHeaderCard(rootView: FrameLayout) {
        if (PatchProxy.proxy(arrayOf<Any?>(rootView), this, quickRedirect, false, 1819).isSupported) {
            return
        }
        // attachToRoot is true, so the header is added to rootView here. mHeaderBinding must be
        // set before refreshHeader or bindPhoneNumber touches it.
        mHeaderBinding = ClueDetailHeaderBinding.inflate(
            LayoutInflater.from(mContext),
            rootView,
            true
        )
        // Placeholders shown until bindData. The stage text uses the sale_status format with an
        // empty status.
        mHeaderBinding.tvClueName.setText("-")
        mHeaderBinding.tvStage.setText(getString(R.string.sale_status, ""))
        // The header stage label and the nav description both open the status dialog, and
        // refreshHeader later gives both the same text.
        mHeaderBinding.tvStage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1752).isSupported) {
                    return
                }
                chooseClueStatus()
            }
        })
        mBinding.navDesc.setText(getString(R.string.sale_status, ""))
        mBinding.navDesc.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, quickRedirect, false, 1753).isSupported) {
                return@setOnClickListener
            }
            chooseClueStatus()
        }
        mHeaderBinding.tvNoTag.setText(getString(R.string.no_label))
        // The "no label" text opens the label chooser, just as a click on the tag container does.
        mHeaderBinding.tvNoTag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1754).isSupported) {
                    return
                }
                chooseLabels()
            }
        })
    }

    fun navigateToCallRecord(callId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(callId), this, quickRedirect, false, 1812).isSupported) {
            return
        }
        // Index 4 is the call tab in the seven-tab layout; without the refund tab it maps to 3.
        val newIndex = adjustFragmentIndex(4)
        // When the pager is already on the tab, the call is located at once. Otherwise locating
        // waits for the pager's scroll to settle (state 0) rather than running right after the
        // tab change.
        if (mBinding.viewPager.currentItem != newIndex) {
            mBinding.viewPager.currentItem = newIndex
            val listener = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(position: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(position), this, quickRedirect, false, 1755).isSupported) {
                        return
                    }
                    super.onPageScrollStateChanged(position)
                    if (position == 0) {
                        // Unregistering before locating makes the callback act once, on the first
                        // idle state after the switch.
                        mBinding.viewPager.unregisterOnPageChangeCallback(this)
                        showCallRecord(callId, newIndex)
                    }
                }
            }
            mBinding.viewPager.registerOnPageChangeCallback(listener)
        } else {
            showCallRecord(callId, newIndex)
        }
    }


    fun refreshIfCurrentClue(clueId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(clueId), this, quickRedirect, false, 1779).isSupported) {
            return
        }
        // The parameter shadows the field, so this.clueId is the clue shown here. The page reloads
        // only when the two match.
        if (clueId == this.clueId) {
            loadPage(3)
        }
    }

    private fun showCallRecord(recordId: String, callFragmentIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(recordId, callFragmentIndex), this, quickRedirect, false, 1800).isSupported) {
            return
        }
        // The cast only holds because callFragmentIndex has already been mapped through
        // adjustFragmentIndex.
        val callFragment = mFragmentList[callFragmentIndex] as ClueCallRecordFragment
        callFragment.locateCall(recordId, object : ClueCallRecordFragment.CallSearchListener {
            override fun onResult(success: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>(success), this, quickRedirect, false, 1745).isSupported) {
                    return
                }
                // On success the header is scrolled by the negative of scrollDistance. On failure
                // showLocateFailedDialog is called.
                if (success) {
                    setHeaderScrollOffset(-getHeaderScrollRange())
                } else {
                    showLocateFailedDialog()
                }
            }

        })
    }

    private fun showLocateFailedDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1811).isSupported) {
            return
        }
        // The OK button uses DismissDialogClickListener, which only dismisses the dialog.
        CommonDialog.Builder(this)
            .setTitle("查找失败")
            .setMessage("该条通话距今时间较远，系统不支持保存。感谢理解。")
            .setOkButton("确定", DismissDialogClickListener)
            .build()
    }

    private fun chooseLabels() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1775).isSupported) {
            return
        }
        // Returns without navigating when no clue is loaded yet.
        val detail = clueDetail ?: return
        val labels = detail.clueDetail.tags
        var data: String? = null
        if (!labels.isNullOrEmpty()) {
            // Only the first entry is checked for null. If it is null, a toast shows and the
            // chooser is not opened.
            if (labels[0] == null) {
                ToastUtils.showToast(mContext, "脏数据")
                return
            }
            data = Gson().toJson(labels)
        }

        // The current tags travel as JSON under "chose_labels", which is null when there are none.
        // The result returns under CHOOSE_FOLLOW_LABEL_CODE and goes to mPresenter.updateLabels.
        ARouter.getInstance()
            .build("/sale/choose/label")
            .withString("chose_labels", data)
            .withInt("label_type", 1)
            .navigation(this, CHOOSE_FOLLOW_LABEL_CODE)
    }

    private fun chooseClueStatus() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1810).isSupported) {
            return
        }
        // A null status leaves the dialog closed.
        val status = clueDetail?.clueDetail?.clueStatus ?: return
        // any status outside the first three options selects the last one
        val realClueStatus =
            if (status == 0 || status == 1 || status == 2) status else 3
        // The preselected row shows the current status. Example: status 1 preselects row 1, while
        // status 7 preselects row 3.
        val builder = BottomListDialog.Builder()
        builder.setTitle("选择线索状态")
            .setItems(clueStateList, object : BottomListDialog.ItemClickListener {

                override fun itemClick(index: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(index), this, quickRedirect, false, 1758).isSupported) {
                        return
                    }
                    changeStage(index)
                    bottomDialog?.dismiss()
                }
            })
        // The returned dialog is stored so that the item listener above can dismiss it.
        bottomDialog = builder.show(this, realClueStatus)
    }

    private fun changeStage(pos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(pos), this, quickRedirect, false, 1783).isSupported) {
            return
        }
        // Picking row 2 while configTransferOpportunity is 1 opens opportunity creation under
        // request code 10 instead. The status change to 2 then happens in onActivityResult, and
        // only on RESULT_OK. Example: row 2 with the setting at 0, or any other row, goes straight
        // to the presenter.
        if (pos == 2 && userSetting != null) {
            if (userSetting!!.configTransferOpportunity == 1) {
                createOpportunity(10)
                return
            }
        }
        // clueDetail is set here, because chooseClueStatus returns early without it.
        mPresenter.changeStage(clueDetail!!.clueDetail.id, pos)
    }

    override fun createFragments(): ArrayList<Fragment> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1772)
        if (result.isSupported) {
            return result.result as ArrayList<Fragment>
        }
        // Tab order is fixed: basic info, ad info and follow records at 0 to 2, then the optional
        // refund tab at 3, then call records, related opportunities and appointments. The list
        // holds 7 fragments with the refund tab and 6 without.
        val list: ArrayList<Fragment> = arrayListOf<Fragment>(
            ClueBasicInfoFragment(),
            ClueADInfoFragment(),
            ClueFollowRecordFragment()
        )
        if (useRefundViewModule) {
            val refundFragment = ClueRefundFragment()
            val args = Bundle()
            // The refund fragment gets the clue id as an argument, so clueId must already be
            // injected when this list is built.
            args.putString("mClueId", clueId)
            refundFragment.arguments = args
            list.add(refundFragment)
        }
        list.add(ClueCallRecordFragment())
        list.add(ClueRelateOpportunityFragment())
        list.add(ClueAppointmentFragment())
        return list
    }

    private fun showEditMenu() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1791).isSupported) {
            return
        }
        val datas = ArrayList<String>()
        // When the appeal content is non-empty, the appeal item comes first.
        if (clueDetail?.appealConfig != null && clueDetail?.appealConfig?.content.isNullOrEmpty()
                .not()
        ) {
            datas.add(clueDetail?.appealConfig?.content!!)
        }
        datas.add("编辑基础信息")
        datas.add("创建商机")
        // The transfer item appears only when the role is not 0.
        if (AccountHelper.getInstance().userInfo.role != 0) {
            datas.add("转移线索")
        }
        val builder = BottomListDialog.Builder()
        builder.setBottomButtonText("取消")
            .setItems(datas, object : BottomListDialog.ItemClickListener {

                override fun itemClick(index: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(index), this, quickRedirect, false, 1757).isSupported) {
                        return
                    }
                    handleMenuItem(index, datas)
                }
            })
        builder.show(this)
    }

    private fun handleMenuItem(pos: Int, datas: ArrayList<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(pos, datas), this, quickRedirect, false, 1825).isSupported) {
            return
        }
        // Dispatch goes by item text, not by index, so the optional first and last items do not
        // shift the handling of the others. Text that matches none of the fixed items is the
        // appeal item.
        when (datas[pos]) {
            "编辑基础信息" -> {
                EventTracker.newEvent("flyfish_app_leads_detail_edit").send()
                editBasicInfo()
                return
            }
            "创建商机" -> {
                EventTracker.newEvent("flyfish_app_leads_detail_add_opportunity").send()
                createOpportunity(9)
                return
            }
            "转移线索" -> {
                chooseManager()
                return
            }
            else -> {
                if (clueDetail?.appealConfig != null) {
                    handleAppealConfig(clueDetail!!.appealConfig!!)
                }
            }
        }
    }

    private fun handleAppealConfig(appealConfig: AppealConfig) {
        if (PatchProxy.proxy(arrayOf<Any?>(appealConfig), this, quickRedirect, false, 1769).isSupported) {
            return
        }
        // Only two actions are handled. JUMP_PAGE with a non-empty link opens the browser, and
        // SHOW_DIALOG with a dialog config shows that dialog; any other combination does nothing.
        if (appealConfig.action == "JUMP_PAGE" && appealConfig.link.isNullOrEmpty().not()) {
            BrowserActivity.openUrl(this, appealConfig.link)
            return
        } else if (appealConfig.action == "SHOW_DIALOG" && appealConfig.dialogConfig != null) {
            DialogUtils.CommonDialogHelper.show(appealConfig.dialogConfig, this)
        }
    }

    private fun editBasicInfo() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1788).isSupported) {
            return
        }
        // Passes create_clue false, the clue id and the clue's basicEditConfig. A RESULT_OK under
        // EDIT_BASIC_CODE reloads page 3.
        ARouter.getInstance().build("/sale/clue/create")
            .withBoolean("create_clue", false)
            .withString("clue_id", clueId)
            .withObject("clue_info", clueDetail!!.basicEditConfig)
            .navigation(this, EDIT_BASIC_CODE)
    }

    private fun chooseManager() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1780).isSupported) {
            return
        }
        // Uses request code 5. The result extra "choose_result_data" holds a JSON staff list, and
        // its first entry receives the clue through mPresenter.transferClue.
        ARouter.getInstance()
            .build("/sale/choose/manager")
            .withInt("choose_mode", 1)
            .withBoolean("show_user_detail", true)
            .navigation(this, 5)
    }

    /**
     * action doubles as the request code: 9 comes from the menu and 10 from picking row 2 in the
     * status dialog. onActivityResult handles the two codes differently.
     */
    private fun createOpportunity(action: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, quickRedirect, false, 1815).isSupported) {
            return
        }
        val clue = clueDetail!!.clueDetail
        // Without a client id, a toast shows and nothing is opened.
        if (clue.clientId.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, "当前线索所属客户信息为空")
            return
        }
        val createOpportunity = CreateOrUpdateOpportunity()
        // Example: a clue named "A" gives the opportunity name "A的商机". The clue's charge person
        // becomes the owner, and the schedule starts at 0.
        createOpportunity.opportunityName = clue.name + "的商机"
        createOpportunity.customerId = clue.clientId
        createOpportunity.customerName = clue.clientName
        createOpportunity.customerPhone = clue.telephone
        createOpportunity.clueId = clue.id
        createOpportunity.clueName = clue.name
        createOpportunity.opportunitySchedule = 0
        createOpportunity.ownerId = clue.chargeCrmUserId
        createOpportunity.ownerName = clue.chargePersonName
        ARouter.getInstance().build("/sale/opportunity/create")
            .withObject("opportunity_info", createOpportunity)
            .withBoolean("create_relate_customer", true)
            .navigation(this, action)
    }

    override fun getTabTitle(position: Int): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(position), this, quickRedirect, false, 1782)
        if (result.isSupported) {
            return result.result as String
        }
        // Titles must match createFragments position for position. The else branch covers the last
        // tab (6 with the refund tab, 5 without) and any position past it.
        return if (useRefundViewModule) {
            when (position) {
                0 -> "基础信息"
                1 -> "广告信息"
                2 -> "跟进记录"
                3 -> "返款视图"
                4 -> "通话记录"
                5 -> "关联商机"
                else -> "预约回访"
            }
        } else {
            when (position) {
                0 -> "基础信息"
                1 -> "广告信息"
                2 -> "跟进记录"
                3 -> "通话记录"
                4 -> "关联商机"
                else -> "预约回访"
            }
        }
    }

    /**
     * Maps an index from the seven-tab layout of createFragments onto the list actually built.
     * Example: without the refund tab, 4 becomes 3 and 6 becomes 5 while 2 stays 2; with it, every
     * index comes back unchanged.
     */
    private fun adjustFragmentIndex(newIndex: Int): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(newIndex), this, quickRedirect, false, 1803)
        if (result.isSupported) {
            return result.result as Int
        }
        // without the refund tab every tab from index 3 on moves one place left
        if (!useRefundViewModule && newIndex >= 3) {
            return newIndex - 1
        }
        return newIndex
    }

    override fun createPagerAdapter(): FragmentStateAdapter {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1826)
        if (result.isSupported) {
            return result.result as FragmentStateAdapter
        }
        // The adapter serves fragments straight from mFragmentList.
        return CluePagerAdapter(this)
    }

    override fun getBottomClickListener(): View.OnClickListener {
        // The shared listener only sends a tracking event.
        return AddFollowRecordClickListener
    }

    override fun bindData(data: ClueDetailEntity) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, quickRedirect, false, 1808).isSupported) {
            return
        }
        // Stored first, so refreshHeader and later handlers see the new data.
        clueDetail = data
        (mFragmentList.get(0) as ClueBasicInfoFragment).setDisplayConfigs(data.basicDisplayConfig)
        (mFragmentList.get(1) as ClueADInfoFragment).setDisplayConfigs(data.adInfo)
        (mFragmentList.get(2) as ClueFollowRecordFragment).setFollowRecords(data.clueDetail.followList)
        // Indexes 0 to 2 and the refund cast at 3 match createFragments directly. Later tabs go
        // through adjustFragmentIndex, because their positions depend on the refund tab.
        if (useRefundViewModule) {
            (mFragmentList.get(3) as ClueRefundFragment).setRefundInfo(data.refundInfo)
        }
        (mFragmentList.get(adjustFragmentIndex(4)) as ClueCallRecordFragment).setCallRecords(data.phoneBillList)
        // Skipped until bindStageWrapper has supplied stage data; bindStageWrapper then fills this
        // tab itself.
        if (stageWrapper != null) {
            (mFragmentList.get(adjustFragmentIndex(5)) as ClueRelateOpportunityFragment).updateOpportunities(
                data.relateOpportunityList,
                stageWrapper!!
            )
        }
        (mFragmentList.get(adjustFragmentIndex(6)) as ClueAppointmentFragment).setAppointments(data.appointmentList)
        refreshHeader()
        clearStatusView()
    }

    private fun refreshHeader() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1767).isSupported) {
            return
        }
        // Returns early when nothing is loaded.
        if (clueDetail == null || clueDetail!!.clueDetail == null) {
            return
        }
        val detail = clueDetail!!.clueDetail
        mHeaderBinding.tvClueName.text = detail.name
        bindPhoneNumber(detail.telephone, detail.isEncryptTelephone)

        // ClueStateFormatter turns the numeric status into a name, which fills the sale_status
        // format for both the header and the nav bar.
        val status = ClueStateFormatter.getStateName(detail.clueStatus)
        val stageText = mContext.getString(R.string.sale_status, status)
        mHeaderBinding.tvStage.text = stageText
        mBinding.navDesc.text = stageText
        refreshTags()
        // Runs after the name, phone and tags are set.
        refreshHeaderHeight()
    }

    private fun bindPhoneNumber(phone: String?, isEncrypt: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(phone, isEncrypt), this, quickRedirect, false, 1773).isSupported) {
            return
        }
        // A null or empty number hides the whole phone row, including its icon and tap action.
        if (phone.isNullOrEmpty()) {
            mHeaderBinding.phoneContainer.visibility = View.GONE
        } else {
            mHeaderBinding.phoneContainer.visibility = View.VISIBLE
            mHeaderBinding.tvPhoneNum.text = phone
            // Encrypted numbers show a question icon and open the tip on tap. Plain numbers show a
            // copy icon and copy the displayed text.
            val iconRes = if (isEncrypt) R.drawable.icon_question else R.drawable.icon_copy_tag
            mHeaderBinding.phoneCopyIcon.setImageDrawable(
                mContext.getDrawable(
                    iconRes
                )
            )
            // The listener is replaced on each bind and captures isEncrypt from that call.
            mHeaderBinding.phoneContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1759).isSupported) {
                        return
                    }
                    if (isEncrypt) {
                        showPhoneTip()
                    } else {
                        SystemUtils.copyToClipboard(
                            mContext,
                            mHeaderBinding.tvPhoneNum.text.toString()
                        )
                        ToastUtils.showToast(mContext, "手机号已复制")
                    }
                }

            })
        }
    }

    private fun showPhoneTip() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1770).isSupported) {
            return
        }
        val tip = clueDetail?.clueDetail?.encryptTelephoneTip
        // No popup appears when the detail has no tip. Otherwise the popup drops down under the
        // icon, offset 5dp.
        if (tip != null) {
            TipPopup.create(mContext, tip)
                .showAsDropDown(mHeaderBinding.phoneCopyIcon, 0, ScreenUtils.dpToPx(5))
        }
    }

    private fun refreshTags() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1795).isSupported) {
            return
        }
        if (clueDetail == null) {
            return
        }
        // System tags and clue tags are shown together in one container.
        val tags = mergeLabels()
        if (tags.isNullOrEmpty()) {
            mHeaderBinding.tvNoTag.visibility = View.VISIBLE
            mHeaderBinding.tagContainer.visibility = View.GONE
        } else {
            mHeaderBinding.tvNoTag.visibility = View.GONE
            mHeaderBinding.tagContainer.visibility = View.VISIBLE
            // The container is cleared first, so repeated refreshes do not add duplicate views.
            mHeaderBinding.tagContainer.removeAllViews()
            addTags(tags, mHeaderBinding.tagContainer)
        }
    }

    /**
     * System tags come first. When one list is null or empty, the other is returned as it is, so
     * two empty lists yield the clue tags (null or empty). Example: 2 system tags and 3 clue tags
     * give a new list of 5.
     */
    private fun mergeLabels(): List<LabelEntity>? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1790)
        if (result.isSupported) {
            return result.result as List<LabelEntity>?
        }
        val tags = clueDetail!!.systemTags
        val clueTags = clueDetail!!.clueDetail.tags
        if (tags.isNullOrEmpty()) {
            return clueTags
        }
        if (clueTags.isNullOrEmpty()) {
            return tags
        }
        val mergedList = ArrayList<LabelEntity>(tags.size + clueTags.size)
        mergedList.addAll(tags)
        mergedList.addAll(clueTags)
        return mergedList
    }

    private fun addTags(tags: List<LabelEntity>, container: FlowLayout) {
        if (PatchProxy.proxy(arrayOf<Any?>(tags, container), this, quickRedirect, false, 1823).isSupported) {
            return
        }
        val size = tags.size
        for (i in 0 until size) {
            // Null entries are skipped without stopping the loop.
            val tag = tags[i] ?: continue
            container.addView(createTagView(tag))
        }
        // The edit icon is always appended after the tags.
        val view = ImageView(mContext)
        view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_write))
        // The click listener sits on the whole container, so tapping any tag or the icon opens the
        // label chooser.
        container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1744).isSupported) {
                    return
                }
                chooseLabels()
            }
        })
        container.addView(view)
    }

    private fun createTagView(tag: LabelEntity): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(tag), this, quickRedirect, false, 1785)
        if (result.isSupported) {
            return result.result as View
        }
        val text = TextView(mContext)
        text.text = tag.name
        text.setTextColor(ContextCompat.getColor(mContext, R.color.black_1))
        // setTextSize(float) uses scaled pixels, so this is 10sp.
        text.setTextSize(10.0f)
        // A null color becomes "", which parseTagColor maps to the fallback blue.
        text.background = createTagBackground(tag.color ?: "")
        text.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2))
        text.isSingleLine = true
        return text
    }

    private fun createTagBackground(colorStr: String): Drawable {
        val result = PatchProxy.proxy(arrayOf<Any?>(colorStr), this, quickRedirect, false, 1787)
        if (result.isSupported) {
            return result.result as Drawable
        }
        val color = parseTagColor(colorStr)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // The fill uses 10% alpha: 0.1f * 255 = 25.5, truncated to 25. The stroke uses the full
        // color.
        drawable.setColor(ColorUtils.setAlphaComponent(color, (0.1f * 255).toInt()))
        drawable.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
        val lineSize = mContext.resources.getDimensionPixelSize(R.dimen.divide_line_height)
        drawable.setStroke(lineSize, color)
        return drawable
    }

    private fun parseTagColor(colorStr: String): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(colorStr), this, quickRedirect, false, 1806)
        if (result.isSupported) {
            return result.result as Int
        }
        try {
            // An empty string goes straight to the fallback. A string Color.parseColor cannot read
            // throws IllegalArgumentException, which is caught and also falls back. Example:
            // "#FF0000" parses, while "xyz" falls back to blue_4.
            if (colorStr.isNotEmpty()) {
                return Color.parseColor(colorStr)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return mContext.resources.getColor(R.color.blue_4)
    }

    override fun showError(errorCode: String, msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, msg), this, quickRedirect, false, 1813).isSupported) {
            return
        }
        // Codes "3001" and "1194062001" show the no-access state. "-999" shows the network error
        // without a toast, and any other code toasts msg and then shows the network error.
        if (errorCode != "3001" && errorCode != "1194062001") {
            if (errorCode != "-999") {
                ToastUtils.showToast(mContext, msg)
            }
            showNetworkError()
        } else {
            showNoAccess()
        }
    }

    override fun refreshAfterChange(newStageCode: Int, createOpportunity: Boolean, action: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(newStageCode, createOpportunity, action), this, quickRedirect, false, 1816).isSupported) {
            return
        }
        // If an opportunity was created, the page at action reloads. Otherwise the new status is
        // patched into the cached detail and only the header is redrawn before
        // onStateReset(action).
        if (createOpportunity) {
            loadPage(action, false)
        } else {
            clueDetail?.clueDetail?.clueStatus = newStageCode
            refreshHeader()
            onStateReset(action)
        }
    }

    override fun reloadPage(targetIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(targetIndex), this, quickRedirect, false, 1814).isSupported) {
            return
        }
        loadPage(targetIndex, false)
    }

    override fun bindStageWrapper(stageInfo: OpportunityStageWrapper) {
        if (PatchProxy.proxy(arrayOf<Any?>(stageInfo), this, quickRedirect, false, 1776).isSupported) {
            return
        }
        stageWrapper = stageInfo
        // Fills the tab only if the detail is already there; otherwise bindData does it later.
        if (clueDetail != null) {
            (mFragmentList.get(adjustFragmentIndex(5)) as ClueRelateOpportunityFragment).updateOpportunities(
                clueDetail!!.relateOpportunityList,
                stageWrapper!!
            )
        }
    }

    override fun updateLabels(labelList: MutableList<LabelEntity>) {
        if (PatchProxy.proxy(arrayOf<Any?>(labelList), this, quickRedirect, false, 1820).isSupported) {
            return
        }
        // Replaces the cached clue tags, then redraws only the tag area.
        clueDetail!!.clueDetail.tags = labelList
        refreshTags()
    }

    override fun onClueAssigned(targetIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(targetIndex), this, quickRedirect, false, 1781).isSupported) {
            return
        }
        ToastUtils.showToast(mContext, "线索已分配")
        // A toast confirms the assignment, then the page at targetIndex reloads without forcing.
        loadPage(targetIndex, false)
    }

    fun onCallRecordSelected(recordId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(recordId), this, quickRedirect, false, 1762).isSupported) {
            return
        }
        // Uses the injected clueId rather than the id in the loaded detail.
        mPresenter.linkCallRecord(clueId, recordId)
    }

    override fun onFollowDeleted(followId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(followId), this, quickRedirect, false, 1763).isSupported) {
            return
        }
        // Nothing happens before a clue is loaded.
        val detail = clueDetail ?: return
        val followRecords = detail.clueDetail.followList
        // Only a mutable list is edited, and the follow tab then receives that same list.
        if (followRecords is MutableList) {
            for (info in followRecords) {
                //找到followId
                if (info.id == followId) {
                    followRecords.remove(info)
                    // Only the first match is removed. Leaving the loop at once avoids iterating
                    // over a list just modified, which Java iterators reject with
                    // ConcurrentModificationException.
                    break
                }
            }
            (mFragmentList.get(2) as ClueFollowRecordFragment).setFollowRecords(followRecords)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, quickRedirect, false, 1801).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // OK results for codes 10, 9 and EDIT_BASIC_CODE return inside this block; other codes
        // fall through.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Completes the row-2 choice in the status dialog: once the opportunity is
                // created, the status becomes 2, with the third argument set to true.
                10 -> {
                    clueDetail?.let {
                        mPresenter.changeStage(
                            it.clueDetail.id, 2, true
                        )
                    }
                    return
                }
                9 -> {
                    //线索详情的编辑按钮，如果创建商机成功，则走该回调
                    if (userSetting != null) {
                        // With shouldStampClueState at 1, the status becomes 2; otherwise page 3
                        // reloads. If userSetting is null, neither happens.
                        if (userSetting!!.shouldStampClueState == 1) {
                            //状态转换为已转商机
                            mPresenter.changeStage(clueDetail!!.clueDetail.id, 2, true)
                        } else {
                            loadPage(3)
                        }
                    }
                    return
                }
                EDIT_BASIC_CODE -> {
                    loadPage(3)
                    return
                }
            }
        }
        // The branches below run for any result code, provided data is present.
        if (data == null) {
            return
        }
        if (requestCode == 5) {
            // A transfer needs both a non-empty clueId and a result string.
            if (clueId.isNotEmpty()) {
                val resultStr = data.getStringExtra("choose_result_data")
                if (resultStr != null) {
                    val list =
                        Gson().fromJson<List<StaffEntity>>(resultStr, StaffListTypeToken().type)

                    // Only the first chosen staff member receives the clue; an empty list does
                    // nothing.
                    if (list.isNotEmpty()) {
                        val staffEntity = list[0]
                        mPresenter.transferClue(clueId, staffEntity.crmUserId)
                    }
                }
            }
        } else if (requestCode == CHOOSE_FOLLOW_LABEL_CODE) {
            if (clueDetail == null) {
                return
            }
            val chooseLabelResult = data.getStringExtra("chose_label_result")
            if (chooseLabelResult != null) {
                val labelList =
                    Gson().fromJson<List<LabelEntity>>(
                        chooseLabelResult,
                        LabelListTypeToken().type
                    )
                // The screen is not updated here. The presenter is expected to answer through
                // updateLabels.
                mPresenter.updateLabels(clueDetail!!.clueDetail.id, labelList)
            }
        } else if (requestCode == ADD_APPOINTMENT_CODE) {
            //预约回访
            if (clueDetail == null) {
                return
            }
            val result = data.getStringExtra("appointment_result_id")
            if (result != null) {
                val appointment =
                    Gson().fromJson<DetailAppointmentEntity>(result, DetailAppointmentEntity::class.java)
                // The cached list is cast to ArrayList so the new appointment can go at the front.
                // The appointment tab then receives the whole list again.
                val entities = clueDetail!!.appointmentList as ArrayList<DetailAppointmentEntity>
                entities.add(0, appointment)

                (mFragmentList.get(adjustFragmentIndex(6)) as ClueAppointmentFragment).setAppointments(
                    entities
                )
            }
        }
    }

    fun addAppointment() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1802).isSupported) {
            return
        }
        // Opens the appointment screen under ADD_APPOINTMENT_CODE, whose result onActivityResult
        // inserts; nothing opens before a clue is loaded.
        if (clueDetail != null) {
            val clue = clueDetail!!.clueDetail
            ARouter.getInstance()
                .build("/sale/clue/appointment")
                .withString("clue_name", clue.name)
                .withString("clueId", clue.id)
                .navigation(this, ADD_APPOINTMENT_CODE)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(hasFocus), this, quickRedirect, false, 1818).isSupported) {
            return
        }
        // Only the start trace is recorded here.
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    inner class CluePagerAdapter constructor(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            val result = PatchProxy.proxy(arrayOf<Any?>(position), this, quickRedirect, false, 1741)
            if (result.isSupported) {
                return result.result as Fragment
            }
            // Returns the existing instances from mFragmentList rather than new ones, so the
            // fragments bindData updates are the same ones handed to the pager.
            return mFragmentList.get(position)
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 1740)
            if (result.isSupported) {
                return result.result as Int
            }
            // The count follows mFragmentList: 7 with the refund tab, 6 without.
            return mFragmentList.size
        }

    }

    /**
     * The subclass captures the full generic type, so Gson can build StaffEntity elements that a
     * bare List type would erase.
     */
    class StaffListTypeToken : TypeToken<List<StaffEntity>>()

    /**
     * Same purpose for the label list returned by the label chooser.
     */
    class LabelListTypeToken : TypeToken<List<LabelEntity>>()

    /**
     * A single shared instance returned by getBottomClickListener. Its click only sends a tracking
     * event.
     */
    object AddFollowRecordClickListener : View.OnClickListener {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        override fun onClick(v: View?) {

            if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 1742).isSupported) {
                return
            }
            EventTracker.newEvent("flyfish_app_leads_detail_add_follow_records").send()
        }

    }

    /**
     * A single shared instance. Its click only dismisses the dialog it is given.
     */
    object DismissDialogClickListener : CommonDialog.DialogClickListener {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        override fun onClick(dialog: CommonDialog) {

            if (PatchProxy.proxy(arrayOf<Any?>(dialog), this, quickRedirect, false, 1756).isSupported) {
                return
            }
            dialog.dismiss()
        }

    }


}
