package com.bytedance.ad.business.sale.base

/**
 * What a clue list row reports to the screen that shows it: the number of checked rows, whether
 * the list is empty, and a tap on a row's phone.
 */
interface ClueActionListener {
    fun updateCheckedCount(count: Int)

    fun showEmpty()

    fun hideEmpty()

    fun onTelephoneClick(telephone: String?, id: String, name: String, encrypted: Boolean)
}
