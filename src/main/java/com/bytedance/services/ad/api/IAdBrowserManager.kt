/*
 * Service contract for opening ad landing pages, either as an intent chosen by landing-page style
 * or as a browser fragment.
 */
package com.bytedance.services.ad.api

import android.content.Context
import android.content.Intent
import com.bytedance.news.common.service.manager.IService
import com.ss.android.adwebview.download.AdWebViewBrowserFragment

interface IAdBrowserManager : IService {
    fun getAdWebViewIntent(context: Context, landingPageStyle: Int): Intent
    fun createAdBrowserFragment(): AdWebViewBrowserFragment

    companion object {
        /**
         * Shared key constant, so callers that write and read bundles use the same name.
         */
        const val BUNDLE_GROUP_ID: String = "group_id"
    }
}
