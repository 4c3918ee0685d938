/*
 * Turns an optional tab bar JSON object into display settings and a list of tabs, each parsed
 * lazily on first read. Color properties convert RGBA strings to ARGB and parse them with a
 * hard-coded hex fallback, the border style is clamped to two accepted values, and tabs are
 * filtered to entries that name a page. TabContent holds one parsed tab, and preloadParse touches
 * every lazy property to force all parsing at once.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import com.bytedance.bdp.bdpbase.util.UIUtils
import org.json.JSONObject

/**
 * May be null; custom then is false, borderStyle is "black" and tabs is empty.
 */
class TabBar(
    @JvmField val tabBarJson: JSONObject?
) {
    companion object {

        const val KEY_TAB_BAR_BACKGROUND_COLOR = "backgroundColor"
        const val KEY_TAB_BAR_BORDER_STYLE = "borderStyle"
        const val KEY_TAB_BAR_COLOR = "color"
        const val KEY_TAB_BAR_SELECTED_COLOR = "selectedColor"
        const val KEY_TAB_BAR_IS_CUSTOM = "custom"
        const val KEY_TAB_BAR_TAB_LIST = "list"

        const val TAB_TEXT_TRIM_LEBEL = "..."
        const val TAB_TEXT_MAX_AMOUNT = 6
    }

    val custom: Boolean by lazy {
        tabBarJson?.optBoolean(KEY_TAB_BAR_IS_CUSTOM, false) ?: false
    }

    val color: Int by lazy {
        // The same hex default is given to both the RGBA conversion and parseColor, so a fallback
        // is available at either step.
        UIUtils.parseColor(
            UIUtils.rgbaToFullARGBStr(tabBarJson?.optString(KEY_TAB_BAR_COLOR), "#222222"),
            "#222222"
        )
    }

    val selectedColor: Int by lazy {
        UIUtils.parseColor(
            UIUtils.rgbaToFullARGBStr(
                tabBarJson?.optString(
                    KEY_TAB_BAR_SELECTED_COLOR
                ),
                "#F85959"
            ),
            "#F85959"
        )
    }

    val borderStyle: String? by lazy {
        val borderStyle = tabBarJson?.optString(KEY_TAB_BAR_BORDER_STYLE)
        // Only "white" and "black" pass through; any other value, a missing key or a null object
        // becomes "black".
        if (borderStyle == "white" || borderStyle == "black") {
            borderStyle
        } else {
            "black"
        }
    }

    val backgroundColor: Int by lazy {
        UIUtils.parseColor(
            UIUtils.rgbaToFullARGBStr(
                tabBarJson?.optString(
                    KEY_TAB_BAR_BACKGROUND_COLOR
                ),
                "#ffffff"
            ),
            "#ffffff"
        )
    }

    val tabs: List<TabContent> by lazy {

        val tabListArray = tabBarJson?.optJSONArray(KEY_TAB_BAR_TAB_LIST)
        if (tabListArray != null) {
            mutableListOf<TabContent>().apply {
                for (index in 0 until tabListArray.length()) {
                    val tabObj = tabListArray.optJSONObject(index)
                    // Non-object entries and entries without a pagePath are skipped, so a tab's
                    // index can differ from its position in the JSON array.
                    if (tabObj != null) {
                        var pagePath = tabObj.optString("pagePath")
                        if (pagePath.isNotEmpty()) {
                            // Only pagePath goes through cutHtmlSuffix; icon paths and text are
                            // stored as read.
                            pagePath = AppConfigParser.cutHtmlSuffix(pagePath)
                            val iconPathPath = tabObj.optString("iconPath")
                            val selectedIconPath = tabObj.optString("selectedIconPath")

                            val text = tabObj.optString("text")
                            val content = TabContent(
                                pagePath,
                                iconPathPath,
                                selectedIconPath,
                                text
                            )
                            add(content)
                        }
                    }
                }

            }
        } else {
            // No list key, or a null tabBarJson, gives an empty tab list rather than an error.
            emptyList()
        }

    }

    fun preloadParse() {
        custom
        color
        selectedColor
        borderStyle
        backgroundColor
        tabs
    }


    /**
     * Holds one accepted tab; pagePath is never empty here because tabs only builds entries from
     * non-empty page paths.
     */
    class TabContent constructor(
        @JvmField val pagePath: String, @JvmField val iconPath: String,
        @JvmField val selectedIconPath: String, @JvmField val text: String
    ) {
        override fun toString(): String {
            return "{pagePath: $pagePath, " +
                    "iconPath: $iconPath, " +
                    "selectedIconPath: $selectedIconPath," +
                    " text: $text}"
        }
    }


}
