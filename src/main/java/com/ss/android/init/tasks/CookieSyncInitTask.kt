/*
 * On each run, restores saved cookies through CookieHelper.restoreCookies.
 */
package com.ss.android.init.tasks

import com.bytedance.ad.business.main.CookieHelper
import com.bytedance.lego.init.model.InitTask

class CookieSyncInitTask : InitTask() {

    override fun run() {
        CookieHelper.restoreCookies()
    }
}
