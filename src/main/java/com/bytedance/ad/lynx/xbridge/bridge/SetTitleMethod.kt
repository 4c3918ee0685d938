/*
 * Handles fy.setTitle by writing the given title into the tv_title view of the Activity behind the
 * bridge, hiding the nav_title view, and answering with result success. If the Context obtained
 * for the call is not an Activity, or that Activity has no tv_title view, nothing is changed and
 * the callback is called with 0 and a message instead. Access is reported as PUBLIC.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

class SetTitleMethod :
    d<SetTitleMethod.SetTitleParams, SetTitleMethod.SetTitleResult>() {

    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf("title"), b = arrayOf("result"))
    private val methodName: String = "fy.setTitle"

    @e
    interface SetTitleParams : XBaseParamModel {
        @com.bytedance.ies.xbridge.annotation.d(a = true, b = "title", f = true)
        fun getTitle(): String
    }

    interface SetTitleResult : XBaseResultModel {
        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "result", f = false)
        fun setResult(value: Any?)
    }

    override fun a(
        params: SetTitleParams,
        callback: CompletionBlock<SetTitleResult>,
        type: XBridgePlatformType
    ) {
        val context = a(Context::class.java)
        val activity = context as? Activity
        val title = params.getTitle()
        // Both checks must pass before any view is touched; the null check on activity comes
        // first, so findViewById runs only on a real Activity.
        if (activity == null || activity.findViewById<TextView>(R.id.tv_title) == null) {
            CompletionBlock.a_2.a(callback, 0, "Context或组件不存在", null, 4, null)
            return
        }
        // tv_title is looked up again here; the check above makes this lookup non-null for the
        // same layout.
        activity.findViewById<TextView>(R.id.tv_title).text = title
        // the page's title replaces the container's (nav_title), which the bar holds beside it
        activity.findViewById<TextView>(R.id.nav_title)?.visibility = View.GONE
        val result = com.bytedance.ies.xbridge.c.e.a.a(SetTitleResult::class.java)
        // The result carries the string success, the only value this method ever sets.
        result.setResult("success")
        CompletionBlock.a_2.a(callback, result, null, 2, null)
    }

    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
