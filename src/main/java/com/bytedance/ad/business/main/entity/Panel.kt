/*
 * Describes one panel: an integer theme taken from the PANEL_THEME constants, a title and key,
 * optional left and right Additional parts, a list of PanelListItem rows, a PanelTip and a
 * Notification. equals and hashCode cover all eight fields. Two panels therefore match only when
 * every nested object and list also compares equal through its own equals. Each override first
 * asks PatchProxy, through the companion's changeQuickRedirect, whether to return a substituted
 * result.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class Panel {
    companion object {
        const val PANEL_THEME_OVERVIEW = 1

        //结果概览
        const val PANEL_THEME_RESULT = 2

        //待办事项
        const val PANEL_THEME_TODO = 3

        //小工具
        const val PANEL_THEME_TOOL = 4

        const val PANEL_THEME_CLUE_ANALYSIS = 5

        //关注
        const val PANEL_THEME_CONCERN = 6

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Defaults to 0, which matches none of the PANEL_THEME codes 1 to 6 until it is assigned.
     */
    var theme: Int = 0

    lateinit var title: String

    lateinit var key: String

    var additionalLeft: Additional? = null

    var additionalRight: Additional? = null

    var list: List<PanelListItem>? = null

    var tip: PanelTip? = null

    var notification: Notification? = null

    override fun equals(other: Any?): Boolean {
        val argi = 1492
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is Panel) return false

        // theme is compared as a plain Int. title and key are lateinit, so this throws if either
        // panel left them unset.
        if (theme != other.theme) return false
        if (title != other.title) return false
        if (key != other.key) return false
        if (additionalLeft != other.additionalLeft) return false
        if (additionalRight != other.additionalRight) return false
        if (list != other.list) return false
        if (tip != other.tip) return false
        if (notification != other.notification) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1491
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Starts from the raw theme value rather than a hash of it. For example, theme 3 gives 3,
        // and the next line folds in the title as 31 * 3 + title.hashCode(). Null optional fields
        // add 0.
        var result = theme
        result = 31 * result + title.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + (additionalLeft?.hashCode() ?: 0)
        result = 31 * result + (additionalRight?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (notification?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val argi = 1493
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "Panel(theme=$theme, title=$title, key=$key, additionalLeft=$additionalLeft, " +
                "additionalRight=$additionalRight, list=$list, tip=$tip, notification=$notification)"
    }









}
