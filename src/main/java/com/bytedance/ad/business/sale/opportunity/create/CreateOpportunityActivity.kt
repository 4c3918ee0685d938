/*
 * Runs a form that creates or edits a sales opportunity, then passes the assembled
 * CreateOrUpdateOpportunity to CreateOpportunityPresenter. Text watchers and pickers copy user
 * input into private fields, and submit validates those fields and builds the request. The
 * customer and clue inputs also drive a search panel. Typing queues a delayed handler message that
 * asks the presenter to search. The presenter answers through showCustomerResult, showClueResult
 * and the empty or list toggles, which update the adapter created for the current panel. Focusing
 * either input slides lineContainer upward and opens the panel; losing focus hides the panel and
 * slides the container back. The bound flags stop text that the code writes itself from starting a
 * search.
 */
package com.bytedance.ad.business.sale.opportunity.create

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.b.a.d.g
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity
import com.bytedance.ad.business.sale.entity.CustomerEntity
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivityOpportunityCreateBinding
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.MyWeakHandler
import com.bytedance.ad.widget.ListEditView
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.dialog.CreateCustomerDialog
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Date

class CreateOpportunityActivity : AppBaseActivity() {

    /**
     * True once the customer search title and adapter are set up for the current focus session, so
     * later keystrokes only re-query. It is reset when the panel closes, and onKeyboardChange
     * reads it to decide whether to drop focus.
     */
    private var customerHintShown = false

    private var clueHintShown = false

    /**
     * Set just before the code writes text into relateCustomer. The next watcher call clears it
     * and skips searching, so a written value such as "name phone" is not treated as a typed
     * keyword.
     */
    private var customerBound = false

    private var clueBound = false

    private var opportunityName: String? = null

    private var businessAmount: String? = null

    /**
     * Kept as a "yyyy-MM-dd" string and sent in that form by submit.
     */
    private var dealDate: String? = null

    /**
     * Index into stageEntities; -1 means no stage is chosen and none is sent.
     */
    private var stageIndex = -1

    private var customer: CustomerListEntity? = null

    private var manager: StaffEntity? = null

    private var clueId: String? = null

    private var clueName: String? = null

    /**
     * Injected under "opportunity_info". When present, its values prefill the form. It means edit
     * mode only when createRelateCustomer is false.
     */
    @Autowired(name = "opportunity_info")
    @JvmField
    var opportunityInfo: CreateOrUpdateOpportunity? = null

    /**
     * When true, opportunityInfo only prefills the form (customer and owner), and submit still
     * creates a new opportunity.
     */
    @Autowired(name = "create_relate_customer")
    @JvmField
    var createRelateCustomer = false

    private lateinit var mBinding: ActivityOpportunityCreateBinding

    private lateinit var mPresenter: CreateOpportunityPresenter

    private lateinit var rightNavButton: TextView

    /**
     * Message 1 runs a customer search and message 2 runs a clue search. The senders delay each
     * message by 500 ms.
     */
    private val handler: MyWeakHandler by lazy {
        MyWeakHandler(Handler.Callback { msg: Message ->
            if (msg.what == 1) {
                mPresenter.onSearchCustomer(msg.obj as String)
            } else if (msg.what == 2) {
                // A clue search is narrowed to the chosen customer's clientId, or is unscoped
                // (null) when no customer is chosen.
                var customerId: String? = null
                if (customer != null) {
                    customerId = customer!!.clientId
                }
                mPresenter.onSearchClue(msg.obj as String, customerId)
            }
            // Returning true marks the message as handled.
            true
        })
    }

    /**
     * Kept so the item click can dismiss the dialog that produced it.
     */
    private var stageDialog: BottomListDialog? = null

    /**
     * Replaced by showSearchTitle each time a panel opens and set to null by hideSearchPanel.
     */
    private var adapter: CreateAdapter? = null

    /**
     * Stays null until setStages runs. Until then, taps on the stage row do nothing.
     */
    private var stageEntities: List<OpportunityEntity>? = null

    /**
     * Updated by onKeyboardChange. hideKeyboardThen reads it to decide whether to wait for the
     * keyboard to close.
     */
    private var keyboardVisible = false

    /**
     * True while the customer panel is closing and the container is sliding back.
     * animateClueContainer waits for that slide before starting its own.
     */
    private var lineShifted = false

    /**
     * The save button hides the keyboard before submit runs. The presenter is created last, after
     * the listeners and prefill are set up.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle(if (opportunityInfo == null || createRelateCustomer) "新增商机" else "编辑商机")
        rightNavButton = TextView(this).apply { text = "保存" }
        rightNavButton.setOnClickListener(OnClickListener {
            hideKeyboardThen(rightNavButton) {
                submit()
            }
        })
        customRightNavView(rightNavButton)
        initListeners()
        bindOpportunityInfo()

        mPresenter = CreateOpportunityPresenter(this)
        mPresenter.start()
    }

    private fun initListeners() {
        mBinding.lineName.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                opportunityName = s
            }
        })
        mBinding.lineName.setNameInputFilter()

        // Gaining focus lifts the container and may start a search. Losing focus closes the panel
        // and lowers the container.
        mBinding.relateCustomer.setOnInputFocusChangeListener { _, isFocus ->
            animateLineContainer(isFocus)
        }
        mBinding.relateCustomer.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                // Consumes the flag set by code that wrote the text, so no search starts.
                if (customerBound) {
                    customerBound = false
                } else {
                    // Clearing the field drops the chosen customer, so submit will ask for one
                    // again.
                    if (s.isBlank()) {
                        customer = null
                    } else {
                        showCustomerSearch(s)
                    }
                }
            }
        })
        mBinding.relateCustomer.setInputEditorActionDone()

        // Opens the staff chooser with request code 3. onActivityResult reads the chosen person
        // from its result.
        mBinding.managerPerson.setOnItemClick(OnClickListener {
            ARouter.getInstance()
                    .build("/sale/choose/manager")
                    .withInt("choose_mode", 1)
                    .withBoolean("show_user_detail", false)
                    .navigation(this, 3)
        })

        mBinding.businessAmount.setDecimalInputFilter(2)
        mBinding.businessAmount.setInputViewType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        mBinding.businessAmount.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                // The amount is kept as raw text and sent only when it is not blank.
                businessAmount = s
            }
        })

        mBinding.dealDate.setOnItemClick(OnClickListener {
            hideKeyboardThen(mBinding.dealDate) {
                showDatePicker()
            }
        })


        // Ignored until the stage list has loaded.
        mBinding.businessStage.setOnItemClick(OnClickListener {
            if (stageEntities != null) {
                hideKeyboardThen(mBinding.businessStage) {
                    showStagePicker()
                }
            }
        })

        mBinding.relateClue.setOnInputFocusChangeListener { _, isFocus ->
            animateClueContainer(isFocus)
        }
        mBinding.relateClue.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                if (clueBound) {
                    clueBound = false
                } else {
                    if (s.isBlank()) {
                        clueId = null
                        clueName = null
                    } else {
                        showClueSearch(s)
                    }
                }
            }
        })
        mBinding.relateClue.setInputEditorActionDone()

        // The layout manager is set once; each search panel attaches a fresh adapter.
        val layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.layoutManager = layoutManager
    }

    /**
     * Slides lineContainer up by paddingTop + name row height − divider height. For example, 20 +
     * 120 − 2 moves it 138 px in 250 ms. If the field already holds text, the search restarts
     * after the slide ends, so the panel opens at the final position. Closing reverses the slide
     * after the keyboard wait.
     */
    private fun animateLineContainer(show: Boolean) {
        val padding = mContext.resources.getDimensionPixelSize(R.dimen.divide_line_height)
        val offset = (mBinding.lineContainer.paddingTop + mBinding.lineName.height - padding).toFloat()

        if (show) {
            val input = mBinding.relateCustomer.inputContent

            val animator = ObjectAnimator.ofFloat(mBinding.lineContainer, "translationY", 0f, -offset)
            animator.duration = 250L

            if (!input.isNullOrBlank()) {
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showCustomerSearch(input)
                    }
                })
            }

            animator.start()
        } else {
            // Stays true until the return slide is scheduled, which tells animateClueContainer to
            // wait.
            lineShifted = true

            hideSearchPanel {
                lineShifted = false
                customerHintShown = false
                ObjectAnimator.ofFloat(mBinding.lineContainer, "translationY", -offset, 0f).setDuration(250L).start()
            }
        }
    }

    private fun animateClueContainer(show: Boolean) {
        // The lift is the container height minus the clue row height. For example, 600 − 120 lifts
        // the container 480 px.
        val offset = (mBinding.lineContainer.height - mBinding.relateClue.height).toFloat()

        if (show) {
            if (lineShifted) {
                // Wait until the customer panel has moved back before shifting again
                mBinding.relateClue.postDelayed(Runnable {
                    // Read inside the runnable, so the text is taken as it stands when the delay
                    // ends.
                    val input = mBinding.relateClue.inputContent

                    val animator = ObjectAnimator.ofFloat(mBinding.lineContainer, "translationY", 0f, -offset)
                    animator.duration = 250L

                    if (!input.isNullOrBlank()) {
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                showClueSearch(input)
                            }
                        })
                    }

                    animator.start()
                }, 550L)
            } else {
                val input = mBinding.relateClue.inputContent

                val animator = ObjectAnimator.ofFloat(mBinding.lineContainer, "translationY", 0f, -offset)
                animator.duration = 250L

                if (!input.isNullOrBlank()) {
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            showClueSearch(input)
                        }
                    })
                }

                animator.start()
            }
        } else {
            hideSearchPanel {
                clueHintShown = false
                ObjectAnimator.ofFloat(mBinding.lineContainer, "translationY", -offset, 0f).setDuration(250L).start()
            }
        }
    }

    /**
     * If the keyboard is showing, hides it and posts then on parent after 250 ms so layout can
     * settle. Otherwise runs then at once. With no then, it only hides the keyboard.
     */
    private fun hideKeyboardThen(parent: View, then: Runnable? = null) {
        if (keyboardVisible) {
            SystemUtils.hideSoftInputByToken(mContext, parent.windowToken)
            then?.let { parent.postDelayed(it, 250L) }
        } else {
            then?.run()
        }
    }

    /**
     * Prefills the form from opportunityInfo and locks the customer field. A missing customerId
     * throws here. In edit mode the owner row is hidden and manager stays null, so submit sends no
     * owner.
     */
    private fun bindOpportunityInfo() {
        val info = opportunityInfo

        if (info != null) {
            opportunityName = info.opportunityName
            mBinding.lineName.setInputContent(info.opportunityName)

            // Set before the text is written, so the watcher skips the search for the prefilled
            // name.
            customerBound = true
            customer = CustomerListEntity(info.customerName ?: "", info.customerPhone ?: "", info.customerId!!)
            mBinding.relateCustomer.setInputContent(info.customerName)
            mBinding.relateCustomer.setEditable(false)

            if (createRelateCustomer) {
                if (info.ownerId != null && info.ownerName != null) {
                    manager = StaffEntity("", info.ownerName!!, info.ownerId!!)
                    mBinding.managerPerson.setChooseLineContent(info.ownerName)
                }
            } else {
                mBinding.managerPerson.visibility = View.GONE
            }

            val amount = info.opportunityAmount ?: ""
            mBinding.businessAmount.setInputContent(amount)

            if (!info.expectedDealDate.isNullOrEmpty()) {
                try {
                    // The deal date is stored in seconds
                    val millis = java.lang.Long.parseLong(info.expectedDealDate!!) * 1000
                    val time = Date(millis)
                    val dateString = DateUtils.formatDate(time, "yyyy-MM-dd")
                    dealDate = dateString
                    mBinding.dealDate.setChooseLineContent(dealDate)
                } catch (e: NumberFormatException) {
                    e.toString()
                }
            }

            // The clue is locked only when both its id and its name are present.
            if (!info.clueId.isNullOrEmpty() && !info.clueName.isNullOrEmpty()) {
                clueId = info.clueId
                clueName = info.clueName

                clueBound = true
                mBinding.relateClue.setInputContent(info.clueName)
                mBinding.relateClue.setEditable(false)
            }

            // Picks the stage only if stages have already loaded. Otherwise setStages repeats this
            // step.
            selectCurrentStage()
        }
    }

    /**
     * Checks run in order: a name is required, the name may be at most 10 characters, and a
     * customer is required. The first failure shows a toast and stops. Optional fields are copied
     * only when set. Create mode matches the title chosen in initContent; edit mode also sends the
     * existing opportunityId.
     */
    private fun submit() {
        if (opportunityName.isNullOrBlank()) {
            ToastUtils.showToast(mContext, "请填写商机名称")
            return
        }

        if (opportunityName!!.length > 10) {
            ToastUtils.showToast(mContext, "仅可填写少于10个字的汉字、英文、数字")
            return
        }

        val customer = this.customer
        if (customer == null) {
            ToastUtils.showToast(mContext, "请填选关联客户")
            return
        }

        var info = CreateOrUpdateOpportunity(customer.clientId, customer.name, opportunityName!!)

        if (manager != null) {
            info.ownerId = manager!!.crmUserId
            info.ownerName = manager!!.name
        }

        if (!businessAmount.isNullOrBlank()) {
            info.opportunityAmount = businessAmount
        }

        if (dealDate != null) {
            info.expectedDealDate = dealDate!!
        }

        if (stageIndex != -1) {
            // stageIndex is only set from stageEntities, so the list is non-null here.
            info.opportunitySchedule = stageEntities!![stageIndex].code
        }

        if (clueId != null) {
            info.clueId = clueId!!
        }

        if (opportunityInfo == null || createRelateCustomer) {
            mPresenter.createOpportunity(info)
        } else {
            info.opportunityId = opportunityInfo!!.opportunityId
            mPresenter.updateOpportunity(info)
        }
    }

    /**
     * Debounces the search. Each call cancels the pending message 1, so typing "a", "ab" and "abc"
     * within 500 ms queries only "abc". The title and adapter are set up only on the first call of
     * a focus session, while the loading state shows on every call.
     */
    private fun showCustomerSearch(keyword: String) {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }

        if (!customerHintShown) {
            customerHintShown = true
            showSearchTitle("关联客户", mBinding.relateCustomer.height)
        }

        showCustomerLoading()

        val message = Message.obtain()
        message.obj = keyword
        message.what = 1

        handler.sendMessageDelayed(message, 500L)
    }

    /**
     * Works like showCustomerSearch, but uses message 2, the clue title and the clue loading
     * state.
     */
    private fun showClueSearch(keyword: String) {
        if (handler.hasMessages(2)) {
            handler.removeMessages(2)
        }

        if (!clueHintShown) {
            clueHintShown = true
            showSearchTitle("关联线索", mBinding.relateClue.height)
        }

        showClueLoading()

        val message = Message.obtain()
        message.obj = keyword
        message.what = 2

        handler.sendMessageDelayed(message, 500L)
    }

    /**
     * Sets mBinding, which initContent and every other method depend on.
     */
    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        mBinding = ActivityOpportunityCreateBinding.inflate(inflater, rootView, false)
        return mBinding.root
    }

    private fun showDatePicker() {
        val pickerView = com.b.a.b.b(this, object : g {
            // The chosen date is stored as "yyyy-MM-dd" and shown in the row.
            override fun onTimeSelect(date: Date, v: View) {
                dealDate = DateUtils.formatDate(date, "yyyy-MM-dd")
                mBinding.dealDate.setChooseLineContent(dealDate)
            }
        }).c("预计成交日期")
                .f(14)
                .d(ContextCompat.getColor(mContext, R.color.color_desc))
                .b("取消")
                .e(14)
                .a(2.5f)
                .a(true)
                .b(ContextCompat.getColor(mContext, R.color.blue_3))
                .a("确定")
                .a(ContextCompat.getColor(mContext, R.color.blue_3))
                .c(ContextCompat.getColor(mContext, R.color.color_white))
                .g(16)
                .a()
        pickerView.d()
    }

    /**
     * Builds the names from the stageDesc values that setStages wrote, in stageEntities order.
     * This lets the clicked index be stored directly as stageIndex. The current stageIndex is
     * passed to show.
     */
    private fun showStagePicker() {
        val names = ArrayList<String>()
        for (entity in stageEntities!!) {
            names.add(entity.stageDesc!!)
        }

        val builder = BottomListDialog.Builder()
        builder.setTitle("选择商机阶段")
                .setItems(names, object : BottomListDialog.ItemClickListener {
                    override fun itemClick(index: Int) {
                        stageIndex = index
                        stageDialog?.dismiss()
                        mBinding.businessStage.setChooseLineContent(names[index])
                        stageDialog = null
                    }
                })
        stageDialog = builder.show(this, stageIndex)
    }

    /**
     * Results that arrive after hideSearchPanel has set the adapter to null are dropped.
     */
    fun showCustomerResult(searchKey: String, errored: Boolean, data: List<CustomerListEntity>) {
        // Any result ends the loading state, even when the adapter has already been dropped.
        mBinding.loadingView.visibility = View.GONE
        adapter?.updateCustomers(data, searchKey, errored)
    }

    fun showClueResult(searchWord: String, errored: Boolean, data: List<ClueEntity>) {
        mBinding.loadingView.visibility = View.GONE
        adapter?.updateClues(data, searchWord, errored)
    }

    fun showEmptyCustomer() {
        // Acts only when the view is hidden, so repeated calls do not rebind the listeners.
        // TouchBlocker stops touches on the empty view from reaching what lies under it.
        if (mBinding.emptyCustomerView.visibility == View.GONE) {
            mBinding.emptyView.visibility = View.GONE
            mBinding.emptyCustomerView.setOnTouchListener(TouchBlocker)
            mBinding.emptyCustomerView.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
            mBinding.tvCreateCustomer.setOnClickListener(OnClickListener {
                showCreateCustomerDialog()
            })
        }
    }

    /**
     * Shows the result list and hides the empty-customer view.
     */
    fun showCustomerList() {
        if (mBinding.emptyCustomerView.visibility == View.VISIBLE) {
            mBinding.emptyCustomerView.visibility = View.GONE
        }
        if(mBinding.recyclerView.visibility == View.GONE) {
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun showEmptyView() {
        // Acts only when the view is hidden. It swaps the list and the empty-customer view for the
        // general empty view.
        if (mBinding.emptyView.visibility == View.GONE) {
            mBinding.emptyCustomerView.visibility = View.GONE
            mBinding.emptyView.setOnTouchListener(TouchConsumer)
            mBinding.emptyView.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
        }
    }

    fun hideEmptyView() {
        if (mBinding.emptyView.visibility == View.VISIBLE) {
            mBinding.emptyView.visibility = View.GONE
        }
        if (mBinding.recyclerView.visibility == View.GONE) {
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * A null customer still closes the panel. Clearing focus also fires the focus listener, which
     * slides the container back. customerBound keeps the written "name phone" text from starting a
     * new search.
     */
    fun selectCustomer(customer: CustomerListEntity?) {
        if (customer != null) {
            val text = customer.name + " " + customer.telephone
            this.customer = customer
            customerBound = true
            mBinding.relateCustomer.setInputContent(text)
        }
        mBinding.relateCustomer.clearFocus()
        customerHintShown = false
        hideSearchPanel()
    }

    /**
     * Works like selectCustomer. It stores the clue's id and name, and shows "name phone" in the
     * field.
     */
    fun selectClue(clue: ClueEntity?) {
        if (clue != null) {
            val text = clue.name + " " + clue.telephone
            clueId = clue.id
            clueName = clue.name
            clueBound = true
            mBinding.relateClue.setInputContent(text)
        }
        mBinding.relateClue.clearFocus()
        clueHintShown = false
        hideSearchPanel()
    }

    /**
     * A top margin equal to the input row's height places the panel just below the lifted row.
     * Each call makes a new adapter, so results for an earlier panel are not mixed in.
     */
    private fun showSearchTitle(text: String, offset: Int) {
        mBinding.tvSearchTitle.text = text

        val params = mBinding.searchContainer.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, offset, 0, 0)
        mBinding.searchContainer.layoutParams = params

        mBinding.searchContainer.visibility = View.VISIBLE

        adapter = CreateAdapter(this)
        mBinding.recyclerView.adapter = adapter

        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling the results downward hides the keyboard.
                if (dy > 0) {
                    hideKeyboardThen(mBinding.relateCustomer)
                }
            }
        })
    }

    /**
     * Setting the adapter to null drops late results. then runs only after the keyboard wait in
     * hideKeyboardThen.
     */
    private fun hideSearchPanel(then: Runnable? = null) {
        mBinding.searchContainer.visibility = View.GONE
        adapter = null
        hideKeyboardThen(mBinding.lineContainer, then)
    }

    /**
     * Hides the result list and the empty-customer view while a search is pending.
     */
    private fun showCustomerLoading() {
        mBinding.loadingView.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        mBinding.emptyCustomerView.visibility = View.GONE
    }

    private fun showClueLoading() {
        mBinding.loadingView.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        mBinding.emptyView.visibility = View.GONE
    }

    /**
     * The name and phone entered in the dialog go to the presenter as a new CustomerEntity.
     */
    fun showCreateCustomerDialog() {
        val dialog = CreateCustomerDialog()
        dialog.setOnCreateListener(object : CreateCustomerDialog.OnCreateListener {
            override fun onCreate(name: String, phone: String) {
                mPresenter.onCreateCustomer(CustomerEntity(name, phone))
            }
        }).show(this@CreateOpportunityActivity)
    }

    fun onCustomerPicked(customer: CustomerListEntity) {
        selectCustomer(customer)
    }

    /**
     * When the keyboard closes and no search panel was opened for the focused field, focus is
     * dropped so the container slides back. The early return stops the clue check after the
     * customer field is handled. When a panel is open, focus stays so the user can still pick a
     * result.
     */
    override fun onKeyboardChange(visible: Boolean, usableHeight: Int) {
        super.onKeyboardChange(visible, usableHeight)

        keyboardVisible = visible

        if (!visible) {
            if(!customerHintShown) {
                if (mBinding.relateCustomer.hasFocus()) {
                    mBinding.relateCustomer.clearFocus()
                    return
                }
            }
            if (!clueHintShown) {
                if (mBinding.relateClue.hasFocus()) {
                    mBinding.relateClue.clearFocus()
                }
            }
        }
    }

    /**
     * For example, 5 stageList entries keep indices 0–3, followed by every entry in extraList. A
     * stageList of size 1 or less adds nothing. Each stageDesc reads "stateName（schedule）".
     */
    fun setStages(stageInfo: OpportunityStageWrapper) {
        val list: MutableList<OpportunityEntity> = ArrayList()
        // All stages except the last one, followed by the closed stages
        if (stageInfo.stageList != null && stageInfo.stageList.size > 1) {
            for (i in 0..stageInfo.stageList.size - 2) {
                val entity = stageInfo.stageList[i]
                entity.stageDesc = entity.stateName + "（" + entity.schedule + "）"
                list.add(entity)
            }
        }
        if (stageInfo.extraList != null) {
            for (entity in stageInfo.extraList) {
                entity.stageDesc = entity.stateName + "（" + entity.schedule + "）"
                list.add(entity)
            }
        }
        stageEntities = list

        selectCurrentStage()
    }

    /**
     * Matches the first stage whose code equals the edited opportunity's schedule. With no match,
     * stageIndex is left unchanged. It is called from both bindOpportunityInfo and setStages, so
     * it works whichever of the two finishes last.
     */
    private fun selectCurrentStage() {
        if(stageEntities != null && opportunityInfo != null) {
            val stageCode = opportunityInfo!!.opportunitySchedule
            for (i in stageEntities!!.indices) {
                if (stageEntities!![i].code == stageCode) {
                    stageIndex = i
                    val name = stageEntities!![i].stageDesc
                    mBinding.businessStage.setChooseLineContent(name)
                    break
                }
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller and closes the screen.
     */
    fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * The first back press clears focus from a search field, which closes its panel. A later press
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (mBinding.relateCustomer.hasFocus()) {
            mBinding.relateCustomer.clearFocus()
        } else if (mBinding.relateClue.hasFocus()) {
            mBinding.relateClue.clearFocus()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) {
            return
        }

        // The result holds a JSON list of StaffEntity. Only the first entry is used, and an empty
        // list leaves manager unchanged.
        val extra = data.getStringExtra("choose_result_data") ?: return

        val type = StaffListType().type
        val staffList = Gson().fromJson<List<StaffEntity>>(extra, type)
        if (staffList.isNotEmpty()) {
            manager = staffList[0]
            mBinding.managerPerson.setChooseLineContent(manager!!.name)
        }
    }
}
