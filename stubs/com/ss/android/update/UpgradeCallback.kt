// Stand-in for the update SDK's custom upgrade-dialog interface: showUpdateDialog() shows it,
// dialogTag says whether it is showing.
package com.ss.android.update

interface UpgradeCallback {
    fun showUpdateDialog()

    val dialogTag: Boolean
}
