/*
 * Edits an existing customer passed in as customerEntity, or creates a new one when that field is
 * null. Text lines copy their input into private fields through watchers, and pickers and routed
 * screens set gender, birthday, life cycle, region, labels and the person in charge. saveCustomer
 * validates those fields, builds a CustomerEntity and hands it to CustomerCreatePresenter to
 * create or update. The presenter's data arrives separately: setLifeCycleList supplies the stages,
 * and the region listener supplies the province/city/area tree, which buildRegionOptions flattens
 * into three index-aligned lists. In edit mode the customer's stage and region can only be
 * resolved once both the customer and the matching data exist, so selectLifeCycleIndex and
 * showRegionText are called from both sides.
 */
package com.bytedance.ad.business.sale.customer.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.b.a.d.g
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.RegionEntity
import com.bytedance.ad.business.sale.CustomerRegionListener
import com.bytedance.ad.business.sale.entity.CustomerEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.CustomerCreateBinding
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.FormatUtils
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.widget.ListEditView
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CreateCustomerActivity : AppBaseActivity() {
    /**
     * Assigned in createContentView; as a lateinit property, reading it before then throws.
     */
    private lateinit var binding: CustomerCreateBinding

    /** 软键盘是否处于弹出状态 */
    private var keyboardVisible: Boolean = false

    /** 客户区域是否有选择过*/
    private var regionSelected: Boolean = false

    /** 客户选择的省份索引 */
    private var provinceIndex: Int = 0
    /** 客户选择的城市索引 */
    private var cityIndex: Int = 0
    /** 客户选择的区域索引  */
    private var areaIndex: Int = 0

    /** 客户当前选择的性别 */
    private var gender: Int = 0

    /** 性别选择弹窗 */
    private var sexDialog: BottomListDialog? = null

    /** 选择的销售员 */
    private var staff: StaffEntity? = null
    /** 选择的标签 */
    private var labels: List<LabelEntity>? = null

    /** 选择的客户生命周期索引  */
    private var lifeCycleIndex = -1

    /** 客户生命周期选择弹窗 */
    private var lifeCycleDialog: BottomListDialog? = null
    /** 客户生命周期列表 */
    private var lifeCycleList: ArrayList<LifeCycleEntity>? = null

    /** 客户的名称  */
    private var customerName: String? = null
    /** 客户手机  */
    private var phone: String? = null
    /** 微信  */
    private var wechat: String? = null
    /** 邮箱  */
    private var email: String? = null
    /** 单位  */
    private var company: String? = null
    /** 年龄 */
    private var age: String? = null
    /** 生日  */
    private var birthday: Date? = null
    /** 微博  */
    private var weibo: String? = null
    /** 抖音  */
    private var tiktokNick: String? = null
    /** 今日头条  */
    private var toutiaoName: String? = null
    /** 客户的详细地址  */
    private var detailAddress: String? = null

    /** 客户的对象
     * 如果有，则是编辑卡片
     * 如没有，则为新增卡片
     */
    @JvmField
    var customerEntity: CustomerEntity? = null

    /** 编辑时之前已经选中的标签
     * 新增时为null
     * */
    @JvmField
    var customerLabels: String? = null

    /**
     * Created in initContent, which starts loadData on it; bindRegionListener then attaches the
     * region callback, and saveCustomer passes it the built customer.
     */
    private lateinit var presenter: CustomerCreatePresenter

    /** 顶部右侧的保存按钮  */
    private var saveButton: TextView? = null

    /** 区域数据(省/市/区) */
    private var regionEntity: RegionEntity? = null


    /** 性别显示  */
    private val sexList: ArrayList<String> by lazy { arrayListOf("男", "女") }
    /** 区域省列表 */
    private val provinceList: ArrayList<RegionEntity.Region> by lazy { arrayListOf<RegionEntity.Region>() }

    /**
     * 区域市列表
     * 存在有省，而无对应的市列表的情况，因为需要填充同类数据，以做位置匹配
     * */
    private val cityList: ArrayList<List<RegionEntity.Region>> by lazy { arrayListOf<List<RegionEntity.Region>>() }

    /**
     * 区域集合
     * 集合中的子集依次是 -省、-市、-区
     * 以上三级结构为了方便根据选中的索引，快速显示对应的选择项的文案内容
     * 省下面，没有区域，会使用省的内容，作为市的显示
     * 市下面，没有区域，会使用省的内容，作为区的显示
     * */
    private val areaList: ArrayList<List<List<RegionEntity.Region>>> by lazy { arrayListOf<List<List<RegionEntity.Region>>>() }

    override fun showNavigation() = true

    /**
     * The navigation title and the save path both branch on whether customerEntity was injected,
     * so injection must already have happened when this runs.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle(if (customerEntity == null) "新增客户" else "编辑客户")
        presenter = CustomerCreatePresenter(this)
        presenter.loadData()

        // The save button sits in the right slot of the navigation bar; every tap runs the full
        // validation in saveCustomer.
        saveButton = TextView(this).apply {
            text = "保存"
            setOnClickListener { saveCustomer() }
        }
        customRightNavView(saveButton!!)
        // bindListeners must run before fillFromCustomer, because edit mode clears the label click
        // listener there and would otherwise have it re-attached.
        bindListeners()
        fillFromCustomer()
        bindRegionListener()
    }

    /**
     * Each text line writes its latest text into a field, so saveCustomer reads those fields
     * rather than the views; picker lines go through runAfterKeyboardHidden first.
     */
    private fun bindListeners() {
        binding.lineCustomerName.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                customerName = s
            }

        })
        binding.lineCustomerName.setNameInputFilter()

        //手机号
        binding.linePhoneNum.setInputViewType(InputType.TYPE_CLASS_PHONE)
        binding.linePhoneNum.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                phone = s
            }
        })
        //微信号
        binding.lineWechat.setInputViewType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
        binding.lineWechat.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                wechat = s
            }
        })
        //邮箱
        binding.lineEmail.setInputViewType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT)
        binding.lineEmail.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                email = s
            }
        })
        //公司名称
        binding.lineCompany.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                company = s
            }
        })

        //客户生命周期
        binding.lineLifeCircle.setOnItemClick(View.OnClickListener {
            // openLifeCyclePicker returns without a dialog until setLifeCycleList has delivered
            // stages.
            runAfterKeyboardHidden(binding.lineLifeCircle, Runnable { openLifeCyclePicker() })
        })

        //客户标签
        binding.lineLabel.setOnItemClick(View.OnClickListener {
            // An empty or null selection sends a null chose_labels extra rather than an empty JSON
            // array.
            val labelJson = if (labels == null || labels!!.isEmpty()) {
                null
            } else {
                Gson().toJson(labels)
            }
            // The chosen labels return in onActivityResult under request code 2, as the
            // chose_label_result extra.
            ARouter.getInstance().build("/sale/choose/label")
                    .withString("chose_labels", labelJson)
                    .withInt("label_type", 2)
                    .navigation(this@CreateCustomerActivity, 2)
        })

        //负责人
        binding.lineCharge.setOnItemClick(View.OnClickListener {
            // Request code 1; onActivityResult keeps the first staff entry from
            // choose_result_data.
            ARouter.getInstance().build("/sale/choose/manager")
                    .withInt("choose_mode", 1)
                    .navigation(this@CreateCustomerActivity, 1)
        })

        //性别
        binding.lineSex.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                runAfterKeyboardHidden(binding.lineSex, Runnable { openSexPicker() })
            }
        })

        //生日
        binding.lineBirthday.setOnItemClick(View.OnClickListener {
            runAfterKeyboardHidden(binding.lineBirthday, Runnable { openBirthdayPicker() })
        })
        //年龄
        binding.lineAge.setInputViewType(InputType.TYPE_CLASS_NUMBER)
        // age stays text here; saveCustomer keeps it only if toIntOrNull parses it, so non-numeric
        // text is dropped without a message.
        binding.lineAge.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                age = s
            }

        })
        //微博号
        binding.lineWebo.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                weibo = s
            }
        })
        //TikTok号
        binding.lineTiktokNick.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                tiktokNick = s
            }
        })
        //今日头条号

        binding.lineToutiaoName.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                toutiaoName = s
            }
        })

        //客户区域
        binding.lineCity.setOnItemClick(View.OnClickListener {
            // openRegionPicker returns until region data has arrived, so taps made earlier do
            // nothing.
            runAfterKeyboardHidden(binding.lineCity, Runnable { openRegionPicker() })
        })

        //详细地址
        binding.lineDetailAddress.setInputTextWatcher(object : ListEditView.InputTextWatcher {
            override fun onTextChanged(s: String) {
                detailAddress = s
            }
        })
    }

    /** 如是编辑卡片，则存在传递进来的客户数据，显示到UI*/
    private fun fillFromCustomer() {
        // Inside apply, unqualified names resolve to CustomerEntity members first, which is why
        // the screen's own fields are written through this@CreateCustomerActivity.
        customerEntity?.apply {
            //名称
            customerName = this.name
            binding.lineCustomerName.setInputContent(this.name)
            // The phone cannot be changed when editing, which matches saveCustomer skipping phone
            // validation for edits.
            binding.linePhoneNum.setEditable(false)
            //手机号
            this@CreateCustomerActivity.phone = this.telephone
            binding.linePhoneNum.setInputContent(this.telephone)

            //微信号
            this@CreateCustomerActivity.wechat = this.weChat
            binding.lineWechat.setInputContent(this.weChat)
            //邮箱
            this@CreateCustomerActivity.email = this.email
            binding.lineEmail.setInputContent(this.email)
            //公司名称
            this@CreateCustomerActivity.company = this.company
            binding.lineCompany.setInputContent(this.company)

            //选中生命周期
            selectLifeCycleIndex()
            //显示已选标签
            if (!this@CreateCustomerActivity.customerLabels.isNullOrEmpty()) {
                this@CreateCustomerActivity.labels = Gson().fromJson<List<LabelEntity>>(this@CreateCustomerActivity.customerLabels, object : TypeToken<List<LabelEntity>>() {}.type)
                binding.lineLabel.setListItemLabels(this@CreateCustomerActivity.labels)
            }
            // 编辑卡片不显示负责人
            binding.lineCharge.visibility = View.GONE
            // Clearing the click listener makes the labels read-only in edit mode; the label
            // screen cannot be opened.
            binding.lineLabel.setOnItemClick(null)

            //性别
            val sexText: String = when (this.sex) {
                1 -> "男"
                2 -> "女"
                else -> "未知"
            }
            this@CreateCustomerActivity.gender = this.sex
            binding.lineSex.setChooseLineContent(sexText)
            //生日
            if (this.birthday.isNullOrEmpty()) {
                //无数据，不显示出来
            } else {
                val birth = this.birthday!!
                // A dotted date such as 1990.05.01 becomes 1990-05-01, so the yyyy-MM-dd parse and
                // the displayed text agree.
                val birthText: String = if (birth.contains(".")) {
                    this.birthday!!.replace(".", "-")
                } else {
                    this.birthday!!
                }
                this@CreateCustomerActivity.birthday = DateUtils.parseDate(birthText, "yyyy-MM-dd")
                binding.lineBirthday.setChooseLineContent(birthText)
            }
            //年龄
            this@CreateCustomerActivity.age = this.age.toString()
            binding.lineAge.setInputContent(this@CreateCustomerActivity.age)
            //微博
            this@CreateCustomerActivity.weibo = this.weibo
            binding.lineWebo.setInputContent(this.weibo)
            //抖音nick
            this@CreateCustomerActivity.tiktokNick = this.tiktok
            binding.lineTiktokNick.setInputContent(this.tiktok)
            //今日头条
            this@CreateCustomerActivity.toutiaoName = this.toutiao
            binding.lineToutiaoName.setInputContent(this.toutiao)

            //客户所在区域，区域数据返回后也会再次调用
            showRegionText()

            //详细地址
            detailAddress = this.address
            binding.lineDetailAddress.setInputContent(this.address)
        }
    }

    /**
     * 根据数据里的id的相同，找到选择框选中条目的索引
     */
    private fun selectLifeCycleIndex() {
        if (customerEntity == null || lifeCycleList == null) {
            return
        }

        val id = customerEntity!!.lifeCycleId
        // When no stage id matches, lifeCycleIndex stays -1 and saveCustomer leaves lifeCycleId
        // unset.
        for ((i, entity) in lifeCycleList!!.withIndex()) {
            if (entity.id == id) {
                lifeCycleIndex = i

                binding.lineLifeCircle.setChooseLineContent(entity.name)
                return
            }
        }
    }

    /**
     * 由于区域选择的回调都是异步问题，客户现资料显示和选择区域的赋值没法确定其中一个先被调到
     * 因此，客户区域选择赋值完成后，都会主动调用这个方法
     * 查找之前被选中后保存起来的客户区域ID，与所有相关的数据中找寻对应的item文本
     */
    private fun showRegionText() {
        // Only a cityCode with exactly three entries is resolved. Each level must match in turn,
        // or the method returns with the indices, regionSelected and the displayed text unchanged.
        if (customerEntity == null || customerEntity!!.cityCode == null || customerEntity!!.cityCode!!.size != 3 || regionEntity == null) {
            return
        }

        val codes = customerEntity!!.cityCode!!

        val regionStr = StringBuilder()
        var provincePosition = 0
        var foundCode = false

        //Step 1 ：  查找出省份对应的条目，及其索引位置
        val iterator: Iterator<RegionEntity.Region> = provinceList.iterator()
        while (iterator.hasNext()) {
            val region = iterator.next()
            // Example: for codes [P, C, A] where P is the third province, provincePosition ends at
            // 2. If C is the first real city, citiesPosition is 1, because index 0 of every city
            // list is the 请选择 placeholder, and A is then looked up in areaList[2][1].
            if (codes[0] == region.code) {
                foundCode = true
                regionStr.append(region.name).append("-")
                break
            }
            provincePosition++
        }

        //没有找到对应的code，则后续直接不要处理
        if (!foundCode) {
            return
        }

        //Step2 ：  查找出城市对应的条目，及其索引位置
        val cities = cityList[provincePosition]
        var citiesPosition = 0
        foundCode = false

        for (region in cities) {
            if (codes[1] == region.code) {
                foundCode = true
                regionStr.append(region.name).append("-")
                break
            }
            citiesPosition++
        }
        //没有找到对应的code，则后续直接不要处理
        if (!foundCode) {
            return
        }

        //Step3 ：  查找市对应的区域，及其索引位置
        val areas = areaList[provincePosition][citiesPosition]
        var areaPosition = 0
        foundCode = false

        for (region in areas) {
            if (codes[2] == region.code) {
                regionStr.append(region.name)
                foundCode = true
                break
            }
            areaPosition++
        }
        //没有找到对应的code，则后续直接不要处理
        if (!foundCode) {
            return
        }

        //赋值用于后续快速找对对应的item名称的索引
        provinceIndex = provincePosition
        cityIndex = citiesPosition
        areaIndex = areaPosition
        regionSelected = true
        binding.lineCity.setChooseLineContent(regionStr.toString())
    }

    /**
     * Presenter获取到客户区域列表后，同步相应的数据
     */
    private fun bindRegionListener() {
        // A null entity still overwrites regionEntity, which keeps openRegionPicker disabled.
        val listener = object : CustomerRegionListener {
            override fun onRegionLoaded(entity: RegionEntity?) {
                regionEntity = entity
                if (entity != null) {
                    //赋值
                    buildRegionOptions(entity)
                    showRegionText()
                }
            }
        }
        presenter.setRegionListener(listener)
    }

    /** 保存客户信息 */
    private fun saveCustomer() {
        //校验数据
        if (customerName.isNullOrBlank()) {
            ToastUtils.showToast(mContext, "请填写客户名称")
            return
        }
        // 编辑不需要判断，新增才需要判断
        if (customerEntity == null && !FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, "请填写正确的手机号")
            return
        }
        if (!TextUtils.isEmpty(email) && !DataUtils.isEmail(email)) {
            ToastUtils.showToast(mContext, "请填写正确的邮箱")
            return
        }

        // Nullable fields that are still null are simply not assigned by the let calls below.
        val customer = CustomerEntity(customerName!!, phone!!)
        wechat?.let { customer.weChat = it }
        email?.let { customer.email = it }
        company?.let { customer.company = it }
        // -1 means no stage was picked or matched, so lifeCycleId is left unset.
        if (lifeCycleIndex != -1) {
            customer.lifeCycleId = lifeCycleList!![lifeCycleIndex].id
        }

        // Only a null list skips labelIds; an empty list still produces and sends an empty array.
        val labelIds = if (labels == null) {
            null
        } else {
            Array(labels!!.size) { "" }.also {
                for (i in labels!!.indices) {
                    it[i] = labels!![i].id
                }
            }
        }
        labelIds?.let {
            customer.labelIds = labelIds
        }
        // staff is set only from the manager screen (request code 1), whose line is hidden in edit
        // mode.
        staff?.let {
            customer.setChargePersonId(staff!!.crmUserId)
        }

        // In create mode gender stays 0 until the sex picker sets it to 1 or 2.
        customer.sex = gender
        birthday?.let { customer.birthday = DateUtils.formatDate(it, "yyyy-MM-dd") }
        age?.toIntOrNull()?.let { customer.age = it }
        weibo?.let { customer.weibo = it }
        tiktokNick?.let { customer.tiktok = it }
        toutiaoName?.let { customer.toutiao = it }
        // Only the deepest real level's codes are sent, with placeholder rows identified by the
        // -999 code. A placeholder city gives [P] and a placeholder area gives [P, C]. A province
        // without cities uses its own region as the city, so province.code == city.code and only
        // [P] is sent. When all three levels are real, [P, C, A] is sent.
        if (regionSelected) {
            val province = provinceList[provinceIndex]
            val city = cityList[provinceIndex][cityIndex]
            val area = areaList[provinceIndex][cityIndex][areaIndex]
            val ids: Array<String>?
            if (city.code == "-999") {
                //只需要省ID;
                ids = arrayOf(province.code)
            } else if (area.code == "-999") {
                ids = if (province.code != city.code) {
                    //省市都需要
                    arrayOf(province.code, city.code)
                } else {
                    //只需要省的ID
                    arrayOf(province.code)
                }
            } else if (province.code == city.code) {
                //只需要省ID
                ids = arrayOf(province.code)
            } else if (area.code == city.code) {
                //省市都需要
                ids = arrayOf(province.code, city.code)
            } else {
                //省、市、区都需要
                ids = arrayOf(province.code, city.code, area.code)
            }

            customer.cityCode = ids!!
        }
        if (!detailAddress.isNullOrBlank()) {
            customer.address = detailAddress
        }


        // The update path needs the edited customer to carry a customerId; the !! throws
        // otherwise.
        if (customerEntity == null) {
            presenter.createCustomer(customer)
        } else {
            presenter.updateCustomer(customerEntity!!.customerId!!, customer)
        }
    }

    /**
     * 相关数据，赋值
     * 在区域选择不为null时，可以点击后，选择区域
     * 在区域选择有数据后，对应文本则需要正常显示
     * */
    private fun buildRegionOptions(result: RegionEntity) {
        //弹窗的列表
        for (region in result.provinces) {
            //市区列表
            val cities = region.cities

            //省市二级
            val citiesLevel = arrayListOf<RegionEntity.Region>()
            //显示列表，添加-请选择，用于没有内容时，作为显示
            val cityRegion = createEmptyRegion()
            // Index 0 of every city list is a placeholder, and areaLevels[0] holds only a
            // placeholder. This keeps city position i aligned with areaLevels entry i.
            citiesLevel.add(cityRegion)

            //筛选共有多少级，显示添加对应的文字显示
            val areaLevels = arrayListOf<List<RegionEntity.Region>>()
            //添加一个[-请选择]的item
            val emptyRegion = createEmptyRegion()
            areaLevels.add(arrayListOf<RegionEntity.Region>(emptyRegion))

            //遍历市及其区域列表
            for (city in cities) {
                // Each real city adds one entry to citiesLevel and one area list to areaLevels, so
                // both lists grow together.
                citiesLevel.add(city.region)

                val cityAreaList = city.areas
                val areaLevel = arrayListOf<RegionEntity.Region>()
                //添加一个[-请选择]的item
                val areaFirstRegion = createEmptyRegion()
                // Every city's area list also starts with a placeholder, so area index 0 always
                // means no area was chosen.
                areaLevel.add(areaFirstRegion)

                //添加市的子集们
                for (areaRegion in cityAreaList) {
                    areaLevel.add(areaRegion)
                }

                areaLevels.add(areaLevel)
            }

            //补位显示
            if (areaLevels.size == 1) {  //存在只有一个时
                val list = arrayListOf<RegionEntity.Region>()
                list.add(region.region)
                areaLevels.add(list)
            }
            //同上
            if (citiesLevel.size == 1) {
                citiesLevel.add(region.region)
            }

            //赋值内容
            areaList.add(areaLevels)
            cityList.add(citiesLevel)
            provinceList.add(region.region)
        }
    }

    /**
     * The -999 code is how openRegionPicker and saveCustomer tell a placeholder row from a real
     * region.
     */
    private fun createEmptyRegion(): RegionEntity.Region {
        return RegionEntity.Region("-999", "请选择")
    }

    private fun openSexPicker() {
        val dialogBuilder = BottomListDialog.Builder()
        dialogBuilder.setTitle("选择性别").setItems(sexList, object : BottomListDialog.ItemClickListener {
            override fun itemClick(position: Int) {
                // Position 0 maps to gender 1 (男) and position 1 to gender 2 (女), the same codes
                // fillFromCustomer reads.
                gender = position + 1
                binding.lineSex.setChooseLineContent(sexList.get(position))

                // The reference is cleared after dismissing, so a later tap cannot act on a dialog
                // that is already gone.
                if (sexDialog != null) {
                    sexDialog!!.dismiss()
                    sexDialog = null
                }
            }
        })
        // gender - 1 turns the stored code back into a list position; with gender 0 (never chosen)
        // this is -1.
        sexDialog = dialogBuilder.show(this, gender - 1)
    }

    private fun openLifeCyclePicker() {
        if (lifeCycleList == null) {
            return
        }

        // Names are listed in lifeCycleList order, so the tapped position indexes lifeCycleList
        // directly.
        val lifeCycleStageList = arrayListOf<String>()
        for (entity in lifeCycleList!!) {
            lifeCycleStageList.add(entity.name)
        }

        val dialogBuilder = BottomListDialog.Builder()
        dialogBuilder.setTitle("选择客户生命周期").setItems(lifeCycleStageList, object : BottomListDialog.ItemClickListener {
            override fun itemClick(position: Int) {
                lifeCycleIndex = position
                val entity = lifeCycleList!![position]
                binding.lineLifeCircle.setChooseLineContent(entity.name)

                if (lifeCycleDialog != null) {
                    lifeCycleDialog!!.dismiss()
                    lifeCycleDialog = null
                }
            }
        })
        // The current lifeCycleIndex is passed as the initial position; it is -1 when nothing has
        // been picked or matched.
        lifeCycleDialog = dialogBuilder.show(this, lifeCycleIndex)
    }

    private fun openBirthdayPicker() {
        // The picker starts from the stored birthday, or from the current date when there is none.
        val selectedDate = Calendar.getInstance()
        if (birthday != null) {
            selectedDate.time = birthday
        }

        // The callback keeps the Date itself for saveCustomer, which formats it as yyyy-MM-dd, and
        // shows that same format on the line.
        val builder = com.b.a.b.b(this, g { date, _ ->
            birthday = date
            val birthdayText = DateUtils.formatDate(date, "yyyy-MM-dd")
            binding.lineBirthday.setChooseLineContent(birthdayText)
        })

        val pvTime = builder.c("选择生日").f(14).a(2.5f)
                .a(true).d(ContextCompat.getColor(mContext, R.color.color_desc)).b("取消")
                .e(14).b(ContextCompat.getColor(mContext, R.color.blue_3))
                .a("确定").a(ContextCompat.getColor(mContext, R.color.blue_3))
                .c(ContextCompat.getColor(mContext, R.color.color_white))
                .g(16).a(selectedDate).a()

        pvTime.d()
    }

    private fun openRegionPicker() {
        if (regionEntity == null) {
            return
        }

        val regionPicker = com.b.a.b.a(this, com.b.a.d.e { options1, options2, options3, _ ->
            regionSelected = true
            // The stored indices are reused by saveCustomer to read the same rows, and they are
            // passed back in on the next opening.
            provinceIndex = options1
            cityIndex = options2
            areaIndex = options3

            val province = provinceList[options1]
            val city = cityList[options1][options2]
            val area = areaList[options1][options2][options3]

            // Example: a province without cities has city == province, so only the province name
            // shows. A real city with a 请选择 area shows Province-City, and a real area adds a third
            // part.
            val builder = StringBuilder(province.name)

            if (city.code != "-999" && city.code != province.code) {
                //子级有区，且不为[请选择]
                builder.append("-").append(city.name)
            }

            if (area.code != "-999" && area.code != city.code) {
                //孙级有区，且不为[请选择]
                builder.append("-").append(area.name)
            }

            binding.lineCity.setChooseLineContent(builder.toString())
        }).c("选择城市").f(14)
                .d(ContextCompat.getColor(mContext, R.color.color_desc)).b("取消")
                .e(14).a(provinceIndex, cityIndex, areaIndex)
                .a(2.5f).a(true).b(ContextCompat.getColor(mContext, R.color.blue_3))
                .a("确定").a(ContextCompat.getColor(mContext, R.color.blue_3))
                .c(ContextCompat.getColor(mContext, R.color.color_white))
                .g(16)
                .a<RegionEntity.Region>()

        //多附一张地区层级数据表
        regionPicker.a(provinceList, cityList, areaList)
        regionPicker.d()
    }

    /**
     * 保存生命周期列表，并选中客户当前的生命周期
     * @param list 生命周期列表
     */
    fun setLifeCycleList(list: ArrayList<LifeCycleEntity>) {
        // If the customer was filled in first, this call is when its stage gets matched and shown.
        lifeCycleList = list

        selectLifeCycleIndex()
    }

    /**
     * 针对日历选择的操作，需要重新配置是否需要等待
     * 注：在软键盘出现后，如果直接显示日历移动，会造成显示异常
     */
    private fun runAfterKeyboardHidden(view: View, runnable: Runnable) {
        // When the keyboard is up, the runnable is posted to the view's queue and runs 150 ms
        // later, not synchronously.
        if (keyboardVisible) {
            //键盘弹起状态，需要先关闭键盘
            SystemUtils.hideSoftInputByToken(mContext, view.windowToken)
            //稍微延迟一下，等待键盘完全收起
            view.postDelayed(runnable, 150)
        } else {
            //否则，直接执行
            runnable.run()
        }
    }

    /**
     * 录入界面记录键盘状态，需要控制键盘弹出
     * 不重写的话，在一打开键盘，就选择日历，容易显示错乱
     * */
    override fun onKeyboardChange(isOpen: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isOpen, keyboardHeight)
        // This flag is the only input runAfterKeyboardHidden uses to choose between delaying and
        // running at once.
        keyboardVisible = isOpen
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // The view is inflated with attachToRoot false and returned for the caller to add.
        binding = CustomerCreateBinding.inflate(inflater, rootView, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; any returned intent carrying the expected extra is applied,
        // and a null intent changes nothing.
        if (null == data) {
            return
        }
        if (requestCode == 1) {
            val resultText = data.getStringExtra("choose_result_data")
            if (resultText != null) {
                val sales = Gson().fromJson<List<StaffEntity>>(resultText, object : TypeToken<List<StaffEntity>>() {}.type)
                // Only the first staff entry is kept, even when several are returned; an empty
                // list leaves the earlier choice.
                if (!sales.isEmpty()) {
                    staff = sales[0]
                    binding.lineCharge.setChooseLineContent(staff!!.name)
                }
            }
        } else if (requestCode == 2) {
            val resultText = data.getStringExtra("chose_label_result")
            if (resultText != null) {
                // labels is replaced wholesale, so the returned list becomes the entire selection.
                labels = Gson().fromJson<List<LabelEntity>>(resultText, object : TypeToken<List<LabelEntity>>() {}.type)
                binding.lineLabel.setListItemLabels(labels)
            }
        }
    }

    /**
     * 客户新增/编辑成功后，通知
     * 注意此方法为主动调用
     */
    fun finishWithResult() {
        // RESULT_OK tells the screen that launched this one that the create or update succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object
}
