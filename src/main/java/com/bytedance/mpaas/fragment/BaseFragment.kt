/*
 * Base fragment that passes runtime permission results on to PermissionManager2 and clears a
 * per-fragment view cache once its view is destroyed.
 */
package com.bytedance.mpaas.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.ss.android.common.app.permission.PermissionManager2

abstract class BaseFragment : Fragment() {
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Skipped while the fragment has no host activity.
        activity?.let {
            PermissionManager2.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        }
    }

    private var cache: HashMap<Int, View>? = null

    /**
     * Does nothing while the cache map has never been created.
     */
    open fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
