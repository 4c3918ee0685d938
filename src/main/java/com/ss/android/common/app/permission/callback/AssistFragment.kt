/*
 * Platform Fragment that passes permission request results on to the permissionCallback lambda,
 * which must be assigned before a result arrives, or the lateinit read throws
 * UninitializedPropertyAccessException.
 */
package com.ss.android.common.app.permission.callback

import android.app.Fragment

class AssistFragment : Fragment() {

    lateinit var permissionCallback: (requestCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallback.invoke(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
