/*
 * Contract for the business alliance selection dialog: resize it, show it and hide it.
 */
package com.bytedance.ugc.ugcapi.business

interface IBusinessAllianceSelectDialog {

    fun changeHeight(height: Int?)

    fun showDialog()

    fun hideDialog()
}
