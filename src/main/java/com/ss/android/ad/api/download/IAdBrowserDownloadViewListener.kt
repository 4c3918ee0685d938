/*
 * Callback receiving a created download view, possibly null, and whether it uses the new style.
 */
package com.ss.android.ad.api.download

import android.view.View

interface IAdBrowserDownloadViewListener {

    fun onCreateDownloadView(downloadView: View?, newStyle: Boolean = false)
}
