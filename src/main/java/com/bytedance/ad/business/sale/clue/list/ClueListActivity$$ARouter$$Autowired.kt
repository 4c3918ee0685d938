package com.bytedance.ad.business.sale.clue.list

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills fromHomeType from the int extra "fromHomeType" the sales report's links put on the route.
 */
class `ClueListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ClueListActivity
        // A missing extra leaves the current value (-1, opened from the sale tab).
        substitute.fromHomeType = substitute.intent.getIntExtra("fromHomeType", substitute.fromHomeType)
    }
}
