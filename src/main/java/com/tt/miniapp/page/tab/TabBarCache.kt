/*
 * Keeps at most one spare tab host and up to four spare tab items. Each getter hands out a cached
 * instance when one is present and builds a fresh one otherwise. The host and the items are
 * guarded by separate locks.
 */
package com.tt.miniapp.page.tab

import android.content.Context
import com.tt.miniapp.page.AppbrandTabHost
import com.tt.miniapp.page.AppbrandTabItem
import java.util.LinkedList

/**
 * TabBar 首屏优化
 *
 * 1. 预先创建一个 AppbrandTabHost 对象，取用后清空缓存
 * 2. 预热最多 4 个 AppbrandTabItem View 实例，缓存为空时再新建
 *
 */

private const val MAX_TAB_ITEMS_COUNT = 4

object TabBarCache {

    private var tabHost: AppbrandTabHost? = null
    private val tabItems = LinkedList<AppbrandTabItem>()

    @JvmStatic
    fun preload(context: Context) {
        synchronized(this) {
            if (tabHost == null) {
                tabHost = AppbrandTabHost(context)
            }
        }
        synchronized(tabItems) {
            // Tops the list back up: with one item left, three are built; with four, none are.
            val count = MAX_TAB_ITEMS_COUNT - tabItems.size
            for (i in 0 until count) {
                tabItems.addLast(AppbrandTabItem(context))
            }
        }
    }

    @JvmStatic
    fun getTabHost(context: Context): AppbrandTabHost {
        synchronized(this) {
            val host = tabHost
            if (host == null) {
                return AppbrandTabHost(context)
            }
            tabHost = null
            return host
        }
    }

    @JvmStatic
    fun getTabItem(context: Context): AppbrandTabItem {
        synchronized(tabItems) {
            return if (tabItems.size > 0) {
                tabItems.removeFirst()
            } else {
                AppbrandTabItem(context)
            }
        }
    }
}
