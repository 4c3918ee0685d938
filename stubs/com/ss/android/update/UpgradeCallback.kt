// Stand-in for the update SDK's custom upgrade-dialog interface: showUpdateDialog() shows it,
// dialogTag says whether it is showing, isSingleton whether only one may show.
package com.ss.android.update

interface UpgradeCallback {
    fun showUpdateDialog()

    val dialogTag: Boolean

    val isSingleton: Boolean
}
