// Stand-in for the update SDK's custom check-dialog interface: told each update state change.
package com.ss.android.update

interface UpdateCheckCallback {
    fun onUpdateStateChanged(nUpdateState: Int)

    val dialogTag: Boolean
}
