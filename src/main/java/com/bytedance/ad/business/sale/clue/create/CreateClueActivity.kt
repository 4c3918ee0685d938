/*
 * Builds an editable form of clue fields from a list of SaleModifyEntity groups and sends it
 * through CluePresenter as a create or, given a clueId, an update. Each ModifyMeta is both the
 * source of its row view and the live store of the user's input: text watchers and picker
 * callbacks write into it, and submit() reads the same objects back. Rows are tagged with the
 * field key, so refreshMetaViewById can find and rebind a choose row after a picker changes its
 * meta. Location picking needs region data from the presenter's listener; codes seen before that
 * data arrives are kept in selectedCodes and applied once the lists are built.
 */
package com.bytedance.ad.business.sale.clue.create

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.account.entity.ModifyMeta
import com.bytedance.ad.account.entity.SaleModifyEntity
import com.bytedance.ad.crm.binding.ActivityClueCreateV2Binding
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.RegionEntity
import com.bytedance.ad.business.sale.CustomerRegionListener
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.ListChooseView
import com.bytedance.ad.widget.ListEditView
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

class CreateClueActivity : AppBaseActivity() {
    /**
     * Id of the clue being edited; only used when createMode is false, and submit sends nothing in
     * that mode while it is null.
     */
    @JvmField
    var clueId: String? = null

    @JvmField
    var createMode = true

    /**
     * Field groups to render; when still null in initContent it falls back to the account's sale
     * page config.
     */
    @JvmField
    var clueInfoList: List<SaleModifyEntity>? = null

    /**
     * Location codes from an existing field, kept so the selection can be restored once region
     * data has loaded.
     */
    private var selectedCodes: List<String>? = null
    private var region: RegionEntity? = null
    private var dialog: BottomListDialog? = null
    private var keyboardShown = false
    /**
     * Current picker indices into provinceList, cityList and areaList, used to preselect the
     * region picker; all three at 0 means nothing chosen or restored yet.
     */
    private var provinceIndex = 0
    private var cityIndex = 0
    private var areaIndex = 0
    /**
     * The owner field waiting for the manager chooser's result in onActivityResult; cleared after
     * each handled result.
     */
    private var pendingMeta: ModifyMeta? = null
    private lateinit var binding: ActivityClueCreateV2Binding
    private var menuButton: TextView? = null
    private lateinit var presenter: CluePresenter

    private val labelWidthLimit by lazy {
        ScreenUtils.dpToPx(112)
    }
    private val sexList by lazy { arrayListOf("男", "女") }
    /**
     * The three lists are parallel: cityList[p] holds the cities of provinceList[p], and
     * areaList[p][c] holds the areas of cityList[p][c].
     */
    private val provinceList by lazy {
        arrayListOf<RegionEntity.Region>()
    }
    private val cityList by lazy {
        arrayListOf<List<RegionEntity.Region>>()
    }
    private val areaList by lazy {
        arrayListOf<List<List<RegionEntity.Region>>>()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle(if (createMode) "新增线索" else "修改线索")
        menuButton = TextView(this).apply {
            text = "提交"
            setOnClickListener {
                SystemUtils.hideSoftInputByToken(mContext, it.windowToken)
                submit()
            }
        }
        customRightNavView(menuButton!!)
        presenter = CluePresenter(this, lifecycle.coroutineScope)
        // Region data may arrive after the rows were bound; restoring here applies codes that
        // bindRegionView could not match earlier because region was still null.
        presenter.setRegionListener(object : CustomerRegionListener {
            override fun onRegionLoaded(entity: RegionEntity?) {
                region = entity
                if (entity != null) {
                    loadRegionLists(entity)
                    if (selectedCodes != null) {
                        restoreRegionSelection(selectedCodes!!)
                    }
                }
            }
        })
        if (clueInfoList == null) {
            clueInfoList = AccountHelper.getInstance().saleConfig.pageConfigList
        }
        if (clueInfoList != null) {
            // Rows are only built when some field list exists, from the extras or from the account
            // config.
            buildFieldViews()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: LinearLayout
    ): View {
        binding = ActivityClueCreateV2Binding.inflate(inflater, parent, false)
        return binding.root
    }

    private fun buildFieldViews() {
        val containerView = binding.llContainer
        val margin = ScreenUtils.dpToPx(8)
        // Within each group the first row gets an 8 dp top margin to separate groups, and the last
        // row hides its divider.
        clueInfoList!!.forEach {
            val metaList = it.fields
            val size = metaList.size
            for (index in 0 until size) {
                val metaMargin = if (index == 0) margin else 0
                addFieldView(containerView, metaList[index], metaMargin, index != size - 1)
            }
        }
    }

    private fun submit() {
        if (clueInfoList == null) return

        val metaList = ArrayList<ModifyMeta>()
        // Every field, editable or not, goes into the submitted list; validation stops at the
        // first failing field, which shows its own toast, and nothing is sent.
        clueInfoList!!.forEach { saleModifyEntity ->
            saleModifyEntity.fields.map { modifyMeta ->
                // Any invalid field aborts the whole submission
                if (!validateMeta(modifyMeta)) {
                    return
                }
                metaList.add(modifyMeta)
            }
        }

        if (createMode) {
            presenter.createClue(metaList)
        } else {
            clueId?.let {
                presenter.updateClue(it, metaList)
            }
        }
    }

    private fun validateMeta(meta: ModifyMeta): Boolean {
        // A field fails only when it is editable, is required or has a value, and fails
        // validateValue; e.g. an editable optional field left empty is skipped, while one holding
        // "abc" with an EMAIL rule fails.
        return !(meta.isEditable
                && (meta.isRequired
                || !meta.value.isNullOrEmpty())
                && !validateValue(meta))
    }

    private fun validateValue(meta: ModifyMeta): Boolean {
        // Only TEXT and NUMBER fields with a rule are checked; e.g. a required TEXT field without
        // a rule always passes here.
        if (meta.type == "TEXT" || meta.type == "NUMBER") {
            if (meta.rule == null) {
                return true
            }
            if (meta.rule!!.format == "EMAIL") {
                if (!DataUtils.isEmail(meta.value)) {
                    ToastUtils.showToast(mContext, "请填写正确的邮箱")
                    return false
                }
                return true
            }
            if (meta.rule!!.format == "PHONE") {
                if (!FormatUtils.isPhoneNumber(meta.value)) {
                    ToastUtils.showToast(mContext, "请填写正确的手机号")
                    return false
                }
                return true
            }
            // The name check is only reached when a rule exists and its format is neither EMAIL
            // nor PHONE.
            if (meta.key == "name" && meta.value.isNullOrEmpty()) {
                ToastUtils.showToast(mContext, "请填写线索名称")
                return false
            }
        }
        return true
    }

    fun finishWithResult() {
        // RESULT_OK tells the launching screen that the clue was saved.
        setResult(RESULT_OK)
        finish()
    }

    private fun addFieldView(
        containerView: LinearLayout,
        meta: ModifyMeta,
        i: Int,
        isShowDivider: Boolean
    ) {
        // Fields of this type get no row at all.
        if (meta.type == "NO_EDIT_CLIENT_ID") {
            return
        }

        // TEXT and NUMBER become input rows; every other type becomes a choose row that is filled
        // in by bindChooseView.
        val targetView: View = if (meta.type == "TEXT" || meta.type == "NUMBER") {
            val editView = createEditView(meta)
            when (meta.type) {
                "TEXT" -> bindEditView(editView, meta)
                else -> bindNumberEditView(editView, meta)
            }
            editView.setDividerVisible(isShowDivider)
            editView.setEditable(meta.isEditable)
            // Both input watchers write the typed text into meta.value, so the meta holds the
            // current input without any read-back at submit time.
            if (meta.value != null) {
                editView.setInputContent(meta.value)
            }
            editView
        } else {
            val chooseView = createChooseView(meta, isShowDivider)
            bindChooseView(chooseView, meta)
            // Read-only choose rows lose their click listener, so no picker can open for them.
            if (!meta.isEditable) {
                chooseView.setOnItemClick(null)
            }
            chooseView
        }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The parameter named i is the top margin in pixels, not an index.
        params.setMargins(0, i, 0, 0)
        targetView.layoutParams = params
        // The tag is the lookup key used by refreshMetaViewById.
        targetView.tag = meta.key
        containerView.addView(targetView)
    }

    private fun bindChooseView(chooseView: ListChooseView, meta: ModifyMeta) {
        // Also used to refresh a row after a pick: rebinding resets both its displayed text and
        // its click listener from the meta. Types not listed here keep only their title and hint.
        when (meta.type) {
            "BIZ_PROGRESS" -> bindProgressView(chooseView, meta)
            "DATE" -> bindDateView(chooseView, meta)
            "BIZ_OWNER" -> bindManagerView(chooseView, meta)
            "LOCATION" -> bindRegionView(chooseView, meta)
            "GENDER" -> bindGenderView(chooseView, meta)
            "BIZ_LIFE_CIRCLE" -> bindLifeCircleView(chooseView, meta)
            "BIZ_LABEL" -> bindLabelView(chooseView, meta)
        }
    }

    private fun bindEditView(editView: ListEditView, meta: ModifyMeta) {
        val validate = meta.rule
        if (validate != null) {
            // EMAIL takes priority over isPassword when a rule sets both.
            if (validate.format == "EMAIL") {
                editView.setInputViewType(
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                )
            } else if (validate.isPassword) {
                editView.setInputViewType(
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                )
            }
        }
        editView.setInputTextWatcher(TextInputWatcher(meta))
    }

    private fun bindNumberEditView(editView: ListEditView, meta: ModifyMeta) {
        val validate = meta.rule
        if (validate != null) {
            if (validate.format == "PHONE") {
                editView.setInputViewType(InputType.TYPE_CLASS_PHONE)
            } else if (validate.isDecimal) {
                editView.setInputViewType(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                )
                editView.setDecimalInputFilter(validate.decimalDigits)
            } else {
                editView.setInputViewType(
                    InputType.TYPE_CLASS_NUMBER
                )
            }
        }
        editView.setInputTextWatcher(NumberInputWatcher(meta))
    }

    private fun bindDateView(chooseView: ListChooseView, meta: ModifyMeta) {
        chooseView.setChooseLineContent(meta.value)
        chooseView.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opening the picker waits for the keyboard to close, so the picker is not shown
                // behind or beside it.
                hideKeyboardThenRun(view, object : Runnable {
                    override fun run() {
                        showDatePicker(meta)
                    }
                })
            }
        })
    }

    private fun bindGenderView(chooseView: ListChooseView, meta: ModifyMeta) {
        // Gender codes: 1 shows "男", 2 shows "女"; any other value shows an empty label when
        // creating and "未知" when editing.
        val content = when (meta.gender) {
            1 -> "男"
            2 -> "女"
            else -> if (createMode) "" else "未知"
        }
        chooseView.setChooseLineContent(content)
        chooseView.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboardThenRun(view, object : Runnable {
                    override fun run() {
                        showSexPicker(meta)
                    }
                })
            }
        })
    }

    private fun bindRegionView(chooseView: ListChooseView, meta: ModifyMeta) {
        // Restores from the field's codes only while no picker choice exists, so rebinding after a
        // pick does not overwrite the user's choice.
        if (meta.locationCodes != null && (provinceIndex + cityIndex + areaIndex == 0)) {
            selectedCodes = meta.locationCodes
            restoreRegionSelection(meta.locationCodes!!)
        }
        chooseView.setChooseLineContent(meta.value)
        chooseView.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboardThenRun(view, object : Runnable {
                    override fun run() {
                        showRegionPicker(meta)
                    }
                })
            }
        })
    }

    private fun bindManagerView(chooseView: ListChooseView, meta: ModifyMeta) {
        chooseView.setChooseLineContent(meta.value)
        chooseView.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Stored before navigating, because the chosen staff comes back later through
                // onActivityResult with request code 1.
                pendingMeta = meta
                hideKeyboardThenRun(view, object : Runnable {
                    override fun run() {
                        ARouter.getInstance().build("/sale/choose/manager")
                            .withInt("choose_mode", 1)
                            .navigation(this@CreateClueActivity, 1)
                    }
                })
            }
        })
    }

    private fun bindLifeCircleView(
        chooseView: ListChooseView,
        meta: ModifyMeta
    ) {
        // 生活圈
    }

    private fun bindLabelView(chooseView: ListChooseView, meta: ModifyMeta) {
        // 标签
    }

    private fun bindProgressView(
        chooseView: ListChooseView,
        meta: ModifyMeta
    ) {
        // 线索状态
    }

    private fun showDatePicker(meta: ModifyMeta) {
        val calendar = Calendar.getInstance()
        // A timestamp of 0 means no date, so the picker starts at the current time; otherwise the
        // stored seconds are converted to milliseconds.
        if (meta.timestamp != 0L) {
            calendar.timeInMillis = meta.timestamp * 1000
        }
        val datePicker = com.b.a.b.b(this, com.b.a.d.g { date, _ ->
            meta.value = DateUtils.formatDate(date, "yyyy-MM-dd")
            // The date is stored back in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000,
            // along with the yyyy-MM-dd text.
            meta.timestamp = date.time / 1000
            refreshMetaViewById(meta)
        })
            .c("预计成交日期")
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
            .a(calendar)
            .a()
        datePicker.d()
    }

    private fun showSexPicker(meta: ModifyMeta) {
        val builder = BottomListDialog.Builder()
        builder
            .setTitle("选择性别")
            .setItems(sexList, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    // Dialog positions map to gender codes by adding one: position 0 gives 1 and
                    // "男", position 1 gives 2 and "女".
                    meta.gender = position + 1
                    meta.value = sexList[position]
                    refreshMetaViewById(meta)
                    dialog?.dismiss()
                }
            })
        // The dialog is kept in a field so the item listener can dismiss it; meta.gender - 1 is
        // passed as the preselected position.
        dialog = builder.show(this, meta.gender - 1)
    }

    private fun refreshMetaViewById(meta: ModifyMeta) {
        val containerLayout = binding.llContainer
        // Linear scan over the container; only the first choose row whose tag equals the key is
        // rebound, and input rows are never touched.
        for (viewIndex in 0 until containerLayout.childCount) {
            val childView = containerLayout.getChildAt(viewIndex)
            if (meta.key == childView.tag && childView is ListChooseView) {
                bindChooseView(childView, meta)
                break
            }
        }
    }

    private fun createEditView(modifyMeta: ModifyMeta): ListEditView {
        val validate = modifyMeta.rule
        return ListEditView(
            mContext, modifyMeta.title, modifyMeta.hint,
            labelWidthLimit,
            validate?.maxLength ?: 1000,
            modifyMeta.isRequired,
            modifyMeta.unit
        )
    }

    private fun createChooseView(modifyMeta: ModifyMeta, isShowDivider: Boolean): ListChooseView {
        return ListChooseView(
            mContext, modifyMeta.title, modifyMeta.hint,
            labelWidthLimit.toFloat(),
            modifyMeta.isRequired, isShowDivider
        )
    }

    private fun loadRegionLists(region: RegionEntity) {
        // Each city and area list starts with a placeholder; e.g. cities [C1, C2] give cityList
        // [placeholder, C1, C2] and area lists [[placeholder], [placeholder, C1 areas…],
        // [placeholder, C2 areas…]], so city index i lines up with area list i.
        region.provinces.forEach {
            val cities = it.cities
            val cityList = ArrayList<RegionEntity.Region>()
            val areaParentList = ArrayList<List<RegionEntity.Region>>()
            cityList.add(createPlaceholderRegion())
            val areas = arrayListOf<RegionEntity.Region>()
            areas.add(createPlaceholderRegion())
            areaParentList.add(areas)
            cities.forEach { city ->
                cityList.add(city.region)
                val areas = city.areas
                val areaList = ArrayList<RegionEntity.Region>()
                areaList.add(createPlaceholderRegion())
                areas.forEach { area ->
                    areaList.add(area)
                }
                areaParentList.add(areaList)
            }
            // A province without cities uses itself as the only real city and area, giving cities
            // [placeholder, P] and areas [[placeholder], [P]].
            if (areaParentList.size == 1) {
                val cityAreaList = ArrayList<RegionEntity.Region>()
                cityAreaList.add(it.region)
                areaParentList.add(cityAreaList)
            }
            if (cityList.size == 1) {
                cityList.add(it.region)
            }
            areaList.add(areaParentList)
            this.cityList.add(cityList)
            provinceList.add(it.region)
        }
    }

    private fun createPlaceholderRegion(): RegionEntity.Region {
        // The "-999" code marks "请选择"; showRegionPicker and buildRegionCodes treat it as no choice
        // at that level.
        return RegionEntity.Region("-999", "请选择")
    }

    private fun showRegionPicker(meta: ModifyMeta) {
        // Without loaded region data the lists are empty, so the picker is not shown.
        if (region == null) {
            return
        }
        val pvCustomOptions = com.b.a.b.a(
            this
        ) { options1, options2, options3, _ ->
            provinceIndex = options1
            cityIndex = options2
            areaIndex = options3
            val province = provinceList[options1]
            val city = cityList[options1][options2]
            val area = areaList[options1][options2][options3]
            val sb = StringBuilder(province.name)
            // Parts that are placeholders or that repeat their parent's code are left out of the
            // label; e.g. province P with city P (no cities) and area P gives just P's name.
            if (city.code != "-999" && city.code != province.code) {
                sb.append("-").append(city.name)
            }
            if (area.code != "-999" && area.code != city.code) {
                sb.append("-").append(area.name)
            }
            meta.value = sb.toString()
            meta.locationCodes = buildRegionCodes(province, city, area)
            refreshMetaViewById(meta)
        }
            .c("选择城市")
            .f(14)
            .d(ContextCompat.getColor(mContext, R.color.color_desc))
            .b("取消")
            .e(14)
            .a(provinceIndex, cityIndex, areaIndex)
            .a(2.5f)
            .a(true)
            .b(ContextCompat.getColor(mContext, R.color.blue_3))
            .a("确定")
            .a(ContextCompat.getColor(mContext, R.color.blue_3))
            .c(ContextCompat.getColor(mContext, R.color.color_white))
            .g(16).a<RegionEntity.Region>()

        // All three lists are passed at once because they are indexed together as
        // [province][city][area].
        pvCustomOptions.a(provinceList, cityList, areaList)
        pvCustomOptions.d()
    }

    private fun buildRegionCodes(
        province: RegionEntity.Region,
        city: RegionEntity.Region,
        area: RegionEntity.Region
    ): List<String> {
        // Codes stop at the last real level: city placeholder gives [P]; area placeholder gives
        // [P, C], or [P] when the city is the province itself; a full pick gives [P, C, A],
        // trimmed the same way when codes repeat.
        return if ("-999" == city.code) {
            arrayListOf(province.code)
        } else {
            if ("-999" == area.code) {
                if (province.code == city.code) {
                    arrayListOf(province.code)
                } else {
                    arrayListOf(province.code, city.code)
                }
            } else if (province.code == city.code) {
                arrayListOf(province.code)
            } else if (area.code == city.code) {
                arrayListOf(province.code, city.code)
            } else {
                arrayListOf(province.code, city.code, area.code)
            }
        }
    }

    private fun restoreRegionSelection(codes: List<String>) {
        // Returns early when region data is not loaded yet; the codes stay in selectedCodes, and
        // the region listener calls this again later.
        if (region == null || codes.isEmpty()) return
        val level = codes.size
        val sb = StringBuilder()
        var parentIndex = 0
        var targetIndex = 0
        var found = false
        for (province in provinceList) {
            if (codes[0] == province.code) {
                sb.append(province.name).append("-")
                found = true
                break
            }
            parentIndex++
        }
        if (!found) return

        // City codes are matched in cityList[parentIndex], whose index 0 is the placeholder.
        if (level > 1) {
            var cityIndex = 0
            var cityFound = false
            for (city in cityList[parentIndex]) {
                if (codes[1] == city.code) {
                    sb.append(city.name).append("-")
                    cityFound = true
                    break
                }
                cityIndex++
            }
            targetIndex = cityIndex
            found = cityFound
        }

        // Only a full three-code match restores the city and area indices; e.g. codes [P, C] set
        // the province index and reset city and area to 0.
        if (found && level == 3) {
            var area = 0
            for (region in areaList[parentIndex][targetIndex]) {
                if (codes[2] == region.code) {
                    sb.append(region.name)
                    break
                }
                area++
            }
            areaIndex = area
            cityIndex = targetIndex
            provinceIndex = parentIndex
        } else {
            areaIndex = 0
            cityIndex = 0
            provinceIndex = parentIndex
        }
    }

    private fun hideKeyboardThenRun(view: View, runnable: Runnable) {
        if (keyboardShown) {
            SystemUtils.hideSoftInputByToken(mContext, view.windowToken)
            // The 150 ms delay gives the keyboard time to close before the runnable opens a picker
            // or starts navigation.
            view.postDelayed(runnable, 150L)
        } else {
            runnable.run()
        }
    }

    override fun showNavigation(): Boolean {
        return true
    }

    override fun onKeyboardChange(isOpen: Boolean, height: Int) {
        super.onKeyboardChange(isOpen, height)
        // Tracked here so that hideKeyboardThenRun knows whether it has to wait.
        keyboardShown = isOpen
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the navigation started in bindManagerView.
        if (requestCode == 1) {
            val staffList = data?.getStringExtra("choose_result_data")
            if (staffList == null || pendingMeta == null) return

            val type = object : TypeToken<List<StaffEntity>>() {}.type
            val list = Gson().fromJson<List<StaffEntity>>(staffList, type)
            // Only the first chosen staff member is used, for both the owner id and the displayed
            // name.
            if (list.isNotEmpty()) {
                pendingMeta!!.setOwnerId(list[0].crmUserId)
                pendingMeta!!.value = list[0].name
                refreshMetaViewById(pendingMeta!!)
            }
            // Cleared even when the list is empty, so a later result cannot update the wrong
            // field.
            pendingMeta = null
        }
    }

    /**
     * Writes each text change straight into the meta that submit reads.
     */
    internal class NumberInputWatcher(private val meta: ModifyMeta) : ListEditView.InputTextWatcher {
        override fun onTextChanged(inputContent: String) {
            meta.value = inputContent
        }
    }

    internal class TextInputWatcher(private val meta: ModifyMeta) : ListEditView.InputTextWatcher {
        override fun onTextChanged(inputContent: String) {
            meta.value = inputContent
        }
    }
}
