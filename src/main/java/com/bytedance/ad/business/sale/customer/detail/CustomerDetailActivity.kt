/*
 * Shows one sales customer's detail screen on top of BaseSaleDetailActivity. It has a header card
 * with name, phone, company, tags and lifecycle stage, six tab fragments, and bottom actions for
 * calling, contacts and more. Data flows through a CustomerPresenter created in initData; the
 * presenter calls back into the CustomerView methods here, which store each result and push it
 * into the header or the fragments. The customerDetail and lifeCycleWrapper fields are filled by
 * separate callbacks, so most handlers return early until they are set, and the stage header is
 * drawn once both exist. Edits happen in other screens opened through ARouter with request codes,
 * and onActivityResult either reloads or forwards the picked values to the presenter.
 */
package com.bytedance.ad.business.sale.customer.detail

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
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.account.entity.ModifyMeta
import com.bytedance.ad.account.entity.SaleModifyEntity
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.sale.base.BaseSaleDetailActivity
import com.bytedance.ad.business.sale.customer.detail.contract.CustomerPresenter
import com.bytedance.ad.business.sale.customer.detail.contract.CustomerView
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity
import com.bytedance.ad.business.sale.entity.CustomerDetail
import com.bytedance.ad.business.sale.entity.CustomerEntity
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.CustomerDetailHeaderBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.FlowLayout
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.tips.TipPopup
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Implements CustomerView so the presenter can report results back; the inherited mBinding,
 * mFragmentList and mContext are used throughout.
 */
class CustomerDetailActivity : BaseSaleDetailActivity(), CustomerView {
    /**
     * Passed into the PatchProxy.proxy guard at the top of most methods here: when that call
     * reports isSupported, the method returns at once, or returns result.result when it has a
     * return value, instead of running its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Id sent with every page request in loadPage. It starts empty and is filled from the Intent
     * extra "customerId" by the ARouter autowired injector, which assigns the field directly.
     */
    @JvmField
    var customerId = ""
    /**
     * Created in initData; any handler that touches it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CustomerPresenter
    /**
     * Only the lifecycle picker from chooseLifeCycle is kept here, so its item click can dismiss
     * it; the other BottomListDialogs are not stored.
     */
    private var bottomListDialog: BottomListDialog? = null
    /**
     * Null until onCustomerDetailLoaded. Click handlers check it, while onLifeCycleChanged,
     * onLabelsChanged, refreshHeader and the more-menu actions use !! and assume the detail has
     * arrived.
     */
    private var customerDetail: CustomerDetail? = null
    /**
     * Set by onOpportunityStageLoaded; the opportunity tab is filled only when both this and
     * customerDetail exist, by whichever of the two callbacks comes second.
     */
    private var opportunityStage: OpportunityStageWrapper? = null
    /**
     * Set in setupHeaderCard; every header update (phone, tags, stage) writes through it.
     */
    private lateinit var headerBinding: CustomerDetailHeaderBinding
    /**
     * Holds the main stage list plus an optional extra list; null until onLifeCycleConfigLoaded.
     */
    private var lifeCycleWrapper: CustomerLifeCycleWrapper? = null
    /**
     * Creates the presenter and attaches it before asking for the detail, so its callbacks have a
     * view to report to. The input box's submit then adds a follow record for the loaded client's
     * id. Submits that arrive before the detail are dropped, and content is assumed non-null.
     */
    override fun initData() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2372
            ).isSupported
        ) {
            return
        }
        presenter = CustomerPresenterImpl(this, this)
        presenter.attach()
        presenter.loadDetail()
        setInputSubmitListener(object : BaseSaleDetailActivity.InputSubmitListener {
            override fun onSubmit(content: String?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(content),
                        this,
                        changeQuickRedirect,
                        false,
                        2327
                    ).isSupported
                ) {
                    return
                }
                if (customerDetail == null) {
                    return
                }
                val clientId = customerDetail!!.customerDetail.clientId
                presenter.addFollow(clientId, content!!)
            }
        })
        setupBottomButtons()
    }

    /**
     * Wires the four buttons of the bottom bar, each doing nothing until customerDetail is loaded.
     * callButton passes the stored number on without checking it, contactButton and btnDial first
     * run isValidPhone, and moreButton only requires a non-blank number.
     */
    private fun setupBottomButtons() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2381
            ).isSupported
        ) {
            return
        }
        val bottomContainer = mBinding.bottomFunctionContainer
        bottomContainer.callButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2323
                    ).isSupported
                ) {
                    return
                }
                if (customerDetail != null) {
                    val data = customerDetail!!.customerDetail
                    // The dialog gets the telephone as stored, which may be null or empty, with
                    // clientId and name defaulted to empty strings; the isEncryptTelephone flag
                    // goes to show rather than to the constructor.
                    val dialog = OpportunityActionDialog(
                        this@CustomerDetailActivity,
                        data.telephone,
                        data.clientId.orEmpty(),
                        data.name.orEmpty(),
                        7
                    )
                    dialog.show(data.isEncryptTelephone)
                }
            }
        })
        bottomContainer.contactButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2324
                    ).isSupported
                ) {
                    return
                }
                if (customerDetail != null) {
                    val data = customerDetail!!.customerDetail
                    val phone = data.telephone
                    if (!isValidPhone(phone)) {
                        return
                    }
                    // A null or empty name falls back to the phone number itself, so the new
                    // contact is named after its number.
                    val name = if (!data.name
                            .isNullOrEmpty()
                    ) data.name else phone!!
                    // isValidPhone returned true, so phone is non-empty here.
                    showContactDialog(phone!!, name)
                }
            }
        })
        bottomContainer.btnDial.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2325
                    ).isSupported
                ) {
                    return
                }
                if (customerDetail != null) {
                    val data = customerDetail!!.customerDetail
                    if (!isValidPhone(data.telephone)) {
                        return
                    }
                    SystemUtils.callPhoneWithPermission(this@CustomerDetailActivity, data.telephone)
                }
            }
        })
        bottomContainer.moreButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2326
                    ).isSupported
                ) {
                    return
                }
                if (customerDetail != null) {
                    val telephone = customerDetail!!.customerDetail.telephone
                    // A null or blank number blocks the whole menu, including entries such as
                    // editing basic info that do not dial.
                    if (telephone == null || telephone
                            .isBlank()
                    ) {
                        ToastUtils.showToast(mContext, "客户没有手机号")
                    } else {
                        showMoreActions()
                    }
                }
            }
        })
    }

    /**
     * Returns true only for a non-empty string that FormatUtils.isPhoneNumber accepts. A null or
     * empty value shows one toast and a non-matching number shows another; both return false, and
     * callers then simply return.
     */
    private fun isValidPhone(phone: String?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(phone),
            this,
            changeQuickRedirect,
            false,
            2380
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast(mContext, "手机号为空")
        } else if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, "非标准手机号不可使用")
        } else {
            return true
        }
        return false
    }

    /**
     * Offers three contact actions for an already validated phone. The when maps item 0 to
     * SystemUtils.openWeChat, item 1 to insertContact and any other position to
     * insertOrEditContact, so the order of items must match those branches.
     */
    private fun showContactDialog(phone: String, name: String) {
        if (PatchProxy.proxy(
                arrayOf(phone, name),
                this,
                changeQuickRedirect,
                false,
                2388
            ).isSupported
        ) {
            return
        }
        val items: ArrayList<String> = ArrayList()
        items.add("加微信好友")
        items.add("创建手机联系人")
        items.add("添加到现有手机联系人")
        val builder = BottomListDialog.Builder()
        builder.setBottomButtonText("取消").setItems(
            items,
            object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(position),
                            this,
                            changeQuickRedirect,
                            false,
                            2322
                        ).isSupported
                    ) {
                        return
                    }
                    when (position) {
                        0 -> SystemUtils.openWeChat(mContext, phone)
                        1 -> SystemUtils.insertContact(this@CustomerDetailActivity, phone, name)
                        else -> SystemUtils.insertOrEditContact(this@CustomerDetailActivity, phone, name)
                    }
                }
            }).setBottomButtonText("取消").show(this)
    }

    /**
     * With refresh, onStateChanged(page) runs first; the presenter then fetches that page for
     * customerId. onStageRefreshed and onCustomerTransferred reload with refresh false, skipping
     * the state change.
     */
    public override fun loadPage(page: Int, refresh: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(page, if (refresh) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                2354
            ).isSupported
        ) {
            return
        }
        if (refresh) {
            onStateChanged(page)
        }
        presenter.fetchPage(page, customerId)
    }

    /**
     * Inflates the header straight into the given layout and stores the binding used by every
     * later header update. The stage text and navDesc both open the lifecycle picker, and tvNoTag
     * opens the label picker. The stage view starts at -1 of 6 with an empty description until the
     * detail and lifecycle config arrive.
     */
    override fun setupHeaderCard(layout: FrameLayout) {
        if (PatchProxy.proxy(
                arrayOf<Any>(layout),
                this,
                changeQuickRedirect,
                false,
                2387
            ).isSupported
        ) {
            return
        }
        headerBinding = CustomerDetailHeaderBinding
            .inflate(LayoutInflater.from(mContext), layout, true)
        headerBinding.tvStage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2328
                    ).isSupported
                ) {
                    return
                }
                chooseLifeCycle()
            }
        })
        headerBinding.tvNoTag!!.text = getString(R.string.no_label)
        headerBinding.tvNoTag!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2329
                    ).isSupported
                ) {
                    return
                }
                chooseLabels()
            }
        })
        mBinding.navDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2330
                    ).isSupported
                ) {
                    return
                }
                chooseLifeCycle()
            }
        })
        headerBinding.stageView!!.setCurrentStage(-1, 6)
        setStageDesc("")
    }

    /**
     * Formats the description into R.string.sale_stage and writes the same text to the nav bar and
     * the header, so both always show the same stage.
     */
    private fun setStageDesc(stageDesc: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stageDesc),
                this,
                changeQuickRedirect,
                false,
                2370
            ).isSupported
        ) {
            return
        }
        val value = getString(R.string.sale_stage, stageDesc)
        mBinding.navDesc.text = value
        headerBinding.tvStage!!.text = value
    }

    /**
     * Opens the label picker, passing the current tags as JSON under chose_labels, or null when
     * there are none. If the first tag is null, the list is treated as bad data: a toast is shown
     * and nothing opens. Only the first entry is checked this way.
     */
    private fun chooseLabels() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2350
            ).isSupported
        ) {
            return
        }
        if (customerDetail == null) {
            return
        }
        val labels = customerDetail!!.customerDetail.tags
        var labelStr: String? = null
        if (!labels.isNullOrEmpty()) {
            if (labels[0] == null) {
                ToastUtils.showToast(mContext, "脏数据")
                return
            }
            labelStr = Gson().toJson(labels)
        }
        // Request code 3; onActivityResult reads the picked labels back from chose_label_result.
        ARouter.getInstance().build("/sale/choose/label").withInt("label_type", 2)
            .withString("chose_labels", labelStr).navigation(this, 3)
    }

    /**
     * Shows the list built by getLifeCycleList and preselects the entry whose id equals the
     * customer's lifeCycleId. The index stays -1 when none match, and the last match wins if ids
     * repeat. A pick sends updateLifeCycle to the presenter and closes the dialog; the header
     * changes only later, in onLifeCycleChanged.
     */
    private fun chooseLifeCycle() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2383
            ).isSupported
        ) {
            return
        }
        if (lifeCycleWrapper == null || customerDetail == null) {
            return
        }
        val data = customerDetail!!.customerDetail
        val lifeCycleId = data.lifeCycleId
        val lifeCycleList = getLifeCycleList(lifeCycleWrapper)
        if (lifeCycleList.isEmpty()) {
            return
        }
        val names: ArrayList<String> = ArrayList()
        var index = -1
        for (i in lifeCycleList.indices) {
            names.add(lifeCycleList[i].name)
            if (lifeCycleList[i].id == lifeCycleId) {
                index = i
            }
        }
        val builder = BottomListDialog.Builder()
        builder.setTitle("选择客户生命周期")
            .setItems(names, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(position),
                            this,
                            changeQuickRedirect,
                            false,
                            2332
                        ).isSupported
                    ) {
                        return
                    }
                    // position indexes the merged list, so picking an extra stage sends that extra
                    // entity.
                    val entity = lifeCycleList[position]
                    presenter.updateLifeCycle(
                        data.clientId,
                        entity
                    )
                    if (bottomListDialog != null) {
                        bottomListDialog!!.dismiss()
                    }
                }
            })
        bottomListDialog = builder.show(this, index)
    }

    /**
     * Presenter callback with the chosen lifecycle: stores the new id locally and redraws the
     * stage header without reloading the detail.
     */
    override fun onLifeCycleChanged(entity: LifeCycleEntity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entity),
                this,
                changeQuickRedirect,
                false,
                2368
            ).isSupported
        ) {
            return
        }
        customerDetail!!.customerDetail.lifeCycleId = entity.id
        updateStage()
    }

    /**
     * Replaces the local tags and redraws the tag row; the next chooseLabels call serializes this
     * new list.
     */
    override fun onLabelsChanged(labels: List<LabelEntity>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(labels),
                this,
                changeQuickRedirect,
                false,
                2384
            ).isSupported
        ) {
            return
        }
        customerDetail!!.customerDetail.tags = labels
        showLabels(labels)
    }

    /**
     * Keeps the stage config and fills the opportunity tab (index 3) right away if the detail is
     * already here; otherwise onCustomerDetailLoaded fills it later from the stored value.
     */
    override fun onOpportunityStageLoaded(stageWrapper: OpportunityStageWrapper) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(stageWrapper),
                this,
                changeQuickRedirect,
                false,
                2351
            ).isSupported
        ) {
            return
        }
        opportunityStage = stageWrapper
        if (customerDetail != null) {
            (mFragmentList[3] as CustomerOpportunityFragment)
                .setOpportunities(customerDetail!!.relateOpportunityList, stageWrapper)
        }
    }

    /**
     * Reloads the given page without the refresh state change.
     */
    override fun onStageRefreshed(page: Int) {
        if (PatchProxy.proxy(
                arrayOf(page),
                this,
                changeQuickRedirect,
                false,
                2371
            ).isSupported
        ) {
            return
        }
        loadPage(page, false)
    }

    /**
     * Shows a toast, then reloads the page without the refresh state change.
     */
    override fun onCustomerTransferred(page: Int) {
        if (PatchProxy.proxy(
                arrayOf(page),
                this,
                changeQuickRedirect,
                false,
                2355
            ).isSupported
        ) {
            return
        }
        ToastUtils.showToast(mContext, "客户已转移")
        loadPage(page, false)
    }

    /**
     * Builds the picker list: the main stages minus their last entry, followed by all extra
     * stages. For main [A, B, C, D] and extra [X, Y] the result is [A, B, C, X, Y]; with no main
     * stages it is only the extras. wrapper must be non-null, which chooseLifeCycle checks before
     * calling.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getLifeCycleList(wrapper: CustomerLifeCycleWrapper?): ArrayList<LifeCycleEntity> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(wrapper),
            this,
            changeQuickRedirect,
            false,
            2377
        )
        if (result.isSupported) {
            return result.result as ArrayList<LifeCycleEntity>
        }
        val resultList = ArrayList<LifeCycleEntity>()
        val list = wrapper!!.lifeCycleList
        if (list != null) {
            resultList.addAll(list)
        }
        // drop the last stage before appending the extra ones
        if (resultList.isNotEmpty()) {
            resultList.removeAt(resultList.size - 1)
        }
        val lifeCycleWrapperExtra = wrapper.extra
        if (lifeCycleWrapperExtra != null) {
            val listExtra = lifeCycleWrapperExtra.lifeCycleList
            if (listExtra != null) {
                resultList.addAll(listExtra)
            }
        }
        return resultList
    }

    @Suppress("UNCHECKED_CAST")
    override fun createFragments(): ArrayList<Fragment> {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            2346
        )
        if (result.isSupported) {
            return result.result as ArrayList<Fragment>
        }
        // The order here is a contract: onCustomerDetailLoaded, onOpportunityStageLoaded and
        // onFollowDeleted cast mFragmentList entries by index 0 to 5, and getTabTitle lists titles
        // in the same order. Inserting or reordering a fragment means updating every cast and the
        // title array together, or a ClassCastException follows.
        return arrayListOf(
            CustomerBasicInfoFragment(),
            CustomerGeneralInfoFragment(),
            CustomerSaleClueFragment(),
            CustomerOpportunityFragment(),
            CustomerCallRecordFragment(),
            CustomerActivityRecordFragment()
        )
    }

    /**
     * Returns the inner adapter bound to this activity's fragment list.
     */
    override fun createPagerAdapter(): FragmentStateAdapter {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            2392
        )
        if (result.isSupported) {
            return result.result as FragmentStateAdapter
        }
        return CustomerPagerAdapter(this)
    }

    /**
     * Returns the FollowRecordClickListener singleton, which only sends a tracking event.
     */
    override fun getBottomClickListener(): View.OnClickListener {
        return FollowRecordClickListener
    }

    /**
     * Builds the more menu; the transfer item is added only when the user's role is not 0. The
     * when maps 0 to edit, 1 to clue, 2 to opportunity and every higher position to chooseManager,
     * so users with role 0, who get three items, never reach it.
     */
    private fun showMoreActions() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2366
            ).isSupported
        ) {
            return
        }
        val items: ArrayList<String> = ArrayList()
        items.add("编辑基础信息")
        items.add("创建销售线索")
        items.add("创建商机")
        val accountHelper = AccountHelper.getInstance()
        if (accountHelper.userInfo.role != 0) {
            items.add("转移客户")
        }
        val builder = BottomListDialog.Builder()
        builder.setBottomButtonText("取消").setItems(
            items,
            object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(position),
                            this,
                            changeQuickRedirect,
                            false,
                            2331
                        ).isSupported
                    ) {
                        return
                    }
                    when (position) {
                        0 -> editCustomer()
                        1 -> createClue()
                        2 -> createOpportunity()
                        else -> chooseManager()
                    }
                }
            }).show(this)
    }

    /**
     * Opens clue creation (request code 9) prefilled from the sale page config, and does nothing
     * when that config is null or empty. It appends a client_id field carrying the client id to
     * the first config entity when that entity has fields. It copies the customer's phone into the
     * "telphone" field only if FormatUtils.isPhoneNumber accepts it.
     */
    private fun createClue() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2375
            ).isSupported
        ) {
            return
        }
        val modifyList = getPageConfigList()
        if (modifyList.isNullOrEmpty()) {
            return
        }
        EventTracker.newEvent("flyfish_app_customer_detail_add_lead").send()
        var telMetaModify: ModifyMeta? = null
        // break leaves only the inner loop, so when several entities contain a "telphone" field,
        // the one in the last such entity is used.
        for (modifyEntity in modifyList) {
            for (metaModify in modifyEntity.fields) {
                if (metaModify.key == "telphone") {
                    telMetaModify = metaModify
                    break
                }
            }
        }
        val data = customerDetail!!.customerDetail
        val temp = modifyList[0]
        val metas = temp.fields
        if (!metas.isNullOrEmpty()) {
            metas.add(
                ModifyMeta(
                    "client_id",
                    "客户",
                    data.clientId,
                    "NO_EDIT_CLIENT_ID",
                    true,
                    false,
                    false,
                    null
                )
            )
        }
        if (telMetaModify != null && FormatUtils.isPhoneNumber(data.telephone)) {
            telMetaModify.value = data.telephone
        }
        ARouter.getInstance().build("/sale/clue/create")
            .withObject("clue_info", modifyList).navigation(this, 9)
    }

    /**
     * Reads the page config from AccountHelper's sale config; a null or empty result makes
     * createClue return early.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getPageConfigList(): List<SaleModifyEntity>? {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            2365
        )
        if (result.isSupported) {
            return result.result as List<SaleModifyEntity>?
        }
        val accountHelper = AccountHelper.getInstance()
        return accountHelper.saleConfig.pageConfigList
    }

    /**
     * Opens opportunity creation with request code 8. The form is prefilled with the customer's
     * id, name and phone, an opportunity name made of the customer name plus a fixed suffix, and
     * schedule 0, with create_relate_customer set true.
     */
    private fun createOpportunity() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2376
            ).isSupported
        ) {
            return
        }
        EventTracker.newEvent("flyfish_app_customer_detail_add_opportunity").send()
        val data = customerDetail!!.customerDetail
        val opportunity = CreateOrUpdateOpportunity()
        opportunity.opportunityName = data.name + "的商机"
        opportunity.customerId = data.clientId
        opportunity.customerName = data.name
        opportunity.customerPhone = data.telephone
        opportunity.opportunitySchedule = 0
        ARouter.getInstance().build("/sale/opportunity/create")
            .withObject("opportunity_info", opportunity)
            .withBoolean("create_relate_customer", true)
            .navigation(this, 8)
    }

    /**
     * Copies the detail into a CustomerEntity and opens the customer form with request code 7; the
     * tags travel separately as JSON under customer_labels. Name and telephone default to empty
     * strings. Owner id and name are set only when ownerId is non-empty, so a customer without an
     * owner carries none.
     */
    private fun editCustomer() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2349
            ).isSupported
        ) {
            return
        }
        EventTracker.newEvent("flyfish_app_customer_detail_edit").send()
        val data = customerDetail!!.customerDetail
        val telephone = data.telephone
        val entity = CustomerEntity(data.name.orEmpty(), if (telephone == null) "" else telephone)
        entity.customerId = data.clientId
        entity.weChat = data.weixin
        entity.email = data.email
        entity.company = data.companyName
        entity.lifeCycleId = data.lifeCycleId
        val ownerId = data.ownerId
        if (!ownerId.isNullOrEmpty()) {
            entity.setChargePersonId(ownerId)
            entity.setChargePersonName(data.ownerName)
        }
        entity.sex = data.gender
        entity.birthday = data.birthday
        entity.age = data.age
        entity.weibo = data.weibo
        entity.tiktok = data.tiktokNike
        entity.toutiao = data.toutiaoNike
        entity.cityCode = data.cityCode
        entity.address = data.address
        // Gson writes the tag list as is; a null list becomes the JSON text null.
        val labelListStr = Gson().toJson(data.tags)
        ARouter.getInstance().build("/sale/customer/create")
            .withString("customer_labels", labelListStr)
            .withObject("customer_info", entity).navigation(this, 7)
    }

    /**
     * Opens the manager picker in choose_mode 1 with request code 5; onActivityResult passes the
     * first picked staff member to presenter.changeManager.
     */
    private fun chooseManager() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2373
            ).isSupported
        ) {
            return
        }
        ARouter.getInstance().build("/sale/choose/manager").withInt("choose_mode", 1)
            .navigation(this, 5)
    }

    /**
     * Stores the detail, feeds each tab by its fixed index, then redraws the header and clears the
     * status view. The opportunity tab waits for opportunityStage, and the call record tab gets an
     * empty list when phoneBillList is null.
     */
    override fun onCustomerDetailLoaded(detail: CustomerDetail) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(detail),
                this,
                changeQuickRedirect,
                false,
                2367
            ).isSupported
        ) {
            return
        }
        customerDetail = detail
        (mFragmentList[0] as CustomerBasicInfoFragment).setDetailData(detail.customerDetail)
        (mFragmentList[1] as CustomerGeneralInfoFragment).setFollowInfos(detail.scheduleLog)
        (mFragmentList[2] as CustomerSaleClueFragment).setClues(detail.saleClueList)
        if (opportunityStage != null) {
            (mFragmentList[3] as CustomerOpportunityFragment)
                .setOpportunities(detail.relateOpportunityList, opportunityStage!!)
        }
        (mFragmentList[4] as CustomerCallRecordFragment).setCallRecords(detail.phoneBillList.orEmpty())
        (mFragmentList[5] as CustomerActivityRecordFragment).setRecords(detail.actionList)
        // refreshHeader dereferences customerDetail, which was set just above.
        refreshHeader()
        clearStatusView()
    }

    /**
     * Redraws the header from the stored detail and needs both customerDetail and headerBinding.
     * refreshHeaderHeight runs after the phone, company and tag rows have been shown or hidden,
     * since those changes alter the header's content.
     */
    private fun refreshHeader() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2341
            ).isSupported
        ) {
            return
        }
        val data = customerDetail!!.customerDetail
        headerBinding.tvCustomerName!!.text = data.name
        showPhone(data.telephone, data.isEncryptTelephone)
        val company = data.companyName
        if (company.isNullOrBlank()) {
            headerBinding.companyContainer!!.visibility = View.GONE
        } else {
            headerBinding.companyContainer!!.visibility = View.VISIBLE
            headerBinding.tvCompanyName!!.text = company
        }
        showLabels(data.tags)
        updateStage()
        refreshHeaderHeight()
    }

    /**
     * Hides the phone row for a null or empty number. Otherwise isQuestion, fed from
     * isEncryptTelephone, picks both the icon and the click action: a tip popup for an encrypted
     * number, or copying the shown text to the clipboard with a toast.
     */
    private fun showPhone(phone: String?, isQuestion: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(phone, if (isQuestion) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                2347
            ).isSupported
        ) {
            return
        }
        if (phone.isNullOrEmpty()) {
            headerBinding.phoneContainer!!.visibility = View.GONE
        } else {
            headerBinding.phoneContainer!!.visibility = View.VISIBLE
            headerBinding.tvMobileNum!!.text = phone
            val drawableRes = if (isQuestion) R.drawable.icon_question else R.drawable.icon_copy_tag
            headerBinding.ivPhoneIcon!!.setImageDrawable(mContext.getDrawable(drawableRes))
            // Set again on every refresh, so the click always follows the latest isQuestion.
            headerBinding.phoneContainer!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(v),
                            this,
                            changeQuickRedirect,
                            false,
                            2333
                        ).isSupported
                    ) {
                        return
                    }
                    if (isQuestion) {
                        openPhoneTip()
                    } else {
                        SystemUtils.copyToClipboard(
                            mContext,
                            headerBinding.tvMobileNum!!.text.toString()
                        )
                        ToastUtils.showToast(mContext, "手机号已复制")
                    }
                }
            })
        }
    }

    /**
     * Shows encryptTelephoneTip in a popup 5 dp below the phone icon; a null tip shows nothing.
     */
    private fun openPhoneTip() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2344
            ).isSupported
        ) {
            return
        }
        val encryptTelephoneTip = customerDetail!!.customerDetail.encryptTelephoneTip
        if (encryptTelephoneTip != null) {
            val popupWindow = TipPopup.create(
                mContext,
                encryptTelephoneTip
            )
            popupWindow.showAsDropDown(headerBinding.ivPhoneIcon, 0, ScreenUtils.dpToPx(5))
        }
    }

    /**
     * A null or empty list shows the tvNoTag placeholder, which opens the picker. Otherwise the
     * tag row is cleared before refilling, so repeated calls do not stack old chips.
     */
    private fun showLabels(labels: List<LabelEntity>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(labels),
                this,
                changeQuickRedirect,
                false,
                2334
            ).isSupported
        ) {
            return
        }
        if (labels.isNullOrEmpty()) {
            headerBinding.tvNoTag!!.visibility = View.VISIBLE
            headerBinding.tagContainer!!.visibility = View.GONE
        } else {
            headerBinding.tvNoTag!!.visibility = View.GONE
            headerBinding.tagContainer!!.visibility = View.VISIBLE
            headerBinding.tagContainer!!.removeAllViews()
            addLabelViews(labels, headerBinding.tagContainer)
        }
    }

    /**
     * Adds one chip per non-null label, then the edit icon as the last child; a click anywhere on
     * the row opens the label picker. The listener is set on the layout itself, so each refresh
     * replaces it rather than adding another.
     */
    private fun addLabelViews(labels: List<LabelEntity>, layout: FlowLayout) {
        if (PatchProxy.proxy(
                arrayOf<Any>(labels, layout),
                this,
                changeQuickRedirect,
                false,
                2389
            ).isSupported
        ) {
            return
        }
        var i = 0
        val size = labels.size
        while (i < size) {
            if (labels[i] != null) {
                layout.addView(createLabelView(labels[i]))
            }
            ++i
        }
        val write = ImageView(mContext)
        write.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_write))
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        2321
                    ).isSupported
                ) {
                    return
                }
                chooseLabels()
            }
        })
        layout.addView(write)
    }

    /**
     * Builds a single-line chip with 10sp black text, 4 dp horizontal and 2 dp vertical padding,
     * and a background tinted from the label's color.
     */
    private fun createLabelView(entity: LabelEntity?): View {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(entity),
            this,
            changeQuickRedirect,
            false,
            2360
        )
        if (result.isSupported) {
            return result.result as View
        }
        val textView = TextView(mContext)
        textView.text = entity!!.name
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_1))
        textView.setTextSize(10f)
        // A tag without a color gets the fallback color.
        textView.setBackground(createTagBackground(entity.color ?: ""))
        textView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2))
        textView.setSingleLine(true)
        return textView
    }

    /**
     * Makes a rectangle with 2 dp corners, filled with the tag color at low alpha and outlined in
     * the full color at the divider-line width. The alpha is (0.1f * 255).toInt(): 25.5 truncates
     * to 25 out of 255.
     */
    private fun createTagBackground(stageColor: String): Drawable {
        val result = PatchProxy.proxy(
            arrayOf<Any>(stageColor),
            this,
            changeQuickRedirect,
            false,
            2363
        )
        if (result.isSupported) {
            return result.result as Drawable
        }
        val tagColor = parseStageColor(stageColor)
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setColor(ColorUtils.setAlphaComponent(tagColor, (0.1f * 255).toInt()))
        background.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
        background.setStroke(
            mContext.resources.getDimensionPixelSize(R.dimen.divide_line_height),
            tagColor
        )
        return background
    }

    /**
     * Returns the parsed color for a non-empty string that Color.parseColor accepts. An empty
     * string skips parsing, and a rejected string throws IllegalArgumentException, which is
     * printed. Both cases fall back to R.color.blue_4.
     */
    private fun parseStageColor(stageColor: String): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(stageColor),
            this,
            changeQuickRedirect,
            false,
            2379
        )
        if (result.isSupported) {
            return result.result as Int
        }
        try {
            if (stageColor.isNotEmpty()) {
                return Color.parseColor(stageColor)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return mContext.resources.getColor(R.color.blue_4)
    }

    /**
     * Draws the stage counter, bar and description once both customerDetail and lifeCycleWrapper
     * are set. For main [A, B, C, D] and id B it shows 2 of 4, named B. An id missing from the
     * main list is drawn at the last position, 4 of 4, and named from the matching extra stage.
     * With no extra list the header is left unchanged, and with no match there the name stays
     * empty.
     */
    private fun updateStage() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2369
            ).isSupported
        ) {
            return
        }
        if (lifeCycleWrapper == null || customerDetail == null) {
            return
        }
        val lifeCycleId = customerDetail!!.customerDetail.lifeCycleId
        // A null main list returns before anything is drawn.
        val lifecycles = lifeCycleWrapper!!.lifeCycleList ?: return
        var currentPosition = -1
        var stageName = ""
        for (i in lifecycles.indices) {
            if (lifecycles[i].id == lifeCycleId) {
                currentPosition = i
                stageName = lifecycles[currentPosition].name
                break
            }
        }
        // an id outside the main stages is shown as the last stage, named from the extra stages
        if (currentPosition == -1) {
            currentPosition = lifecycles.size - 1
            val extra = lifeCycleWrapper!!.extra ?: return
            val extraLifecycles = extra.lifeCycleList
                ?: return
            for (lifecycle in extraLifecycles) {
                if (lifecycle.id == lifeCycleId) {
                    stageName = lifecycle.name
                    break
                }
            }
        }
        // The counter is one-based: position 0 shows 1, and -1 would show 0.
        headerBinding.tvStageCurr!!.text = (currentPosition + 1).toString()
        headerBinding.tvStageTotal!!.text = lifecycles.size.toString()
        headerBinding.stageView!!.setCurrentStage(currentPosition, lifecycles.size)
        setStageDesc(stageName)
    }

    /**
     * Code 3001 shows the no-access state, and -999 shows the network error state without a toast.
     * Any other code shows msg as a toast plus the network error state.
     */
    override fun onError(errorCode: String, msg: String) {
        if (PatchProxy.proxy(
                arrayOf(errorCode, msg),
                this,
                changeQuickRedirect,
                false,
                2338
            ).isSupported
        ) {
            return
        }
        if (errorCode == "3001") {
            showNoAccess()
        } else if (errorCode == "-999") {
            showNetworkError()
        } else {
            ToastUtils.showToast(mContext, msg)
            showNetworkError()
        }
    }

    /**
     * Stores the config and tries to draw the stage. If the detail has not loaded yet, updateStage
     * returns and refreshHeader draws the stage later.
     */
    override fun onLifeCycleConfigLoaded(lifeCycleWrapper: CustomerLifeCycleWrapper) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(lifeCycleWrapper),
                this,
                changeQuickRedirect,
                false,
                2343
            ).isSupported
        ) {
            return
        }
        this.lifeCycleWrapper = lifeCycleWrapper
        updateStage()
    }

    /**
     * The request codes match the navigation calls above: 7 edit, 8 opportunity, 9 clue, 5
     * manager, 3 labels. An OK result from 7, 8 or 9 reloads through loadPage(3) and stops. Codes
     * 5 and 3 need result data and a loaded detail, and are handled whatever the resultCode.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                2374
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == 7 || requestCode == 8 || requestCode == 9)) {
            loadPage(3)
            return
        }
        if (data == null || customerDetail == null) {
            return
        }
        if (requestCode == 5) {
            val managerStr = data.getStringExtra("choose_result_data")
            if (managerStr != null) {
                val listType = StaffListTypeToken().type
                // Parses a JSON list of StaffEntity; only the first selected member's crmUserId is
                // sent, and an empty list does nothing.
                val selectList: List<StaffEntity> = Gson().fromJson(managerStr, listType)
                if (selectList.isNotEmpty()) {
                    val clientId = customerDetail!!.customerDetail.clientId
                    presenter.changeManager(clientId, selectList[0].crmUserId)
                }
            }
            return
        }
        if (requestCode == 3) {
            val labelStr = data.getStringExtra("chose_label_result")
            if (labelStr != null) {
                val listType = LabelListTypeToken().type
                // The picked list goes to updateLabels as is, so an empty pick is still sent.
                val selectList: List<LabelEntity> = Gson().fromJson(labelStr, listType)
                val clientId = customerDetail!!.customerDetail.clientId
                presenter.updateLabels(clientId, selectList)
            }
        }
    }

    /**
     * Forwards a follow-record deletion to the presenter; the local list changes only when
     * onFollowDeleted is called back.
     */
    fun deleteFollow(followId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(followId),
                this,
                changeQuickRedirect,
                false,
                2336
            ).isSupported
        ) {
            return
        }
        presenter.deleteFollow(followId)
    }

    /**
     * Removes the first follow record whose id matches from scheduleLog in place, then hands the
     * same list back to the general info tab. Nothing happens when the detail is missing or
     * scheduleLog fails the MutableList check. The break right after remove stops the loop, since
     * going on over a modified list could throw ConcurrentModificationException.
     */
    override fun onFollowDeleted(followId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(followId),
                this,
                changeQuickRedirect,
                false,
                2339
            ).isSupported
        ) {
            return
        }
        if (customerDetail != null) {
            val followInfos = customerDetail!!
                .scheduleLog
            if (followInfos is MutableList<FollowInfo>) {
                val list = followInfos
                for (followInfo in list) {
                    if (followInfo.id == followId) {
                        list.remove(followInfo)
                        break
                    }
                }
                (mFragmentList[1] as CustomerGeneralInfoFragment).setFollowInfos(list)
            }
        }
    }

    override fun getNavTitle(): String {
        return "客户详情"
    }

    override fun getNavIconRes(): Int {
        return R.drawable.sale_bg_customer
    }

    /**
     * Titles follow the fragment order in createFragments; a position outside 0..5 falls back to
     * the last title.
     */
    override fun getTabTitle(position: Int): String {
        val titles = arrayOf("基础信息", "客户概况", "销售线索", "商机", "通话记录", "活动记录")
        return titles.getOrElse(position) { "活动记录" }
    }

    /**
     * ActivityAgent.onTrace brackets super.onCreate with a start mark (true) and an end mark
     * (false) for this class and method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2335
            ).isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity",
            "onCreate",
            false
        )
    }

    /**
     * Same start and end trace marks as onCreate, here around super.onResume.
     */
    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2361
            ).isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity",
            "onResume",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                2386
            ).isSupported
        ) {
            return
        }
        // Only the start mark (true) is sent here, before super.
        ActivityAgent.onTrace(
            "com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(
            hasFocus
        )
    }

    /**
     * Inner, so it reads the activity's mFragmentList; item count and positions follow that list.
     */
    inner class CustomerPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(i: Int): Fragment {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(i),
                this,
                changeQuickRedirect,
                false,
                2319
            )
            if (result.isSupported) {
                return result.result as Fragment
            }
            // This returns the prebuilt instances from mFragmentList instead of new ones, so the
            // activity's casts push data into the same fragments the pager shows.
            return mFragmentList[i]
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2318
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Six, matching createFragments.
            return mFragmentList.size
        }
    }

    /**
     * Stateless singleton returned by getBottomClickListener. A click only sends the
     * add-follow-records tracking event, and the object has its own changeQuickRedirect for the
     * guard.
     */
    object FollowRecordClickListener : View.OnClickListener {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onClick(v: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(v),
                    this,
                    changeQuickRedirect,
                    false,
                    2320
                ).isSupported
            ) {
                return
            }
            EventTracker.newEvent("flyfish_app_customer_detail_add_follow_records").send()
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List type at runtime, so the Gson.fromJson calls in
     * onActivityResult build typed StaffEntity and LabelEntity elements.
     */
    private class StaffListTypeToken : TypeToken<List<StaffEntity?>?>()
    private class LabelListTypeToken : TypeToken<List<LabelEntity?>?>()
}
