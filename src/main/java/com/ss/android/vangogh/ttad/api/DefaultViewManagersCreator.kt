/*
 * Supplies no custom view managers: each create call returns a new empty list, never null.
 */
package com.ss.android.vangogh.ttad.api

import android.view.View
import com.ss.android.vangogh.uimanager.BaseViewManager

class DefaultViewManagersCreator : IViewManagersCreator {
    override fun create() = ArrayList<BaseViewManager<out View>>() as List<BaseViewManager<out View>>?
}
