/*
 * Shows one sales opportunity as a header card with name, phone and stage progress, three pages
 * (basic info, follow records, call records) and bottom buttons for calling, contacting and an
 * edit menu. The presenter is created in initData. loadPage asks it for data, and it answers
 * through showDetail, showStages, updateStageId, onError and the transfer and stage-saved
 * callbacks. Shared state is opportunityDetail, set by showDetail, and stageWrapper/stageEntities,
 * set by showStages. updateStageHeader runs after either arrives and does nothing until both are
 * present, so the two responses may come in either order. Editing and transferring leave through
 * ARouter with request codes 3 and 2, which onActivityResult handles.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.sale.base.BaseSaleDetailActivity
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity
import com.bytedance.ad.business.sale.entity.OpportunityDetail
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailPresenter
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailView
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.crm.binding.OpportunityDetailHeaderBinding
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.tips.TipPopup
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OpportunityDetailActivity : BaseSaleDetailActivity(), OpportunityDetailView {
    /**
     * Assigned in initData; the submit listener, loadPage and the stage and transfer flows all
     * call it, so it must exist before any of them runs.
     */
    private lateinit var presenter: OpportunityDetailPresenter
    /**
     * Inflated in setupHeaderCard; showDetail and updateStageHeader write into it.
     */
    private lateinit var headerBinding: OpportunityDetailHeaderBinding
    private lateinit var pagerAdapter: MyViewPagerAdapter

    /**
     * Set from the intent extra "opportunityId" by the ARouter injector; it stays "" when the
     * extra is absent.
     */
    @JvmField
    var opportunityId: String = ""

    /**
     * Null until the first showDetail; most click handlers return early while it is null, and the
     * ones using !! can only run after it is set.
     */
    private var opportunityDetail: OpportunityDetail? = null
    private var stageWrapper: OpportunityStageWrapper? = null
    /**
     * Built by showStages: every stageList entry except the last, then every extraList entry, each
     * with stageDesc filled in; the stage dialog lists them in this order.
     */
    private var stageEntities: List<OpportunityEntity>? = null
    /**
     * Kept so the dialog's own item click can dismiss it after choosing a stage.
     */
    private var listDialog: BottomListDialog? = null

    companion object {}

    override fun initData() {
        presenter = OpportunityDetailPresenterImpl(this, this)
        presenter.start()
        setInputSubmitListener(object : BaseSaleDetailActivity.InputSubmitListener {
            override fun onSubmit(content: String?) {
                // A submitted follow record is dropped if the detail has not loaded yet; content!!
                // throws if the base class ever passes null.
                val detail = opportunityDetail ?: return
                val opportunity = detail.detailData
                presenter.addFollowRecord(opportunity.id, content!!)
            }
        })
        setupBottomButtons()
    }

    private fun setupBottomButtons() {
        mBinding.bottomFunctionContainer.callButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val detail = opportunityDetail ?: return
                val opportunityData = detail.detailData
                OpportunityActionDialog(
                    this@OpportunityDetailActivity,
                    opportunityData.telephone,
                    opportunityData.id.orEmpty(),
                    opportunityData.opportunityName.orEmpty(),
                    6
                ).show(opportunityData.isEncryptTelephone())
            }
        })
        mBinding.bottomFunctionContainer.contactButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val detail = opportunityDetail ?: return
                val opportunityData = detail.detailData
                // Both contact buttons validate the number first; on failure isValidPhoneNumber
                // has already shown the reason as a toast.
                if (isValidPhoneNumber(opportunityData.telephone)) {
                    // Prefers a non-empty customerName, then clueName, then "".
                    val contactName =
                        if (!opportunityData.customerName.isNullOrEmpty()) opportunityData.customerName!!
                        else opportunityData.clueName.orEmpty()
                    showContactDialog(opportunityData.telephone!!, contactName)
                }
            }
        })
        mBinding.bottomFunctionContainer.createContactButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val detail = opportunityDetail ?: return
                val opportunityData = detail.detailData
                if (isValidPhoneNumber(opportunityData.telephone)) {
                    // This button adds a contact with no name, unlike the same choice in
                    // showContactDialog.
                    SystemUtils.insertContact(this@OpportunityDetailActivity, opportunityData.telephone, null)
                }
            }
        })
        mBinding.bottomFunctionContainer.moreButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The menu needs the loaded detail because editOpportunity dereferences it with
                // !!.
                opportunityDetail ?: return
                showEditMenu()
            }
        })
    }

    /**
     * Checks empty before format, so a null number gets the empty-number toast, not the format
     * one; true only when both checks pass.
     */
    private fun isValidPhoneNumber(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, "手机号为空")
            return false
        }
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, "非标准手机号不可使用")
            return false
        }
        return true
    }

    private fun showContactDialog(phoneNumber: String, contactName: String) {
        val items = ArrayList<String>()
        items.add("加微信好友")
        items.add("创建手机联系人")
        items.add("添加到现有手机联系人")
        BottomListDialog.Builder().setBottomButtonText("取消")
            .setItems(items, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    // Positions follow the items list: 0 opens WeChat, 1 creates a contact, and 2
                    // (or anything else) adds to an existing contact.
                    when (position) {
                        0 -> SystemUtils.openWeChat(mContext, phoneNumber)
                        1 -> SystemUtils.insertContact(
                            this@OpportunityDetailActivity,
                            phoneNumber,
                            contactName
                        )
                        else -> SystemUtils.insertOrEditContact(
                            this@OpportunityDetailActivity,
                            phoneNumber,
                            contactName
                        )
                    }
                }
            })
            .setBottomButtonText("取消")
            .show(this)
    }

    /**
     * The load type goes to the presenter together with the String opportunityId injected from the
     * intent.
     */
    override fun loadPage(loadType: Int, showStatusView: Boolean) {
        // Reloads after a transfer or stage save pass false, so the page refreshes without
        // switching to the status view.
        if (showStatusView) {
            onStateChanged(loadType)
        }
        presenter.loadDetail(loadType, this.opportunityId)
    }

    override fun getNavTitle(): String {
        return "商机详情"
    }

    override fun getNavIconRes(): Int {
        return R.drawable.sale_bg_opportunity
    }

    override fun getTabTitle(position: Int): String {
        // Indices match the fragment order in createFragments; any position past 1 is labelled as
        // call records.
        return when (position) {
            0 -> "基础信息"
            1 -> "跟进记录"
            else -> "通话记录"
        }
    }

    override fun setupHeaderCard(rootView: FrameLayout) {
        headerBinding = OpportunityDetailHeaderBinding.inflate(
            LayoutInflater.from(mContext), rootView, true
        )
        // Placeholder progress and an empty stage label are shown until updateStageHeader has both
        // the detail and the stages.
        headerBinding.stageView.setCurrentStage(-1, 6)
        headerBinding.tvStageDesc.text = getString(R.string.sale_stage, "")
        // The header stage text and the nav description below both open the same stage dialog.
        headerBinding.tvStageDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openStageDialog()
            }
        })
        mBinding.navDesc.text = getString(R.string.sale_stage, "")
        mBinding.navDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openStageDialog()
            }
        })
    }

    override fun createFragments(): ArrayList<Fragment> {
        // This order must match the index casts in showDetail (0 basic, 1 follow, 2 call) and in
        // removeFollowRecord.
        val fragments = arrayListOf<Fragment>(
            OpportunityBasicInfoFragment(),
            OpportunityFollowRecordFragment(),
            OpportunityCallRecordFragment()
        )
        return fragments
    }

    override fun createPagerAdapter(): FragmentStateAdapter {
        pagerAdapter = MyViewPagerAdapter(this)
        return pagerAdapter
    }

    override fun getBottomClickListener(): View.OnClickListener {
        // Returns one shared object whose only effect is sending a tracking event.
        return FollowRecordClickListener
    }

    override fun showDetail(result: OpportunityDetail) {
        // Stored first so updateStageHeader and the click handlers see the new detail.
        opportunityDetail = result

        val basicFragment = mFragmentList[0] as OpportunityBasicInfoFragment
        basicFragment.setData(result.detailData)

        val followFragment = mFragmentList[1] as OpportunityFollowRecordFragment
        // Null lists from the server become empty lists, so the fragments always get a list.
        followFragment.setFollowRecords(result.scheduleLog.orEmpty())

        val callFragment = mFragmentList[2] as OpportunityCallRecordFragment
        callFragment.setCallRecords(result.phoneBillList.orEmpty())

        val opportunityData = result.detailData
        headerBinding.tvName.setText(opportunityData.opportunityName)
        updatePhone(opportunityData.telephone, opportunityData.isEncryptTelephone())

        // It is a no-op if showStages has not arrived yet; showStages calls it again later.
        updateStageHeader()
        refreshHeaderHeight()
        clearStatusView()
    }

    private fun updatePhone(telephone: String?, encryptTelephone: Boolean) {
        // A null or empty number hides the whole phone row, including its icon and click handling.
        if (telephone.isNullOrEmpty()) {
            headerBinding.phoneContainer.visibility = View.GONE
        } else {
            headerBinding.phoneContainer.visibility = View.VISIBLE
            headerBinding.tvMobileNum.setText(telephone)
            // Encrypted numbers get a question icon and show the tip on tap; plain numbers get a
            // copy icon and copy the displayed text.
            val iconResId = if (encryptTelephone) R.drawable.icon_question else R.drawable.icon_copy_tag
            headerBinding.ivPhoneTag.setImageDrawable(mContext.getDrawable(iconResId))
            // The listener is replaced on every showDetail, so it always uses the latest encrypt
            // flag.
            headerBinding.phoneContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (encryptTelephone) {
                        showPhoneTip()
                    } else {
                        SystemUtils.copyToClipboard(mContext, headerBinding.tvMobileNum.text.toString())
                        ToastUtils.showToast(mContext, "手机号已复制")
                    }
                }
            })
        }
    }

    private fun showPhoneTip() {
        // Reached only from the phone-row listener, which updatePhone sets inside showDetail after
        // opportunityDetail is assigned; with no tip text nothing is shown.
        val detail = opportunityDetail!!
        val tip = detail.detailData.encryptTelephoneTip
        if (tip != null) {
            val popupWindow = TipPopup.create(mContext, tip)
            popupWindow.showAsDropDown(headerBinding.ivPhoneTag, 0, ScreenUtils.dpToPx(5))
        }
    }

    override fun onError(errorCode: String, message: String?) {
        // "-10" shows the no-access view with no toast. "-999" shows the network error without a
        // toast. Any other code toasts a non-null message, then shows the network error.
        if (errorCode == "-10") {
            showNoAccess()
        } else {
            if (errorCode != "-999" && message != null) {
                ToastUtils.showToast(mContext, message)
            }
            showNetworkError()
        }
    }

    override fun showStages(stageInfo: OpportunityStageWrapper) {
        this.stageWrapper = stageInfo

        val entities = ArrayList<OpportunityEntity>()
        val stageList = stageInfo.stageList
        // The last stageList entry is left out, and a list of size 0 or 1 contributes nothing. For
        // example, stageList [A,B,C] and extraList [X] give entities A, B, X.
        if (stageList != null && stageList.size > 1) {
            for (i in 0 until stageList.size - 1) {
                val opp = stageList[i]
                val desc =
                    opp.stateName + "（" + opp.schedule + "）"
                // Mutates the shared entity objects; stageDesc is the text the stage dialog lists.
                opp.stageDesc = desc
                entities.add(opp)
            }
        }
        val extraList = stageInfo.extraList
        if (extraList != null) {
            for (opp in extraList!!) {
                val desc =
                    opp.stateName + "（" + opp.schedule + "）"
                opp.stageDesc = desc
                entities.add(opp)
            }
        }
        stageEntities = entities
        updateStageHeader()
    }

    /**
     * Writes the new stage into the cached detail and redraws the header without reloading; !!
     * throws if called before showDetail.
     */
    override fun updateStageId(stageId: Int) {
        val detail = opportunityDetail!!
        val opportunity = detail.detailData
        opportunity.opportunitySchedule = stageId
        updateStageHeader()
    }

    override fun onOpportunityTransferred(loadType: Int) {
        ToastUtils.showToast(mContext, "商机已转移")
        // Reloads quietly (no status view) so the new owner shows up.
        loadPage(loadType, false)
    }

    override fun onStageSaved(loadType: Int) {
        loadPage(loadType, false)
    }

    private fun openStageDialog() {
        // The local stageEntities shadows the field; the dialog opens only when both the stages
        // and the detail are loaded.
        val stageEntities = stageEntities ?: return
        val detail = opportunityDetail ?: return
        val opportunity = detail.detailData
        val currentStageId = opportunity.opportunitySchedule

        val stages = ArrayList<String>(stageEntities.size)
        // Stays 0 when the current stage is not among the entities, for example when it is the
        // excluded last stageList entry; if codes repeat, the last match wins.
        var checkedIndex = 0
        for (i in stageEntities.indices) {
            if (stageEntities[i].code == currentStageId) {
                checkedIndex = i
            }
            // Relies on showStages having set stageDesc on every entity.
            stages.add(stageEntities[i].stageDesc!!)
        }

        listDialog = BottomListDialog.Builder()
            .setTitle("选择商机阶段")
            .setItems(stages, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    val detail = opportunityDetail!!
                    val opportunityData = detail.detailData
                    val stageEntities = this@OpportunityDetailActivity.stageEntities!!
                    // position indexes stageEntities directly because the stages strings were
                    // built from it in the same order.
                    val stageId = stageEntities[position].code
                    // The header is not changed here; that waits for the presenter's callback.
                    presenter.updateStage(opportunityData.id, stageId)
                    if (listDialog != null) {
                        listDialog!!.dismiss()
                    }
                }
            }).show(this, checkedIndex)
    }

    private fun showEditMenu() {
        val menu = ArrayList<String>()
        menu.add("编辑基础信息")
        val accountHelper = AccountHelper.getInstance()
        // Role 0 sees only the edit item, so any other position can only be the transfer item at
        // index 1.
        if (accountHelper.userInfo.role != 0) {
            menu.add("转移商机")
        }

        BottomListDialog.Builder()
            .setBottomButtonText("取消")
            .setItems(menu, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    if (position == 0) {
                        EventTracker.newEvent("flyfish_app_oppertunity_detail_edit").send()
                        editOpportunity()
                    } else {
                        openManagerPicker()
                    }
                }
            }).show(this)
    }

    private fun openManagerPicker() {
        // Request code 2 is handled in onActivityResult, which reads the chosen staff list from
        // the result.
        ARouter.getInstance().build("/sale/choose/manager")
            .withInt("choose_mode", 1)
            .navigation(this, 2)
    }

    private fun editOpportunity() {
        val detail = opportunityDetail!!
        val opportunityData = detail.detailData
        // Null phone and customer name become "" before being passed to CreateOrUpdateOpportunity.
        val phoneNumber = if (opportunityData.telephone != null) opportunityData.telephone!! else ""
        val customerName =
            if (opportunityData.customerName != null) opportunityData.customerName!! else ""
        // Copies the detail fields the create/edit screen needs; including opportunityId is what
        // makes it an update of this opportunity.
        val opportunity = CreateOrUpdateOpportunity(
            opportunityData.customerId.orEmpty(), customerName,
            phoneNumber, opportunityData.opportunityName.orEmpty()
        )
        opportunity.expectedDealDate = opportunityData.expectedDealDate
        opportunity.opportunityAmount = opportunityData.opportunityAmount
        opportunity.opportunitySchedule = opportunityData.opportunitySchedule
        opportunity.ownerId = opportunityData.ownerId
        opportunity.ownerName = opportunityData.ownerName
        opportunity.opportunityId = opportunityData.id

        ARouter.getInstance().build("/sale/opportunity/create")
            .withObject("opportunity_info", opportunity)
            .navigation(this@OpportunityDetailActivity, 3)
    }

    private fun updateStageHeader() {
        // Both stage lists must be non-null to continue, so the stageList and extraList null
        // checks further down always pass.
        if (opportunityDetail == null || stageWrapper == null || stageWrapper!!.stageList == null || stageWrapper!!.extraList == null) {
            return
        }
        val detail = opportunityDetail!!
        val opportunityData = detail.detailData

        val stageId = opportunityData.opportunitySchedule
        // Example: stageList codes [1,2,3] with stageId 2 gives index 1, and the header shows "2"
        // of "3". With stageId 3, or a code from extraList, index becomes 2 (shown "3" of "3");
        // the label comes from extraList, and it stays "" when no extra entry matches.
        var stageIndex = -1
        var totalStages = 0
        var pendingStage = ""
        if (stageWrapper!!.stageList != null) {
            val stages = stageWrapper!!.stageList!!
            totalStages = stages.size
            // The last entry of stageList is never matched here; unmatched ids fall back to the last position.
            for (i in stages.indices) {
                if (i != stages.size - 1) {
                    val stage = stages!![i]
                    if (stage.code == stageId) {
                        pendingStage = getStageText(stage)
                        stageIndex = i
                        break
                    }
                }
            }

            if (stageIndex == -1) {
                stageIndex = totalStages - 1
                val extras = stageWrapper!!.extraList
                for (stage in extras!!) {
                    if (stage.code == stageId) {
                        pendingStage = getStageText(stage)
                        break
                    }
                }
            }
        }

        // The nav description and the header label always show the same text; an unmatched stage
        // shows "", not the empty sale_stage template used in setupHeaderCard.
        mBinding.navDesc.text = pendingStage
        headerBinding.tvStageDesc.text = pendingStage
        headerBinding.tvStageTotal.text = totalStages.toString()
        headerBinding.tvStageCurr.text = (stageIndex + 1).toString()
        headerBinding.stageView.setCurrentStage(stageIndex, totalStages)
    }

    /**
     * Uses the same "name（schedule）" text as stageDesc, wrapped in the sale_stage string resource.
     */
    private fun getStageText(stage: OpportunityEntity): String {
        return getString(
            R.string.sale_stage,
            stage.stateName + "（" + stage.schedule + "）"
        )
    }

    /**
     * Request code 3 comes from editOpportunity and only reloads on RESULT_OK. Request code 2
     * comes from openManagerPicker and checks only for returned data, not the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // The one-argument call uses the showStatusView default declared on the base method.
            loadPage(3)
            return
        }
        if (data != null && requestCode == 2) {
            // The result is a JSON list of StaffEntity; only the first entry's crmUserId is used,
            // and an empty list does nothing.
            val s = data.getStringExtra("choose_result_data")
            if (s == null || opportunityDetail == null) {
                return
            }
            val listType = object : TypeToken<List<StaffEntity>>() {
            }.type
            val staffList: List<StaffEntity> = Gson().fromJson(s, listType)
            if (!staffList.isEmpty()) {
                val detail = opportunityDetail!!
                val opportunityId = detail.detailData.id
                presenter.transferOpportunity(opportunityId, staffList[0].crmUserId)
            }
        }
    }

    /**
     * Only asks the presenter to delete; the cached list and the fragment change only through
     * removeFollowRecord.
     */
    fun deleteFollowRecord(followId: String) {
        presenter.deleteFollowRecord(followId)
    }

    override fun removeFollowRecord(followId: String) {
        val detail = opportunityDetail ?: return
        val followRecords = detail.scheduleLog
        // Only a mutable list is edited; a null or read-only scheduleLog leaves both the data and
        // the fragment unchanged.
        if (followRecords is MutableList) {
            for (followInfo in followRecords) {
                if (followInfo.id == followId) {
                    followRecords.remove(followInfo)
                    // Stops after removing the first match, so the iterator is not advanced again
                    // after the list was modified.
                    break
                }
            }
            val basicFragment = mFragmentList[1] as OpportunityFollowRecordFragment
            basicFragment.setFollowRecords(followRecords)
        }
    }

    /**
     * Returns the existing instances from mFragmentList rather than new ones, so the data pushed by
     * showDetail and removeFollowRecord reaches these same objects.
     */
    inner class MyViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * The page count follows mFragmentList, so it stays tied to the fragments from
         * createFragments.
         */
        override fun getItemCount(): Int {
            return mFragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

    /**
     * A single shared instance; a click only sends the tracking event, and any other effect
     * belongs to the base class.
     */
    object FollowRecordClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            EventTracker.newEvent("flyfish_app_oppertunity_detail_follow_records").send()
        }
    }
}
