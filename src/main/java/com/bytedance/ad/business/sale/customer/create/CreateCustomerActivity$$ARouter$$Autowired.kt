/*
 * Fills CreateCustomerActivity's customerEntity and customerLabels from the launching intent. The
 * customer_info extra is parsed from JSON through ARouter's SerializationService, and
 * customer_labels is read as a plain string.
 */
package com.bytedance.ad.business.sale.customer.create

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.sale.entity.CustomerEntity

class `CreateCustomerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        val service = ARouter.getInstance().navigation(SerializationService::class.java)
        serializationService = service
        val substitute = target as CreateCustomerActivity

        // Without a SerializationService, customerEntity keeps its current value, null by default,
        // which the activity treats as creating a new customer; only an error is logged.
        if (service != null) {
            substitute.customerEntity = service.parseObject<CustomerEntity>(substitute.intent.getStringExtra("customer_info"), object : TypeWrapper<CustomerEntity>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'customerEntity' in class 'CreateCustomerActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        // Bundle.getString with a default keeps the existing value when the key is absent; missing
        // extras keep it too.
        substitute.customerLabels = if ((substitute.intent.extras == null)) substitute.customerLabels else substitute.intent.extras!!.getString("customer_labels", substitute.customerLabels)
    }
}
