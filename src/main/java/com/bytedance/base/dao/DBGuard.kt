/*
 * Groups cache-shrinking, offline-pool clearing and database reporting operations with the async
 * hook.
 */
package com.bytedance.base.dao

interface DBGuard : BaseDao {
    fun asyncShrinkLocalCache()
    fun tryShrinkLocalCache()
    fun shrinkArticleCache()
    fun shrinkPostCache()
    fun shrinkCategoryCache()
    fun shrinkOfflinePool()
    fun tryReportDBBasicInfo()
    fun tryReportDBCategoryInfo()
    fun tryForceClearLocalCategories(): Boolean
    fun clearOfflinePool()
}
