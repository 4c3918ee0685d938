/*
 * ARouter calls inject with the activity to fill; a null target or any other type makes the cast
 * throw. The object field needs ARouter's SerializationService to parse the JSON text. The boolean
 * is read straight from the intent and keeps its current value when the extra is missing.
 */
package com.bytedance.ad.business.sale.opportunity.create

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity

/**
 * Fills opportunityInfo from the JSON extra "opportunity_info" and createRelateCustomer from the
 * boolean extra "create_relate_customer".
 */
class `CreateOpportunityActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as CreateOpportunityActivity
        val service = ARouter.getInstance().navigation(SerializationService::class.java)
        // Without a SerializationService opportunityInfo stays null and the screen creates.
        if (service != null) {
            // TypeWrapper keeps the generic type so the service can parse the text into
            // CreateOrUpdateOpportunity.
            substitute.opportunityInfo = service.parseObject<CreateOrUpdateOpportunity>(substitute.intent.getStringExtra("opportunity_info"),
                    object : TypeWrapper<CreateOrUpdateOpportunity>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'opportunityInfo' in class 'CreateOpportunityActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        substitute.createRelateCustomer = substitute.intent.getBooleanExtra("create_relate_customer", substitute.createRelateCustomer)
    }
}
