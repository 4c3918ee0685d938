/*
 * Home page data: top tab, panels, clue list and toast text, each nullable.
 */
package com.bytedance.ad.business.main.entity

data class HomeEntity(
    val topTab: TopTab?,
    val panelList: List<Panel>?,
    val clueList: ClueData?,
    val toastText: String?
)
