/*
 * Runs a screen for picking staff members as persons in charge, either in single-choice mode
 * (chooseMode 1) or in multi-choice mode, where the remaining quota handed to the lists is derived
 * from a limit of 300. The presenter feeds groups into GroupAdapter. Clicking a group either shows
 * its cached staff page or asks the presenter to load one, and showStaffData merges each page back
 * and checks staff that were named in the incoming chosenChargeList JSON. Typing in the search box
 * debounces a presenter search by 500 ms and shows the results in SearchChargePersonFragment. On
 * confirm, the picks from the groups, from search and from still-unplaced preselections are merged
 * by crmUserId and returned as JSON.
 */
package com.bytedance.ad.business.sale.choose.charge

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ActivityChooseManagerBinding
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.choose.charge.contract.ChargePersonPresenter
import com.bytedance.ad.business.sale.choose.charge.contract.ChargePersonView
import com.bytedance.ad.business.sale.choose.charge.adapter.GroupAdapter
import com.bytedance.ad.business.sale.choose.charge.adapter.GroupClickListener
import com.bytedance.ad.business.sale.choose.charge.adapter.StaffAdapter
import com.bytedance.ad.business.sale.entity.ManagerGroupEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.business.sale.entity.StaffWrapper
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChooseChargePersonActivity : AppBaseActivity(), CommonAdapter.OnLoadMoreListener, ChargePersonView {

    companion object

    /**
     * Set by the ARouter syringe from "choose_mode". The value 1 means single choice, and every
     * other value is treated as multi-choice throughout the class.
     */
    @JvmField
    var chooseMode = 1

    @JvmField
    var showUserDetail = false

    /**
     * JSON array of StaffEntity supplied by the caller, which initContent parses into
     * selectedStaff.
     */
    @JvmField
    var chosenChargeList: String? = null

    private lateinit var mBinding: ActivityChooseManagerBinding

    private lateinit var mPresenter: ChargePersonPresenter

    private var groupAdapter: GroupAdapter? = null
    private var staffAdapter: StaffAdapter? = null

    /**
     * Preselected staff, plus picks carried back from search, that have not yet been matched to a
     * loaded group page. showStaffData drops entries as the pages that contain them arrive.
     */
    private var selectedStaff: List<StaffEntity>? = null

    /**
     * True while the search input is open. It decides whether confirmSelection and back presses
     * act on the search or on the group lists.
     */
    private var inSearchMode = false
    /**
     * Guards showing and hiding the search fragment, so repeated text changes don't add or detach
     * it twice.
     */
    private var searchFragmentShown = false

    /**
     * Main-thread handler used as a debounce: a message with what=1 carries the keyword, and
     * performSearch removes any pending message before posting a new one.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (msg.what == 1) {
                mPresenter.search(msg.obj as String)
            }
            true
        })
    }

    /**
     * Built once on first use, so its arguments hold the mode and detail flags as they are at that
     * moment. The same instance is reused for every show and hide.
     */
    private val mSearchFragment by lazy {
        val bundle = Bundle()
        bundle.putInt("search_mode", chooseMode)
        bundle.putBoolean("show_detail", showUserDetail)
        val searchManagerFragment = SearchChargePersonFragment()
        searchManagerFragment.arguments = bundle
        return@lazy searchManagerFragment
    }

    /**
     * The presenter is created before the listeners and adapters that call it, and start is called
     * only after both adapters exist, because showGroupList and showStaffData dereference them.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("选择负责人")
        setLeftButton(R.drawable.icon_close_big, View.OnClickListener { finish() })
        customRightNavView(TextView(this).apply {
            text = "确定"
            setOnClickListener { confirmSelection() }
        })
        // A null or empty string leaves selectedStaff null, which later checks treat as nothing
        // preselected.
        if (!chosenChargeList.isNullOrEmpty()) {
            val type = object : TypeToken<ArrayList<StaffEntity>>() {}.type

            selectedStaff = Gson().fromJson(chosenChargeList, type)
        }
        this.mPresenter = ChargePersonPresenterImpl(this, this)
        initListeners()
        initRecyclerViews()
        this.mPresenter.start()
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        mBinding = ActivityChooseManagerBinding.inflate(inflater, rootView, false)
        return mBinding.root
    }

    /**
     * In search mode the fragment's picks are the base, and in multi-choice the group-adapter
     * picks are merged into them. For example, group picks A, B and search picks B, C give B, C,
     * A. Outside search mode, multi-choice also merges in any preselected staff that are still
     * unplaced.
     */
    private fun confirmSelection() {
        if (inSearchMode) {
            val chosePeopleList = mSearchFragment.getChosePeopleList()
            if (chosePeopleList.isNullOrEmpty()) {
                ToastUtils.showToast(mContext, "您还未进行选择")
            } else {
                hideSearchFragment()
                hideSearchInput()
                if (chooseMode == 1) {
                    finishWithResult(chosePeopleList)
                } else {
                    val chosenStaff = groupAdapter!!.getChosenStaff(chooseMode)
                    val list = if (!chosenStaff.isNullOrEmpty()) {
                        mergeStaffLists(chosenStaff, chosePeopleList)
                    } else {
                        chosePeopleList
                    }
                    finishWithResult(list)
                }
            }
        } else {
            // The empty check differs by mode here: single choice needs a group pick, while
            // multi-choice also accepts preselected staff on their own.
            val chosenStaff = groupAdapter!!.getChosenStaff(chooseMode)
            if (chooseMode == 1) {
                if (chosenStaff.isNullOrEmpty()) {
                    ToastUtils.showToast(mContext, "您还未进行选择")
                } else {
                    finishWithResult(chosenStaff)
                }
            } else {
                if (chosenStaff.isNullOrEmpty() && selectedStaff.isNullOrEmpty()) {
                    ToastUtils.showToast(mContext, "您还未进行选择")
                } else {
                    // Example: chosenStaff [A] and selectedStaff [B] merge into [B, A]. When only
                    // one of the two is non-empty, that one is returned as it is.
                    val finalData = if (!chosenStaff.isNullOrEmpty() && !selectedStaff.isNullOrEmpty()) {
                        mergeStaffLists(chosenStaff, selectedStaff!!)
                    } else {
                        if (chosenStaff.isNullOrEmpty())
                            selectedStaff!!
                        else
                            chosenStaff
                    }
                    finishWithResult(finalData)
                }
            }
        }
    }

    /**
     * A null list serializes to the JSON text null.
     */
    private fun finishWithResult(list: List<StaffEntity>?) {
        val intent = Intent()
        val json = Gson().toJson(list)
        intent.putExtra("choose_result_data", json)
        // The JSON list is returned under "choose_result_data" with result code RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun initListeners() {
        mBinding.searchButton.setOnClickListener {
            showSearchInput()
        }
        mBinding.etInputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing the text folds the search picks back into the groups before the fragment is
            // hidden. The delete icon appears only for non-blank text. performSearch runs in both
            // branches, so any queued search is cancelled.
            override fun afterTextChanged(editable: Editable) {
                val s = editable.toString()
                if (s.isEmpty()) {
                    groupSelectedStaff()
                    hideSearchFragment()
                    mBinding.imgDelete.visibility = View.GONE
                } else {
                    if (mBinding.imgDelete.visibility == View.GONE && !editable.isBlank()){
                        mBinding.imgDelete.visibility = View.VISIBLE
                    }
                }
                performSearch(s)
            }
        })

        mBinding.imgDelete.setOnClickListener {
            mBinding.etInputSearch.setText("")
        }
    }

    /**
     * Runs only in multi-choice mode. It merges the search fragment's picks into selectedStaff,
     * buckets them by groupId and pushes each bucket into GroupAdapter. When a bucket belongs to
     * the group on screen, the count returned for it updates the staff list's counter. Example:
     * picks in g1 (two) and g2 (one) while g1 is shown give two addChosenStaff calls, and g1's
     * result sets the shown count.
     */
    private fun groupSelectedStaff() {
        val chosePeopleList = mSearchFragment.getChosePeopleList()
        if(chooseMode != 1) {
            if(!chosePeopleList.isNullOrEmpty()){
                // Search picks are passed as list1, so a person already in selectedStaff keeps the
                // existing entry.
                selectedStaff = if (selectedStaff ==null){
                    chosePeopleList
                } else{
                    mergeStaffLists(chosePeopleList,selectedStaff!!)
                }
                // group the selected staff by their group id
                val map = HashMap<String,ArrayList<StaffEntity>> ()
                selectedStaff!!.forEach {
                    val groupList = map[it.groupId]
                    if (groupList == null) {
                        val newList = ArrayList<StaffEntity>()
                        newList.add(it)
                        map[it.groupId] = newList
                    } else {
                        groupList.add(it)
                    }
                }
                val currentGroupId = staffAdapter!!.getGroupId()
                map.forEach {
                    val updateGroupCount = groupAdapter!!.addChosenStaff(it.key, it.value)
                    if (currentGroupId == it.key){
                        staffAdapter!!.setSelectedCount(updateGroupCount)
                    }
                }
            }
        }
    }

    /**
     * Adds to list2 the entries of list1 whose crmUserId it does not contain yet and returns list2.
     */
    private fun mergeStaffLists(list1: List<StaffEntity>, list2: List<StaffEntity>): ArrayList<StaffEntity> {
        // list2 is modified in place and returned, so the caller's list changes too. Staff are
        // matched by crmUserId only.
        val source = list1 as ArrayList<StaffEntity>
        val target = list2 as ArrayList<StaffEntity>
        val toAdd = ArrayList<StaffEntity>()
        source.forEach {
            var canMerge = true
            target.forEach { staffEntity ->
                if (it.crmUserId == staffEntity.crmUserId) {
                    canMerge = false
                    return@forEach
                }
            }
            if (canMerge) toAdd.add(it)
        }
        if (toAdd.isNotEmpty()) {
            target.addAll(toAdd)
        }
        return target
    }


    /**
     * Each keystroke cancels the queued search, and blank text stops here. Otherwise the fragment
     * is shown with its loading state and the search fires 500 ms after the last change. Example:
     * typing "a" then "ab" quickly replaces the first message, so only "ab" is searched.
     */
    private fun performSearch(keyWord: String) {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        if (keyWord.isBlank()) {
            return
        }
        showSearchFragment()
        mSearchFragment.showLoadingIfNeed()
        handler.sendMessageDelayed(Message.obtain().apply {
            obj = keyWord
            what = 1
        }, 500)
    }

    private fun initRecyclerViews() {
        // group
        groupAdapter = GroupAdapter(mBinding.groupRecyclerView)
        mBinding.groupRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.groupRecyclerView.adapter = groupAdapter
        // Scrolling either list closes the search input if it has focus and an active keyboard.
        mBinding.groupRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                hideSearchInput()
            }
        })

        groupAdapter?.setListener(object : GroupClickListener {
            override fun onGroupClick(groupEntity: ManagerGroupEntity) {
                // A group with a cached staffWrapper is shown directly. Otherwise
                // onStateChanged(4) is called and the presenter loads the group, whose page later
                // reaches showStaffData.
                if (groupEntity.staffWrapper != null) {
                    val remainingQuota = computeRemainingQuota(groupEntity.id!!)
                    staffAdapter?.setData(
                        groupEntity.staffWrapper!!.pageData,
                        groupEntity.id!!,
                        groupEntity.choseCount,
                        remainingQuota
                    )
                    staffAdapter?.setHasMore(groupEntity.staffWrapper!!.hasMore)
                } else {
                    onStateChanged(4)
                    mPresenter.loadStaff(groupEntity.id)
                }
            }
        })

        // staff
        staffAdapter = StaffAdapter(
            mBinding.staffRecyclerView,
            chooseMode,
            this, true
        )
        // The activity is the load-more listener, and onLoadMore requests another page for the
        // current group.
        staffAdapter?.setLoadMoreListener(this)
        staffAdapter?.setDisplayOptions(showUserDetail)

        mBinding.staffRecyclerView.layoutManager = LinearLayoutManager(mContext)

        mBinding.staffRecyclerView.adapter = staffAdapter

        mBinding.staffRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                hideSearchInput()
            }
        })
    }

    /**
     * In multi-choice mode the quota is 300 minus the picks in all other groups, minus the
     * preselected staff still unplaced. Example: other groups hold 10 and 5 and selectedStaff has
     * 3, giving 300 - 15 - 3 = 282. It returns 0 when there is no group adapter.
     */
    private fun computeRemainingQuota(id: String): Int {
        if (chooseMode == 1) {
            // 单选模式 固定是1
            return 1
        }
        val allList = groupAdapter?.getGroupList() ?: return 0
        var sum = 0
        allList.forEach {
            if (it.id != id) {
                sum += it.choseCount
            }
        }
        return 300 - sum - (selectedStaff?.size ?: 0)
    }

    /**
     * Reattaches the tagged fragment if it was detached earlier. Otherwise it adds mSearchFragment
     * into the search container under that tag.
     */
    private fun showSearchFragment() {
        if (searchFragmentShown) {
            return
        }
        searchFragmentShown = true
        mBinding.searchContainer.visibility = View.VISIBLE
        val fm = supportFragmentManager
        val fragment = fm.findFragmentByTag("SearchManagerFragment")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment != null && fragment.isDetached) {
            fragmentTransaction.attach(fragment)
        } else {
            fragmentTransaction.add(R.id.search_container, mSearchFragment, "SearchManagerFragment")
        }
        fragmentTransaction.commit()
    }

    /**
     * Detaches rather than removes, so the fragment instance stays in the manager and
     * showSearchFragment can reattach it.
     */
    private fun hideSearchFragment() {
        if (searchFragmentShown.not()) {
            return
        }
        searchFragmentShown = false
        mBinding.searchContainer.visibility = View.GONE
        val fm = supportFragmentManager
        val fragment = fm.findFragmentByTag("SearchManagerFragment")
        if (fragment != null && !fragment.isDetached) {
            fm.beginTransaction().detach(mSearchFragment).commit()
        }
    }

    private fun showSearchInput() {
        inSearchMode = true
        mBinding.searchButton.visibility = View.GONE
        mBinding.editSearchContainer.visibility = View.VISIBLE
        mBinding.etInputSearch.isFocusableInTouchMode = true
        mBinding.etInputSearch.requestFocus()
        SystemUtils.showSoftInput(mBinding.etInputSearch)
    }

    /**
     * Acts only when the input has focus and the keyboard is active for it. Setting the text to
     * null triggers afterTextChanged with an empty string, which folds search picks into the
     * groups and hides the fragment.
     */
    private fun hideSearchInput() {
        if (mBinding.etInputSearch.hasFocus() &&
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).isActive(mBinding.etInputSearch))
        {
            inSearchMode = false
            mBinding.searchButton.visibility = View.VISIBLE
            mBinding.editSearchContainer.visibility = View.GONE
            mBinding.etInputSearch.clearFocus()
            mBinding.etInputSearch.setText(null)
            SystemUtils.hideSoftInput(mBinding.etInputSearch)
        }
    }

    fun updateGroupSelection(count: Int, groupId: String) {
        groupAdapter?.updateGroupCount(count, groupId)
    }

    /**
     * While in search mode, back closes the search input instead of finishing the screen.
     */
    override fun onBackPressed() {
        if (inSearchMode) {
            hideSearchInput()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Marks the first group checked before handing the list to the adapter. A null or empty list
     * marks nothing.
     */
    override fun showGroupList(list: List<ManagerGroupEntity>?) {
        if (!list.isNullOrEmpty()) {
            list[0].isChecked = true
        }
        groupAdapter?.setGroupList(list?.toMutableList())
    }

    /**
     * Merges the page into its group, then matches the preselected staff against this page by
     * ttUserId or crmUserId. Each match is checked and counted once, and unmatched entries stay in
     * selectedStaff for later pages. Example: selectedStaff is [A, X] and the page holds an
     * unchecked A, so the count goes from 2 to 3 and selectedStaff becomes [X].
     */
    override fun showStaffData(groupId: String, staffWrapper: StaffWrapper, isLoadMore: Boolean) {
        // The !! throws if groupAdapter is null or mergeStaff returns null.
        val entity = groupAdapter?.mergeStaff(groupId, staffWrapper)!!
        var selectedCount = entity.choseCount
        if (selectedStaff.isNullOrEmpty().not()) {
            val removeList = ArrayList<StaffEntity>()
            selectedStaff!!.forEach { select ->
                val isContain = staffWrapper.pageData.any { ing ->
                    if (select.ttUserId == ing.ttUserId || select.crmUserId == ing.crmUserId) {
                        if (!ing.isChecked) {
                            selectedCount++
                            ing.isChecked = true
                        }
                        true
                    } else {
                        false
                    }
                }
                if (!isContain) {
                    removeList.add(select)
                }
            }
            selectedStaff = removeList
            groupAdapter?.updateGroupCount(selectedCount, groupId)
        }
        // Computed after selectedStaff has shrunk, so placed preselections now count through their
        // group instead of as unplaced entries.
        val computeRemainingQuota = computeRemainingQuota(groupId)
        staffAdapter?.setData(
            entity.staffWrapper!!.pageData,
            groupId,
            selectedCount,
            computeRemainingQuota,
            isLoadMore
        )
        staffAdapter?.setHasMore(entity.staffWrapper!!.hasMore)
    }

    fun showEmptyStaffView() {
        mBinding.tvEmptyStaffList.visibility = View.VISIBLE
        mBinding.staffRecyclerView.visibility = View.GONE
    }

    fun hideEmptyStaffView() {
        mBinding.tvEmptyStaffList.visibility = View.GONE
        mBinding.staffRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Results that arrive after search mode has ended are dropped. Otherwise each result whose
     * crmUserId matches a staff member already chosen in the groups is checked before display.
     */
    override fun onSearchResult(searchStr: String, list: List<StaffEntity>) {
        if (inSearchMode) {
            mSearchFragment.refresh()
            val chosenStaff = groupAdapter!!.getChosenStaff(chooseMode)
            if (!chosenStaff.isNullOrEmpty()) {
                list.forEach { staffEntity ->
                    run {
                        chosenStaff.forEach { chooseStaff ->
                            if (chooseStaff.crmUserId == staffEntity.crmUserId) {
                                staffEntity.isChecked = true
                                return@forEach
                            }
                        }
                    }
                }
            }
            // This quota counts only group picks and ignores unplaced selectedStaff. Example: 12
            // chosen staff give 288.
            val remainingQuota = 300 - (chosenStaff?.size ?: 0)
            mSearchFragment.showSearchResult(searchStr, list, remainingQuota)
        }
    }

    /**
     * The error message itself is not displayed; the search fragment is only refreshed.
     */
    override fun onError(msg: String) {
        mSearchFragment.refresh()
    }

    /**
     * Passes true as the second argument for the group GroupAdapter reports as current. Nothing
     * happens when no group is current.
     */
    override fun onLoadMore() {
        groupAdapter?.currentGroup?.let {
            mPresenter.loadStaff(it.id, true)
        }
    }

    /**
     * Leaves with the bottom-out animation while the screen underneath uses the stay animation.
     */
    override fun applyExitAnimation() {
        overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_bottom_out)
    }
}
