/*
 * AndroidX version of AssistFragment, with DEPRECATION suppressed for the overridden
 * onRequestPermissionsResult. permissionCallback must be set before a result is delivered, or the
 * lateinit read throws UninitializedPropertyAccessException.
 */
package com.ss.android.common.app.permission.callback

import androidx.fragment.app.Fragment

@Suppress("DEPRECATION")
class AssistV4Fragment : Fragment() {

    lateinit var permissionCallback: (requestCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallback.invoke(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
