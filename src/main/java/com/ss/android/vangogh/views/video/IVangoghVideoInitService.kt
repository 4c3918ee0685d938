/*
 * Video setup contract: it takes a container, builds a controller from optional video JSON and a
 * listener, and exposes the cover and float views.
 */
package com.ss.android.vangogh.views.video

import android.view.View
import android.view.ViewGroup
import org.json.JSONObject

interface IVangoghVideoInitService {

    fun setContainerLayout(container: ViewGroup)

    fun initController(videoInfo: JSONObject?, videoStatusListener: IVideoStatusListener?): IVideoController?

    val coverLayout : View?

    val floatLayout: ViewGroup?
}
