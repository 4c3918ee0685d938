/*
 * Passes a delegate to ImManager's dispatcher or clears it with null. Both calls do nothing when
 * the dispatcher is null.
 */
package com.bytedance.ad.thirdpart.push

import com.bytedance.ad.network.im.ImManager
import com.bytedance.common.wschannel.app.c
import com.bytedance.push.frontier.a.b

class ImPushListener : b {
    override fun a(delegate: c?) {
        ImManager.getInstance().dispatcher?.setDelegate(delegate)
    }

    override fun a() {
        ImManager.getInstance().dispatcher?.setDelegate(null)
    }
}
