/*
 * Copies the notice's title, publish time, content and url from the launching intent's extras into
 * a NoticeDetailActivity. Each field keeps its current value when the intent has no extras.
 */
package com.bytedance.ad.business.browser.notice

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NoticeDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not a NoticeDetailActivity.
        val substitute = target as NoticeDetailActivity
        // getString with a default returns the field's current value when the key is absent, so
        // only keys that are present overwrite the fields.
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString("title", substitute.title)
        substitute.publishTime = if (substitute.intent.extras == null) substitute.publishTime else substitute.intent.extras!!.getString("publish_time", substitute.publishTime)
        substitute.content = if (substitute.intent.extras == null) substitute.content else substitute.intent.extras!!.getString("content", substitute.content)
        substitute.url = if (substitute.intent.extras == null) substitute.url else substitute.intent.extras!!.getString("url", substitute.url)
    }
}
