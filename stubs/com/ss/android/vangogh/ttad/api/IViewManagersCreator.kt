// Stand-in for the dynamic-ad SDK's contract of the host's extra view managers (DefaultViewManagersCreator).
package com.ss.android.vangogh.ttad.api

import android.view.View
import com.ss.android.vangogh.uimanager.BaseViewManager

interface IViewManagersCreator {
    fun create(): List<BaseViewManager<out View>>?
}
