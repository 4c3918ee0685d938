/*
 * Combines the Room queries for refresh records with the async hook.
 */
package com.bytedance.base.dao

interface CategoryRefreshRecordDao : CategoryRefreshRecordRoomDao, BaseDao
