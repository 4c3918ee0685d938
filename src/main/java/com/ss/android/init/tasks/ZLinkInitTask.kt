/*
 * Startup task whose only work is calling DeepLinkInitializer.init.
 */
package com.ss.android.init.tasks

import com.bytedance.ad.thirdpart.zlink.DeepLinkInitializer
import com.bytedance.lego.init.model.BaseInitTask

class ZLinkInitTask : BaseInitTask() {

    override fun run() {
        DeepLinkInitializer.init()
    }
}
