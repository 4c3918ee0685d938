/*
 * Shows a customer's basic profile fields in a bound layout. setDetailData stores the data and
 * binds it at once only if the view exists; otherwise onViewCreated binds it. This means bindData
 * is reached only through onViewCreated or once isViewCreated holds.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ad.crm.binding.FragmentCustomerInfoBinding
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.sale.entity.CustomerDetailData
import com.bytedance.ad.thirdpart.tracking.EventTracker

class CustomerBasicInfoFragment : AppBaseFragment() {
    private lateinit var mBinding: FragmentCustomerInfoBinding
    private var detailData: CustomerDetailData? = null
    override fun createContentView(inflater: LayoutInflater,
                              container: ViewGroup?): View {
        mBinding = FragmentCustomerInfoBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_basic").send()
    }

    /**
     * Data that arrives before the view is created is stored and bound later in onViewCreated.
     */
    fun setDetailData(data: CustomerDetailData) {
        this.detailData = data
        if (isViewCreated) {
            bindData()
        }
    }

    private fun bindData() {
        // Returns without touching any view when no data has been set.
        val data = detailData ?: return

        mBinding.nameView.setTextContent(data.name)
        mBinding.companyView.setTextContent(data.companyName)
        mBinding.telephoneView.setTextContent(data.telephone)
        mBinding.emailView.setTextContent(data.email)
        // Codes map to labels: 1 gives 男, 2 gives 女, and any other value, such as 0, gives 未知.
        val gender = when (data.gender) {
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
        mBinding.genderView.setTextContent(gender)

        val birthday = data.birthday
        // A null or empty birthday leaves birthdayView unchanged, so it keeps whatever it showed
        // before rather than being cleared.
        if (!birthday.isNullOrEmpty()) {
            mBinding.birthdayView.setTextContent(data.birthday)
        }
        // age is converted with toString, so a number such as 30 shows as the text 30.
        mBinding.ageView.setTextContent(data.age.toString())
        mBinding.weiboView.setTextContent(data.weibo)
        mBinding.tiktokView.setTextContent(data.tiktokNike)
        mBinding.toutiaoView.setTextContent(data.toutiaoNike)
        mBinding.cityView.setTextContent(data.cityName)
        mBinding.addressView.setTextContent(data.address)
    }
}
